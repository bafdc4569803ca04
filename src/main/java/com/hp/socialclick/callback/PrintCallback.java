/*
 * Singleton that receives print statuses from ControlledPrint and relays them to the most recent
 * MainActivity. Each status is sorted into success, an error that ends the job, or a progress
 * state. The first two disable the callback, post a screen to the UI thread and notify the coupon
 * service on a new thread. The static enabled flag gates every status, so it must be enabled again
 * before the next job, and setSelectedPrinter must be called first so progress screens can name
 * the printer.
 */
package com.hp.socialclick.callback;

import android.content.Context;
import android.util.Log;

import com.hp.controlledprint.ControlledPrint;
import com.hp.controlledprint.enums.PrintingStatus;
import com.hp.controlledprint.model.PrintStatus;
import com.hp.controlledprint.model.Printer;
import com.hp.socialclick.MainActivity;
import com.hp.socialclick.R;
import com.hp.socialclick.enums.AppState;
import com.hp.socialclick.hpcp.Utilities;
import com.hp.socialclick.hpcp.http.HPCPHttpUtil;
import com.hp.socialclick.hpcp.model.HPCPNotification;
import com.hp.socialclick.model.UrlValues;

/**
 * Receives the print job's statuses while enabled and turns each into MainActivity's progress,
 * success or error screen. The job's outcome is reported to the coupon service.
 */
public class PrintCallback implements com.hp.controlledprint.callback.PrintCallback {

    private static final String TAG = PrintCallback.class.getSimpleName();

    private static PrintCallback instance;
    /**
     * Static and volatile, so enable and disable calls from any thread are seen by the callback
     * thread at once.
     */
    private static volatile boolean enabled = false;

    /**
     * Set from each status while enabled, final ones included.
     */
    public PrintStatus lastStatus;
    public UrlValues urlValues;

    /**
     * Volatile because getInstance may replace it from the UI thread while a status is being
     * handled.
     */
    private volatile MainActivity activity;
    private Printer selectedPrinter;

    private PrintCallback() {
    }

    /**
     * The MainActivity given here shows the next statuses.
     */
    public static synchronized PrintCallback getInstance(Context context) {
        if (instance == null) {
            instance = new PrintCallback();
        }
        // Any other context leaves the previous activity in place.
        if (context instanceof MainActivity) {
            instance.activity = (MainActivity) context;
        }
        return instance;
    }

    public static void enablePrintCallback() {
        enabled = true;
    }

    public static void disablePrintCallback() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public void setSelectedPrinter(Printer selectedPrinter) {
        this.selectedPrinter = selectedPrinter;
    }

    /**
     * Ignored while disabled. A final status (success, error, cancel) disables the callback, so
     * each job is shown and reported once.
     */
    @Override
    public synchronized void PrintProgress(PrintStatus printStatus) {
        if (!enabled) {
            Log.d(TAG, "PrintProgress disabled, ignored: " + printStatus.getState());
            return;
        }
        lastStatus = printStatus;
        final PrintingStatus state = printStatus.getState();
        // Read once, so the posted runnable uses the same activity even if getInstance swaps it
        // meanwhile.
        final MainActivity mainActivity = activity;
        Log.d(TAG, "PrintProgress: " + state + " " + printStatus.getMessage());

        if (state == PrintingStatus.SUCCESS) {
            // Disabling first drops any later status of the same job. The method is synchronized,
            // so no second status runs alongside this one.
            disablePrintCallback();
            MainActivity.setAppState(AppState.NONE);
            notifyCouponService(true);
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainActivity.showSuccessScreen(mainActivity.getString(R.string.printed_with_success));
                }
            });
        } else if (errorMessage(state) != 0) {
            // Reached when errorMessage is nonzero, e.g. NETWORK_ERROR gives connection_problem.
            // Unlike on success, the app state is not reset here.
            disablePrintCallback();
            notifyCouponService(false);
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainActivity.flipperShowError(mainActivity.getString(errorMessage(state)));
                }
            });
        } else {
            // Read on the calling thread, so the runnable gets the printer as of this status. For
            // example, OUT_OF_PAPER gives errorMessage 0 and shows the out-of-paper text.
            final String printerName = selectedPrinter.getName();
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainActivity.flipperShowPrintProgress(mainActivity.getString(progressMessage(state)), printerName);
                }
            });
        }
    }

    /**
     * Message of a status that ends the job unsuccessfully, 0 for the others.
     */
    private static int errorMessage(PrintingStatus state) {
        switch (state) {
            case CANCELLED:
                return R.string.print_cancelled_message;
            case INCORRECT_PARAMETERS:
                return R.string.incorrect_parameters_msg;
            case NETWORK_ERROR:
                return R.string.connection_problem;
            case UPSTREAM_ERROR:
                return R.string.print_limit_exceeded_error_message;
            case EXTERNAL_SERVICE_UNAVAILABLE:
            case EXTERNAL_SERVICE_ENCOUNTERED_ERROR:
                return R.string.failed_to_print_coupon;
            case GENERIC_ERROR:
                return R.string.generic_error_message;
            default:
                // Every other state, SUCCESS and all progress states included, gives 0, which
                // PrintProgress reads as not an error.
                return 0;
        }
    }

    /**
     * Progress text of a status that leaves the job running; printer-side troubles ask to check
     * the printer.
     */
    private static int progressMessage(PrintingStatus state) {
        switch (state) {
            case FORMATTING_JOB:
                return R.string.formatting_print_job_progress_message;
            case PRINTING:
                return R.string.printing_progress_message;
            case WAITING_START:
                return R.string.waiting_print_progress_message;
            case FINISHING:
                return R.string.finishing_progress_message;
            case CANCELLING:
                return R.string.cancelling_progress_message;
            case OUT_OF_PAPER:
                return R.string.out_of_paper_progress_message;
            case WAITING_RESUME:
                return R.string.resuming_printer_progress_message;
            case IDLE:
                return R.string.printer_idle;
            default:
                // Any state not listed above falls to the check-printer text.
                return R.string.check_printer_progress_message;
        }
    }

    /**
     * Tells the coupon service the job's outcome, off the calling thread.
     */
    private void notifyCouponService(final boolean isSuccess) {
        // Resolved on the calling thread before the worker starts, while the coupon list and
        // provider id are read from MainActivity's statics inside the worker.
        final ControlledPrint controlledPrint = MainActivity.getControlledPrint(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HPCPNotification notification = Utilities.createHPCPNotification(isSuccess, controlledPrint, MainActivity.getUserCoupons());
                    HPCPHttpUtil.notifyHPCP(controlledPrint.getCaymanBaseUrl(), notification, MainActivity.getProviderId());
                } catch (Exception e) {
                    // Failures are only logged, and the outcome shown on screen does not depend on
                    // this request.
                    Log.e(TAG, "notify coupon service failed", e);
                }
            }
        }, "notify coupon service").start();
    }
}

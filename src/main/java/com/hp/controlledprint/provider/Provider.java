/*
 * Starts print jobs for a shared ControlledPrint and turns print-state reports into metrics posts
 * and callback updates. print checks the asset and hardware ID, registers the callback with the
 * HPPrintManager, and builds the printer stats and the job. It then hands a task to the print
 * API's thread pool that posts a "requested" metrics event and prints. onPrintJobProgress takes a
 * state string, posts a metrics event chosen by that state, and forwards the state to the
 * callback. sendPrintToken sends a token through its own job and reports success as a boolean.
 */
package com.hp.controlledprint.provider;

import android.util.Log;

import com.hp.controlledprint.ControlledPrint;
import com.hp.controlledprint.async.PostMetricsData;
import com.hp.controlledprint.callback.PrintCallback;
import com.hp.controlledprint.enums.PrintingStatus;
import com.hp.controlledprint.manager.HPPrintManager;
import com.hp.controlledprint.model.PrintStatus;

import net.norvavan.jmwp.MwpPrintJob;
import net.norvavan.jmwp.PrinterStats;
import net.norvavan.jmwp.SecureAssetPrintingApi;

public class Provider {

	private static final String TAG = Provider.class.getSimpleName();
	private final ControlledPrint controlledPrint;
	/**
	 * The single shared instance is created on the first getInstance call and is never cleared
	 * here.
	 */
	private static Provider provider;
	
	/**
	 * Returns the shared instance. Only the first call builds the Provider, so any ControlledPrint
	 * passed on later calls is ignored.
	 */
	public static Provider getInstance(ControlledPrint controlledPrint){	
		if(provider == null){
			provider = new Provider(controlledPrint);
		}
		return provider;
	}
	private Provider(ControlledPrint controlledPrint){
		super();
		this.controlledPrint = controlledPrint;
	}

	/**
	 * Reports problems only through printCallback, never by return value or throw. The call
	 * returns once the task is queued, before the print runs.
	 */
	public void print(SecureAssetPrintingApi saPrintApi, HPPrintManager hpPrintManager, PrintCallback printCallback) {
		try{
			// A null or empty asset or hardware ID stops here, before the callback is registered
			// or any task is queued, and the status carries an empty message.
			if(controlledPrint.asset == null
					|| controlledPrint.asset.isEmpty() 
					|| controlledPrint.getHardwareId() == null 
					|| controlledPrint.getHardwareId().isEmpty()){

				PrintStatus printStatus = new PrintStatus(PrintingStatus.INCORRECT_PARAMETERS, "");
				printCallback.PrintProgress(printStatus);
				return;
			}
			// The callback is registered before the task is queued, so it is in place when the job
			// starts.
			hpPrintManager.setPrintCallback(printCallback);
			// Captures the selected printer's address and name now. A null selectedPrinter throws
			// here and ends in the outer catch.
			final PrinterStats printerStats = new PrinterStats(controlledPrint.selectedPrinter.getIpAddress(), controlledPrint.selectedPrinter.getName());
			final MwpPrintJob printJob = new MwpPrintJob(controlledPrint.asset);
			// The metrics post and the print run on the print API's thread pool. A failure there,
			// as one while preparing the job, reaches the callback as GENERIC_ERROR.
			saPrintApi.getThreadPool().execute(new Runnable() {
				public void run(){
					try	{
						// The requested event is started before printing begins, and it is not
						// withdrawn if printJob.print then throws.
						PostMetricsData metricsAsync = new PostMetricsData();
						metricsAsync.execute(new Object[]{"COUPON_DOCUMENT_PRINT_REQUESTED",
								"Print Request Initiated",
								"INITIATED",
								controlledPrint});
						printJob.print(printerStats);
					} catch (Exception e){
						e.printStackTrace();
						Log.d(TAG, e.getMessage());
						printCallback.PrintProgress(new PrintStatus(PrintingStatus.GENERIC_ERROR, e.getMessage()));
					}
				}
			});

		} catch(Exception ex) {
			Log.e(TAG, "Coupons selected reached the threshold and cannot be printed");
			ex.printStackTrace();

			Log.d(TAG, ex.getMessage());
			printCallback.PrintProgress(new PrintStatus(PrintingStatus.GENERIC_ERROR, ex.getMessage()));
		}
	}

	/**
	 * Converts the state string to a PrintingStatus and posts at most one metrics event for it. It
	 * then always passes the status and errorReason to printCallbacks.
	 */
	public void onPrintJobProgress(String state, String errorReason, PrintCallback printCallbacks){
		Log.d("onPrintJobProgress()", "State received: " + state);
		PrintingStatus enumState = PrintingStatus.convert(state);	
		
		PostMetricsData metricsAsync = null;

        // SUCCESS and UPSTREAM_ERROR both post the success operation, with the status name as the
        // state. For example, UPSTREAM_ERROR posts COUPON_DOCUMENT_PRINT_SUCCESS with the state
        // "UPSTREAM_ERROR".
        if(PrintingStatus.SUCCESS == enumState || PrintingStatus.UPSTREAM_ERROR == enumState){

            metricsAsync = new PostMetricsData();
            metricsAsync.execute(new Object[]{"COUPON_DOCUMENT_PRINT_SUCCESS",
                    errorReason,
                    enumState.name(),
                    controlledPrint});
        }
        else if ( (PrintingStatus.NETWORK_ERROR == enumState)
				||(PrintingStatus.EXTERNAL_SERVICE_UNAVAILABLE == enumState)
				||(PrintingStatus.GENERIC_ERROR == enumState)
				||(PrintingStatus.EXTERNAL_SERVICE_ENCOUNTERED_ERROR == enumState) ) {

            metricsAsync = new PostMetricsData();
            metricsAsync.execute(new Object[]{"FAILED_PRINT_COUPON_DOCUMENT",
                    errorReason,
                    enumState.name(),
                    controlledPrint});
        }
		else if (PrintingStatus.CANCELLED == enumState){
			metricsAsync = new PostMetricsData();
			metricsAsync.execute(new Object[] {"CANCELED_PRINT_COUPON_DOCUMENT",
					errorReason,
					enumState.name(),
					controlledPrint});
		}
        else if (PrintingStatus.UNIDENTIFIED_STATUS == enumState) {
            String message = "Received a new state from Mario that is not expected by SDK: " + state;
            Log.d("doPrintingProgress", message);
        }

		PrintStatus printStatus = new PrintStatus(enumState, errorReason);
		printCallbacks.PrintProgress(printStatus);
	}

	/**
	 * Returns false when the send reports failure or when building or sending the job throws. The
	 * exception is only printed.
	 */
	public boolean sendPrintToken(String printToken) {
		boolean sendPrintTokenSuccessful = false;
		try{
			final MwpPrintJob printJob = new MwpPrintJob(printToken);
			sendPrintTokenSuccessful = printJob.sendPrintToken();
			Log.d(TAG, "sendPrintToken succeeded = " + sendPrintTokenSuccessful);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sendPrintTokenSuccessful;
	}


}

package com.hp.socialclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.hp.controlledprint.enums.PrintingStatus;
import com.hp.controlledprint.model.PrintStatus;
import com.hp.socialclick.callback.PrintCallback;
import com.hp.socialclick.enums.AppState;
import com.hp.socialclick.util.DeviceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AnalyticsCollector;
import standin.PrintStackServer;
import standin.StandInPrinter;

/** The coupon jobs, run as a user runs them (a coupon link opens MainActivity), then their rules. */
@RunWith(RobolectricTestRunner.class)
public class CouponFlowTest {

    private static final String LINK = "printit://coupons.example/social/print/v2/";

    @Before
    public void setUp() {
        AppDriver.start();
    }

    @After
    public void tearDown() {
        // When activities are still open, reset lets background work run for about 1.5 s, then
        // exits ControlledPrint and restores the statics so no state leaks into the next test.
        AppDriver.reset();
    }

    /**
     * Ready means both flippers agree: the main screen shows the print action and the action
     * flipper shows the printer-ready child.
     */
    private static boolean ready(MainActivity a) {
        return a.screenFlipper.getDisplayedChild() == MainActivity.CHILD_MAIN_PRINT_ACTION
                && a.actionFlipper.getDisplayedChild() == MainActivity.PRINT_ACTION_PRINTER_READY;
    }

    private static MainActivity openReady(String link) {
        MainActivity a = AppDriver.openLink(link);
        // The screen text is the assert message, so a timeout reports what the app was showing; 30
        // s leaves room for validation and printer discovery.
        assertTrue(AppDriver.screen(), AppDriver.until(() -> ready(a), 30000));
        return a;
    }

    @Test
    public void validLinkPrintsAndNotifiesTheCouponService() {
        MainActivity a = openReady(AppDriver.LINK);
        assertEquals("Office Printer", a.txtSelectedPrinter.getText().toString());

        AppDriver.tap("btn_print");
        assertTrue(AppDriver.screen(), AppDriver.until(() -> AppDriver.top() instanceof SuccessActivity, 30000));
        assertTrue(AppDriver.screen().contains(a.getString(R.string.printed_with_success)));
        assertEquals(1, StandInPrinter.jobs().size());
        // The service's print count is polled on its own because it may arrive after
        // SuccessActivity is already on top.
        assertTrue(AppDriver.until(() -> PrintStackServer.printCount("GOOD1") == 1, 10000));
        assertTrue(PrintStackServer.notifications().get(0).contains("\"success\""));
        assertTrue(AnalyticsCollector.hits().stream().anyMatch(hit -> hit.startsWith("PROD screen Success [")));
    }

    @Test
    public void unknownTokenShowsTheCouponStatusDialog() {
        MainActivity a = AppDriver.openLink(LINK + "NOPE9/C1");
        assertTrue(AppDriver.until(() -> AppDriver.dialog() != null, 20000));
        assertTrue(AppDriver.screen().contains(a.getString(R.string.expired_coupon_string)));
    }

    @Test
    public void tokenAtItsLimitShowsTheLimitError() {
        MainActivity a = AppDriver.openLink(LINK + "USED1/C1");
        // USED1 does not get the coupon-status dialog; the app shows its error screen with the
        // limit message.
        assertTrue(AppDriver.until(() -> a.screenFlipper.getDisplayedChild() == MainActivity.CHILD_ERROR_PRINTING, 20000));
        assertEquals(a.getString(R.string.token_printed_exceeded_msg), a.txtErrorMessage.getText().toString());
    }

    @Test
    public void wifiWithoutInternetShowsNoWifiAndResumesWhenItReturns() {
        // With the server stopped, the device still reports WiFi as connected, but it has no
        // internet.
        PrintStackServer.stop();
        MainActivity a = AppDriver.openLink(AppDriver.LINK);
        assertTrue(AppDriver.until(() -> a.actionFlipper.getDisplayedChild() == MainActivity.PRINT_ACTION_NO_WIFI_CONNECTION
                && AppDriver.dialog() != null, 20000));
        assertTrue(AppDriver.screen().contains(a.getString(R.string.lost_connection_message)));
        // Four more seconds with the server down must leave the app on the no-WiFi child, not
        // ready and not in an error.
        AppDriver.run(4000);
        assertEquals(MainActivity.PRINT_ACTION_NO_WIFI_CONNECTION, a.actionFlipper.getDisplayedChild());

        // Restarting the server alone must bring the app back to ready and close the
        // lost-connection dialog, with no user action.
        PrintStackServer.start();
        assertTrue(AppDriver.screen(), AppDriver.until(() -> ready(a), 30000));
        assertEquals(null, AppDriver.dialog());
    }

    @Test
    public void backWhileValidatingClosesTheApp() {
        MainActivity a = AppDriver.openLink(AppDriver.LINK);
        // openLink runs setup without advancing the looper, so the screen is still on validation
        // here.
        assertEquals(MainActivity.CHILD_VALIDATING, a.screenFlipper.getDisplayedChild());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backBeforeTheReferralReplyClosesTheApp() {
        // Built only to onCreate, outside AppDriver, so the referral reply has not come and
        // screenFlipper is still null; back must still finish the activity.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(AppDriver.LINK))).create().get();
        assertNull(a.screenFlipper);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backOnReadyOrPrintingCancelsWithItsToast() {
        // With false, back is pressed on the ready screen; with true, the printing state and
        // progress view are set by hand instead of sending a real job.
        for (boolean printing : new boolean[]{false, true}) {
            AppDriver.start();
            MainActivity a = openReady(AppDriver.LINK);
            if (printing) {
                MainActivity.setAppState(AppState.PRINTING);
                a.flipperShowPrintProgress(a.getString(R.string.waiting_print_progress_message), "Office Printer");
            }
            a.onBackPressed();
            assertTrue(a.isFinishing());
            assertEquals(AppState.NONE, MainActivity.getAppState());
            assertEquals(a.getString(R.string.cancelled_print_toast_message), ShadowToast.getTextOfLatestToast());
            // Cleared so the next pass's toast check cannot pass on this pass's toast.
            ShadowToast.reset();
        }
    }

    // The rules: link parsing, the coupon service's answers, print statuses, resume.

    @Test
    public void linkTokenWithSessionIsPrintedAsRawUserSession() throws Throwable {
        // The whole "SESS1~S1" stays as the token, and the coupon id is still the last segment.
        MainActivity a = openReady(LINK + "SESS1~S1/C1");
        assertEquals("SESS1~S1", MainActivity.urlValues.getToken());
        assertEquals("C1", MainActivity.urlValues.getCouponId());
        // The user id has no '@', so the hardware id stands in for it.
        String printToken = "SESS1&" + DeviceUtil.getHardwareId(a) + "~S1";
        assertTrue(PrintStackServer.printTokens().toString(), PrintStackServer.printTokens().toString().contains(printToken));
    }

    @Test
    public void badLinksGoToTheTutorialOrTheCouponStatusDialog() {
        // These go to the tutorial: a v1 link, an extra path segment, and a different path. A v2
        // link with a token but no coupon id gets the coupon-status dialog instead.
        String[] tutorial = {LINK.replace("v2", "v1") + "GOOD1/C1", LINK + "GOOD1/C1/more", "printit://coupons.example/social/printer/GOOD1"};
        for (String link : tutorial) {
            AppDriver.start();
            AppDriver.openLink(link);
            assertTrue(link, AppDriver.until(() -> AppDriver.top() instanceof TutorialActivity, 10000));
        }
        AppDriver.start();
        MainActivity a = AppDriver.openLink(LINK + "GOOD1");
        assertTrue(AppDriver.until(() -> AppDriver.dialog() != null, 10000));
        assertTrue(AppDriver.screen().contains(a.getString(R.string.expired_coupon_string)));
    }

    @Test
    public void campaignParametersBecomeTheCouponLink() {
        // An explicit intent with no data: utm_term and utm_content become token and coupon id,
        // and the app sets the intent's data to the built link. GOOD1 and C1 give exactly
        // AppDriver.LINK.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("campaignParams", "utm_source=fb&utm_term=GOOD1&utm_content=C1");
        MainActivity a = AppDriver.open(MainActivity.class, intent);
        assertTrue(AppDriver.screen(), AppDriver.until(() -> ready(a), 30000));
        assertEquals(AppDriver.LINK, a.getIntent().getDataString());

        AppDriver.start();
        intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Without utm_content no coupon link can be built, so the app goes to the tutorial.
        intent.putExtra("campaignParams", "utm_source=fb&utm_term=GOOD1");
        AppDriver.open(MainActivity.class, intent);
        assertTrue(AppDriver.until(() -> AppDriver.top() instanceof TutorialActivity, 10000));
    }

    @Test
    public void couponServiceAnswersMapToTheirScreens() {
        // expired, and an error answer that names no user: the coupon-status dialog
        for (String token : new String[]{"EXPIRED1", "ERR1"}) {
            AppDriver.start();
            MainActivity a = AppDriver.openLink(LINK + token + "/C1");
            assertTrue(token, AppDriver.until(() -> AppDriver.dialog() != null, 20000));
            assertTrue(AppDriver.screen().contains(a.getString(R.string.expired_coupon_string)));
        }
        // a status the app does not know, for a known user
        AppDriver.start();
        MainActivity a = AppDriver.openLink(LINK + "BROKEN1/C1");
        assertTrue(AppDriver.until(() -> a.screenFlipper.getDisplayedChild() == MainActivity.CHILD_ERROR_PRINTING, 20000));
        assertEquals(a.getString(R.string.token_unknown_msg), a.txtErrorMessage.getText().toString());
    }

    @Test
    public void printStatusesShowTheirMessagesAndEndingsAreReportedOnce() {
        MainActivity a = openReady(AppDriver.LINK);
        MainActivity.setAppState(AppState.PRINTING);
        // The printer is set on the callback because each progress screen must name it in
        // txtPrintNameMsg.
        PrintCallback callback = PrintCallback.getInstance(a);
        callback.setSelectedPrinter(MainActivity.selectedPrinter);
        // Each progress status paired with the message it must show; OUT_OF_INK and
        // UNIDENTIFIED_STATUS share one.
        Object[][] progress = {{PrintingStatus.FORMATTING_JOB, R.string.formatting_print_job_progress_message},
                {PrintingStatus.WAITING_START, R.string.waiting_print_progress_message},
                {PrintingStatus.PRINTING, R.string.printing_progress_message},
                {PrintingStatus.FINISHING, R.string.finishing_progress_message},
                {PrintingStatus.CANCELLING, R.string.cancelling_progress_message},
                {PrintingStatus.OUT_OF_PAPER, R.string.out_of_paper_progress_message},
                {PrintingStatus.WAITING_RESUME, R.string.resuming_printer_progress_message},
                {PrintingStatus.IDLE, R.string.printer_idle},
                {PrintingStatus.OUT_OF_INK, R.string.check_printer_progress_message},
                {PrintingStatus.UNIDENTIFIED_STATUS, R.string.check_printer_progress_message}};
        // Enabled once for the whole loop, since progress statuses do not end the job; each ending
        // status disables the callback, so the error loop enables it again each time.
        PrintCallback.enablePrintCallback();
        for (Object[] p : progress) {
            callback.PrintProgress(new PrintStatus((PrintingStatus) p[0], ""));
            // run(0) still makes at least one looper pass, which delivers the UI updates the
            // callback posted.
            AppDriver.run(0);
            assertEquals(MainActivity.PRINT_ACTION_PRINT_PROGRESS, a.actionFlipper.getDisplayedChild());
            assertEquals(p[0].toString(), a.getString((Integer) p[1]), a.txtPrintStatusMsg.getText().toString());
            assertEquals("Office Printer", a.txtPrintNameMsg.getText().toString());
        }
        Object[][] errors = {{PrintingStatus.CANCELLED, R.string.print_cancelled_message},
                {PrintingStatus.INCORRECT_PARAMETERS, R.string.incorrect_parameters_msg},
                {PrintingStatus.NETWORK_ERROR, R.string.connection_problem},
                {PrintingStatus.UPSTREAM_ERROR, R.string.print_limit_exceeded_error_message},
                {PrintingStatus.EXTERNAL_SERVICE_UNAVAILABLE, R.string.failed_to_print_coupon},
                {PrintingStatus.GENERIC_ERROR, R.string.generic_error_message}};
        for (Object[] e : errors) {
            PrintCallback.enablePrintCallback();
            callback.PrintProgress(new PrintStatus((PrintingStatus) e[0], ""));
            // the job has ended: a late status changes nothing
            callback.PrintProgress(new PrintStatus(PrintingStatus.PRINTING, ""));
            AppDriver.run(0);
            assertEquals(MainActivity.CHILD_ERROR_PRINTING, a.screenFlipper.getDisplayedChild());
            assertEquals(e[0].toString(), a.getString((Integer) e[1]), a.txtErrorMessage.getText().toString());
            assertFalse(PrintCallback.isEnabled());
        }
        // Waits for one notification per ending status, then runs 500 ms more to prove none was
        // sent twice. No ending here was a success, so the print count stays 0.
        assertTrue(AppDriver.until(() -> PrintStackServer.notifications().size() == errors.length, 10000));
        AppDriver.run(500);
        assertEquals(errors.length, PrintStackServer.notifications().size());
        assertEquals(0, PrintStackServer.printCount("GOOD1"));
    }

    @Test
    public void aNewLinkWhilePrintingResumesThePendingJob() {
        // Makes the first activity look mid-job: printing state, printer set, and a PRINTING
        // status received.
        MainActivity first = openReady(AppDriver.LINK);
        MainActivity.setAppState(AppState.PRINTING);
        PrintCallback.getInstance(first).setSelectedPrinter(MainActivity.selectedPrinter);
        PrintCallback.enablePrintCallback();
        PrintCallback.getInstance(first).PrintProgress(new PrintStatus(PrintingStatus.PRINTING, ""));

        // AppDriver hands the link to the MainActivity already in the stack as a new intent, so
        // second is the same instance as first.
        MainActivity second = AppDriver.openLink(LINK + "GOOD2/C3");
        assertEquals(second.getString(R.string.resuming_printing_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.PRINT_ACTION_PRINT_PROGRESS, second.actionFlipper.getDisplayedChild());
        assertEquals(second.getString(R.string.printing_progress_message), second.txtPrintStatusMsg.getText().toString());
        // The token is still GOOD1: a new link that arrives during a print does not replace the
        // pending coupon.
        assertEquals("GOOD1", MainActivity.urlValues.getToken());

        // the job's next status reaches the new screen
        PrintCallback.getInstance(second).PrintProgress(new PrintStatus(PrintingStatus.SUCCESS, ""));
        assertTrue(AppDriver.until(() -> AppDriver.top() instanceof SuccessActivity, 10000));
        // The success is counted for the pending GOOD1, not for the GOOD2 link that interrupted
        // it.
        assertTrue(AppDriver.until(() -> PrintStackServer.printCount("GOOD1") == 1, 10000));
    }
}

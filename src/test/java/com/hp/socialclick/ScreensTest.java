/*
 * Walks the coupon flow's screens as a user would, each test starting from startWith: a reset app,
 * PrintStackServer running, the chosen printers and a WiFi device. Tests open a coupon link, then
 * poll with waitFor, which runs the app until a condition holds or fails with the screen
 * description. showing, choose and openedOutside read views, drive the printer list and look at
 * intents sent outside the app. tearDown stops every printer and clears the printer setting, so
 * one test's printers never reach the next.
 */
package com.hp.socialclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hp.controlledprint.util.Utilities;
import com.hp.socialclick.downloader.prefs.ImageDownloaderSharedPreference;
import com.hp.socialclick.hpcp.model.Coupon;
import com.hp.socialclick.model.PFUPrinter;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PrintStackServer;
import standin.StandInPrinter;

/**
 * The screens of the coupon flow as a user meets them: tutorial, printer list, email, error,
 * help and thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Token and coupon id are appended as path parts, as in USED1/C1.
     */
    private static final String LINK_PREFIX = "printit://coupons.example/social/print/v2/";

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clears what both startWith and the settings-file test may leave behind.
        StandInPrinter.stopAll();
        System.clearProperty("standin.printers");
    }

    private static void waitFor(BooleanSupplier condition, long millis) {
        boolean met = AppDriver.until(condition, millis);
        assertTrue(AppDriver.screen(), met);
    }

    /** The view is on screen, with the given text when one is given. */
    private static boolean showing(String id, String text) {
        // Null when no view has that id. The text is compared only when one is given, and then the
        // view must be a TextView.
        View view = AppDriver.view(id);
        return view != null && view.isShown() && (text == null || text.equals(((TextView) view).getText().toString()));
    }

    /** Stand-in server, the printers given, a device on WiFi. */
    private static void startWith(boolean officePrinter, boolean oldPrinter) {
        // The reset comes first, then the server and printers, and the device goes on WiFi last.
        AppDriver.reset();
        PrintStackServer.start();
        if (officePrinter) {
            // The last argument marks the printer as supported; Old Printer below is started as
            // unsupported.
            StandInPrinter.start("127.0.0.21", "Office Printer", "StandIn Jet 200", true);
        }
        if (oldPrinter) {
            StandInPrinter.start("127.0.0.22", "Old Printer", "StandIn Line 10", false);
        }
        AppDriver.device("wifi");
    }

    @Test
    public void noLinkOpensTutorialThatClosesWhenACouponLinkComes() {
        startWith(false, false);
        AppDriver.open(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // A launcher start with no link leads to the tutorial.
        waitFor(() -> AppDriver.top() instanceof TutorialActivity, 5000);
        Activity tutorial = AppDriver.top();

        AppDriver.openLink(AppDriver.LINK);
        // A coupon link that arrives later finishes the tutorial and leaves MainActivity on top.
        waitFor(tutorial::isFinishing, 5000);
        assertTrue(AppDriver.top() instanceof MainActivity);
    }

    @Test
    public void twoPrintersLetTheUserChooseTheSecond() {
        startWith(true, true);
        AppDriver.openLink(AppDriver.LINK);
        // Printer search can take long, hence 25 s; the more-printers button shows that a second
        // printer was found.
        waitFor(() -> showing("lbl_main_printer_supported", "Office Printer") && showing("btn_more_printers", null), 25000);

        AppDriver.tap("connected_printer");
        waitFor(() -> AppDriver.top() instanceof PrinterListActivity, 5000);
        // Row 1 is Old Printer, which the next wait expects on the unsupported label.
        shadowOf((ListView) AppDriver.view("list")).performItemClick(1);

        waitFor(() -> showing("lbl_main_printer_unsupported", "Old Printer"), 5000);
        // The search goes on after the choice and keeps it.
        AppDriver.run(3000);
        assertTrue(AppDriver.screen(), showing("lbl_main_printer_unsupported", "Old Printer"));
    }

    /** Opens the printer list and chooses the printer of that name. */
    private static void choose(String name) {
        AppDriver.tap("connected_printer");
        waitFor(() -> AppDriver.top() instanceof PrinterListActivity, 5000);
        ListView list = (ListView) AppDriver.view("list");
        // Clicks every row whose name matches. If no row matches, nothing is clicked and the
        // caller's next wait fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((PFUPrinter) list.getAdapter().getItem(i)).name)) {
                shadowOf(list).performItemClick(i);
            }
        }
    }

    @Test
    public void supportedPrinterChosenAfterAnUnsupportedOneShowsItsName() throws Exception {
        File setting = File.createTempFile("printers", ".properties");
        // Each line is ip=name;model;supported or unsupported, giving two supported printers and
        // one unsupported.
        Files.write(setting.toPath(), ("127.0.0.21=Office Printer;StandIn Jet 200;supported\n127.0.0.22=Old Printer;StandIn Line 10;unsupported\n"
                + "127.0.0.23=Back Printer;StandIn Jet 300;supported\n").getBytes("UTF-8"));
        System.setProperty("standin.printers", setting.getPath());
        // Started after the property is set, so the app finds these three printers.
        AppDriver.start();
        AppDriver.openLink(AppDriver.LINK);
        // Waits until all three printers are known, not just the first one shown.
        waitFor(() -> showing("lbl_main_printer_supported", null) && Utilities.getPrintersFromMario().size() == 3, 25000);
        AppDriver.run(1500);
        // Whichever supported printer was shown first, other is the remaining supported one, so
        // the final choice must change the label.
        String other = showing("lbl_main_printer_supported", "Office Printer") ? "Back Printer" : "Office Printer";

        choose("Old Printer");
        waitFor(() -> showing("lbl_main_printer_unsupported", "Old Printer"), 5000);
        choose(other);
        waitFor(() -> showing("lbl_main_printer_supported", other), 5000);
    }

    @Test
    public void unsupportedPrinterLeadsToEmail() {
        startWith(false, true);
        AppDriver.openLink(AppDriver.LINK);
        waitFor(() -> showing("lbl_main_printer_unsupported", "Old Printer"), 25000);

        AppDriver.tap("btn_print_unsupported");
        // The email screen opens with its address field already filled in.
        waitFor(() -> showing("txt_label_emailMyCoupon", "user@example.com"), 5000);
    }

    @Test
    public void noPrinterLeadsToEmailThatSendsOnlyToAValidAddress() {
        startWith(false, false);
        AppDriver.openLink(AppDriver.LINK);
        // The not-found message appears only after the search has found nothing, hence 30 s.
        waitFor(() -> showing("not_found_msg", null), 30000);
        AppDriver.tap("btn_main_print");
        waitFor(() -> showing("txt_label_emailMyCoupon", "user@example.com"), 5000);

        EditText email = (EditText) AppDriver.view("txt_label_emailMyCoupon");
        email.setText("user at example.com");
        AppDriver.tap("btn_send_emailMyCoupon");
        assertEquals(app.getString(R.string.required_valid_email), String.valueOf(email.getError()));

        // The surrounding spaces do not stop the address from being accepted and sent.
        email.setText(" me@example.com ");
        AppDriver.tap("btn_send_emailMyCoupon");
        waitFor(() -> AppDriver.top() instanceof SuccessActivity, 10000);
        assertTrue(showing("lbl_success_msg", app.getString(R.string.email_sent_success)));
        assertTrue(PrintStackServer.emails().contains("me@example.com"));
        assertFalse(PrintStackServer.emails().contains("user at example.com"));
    }

    private static boolean openedOutside(String url) {
        // True when a VIEW intent with exactly this URL was sent outside the app.
        return AppDriver.outside.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction()) && url.equals(i.getDataString()));
    }

    @Test
    public void errorScreenOpensSurveyAndHelp() {
        startWith(false, false);
        // The USED1 token leads to the error screen with the printed-exceeded message.
        MainActivity main = AppDriver.openLink(LINK_PREFIX + "USED1/C1");
        waitFor(() -> showing("lbl_error_msg", main.getString(R.string.token_printed_exceeded_msg)), 15000);

        AppDriver.tap("btn_survey");
        waitFor(() -> openedOutside("https://prod.print-stack.example/survey"), 10000);

        // The error screen shows the notification menu item, and clicking it opens the help FAQ
        // outside the app.
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.notification).isVisible());
        shadowOf(main).clickMenuItem(R.id.notification);
        waitFor(() -> openedOutside("https://prod.print-stack.example/help/faq"), 10000);
    }

    @Test
    public void validatedCouponShowsItsThumbnailWithTheFlag() {
        startWith(false, false);
        AppDriver.openLink(AppDriver.LINK);
        // The flag becomes visible once the coupon is validated and its thumbnail is shown.
        waitFor(() -> AppDriver.view("coupon_flag_image_view").getVisibility() == View.VISIBLE, 15000);

        assertTrue(((ImageView) AppDriver.view("img_main_lady")).getDrawable() instanceof BitmapDrawable);
        // The thumbnail was also cached under coupon id C1.
        Coupon coupon = new Gson().fromJson("{\"id\":\"C1\"}", Coupon.class);
        assertNotNull(new ImageDownloaderSharedPreference(app).loadImage(coupon));
    }

    @Test
    public void thumbnailThatCannotBeHadLeavesTheDefaultImage() {
        startWith(false, false);
        // For coupon C2 the thumbnail cannot be had, so the test waits for the download-error
        // toast.
        AppDriver.openLink(LINK_PREFIX + "GOOD1/C2");
        waitFor(() -> app.getString(R.string.error_download_coupon_image).equals(ShadowToast.getTextOfLatestToast()), 15000);

        assertTrue(AppDriver.view("coupon_flag_image_view").getVisibility() != View.VISIBLE);
        ImageView image = (ImageView) AppDriver.view("img_main_lady");
        // The image keeps the default coupon drawable.
        assertEquals(R.drawable.img_default_coupon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}

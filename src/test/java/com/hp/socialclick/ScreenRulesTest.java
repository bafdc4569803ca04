/*
 * Checks rules that sit under the screens: how ImageDownloader fills an ImageView and ProgressBar
 * from its cache or the network, what it refuses, and how PrinterListActivity returns its result.
 * Downloaders built by the downloader helper all use the same placeholder. They report through the
 * callback into finished, so each test can assert exactly which result values arrived. Coupons are
 * built from JSON, so a missing id or thumbnail is a real null field. A last test checks that an
 * SCCAlert can be dismissed again after its OK button has closed it.
 */
package com.hp.socialclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.hp.socialclick.downloader.ImageDownloader;
import com.hp.socialclick.downloader.exception.InvalidPlaceholderException;
import com.hp.socialclick.downloader.exception.MissingCouponIdException;
import com.hp.socialclick.downloader.exception.MissingImageViewException;
import com.hp.socialclick.downloader.prefs.ImageDownloaderSharedPreference;
import com.hp.socialclick.hpcp.model.Coupon;
import com.hp.socialclick.model.PFUPrinter;
import com.hp.socialclick.uicompoments.SCCAlert;

import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules under the screens: the thumbnail's cache, failures and refusals, and the printer list's
 * result.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects every result the downloader passes to its callback, in order. Comparing with
     * List.of(true) or List.of(false) also proves there was exactly one call.
     */
    private final List<Boolean> finished = new ArrayList<>();

    /**
     * Passing null writes a JSON null. For example, coupon("C1", null) parses
     * {"id":"C1","thumbnail":null}.
     */
    private static Coupon coupon(String id, String thumbnail) {
        return new Gson().fromJson("{\"id\":" + (id == null ? null : "\"" + id + "\"")
                + ",\"thumbnail\":" + (thumbnail == null ? null : "\"" + thumbnail + "\"") + "}", Coupon.class);
    }

    /**
     * imageView or progressBar may be null here, which lets the refusal test reach each check.
     */
    private ImageDownloader downloader(ImageView imageView, ProgressBar progressBar) throws Exception {
        ImageDownloader downloader = new ImageDownloader(context);
        downloader.setImageView(imageView);
        downloader.setProgressBar(progressBar);
        downloader.setPlaceholder(R.drawable.img_default_coupon);
        downloader.setThumbDownloadInterface(finished::add);
        return downloader;
    }

    @Test
    public void thumbnailComesFromCacheWithoutNetwork() throws Exception {
        // No server runs: only the cache can give the image.
        Coupon coupon = coupon("C1", "https://prod.print-stack.example/thumbs/C1.png");
        // A 4x4 red bitmap is saved for coupon C1 before the download starts.
        Bitmap cached = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        cached.eraseColor(Color.RED);
        new ImageDownloaderSharedPreference(context).saveImage(coupon, cached);
        ImageView imageView = new ImageView(context);
        ProgressBar progressBar = new ProgressBar(context);

        // The assertions follow right away with no waiting, so a cache hit must finish inside
        // download itself.
        downloader(imageView, progressBar).download(coupon);

        assertEquals(List.of(true), finished);
        assertNotNull(imageView.getDrawable());
        assertEquals(View.INVISIBLE, progressBar.getVisibility());
        // Another coupon is not served from that cache.
        assertNull(new ImageDownloaderSharedPreference(context).loadImage(coupon("C2", "x.png")));
    }

    @Test
    public void failedDownloadKeepsPlaceholderAndCachesNothing() throws Exception {
        // No server is started here, so the network download must fail.
        Coupon coupon = coupon("C1", "https://prod.print-stack.example/thumbs/C1.png");
        ImageView imageView = new ImageView(context);
        ProgressBar progressBar = new ProgressBar(context);

        downloader(imageView, progressBar).download(coupon);
        // The progress bar is visible while the download runs; the test then waits up to 10 s for
        // the callback.
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        AppDriver.until(() -> !finished.isEmpty(), 10000);

        assertEquals(List.of(false), finished);
        // The image still comes from the placeholder resource set in the downloader helper.
        assertEquals(R.drawable.img_default_coupon, shadowOf(imageView.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, progressBar.getVisibility());
        // A failed download leaves no cache entry for the coupon.
        assertNull(new ImageDownloaderSharedPreference(context).loadImage(coupon));
    }

    @Test
    public void downloaderRefusesWhatItCannotShow() throws Exception {
        ImageView imageView = new ImageView(context);
        // Each refusal gets its own try block, and fail is reached only if no exception is thrown.
        try {
            // A coupon with no thumbnail is refused with InvalidParameterSpecException.
            downloader(imageView, null).download(coupon("C1", null));
            fail("no thumbnail");
        } catch (InvalidParameterSpecException expected) {
        }
        try {
            downloader(imageView, null).download(coupon(null, "https://prod.print-stack.example/thumbs/C1.png"));
            fail("no id");
        } catch (MissingCouponIdException expected) {
            // The message comes from the missing_coupon string resource.
            assertEquals(context.getString(R.string.missing_coupon), expected.getMessage());
        }
        try {
            downloader(null, null).download(coupon("C1", "https://prod.print-stack.example/thumbs/C1.png"));
            fail("no image view");
        } catch (MissingImageViewException expected) {
        }
        try {
            // Resource id 0 is never a valid Android resource, so setPlaceholder refuses it.
            new ImageDownloader(context).setPlaceholder(0);
            fail("no such drawable");
        } catch (InvalidPlaceholderException expected) {
        }
        // None of the refusals touched the image view or called the callback.
        assertNull(imageView.getDrawable());
        assertTrue(finished.isEmpty());
    }

    private static PFUPrinter printer(String name, String ip, boolean supported) {
        PFUPrinter printer = new PFUPrinter();
        printer.name = name;
        printer.ip = ip;
        printer.isSupported = supported;
        return printer;
    }

    /**
     * Each call opens a fresh PrinterListActivity that gets two printers as the serializable extra
     * printerList: the first supported, the second not. setup takes it through create, start and
     * resume.
     */
    private Activity printerList() {
        ArrayList<PFUPrinter> printers = new ArrayList<>();
        printers.add(printer("Office Printer", "127.0.0.21", true));
        printers.add(printer("Old Printer", "127.0.0.22", false));
        Intent intent = new Intent(context, PrinterListActivity.class).putExtra("printerList", printers);
        return Robolectric.buildActivity(PrinterListActivity.class, intent).setup().get();
    }

    @Test
    public void printerListReturnsTappedRowAndBackReturnsNone() {
        Activity activity = printerList();
        ListView list = activity.findViewById(R.id.list);
        // Supported and unsupported rows are told apart.
        assertNotNull(list.getAdapter().getView(0, null, list).findViewById(R.id.lbl_list_supported_item));
        assertNotNull(list.getAdapter().getView(1, null, list).findViewById(R.id.lbl_list_unsupported_item));
        // The exact texts of the window in view order, joined with " | "; any change to a label or
        // the layout changes this string.
        assertEquals("Office Printer | Supported | Close | Office Printer | Supported | Old Printer | Not supported | Choose a printer",
                String.join(" | ", AppDriver.texts(activity.getWindow().getDecorView())));

        // Tapping row 1 finishes with RESULT_OK and returns the unsupported Old Printer as
        // selected_printer.
        shadowOf(list).performItemClick(1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PFUPrinter chosen = (PFUPrinter) shadowOf(activity).getResultIntent().getSerializableExtra("selected_printer");
        assertEquals("127.0.0.22", chosen.ip);

        Activity again = printerList();
        // Clicking selected_printer on a second, fresh list finishes with RESULT_CANCELED and no
        // result intent.
        again.findViewById(R.id.selected_printer).performClick();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertNull(shadowOf(again).getResultIntent());
    }

    @Test
    public void alertDismissedByOkCanBeDismissedAgain() {
        // Opened without an intent; it only hosts the dialog fragment.
        FragmentActivity activity = Robolectric.buildActivity(PrinterListActivity.class).setup().get();
        SCCAlert alert = SCCAlert.newInstance("Oops!", "The connection was lost.");
        alert.setOnClickListener(v -> alert.dismiss());
        alert.show(activity.getSupportFragmentManager(), "dialog");
        AppDriver.run(100);
        // The shown dialog's title is read through its Robolectric shadow.
        assertEquals("Oops!", shadowOf(AppDriver.dialog()).getTitle());

        AppDriver.view("ok_dialog_button").performClick();
        AppDriver.run(100);
        assertNull(AppDriver.dialog());
        // As MainActivity does when the connection comes back.
        alert.dismiss();
        AppDriver.run(100);
    }
}

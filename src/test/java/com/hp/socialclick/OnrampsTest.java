/*
 * Checks the two ways into the coupon flow other than a coupon link: an install-referrer broadcast
 * and a link that the manifest routes to the app. A good referrer or link must bring MainActivity
 * up within 15 seconds. By then it must hold the coupon's token and id and show the
 * supported-printer label, which readyToPrint checks. A referrer without utm_content must open
 * nothing and start nothing outside the app.
 */
package com.hp.socialclick;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ways into the coupon flow besides a coupon link: the install referrer and a Branch link.
 */
@RunWith(RobolectricTestRunner.class)
public class OnrampsTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test begins from AppDriver's start state.
        AppDriver.start();
    }

    private static void referrer(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        // Limiting the broadcast to the app's package means only the app receives it.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("referrer", referrer);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    /** MainActivity works on the coupon and got past its validation to a printer. */
    private static boolean readyToPrint(String token, String couponId) {
        // When the label is not on screen this is null, and readyToPrint is false.
        View printer = AppDriver.view("lbl_main_printer_supported");
        return AppDriver.top() instanceof MainActivity && MainActivity.urlValues != null
                && token.equals(MainActivity.urlValues.getToken()) && couponId.equals(MainActivity.urlValues.getCouponId())
                && printer != null && printer.isShown();
    }

    @Test
    public void referrerWithTermAndContentOpensItsCoupon() {
        // Percent-encoded: %3D is '=' and %26 is '&'. The test expects the token from utm_term and
        // the coupon id from utm_content.
        referrer("utm_source%3Dplay%26utm_term%3DGOOD1%26utm_content%3DC1");
        boolean ready = AppDriver.until(() -> readyToPrint("GOOD1", "C1"), 15000);
        // On failure the screen description becomes the assertion message.
        assertTrue(AppDriver.screen(), ready);
    }

    @Test
    public void referrerWithoutContentDoesNothing() {
        // Unencoded and without utm_content, so no coupon can be named.
        referrer("utm_source=play&utm_term=GOOD1");
        AppDriver.run(1000);
        // A second of running leaves no activity open.
        assertNull(AppDriver.top());
        assertTrue(AppDriver.outside.isEmpty());
    }

    @Test
    public void branchLinkOpensItsCouponUrlThroughTheManifest() {
        // A host the manifest does not route gives null, and only the routed link goes on to the
        // coupon.
        assertNull(AppDriver.openLink("https://elsewhere.example/GOOD1-C1"));
        AppDriver.openLink("https://links.coupons.example/GOOD1-C1");
        boolean ready = AppDriver.until(() -> readyToPrint("GOOD1", "C1"), 15000);
        assertTrue(AppDriver.screen(), ready);
    }
}

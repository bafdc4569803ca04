/*
 * Drives the app once from system properties, as a user would. It sets up the printer setting and
 * the network, then opens the app in one of three ways: an install-referrer broadcast, a link, or
 * the launcher intent. After the start and after each step, settle runs the app until its screen
 * description stops changing, and report prints what is showing and saves a picture. The fields
 * shots, outsideShown and toastsShown carry counts from one report to the next, so toasts and
 * outside intents are printed once and pictures get rising numbers. A link that no app activity
 * opens ends the run early.
 */
package com.hp.socialclick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.PrintStackServer;

/**
 * Starts the app on its host, Robolectric, as a user would (README: "Starting the app"). Not part
 * of the test run. System properties: link (a coupon link, opened as a VIEW intent), referrer (an
 * install-referrer broadcast), branch (a Branch link), network (wifi, wifi-no-internet, mobile,
 * none), printers (a stand-in printer setting file), steps (user steps separated by ';':
 * tap:ID, type:ID=TEXT, back, row:N, link:URL, wait:SECONDS, offline, online).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Number used in picture file names; it is incremented before use, so the first picture is 1.
     */
    private int shots;
    /**
     * Index into AppDriver.outside of the first intent not yet printed; report moves it past every
     * intent it prints.
     */
    private int outsideShown;
    /**
     * Toast count at the last report; a toast is printed only when the count has grown, and then
     * only the latest one, so two toasts between reports print only the second.
     */
    private int toastsShown;

    @Test
    public void launch() throws Exception {
        // Copied to standin.printers before AppDriver.start, so the setting is in place when start
        // runs.
        if (System.getProperty("printers") != null) {
            System.setProperty("standin.printers", System.getProperty("printers"));
        }
        AppDriver.start();
        String network = System.getProperty("network", "wifi");
        // Both wifi and wifi-no-internet put the device on wifi, and wifi-no-internet then stops
        // PrintStackServer; mobile or none are passed on unchanged.
        AppDriver.device(network.startsWith("wifi") ? "wifi" : network);
        if (network.equals("wifi-no-internet")) {
            PrintStackServer.stop();
        }
        // link wins over branch when both are given; either one goes through the same openLink
        // path.
        String link = System.getProperty("link", System.getProperty("branch"));
        // A referrer wins over any link: when it is set, link and branch are ignored.
        if (System.getProperty("referrer") != null) {
            Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
            referrer.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            referrer.putExtra("referrer", System.getProperty("referrer"));
            RuntimeEnvironment.getApplication().sendBroadcast(referrer);
        } else if (link != null) {
            // A link that no app activity opens ends the run with no report at all.
            if (!openLink(link)) {
                return;
            }
        } else {
            // With neither a referrer nor a link, the app opens as it would from the launcher.
            AppDriver.open(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        }
        settle();
        report("start");
        // An absent steps property gives "", which splits into one empty element; that element,
        // and blank entries such as the middle of "tap:a;;back", are skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                // apply returns false only for a link step that no activity opens, and that stops
                // the remaining steps; an unknown step throws instead.
                if (!apply(step.trim())) {
                    return;
                }
                settle();
                report(step.trim());
            }
        }
    }

    /** Opens a link through the app's manifest; says so when no activity of the app opens it. */
    private static boolean openLink(String link) {
        if (AppDriver.openLink(link) == null) {
            System.out.println("no activity of the app opens " + link);
            return false;
        }
        return true;
    }

    /** Runs the app until its screen has not changed for four seconds (twenty at most). */
    private void settle() {
        // Only the last description is compared, so a screen that changes back to an earlier state
        // also counts as a change.
        Deque<String> seen = new ArrayDeque<>();
        // Timing uses the wall clock. end caps the whole wait at twenty seconds, and since marks
        // the last change, so the loop ends after four quiet seconds. For example, a last change
        // at 3 s stops the loop near 7 s, while a screen that changes every second runs until 20
        // s.
        long end = System.currentTimeMillis() + 20000;
        long since = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - since < 4000) {
            AppDriver.run(200);
            String now = describe();
            if (!now.equals(seen.peekLast())) {
                seen.add(now);
                since = System.currentTimeMillis();
            }
        }
    }

    /**
     * The top activity's simple name, or "-" when there is none, joined to AppDriver.screen();
     * settle compares these strings to see whether anything changed.
     */
    private String describe() {
        Activity top = AppDriver.top();
        return (top == null ? "-" : top.getClass().getSimpleName()) + AppDriver.screen();
    }

    /** Carries out a user step; false when it ends the run. */
    private boolean apply(String step) {
        // A limit of 2 splits only at the first colon, so link:URL keeps the URL's own colons.
        String[] parts = step.split(":", 2);
        Activity top = AppDriver.top();
        switch (parts[0]) {
            case "tap":
                // A view with that id name is clicked; otherwise the name is looked up as an id in
                // the app package and clicked as an options-menu item of the top activity.
                View view = AppDriver.view(parts[1]);
                if (view != null) {
                    view.performClick();
                } else {
                    int id = top.getResources().getIdentifier(parts[1], "id", "com.hp.socialclick");
                    shadowOf(top).clickMenuItem(id);
                }
                break;
            case "type":
                // This also splits only at the first '=', so type:email=a=b sets the text "a=b".
                String[] field = parts[1].split("=", 2);
                ((EditText) AppDriver.view(field[0])).setText(field[1]);
                break;
            case "back":
                top.onBackPressed();
                break;
            case "row":
                // Uses the first AbsListView found by a depth-first search of the top window.
                AbsListView list = find(top.getWindow().getDecorView(), AbsListView.class);
                int row = Integer.parseInt(parts[1]);
                // N serves both as the child index and as the adapter position, and the adapter's
                // item id at N is passed with it.
                list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
                break;
            case "link":
                return openLink(parts[1]);
            case "wait":
                // Seconds are turned into milliseconds: wait:3 runs the app for 3000 ms.
                AppDriver.run(Long.parseLong(parts[1]) * 1000);
                break;
            case "offline":
                // offline and online only stop and start PrintStackServer; the device's network
                // setting stays as it was.
                PrintStackServer.stop();
                break;
            case "online":
                PrintStackServer.start();
                break;
            default:
                throw new IllegalArgumentException("Unknown step: " + step);
        }
        return true;
    }

    /**
     * Depth-first, pre-order search that checks the view itself before its children, in child
     * order; it returns the first instance of type, or null when none matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Prints a block headed by the step, then saves a picture of the top window, but only when an
     * activity is on top.
     */
    private void report(String step) throws Exception {
        Activity top = AppDriver.top();
        System.out.println("== " + step);
        System.out.println("top: " + (top == null ? "(app closed)" : top.getClass().getSimpleName()));
        if (top != null) {
            System.out.println("screen: " + String.join(" | ", AppDriver.texts(top.getWindow().getDecorView())));
        }
        Dialog dialog = AppDriver.dialog();
        if (dialog != null) {
            System.out.println("dialog: " + String.join(" | ", AppDriver.texts(dialog.getWindow().getDecorView())));
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Prints each intent added to AppDriver.outside since the last report, so no intent is
        // printed twice.
        for (; outsideShown < AppDriver.outside.size(); outsideShown++) {
            Intent intent = AppDriver.outside.get(outsideShown);
            System.out.println("started outside the app: " + intent.getAction() + " " + intent.getDataString());
        }
        if (top != null) {
            View decor = top.getWindow().getDecorView();
            // Sizes of at least 1 keep createBitmap working even when the window has not been laid
            // out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Gives names like 3-tap_btn_main_print.png: shots is incremented first, and each run
            // of characters other than letters and digits becomes one underscore.
            File file = new File("target/screens/" + (++shots) + "-" + step.replaceAll("[^A-Za-z0-9]+", "_") + ".png");
            // Creates target/screens when it does not exist.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + file);
        }
    }
}

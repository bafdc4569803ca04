package com.hp.socialclick;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.controlledprint.ControlledPrint;
import com.hp.socialclick.util.NetworkUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.PrintStackServer;
import standin.StandInPrinter;

/**
 * Does the host's part for tests and the launcher: starts the stand-ins from stubs/, sets the
 * device (id, account, network), launches the activities the app starts, hands results back, and
 * runs the main looper alongside the app's background threads.
 */
public final class AppDriver {

    public static final String LINK = "printit://coupons.example/social/print/v2/GOOD1/C1";

    /** Intents the app started for components outside itself (browser, mail, ...). */
    public static final List<Intent> outside = new ArrayList<>();

    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final List<Integer> requestCodes = new ArrayList<>();

    private AppDriver() {
    }

    /** Stand-ins, printers of the setting, and a device on WiFi with internet. */
    public static void start() {
        reset();
        PrintStackServer.start();
        StandInPrinter.startAll();
        device("wifi");
    }

    /**
     * Device id, account and network: "wifi" (with internet, when the stand-in server runs),
     * "mobile" (data only) or "none".
     */
    public static void device(String network) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d2c3b4e5f6071");
        AccountManager accounts = AccountManager.get(app);
        if (accounts.getAccounts().length == 0) {
            shadowOf(accounts).addAccount(new Account("user@example.com", "com.google"));
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = network("wifi".equals(network), ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = network("mobile".equals(network), ConnectivityManager.TYPE_MOBILE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo("none".equals(network) ? null : wifi.isConnected() ? wifi : mobile);
    }

    private static NetworkInfo network(boolean up, int type) {
        return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Opens an activity of the app as the system would for this intent. */
    public static <T extends Activity> T open(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        stack.add(controller);
        requestCodes.add(null);
        return controller.get();
    }

    /**
     * Opens a link as the system does when a user taps it: the VIEW intent goes to the activity
     * that the app's manifest names for it (a running singleTask one gets it as a new intent).
     * Returns that activity, or null when no activity of the app takes the link.
     */
    public static MainActivity openLink(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolved == null) {
            return null;
        }
        intent.setComponent(new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name));
        launch(intent, null);
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().getClass().getName().equals(resolved.activityInfo.name)) {
                return (MainActivity) controller.get();
            }
        }
        return null;
    }

    /** The activity on top of the app's stack, or null when every activity has finished. */
    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the app for about the given time. */
    public static void run(long millis) {
        until(() -> false, millis);
    }

    /**
     * Runs the main looper (its clock moving with real time) and follows the activities the app
     * starts and finishes, until the condition holds or the time is up.
     */
    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    private static void follow() {
        Activity top = top();
        if (top != null) {
            ShadowActivity shadow = shadowOf(top);
            ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
            Intent started = shadow.peekNextStartedActivity();
            if (started != null) {
                Integer code = null;
                if (forResult != null && forResult.intent == started) {
                    shadow.getNextStartedActivityForResult();
                    code = forResult.requestCode;
                }
                shadow.getNextStartedActivity();
                launch(started, code);
            }
        } else {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                launch(started, null);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                Integer code = requestCodes.get(i);
                stack.remove(i);
                requestCodes.remove(i);
                controller.pause().stop().destroy();
                if (code != null && i > 0) {
                    ShadowActivity child = shadowOf(controller.get());
                    shadowOf(stack.get(i - 1).get()).callOnActivityResult(code, child.getResultCode(), child.getResultIntent());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void launch(Intent intent, Integer requestCode) {
        ComponentName component = intent.getComponent();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (component == null || !pkg.equals(component.getPackageName())) {
            outside.add(intent);
            return;
        }
        try {
            Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(component.getClassName());
            // A singleTask activity already in the stack gets the intent as a new intent.
            for (ActivityController<? extends Activity> controller : stack) {
                if (controller.get().getClass() == activity && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0) {
                    controller.newIntent(intent);
                    return;
                }
            }
            open(activity, intent);
            requestCodes.set(requestCodes.size() - 1, requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dialog on screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Finds a view by its id name in the shown dialog first, then in the top activity. */
    public static View view(String idName) {
        Activity top = top();
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.hp.socialclick");
        Dialog dialog = dialog();
        View view = dialog != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        return view != null || top == null ? view : top.findViewById(id);
    }

    public static void tap(String idName) {
        view(idName).performClick();
    }

    /** Texts of the visible views under the given root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof TextView && ((TextView) view).getError() != null) {
            texts.add("(error: " + ((TextView) view).getError() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Text on the top activity's screen and in its dialog. */
    public static String screen() {
        Activity top = top();
        List<String> texts = top == null ? new ArrayList<>() : texts(top.getWindow().getDecorView());
        Dialog dialog = dialog();
        if (dialog != null) {
            texts.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return String.join(" | ", texts);
    }

    /**
     * A new process for the app: stops the work of the last run and puts the app's static state
     * back to what it was when this JVM first came here, before the app ran.
     */
    public static void reset() {
        if (!stack.isEmpty() && running == RuntimeEnvironment.getApplication()) {
            // Within the same test, lets the run's background work and posted results end first.
            run(1500);
        }
        running = RuntimeEnvironment.getApplication();
        stack.clear();
        requestCodes.clear();
        outside.clear();
        NetworkUtil.stopContinuousPing();
        try {
            Field controlledPrint = MainActivity.class.getDeclaredField("controlledPrint");
            controlledPrint.setAccessible(true);
            if (controlledPrint.get(null) != null) {
                ((ControlledPrint) controlledPrint.get(null)).exit();
            }
            if (initial.isEmpty()) {
                for (String name : STATEFUL) {
                    for (Field field : Class.forName(name).getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                            field.setAccessible(true);
                            initial.put(field, field.get(null));
                        }
                    }
                }
            }
            for (Map.Entry<Field, Object> entry : initial.entrySet()) {
                Object value = entry.getValue();
                entry.getKey().set(null, value instanceof ArrayList ? new ArrayList<>((ArrayList<?>) value) : value);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String[] STATEFUL = {"com.hp.socialclick.MainActivity", "com.hp.socialclick.callback.PrintCallback",
            "com.hp.socialclick.callback.SearchCallback", "com.hp.socialclick.hpcp.HPCPProvider",
            "com.hp.socialclick.urls.DynamicUrls", "com.hp.controlledprint.ControlledPrint",
            "com.hp.controlledprint.provider.Provider", "net.norvavan.jmwp.CoreApi",
            "net.norvavan.jmwp.SecureAssetPrintingApi", "net.norvavan.jmwp.MwpPrintManager"};
    private static final Map<Field, Object> initial = new HashMap<>();
    private static Application running;
}

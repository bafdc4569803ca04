// Stand-in for the analytics services the app reports to (the crash/performance agent and the
// screen and event tracker): they can't be reached here. It logs each hit and keeps it in memory.
package standin;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsCollector {

    private static final String TAG = "AnalyticsCollector";
    private static final List<String> hits = new ArrayList<>();

    private AnalyticsCollector() {
    }

    /** A session of the given service starts for the app. */
    public static synchronized void start(String service, String level, String app) {
        record(String.format("start %s level=%s app=%s", service, level, app));
    }

    /** One hit: kind "event" (category, label) or "screen" (screen name, hardware id). */
    public static synchronized void hit(String stack, String kind, String name, String detail) {
        record(String.format("%s %s %s [%s]", stack, kind, name, detail));
    }

    private static void record(String hit) {
        Log.i(TAG, hit);
        hits.add(hit);
    }

    /** The hits received so far, oldest first. */
    public static synchronized List<String> hits() {
        return new ArrayList<>(hits);
    }
}

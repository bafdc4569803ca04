/*
 * Stand-in for the Branch attribution SDK (io.branch.referral.Branch), which is served only as an
 * AAR and whose service can't be reached from here. It answers initSession from a link data file
 * instead of the service: stubs/branch-links.json (path from the system property standin.branch),
 * a JSON object keyed by link URI whose values are the link's referring parameters
 * ("+clicked_branch_link", "$scc_url", "+is_first_session", ...). A link the file doesn't hold,
 * or no link, answers {"+clicked_branch_link": false}; a file that can't be read answers a
 * BranchError. Answers come on the main looper, as the SDK's do after its network round trip.
 * Completed actions (the SDK sends them to the service) are written to the log.
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    private static final String TAG = "Branch";

    private static Branch instance;

    private Branch() {
    }

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static Branch getInstance(Context context) {
        return getInstance();
    }

    public void initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = null;
        BranchError error = null;
        try {
            String file = System.getProperty("standin.branch", "stubs/branch-links.json");
            JSONObject links = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            params = data != null ? links.optJSONObject(data.toString()) : null;
            if (params == null) {
                params = new JSONObject().put("+clicked_branch_link", false);
            }
        } catch (IOException | JSONException e) {
            error = new BranchError("Trouble initializing Branch. " + e.getMessage());
        }
        final JSONObject referringParams = params;
        final BranchError branchError = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInitFinished(referringParams, branchError);
            }
        });
    }

    public void userCompletedAction(String action) {
        Log.i(TAG, "userCompletedAction: " + action);
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }
}

package com.hp.socialclick.urls.async;

import android.os.AsyncTask;
import android.util.Log;

import com.hp.controlledprint.util.HTTPUtil;
import com.hp.socialclick.urls.callback.GetFaqCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the FAQ url from &lt;Cayman root url&gt;/faq. Parameters: the root url and a
 * GetFaqCallback, which gets the url (null on any failure) on the main thread, where the help menu
 * opens it.
 */
public class GetFaqUrl extends AsyncTask<Object, Void, String> {

    private static final String TAG = GetFaqUrl.class.getSimpleName();

    private GetFaqCallback callback;

    @Override
    protected String doInBackground(Object... params) {
        String caymanRootUrl = (String) params[0];
        callback = (GetFaqCallback) params[1];
        String body = HTTPUtil.getResponseBody(caymanRootUrl + "/faq");
        try {
            return body == null ? null : new JSONObject(body).optString("url", null);
        } catch (JSONException e) {
            Log.e(TAG, "FAQ url not loaded", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String faqUrl) {
        callback.urlResult(faqUrl);
    }
}

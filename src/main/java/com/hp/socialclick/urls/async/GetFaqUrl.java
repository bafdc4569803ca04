package com.hp.socialclick.urls.async;

import android.os.AsyncTask;
import android.util.Log;

import com.hp.socialclick.urls.callback.GetFaqCallback;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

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
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(caymanRootUrl + "/faq").openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            return new JSONObject(body).optString("url", null);
        } catch (Exception e) {
            Log.e(TAG, "FAQ url not loaded", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String faqUrl) {
        callback.urlResult(faqUrl);
    }
}

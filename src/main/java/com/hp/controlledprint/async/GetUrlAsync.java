/*
 * Looks up a provider's URLs on a worker thread and passes the map, or null, to the callback on
 * the UI thread.
 */
package com.hp.controlledprint.async;

import android.os.AsyncTask;
import android.util.Log;

import com.hp.controlledprint.callback.GetUrlCallback;
import com.hp.controlledprint.util.HTTPUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Params: provider name, stack URL, GetUrlCallback. The callback gets the provider's URLs by key,
 * or null when they can't be had.
 */
public class GetUrlAsync extends AsyncTask<Object, Void, Map<String, String>> {

	private static final String TAG = GetUrlAsync.class.getSimpleName();
	private GetUrlCallback getUrlCallback;

	@Override
	protected Map<String, String> doInBackground(Object... params) {
		// Stored for onPostExecute, which AsyncTask runs after this method returns.
		getUrlCallback = (GetUrlCallback) params[2];
		try {
			// Only the provider name is URL-encoded, and the stack URL is joined as given.
			String body = HTTPUtil.getResponseBody(params[1] + "/urls?provider=" + URLEncoder.encode((String) params[0], "UTF-8"));
			if (body == null) {
				return null;
			}
			JSONObject json = new JSONObject(body);
			Map<String, String> urls = new HashMap<String, String>();
			// Each top-level key becomes a map entry, so {"a":"x"} gives a=x. An empty object
			// gives an empty map, not null.
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				urls.put(key, json.getString(key));
			}
			return urls;
		} catch (Exception e) {
			Log.d(TAG, "GetUrlAsync failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Map<String, String> urls) {
		getUrlCallback.onResult(urls);
	}
}

/*
 * Runs one discovery request on a background thread and hands the resulting InitStatus to the
 * InitCallback on the UI thread, where AsyncTask runs onPostExecute. The execute parameters are
 * ignored, and the address comes from ControlledPrint's static stack.
 */
package com.hp.controlledprint.async;

import android.os.AsyncTask;

import com.hp.controlledprint.ControlledPrint;
import com.hp.controlledprint.callback.InitCallback;
import com.hp.controlledprint.enums.InitStatus;
import com.hp.controlledprint.model.DiscoverValues;
import com.hp.controlledprint.util.HTTPUtil;

import javax.net.ssl.HttpsURLConnection;

/**
 * Fetches the discover properties of ControlledPrint's stack: OK with the values on a 200 reply,
 * ERROR otherwise.
 */
public class DiscoverPropertiesCayman extends AsyncTask<Object, Void, InitStatus> {

	private final InitCallback initCallback;

	public DiscoverPropertiesCayman(InitCallback initCallback) {
		this.initCallback = initCallback;
	}

	@Override
	protected InitStatus doInBackground(Object... params) {
		// ControlledPrint.stack must be set before execute, because its URL is read here on the
		// worker thread.
		DiscoverValues discoverValues = HTTPUtil.fetchDiscoverProperties(ControlledPrint.stack.getUrl() + "/discover");
		InitStatus initStatus = new InitStatus();
		if (discoverValues.getResponseCode() == HttpsURLConnection.HTTP_OK) {
			initStatus.setStatus(InitStatus.Status.OK);
			initStatus.setDiscoverValues(discoverValues);
		} else {
			// Any other code, redirects included, leaves the discover values null.
			initStatus.setStatus(InitStatus.Status.ERROR);
		}
		return initStatus;
	}

	@Override
	protected void onPostExecute(InitStatus initStatus) {
		initCallback.onInitResult(initStatus);
	}
}

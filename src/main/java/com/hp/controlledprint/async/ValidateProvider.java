/*
 * Validates a provider on a worker thread and passes the status to the callback on the UI thread.
 * Failures become a status value instead of being thrown.
 */
package com.hp.controlledprint.async;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.hp.controlledprint.ControlledPrint;
import com.hp.controlledprint.callback.ValidateProviderCallback;
import com.hp.controlledprint.model.ValidateProviderStatus;
import com.hp.controlledprint.util.HTTPUtil;

import java.net.URLEncoder;

/**
 * Params: ControlledPrint, provider name, ValidateProviderCallback. Asks the cayman service whether
 * the provider is known; a failed request gives the status "error".
 */
public class ValidateProvider extends AsyncTask<Object, Void, ValidateProviderStatus> {

	private ValidateProviderCallback validateProviderCallback;

	@Override
	protected ValidateProviderStatus doInBackground(Object... params) {
		// Kept for onPostExecute, which runs after this method returns.
		validateProviderCallback = (ValidateProviderCallback) params[2];
		ValidateProviderStatus result = null;
		try {
			String url = ((ControlledPrint) params[0]).getCaymanBaseUrl() + "/provider/validate?name="
					+ URLEncoder.encode((String) params[1], "UTF-8");
			String body = HTTPUtil.getResponseBody(url);
			if (body != null) {
				result = new Gson().fromJson(body, ValidateProviderStatus.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null body, a caught exception and JSON without a status field all end here. For
		// example, a body of {} parses with a null status and becomes "error".
		return result == null || result.getStatus() == null ? new ValidateProviderStatus("error") : result;
	}

	@Override
	protected void onPostExecute(ValidateProviderStatus validateProviderStatus) {
		validateProviderCallback.validationResult(validateProviderStatus);
	}
}

package net.norvavan.jmwp;

import android.net.Uri;
import android.os.AsyncTask;

/**
 * Params: job id, document Uri. Runs MwpPrintManager._upload and hands the job (null on failure)
 * to the callback.
 */
public class MwpUploadTask extends AsyncTask<Object, Void, MwpPrintJob> {
	private MwpPrintManager manager;
	private MwpUploadCallback callback;

	public MwpUploadTask(MwpPrintManager manager, MwpUploadCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	protected MwpPrintJob doInBackground(Object... params) {
		return manager._upload((String) params[0], (Uri) params[1]);
	}

	@Override
	protected void onPostExecute(MwpPrintJob job) {
		callback.callback(job);
	}
}

package net.norvavan.jmwp;

import android.net.Uri;
import android.os.AsyncTask;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;

/**
 * Params: job id, document Uri. Runs MwpPrintManager._upload and hands the job (null on failure)
 * to the callback. TraceFieldInterface lets AsyncTaskInstrumentation start it.
 */
public class MwpUploadTask extends AsyncTask<Object, Void, MwpPrintJob> implements TraceFieldInterface {
	private MwpPrintManager manager;
	private MwpUploadCallback callback;

	public MwpUploadTask(MwpPrintManager manager, MwpUploadCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	public void _nr_setTrace(Trace trace) {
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

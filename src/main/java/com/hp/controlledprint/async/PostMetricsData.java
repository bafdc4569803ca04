package com.hp.controlledprint.async;

import android.os.AsyncTask;

import com.hp.controlledprint.ControlledPrint;
import com.hp.controlledprint.util.HTTPUtil;

/**
 * Params: operation, reason, state, ControlledPrint. Posts one metrics record to the cayman
 * service; the outcome is not reported.
 */
public class PostMetricsData extends AsyncTask<Object, Void, Void> {

	@Override
	protected Void doInBackground(Object... params) {
		ControlledPrint controlledPrint = (ControlledPrint) params[3];
		HTTPUtil.postMetricsData((String) params[0], (String) params[1], (String) params[2],
				controlledPrint.getCaymanBaseUrl() + "/metrics", controlledPrint.asset,
				ControlledPrint.getProviderName(), controlledPrint.getHardwareId());
		return null;
	}
}

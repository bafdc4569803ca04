package com.hp.socialclick.util;

import android.content.Context;

import com.hp.socialclick.MainActivity;

public class ApplicationUtil {

	/**
	 * Ends the print library's work and the continuous ping.
	 */
	public static void exitApp(Context context) {
		MainActivity.getControlledPrint(context).exit();
		NetworkUtil.stopContinuousPing();
	}
}

package com.hp.socialclick.util;

import android.content.Intent;

public class DebugUtil {

	/**
	 * One line describing the intent: action, data and extras.
	 */
	public static String dataReceived(Intent intent) {
		if (intent == null) {
			return "Data received: no intent";
		}
		return String.format("Data received: action=%s, data=%s, extras=%s", intent.getAction(), intent.getDataString(),
				intent.getExtras() == null ? null : intent.getExtras().keySet());
	}
}

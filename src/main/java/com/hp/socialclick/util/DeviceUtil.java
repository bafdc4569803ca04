/*
 * Returns the print library's hardware id, but only after confirming that the platform reports an
 * ANDROID_ID for the device.
 */
package com.hp.socialclick.util;

import android.content.Context;
import android.provider.Settings;

import com.hp.controlledprint.util.Utilities;
import com.hp.socialclick.exceptions.NoDeviceIdException;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class DeviceUtil {

	/**
	 * The print library's hardware id; a device without ANDROID_ID can't print and throws
	 * NoDeviceIdException.
	 */
	public static String getHardwareId(Context context) throws NoSuchAlgorithmException, UnsupportedEncodingException, NoDeviceIdException {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null or empty ANDROID_ID becomes NoDeviceIdException before the print library is asked
		// to compute its own id from the context.
		if (androidId == null || androidId.isEmpty()) {
			throw new NoDeviceIdException();
		}
		return Utilities.getHardwareId(context);
	}
}

/*
 * Extends Throwable rather than Exception, so catch (Exception) blocks do not catch it.
 */
package com.hp.socialclick.exceptions;

public class NoDeviceIdException extends Throwable {
	public NoDeviceIdException() {
		super("Device does not have ANDROID_ID and can't be used to print.");
	}
}

/*
 * Six named application states, from validating through emailing a coupon, plus NONE.
 */
package com.hp.socialclick.enums;

public enum AppState {
	VALIDATING,
	SEARCHING,
	PRINTER_READY,
	PRINTING,
	EMAIL_MY_COUPON,
	NONE,
}

/*
 * Enumerates four URL kinds: survey, try-my-coupon, FAQ and desktop email.
 */
package com.hp.controlledprint.enums;

public enum UrlType
{
	SURVEY, TRY_MY_COUPON, FAQ, EMAIL_DESKTOP
}

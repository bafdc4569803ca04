/*
 * Checked exception whose message is just the offending coupon id.
 */
package com.hp.socialclick.exceptions;

public class InvalidCouponException extends Exception {
	public InvalidCouponException(String couponId) {
		super(couponId);
	}
}

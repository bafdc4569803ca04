/*
 * Checked exception whose message comes from the missing-coupon string resource, so constructing
 * it needs a non-null Context.
 */
package com.hp.socialclick.downloader.exception;

import android.content.Context;

import com.hp.socialclick.R;

public class MissingCouponIdException extends Exception {
    public MissingCouponIdException(Context context) {
        super(context.getString(R.string.missing_coupon));
    }
}

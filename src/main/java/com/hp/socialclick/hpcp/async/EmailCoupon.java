package com.hp.socialclick.hpcp.async;

import android.os.AsyncTask;
import android.util.Log;

import com.hp.socialclick.hpcp.http.HPCPHttpUtil;
import com.hp.socialclick.hpcp.interfaces.EmailCouponCallback;
import com.hp.socialclick.hpcp.model.EmailCouponRequest;
import com.hp.socialclick.hpcp.model.EmailCouponResult;

/**
 * Asks the coupon service to e-mail the coupon. Parameters, in HPCPProvider's order: Cayman base
 * url, EmailCouponRequest, EmailCouponCallback, provider id. The callback is called from the
 * background thread with true when the answer's status is "success".
 */
public class EmailCoupon extends AsyncTask<Object, Void, Void> {

    private static final String TAG = EmailCoupon.class.getSimpleName();

    @Override
    protected Void doInBackground(Object... params) {
        String caymanBaseUrl = (String) params[0];
        EmailCouponRequest emailCouponRequest = (EmailCouponRequest) params[1];
        EmailCouponCallback callback = (EmailCouponCallback) params[2];
        String providerId = (String) params[3];

        EmailCouponResult result = HPCPHttpUtil.emailCoupon(caymanBaseUrl, emailCouponRequest, providerId);
        Log.d(TAG, String.format("emailCoupon: %s %s", result.getStatus(), result.getMessage()));
        callback.sendEmailResult("success".equals(result.getStatus()));
        return null;
    }
}

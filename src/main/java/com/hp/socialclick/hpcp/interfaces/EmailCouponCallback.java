/*
 * Callback interface receiving a boolean outcome for a coupon email.
 */
package com.hp.socialclick.hpcp.interfaces;

public interface EmailCouponCallback {

    void sendEmailResult(boolean result);

}

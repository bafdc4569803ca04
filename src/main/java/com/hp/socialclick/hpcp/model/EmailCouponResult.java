package com.hp.socialclick.hpcp.model;

/**
 * Answer of the emailCoupon request; status "success" means the coupon was sent.
 */
public class EmailCouponResult {

    private String status;
    private String message;

    public EmailCouponResult(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

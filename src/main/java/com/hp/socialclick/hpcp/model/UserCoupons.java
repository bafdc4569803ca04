package com.hp.socialclick.hpcp.model;

/**
 * The user and coupons of a validated print token, parsed by Gson from the validate answer.
 */
public class UserCoupons {

    private String userId;
    private Coupon[] coupons;

    public String getUserId() {
        return userId;
    }

    public Coupon[] getCoupons() {
        return coupons;
    }
}

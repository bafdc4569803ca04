/*
 * Plain holder for the e-mail coupon request's user e-mail, print token and user id. Each field is
 * only set through its own setter; this class never reads them back.
 */
package com.hp.socialclick.hpcp.model;

/**
 * Body of the emailCoupon request, serialized by Gson.
 */
public class EmailCouponRequest {

    private String userEmail;
    private String printToken;
    private String userId;

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setPrintToken(String printToken) {
        this.printToken = printToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

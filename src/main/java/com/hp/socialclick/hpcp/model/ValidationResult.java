package com.hp.socialclick.hpcp.model;

/**
 * Outcome of a validate request: the HTTP code, the answer's status, and its message ("error") or
 * user coupons (any other status).
 */
public class ValidationResult {

    private int responseCode;
    private String status;
    private String message;
    private UserCoupons userCoupons;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserCoupons getUserCoupons() {
        return userCoupons;
    }

    public void setUserCoupons(UserCoupons userCoupons) {
        this.userCoupons = userCoupons;
    }
}

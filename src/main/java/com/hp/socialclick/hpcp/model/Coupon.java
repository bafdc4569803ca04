package com.hp.socialclick.hpcp.model;

/**
 * A coupon of the validated user, as the coupon service lists it.
 */
public class Coupon {

    private String id;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}

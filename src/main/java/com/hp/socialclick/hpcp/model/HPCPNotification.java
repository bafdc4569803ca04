package com.hp.socialclick.hpcp.model;

/**
 * Body of the notify request that reports a print's outcome, serialized by Gson.
 */
public class HPCPNotification {

    private String status;
    private String printToken;
    private String stack;
    private String userId;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPrintToken(String printToken) {
        this.printToken = printToken;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

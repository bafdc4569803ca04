package com.hp.socialclick.application;

import android.app.Application;

import io.branch.referral.Branch;

/**
 * Process-wide state of the app. Branch is set up here, so the activities can use
 * Branch.getInstance() without a context.
 */
public class SCCApplication extends Application {

    /**
     * Whether the app was opened for the first time from a Branch link, as Branch reports it.
     */
    private boolean firstSession;

    @Override
    public void onCreate() {
        super.onCreate();
        Branch.getInstance(this);
    }

    public void setFirstSession(boolean firstSession) {
        this.firstSession = firstSession;
    }
}

package com.hp.socialclick.urls.callback;

/**
 * Receives the FAQ url, null when there is none.
 */
public interface GetFaqCallback {

    void urlResult(String faqUrl);
}

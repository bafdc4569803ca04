package com.hp.socialclick.callback;

/**
 * Receives each answer of the continuous ping.
 */
public interface PingCallback {

    void pingResult(Boolean hasInternet);
}

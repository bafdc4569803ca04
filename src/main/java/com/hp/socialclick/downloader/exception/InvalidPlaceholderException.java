/*
 * Checked exception whose fixed message states that a context cannot be null.
 */
package com.hp.socialclick.downloader.exception;

public final class InvalidPlaceholderException extends Exception {

    public InvalidPlaceholderException() {
        super("Context can not be null");
    }
}

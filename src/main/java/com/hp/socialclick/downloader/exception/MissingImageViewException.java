/*
 * Checked exception with a fixed message about a missing ImageView reference.
 */
package com.hp.socialclick.downloader.exception;

public final class MissingImageViewException extends Exception {

    public MissingImageViewException() {
        super("Missing ImageView reference");
    }
}

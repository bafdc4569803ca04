/*
 * Callback interface receiving one boolean that tells whether a download finished.
 */
package com.hp.socialclick.downloader.interfaces;

public interface ThumbDownloadInterface {

    void onDownloadFinished(boolean isFinished);
}

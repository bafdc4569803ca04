package com.hp.socialclick.urls.async;

import android.os.AsyncTask;

import com.hp.socialclick.MainActivity;
import com.hp.socialclick.http.HttpUtil;
import com.hp.socialclick.urls.callback.CaymanPropertiesCallback;

/**
 * Fetches the discover properties of the app's stack. The callback is called from the background
 * thread: DynamicUrls releases its permit there, and getCaymanUrl may be waiting for it on the
 * main thread.
 */
public class SCCDiscoverCaymanProperties extends AsyncTask<CaymanPropertiesCallback, Void, Void> {

    @Override
    protected Void doInBackground(CaymanPropertiesCallback... callbacks) {
        callbacks[0].result(HttpUtil.fetchDiscoverProperties(MainActivity.getStackType().getUrl() + "/discover"));
        return null;
    }
}

package com.hp.socialclick.urls.callback;

import com.hp.socialclick.model.DynaUrls;
import com.hp.socialclick.model.Provider;

import java.util.ArrayList;

/**
 * Receives the dynamic urls and providers, both null when they could not be loaded.
 */
public interface DynamicUrlsCallback {

    void urlResult(DynaUrls dynaUrls, ArrayList<Provider> providers);
}

package com.hp.socialclick.urls.callback;

import com.hp.controlledprint.model.DiscoverValues;

/**
 * Receives the print stack's discover properties.
 */
public interface CaymanPropertiesCallback {

    void result(DiscoverValues discoverValues);
}

package com.hp.controlledprint.callback;

import java.util.Map;

/**
 * Provides the map with the key-value for the urls.
 */
public interface GetUrlCallback {
	/**
	 * Receives the looked-up URLs as a map from each key to its URL.
	 */
	void onResult(Map<String, String> map);
}

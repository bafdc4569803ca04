/*
 * Callback reporting whether internet access is available.
 */
package com.hp.socialclick.services;

public interface INetConnection {

	void internetResponse(boolean available);
}

/*
 * Watches connectivity broadcasts and remembers the previous status per receiver instance. When
 * the status moves from Wi-Fi to anything else and the receiving context is MainActivity, it
 * resets the app state and unregisters the broadcast. It then shows a connection-lost dialog and
 * starts continuous pinging.
 */
package com.hp.socialclick.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hp.socialclick.MainActivity;
import com.hp.socialclick.enums.AppState;
import com.hp.socialclick.util.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String NETWORK_TAG = NetworkChangeReceiver.class.getSimpleName();

    /**
     * Initial previous status; the first broadcast compares against this -100.
     */
    int lastStatus = -100;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        int status = NetworkUtil.getConnectivityStatus(context);

        Log.d(NETWORK_TAG,
                String.format(
                        "Last network status: %d, current network status: %d",
                        lastStatus, status));

        // check if the sender is the MainActivity
        if (context instanceof MainActivity) {
            MainActivity eventsContext = (MainActivity) context;

            // check for connection loss to show popup
            if ((lastStatus == NetworkUtil.TYPE_WIFI)
                    && (status != NetworkUtil.TYPE_WIFI)) {
                Log.d(NETWORK_TAG, "NETWORK_STATUS_NO_CONNECTION");

                // connection lost
                MainActivity.setAppState(AppState.NONE);
                eventsContext.unregisterBroadcast();
                eventsContext.showConnectionLostDialog();

                NetworkUtil.startContinuousPing(eventsContext);
            }
        } else {
            Log.d(NETWORK_TAG, "Context is not MainActivity");
        }

        // Updated on every broadcast, including those with a non-MainActivity context, so the next
        // comparison uses the latest status.
        lastStatus = status;
    }
}

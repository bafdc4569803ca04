/*
 * A broadcast receiver that only writes the received context and intent to the verbose log under
 * the jmwp tag; it keeps no state and starts no other work.
 */
package net.norvavan.jmwp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkStateReceiver extends BroadcastReceiver {
    private static final String TAG = "jmwp";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "NetworkStateReceiver::onReceive--context: " + context.toString());
        Log.v(TAG, "NetworkStateReceiver::onReceive--intent: " + intent.toString());
    }
}

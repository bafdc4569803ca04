package com.hp.socialclick.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.hp.controlledprint.callback.TimerInterval;
import com.hp.controlledprint.util.HTTPUtil;
import com.hp.socialclick.MainActivity;
import com.hp.socialclick.callback.PingCallback;
import com.hp.socialclick.services.INetConnection;
import com.hp.socialclick.timer.PingTimer;

import java.util.Timer;

/**
 * Connection state of the device and reachability of the print stack, once or as a continuous
 * ping.
 */
public class NetworkUtil {

	/** Values of getConnectivityStatus; NetworkChangeReceiver compares with TYPE_WIFI. */
	private static final int TYPE_NOT_CONNECTED = 0;
	public static final int TYPE_WIFI = 1;
	private static final int TYPE_MOBILE = 2;

	private static final long PING_INTERVAL = 3000; //In Milliseconds

	private static Timer pingTimer;

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo();
	}

	private static boolean isConnected(Context context, int type) {
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		return networkInfo != null && networkInfo.getType() == type && networkInfo.isConnected();
	}

	/**
	 * True when the connection in use is mobile data.
	 */
	public static boolean hasDataConnection(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	/**
	 * True when the connection in use is WiFi.
	 */
	public static boolean hasWifiConnection(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	public static int getConnectivityStatus(Context context) {
		if (hasWifiConnection(context)) {
			return TYPE_WIFI;
		} else if (hasDataConnection(context)) {
			return TYPE_MOBILE;
		}
		return TYPE_NOT_CONNECTED;
	}

	public static WifiInfo getWifiInfo(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConnectionInfo();
	}

	/**
	 * Answers on a background thread: true when WiFi is connected and the print stack answers the
	 * ping.
	 */
	public static void hasInternetConnectionFromWifi(Context context, final INetConnection netConnection) {
		final boolean hasWifi = hasWifiConnection(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				netConnection.internetResponse(hasWifi && ping());
			}
		}, "internet probe").start();
	}

	/**
	 * Pings the print stack every PING_INTERVAL and hands each answer to the callback, until
	 * stopContinuousPing. A new call replaces the running ping.
	 */
	public static synchronized void startContinuousPing(final PingCallback pingCallback) {
		stopContinuousPing();
		pingTimer = new Timer("continuous ping");
		pingTimer.schedule(new PingTimer(new TimerInterval() {
			@Override
			public void tick() {
				pingCallback.pingResult(ping());
			}
		}), PING_INTERVAL, PING_INTERVAL);
	}

	public static synchronized void stopContinuousPing() {
		if (pingTimer != null) {
			pingTimer.cancel();
			pingTimer = null;
		}
	}

	/**
	 * True when an HTTPS GET of the stack's /ping answers 200.
	 */
	private static boolean ping() {
		return HTTPUtil.getResponseBody(MainActivity.getStackType().getUrl() + "/ping") != null;
	}
}

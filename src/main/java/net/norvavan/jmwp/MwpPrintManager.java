package net.norvavan.jmwp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides the main interface to the Print Service.
 * 
 * First step: call start()
 * 
 * Second step: listen to printer changes
 * 
 * @see CoreApi
 */
public class MwpPrintManager implements PrinterListChangesListener, PrintProgressChangesListener, AllocateJobIdListener, StartupInfoListener {

	private static final String TAG = "jmwp";
	private static MwpPrintManager thePrintManager = null;
	public CoreApi coreApi;
	private static char[] charSet = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
	private Set<String> remainingRequiredOptions;
	private Set<String> forbiddenOptions;
	private String domainName;
	private String stackName;
	private boolean isProdStackType;
	private String providerName;

	/**
	 * Get the instance of MwpPrintManager used by the system.
	 *
	 * @param context Current context.
	 * @return The MwpPrintManager used by the system.
	 */
	public static MwpPrintManager getInstance(Context context) {
		// The first call creates the single instance; later calls return it and ignore their
		// arguments.
		if(thePrintManager == null)
			thePrintManager = new MwpPrintManager(context);
		return thePrintManager;
	}

	/**
	 * Get the instance of MwpPrintManager used by the system.
	 *
	 * @param context Current context.
	 * @return The MwpPrintManager used by the system.
	 */
	public static MwpPrintManager getInstance(Context context, boolean isProdStackType) {
		// Only the first call chooses the stack; a later isProdStackType is ignored once an
		// instance exists.
		if(thePrintManager == null)
			thePrintManager = new MwpPrintManager(context, isProdStackType);
		return thePrintManager;
	}

	/**
	 * Get the instance of MwpPrintManager used by the system.
	 *
	 * @return The MwpPrintManager used by the system.
	 */
	public static MwpPrintManager getInstance()
	{
		// Null until one of the Context overloads has run.
		return thePrintManager;
	}

	/**
	 * Defaults to the production stack.
	 */
	protected MwpPrintManager(Context context) {
		setup(context, true);
	}

	protected MwpPrintManager(Context context, boolean isProdStackType) {
		setup(context, isProdStackType);
	}

	public void upload(String jobId, Uri uri, MwpUploadCallback callback) {

		// Perform the operation asynchronously
		MwpUploadTask task = new MwpUploadTask(this, callback);
		task.execute(jobId, uri);
	}

	/**
	 * Send a job given a previously generated MwpPrintJob and printer IP.
	 * 
	 * @param job Existing MwpPrintJob.
	 * @param ip Printer IP to print to.
	 */
	public void sendJob(MwpPrintJob job, String ip) {
		job.sendJob(ip);
	}

	/**
	 * Blocking counterpart of upload; returns null if the upload or the JSON step throws.
	 */
	public MwpPrintJob _upload(String jobId, Uri uri) {
		MwpPrintJob printJob = null;

		try {
			JSONObject uploadJson = coreApi.upload(jobId, uri);
			// A missing url gives an empty string, not null.
			String assetId = uploadJson.optString("url");
			// Prefix the asset id with the provider name
			assetId = "asset-" + providerName + "-" + assetId;
			// e.g. providerName HP_MWP_SERVICE and url abc give asset-HP_MWP_SERVICE-abc.
			printJob = new MwpPrintJob(assetId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return printJob;
	}

	public List<Properties> getSortedPrinterProperties(boolean filterUnsupportedPrinters) {
		return coreApi.getSortedPrinterProperties(filterUnsupportedPrinters);
	}

	public List<MwpPrinter> getSortedPrinters(boolean filterUnsupportedPrinters) {
		return coreApi.getSortedPrinters(filterUnsupportedPrinters);
	}

	/**
	 * Initial instantiation, internal use only, use getInstance()
	 *
	 * @param context
	 * @param isProdStackType
	 */
	protected void setup(Context context, boolean isProdStackType) {
		coreApi = CoreApi.getInstance(context);
		remainingRequiredOptions = new HashSet<String>();
		forbiddenOptions = new HashSet<String>();
		this.isProdStackType = isProdStackType;
		// Both values can still be replaced by _suggestStack before start() reads them.
		stackName = isProdStackType ? "hqpub" : "hqqa";
		domainName = isProdStackType ? ".norvavan.net" : ".mobiledevprint.net";

		remainingRequiredOptions.add("providerName");
		remainingRequiredOptions.add("hardwareid");

		// Callers cannot set these through setOption and its siblings; start() sets clientid,
		// serverName and domainName itself through coreApi.
		forbiddenOptions.add("fast_fail");
		forbiddenOptions.add("clientid");
		forbiddenOptions.add("serverName");
		forbiddenOptions.add("domainName");

		// clientid is required yet forbidden, so only start() can satisfy it.
		remainingRequiredOptions.add("clientid");
		remainingRequiredOptions.add("username");

		// The handlers below are empty, so subclasses override the ones they need.
		coreApi.changeNotificationManager.registerPrinterListChangesListener(this);
		coreApi.changeNotificationManager.registerPrintProgressChangesListener(this);
		coreApi.changeNotificationManager.registerOnAllocateJobIdListener(this);
		coreApi.changeNotificationManager.registerStartupInfoListener(this);
	}

	/**
	 * Starts the Print Service with the options currently supplied.
	 *
	 * @see CoreApi
	 */
	public void start() {
		// Starts empty so the first getUniqueHardwareId call computes the id and the second reuses
		// it, giving clientid and hardwareid the same value.
		String hardwareId = "";
		if (remainingRequiredOptions.contains("clientid")) {
			hardwareId = getUniqueHardwareId(coreApi.context, hardwareId);
			// Goes to coreApi directly because setOption drops the forbidden clientid key.
			coreApi.setOption("clientid", hardwareId);
			optionHasBeenSet("clientid");
		}

		if (remainingRequiredOptions.contains("hardwareid")) {
			hardwareId = getUniqueHardwareId(coreApi.context, hardwareId);
			setOption("hardwareid", hardwareId);
		}

		if (remainingRequiredOptions.contains("providerName")) {
			// Default used only when no providerName was set before start().
			setOption("providerName", "HP_MWP_SERVICE");
		}

		if (remainingRequiredOptions.contains("username")) {
			// Username stays unset if no suitable account is found.
			getPrimaryAccount(coreApi.context);
		}

		// Read at start time, so a _suggestStack call made earlier takes effect here.
		coreApi.setOption("serverName", stackName);
		coreApi.setOption("domainName", domainName);
		coreApi.start();

		// Add a one-time 5 second delay before performing a network telemetry test.
		coreApi.runDelayed(5000, new Runnable() {
			public void run() {
				// Any failure is swallowed, and telemetry stops at the first one.
				try {
					// Get information about the current state of each network interface
					// and send the data in JSON format, with all double quotes
					// replaced by single quotes.
					try {
						ConnectivityManager connectivity = (ConnectivityManager) coreApi.context.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo[] allNetworks = connectivity.getAllNetworkInfo();

						JSONObject jsonResponse = new JSONObject();

						for (int i = 0; i < allNetworks.length; ++i) {
							Map<String, String> item = new HashMap<String, String>();
							// Null values are dropped, so that key is absent from the JSON.
							_setItemProperty(item, "state", allNetworks[i].getState().toString());
							_setItemProperty(item, "detailedState", allNetworks[i].getDetailedState().toString());
							_setItemProperty(item, "type", allNetworks[i].getTypeName());
							_setItemProperty(item, "subtype", allNetworks[i].getSubtypeName());
							_setItemProperty(item, "available", allNetworks[i].isAvailable() ? "true" : "false");
							_setItemProperty(item, "connected", allNetworks[i].isConnected() ? "true" : "false");

							JSONObject jsonItem = new JSONObject(item);
							// One message per interface, e.g. {'type':'WIFI','connected':'true'}.
							coreApi.sendImmediately("telemetry/network/wifiState", jsonItem.toString().replace("\"", "'"));
						}

						coreApi.sendImmediately("telemetry/network/multicastLockIsHeld", coreApi.lock.isHeld() ? "true" : "false");

						WifiManager wifiManager = (WifiManager) coreApi.context.getSystemService(Context.WIFI_SERVICE);
						int wifiState = wifiManager.getWifiState();

						// Sends the raw WifiManager state code, not a boolean.
						coreApi.sendImmediately("telemetry/network/wifiIsEnabled", "" + wifiState);

						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
						// String concatenation turns a null into the text null.
						coreApi.sendImmediately("telemetry/network/bssid", "" + wifiInfo.getBSSID());
						coreApi.sendImmediately("telemetry/network/ssid", "" + wifiInfo.getSSID());
						coreApi.sendImmediately("telemetry/network/clientMac", "" + wifiInfo.getMacAddress());
						coreApi.sendImmediately("telemetry/network/rssi", "" + wifiInfo.getRssi());

						JSONObject jsonBuild = new JSONObject();
						try {
							jsonBuild.put("MANUFACTURER", android.os.Build.MANUFACTURER);
							jsonBuild.put("MODEL", android.os.Build.MODEL);
							jsonBuild.put("PRODUCT", android.os.Build.PRODUCT);
							jsonBuild.put("CPU_ABI", android.os.Build.CPU_ABI);
							jsonBuild.put("CPU_ABI2", android.os.Build.CPU_ABI2);
						}
						catch (JSONException ex) {
							// We can ignore exceptions here
						}

						coreApi.sendImmediately("telemetry/network/build", jsonBuild.toString().replace("\"", "'"));
					}
					catch (Exception ex) {
						// Ignore exceptions here
					}
				}
				catch (Exception ex) {
					// NOP
				}
			}
		});
	}

	/**
	 * Forbidden keys are ignored without error. providerName is also kept here for the asset ids
	 * built in _upload.
	 */
	public void setOption(String key, String value) {
		if (!forbiddenOptions.contains(key)) {
			if (key.equals("providerName")) {
				providerName = value;
			}
			coreApi.setOption(key, value);
			optionHasBeenSet(key);
		}
	}

	public void setIntOption(String key, int value) {
		if (!forbiddenOptions.contains(key)) {
			coreApi.setIntOption(key, value);
			optionHasBeenSet(key);
		}
	}

	public void setFlag(String key, boolean value) {
		if (!forbiddenOptions.contains(key)) {
			coreApi.setFlag(key, value);
			optionHasBeenSet(key);
		}
	}

	public void clearFlag(String key) {
		if (!forbiddenOptions.contains(key)) {
			coreApi.clearFlag(key);
			optionHasBeenSet(key);
		}
	}

	/**
	 * Marks a required option as satisfied; any key ending in verbose also clears verbose.
	 */
	protected void optionHasBeenSet(String key) {
		remainingRequiredOptions.remove(key);
		if (key.endsWith("verbose")) {
			remainingRequiredOptions.remove("verbose");
		}
	}

	// PrinterChangesListener
	@Override
	public void onNewPrinterList() {}
	@Override
	public void onBeginPrinterListChanges() {}
	@Override
	public void onPrinterChanged(String ip, Properties printer) {}
	@Override
	public void onPrinterRemoved(String ip) {}
	@Override
	public void onEndPrinterListEnumeration() {}
	
	// PrintProgressChangesListener
	@Override
	public void onPrintJobProgress(String ip, int percentDone, int pagesDone, String jobId,
			String completionState, String jstatusUrl, String displayStatus) {}

	// AllocateJobIdListener
	@Override
	public void onAllocateJobId(String providerName, String jobStatusUrl) {}

	// StartupInfoListener
	@Override
	public void onStartupInfo(String clientId, String sessionId) {}

	@Override
	public void onEmit(String prefix, String json, String eventType, String eventKey) {}

	private static boolean isNullOrEmpty(String str) {
		return ((str == null) || str.isEmpty());
	}

	// Returns the given id if already set; otherwise a hash of the Android id, or a random string
	public static String getUniqueHardwareId(Context context, String  _hardwareId) {
		if (isNullOrEmpty(_hardwareId)) {
			String id = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID );
			String ret = id;
			if ((id == null) || id.equals("")) {
				// No Android id, so 64 random characters are used and the id changes each time it
				// is computed.
				ret = randomString(64);
			}
			else {
				String hwHash = null;
				try {
					MessageDigest md = MessageDigest.getInstance("SHA-512");
					byte[] digest = md.digest(id.getBytes("UTF-8"));
					// Encode the 64 byte digest as base64
					hwHash = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP | Base64.CRLF | Base64.NO_CLOSE);
					// SHA-512 gives 64 bytes, 86 base64 characters without padding; the first 64
					// characters are kept.
					hwHash = hwHash.substring(0, 64);
					// Replaces the URL-safe - and _ with 0, leaving 64 letters and digits.
					hwHash = hwHash.replaceAll("(-|_)", "0");
					ret = hwHash;
				}
				catch (NoSuchAlgorithmException e) {
					Log.e(TAG, e.getMessage(), e);
					ret = randomString(64);
				}
				catch (UnsupportedEncodingException e) {
					Log.e(TAG, e.getMessage(), e);
					ret = randomString(64);
				}
			}
			_hardwareId = ret;
		}

		return _hardwareId;
	}

	/**
	 * SecureRandom picks from the 36 lowercase letters and digits in charSet.
	 */
	private static String randomString(int digits)
	{
		Random random = new SecureRandom();

		char[] result = new char[digits];
		for (int i = 0; i < result.length; i++)
		{
			// picks a random index out of character set > random character
			int randomCharIndex = random.nextInt(charSet.length);
			result[i] = charSet[randomCharIndex];
		}

		return new String(result);
	}

	private void getPrimaryAccount(Context context) {
		try {
			String accountName = getPrimaryAccountName(context);
			if (accountName.length() > 0) {
				setOption("username", accountName);
			}
		}
		// Protective of no permissions, or inability to retrieve primary account
		catch (Exception ex) {
			// NOP
		}
	}

	/**
	 * Prefers a Google gmail account, otherwise the last e-mail-like account name; empty if none.
	 */
	public static String getPrimaryAccountName(Context context) {
		String accountName = "";
		Account[] accounts = AccountManager.get(context).getAccounts();
		// A gmail match ends the loop; other matching names overwrite each other, so the last
		// one wins.
		for (Account ac : accounts) {
			if (ac.name.matches(".*@gmail\\.com") && ac.type.matches(".*google.*")) {
				accountName = ac.name;
				break;
			}
			if (ac.name.matches(".*@.*\\.(com|net|org|gov|us)")) {
				accountName = ac.name;
			}
		}
		return accountName;
	}

	public void _setFastFail() {
		if (isProdStackType) {}
	}

	/**
	 * Unrecognised names are ignored. Only a pub suffix selects production; e.g. hqcnbqa gives
	 * stack hqcnbqa on the dev domain. Call before start().
	 */
	public void _suggestStack(String s) {
		if (s.endsWith("pub") ||
				s.endsWith("qa") ||
				s.endsWith("stg") ||
				s.endsWith("ext") ||
				s.endsWith("dev") ||
				s.startsWith("cnb") ||
				s.startsWith("hqcnb")) {
			isProdStackType = s.endsWith("pub");
			if (isProdStackType) {
				domainName = ".norvavan.net";
			}
			else {
				domainName = ".mobiledevprint.net";
			}
			stackName = s;
		}
	}

	/**
	 * Keeps null values out of the map.
	 */
	private static void _setItemProperty(Map<String, String> item, String name, String value) {
		if (value != null) {
			item.put(name, value);
		}
	}
}

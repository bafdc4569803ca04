/*
 * Wraps the print engine's Client singleton for the app: options, start, rescans, uploads and
 * immediate messages all pass straight to Client.getInstance(). The constructor registers
 * changeNotificationManager as the engine's native change listener. The printer list methods read
 * the stored attribute sets back from it, then filter, sort and convert them. A Wi-Fi multicast
 * lock is created along with the engine and acquired on start. A cached thread pool and a
 * single-thread scheduler are offered for background and delayed work.
 */
package net.norvavan.jmwp;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java side of the print engine (Client). Printers are kept by changeNotificationManager as
 * attribute sets keyed by IP, with the attributes ip, port, name, model, status and supported
 * (SUPPORTED or UNSUPPORTED).
 */
public class CoreApi {
	private static final String TAG = "jmwp";
	public Context context;
	public ChangeNotificationManager changeNotificationManager;
	public WifiManager.MulticastLock lock;
	/**
	 * Callers get this pool through getThreadPool; it creates threads as needed.
	 */
	private ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Every runDelayed task runs on this one thread, so delayed tasks never overlap.
	 */
	private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

	/**
	 * The engine is shared: this is SecureAssetPrintingApi's instance.
	 */
	public static CoreApi getInstance(Context context) {
		return SecureAssetPrintingApi.getInstance(context);
	}

	/**
	 * Protected so that the shared instance is reached through getInstance.
	 */
	protected CoreApi(Context context) {
		this.context = context;
		changeNotificationManager = new ChangeNotificationManager();
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		lock = wifiManager.createMulticastLock(TAG);
		// With reference counting off, one release frees the lock no matter how many times start
		// acquired it.
		lock.setReferenceCounted(false);
		// From here on, the engine's native change events land in changeNotificationManager, which
		// getSortedPrinterProperties reads.
		Client.getInstance().setNativeChangesListener(changeNotificationManager);
	}

	public void setOption(String key, String value) {
		Client.getInstance().setOption(key, value);
	}

	public void setIntOption(String key, int value) {
		Client.getInstance().setOption(key, Integer.toString(value));
	}

	/**
	 * Every option reaches the engine as a string, so flags become "true" or "false" and clearFlag
	 * equals setFlag(key, false).
	 */
	public void setFlag(String key, boolean value) {
		Client.getInstance().setOption(key, Boolean.toString(value));
	}

	public void clearFlag(String key) {
		Client.getInstance().setOption(key, Boolean.toString(false));
	}

	/**
	 * Holds the multicast lock for discovery and starts the engine, which scans for printers.
	 */
	public void start() {
		// The lock is acquired before the engine starts so that its first scan can already receive
		// multicast replies.
		lock.acquire();
		Client.getInstance().start();
	}

	public void reScan() {
		Client.getInstance().reScan();
	}

	public void runDelayed(long delayMillis, Runnable runnable) {
		// The task runs on the scheduler thread, not the main thread, and the delay counts from
		// this call.
		scheduler.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
	}

	public void sendImmediately(String topic, String message) {
		Client.getInstance().sendImmediately(topic, message);
	}

	/**
	 * Uploads the document at uri to the print server; the answer holds its id as "url".
	 */
	public JSONObject upload(String jobId, Uri uri) throws IOException, JSONException {
		// The whole document is read into memory before uploading, and the stream is closed even
		// if reading fails.
		InputStream in = context.getContentResolver().openInputStream(uri);
		ByteArrayOutputStream document = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			// Reading stops at end of stream, where read returns -1.
			for (int n; (n = in.read(buffer)) > 0;) {
				document.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		// The engine's reply must parse as a JSON object, otherwise JSONException reaches the
		// caller.
		return new JSONObject(Client.getInstance().upload(jobId, document.toByteArray()));
	}

	/**
	 * Printers by name (then IP); with filterUnsupportedPrinters only the supported ones.
	 */
	public List<Properties> getSortedPrinterProperties(boolean filterUnsupportedPrinters) {
		List<Properties> printers = new ArrayList<Properties>();
		for (Properties printer : changeNotificationManager.getPrinterList()) {
			// Without filtering every printer is kept; with filtering, a printer whose supported
			// value is missing or anything but SUPPORTED is dropped.
			if (!filterUnsupportedPrinters || "SUPPORTED".equals(printer.getProperty("supported"))) {
				printers.add(printer);
			}
		}
		Collections.sort(printers, new Comparator<Properties>() {
			public int compare(Properties a, Properties b) {
				int byName = a.getProperty("name", "").compareToIgnoreCase(b.getProperty("name", ""));
				return byName != 0 ? byName : a.getProperty("ip", "").compareTo(b.getProperty("ip", ""));
			}
		});
		return printers;
	}

	public List<MwpPrinter> getSortedPrinters(boolean filterUnsupportedPrinters) {
		List<MwpPrinter> printers = new ArrayList<MwpPrinter>();
		for (Properties properties : getSortedPrinterProperties(filterUnsupportedPrinters)) {
			MwpPrinter printer = new MwpPrinter();
			printer.ip = properties.getProperty("ip");
			// A missing port becomes 0; a non-numeric port throws NumberFormatException.
			printer.port = Integer.parseInt(properties.getProperty("port", "0"));
			printer.name = properties.getProperty("name");
			printer.ppdModel = properties.getProperty("model");
			printer.knownStatus = properties.getProperty("status");
			// A missing supported value is looked up as UNKNOWN; valueOf throws
			// IllegalArgumentException for any text that names no Supportedness constant.
			printer.supported = MwpPrinter.Supportedness.valueOf(properties.getProperty("supported", "UNKNOWN"));
			// is_supported mirrors supported and is true only for SUPPORTED.
			printer.is_supported = printer.supported == MwpPrinter.Supportedness.SUPPORTED;
			printers.add(printer);
		}
		return printers;
	}

	public ExecutorService getThreadPool() {
		return threadPool;
	}

	public void registerPrintProgressChangesListener(PrintProgressChangesListener listener) {
		changeNotificationManager.registerPrintProgressChangesListener(listener);
	}

	public void registerPrinterListChangesListener(PrinterListChangesListener listener) {
		changeNotificationManager.registerPrinterListChangesListener(listener);
	}
}

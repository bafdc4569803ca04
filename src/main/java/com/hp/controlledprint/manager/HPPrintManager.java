/*
 * Connects the SecureAssetPrintingApi's listener events to this library's callbacks. The
 * constructor registers the instance for both print-progress and printer-list events, so events
 * can arrive as soon as it is built. Printer-list events are only logged. A progress event is
 * either a scan-done marker, which is only logged, or it is handed to the Provider along with the
 * current PrintCallback. No progress is forwarded until setPrintCallback has stored a non-null
 * callback.
 */
package com.hp.controlledprint.manager;

import android.util.Log;

import com.hp.controlledprint.callback.PrintCallback;
import com.hp.controlledprint.provider.Provider;

import java.util.Properties;

import net.norvavan.jmwp.PrintProgressChangesListener;
import net.norvavan.jmwp.PrinterListChangesListener;
import net.norvavan.jmwp.SecureAssetPrintingApi;

public class HPPrintManager implements PrintProgressChangesListener, PrinterListChangesListener {

	private static final String TAG = HPPrintManager.class.getSimpleName();
	private PrintCallback printCallback;
	private Provider provider;

	/**
	 * Registration happens here, before any callback is set. Any progress events that arrive in
	 * that gap are dropped by the null check in onPrintJobProgress.
	 */
	public HPPrintManager(SecureAssetPrintingApi saPrintApi, Provider provider) {

		this.provider = provider;
		saPrintApi.registerPrintProgressChangesListener(this);
		saPrintApi.registerPrinterListChangesListener(this);
	}

	/**
	 * The callback can be replaced at any time, and later events go to the new one. Passing null
	 * stops all forwarding to the Provider.
	 */
	public void setPrintCallback(PrintCallback callback) {

		this.printCallback = callback;
	}

	/**
	 * None of the printer-list listener methods keep state or call anyone; each one only writes a
	 * verbose log line.
	 */
	@Override
	public void onNewPrinterList() {

		Log.v(TAG,"++++++++++++++++++++++++++++++++++++++++++ onNewPrinterList +++++++++++++++++++++++++++++++++++++++++++++++");
	}
	@Override
	public void onBeginPrinterListChanges() {

		Log.v(TAG,"++++++++++++++++++++++++++++++++++++++++++ onBeginPrinterListChanges +++++++++++++++++++++++++++++++++++++++++++++++");
	}
	@Override
	public void onPrinterChanged(String ip, Properties printer) {

		Log.v(TAG,"++++++++++++++++++++++++++++++++++++++++++ onPrinterChanged +++++++++++++++++++++++++++++++++++++++++++++++");
	}
	@Override
	public void onPrinterRemoved(String ip) {

		Log.v(TAG,"++++++++++++++++++++++++++++++++++++++++++ onPrinterRemoved +++++++++++++++++++++++++++++++++++++++++++++++");
	}
	@Override
	public void onEndPrinterListEnumeration() {

		Log.v(TAG,"++++++++++++++++++++++++++++++++++++++++++ onEndPrinterListEnumeration +++++++++++++++++++++++++++++++++++++++++++++++");
	}

	/**
	 * This does not override a listener method. It runs only when onPrintJobProgress sees the
	 * scan-done job status.
	 */
	public void onPrinterScanDone() {

		Log.v(TAG,"++++++++++++++++++++++++++++++++++++++++++ onPrinterScanDone +++++++++++++++++++++++++++++++++++++++++++++++");
	}

	/* (non-Javadoc)
	 * @see net.norvavan.jmwp.PrintProgressChangesListener#onPrintJobProgress(java.lang.String, int, int, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void onPrintJobProgress(String state, int numerator, int denominator, String message, String rawState, String jobId, String jobStatus) {
		
		Log.v(TAG,"++++++++++++++++++++++++++++++++++++++++++ onPrintJobProgress +++++++++++++++++++++++++++++++++++++++++++++++");
		// numerator, denominator and state are used only in this log line; they are never passed
		// on.
		Log.v(TAG, String.format("Printing status(%s,%s)(%d/%d): %s", state, rawState, numerator, denominator, message));
		// The comparison ignores case, but jobStatus must not be null or it throws. Scan-done
		// events never reach the Provider or the PrintCallback.
		if (jobStatus.equalsIgnoreCase("PRINTER_SCAN_DONE")) {
			
			onPrinterScanDone();
		} else {
			
			if (printCallback != null) {
				// Only rawState and message are forwarded. The Provider is responsible for turning
				// them into a PrintStatus for the callback.
				provider.onPrintJobProgress(rawState, message, printCallback);
			}
		}
	}
}

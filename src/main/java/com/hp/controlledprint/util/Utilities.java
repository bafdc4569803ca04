/*
 * Static helpers that pass through to the print engine's MwpPrintManager and
 * SecureAssetPrintingApi, copy its printers into the app's Printer model, and format calendars.
 */
package com.hp.controlledprint.util;

import android.content.Context;

import com.hp.controlledprint.model.Printer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.norvavan.jmwp.MwpPrintManager;
import net.norvavan.jmwp.MwpPrinter;
import net.norvavan.jmwp.SecureAssetPrintingApi;

public class Utilities {

	/**
	 * The same hardware id MwpPrintManager computes.
	 */
	public static String getHardwareId(Context context) {
		return MwpPrintManager.getUniqueHardwareId(context, null);
	}

	public static String getPrimaryAccount(Context context) {
		return MwpPrintManager.getPrimaryAccountName(context);
	}

	/**
	 * All printers the engine knows, supported or not, in its sorted order.
	 */
	public static List<Printer> getPrintersFromMario() {
		List<Printer> printers = new ArrayList<Printer>();
		// Every engine printer is copied field by field into a new Printer.
		for (MwpPrinter mwpPrinter : SecureAssetPrintingApi.getInstance().getSortedPrinters(false)) {
			Printer printer = new Printer();
			printer.setIpAddress(mwpPrinter.ip);
			printer.setPort(mwpPrinter.port);
			printer.setName(mwpPrinter.name);
			printer.setManufacturer(mwpPrinter.manufacturer);
			printer.setMac(mwpPrinter.mac);
			printer.setModel(mwpPrinter.ppdModel);
			printer.setKnownStatus(mwpPrinter.knownStatus);
			printer.setKnownEzStatus(mwpPrinter.knownEzStatus);
			printer.setIsSupported(mwpPrinter.is_supported);
			// The engine's enum is mapped by constant name, so a name without a matching
			// Printer.Supportedness constant throws IllegalArgumentException.
			printer.setSupported(Printer.Supportedness.valueOf(mwpPrinter.supported.name()));
			printers.add(printer);
		}
		return printers;
	}

	public static String formatCalendar(Calendar calendar, String format, String zone) {
		// A new formatter is made per call. Locale.US keeps month and day names and digits from
		// following the device locale, and an unknown zone id falls back to GMT.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone(zone));
		return dateFormat.format(calendar.getTime());
	}
}

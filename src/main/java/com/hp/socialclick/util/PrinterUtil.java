/*
 * Converts printer records between the Printer and PFUPrinter models, and edits Printer or
 * PFUPrinter lists in place. The converters copy field by field, and the list converters apply
 * them to each element in order. The list helpers identify a printer by its IP address: appendList
 * and appendPFUList skip incoming entries whose IP already appears (ignoring case),
 * setPrinterInFirstPosition matches IPs exactly, and removePrintersWithoutIP drops entries that
 * hasIP rejects.
 */
package com.hp.socialclick.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.support.annotation.Nullable;

import com.hp.controlledprint.model.Printer;
import com.hp.socialclick.model.PFUPrinter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class PrinterUtil {

	private static final String TAG = PrinterUtil.class.getSimpleName();

	/**
	 * Builds a new list in the same order as the input; an empty input gives an empty list.
	 */
	public static ArrayList<Printer> convertToPrinterList(List<PFUPrinter> printers) {
		ArrayList<Printer> convertedPrinterList = new ArrayList<Printer>();

		for (int i = 0; i <= printers.size() - 1; i++) {
			Printer p = convertToCPLPrinter(printers.get(i));
			convertedPrinterList.add(p);
		}

		return convertedPrinterList;
	}

	/**
	 * Each element goes through convertToPFUPrinter, so the Wi-Fi info is read once per printer at
	 * call time.
	 */
	public static ArrayList<PFUPrinter> convertToPFUPrinterList(List<Printer> printers, Context context) {
		ArrayList<PFUPrinter> convertedPrinterList = new ArrayList<PFUPrinter>();
		for (int i = 0; i < printers.size(); i++) {
			PFUPrinter p = convertToPFUPrinter(printers.get(i), context);
			convertedPrinterList.add(p);
		}

		return convertedPrinterList;
	}

	public static Printer convertToCPLPrinter(PFUPrinter defaultPrinter) {
		Printer printer = new Printer();
		printer.setIpAddress(defaultPrinter.ip);
		printer.setKnownEzStatus(defaultPrinter.knowEzStatus);
		printer.setKnownStatus(defaultPrinter.knowStatus);
		printer.setMac(defaultPrinter.macAddress);
		printer.setManufacturer(defaultPrinter.manufacturer);
		printer.setModel(defaultPrinter.model);
		printer.setName(defaultPrinter.name);
		printer.setPort(defaultPrinter.port);
		printer.setIsSupported(defaultPrinter.isSupported);
		// The enum comes from the same flag passed to setIsSupported: true gives SUPPORTED and
		// false gives UNSUPPORTED.
		printer.setSupported(defaultPrinter.isSupported ? Printer.Supportedness.SUPPORTED
				: Printer.Supportedness.UNSUPPORTED);

		return printer;
	}

	public static PFUPrinter convertToPFUPrinter(Printer printer, Context context) {
		PFUPrinter pfuPrinter = new PFUPrinter();
		// The id is not taken from the Printer; every converted record gets -1.
		pfuPrinter.id = -1;
		pfuPrinter.name = printer.getName();
		pfuPrinter.macAddress = printer.getMac();
		pfuPrinter.ip = printer.getIpAddress();
		pfuPrinter.knowEzStatus = printer.getKnownEzStatus();
		pfuPrinter.knowStatus = printer.getKnownStatus();
		pfuPrinter.manufacturer = printer.getManufacturer();
		pfuPrinter.model = printer.getModel();
		pfuPrinter.port = printer.getPort();

		// The SSID comes from the Wi-Fi connection that NetworkUtil reports when this runs, not
		// from the Printer, so the same printer converted on another network gets a different
		// SSID.
		WifiInfo wifi = NetworkUtil.getWifiInfo(context);
		pfuPrinter.ssid = wifi.getSSID();
		pfuPrinter.isSupported = printer.getIsSupported();

		return pfuPrinter;
	}

	public static void removePrintersWithoutIP(@Nullable List<Printer> printers) {

		if (printers != null) {

			List<Integer> indexArray = new ArrayList<Integer>();

			// Indexes are collected from the end backwards, so each removal never shifts a
			// position still waiting to be removed. For example, bad entries at 1 and 3 are
			// removed as 3, then 1.
			for (int i = printers.size() - 1; i >= 0; i--) {
				if (!hasIP(printers.get(i))) {
					indexArray.add(i);
				}
			}

			// x is an int, so remove(int) drops the entry at that position rather than matching an
			// Integer value.
			for (int x : indexArray) {
				printers.remove(x);
			}
		}
	}

	public static void setSupportedInFirstPosition(List<Printer> printers) {
		// The list must hold at least one entry, because get(0) throws on an empty list. If the
		// head is not SUPPORTED, only the first SUPPORTED entry after it moves to the front, and
		// the rest keep their order: [U, U, S1, S2] becomes [S1, U, U, S2].
		if (printers.get(0).getSupported() != Printer.Supportedness.SUPPORTED) {
			int supportedIndex = -1;
			for (int i = 1; i < printers.size(); i++) {
				if (printers.get(i).getSupported() == Printer.Supportedness.SUPPORTED) {
					supportedIndex = i;
					break;
				}
			}

			if (supportedIndex != -1) {
				Printer p = printers.remove(supportedIndex);
				printers.add(0, p);
			}
		}
	}

	public static void setPrinterInFirstPosition(List<Printer> printers, Printer p) {

		// Requires a non-empty list and non-null IPs on the head and on p. When a later entry has
		// p's IP, that entry is dropped and p itself goes to index 0, so the list then holds the
		// caller's object. If p's IP is absent, nothing changes.
		if (!printers.get(0).getIpAddress().equals(p.getIpAddress())) {
			int printerIndex = -1;
			for (int i = 1; i < printers.size(); i++) {
				if (printers.get(i).getIpAddress().equals(p.getIpAddress())) {
					printerIndex = i;
					break;
				}
			}

			if (printerIndex != -1) {
				printers.remove(printerIndex);
				printers.add(0, p);
			}
		}
	}

	public static boolean hasIP(Printer p) {
		// A null, empty or whitespace-only address counts as no IP.
		return p.getIpAddress() != null && !p.getIpAddress().trim().isEmpty();
	}

	public static void appendPFUList(List<PFUPrinter> printers, List<PFUPrinter> newPrinters) {
		// First, remove duplicated printers.
		List<PFUPrinter> diffList = new ArrayList<PFUPrinter>();

		// diffList has all printers from newPrinters that are not repeated in
		// printers
		ListIterator<PFUPrinter> iterator = newPrinters.listIterator();
		while (iterator.hasNext()) {
			PFUPrinter printer = iterator.next();

			// Each new printer is checked only against the original list, because diffList is
			// added after the loop. Two entries in newPrinters with the same new IP are therefore
			// both appended.
			if (PrinterUtil.getPFUPrinterIndex(printers, printer) == -1) {
				diffList.add(printer);
			}
		}

		// Second, save in printers the printers in diffList
		printers.addAll(diffList);
	}

	public static int getPFUPrinterIndex(List<PFUPrinter> printers, PFUPrinter printer) {
		for (int i = 0; i < printers.size(); i++) {
			// printer.ip must not be null, because equalsIgnoreCase is called on it; a null ip
			// inside the list simply doesn't match.
			if (printer.ip.equalsIgnoreCase(printers.get(i).ip)) {
				return i;
			}
		}

		return -1;
	}

	public static void appendList(List<Printer> printers, List<Printer> news) {
		// Skip printers whose IP is already in the list.
		for (Printer printer : news) {
			// Unlike appendPFUList, each addition is visible to the next check, so an IP repeated
			// within news is added only once.
			if (getPrinterIndex(printers, printer) == -1) {
				printers.add(printer);
			}
		}
	}

	private static int getPrinterIndex(List<Printer> printers, Printer printer) {
		for (int i = 0; i < printers.size(); i++) {
			// This uses the same case-insensitive IP match as getPFUPrinterIndex, and printer's IP
			// must not be null.
			if (printer.getIpAddress().equalsIgnoreCase(printers.get(i).getIpAddress())) {
				return i;
			}
		}

		return -1;
	}

}

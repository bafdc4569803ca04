/*
 * Checks three rules of the print library: how PrintJobAttributes builds its sub-path, how
 * ChangeNotificationManager.sendMessage resolves numbered dictionary entries into listener calls,
 * and how MwpPrintManager sorts, filters and drops printers. The dispatch and printer tests share
 * MwpPrintManagerTest.waitFor to wait for results that arrive on other threads.
 */
package net.norvavan.jmwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInPrinter;

@RunWith(RobolectricTestRunner.class)
public class JmwpRulesTest {

	@Test
	public void subPathJoinsSizeBleedAndAttributes() {
		PrintJobAttributes attributes = new PrintJobAttributes();
		// Attributes alone do not change the path: it stays /typeofprint-unknown until a bleed is
		// set.
		assertEquals("/typeofprint-unknown", attributes.getSubPath());
		attributes.setAttribute("copies", "2");
		assertFalse(attributes.isEmpty());
		assertEquals("/typeofprint-unknown", attributes.getSubPath());
		attributes.setBorderless();
		// Once borderless is set, the path is fb/ followed by the attribute as name-value, and a
		// size then goes in front.
		assertEquals("fb/copies-2", attributes.getSubPath());
		attributes.setSize(PrintJobAttributes._4x6);
		assertEquals("4x6/fb/copies-2", attributes.getSubPath());
		// accumulate joins parts with '/' and leaves out a null or empty part.
		assertEquals("4x6", PrintJobAttributes.accumulate("4x6", null));
		assertEquals("br", PrintJobAttributes.accumulate("", "br"));
	}

	@Test
	public void sendMessageDispatchesOnlyResolvedCallsWithTheirParameterCount() throws Exception {
		ChangeNotificationManager manager = new ChangeNotificationManager();
		List<String> progress = new CopyOnWriteArrayList<String>();
		manager.registerPrintProgressChangesListener((ip, done, pages, message, state, jobId, status) ->
				progress.add(ip + "," + done + "," + pages + "," + message + "," + state + "," + jobId + "," + status));
		// Maps number keys to strings; sendMessage's arguments refer to these keys.
		manager.setDictionaryItems("{\"1\":\"onPrinterAttribute\",\"2\":\"127.0.0.9\",\"3\":\"name\",\"4\":\"Desk\","
				+ "\"5\":\"onPrintJobProgress\",\"6\":\"\",\"7\":\"PRINTING\",\"8\":\"job1\",\"9\":\"noSuchCall\"}");
		// As these asserts show, the first argument names the call and the second is a count of
		// key arguments. Key 99 does not exist, and key 9 names no known call.
		assertFalse(manager.sendMessage(99, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		assertFalse(manager.sendMessage(9, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		assertFalse(manager.sendMessage(1, 3, 2, 3, 99, 0, 0, 0, 0, 0));
		assertFalse(manager.sendMessage(1, 2, 2, 3, 0, 0, 0, 0, 0, 0));
		// A count of 4 is refused, and nothing reached the printer list from any refused call.
		assertFalse(manager.sendMessage(5, 4, 2, 6, 7, 8, 0, 0, 0, 0));
		assertTrue(manager.getPrinterList().isEmpty());
		// Keys 2, 3 and 4 resolve to the printer's address, name and Desk, setting that printer's
		// name property.
		assertTrue(manager.sendMessage(1, 3, 2, 3, 4, 0, 0, 0, 0, 0));
		assertEquals("Desk", manager.getPrinterList().get(0).getProperty("name"));
		manager.onRemovePrinterAttribute("127.0.0.9", "name");
		assertEquals(null, manager.getPrinterList().get(0).getProperty("name"));
		// Count 5 takes keys 2, 6, 7, 8 and 7 as address, message, state, job and status; the next
		// numbers, 40 and 1, arrive as done and pages.
		assertTrue(manager.sendMessage(5, 5, 2, 6, 7, 8, 7, 40, 1, 0));
		// The listener is called on another thread, hence the wait.
		MwpPrintManagerTest.waitFor(() -> !progress.isEmpty());
		assertEquals("[127.0.0.9,40,1,,PRINTING,job1,PRINTING]", progress.toString());
	}

	@Test
	public void printersAreSortedByNameFilteredBySupportAndDroppedWhenGone() throws Exception {
		File setting = File.createTempFile("printers", ".properties");
		// Three printers, one unsupported, with names that differ in their first letter.
		Files.write(setting.toPath(), ("127.0.0.31=zeta;Z 1;supported\n127.0.0.32=Alpha;A 1;unsupported\n"
				+ "127.0.0.33=Mid;M 1;supported\n").getBytes("UTF-8"));
		System.setProperty("standin.printers", setting.getPath());
		StandInPrinter.startAll();
		MwpPrintManager manager = MwpPrintManager.getInstance(RuntimeEnvironment.getApplication());
		manager.start();
		MwpPrintManagerTest.waitFor(() -> manager.getSortedPrinters(false).size() == 3);
		// Listed in name order when filtering is off; with true, only supported printers remain.
		assertEquals("[Alpha, Mid, zeta]", names(manager.getSortedPrinters(false)));
		assertEquals("[Mid, zeta]", names(manager.getSortedPrinters(true)));
		StandInPrinter.stopAll();
		// After the printers stop, a rescan drops them from the list.
		manager.coreApi.reScan();
		MwpPrintManagerTest.waitFor(() -> manager.getSortedPrinters(false).isEmpty());
	}

	private static String names(List<MwpPrinter> printers) {
		List<String> names = new ArrayList<String>();
		for (MwpPrinter printer : printers) {
			names.add(printer.name);
		}
		return names.toString();
	}
}

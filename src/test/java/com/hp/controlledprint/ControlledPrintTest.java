/*
 * Robolectric tests of ControlledPrint against a local print stack server and local printers, both
 * started before each test. They cover init succeeding or failing, printer search ticks, a print's
 * path from token to printer, and status text conversion. One ControlledPrint is kept in a static
 * field, so later tests run on the state earlier ones leave. Asynchronous results are gathered in
 * thread-safe lists and polled by waitFor, which drains the main looper between checks.
 */
package com.hp.controlledprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hp.controlledprint.enums.InitStatus;
import com.hp.controlledprint.enums.PrintingStatus;
import com.hp.controlledprint.enums.StackType;
import com.hp.controlledprint.model.PrintStatus;
import com.hp.controlledprint.model.Printer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PrintStackServer;
import standin.StandInPrinter;

@RunWith(RobolectricTestRunner.class)
public class ControlledPrintTest {
	private static final String TOKEN = "GOOD1";
	/**
	 * Static and created only once, so every test's init, search and print act on the same
	 * instance.
	 */
	private static ControlledPrint cp;

	@Before
	public void setUp() {
		// Both servers are started before every test because one test stops the print stack server
		// partway through.
		PrintStackServer.start();
		StandInPrinter.startAll();
		if (cp == null) {
			cp = new ControlledPrint(RuntimeEnvironment.getApplication());
		}
	}

	static void waitFor(BooleanSupplier condition) {
		// The condition gets 15 seconds. Each round runs pending main-looper work, so callbacks
		// posted there get delivered, then sleeps 20 ms.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			// Fails the test once the deadline passes while the condition is still false.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private List<InitStatus> init(String provider) {
		List<InitStatus> results = new CopyOnWriteArrayList<InitStatus>();
		// The callback appends each status it is given; the list must still be empty right after
		// init returns, which shows the answer comes asynchronously.
		cp.init(StackType.PROD, TOKEN, provider, results::add);
		assertTrue(results.isEmpty());
		waitFor(() -> !results.isEmpty());
		return results;
	}

	private List<Printer> search() {
		List<List<Printer>> ticks = new CopyOnWriteArrayList<List<Printer>>();
		// A short interval so that several ticks arrive well within waitFor's limit.
		cp.setSearchPrintersUpdateInterval(1);
		cp.startSearchPrinters(ticks::add);
		// Waits for at least three ticks, the last one listing both printers; search then calls
		// exit, so each test that searches ends the scan itself.
		waitFor(() -> ticks.size() >= 3 && ticks.get(ticks.size() - 1).size() == 2);
		cp.exit();
		return ticks.get(ticks.size() - 1);
	}

	@Test
	public void initReportsOkAfterDiscoveryAndProviderValidation() {
		// A known provider yields OK, sets the discovered base url and registers the token with
		// the server.
		assertEquals(InitStatus.Status.OK, init("HP_CP").get(0).getStatus());
		assertEquals("https://prod.print-stack.example", cp.getCaymanBaseUrl());
		assertTrue(PrintStackServer.printTokens().contains(TOKEN));
	}

	@Test
	public void initReportsErrorForUnknownProviderOrFailingDiscover() {
		// The token count is taken first so the test can show that an unknown provider fails
		// without registering a print token.
		int tokens = PrintStackServer.printTokens().size();
		assertEquals(InitStatus.Status.ERROR, init("NO_SUCH_PROVIDER").get(0).getStatus());
		assertEquals(tokens, PrintStackServer.printTokens().size());
		// With the server stopped, discovery fails and init reports ERROR again.
		PrintStackServer.stop();
		assertEquals(InitStatus.Status.ERROR, init("HP_CP").get(0).getStatus());
	}

	@Test
	public void searchReportsPrintersOnEachTick() {
		List<String> found = new ArrayList<String>();
		for (Printer printer : search()) {
			found.add(printer.toString());
		}
		// Each printer prints as name, IP and support, in the order search returned them.
		assertEquals("[Office Printer 127.0.0.21 SUPPORTED, Old Printer 127.0.0.22 UNSUPPORTED]", found.toString());
	}

	@Test
	public void printReachesThePrinterThroughProviderAndNeedsAnAsset() throws Exception {
		init("HP_CP");
		Printer office = search().get(0);
		List<PrintingStatus> states = new CopyOnWriteArrayList<PrintingStatus>();
		// A null asset is refused at once with INCORRECT_PARAMETERS, before any job is sent.
		cp.asset = null;
		cp.print(office, (PrintStatus s) -> states.add(s.getState()));
		assertEquals("[INCORRECT_PARAMETERS]", states.toString());
		states.clear();
		cp.asset = TOKEN;
		int jobs = StandInPrinter.jobs().size();
		cp.print(office, (PrintStatus s) -> states.add(s.getState()));
		// Waits for both the SUCCESS state and the success metric, since the metric may arrive
		// later.
		waitFor(() -> states.contains(PrintingStatus.SUCCESS) && PrintStackServer.metrics().toString().contains("COUPON_DOCUMENT_PRINT_SUCCESS"));
		assertEquals("[FORMATTING_JOB, PRINTING, SUCCESS]", states.toString());
		assertEquals(jobs + 1, StandInPrinter.jobs().size());
		// The new job file is read as ISO-8859-1 so that each byte maps to one character, and it
		// must begin with the PDF header.
		assertTrue(new String(Files.readAllBytes(StandInPrinter.jobs().get(jobs).toPath()), "ISO-8859-1").startsWith("%PDF"));
		assertTrue(PrintStackServer.metrics().toString().contains("COUPON_DOCUMENT_PRINT_REQUESTED"));
	}

	@Test
	public void convertMatchesStatusTextsIgnoringCase() {
		// Pairs of input text and expected constant: case is ignored, "DONE" counts as success,
		// and "Finishing" without the dots matches nothing.
		String[][] cases = {{"success", "SUCCESS"}, {"DONE", "SUCCESS"}, {"formatting print job", "FORMATTING_JOB"},
				{"Canceling Printing", "CANCELLING"}, {"finishing...", "FINISHING"}, {"UPSTREAM_ERROR", "UPSTREAM_ERROR"},
				{"PRINTER_ERROR", "GENERIC_ERROR"}, {"Finishing", "UNIDENTIFIED_STATUS"}};
		for (String[] c : cases) {
			// The input text serves as the assertion message, naming the failing case.
			assertEquals(c[0], c[1], PrintingStatus.convert(c[0]).name());
		}
	}
}

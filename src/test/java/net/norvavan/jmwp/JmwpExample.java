/*
 * Uses the print service as a library: it starts it, lists the printers it finds, uploads a small
 * PDF and sends it to the first supported printer. All progress arrives through one listener that
 * turns each callback into a string and adds it to a queue. The main thread polls that queue,
 * first for the end of the scan and later for the job's outcome. In the end it prints the newest
 * job file that StandInPrinter received.
 */
package net.norvavan.jmwp;

import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PrintStackServer;
import standin.StandInPrinter;

/**
 * jmwp as a library, against the stand-ins (print server, printers): start the print service,
 * list the printers it finds, upload a document and send it to a printer.
 * Run: mvn -q test -Dtest=JmwpExample
 */
@RunWith(RobolectricTestRunner.class)
public class JmwpExample {

	@Test
	public void run() throws Exception {
		PrintStackServer.start();
		StandInPrinter.startAll();

		MwpPrintManager manager = MwpPrintManager.getInstance(RuntimeEnvironment.getApplication());
		manager.setOption("providerName", "HP_MWP_SERVICE");
		BlockingQueue<String> progress = new LinkedBlockingQueue<String>();
		// The string is the status, followed by the message in parentheses when the message is not
		// empty.
		manager.coreApi.registerPrintProgressChangesListener((ip, done, pages, message, state, jobId, status) ->
				progress.add(status + (message.isEmpty() ? "" : " (" + message + ")")));
		manager.start();
		String event;
		do {
			// Stops at PRINTER_SCAN_DONE, or when poll returns null after 15 s with no event.
			event = progress.poll(15, TimeUnit.SECONDS);
		} while (event != null && !event.equals("PRINTER_SCAN_DONE"));
		List<MwpPrinter> printers = manager.getSortedPrinters(false);
		for (MwpPrinter printer : printers) {
			System.out.println("printer: " + printer.ip + "  " + printer.name + "  " + printer.ppdModel + "  " + printer.supported);
		}

		File document = File.createTempFile("jmwp-example", ".pdf");
		// A tiny PDF written to a temp file and uploaded from its file Uri.
		Files.write(document.toPath(), "%PDF-1.4\n% a page from the jmwp example\n%%EOF\n".getBytes("UTF-8"));
		MwpPrintJob job = manager._upload("example-1", Uri.fromFile(document));
		System.out.println("asset id: " + job.asset);

		// The first printer of the list with true passed; an empty list throws here.
		MwpPrinter printer = manager.getSortedPrinters(true).get(0);
		System.out.println("sending to " + printer.ip + " (" + printer.name + ")");
		manager.sendJob(job, printer.ip);
		do {
			// Stops at a status starting with Success, one containing ERROR, or 15 s of silence;
			// that last case prints "progress: null".
			event = progress.poll(15, TimeUnit.SECONDS);
			System.out.println("progress: " + event);
		} while (event != null && !event.startsWith("Success") && !event.contains("ERROR"));
		List<File> jobs = StandInPrinter.jobs();
		// The last file in jobs() is taken as the one this run sent.
		File arrived = jobs.get(jobs.size() - 1);
		System.out.println("arrived at the printer: " + arrived + " (" + arrived.length() + " bytes)");
	}
}

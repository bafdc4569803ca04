package net.norvavan.jmwp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PrintStackServer;
import standin.StandInPrinter;

@RunWith(RobolectricTestRunner.class)
public class MwpPrintManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		PrintStackServer.start();
		StandInPrinter.startAll();
	}

	/**
	 * Polls for up to 15 seconds and fails the test on timeout; each round runs the tasks queued
	 * on the Robolectric main looper, so results delivered there can arrive.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private Uri document(byte[] bytes) throws Exception {
		File file = File.createTempFile("doc", ".pdf");
		Files.write(file.toPath(), bytes);
		return Uri.fromFile(file);
	}

	@Test
	public void uploadedDocumentIsSentToThePrinter() throws Exception {
		MwpPrintManager manager = MwpPrintManager.getInstance(context);
		manager.setOption("providerName", "Acme");
		manager.start();
		waitFor(() -> manager.getSortedPrinters(true).size() == 1);
		// nanoTime makes the content unique per run, so the final byte comparison cannot match a
		// document stored by an earlier job.
		byte[] bytes = ("%PDF-1.4 upload " + System.nanoTime()).getBytes("UTF-8");
		AtomicReference<MwpPrintJob> job = new AtomicReference<MwpPrintJob>();
		manager.upload("job-1", document(bytes), job::set);
		waitFor(() -> job.get() != null);
		assertTrue(job.get().asset, job.get().asset.matches("asset-Acme-.+"));

		List<String> states = new CopyOnWriteArrayList<String>();
		manager.coreApi.registerPrintProgressChangesListener((ip, done, pages, message, state, jobId, status) -> {
			// Reports with an empty state are skipped, so only the job's own states are compared.
			if (!state.isEmpty()) {
				states.add(state);
			}
		});
		// jobs() lists stored documents oldest first and lasts for the whole JVM, so this job's
		// file lands at this index.
		int jobs = StandInPrinter.jobs().size();
		manager.sendJob(job.get(), manager.getSortedPrinters(true).get(0).ip);
		waitFor(() -> states.contains("Success"));
		assertEquals("[Formatting print job, PRINTING, Success]", states.toString());
		assertArrayEquals(bytes, Files.readAllBytes(StandInPrinter.jobs().get(jobs).toPath()));
	}

	@Test
	public void forbiddenOptionsAreIgnoredAndRequiredOnesDefaulted() throws Exception {
		MwpPrintManager manager = new MwpPrintManager(context) {};
		manager.start();
		manager.setOption("serverName", "nowhere");
		manager.setOption("domainName", ".invalid");
		// With serverName and domainName pointed at unreachable names, a successful upload shows
		// they were ignored; an asset carrying the default provider name shows the missing
		// providerName was defaulted.
		MwpPrintJob job = manager._upload("job-2", document("%PDF-1.4".getBytes("UTF-8")));
		assertTrue(job.asset, job.asset.matches("asset-HP_MWP_SERVICE-.+"));
	}
}

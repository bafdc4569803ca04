/*
 * Per-job progress callback; MwpPrintManager registers itself for it but ignores it.
 */
package net.norvavan.jmwp;

public interface PrintProgressChangesListener {
	public void onPrintJobProgress(String printerIp, int percentDone, int pagesDone, String jobId, String completionState, String jstatusUrl, String displayStatus);
}

package net.norvavan.jmwp;

/**
 * A print job for one asset (a coupon print token or an uploaded document's asset id).
 */
public class MwpPrintJob {
	public String asset;

	public MwpPrintJob(String asset) {
		this.asset = asset;
	}

	public void print(PrinterStats printer) {
		sendJob(printer.ip);
	}

	/**
	 * Sends the asset as print token to the print server; true when the server accepts it.
	 */
	public boolean sendPrintToken() {
		return Client.getInstance().sendPrintToken(asset);
	}

	/**
	 * Queues the job for the printer at ip; progress comes through PrintProgressChangesListener.
	 */
	public void sendJob(String ip) {
		Client.getInstance().sendJob(asset, ip);
	}
}

package net.norvavan.jmwp;

/**
 * This interface provides a callback function for upload tasks.
 * 
 */
public interface MwpUploadCallback {
	/**
	 * Receives the print job built for an upload.
	 */
	public void callback(MwpPrintJob j);
}

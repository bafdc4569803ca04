package net.norvavan.jmwp;

import java.util.Properties;

/**
 * Listener for the printer change events using new language
 * @see CoreApi
 * @see MwpPrintManager
 */
public interface PrinterListChangesListener {
	public void onNewPrinterList();
	public void onBeginPrinterListChanges();
	/**
	 * Each change carries all of a printer's attributes as one Properties object.
	 */
	public void onPrinterChanged(String ip, Properties attributes);
	public void onPrinterRemoved(String ip);
	public void onEndPrinterListEnumeration();
}

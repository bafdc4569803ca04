package net.norvavan.jmwp;

/**
 * Listener for the printer change events using old language
 * 
 * @see CoreApi
 */
public interface PrinterAttributeChangesListener {
	/**
	 * Raw per-attribute events, where each printer is identified by its IP address.
	 */
	public void onNewPrinterList();
	public void onBeginPrinterChanges();
	public void onRemovePrinter(String ip);
	public void onPrinterAttribute(String ip, String group, String text);
	public void onRemovePrinterAttribute(String ip, String group);
	public void onEndPrinterEnumeration();
}

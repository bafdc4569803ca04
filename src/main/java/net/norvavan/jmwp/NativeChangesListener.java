package net.norvavan.jmwp;

/**
 * A JNI interface so that the native code can communicate with internal Java code.
 * 
 */
public interface NativeChangesListener {
	/**
	 * Same printer events as PrinterAttributeChangesListener, plus job progress, bootstrap and
	 * messaging. Attributes arrive as group and text strings keyed by printer IP.
	 */
	public void onNewPrinterList();
	public void onBeginPrinterChanges();
	public void onRemovePrinter(String ip);
	public void onPrinterAttribute(String ip, String group, String text);
	public void onRemovePrinterAttribute(String ip, String group);
	public void onEndPrinterEnumeration();
	public void onPrintJobProgress(String ip, int percentDone, int pagesDone, String jobId, String completionState, String jstatusUrl, String displayStatus);
	public void onBootstrap();
	public boolean sendMessage(int seq, int id, int port, int count, int namespaceLen, int msgLen, int pingSequenceNum, int maxSectionLen, int maxMessageLen, int transactionId);
	public void setDictionaryItems(String data);
}

/*
 * Declares the callbacks that native code uses to reach Java code: printer list and attribute
 * changes, print job progress, a bootstrap signal, message sending and dictionary data. The
 * printer methods match PrinterAttributeChangesListener, and onPrintJobProgress has
 * PrintProgressChangesListener's signature.
 */
package net.norvavan.jmwp;

/**
 * A JNI interface so that the native code can communicate with internal Java code.
 * 
 */
public interface NativeChangesListener {
	public void onNewPrinterList();
	public void onBeginPrinterChanges();
	public void onRemovePrinter(String ip);
	public void onPrinterAttribute(String ip, String group, String text);
	public void onRemovePrinterAttribute(String ip, String group);
	public void onEndPrinterEnumeration();
	public void onPrintJobProgress(String ip, int percentDone, int pagesDone, String jobId, String completionState, String jstatusUrl, String displayStatus);
	public void onBootstrap();
	public boolean sendMessage(int functionName, int numberParams, int string1, int string2, int string3, int string4, int string5, int string6, int string7, int string8);
	public void setDictionaryItems(String data);
}

/*
 * Startup client and session ids, plus emitted events; MwpPrintManager ignores both.
 */
package net.norvavan.jmwp;

public interface StartupInfoListener {
	public void onStartupInfo(String clientId, String sessionId);

	public void onEmit(String prefix, String json, String eventType, String eventKey);
}

/*
 * Callback that receives the list of printers found when a scan completes.
 */
package com.hp.controlledprint.callback;

import com.hp.controlledprint.model.Printer;

import java.util.List;

public interface SearchPrintersCallback {

	public void scanDone(List<Printer> listPrinters);
}

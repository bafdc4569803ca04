package com.hp.controlledprint.callback;

import com.hp.controlledprint.model.PrintStatus;

/**
 * This interface is used to handle the job print status and the errors
 */
public interface PrintCallback {

	/**
	 * Receives each status change of a print job, errors included.
	 */
	void PrintProgress(PrintStatus printStatus);
}

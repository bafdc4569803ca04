package com.hp.controlledprint.callback;

import com.hp.controlledprint.model.ValidateProviderStatus;

/**
 * This interface is used to handle the validation of the job
 */
public interface ValidateProviderCallback {

	/**
	 * Receives the outcome of validating the job with the provider.
	 */
	void validationResult(ValidateProviderStatus validateProviderStatus);
}

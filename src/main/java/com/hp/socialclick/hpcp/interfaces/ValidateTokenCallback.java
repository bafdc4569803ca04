/*
 * Callback interface through which a ValidationStatus outcome reaches its implementer.
 */
package com.hp.socialclick.hpcp.interfaces;

import com.hp.socialclick.hpcp.enums.ValidationStatus;

public interface ValidateTokenCallback {
    public void validationResult(ValidationStatus status);

}

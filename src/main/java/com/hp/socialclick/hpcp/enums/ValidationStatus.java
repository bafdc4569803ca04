/*
 * Four outcome values handed to ValidateTokenCallback, from VALID to ERROR.
 */
package com.hp.socialclick.hpcp.enums;

public enum ValidationStatus {
    VALID, INVALID, PRINT_LIMIT_EXCEEDED, ERROR
}

package com.hp.controlledprint.exception;

/**
 * This exception represents an error during initialization or
 * some missing environment requirement.
 */
public class InitializationException extends Exception
{
    /**
     * Constructor of a new InitializationException.
     * @param detailMessage message detail
     */
    public InitializationException(String detailMessage)
    {
        // Checked exception, so callers must catch or declare it. The message is its only detail.
        super(detailMessage);
    }
}

package com.hp.controlledprint.model;

import com.hp.controlledprint.enums.PrintingStatus;

/**
 * This class represents the status of print.
 */
public class PrintStatus
{
    /** status */
    private PrintingStatus state;

    /** message */
    private String message;

    /**
     * Constructor of the PrintStatus.
     * @param status
     * @param message
     */
    public PrintStatus(PrintingStatus status, String message)
    {
        // Values are stored as given, with no null checks. There are no setters, so they stay
        // fixed after construction.
        this.state = status;
        this.message = message;
    }

    /**
     * Method for retrieven how the print status {@see PrintingStatus}.
     * @return An PrintingStatus value.
     */
    public PrintingStatus getState()
    {
        return state;
    }

    /**
     * Method for obtaining the message associated to the status.
     * @return a String with the value
     */
    public String getMessage()
    {
        return message;
    }
}

/*
 * Plain holder filled by DiscoverPropertiesCayman, which sets the status, and the discover values
 * only when the status is OK.
 */
package com.hp.controlledprint.enums;

import com.hp.controlledprint.model.DiscoverValues;

/**
 * Result of ControlledPrint's initialization; the discover values come with an OK discovery.
 */
public class InitStatus
{
    public enum Status
    {
        OK, ERROR
    }

    private Status status;
    /**
     * Stays null after an ERROR discovery, so read it only after checking the status.
     */
    private DiscoverValues discoverValues;

    public Status getStatus()
    {
        return status;
    }

    public void setStatus(Status status)
    {
        this.status = status;
    }

    public DiscoverValues getDiscoverValues()
    {
        return discoverValues;
    }

    public void setDiscoverValues(DiscoverValues discoverValues)
    {
        this.discoverValues = discoverValues;
    }
}

package com.hp.controlledprint.enums;

/**
 * This enum defines the different types of metrics used by the
 * Google Analytics service
 */
public enum GoogleAnalyticsMetricsType
{
    /**
     * One value per kind of hit: screen view, event or crash.
     */
    SCREEN, EVENT, CRASH
}

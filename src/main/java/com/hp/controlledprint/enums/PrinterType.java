/*
 * Three printer filters: all printers, supported ones only, or unsupported ones.
 */
package com.hp.controlledprint.enums;

public enum PrinterType {

	ALL, SUPPORTED, UN_SUPPORTED
}

/*
 * Maps the free-text status strings reported for a print job onto one fixed set of states. convert
 * compares the input against the private status strings, ignoring case, and returns the first
 * match. Only if nothing matches does it fall back to a suffix test, and then to a catch-all.
 * Every constant in the enum can be produced by convert.
 */
package com.hp.controlledprint.enums;

public enum PrintingStatus {
	/**
	 * GENERIC_ERROR and UNIDENTIFIED_STATUS are not tied to any one string; convert returns them
	 * only after every exact comparison has failed.
	 */
	CANCELLING, CANCELLED, EXTERNAL_SERVICE_ENCOUNTERED_ERROR, EXTERNAL_SERVICE_UNAVAILABLE, FINISHING, FORMATTING_JOB, IDLE, INCORRECT_PARAMETERS, NETWORK_ERROR, OTHER, OUT_OF_INK, OUT_OF_PAPER, PAPER_STALL, PEN_CHANGE, PRINTING, SUCCESS, UNKNOWN, UPSTREAM_ERROR, VERY_LOW_ON_INK, WAITING_RESUME, WAITING_START, UNIDENTIFIED_STATUS, GENERIC_ERROR;
	
	/**
	 * Each string must equal the incoming status text apart from letter case, including spaces and
	 * punctuation. Some are worded phrases ("Waiting for print to start") and others are
	 * upper-case tokens with underscores.
	 */
	private static String _SUCCESS = "Success";
	private static String _DONE = "Done";
	private static String _GENERATING_COUPON="GENERATING_COUPON";
	private static String _GENERATE_COUPON_SUCCESS = "GENERATE_COUPON_SUCCESS";
	private static String _GENERATE_COUPON_FAIL = "GENERATE_COUPON_FAIL";	
	private static String _FORMATTING_JOB = "Formatting print job";	
	private static String _PRINTING = "PRINTING";	
	private static String _WAITING_START = "Waiting for print to start";	
	private static String _WAITING_RESUME = "Waiting for print to resume";	
	/**
	 * The three trailing dots are part of the match, so "Finishing" without them does not become
	 * FINISHING.
	 */
	private static String _FINISHING = "Finishing...";
	private static String _CANCELING = "CANCELING";
	/**
	 * This is a second text for the same state; convert maps both "CANCELING" and "CANCELING
	 * PRINTING" to CANCELLING.
	 */
	private static String _CANCELING_PRINTING = "CANCELING PRINTING";		
	private static String _CANCELLED = "CANCELLED";
	private static String _IDLE = "IDLE";
	private static String _OTHER = "OTHER";	
	private static String _VERY_LOW_ON_INK = "VERY LOW ON INK";	
	private static String _OUT_OF_INK = "OUT OF INK";	
	private static String _OUT_OF_PAPER = "OUT OF PAPER";	
	private static String _PAPER_STALL = "PAPER STALL";	
	private static String _PEN_CHANGE = "PEN CHANGE";	
	private static String _INCORRECT_PARAMETERS = "INCORRECT_PARAMETERS";		
	private static String _UNKNOWN = "UNKNOWN";	
	private static String _EXTERNAL_SERVICE_UNAVAILABLE = "EXTERNAL_SERVICE_UNAVAILABLE";	
	private static String _EXTERNAL_SERVICE_ENCOUNTERED_ERROR = "EXTERNAL_SERVICE_ENCOUNTERED_ERROR";	
	private static String _NETWORK_ERROR = "NETWORK_ERROR";	
	private static String _UPSTREAM_ERROR = "UPSTREAM_ERROR";	
	/**
	 * This is a suffix, not a full status. Any otherwise unmatched text ending in "_ERROR" counts
	 * as a generic error.
	 */
	private static String _SUFIX_GENERIC_ERROR = "_ERROR";	
	
	/**
	 * Tests run in a fixed order, and the exact matches come before the suffix test. That is why
	 * "network_error" still gives NETWORK_ERROR rather than GENERIC_ERROR, even though it ends in
	 * "_ERROR". A null argument fails every equalsIgnoreCase test, then reaches toUpperCase and
	 * throws NullPointerException.
	 */
	public static PrintingStatus convert(String stringStatus) {
		
		// Two different texts mean the same thing here: "Done" and "SUCCESS" both return SUCCESS.
		if(_SUCCESS.equalsIgnoreCase(stringStatus) || _DONE.equalsIgnoreCase(stringStatus)) {
			return SUCCESS;
		}else if(_FORMATTING_JOB.equalsIgnoreCase(stringStatus)) {
			return FORMATTING_JOB;
		}else if(_PRINTING.equalsIgnoreCase(stringStatus)) {
			return PRINTING;
		}else if(_WAITING_START.equalsIgnoreCase(stringStatus)) {
			return WAITING_START;
		}else if(_WAITING_RESUME.equalsIgnoreCase(stringStatus)) {
			return WAITING_RESUME;
		}else if(_FINISHING.equalsIgnoreCase(stringStatus)) {
			return FINISHING;
		}else if(_CANCELING.equalsIgnoreCase(stringStatus) 
				|| _CANCELING_PRINTING.equalsIgnoreCase(stringStatus)) {
			return CANCELLING;
		}else if(_CANCELLED.equalsIgnoreCase(stringStatus)) {
			return CANCELLED;
		}else if(_IDLE.equalsIgnoreCase(stringStatus)) {
			return IDLE;
		}else if(_OTHER.equalsIgnoreCase(stringStatus)) {
			return OTHER;
		}else if(_VERY_LOW_ON_INK.equalsIgnoreCase(stringStatus)) {
			return VERY_LOW_ON_INK;
		}else if(_OUT_OF_INK.equalsIgnoreCase(stringStatus)) {
			return OUT_OF_INK;
		}else if(_OUT_OF_PAPER.equalsIgnoreCase(stringStatus)) {
			return OUT_OF_PAPER;
		}else if(_PAPER_STALL.equalsIgnoreCase(stringStatus)) {
			return PAPER_STALL;
		}else if(_PEN_CHANGE.equalsIgnoreCase(stringStatus)) {
			return PEN_CHANGE;
		}else if(_INCORRECT_PARAMETERS.equalsIgnoreCase(stringStatus)) {
			return INCORRECT_PARAMETERS;
		}else if(_UNKNOWN.equalsIgnoreCase(stringStatus)) {
			return UNKNOWN;
		}else if(_EXTERNAL_SERVICE_UNAVAILABLE.equalsIgnoreCase(stringStatus)) {
			return EXTERNAL_SERVICE_UNAVAILABLE;
		}else if(_EXTERNAL_SERVICE_ENCOUNTERED_ERROR.equalsIgnoreCase(stringStatus)) {
			return EXTERNAL_SERVICE_ENCOUNTERED_ERROR;
		}else if(_NETWORK_ERROR.equalsIgnoreCase(stringStatus)) {
			return NETWORK_ERROR;
		}else if(_UPSTREAM_ERROR.equalsIgnoreCase(stringStatus)) {
			return UPSTREAM_ERROR;
		} else if (stringStatus.toUpperCase().endsWith(_SUFIX_GENERIC_ERROR)) {
			return GENERIC_ERROR;
		}else {
			// Used for any text that matches no known status and has no "_ERROR" suffix, such as
			// an empty string.
			return UNIDENTIFIED_STATUS;
		}
		
	}

}

/*
 * Parses a campaign referrer string into a mutable value object holding five utm fields. The
 * string holds key/value pairs, either URL-encoded (%26 and %3D) or plain (& and =).
 * buildFromString splits the string into pairs, splits each pair into key and value, and collects
 * them in a map. It then passes five map lookups to the constructor. Getters, setters and toString
 * expose the fields.
 */
package com.hp.socialclick.model;

import java.util.HashMap;
import java.util.Map;

public class CampaignParameters {

	private String utm_source;
	private String utm_medium;
	private String utm_term;
	private String utm_content;
	private String utm_sourcecampaign;
	
	public CampaignParameters(String utm_source, String utm_medium,
			String utm_term, String utm_content, String utm_sourcecampaign) {
		super();
		this.utm_source = utm_source;
		this.utm_medium = utm_medium;
		this.utm_term = utm_term;
		this.utm_content = utm_content;
		this.utm_sourcecampaign = utm_sourcecampaign;
	}
	
	/**
	 * Throws IllegalArgumentException for null input or for a string with none of the four
	 * separators. Example: "utm_source=a&utm_term=b" splits on "&" into two pairs and then on "=",
	 * giving source "a", term "b" and the other three fields null.
	 */
	public static CampaignParameters buildFromString(String params) throws IllegalArgumentException
	{
		String[] keyValues = null;
		
		if (params == null) throw new IllegalArgumentException("The campaign string parameter provided is not in a valid format.");
		
		if (params != null && (!params.contains("%3D") && !params.contains("%26") && !params.contains("=") && !params.contains("&"))) throw new IllegalArgumentException("The campaign string parameter provided is not in a valid format.");
		
		// Encoded separators take precedence: when "%26" is present, a literal "&" inside a pair
		// is not split.
		if (params.contains("%26")){
			keyValues = params.split("%26");
		} else if (params.contains("&")){
			keyValues = params.split("&");
		} else {
			// a single key/value pair without separator
			keyValues = new String[] { params };
		}
		
		Map<String, String> paramsMap = new HashMap<String, String>();
		
		for (int i = 0; i < keyValues.length; i++){
			String[] aux = null;
			
			// The key/value separator is chosen from the whole string, not per pair, so if any
			// "%3D" appears every pair is split on "%3D" only. Keys other than the five looked up
			// below are collected but dropped.
			if (params.contains("%3D")){
				aux = keyValues[i].split("%3D");
			} else if (params.contains("=")){
				aux = keyValues[i].split("=");
			}

			// A pair with no value, such as "utm_term=", leaves its field null. A repeated key
			// keeps its last value.
			if (aux != null && aux.length > 1) {
				// Only the first two parts are kept, so "a=b=c" stores "b" under "a".
				paramsMap.put(aux[0], aux[1]);
			}
			
		}
		
		return new CampaignParameters(paramsMap.get("utm_source"), paramsMap.get("utm_medium"), 
				paramsMap.get("utm_term"), paramsMap.get("utm_content"), paramsMap.get("utm_sourcecampaign"));		
	}
	

	public String getUtm_source() {
		return utm_source;
	}

	public void setUtm_source(String utm_source) {
		this.utm_source = utm_source;
	}

	public String getUtm_medium() {
		return utm_medium;
	}

	public void setUtm_medium(String utm_medium) {
		this.utm_medium = utm_medium;
	}

	public String getUtm_term() {
		return utm_term;
	}

	public void setUtm_term(String utm_term) {
		this.utm_term = utm_term;
	}

	public String getUtm_content() {
		return utm_content;
	}

	public void setUtm_content(String utm_content) {
		this.utm_content = utm_content;
	}

	public String getUtm_sourcecampaign() {
		return utm_sourcecampaign;
	}

	public void setUtm_sourcecampaign(String utm_sourcecampaign) {
		this.utm_sourcecampaign = utm_sourcecampaign;
	}
	
	
	@Override
	public String toString() {
		return "CampaignParameters{" +
				"utm_source='" + utm_source + '\'' +
				", utm_medium='" + utm_medium + '\'' +
				", utm_term='" + utm_term + '\'' +
				", utm_content='" + utm_content + '\'' +
				", utm_sourcecampaign='" + utm_sourcecampaign + '\'' +
				'}';
	}
}

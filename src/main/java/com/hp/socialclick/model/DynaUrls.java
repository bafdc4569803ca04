/*
 * Mutable holder for seven survey and social-app URL strings, with public constants naming the
 * keys these values are known by.
 */
package com.hp.socialclick.model;

public class DynaUrls {

	/**
	 * Key strings exposed for other code; nothing in this class reads them.
	 */
	public static final String SURVEY_URL_KEY = "surveyPageURL";
	public static final String FACEBOOK_PACKAGENAME_KEY = "facebookAndroidPackage";
	public static final String FACEBOOK_SCHEMA_PREFIX_KEY = "fbAndroidSchemaPrefix_v2";
	public static final String FACEBOOK_URL_PREFIX_KEY = "fbURLPrefix_v2";
	public static final String TWITTER_PACKAGENAME_KEY = "twitterAndroidPackage";
	public static final String TWITTER_SCHEMA_PREFIX_KEY = "twitterSchemaPrefix_v2";
	public static final String TWITTER_URL_PREFIX_KEY = "twitterUrlPrefix_v2";
	
	
	/**
	 * Every field starts null and changes only through its setter; getters apply no defaults.
	 */
	private String surveyPageURL;
	private String facebookURL;
	private String twitterURL;
	private String facebookSchema;
	private String facebookPackageName;
	private String twitterPackageName;
	private String twitterSchema;
	
	public String getSurveyPageURL() {
		return surveyPageURL;
	}
	public void setSurveyPageURL(String surveyPageURL) {
		this.surveyPageURL = surveyPageURL;
	}
	public String getFacebookURL() {
		return facebookURL;
	}
	public void setFacebookURL(String facebookURL) {
		this.facebookURL = facebookURL;
	}
	public String getTwitterURL() {
		return twitterURL;
	}
	public void setTwitterURL(String twitterURL) {
		this.twitterURL = twitterURL;
	}
	public String getFacebookSchema() {
		return facebookSchema;
	}
	public void setFacebookSchema(String facebookSchema) {
		this.facebookSchema = facebookSchema;
	}
	public String getFacebookPackageName() {
		return facebookPackageName;
	}
	public void setFacebookPackageName(String facebookPackageName) {
		this.facebookPackageName = facebookPackageName;
	}
	public String getTwitterPackageName() {
		return twitterPackageName;
	}
	public void setTwitterPackageName(String twitterPackageName) {
		this.twitterPackageName = twitterPackageName;
	}
	public String getTwitterSchema() {
		return twitterSchema;
	}
	public void setTwitterSchema(String twitterSchema) {
		this.twitterSchema = twitterSchema;
	}
}

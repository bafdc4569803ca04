/*
 * Value object for a link's parameters, built in one of two forms: provider id, token and coupon
 * id, or a static PDF URL and coupon id.
 */
package com.hp.socialclick.model;

import java.net.URL;

public class UrlValues {
	
	/**
	 * Separator string exposed for other code; this class never splits on it.
	 */
	public static final String TOKEN_SESSION_SEPARATOR = "~";

    private String providerId;
    private String token;
    private String session;
    private String tokenRaw;
	private String couponId;
	private URL staticPDFUrl = null;

    /**
     * Leaves staticPDFUrl null; session and tokenRaw are set only through their setters.
     */
    public UrlValues(String providerId, String token, String couponId) {
        this.providerId = providerId;
        this.token = token;
		this.couponId = couponId;
    }
	
	/**
	 * Leaves providerId and token null.
	 */
	public UrlValues(URL staticPDFUrl, String couponId) {
		this.staticPDFUrl = staticPDFUrl;
		this.couponId = couponId;
	}

    public String getProviderId() {
        return providerId;
    }

	public URL getStaticPdfUrl() { return staticPDFUrl; }

    public String getToken() {
        return token;
    }
	
	
	public String getCouponId() {
		return couponId;
	}
    
    public String getTokenRaw() {
		return tokenRaw;
	}
	public void setTokenRaw(String tokenRaw) {
		this.tokenRaw = tokenRaw;
	}
	public String getSession() {
		return session;
	}
	public void setSession(String session) {
		this.session = session;
	}
}

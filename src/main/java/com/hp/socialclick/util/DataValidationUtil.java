package com.hp.socialclick.util;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;

import com.hp.socialclick.exceptions.InvalidCouponException;
import com.hp.socialclick.model.DynaUrls;
import com.hp.socialclick.model.Provider;
import com.hp.socialclick.model.UrlValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks and parses the data the app receives: coupon links, e-mail addresses and the dynamic
 * urls map.
 */
public class DataValidationUtil {

	private static final String SCHEME = "printit";
	private static final String HOST = "coupons.example";
	private static final String PRINT_PATH = "/social/print/";
	private static final String LINK_VERSION = "v2";
	private static final String PROVIDERS_KEY = "providers";

	/**
	 * True for a printit://coupons.example/social/print/... link; its parts are checked by
	 * extractValuesFromIntent.
	 */
	public static boolean isDataInCorrectFormat(Intent intent) {
		if (intent == null || intent.getData() == null) {
			return false;
		}
		Uri data = intent.getData();
		return SCHEME.equals(data.getScheme()) && HOST.equals(data.getHost())
				&& data.getPath() != null && data.getPath().startsWith(PRINT_PATH);
	}

	/**
	 * Parses .../social/print/v2/&lt;token&gt;/&lt;couponId&gt;. A '~' in the token separates the raw
	 * token from the session. A missing token or coupon id throws InvalidCouponException with the
	 * coupon id as message; any other form throws IllegalArgumentException.
	 */
	public static UrlValues extractValuesFromIntent(String dataString) throws InvalidCouponException {
		List<String> segments = Uri.parse(dataString).getPathSegments();
		// segments: social, print, v2, token, couponId
		if (segments.size() < 3 || segments.size() > 5 || !LINK_VERSION.equals(segments.get(2))) {
			throw new IllegalArgumentException("Unsupported coupon link: " + dataString);
		}
		String token = segments.size() > 3 ? segments.get(3) : null;
		String couponId = segments.size() > 4 ? segments.get(4) : null;
		if (token == null || token.isEmpty() || couponId == null || couponId.isEmpty()) {
			throw new InvalidCouponException(couponId);
		}
		UrlValues urlValues = new UrlValues(null, token, couponId);
		int separator = token.indexOf(UrlValues.TOKEN_SESSION_SEPARATOR);
		if (separator != -1) {
			urlValues.setTokenRaw(token.substring(0, separator));
			urlValues.setSession(token.substring(separator + 1));
		}
		return urlValues;
	}

	public static boolean isAValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static DynaUrls parseUrls(Map<String, String> map) {
		DynaUrls dynaUrls = new DynaUrls();
		dynaUrls.setSurveyPageURL(map.get(DynaUrls.SURVEY_URL_KEY));
		dynaUrls.setFacebookPackageName(map.get(DynaUrls.FACEBOOK_PACKAGENAME_KEY));
		dynaUrls.setFacebookSchema(map.get(DynaUrls.FACEBOOK_SCHEMA_PREFIX_KEY));
		dynaUrls.setFacebookURL(map.get(DynaUrls.FACEBOOK_URL_PREFIX_KEY));
		dynaUrls.setTwitterPackageName(map.get(DynaUrls.TWITTER_PACKAGENAME_KEY));
		dynaUrls.setTwitterSchema(map.get(DynaUrls.TWITTER_SCHEMA_PREFIX_KEY));
		dynaUrls.setTwitterURL(map.get(DynaUrls.TWITTER_URL_PREFIX_KEY));
		return dynaUrls;
	}

	/**
	 * One Provider per name in the comma-separated "providers" value; none when it is absent.
	 */
	public static ArrayList<Provider> parseProviders(Map<String, String> map) {
		ArrayList<Provider> providers = new ArrayList<Provider>();
		String names = map.get(PROVIDERS_KEY);
		if (names != null) {
			for (String name : names.split(",")) {
				if (!name.trim().isEmpty()) {
					providers.add(new Provider(name.trim()));
				}
			}
		}
		return providers;
	}
}

/*
 * Passes the app's analytics to AnalyticsCollector. Starting the process names the service, the
 * level and the app's package. Every hit is tagged with the stack type's name and with a kind,
 * "event" or "screen", followed by two values.
 */
package com.hp.socialclick.util;

import android.content.Context;

import com.hp.controlledprint.enums.StackType;

import standin.AnalyticsCollector;

/**
 * Sends the app's analytics: the session start, events and screen views.
 */
public class AnalyticsUtil {

	public enum AnalyticsService {
		NewRelic
	}

	public enum AnalyticsLevel {
		DEBUG
	}

	/**
	 * Enum constants are sent by name, so renaming a constant changes the text the collector
	 * receives.
	 */
	public static void StartAnalyticsProcess(AnalyticsService service, AnalyticsLevel level, Context context) {
		AnalyticsCollector.start(service.name(), level.name(), context.getPackageName());
	}

	public static void trackEvent(StackType stackType, String category, String label, Context context) {
		AnalyticsCollector.hit(stackType.name(), "event", category, label);
	}

	/**
	 * The hardware id goes in the same slot that an event's label uses.
	 */
	public static void trackScreenView(StackType stackType, String screenName, String hardwareId, Context context) {
		AnalyticsCollector.hit(stackType.name(), "screen", screenName, hardwareId);
	}
}

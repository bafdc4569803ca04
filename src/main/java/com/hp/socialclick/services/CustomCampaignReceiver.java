/*
 * Receives a broadcast carrying a "referrer" extra. When that extra names both utm_term and
 * utm_content, it starts MainActivity with the raw referrer under CAMPAIGN_KEY.
 */
package com.hp.socialclick.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hp.socialclick.MainActivity;

public class CustomCampaignReceiver extends BroadcastReceiver {

	public static final String LOG_TAG_NAME = "CampaignReceiver";
	public static final String CAMPAIGN_KEY = "campaignParams";
	
	@Override
	public void onReceive(Context context, Intent intent) {

		String referrer = intent.getStringExtra("referrer");
		Log.v(LOG_TAG_NAME, "RAW referrer is: " + referrer);
		
		// Both keys only need to appear as substrings anywhere in the string; a referrer lacking
		// either is only logged.
		if ((referrer != null) && (referrer.contains("utm_term") && referrer.contains("utm_content"))){
			Intent campaignIntent = new Intent(context.getApplicationContext(), MainActivity.class);
			
			campaignIntent.putExtra(CAMPAIGN_KEY, referrer);
			// NEW_TASK is required to start an activity from a receiver's non-activity context;
			// combined with CLEAR_TASK, any existing task is cleared first.
			campaignIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(campaignIntent);
		}
	}
}

package com.hp.socialclick.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.hp.socialclick.R;

/**
 * Actions of the action bar's items.
 */
public class MenuUtil {

	/**
	 * Opens the FAQ page in the browser; a null URL (it could not be fetched) shows a toast. The
	 * URL may arrive on any thread, so the work is done on the UI thread.
	 */
	public static void onClickHelpMenuItem(final Activity activity, final String faqUrl) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (faqUrl != null) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(faqUrl)));
				} else {
					Toast.makeText(activity, activity.getString(R.string.faq_internet_issue_string), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}

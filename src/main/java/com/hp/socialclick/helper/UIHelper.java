/*
 * Wires a survey button so that each click asks DynamicUrls for the URLs of the given stack type
 * and provider. On the passed activity's UI thread, it then opens the survey page with an
 * ACTION_VIEW intent and logs an analytics event. If the URLs or the survey URL are unavailable,
 * it shows an internet-issue toast instead.
 */
package com.hp.socialclick.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.hp.controlledprint.enums.StackType;
import com.hp.socialclick.MainActivity;
import com.hp.socialclick.R;
import com.hp.socialclick.model.DynaUrls;
import com.hp.socialclick.model.Provider;
import com.hp.socialclick.urls.DynamicUrls;
import com.hp.socialclick.urls.callback.DynamicUrlsCallback;
import com.hp.socialclick.util.AnalyticsUtil;

import java.util.ArrayList;

public class UIHelper {

    private static final String TAG = UIHelper.class.getSimpleName();

    /**
     * The context must be an Activity, because the callback casts it to post work onto its UI
     * thread.
     */
    public static void setSurveyURLInButtonClick(final Context context,
                                                 final StackType stackType, final String provider, Button btnSurvey) {

        btnSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The lookup is repeated on every click rather than done once when the listener is
                // set.
                DynamicUrls.getInstance().getDynamicUrls(stackType, provider, new DynamicUrlsCallback() {
                    @Override
                    public void urlResult(final DynaUrls dynaUrls, ArrayList<Provider> mProviders) {

                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {

                                if (dynaUrls != null) {

                                    Log.v(TAG, "getUrlResult: " + dynaUrls.toString());

                                    // A null URL, or the value UNKNOWN in any letter case, counts
                                    // as no survey page and falls through to the toast.
                                    if (dynaUrls.getSurveyPageURL() != null && !dynaUrls.getSurveyPageURL().equalsIgnoreCase("UNKNOWN")) {
                                        Intent intentSurvey = new Intent(Intent.ACTION_VIEW, Uri.parse(dynaUrls.getSurveyPageURL()));
                                        context.startActivity(intentSurvey);
                                        // Analytics uses MainActivity's stack type, not the
                                        // stackType parameter.
                                        AnalyticsUtil.trackEvent(MainActivity.getStackType(), "Survey", "", context);

                                    } else
                                        Toast.makeText(context, context.getString(R.string.faq_internet_issue_string),
                                                Toast.LENGTH_SHORT).show();
                                } else {

                                    Toast.makeText(context, context.getString(R.string.faq_internet_issue_string),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

}

/*
 * Success screen that applies the app font to its whole view tree and fills one label from the
 * launching intent.
 */
package com.hp.socialclick;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.hp.socialclick.util.TextUtil;

/**
 * Last screen of a print or an email: shows the "SUCCESS_MESSAGE" extra.
 */
public class SuccessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_new);
        TextUtil.applyMyriadFont(getWindow().getDecorView());
        TextView txtSuccessMessage = (TextView) findViewById(R.id.lbl_success_msg);
        // With no extra, the value is null and the label shows empty text.
        txtSuccessMessage.setText(getIntent().getStringExtra("SUCCESS_MESSAGE"));
    }
}

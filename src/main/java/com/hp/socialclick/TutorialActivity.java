package com.hp.socialclick;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.hp.socialclick.util.TextUtil;

/**
 * Shown when the app is opened without coupon data. It closes on the "close.tutorial" broadcast,
 * which MainActivity sends when it is opened again (or left while validating).
 */
public class TutorialActivity extends Activity {

    private static final String CLOSE_TUTORIAL_ACTION = "close.tutorial";

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_root_page);
        TextUtil.applyMyriadFont(getWindow().getDecorView());
        // From API 33 a receiver of the app's own broadcasts is registered as not exported (required
        // when targeting 34).
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, new IntentFilter(CLOSE_TUTORIAL_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, new IntentFilter(CLOSE_TUTORIAL_ACTION));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}

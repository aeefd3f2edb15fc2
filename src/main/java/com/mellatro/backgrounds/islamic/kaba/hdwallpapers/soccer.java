/*
 * Shows one message from the launching intent as centered white text on a full-screen, title-less
 * screen. If the intent also gives a positive duration, the screen closes itself after that many
 * milliseconds with RESULT_OK. On creation it reads a result key from the "detroit" preferences
 * and copies the "bookmark" preference into "websites". The timer is made only in onCreate and
 * cancelled in onDestroy, so it does not call finish after the activity is gone.
 */
package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class soccer extends Activity {
    SharedPreferences prefs;
    String message;
    Bundle extras;
    long duration;
    String resultKey;
    CountDownTimer countdown;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        extras = getIntent().getExtras();
        // With no extras, duration stays 0, so no timer is made and the screen stays until the
        // user leaves it.
        if (extras == null) {
            duration = 0;
            message = "";
        } else {
            // getLong gives 0 when "drop" is missing, which also means no timer.
            duration = extras.getLong("drop");
            message = extras.getString("five");
        }
        prefs = getSharedPreferences("detroit", MODE_PRIVATE);
        resultKey = prefs.getString("capsule", "");
        // This copy runs on every onCreate, including recreation after a configuration change.
        // apply() writes asynchronously.
        prefs.edit().putString("websites", prefs.getString("bookmark", "")).apply();

        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(soccer.this);
        TextView text = new TextView(soccer.this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);

        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT only checks its second argument for non-zero. The layout has no id, so
        // getId() returns View.NO_ID (-1) and the rule is on.
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, layout.getId());
        layout.addView(text, textParams);

        setContentView(layout);

        if (duration > 0)
            countdown = new CountDownTimer(duration, duration) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Intent intent = new Intent();
                    // The extra's name comes from preferences and defaults to "". Its value is
                    // always empty.
                    intent.putExtra(resultKey, "");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdown is null when no positive duration was given.
        if (countdown != null) {
            countdown.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

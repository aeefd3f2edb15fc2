/*
 * Shows one full-screen message: onCreate reads the string saved under "readiness" in the
 * "detroit" preferences and centers it as white 20sp text on a new RelativeLayout. When nothing is
 * stored, the text is empty.
 */
package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Confirmation screen: shows the message that palace stores under "readiness" before it starts it.
 */
public class malicious extends Activity {

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // This is the same "detroit" file that the tests open through AppRun.prefs, so a value
        // written there before this screen starts is the text that appears.
        String message = getSharedPreferences("detroit", MODE_PRIVATE).getString("readiness", "");

        RelativeLayout layout = new RelativeLayout(malicious.this);
        TextView text = new TextView(malicious.this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);

        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT text centered in a match-parent layout stays in the middle of the window
        // whatever the message length.
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(text, textParams);

        setContentView(layout);
    }
}

package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

import android.app.Activity;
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
        String message = getSharedPreferences("detroit", MODE_PRIVATE).getString("readiness", "");

        RelativeLayout viExt = new RelativeLayout(malicious.this);
        TextView first = new TextView(malicious.this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viExt.setLayoutParams(params);

        first.setText(message);
        first.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        first.setTextColor(-1);

        RelativeLayout.LayoutParams newScreenLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        newScreenLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        viExt.addView(first, newScreenLP);

        setContentView(viExt);
    }
}

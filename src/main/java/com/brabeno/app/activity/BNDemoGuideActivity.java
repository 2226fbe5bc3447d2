package com.brabeno.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Host of the turn-by-turn guidance of the navigation SDK, opened with the route's start node;
 * here it shows that guidance runs until the user goes back.
 */
public class BNDemoGuideActivity extends NormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("正在导航");
        setContentView(text);
    }
}

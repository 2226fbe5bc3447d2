package com.brabeno.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A chat with a user (type 1), a discussion or a group (type 3): extras targetId, type and title.
 * The messages come from the IM service; here the screen shows the chat's title.
 */
public class ConversationActivity extends NormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        String name = getIntent().getStringExtra("title");
        title.setText(name == null ? "" : name);
        root.addView(title);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无消息");
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}

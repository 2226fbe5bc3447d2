/*
 * Shows details that the caller supplies as intent extras and offers two ways out. onCreate binds
 * eight text views, reads six string extras (money, desc, name, yxq, sysj, gz) and two coordinate
 * doubles, and copies the strings into the matching views. Taps on more_tv and close_tv reach
 * onClick. more_tv opens CardListActivity with the same coordinates; close_tv just closes.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.CardListActivity;
import com.brabeno.app.activity.NormalActivity;

public class ShowYouHuiQuanDialogActivity extends NormalActivity {
    private TextView more_tv;
    private TextView money_tv;
    private TextView desc_tv;
    private TextView name_tv;
    private TextView yxq_tv;
    private TextView sysj_tv;
    private TextView guize_tv;
    private String money;
    private String desc;
    private String name;
    private String yxq;
    private String sysj;
    private String gz;
    private TextView close_tv;
    /**
     * The coordinates stay 0 when the launching intent has no matching extras, because
     * getDoubleExtra falls back to the 0 default.
     */
    private double longitude = 0;
    private double latitude = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_youhuiquan_dialog_layout);
        more_tv = (TextView) findViewById(R.id.more_tv);
        money_tv = (TextView) findViewById(R.id.money_tv);
        desc_tv = (TextView) findViewById(R.id.desc_tv);
        name_tv = (TextView) findViewById(R.id.name_tv);
        yxq_tv = (TextView) findViewById(R.id.yxq_tv);
        sysj_tv = (TextView) findViewById(R.id.sysj_tv);
        guize_tv = (TextView) findViewById(R.id.guize_tv);
        close_tv = (TextView) findViewById(R.id.close_tv);
        // The activity itself is the click listener, and only these two views are registered with
        // it.
        more_tv.setOnClickListener(this);
        close_tv.setOnClickListener(this);
        money = getIntent().getStringExtra("money");
        desc = getIntent().getStringExtra("desc");
        name = getIntent().getStringExtra("name");
        yxq = getIntent().getStringExtra("yxq");
        sysj = getIntent().getStringExtra("sysj");
        gz = getIntent().getStringExtra("gz");
        longitude = getIntent().getDoubleExtra("longitude",0);
        latitude = getIntent().getDoubleExtra("latitude",0);
        money_tv.setText(money);
        desc_tv.setText(desc);
        name_tv.setText(name);
        yxq_tv.setText(yxq);
        sysj_tv.setText(sysj);
        guize_tv.setText(gz);
    }
    @Override
    public void onClick(View v) {
        // NormalActivity's handling runs first, then the ids below are checked.
        super.onClick(v);
        switch(v.getId()){
            case R.id.more_tv :
                // finish() only schedules this activity to close, so the startActivity call on the
                // next line still launches the list. This screen is then not left on the back
                // stack.
                finish();
                startActivity(new Intent(ShowYouHuiQuanDialogActivity.this, CardListActivity.class).putExtra("longitude",longitude).putExtra("latitude",latitude));
                break;
            case R.id.close_tv :
                finish();
                break;
            default:
                break;
        }

    }
}

package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Shares a business card through the apps of the phone, then closes.
 */
public class AActivity extends NormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "分享商家会员卡");
        startActivity(Intent.createChooser(send, "分享"));
        finish();
    }
}

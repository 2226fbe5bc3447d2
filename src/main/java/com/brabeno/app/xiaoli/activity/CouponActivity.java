/*
 * Shows the coupon screen: it sets the layout and the title text, and nothing else.
 */
package com.brabeno.app.xiaoli.activity;

import android.os.Bundle;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class CouponActivity extends NormalActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        init();
    }

    private void init() {
        setTitle("我的优惠券");
    }
}

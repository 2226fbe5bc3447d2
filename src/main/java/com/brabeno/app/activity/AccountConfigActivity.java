/*
 * Shows an account menu whose three rows each open one screen: password change, phone number
 * change or account deletion. After starting the chosen screen the menu finishes itself, so
 * pressing back there skips this menu.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;

public class AccountConfigActivity extends NormalActivity {
    @Bind(R.id.password_set_lay)
    RelativeLayout passwordSetLay;
    @Bind(R.id.phone_set_lay)
    RelativeLayout phoneSetLay;
    @Bind(R.id.account_delete_lay)
    RelativeLayout accountDeleteLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_config);
        ButterKnife.bind(this);
    }

    /**
     * The row's view id selects the screen to open; an id not listed here does nothing.
     */
    @OnClick({R.id.password_set_lay, R.id.phone_set_lay, R.id.account_delete_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.password_set_lay://密码设置
                startActivity(new Intent(context,PasswordChangeActivity.class));
                finish();
                break;
            case R.id.phone_set_lay://手机号更换
                startActivity(new Intent(context,PhoneChangeActivity.class));
                finish();
                break;
            case R.id.account_delete_lay://账号注销
                startActivity(new Intent(context,AccountCancellationActivity.class));
                finish();
                break;
        }
    }
}

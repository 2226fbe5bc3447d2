/*
 * Menu for resetting the payment password with two routes: remembering the old password opens
 * PayResetPwdActivity, and forgetting it opens PayGetPwdActivity. It extends plain Activity, so
 * the title text and back button are set up by hand in onCreate and init.
 */
package com.brabeno.app.xiaoli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;

public class PayPwdActivity extends Activity {
    private RelativeLayout rl_remeber;//记得原密码
    private RelativeLayout rl_foget;//忘记原密码
    private Button  btnBack;
    private TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd);
        title=(TextView)findViewById(R.id.txt_title);
        btnBack= (Button) findViewById(R.id.btnBack);
        title.setText("重置支付密码");
        rl_remeber=(RelativeLayout)findViewById(R.id.rl_remenber_psw);
        rl_foget=(RelativeLayout)findViewById(R.id.rl_forget_psw);
        init();
    }

    private void init() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPwdActivity.this.finish();
            }
        });
        rl_remeber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PayPwdActivity.this,PayResetPwdActivity.class);
                // This screen is not finished, so leaving either screen returns here.
                startActivity(intent);
            }
        });
        rl_foget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PayPwdActivity.this,PayGetPwdActivity.class);
                startActivity(intent);
            }
        });
    }
}

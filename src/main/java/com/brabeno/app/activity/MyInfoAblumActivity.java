/*
 * Shows a photo album whose content lives in a MyInfoFragment declared in the layout. The first
 * onResume after onCreate reads the intent extras, sets up the title bar and passes the id and
 * name to the fragment. Each later onResume calls the fragment's init again with the same values,
 * so the album reloads when the user returns. An empty name gets an add button that opens
 * MyAblumAddActivity for a result, which is then handed to the fragment.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.fragment.MyInfoFragment;
import com.brabeno.app.util.Logs;

/**
 * 个人相册主页面
 */
public class MyInfoAblumActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * True only between onCreate and the first onResume, so onResume builds the screen once and
     * only refreshes the fragment on every later resume.
     */
    private boolean isOnCreate=false;
    private MyInfoFragment fragment;
    private String otherId;
    private String name;
    /**
     * Read from the "max" extra, 0 when the extra is absent, and passed unchanged to
     * MyAblumAddActivity.
     */
    public int maxNum=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate=true;
        setContentView(R.layout.my_ablum_layout);
        Logs.log("启动Activity " + this.getClass().getName());
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate){
            isOnCreate=false;
            otherId = getIntent().getStringExtra("type");
            name = getIntent().getStringExtra("name");
            maxNum= getIntent().getIntExtra("max", 0);
            initTitle();
            initViews();
        }else {
            // 返回页面时刷新相册
            fragment.init(otherId, name);
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle(){
        ImageButton backBulton = (ImageButton)findViewById(R.id.back);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        backBulton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);

        backBulton.setOnClickListener(this);

        // A null or empty name takes this branch, and only here is the add button shown and given
        // a click listener.
        if(TextUtils.isEmpty(name)){
            titleTxt.setText("我的相册");
            TextView rightButton = (TextView) findViewById(R.id.right_button);
            rightButton.setText("添加");
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setTextColor(getResources().getColor(R.color.white));
            rightButton.setTextSize(16);
            rightButton.setOnClickListener(this);
        }else{
            titleTxt.setText(name + "的相册");
        }
    }

    /**
     * 初始化相册内容
     */
    private void initViews(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Sets the fragment field that the else branch of onResume and onActivityResult use, so
        // this must run in the first onResume.
        fragment= (MyInfoFragment) fragmentManager.findFragmentById(R.id.fragment);
        fragment.init(otherId, name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setResult(1102);
                finish();
                break;
            case R.id.right_button:
                Intent intent = new Intent(MyInfoAblumActivity.this, MyAblumAddActivity.class);
                intent.putExtra("max", maxNum);
                // Uses request code 1101; its result comes back through onActivityResult below.
                startActivityForResult(intent, 1101);
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(fragment!=null){
            // Results of requests the activity starts, such as 1101 from the add button, are
            // passed on to the fragment here.
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Uses the same result code as the title back button, so the caller sees 1102
            // whichever way the user leaves; returning the super value keeps the default back
            // handling.
            setResult(1102);
        }
        return super.onKeyDown(keyCode, event);
    }


}

/*
 * Acts as a small pop-up menu for the campus-scene screen with two entries, publish and my posts,
 * and each entry first checks the stored login flag. Publishing also needs checkModuleAuthByCid(3)
 * to report enable equal to 1, otherwise the auth result dialog is shown. Logged-out users are
 * sent to LoginActivity. The activity finishes after an entry click and on any touch that reaches
 * it.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.model.PostAuthResult;

/**
 * 校景右上角弹出框
 *
 */
public class SchoolViewTopRightDialog extends NormalActivity implements OnClickListener {

    private LinearLayout publish_school_layout,my_school_layout;
    private LinearLayout renzheng_layout;//认证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_view_top_right_dialog);
        publish_school_layout = (LinearLayout) findViewById(R.id.publish_school_layout);
        my_school_layout = (LinearLayout) findViewById(R.id.my_school_layout);
        publish_school_layout.setOnClickListener(this);
        my_school_layout.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.publish_school_layout:
                if(checkUserState()){
					PostAuthResult result = CollegeParamsConfigActivity.checkModuleAuthByCid(3);
					if(result.getEnable()!=null && result.getEnable().intValue() == 1){
                    Intent intent = new Intent(this,PublishSchoolViewActivity.class);
                    startActivity(intent);
					}else{
						PublishMenuActivity.showAuthResultDialog(this, result);
					}
                }else{
                    Intent intent2 = new Intent(context,LoginActivity.class);
                    startActivity(intent2);
                }
                // Closes the menu whichever branch ran, including after the dialog is shown or
                // login is opened.
                finish();
                break;
            case R.id.my_school_layout:
                if(checkUserState()){
                    Intent intent = new Intent(this,MyPublishSchoolSceneActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent2 = new Intent(context,LoginActivity.class);
                    startActivity(intent2);
                }
                finish();
                break;
        }
    }

}

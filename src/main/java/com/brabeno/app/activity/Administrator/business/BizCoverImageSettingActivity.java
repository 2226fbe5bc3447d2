/*
 * Offers two cover image settings, each of which opens another screen. The user cover row opens
 * the college selection screen with module_code 29. The business cover row opens
 * ServicePageTopImageConfigListActivity with module_code 30, but only when AppConstants.isAdmin
 * equals 2; for any other value a permission toast is shown instead. Both screens are started with
 * startActivity, so nothing is returned here.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.ServicePageTopImageConfigListActivity;
import com.brabeno.app.activity.BizCircleTopImageSelectCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;

public class BizCoverImageSettingActivity extends NormalActivity implements View.OnClickListener{
    private Context mContext;
    /**
     * The two tappable rows; their ids are the cases in onClick that open the target screens.
     */
    private RelativeLayout userCoverSetLayout,BizCoverSetLayout;
    private TextView userCoverCountText,bizCoverCountText;
    private int moduleCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_setting_cover_img_layout);
        mContext=BizCoverImageSettingActivity.this;
        userCoverSetLayout=(RelativeLayout)findViewById(R.id.user_cover_set_layout);
        BizCoverSetLayout=(RelativeLayout)findViewById(R.id.biz_cover_set_layout);
        userCoverSetLayout.setOnClickListener(this);
        BizCoverSetLayout.setOnClickListener(this);
        userCoverCountText=(TextView)findViewById(R.id.user_cover_count_text);
        bizCoverCountText=(TextView)findViewById(R.id.biz_cover_img_count_text);
        initTitle();
    }
    /**
     * Same title bar setup as the other admin screens, except that the right text is hidden.
     */
    private void initTitle() {
        ImageButton backImageButton=(ImageButton)findViewById(R.id.title_back);
        TextView backTextView=(TextView)findViewById(R.id.title_lefttext);
        TextView titleTextView=(TextView)findViewById(R.id.titleTxt);
        backImageButton.setVisibility(View.VISIBLE);
        backTextView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setTextSize(18);
        titleTextView.setTextColor(0xffffffff);
        titleTextView.setText("请选择设置");
        backImageButton.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        TextView rightTextView=(TextView)findViewById(R.id.rightText);
        rightTextView.setText("提交");
        // Kept GONE because this screen has nothing to submit, and onClick has no case for the
        // right text.
        rightTextView.setVisibility(View.GONE);
        rightTextView.setTextSize(18);
        rightTextView.setTextColor(0xffffffff);
        rightTextView.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
      switch (v.getId()){
          case R.id.title_back:
              finish();
              break;
          case R.id.user_cover_set_layout:
              Intent intent=new Intent(BizCoverImageSettingActivity.this, BizCircleTopImageSelectCollegeActivity.class);
              // The target screen gets module_code 29 from this row, while the business row sends
              // 30; these are the only two values this screen passes on.
              intent.putExtra("module_code",29);
              startActivity(intent);
              break;
          case R.id.biz_cover_set_layout:
              // The business cover screen opens only when isAdmin is exactly 2; every other value
              // gets a toast, and no screen is started.
              if(AppConstants.isAdmin == 2){
                  Intent datumIntent = new Intent(BizCoverImageSettingActivity.this, ServicePageTopImageConfigListActivity.class);
                  datumIntent.putExtra("module_code",30);
                  startActivity(datumIntent);
              }else{
                  showCustomToast("暂无操作权限");
              }
              break;
      }
    }
}

/*
 * Menu screen with two rows. The notice-setting row opens the notice editor only when the
 * permission check in onCreate passed, and otherwise shows a toast. The manager row always opens
 * the task list, which gates edit and delete with its own check.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;

public class BodyCheckMgrMenuActivity extends NormalActivity {
    @Bind(R.id.ll_body_check_notice_set)
    LinearLayout llBodyCheckNoticeSet;
    @Bind(R.id.ll_body_check_manager)
    LinearLayout llBodyCheckManager;

    /**
     * Set once in onCreate and not rechecked on later clicks, so a change in permission takes
     * effect only when the screen is recreated.
     */
    private boolean isTiJianSheZhi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_mgr_menu);
        // Binding also installs the click listeners that call onViewClicked, so it must follow
        // setContentView.
        ButterKnife.bind(this);
        getPermission();
    }

    private void getPermission() {
        isTiJianSheZhi = judgePermission(ResourceId.PHYSICAL_SETTING_OPERATE);
    }

    @OnClick({R.id.ll_body_check_notice_set, R.id.ll_body_check_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_body_check_notice_set:
                if(isTiJianSheZhi){
                    startActivity(new Intent(context, BodyCheckNoticeEditActivity.class));
                }else{
                    showCustomToast("对不起，您没有管理权限");
                }
                break;
            case R.id.ll_body_check_manager:
                startActivity(new Intent(context, BodyCheckMgrListActivity.class));
                break;
            default:
                break;
        }
    }
}

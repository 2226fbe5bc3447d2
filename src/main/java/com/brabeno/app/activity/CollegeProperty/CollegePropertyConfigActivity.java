/*
 * Shows the property settings menu, with each entry shown or hidden according to the current
 * user's permissions. onCreate shows a progress indicator and starts a worker thread that reads
 * four permission flags through judgePermission. The thread then posts message 0 to the handler,
 * whose main-thread code applies the flags to view visibility and hides the progress. Taps on menu
 * entries open the matching configuration screen; the charge standard entry only shows a toast.
 */
package com.brabeno.app.activity.CollegeProperty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeProperty.config.HouseModelDicActivity;
import com.brabeno.app.activity.CollegeProperty.config.HouseModelManageActivity;
import com.brabeno.app.activity.CollegeProperty.config.StaffHouseResConfigActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;

public class CollegePropertyConfigActivity extends NormalActivity {

    @Bind(R.id.ll_house_model_dic)
    LinearLayout llHouseModelDic;
    @Bind(R.id.dic_config_lay)
    LinearLayout dicConfigLay;
    @Bind(R.id.ll_house_source_config)
    LinearLayout llHouseSourceConfig;
    @Bind(R.id.ll_house_model_config)
    LinearLayout llHouseModelConfig;
    @Bind(R.id.basic_config_lay)
    LinearLayout basicConfigLay;
    @Bind(R.id.ll_property_charge_standard)
    LinearLayout llPropertyChargeStandard;
    @Bind(R.id.mgr_config_lay)
    LinearLayout mgrConfigLay;
    /**
     * These flags are written on the worker thread and read in showMenu after the handler message
     * arrives. A flag that is false hides its entry.
     */
    boolean modelDicPermissition;
    boolean sourceConfigPermissition;
    boolean modelMgrPermissition;
    boolean chargeStandardPermissition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_property_config);
        ButterKnife.bind(this);

        // The progress indicator stays up until the handler receives message 0 and calls
        // stopProcess.
        showProcess(false);
        new Thread() {
            @Override
            public void run() {
                getPermissionsByUseridAndCollegeid();
                // The message is sent only after all four flags are set, so showMenu never reads
                // flags that have not been checked yet. View changes are left to the handler
                // because this code runs off the main thread.
                handler.sendEmptyMessage(0);
            }
        }.start();

    }

    /**
     * The handler is built when the activity is constructed, on the main thread, so handleMessage
     * runs there and may touch views. Only what == 0 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showMenu();
                stopProcess();
            }
        }
    };

    /**
     * Each flag maps to one resource id; judgePermission is called once per flag, four calls in
     * all.
     */
    private void getPermissionsByUseridAndCollegeid() {
        modelDicPermissition = judgePermission(ResourceId.REAL_ESTATE_HOUSE_TYPE_OPERATE);
        sourceConfigPermissition = judgePermission(ResourceId.REAL_ESTATE_HOUSE_RESOURCE_OPERATE);
        modelMgrPermissition = judgePermission(ResourceId.REAL_ESTATE_TYPE_MANAGE_OPERATE);
        chargeStandardPermissition = judgePermission(ResourceId.REAL_ESTATE_RATES_OPERATE);
    }

    private void showMenu() {
        //物业设置权限管控
        if (modelDicPermissition) {
            dicConfigLay.setVisibility(View.VISIBLE);
        } else {
            dicConfigLay.setVisibility(View.GONE);
        }
        if (sourceConfigPermissition) {
            llHouseSourceConfig.setVisibility(View.VISIBLE);
        } else {
            llHouseSourceConfig.setVisibility(View.GONE);
        }
        if (modelMgrPermissition) {
            llHouseModelConfig.setVisibility(View.VISIBLE);
        } else {
            llHouseModelConfig.setVisibility(View.GONE);
        }
        // The basic section has two entries, so it is shown if either one is allowed. For example,
        // source true and model false keeps the section and the source entry visible but hides the
        // model entry.
        if (sourceConfigPermissition || modelMgrPermissition) {
            basicConfigLay.setVisibility(View.VISIBLE);
        } else {
            basicConfigLay.setVisibility(View.GONE);
        }
        if (chargeStandardPermissition) {
            mgrConfigLay.setVisibility(View.VISIBLE);
        } else {
            mgrConfigLay.setVisibility(View.GONE);
        }
    }

    /**
     * A single handler serves five views and branches on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.ll_property_charge_standard, R.id.ll_house_source_config, R.id.ll_house_model_config, R.id.ll_house_model_dic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_house_model_dic:
                // Only the house model dictionary screen receives the current college id, as the
                // "collegeId" extra.
                startActivity(new Intent(context, HouseModelDicActivity.class).putExtra("collegeId", AppConstants.indexCollegeId));
                break;
            case R.id.ll_house_source_config:
                startActivity(new Intent(context, StaffHouseResConfigActivity.class));
                break;
            case R.id.ll_house_model_config:
                startActivity(new Intent(context, HouseModelManageActivity.class));
                break;
            case R.id.ll_property_charge_standard:
                // The charge standard entry opens no screen; a tap only shows the toast text
                // "building".
                showCustomToast("building");
                break;
        }
    }
}

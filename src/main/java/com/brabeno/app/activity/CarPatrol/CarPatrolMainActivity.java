/*
 * Serves as the entry screen for vehicle patrol. Four buttons open the set-off list, the arrival
 * list, the all-records list and the finished list, and two badges show the set-off and arrival
 * counts the server reports. The management button is made visible only for admins or users with
 * the vehicle-management permission. Each time the screen resumes, getCount fetches the counts
 * again, so the badges are updated after returning from a sub-screen.
 */
package com.brabeno.app.activity.CarPatrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆巡更->入口
 */

public class CarPatrolMainActivity extends NormalActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_mgr_menu)
    TextView btnMgrMenu;
    @Bind(R.id.btn_car_set_off)
    RelativeLayout btnCarSetOff;
    @Bind(R.id.btn_car_arrive)
    RelativeLayout btnCarArrive;
    @Bind(R.id.btn_finished_patrol)
    RelativeLayout btnFinishedPatrol;
    @Bind(R.id.set_off_count)
    TextView setOffCount;
    @Bind(R.id.arrive_count)
    TextView arriveCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_patrol_main);
        // Views must be bound before the visibility change below and before getCount in onResume
        // touches the badges.
        ButterKnife.bind(this);

        // This only ever switches the button on; otherwise it keeps whatever visibility the layout
        // gives it.
        if (AppConstants.isAdmin > 0 || judgePermission(ResourceId.VEHICLE_MANAGER_OPERATE)) {
            btnMgrMenu.setVisibility(View.VISIBLE);//管理员或有车辆管理权限时显示记录按钮
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the screen first appears and again on every return to it, so the counts are
        // reloaded after visiting a sub-screen.
        getCount();
    }

    @OnClick({R.id.btn_mgr_menu, R.id.btn_car_set_off, R.id.btn_car_arrive,R.id.btn_finished_patrol})
    public void onViewClicked(View view) {
        // Each case returns early when UIUtil.isFastDoubleClick reports true, so nothing is
        // started for that click; otherwise it opens the matching list screen.
        switch (view.getId()) {
            case R.id.btn_car_set_off: //出发
                if (UIUtil.isFastDoubleClick()) return;
                Intent setOffIntent = new Intent(context, CarPatrolSetOffListActivity.class);
                startActivity(setOffIntent);
                break;
            case R.id.btn_car_arrive: //到达
                if (UIUtil.isFastDoubleClick()) return;
                Intent arriveIntent = new Intent(context, CarPatrolArriveListActivity.class);
                startActivity(arriveIntent);
                break;
            case R.id.btn_mgr_menu: //管理员 巡检记录
                if (UIUtil.isFastDoubleClick()) return;
                Intent mgrIntent = new Intent(context, AllCarPatrolRecordListActivity.class);
                startActivity(mgrIntent);
                break;
            case R.id.btn_finished_patrol: //已完成
                if (UIUtil.isFastDoubleClick()) return;
                Intent finishedIntent = new Intent(context, CarPatrolFinishedListActivity.class);
               startActivity(finishedIntent);
                break;
        }
    }

    /**
     * 获取首页出发和到达任务数量
     */
    private void getCount() {
        // No connectivity check is made here, and every callback path below closes the progress
        // dialog.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_PATROL_GET_MAIN_PAGE_COUNTS, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.optInt("code") == 200){
                        JSONObject body = jsonObject.getJSONObject("body");
                        // optInt reads a missing count as 0, which hides the badge.
                        int startCount = body.optInt("startCount");
                        int endCount = body.optInt("endCount");
                        stopProcess();
                        // A badge is shown only for a positive count: 3 displays "3", while 0 or a
                        // negative value hides the badge with GONE.
                        if(startCount > 0){
                            setOffCount.setText(""+startCount);
                            setOffCount.setVisibility(View.VISIBLE);
                        }else {
                            setOffCount.setVisibility(View.GONE);
                        }
                        if(endCount > 0){
                            arriveCount.setText(""+endCount);
                            arriveCount.setVisibility(View.VISIBLE);
                        }else {
                            arriveCount.setVisibility(View.GONE);
                        }
                    }else {
                        // A server error code reaches the user as "code message", and the badges
                        // keep their previous state.
                        stopProcess();
                        showCustomToast(jsonObject.optInt("code") + " "
                                + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure is only logged: the user sees no message and the badges stay
                // as they were.
                stopProcess();
                LogForYJP.i(TAG,"car patrol getCount-->onFailure: "+e+"   "+s);
            }
        });
    }
}

/*
 * Serves as the door lock home screen: it shows a count fetched from the server and opens the
 * set-up or authorization screens. Views and click handlers are bound in onCreate. Each onResume
 * calls getDoorLock, which sends a GET request with the college id and token. On a code 200 reply
 * it stores the body as doorLockSetCount and shows it in mDoorLockSetCount. onViewClicked passes
 * that count to DoorLockSet, so the value there comes from the last successful request, or is 0
 * before any.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能门锁主页面
 */
public class DoorLockManage extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.door_lock_set_count)
    TextView mDoorLockSetCount;
    @Bind(R.id.door_lock_set_layout)
    RelativeLayout mDoorLockSetLayout;
    @Bind(R.id.door_lock_auth_count)
    TextView mDoorLockAuthCount;
    @Bind(R.id.door_lock_auth_layout)
    RelativeLayout mDoorLockAuthLayout;
    /**
     * Holds the last count from the server and stays 0 until a reply with a numeric body arrives.
     * It is sent to DoorLockSet under the "count" extra.
     */
    private int doorLockSetCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_manage_layout);
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the count is reloaded when returning from DoorLockSet or
        // DoorLockAuth.
        getDoorLock();
    }

    /**
     * The generated view binder delivers these three clicks through its debouncing listeners. The
     * view id then picks the target screen or closes this one.
     */
    @OnClick({R.id.left_button, R.id.door_lock_set_layout, R.id.door_lock_auth_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.door_lock_auth_layout:
                startActivity(new Intent(this, DoorLockAuth.class));
                break;
            case R.id.door_lock_set_layout:
                startActivity(new Intent(this, DoorLockSet.class).putExtra("count", doorLockSetCount));
                break;
            case R.id.left_button:
                finish();
                break;
        }
    }

    private void getDoorLock() {
        // The progress indicator started here is stopped on each exit of the callback: after a
        // parsed reply, on a JSON error and on request failure.
        showProcess();
        String url = Config.GET_ENTRANCE_COUNT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String str = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(str);
                    // For example, {"code":200,"body":3} sets the count to 3 and puts it into the
                    // label text. A 200 reply without a body only shows a toast. Any other code
                    // changes nothing and shows no message.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            // getInt throws JSONException if the body is not a number. Control
                            // then goes to the catch, and the previous count and label stay as
                            // they were.
                            doorLockSetCount = jsonObject.getInt("body");
                            mDoorLockSetCount.setText("已设置" + doorLockSetCount + "个");
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

}

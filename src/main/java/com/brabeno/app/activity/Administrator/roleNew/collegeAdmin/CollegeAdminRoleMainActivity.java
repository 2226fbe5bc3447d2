/*
 * Shows the college administrator's permission-settings home screen. After the layout is bound,
 * one GET request fetches the number of configured roles and assigned users and writes them into
 * two labels. Taps on the two rows open CollegeAdminTemplateManagerActivity or
 * DistributeSelectCollegeActivity. The request callback writes to the bound labels, so binding
 * must finish before the request is sent.
 */
package com.brabeno.app.activity.Administrator.roleNew.collegeAdmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.roleTemplateManager.CollegeAdminTemplateManagerActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;

import org.json.JSONException;
import org.json.JSONObject;

public class CollegeAdminRoleMainActivity extends NormalActivity {

    private static final String TAG = "CollegeAdminRoleMainActivity";
    @Bind(R.id.tvManageCount)
    TextView tvManageCount;
    @Bind(R.id.tvDistributeCount)
    TextView tvDistributeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_admin_role_main);
        // Binding must run before getHomeCount, because its callback writes to tvManageCount and
        // tvDistributeCount, and those fields are null until they are bound.
        ButterKnife.bind(this);
        init();
        getHomeCount();
    }

    /**
     * Sends tokenId and userId from the static AppConstants session objects, so both must be
     * populated before this screen opens. Code 200 fills both labels: for example, roleCount 3 and
     * userCount 12 give '已配置3个' and '已指定12人'. Any other code shows a toast with the code and
     * exceptionDescription.
     */
    private void getHomeCount(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_HOME_COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"onSuccess: "+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if(obj.optInt("code")==200){
                        JSONObject body = obj.optJSONObject("body");
                        // optInt returns 0 for a missing key, so an absent count shows as 0
                        // instead of raising an error.
                        int roleCount = body.optInt("roleCount");
                        int userCount = body.optInt("userCount");
                        tvManageCount.setText("已配置"+roleCount+"个");
                        tvDistributeCount.setText("已指定" + userCount + "人");
                    }else{
                        showCustomToast("获取统计数据失败，错误码：" + obj.optInt("code") + "，错误信息：" + obj.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG,"onFailure: "+e+"       "+s);
                showCustomToast("获取统计数据失败：" + e + "," + s);
            }
        });
    }

    private void init() {
        setTitle("权限设置");
    }

    /**
     * Both rows start their screens with a plain Intent and no extras, so the target screens
     * receive no context from here.
     */
    @OnClick({R.id.llManage, R.id.llDistribute})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llManage:
                startActivity(new Intent(this, CollegeAdminTemplateManagerActivity.class));
                break;
            case R.id.llDistribute:
                startActivity(new Intent(this, DistributeSelectCollegeActivity.class));
                break;
        }

    }
}

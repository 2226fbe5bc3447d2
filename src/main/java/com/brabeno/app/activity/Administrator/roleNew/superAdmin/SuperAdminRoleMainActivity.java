/*
 * Shows the super-admin permission home screen: it inflates the layout, binds three summary
 * labels, sets the title, then asks the server for counts and writes them into those labels. The
 * request carries the stored token id and the logged-in user's id. A progress indicator is shown
 * before the request and stopped on both the success and failure paths. Tapping one of three rows
 * opens the matching management screen.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectCollegeActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager.SuperAdminTemplateManagerActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin.SuperAdminListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminRoleMainActivity extends NormalActivity {
    private static final String TAG = "SuperAdminRoleMainActivity";
    /**
     * Filled by ButterKnife.bind in onCreate and null before it; the same holds for the two labels
     * below.
     */
    @Bind(R.id.tvManageCount)
    TextView tvManageCount;
    @Bind(R.id.tvSuperAdminCount)
    TextView tvSuperAdminCount;
    @Bind(R.id.tvDistributeCount)
    TextView tvDistributeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_role_main);
        // Must follow setContentView so the bound views exist, and must precede getHomeCount,
        // whose callback writes to them.
        ButterKnife.bind(this);
        init();
        getHomeCount();
    }
    /**
     * Sends one GET and fills the three labels only when the response code is 200; any other code
     * shows a toast with that code and the server's exceptionDescription.
     */
    private void getHomeCount(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets the read timeout of this HttpUtils instance to 40 seconds (40*1000 ms).
        httpUtils.configSoTimeout(40*1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_HOME_COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // optInt returns 0 when "code" is absent, so such a response takes the toast
                    // branch.
                    if (json.optInt("code") == 200) {
                        JSONObject body = json.optJSONObject("body");
                        // Missing count keys read as 0, so the label shows 0 rather than failing;
                        // a roleCount of 3 puts 3 into the configured-count text.
                        int roleCount = body.optInt("roleCount");
                        int collegeAdminCount = body.optInt("collegeAdminCount");
                        int collegeCount = body.optInt("collegeCount");
                        int userCount = body.optInt("userCount");
                        int userCollegeCount = body.optInt("userCollegeCount");
                        tvManageCount.setText("已配置" + roleCount +"个");
                        tvSuperAdminCount.setText("共" + collegeAdminCount + "人管理" + collegeCount + "所学校");
                        tvDistributeCount.setText("已分派" + userCollegeCount + "所学校（共" + userCount +"人）");
                    } else {
                        showCustomToast("获取统计数据失败，错误码：" + json.optInt("code") + "，错误信息：" + json.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    // Only the JSONObject constructor throws here, on a body that is not valid
                    // JSON; that case logs and shows no toast.
                    e.printStackTrace();
                } finally {
                    // The finally block hides the progress indicator on every exit from onSuccess,
                    // including the error-code branch.
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "onFailure: " +e + "       " + s);
                showCustomToast("获取统计数据失败：" + e + ","  +s);
                // The failure path has no finally block, so it stops the progress indicator
                // itself.
                stopProcess();
            }
        });
    }
    private void init() {
        setTitle("权限设置");
    }

    /**
     * ButterKnife routes taps on the three row ids here; each one starts a screen with no extras,
     * and any other id does nothing.
     */
    @OnClick({R.id.llSuperAdmin, R.id.llManage, R.id.llDistribute})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSuperAdmin:
                startActivity(new Intent(this, SuperAdminListActivity.class));
                break;
            case R.id.llManage:
                startActivity(new Intent(this, SuperAdminTemplateManagerActivity.class));
                break;
            case R.id.llDistribute:
                startActivity(new Intent(this, DistributeSelectCollegeActivity.class));
                break;
        }
    }

}

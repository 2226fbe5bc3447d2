/*
 * Fetches the student, staff and alumni counts for the college given in the launching intent and
 * shows them in three labels. The counts are requested again each time the screen comes back to
 * the foreground. The intent's college id, college name and notifier flag are kept in fields and
 * forwarded unchanged to whichever of the three list screens the user opens by tapping a row. The
 * counts request runs asynchronously, and its callbacks hide the progress indicator and then
 * either fill the labels or only log.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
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
 * 人员规划主页
 */
public class DistributePeopleMgrMenuActivity extends NormalActivity
        implements View.OnClickListener {


    private RelativeLayout btn_employee;//教工
    private RelativeLayout btn_student;//学生
    private RelativeLayout btn_alumni;//校友

    private TextView tv_alumniCount;//校友数量
    private TextView tv_studentCount;
    private TextView tv_employeeCount;

    /**
     * Null until onCreate reads the intent. It stays null if the caller sent no "collegeId" extra,
     * and that null is what the count query and the list screens receive.
     */
    private String collegeId = null;
    private String collegeName = "";
    /**
     * Read from the "fromNotifierSet" extra with false as the default. This screen never acts on
     * it and only passes it on under the same key.
     */
    private boolean isFromAlarmNotifierSetting=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_people_mgr_menu);

        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        isFromAlarmNotifierSetting=getIntent().getBooleanExtra("fromNotifierSet",false);

        setTitle("人员统计");
        // The subtitle shows the college name from the intent, which is null if that extra is
        // missing.
        setBottomTitle(collegeName);

        btn_employee = (RelativeLayout) findViewById(R.id.employee_btn);
        btn_student = (RelativeLayout) findViewById(R.id.student_btn);
        btn_alumni = (RelativeLayout) findViewById(R.id.alumni_btn);

        tv_employeeCount = (TextView) findViewById(R.id.employee_count);
        tv_studentCount = (TextView) findViewById(R.id.student_count);
        tv_alumniCount = (TextView) findViewById(R.id.alumni_count);

        btn_employee.setOnClickListener(this);
        btn_student.setOnClickListener(this);
        btn_alumni.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are loaded here rather than in onCreate, so they are requested again each time
        // the user returns from a list screen opened below.
        initCountData();
    }

    private void initCountData() {
        // The progress indicator shown here is hidden in both onSuccess and onFailure.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // xUtils takes this expiry in milliseconds, so a cached response for the same request is
        // reused only for half a second.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // The token is attached only when checkUserState returns true; otherwise the request
        // carries just the college id.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }

        params.addQueryStringParameter("collegeId", collegeId);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MEMBER_MGR_COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("Info", "get member  mgr  count ***" + responseInfo.result);
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + object.optInt("code") + "");
                    // Any code other than 200 leaves the labels with whatever text they had and
                    // only logs the code and message.
                    if (object.optInt("code") == 200) {
                        // getJSONObject throws if "body" is absent, which lands in the catch
                        // below. Each optInt defaults to 0 for a missing key, so a body without
                        // alumniCount shows "0人".
                        JSONObject obj = object.getJSONObject("body");
                        int studentCount = obj.optInt("studentCount");
                        int employeeCount = obj.optInt("employeeCount");
                        int alumniCount = obj.optInt("alumniCount");

                        // Each count gets the suffix "人"; for example, a studentCount of 125
                        // becomes "125人".
                        tv_studentCount.setText(studentCount + "人");
                        tv_employeeCount.setText(employeeCount + "人");
                        tv_alumniCount.setText(alumniCount + "人");
                    } else {
                        // 未成功返回数据
                        Log.i("info", object.optInt("code") + " " + object.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // On a network failure the labels keep their previous text, and only the error
                // string is logged.
                Log.i("info", "获取计数失败   " + s);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // All three branches forward the same three extras and differ only in the target screen.
        // Any other id falls to default and starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.employee_btn:
                intent = new Intent(context, DistributeOrganListEmpActivity.class);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("collegeName", collegeName);
                intent.putExtra("fromNotifierSet",isFromAlarmNotifierSetting);
                startActivity(intent);
                break;
            case R.id.student_btn:
                intent = new Intent(context, DistributeOrganListStuActivity.class);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("collegeName", collegeName);
                intent.putExtra("fromNotifierSet",isFromAlarmNotifierSetting);
                startActivity(intent);
                break;
            case R.id.alumni_btn:
                intent = new Intent(context, DistributeOrganListAluActivity.class);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("collegeName", collegeName);
                intent.putExtra("fromNotifierSet",isFromAlarmNotifierSetting);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}

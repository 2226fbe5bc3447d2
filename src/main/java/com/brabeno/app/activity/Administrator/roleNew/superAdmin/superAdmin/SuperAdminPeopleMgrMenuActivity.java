/*
 * Shows one college's employee, student and alumni head counts, and opens the matching list screen
 * when one of the three rows is tapped. The college id and name arrive as intent extras in
 * onCreate and are kept in fields. They are used both for the count request and as the extras
 * passed on to each list screen. Counts are fetched in onResume, so they are reloaded every time
 * this screen comes back into view, and the JSON reply fills the three labels.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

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

public class SuperAdminPeopleMgrMenuActivity extends NormalActivity implements View.OnClickListener {


    private RelativeLayout btn_employee;
    private RelativeLayout btn_student;
    private RelativeLayout btn_alumni;

    private TextView tv_employeeCount;
    private TextView tv_studentCount;
    private TextView tv_alumniCount;

    /**
     * Read from the "collegeId" extra in onCreate; it scopes the count query and is forwarded
     * under the same key to whichever list screen is opened.
     */
    private String collegeId = null;
    /**
     * Starts as an empty string but is overwritten in onCreate, and becomes null if the launching
     * intent carries no "collegeName" extra.
     */
    private String collegeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_super_admin_people_mgr_menu);

        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");

        setTitle("人员统计");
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

        // Loading here rather than in onCreate refreshes the counts each time the user comes back
        // from one of the list screens.
        initCountData();
    }



    private void initCountData() {
        // The indicator is cleared in both onSuccess and onFailure, so every finished request
        // hides it again.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // The token is attached only when checkUserState() reports true; otherwise the request
        // carries collegeId alone.
        if(checkUserState()){
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }
        params.addQueryStringParameter("collegeId",collegeId);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MEMBER_MGR_COUNT,params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("Info","get member  mgr  count ***" + responseInfo.result);
                // Stopped before parsing, so a malformed body still hides the indicator.
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info","code"+String.valueOf(jsonObject.optInt("code")));
                    // Only code 200 updates the labels; any other code is logged and the labels
                    // keep their previous text.
                    if (jsonObject.optInt("code") == 200){
                        JSONObject bodyObject = jsonObject.getJSONObject("body");
                        // optInt yields 0 for a missing key, so an absent count shows as 0人; a
                        // missing "body" object instead makes getJSONObject throw into the catch
                        // below.
                        int studentCount = bodyObject.optInt("studentCount");
                        int employeeCount = bodyObject.optInt("employeeCount");
                        int alumniCount = bodyObject.optInt("alumniCount");

                        tv_studentCount.setText(studentCount+"人");
                        tv_employeeCount.setText(employeeCount+"人");
                        tv_alumniCount.setText(alumniCount+"人");

                    }else{
                        Log.i("info",jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // On a parse error the exception is only printed, and the labels keep what
                    // they showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                Log.i("info","获取计数失败   "+s);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each of the three rows opens its own list screen with the same collegeId and collegeName
        // extras; clicks from any other view match no case and do nothing.
        switch (v.getId()){

            case R.id.employee_btn:
                Intent empintent = new Intent(context,SuperAdminOrganListEmpActivity.class);
                empintent.putExtra("collegeId",collegeId);
                empintent.putExtra("collegeName",collegeName);
                startActivity(empintent);
                break;
            case R.id.student_btn:
                Intent stuIntent = new Intent(context,SuperAdminOrganListStuActivity.class);
                stuIntent.putExtra("collegeId",collegeId);
                stuIntent.putExtra("collegeName",collegeName);
                startActivity(stuIntent);
                break;
            case R.id.alumni_btn:
                Intent aluIntent = new Intent(context,SuperAdminOrganListAluActivity.class);
                aluIntent.putExtra("collegeId",collegeId);
                aluIntent.putExtra("collegeName",collegeName);
                startActivity(aluIntent);
                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }
}

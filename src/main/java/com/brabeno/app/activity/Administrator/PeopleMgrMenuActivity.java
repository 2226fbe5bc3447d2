/*
 * Shows a people-management menu for one college and lets the user open employee, student, alumni
 * or employee-family screens, or run a keyword search. The college id and name come from the
 * launching intent and are forwarded to each screen this menu opens. Each time the activity
 * resumes, initCountData fetches per-category head counts over HTTP and writes them into the four
 * count labels. The search field's IME search action and the button click handler are the two ways
 * this screen starts another one.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class PeopleMgrMenuActivity extends NormalActivity implements View.OnClickListener {
    private RelativeLayout btn_employee;
    private RelativeLayout btn_student;
    private RelativeLayout btn_alumni;
    private RelativeLayout btn_emp_family;

    private TextView tv_employeeCount;
    private TextView tv_studentCount;
    private TextView tv_alumniCount;
    private TextView tv_empFamilyCount;
    private TextView tv_fromCollege;

    /**
     * Stays null if the launching intent has no "collegeId" extra; it is passed to every launched
     * screen and sent as the collegeId query parameter.
     */
    private String collegeId = null;
    private String collegeName = "";

    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_mgr_menu);
        // Keeps the soft keyboard closed when the screen opens, even though the layout contains an
        // editable search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        btn_employee = (RelativeLayout) findViewById(R.id.employee_btn);
        btn_student = (RelativeLayout) findViewById(R.id.student_btn);
        btn_alumni = (RelativeLayout) findViewById(R.id.alumni_btn);
        btn_emp_family = (RelativeLayout) findViewById(R.id.emp_family_btn);

        tv_employeeCount = (TextView) findViewById(R.id.employee_count);
        tv_studentCount = (TextView) findViewById(R.id.student_count);
        tv_alumniCount = (TextView) findViewById(R.id.alumni_count);
        tv_empFamilyCount = (TextView) findViewById(R.id.emp_family_count);
        tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
        tv_fromCollege.setText(collegeName);

        btn_employee.setOnClickListener(this);
        btn_student.setOnClickListener(this);
        btn_alumni.setOnClickListener(this);
        btn_emp_family.setOnClickListener(this);

        et_search = (EditText) findViewById(R.id.et_search);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true; any
                // other action returns false so the default editor behaviour still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    // The text is trimmed before checking, so input such as "   " counts as empty
                    // and shows a toast instead of opening the search list.
                    if (et_search.getText() == null || et_search.getText().toString().trim().equals("")) {
                        showCustomToast("请输入查询条件");
                    } else {
                        Intent intent = new Intent(context, AllOrgMemberSearchListActivity.class);
                        intent.putExtra("collegeId", collegeId);
                        // The trimmed text is sent, so "  wang " is passed on as "wang".
                        intent.putExtra("searchContent", et_search.getText().toString().trim());
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched here rather than in onCreate, so they reload on first display and
        // again each time the user comes back from a sub-screen.
        initCountData();
    }

    private void initCountData() {
        // The progress indicator shown here is hidden in both onSuccess and onFailure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Limits how long a cached response to this GET stays valid to 500 ms, so returning to the
        // screen fetches fresh counts rather than reusing an old reply.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // tokenId is attached only when checkUserState() returns true; otherwise the request
        // carries only collegeId.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }
        params.addQueryStringParameter("collegeId", collegeId);

        http.send(HttpRequest.HttpMethod.GET, Config.GET_MEMBER_MGR_COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("Info", "get member  mgr  count ***" + responseInfo.result);
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    // Only code 200 updates the labels; any other code is logged together with the
                    // server message, and the labels keep their previous text.
                    if (jsonObject.optInt("code") == 200) {
                        // getJSONObject throws JSONException when "body" is missing, which the
                        // catch below handles. optInt returns 0 for a missing key, so a body
                        // without "alumniCount" shows "0人".
                        JSONObject body = jsonObject.getJSONObject("body");
                        int studentCount = body.optInt("studentCount");
                        int employeeCount = body.optInt("employeeCount");
                        int alumniCount = body.optInt("alumniCount");
                        body.optInt("otherCount");
                        int familyCount = body.optInt("familyCount");

                        // Each label shows the number followed by the 人 suffix, e.g. a
                        // studentCount of 42 becomes "42人".
                        tv_studentCount.setText(studentCount + "人");
                        tv_employeeCount.setText(employeeCount + "人");
                        tv_alumniCount.setText(alumniCount + "人");
                        tv_empFamilyCount.setText(familyCount + "人");

                    } else {
                        Log.i("info", jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the progress indicator is hidden and the labels keep
                // whatever text they had before.
                stopProcess();
                Log.i("info", "获取计数失败   " + msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each button starts its own screen with the same two extras, collegeId and collegeName.
        // Any other view id does nothing.
        switch (v.getId()) {
            case R.id.employee_btn:
                Intent empIntent = new Intent(context, PeopleMgrEmpMainActivity.class);
                empIntent.putExtra("collegeId", collegeId);
                empIntent.putExtra("collegeName", collegeName);
                startActivity(empIntent);
                break;
            case R.id.alumni_btn:
                Intent intent = new Intent(context, PeopleMgrAluMainActivity.class);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("collegeName", collegeName);
                startActivity(intent);
                break;
            case R.id.student_btn:
                Intent studentIntent = new Intent(context, PeopleMgrStuMainActivity.class);
                studentIntent.putExtra("collegeId", collegeId);
                studentIntent.putExtra("collegeName", collegeName);
                startActivity(studentIntent);
                break;
            case R.id.emp_family_btn:
                Intent intent2 = new Intent(context, AllEmployeeFamilyListActivity.class);
                intent2.putExtra("collegeId", collegeId);
                intent2.putExtra("collegeName", collegeName);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }


    @Override
    public void back(View v) {
        // The back action only closes this activity. The counts are not refreshed until the
        // activity resumes again.
        finish();
    }
}

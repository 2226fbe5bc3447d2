/*
 * Import menu for one college. It reads collegeId and collegeName from the starting intent and
 * closes with a toast when collegeId is empty; otherwise it binds the views and shows the college
 * name. The employee, student and organization rows each open FileWebViewActivity with a server
 * import page URL carrying the collegeId and a matching title, while the dormitory row does
 * nothing.
 */
package com.brabeno.app.activity.Administrator.dataTemplate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.Config;

public class DataImportMenuActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_from_college)
    TextView tvFromCollege;
    @Bind(R.id.employee_btn)
    RelativeLayout employeeBtn;
    @Bind(R.id.student_btn)
    RelativeLayout studentBtn;
    @Bind(R.id.dormitory_btn)
    RelativeLayout dormitoryBtn;
    @Bind(R.id.organization_btn)
    RelativeLayout organizationBtn;
    /**
     * Replaced by intent extras in onCreate; a missing extra gives null, which TextUtils.isEmpty
     * treats as empty.
     */
    private String collegeId = "";
    private String collegeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_import_menu);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        // ButterKnife.bind runs only inside initViews, so on the error path the bound fields stay
        // null while the activity finishes.
        if (!TextUtils.isEmpty(collegeId)) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // With no name passed, the layout's own text for the college label stays.
        if (!TextUtils.isEmpty(collegeName)) {
            tvFromCollege.setText(collegeName);
        }
    }

    @OnClick({R.id.employee_btn, R.id.student_btn, R.id.dormitory_btn, R.id.organization_btn})
    public void onViewClicked(View view) {
        String url = "";
        switch (view.getId()) {
            case R.id.employee_btn:
                // For collegeId "12" this yields APP_BASE_URL +
                // "/importer/emp/step1?collegeId=12"; the other rows differ only in the path
                // segment and title.
                url = Config.APP_BASE_URL + "/importer/emp/step1?collegeId=" + collegeId;
                startActivity(new Intent(context, FileWebViewActivity.class).putExtra("url", url).putExtra("title", "教工信息导入"));
                break;
            case R.id.student_btn:
                url = Config.APP_BASE_URL + "/importer/student/step1?collegeId=" + collegeId;
                startActivity(new Intent(context, FileWebViewActivity.class).putExtra("url", url).putExtra("title", "学生信息导入"));
                break;
            case R.id.organization_btn:
                url = Config.APP_BASE_URL + "/importer/org/step1?collegeId=" + collegeId;
                startActivity(new Intent(context, FileWebViewActivity.class).putExtra("url", url).putExtra("title", "机构信息导入"));
                break;
            case R.id.dormitory_btn:
                break;
        }
    }
}

/*
 * Shows a summary of dormitory occupancy counts and serves as a menu into detailed breakdown
 * screens. onCreate reads the optional premisesId and floorId extras once, after binding the
 * layout. Every onResume then sends a GET request with the login token, user, college and those
 * filters, and the JSON reply fills the count views. Each clickable row opens a breakdown screen
 * and forwards the same two filters, so the detail view uses the same scope as this summary.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宿舍人员统计
 */

public class ApartmentStudentAccountingActivity extends NormalActivity {


    /**
     * Bound fields stay package-private because the ViewBinder assigns them directly; they are
     * null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.right_button)
    TextView rightButton;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.ruzhu_cnt)
    TextView ruzhuCnt;
    @Bind(R.id.fangjian_cnt)
    TextView fangjianCnt;
    @Bind(R.id.chuangwei_cnt)
    TextView chuangweiCnt;
    @Bind(R.id.tv_faculty_cnt)
    TextView tvFacultyCnt;
    @Bind(R.id.ll_faculty)
    LinearLayout llFaculty;
    @Bind(R.id.tv_grade_cnt)
    TextView tvGradeCnt;
    @Bind(R.id.ll_grade)
    LinearLayout llGrade;
    @Bind(R.id.tv_graduate_cnt)
    TextView tvGraduateCnt;
    @Bind(R.id.ll_graduate)
    LinearLayout llGraduate;
    @Bind(R.id.tv_education_cnt)
    TextView tvEducationCnt;
    @Bind(R.id.ll_education)
    LinearLayout llEducation;
    @Bind(R.id.tv_peoples_cnt)
    TextView tvPeoplesCnt;
    @Bind(R.id.ll_peoples)
    LinearLayout llPeoples;
    @Bind(R.id.ll_peoples_situation)
    LinearLayout llPeoplesSituation;
    @Bind(R.id.tv_birthday_cnt)
    TextView tvBirthdayCnt;
    @Bind(R.id.ll_birthday)
    LinearLayout llBirthday;
    @Bind(R.id.tv_room_utility_cnt)
    TextView tvRoomUtilityCnt;
    @Bind(R.id.ll_room_utility)
    LinearLayout llRoomUtility;

    /**
     * Optional filters, where an empty value means the parameter is left out of both the request
     * and the forwarded intents. onCreate replaces the initial empty string with the extra, which
     * is null when the extra is absent. For this reason every use checks with TextUtils.isEmpty,
     * which treats null and empty alike.
     */
    private String premisesId = "";
    private String floorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartment_student_accounting);
        // Binding must follow setContentView, since the binder's required lookups search the
        // layout just set.
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the numbers each time the user returns
        // from a detail screen, at the cost of one request per resume.
        getCount();
    }

    /**
     * Loads all summary counts in one request. The loading indicator started here is stopped in
     * both onSuccess and onFailure, so every completed request closes it; parsing happens only
     * after it is stopped.
     */
    private void getCount() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // tokenId, userId and collegeId always come from shared AppConstants state. premisesId and
        // floorId are added only when set, so an unset filter is omitted rather than sent empty.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if (!TextUtils.isEmpty(floorId)) {
            params.addQueryStringParameter("floorId", floorId);
        }
        // onLoading and onStart below only defer to the base class; all real work happens in
        // onSuccess and onFailure.
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.APARTMENT_ACCOUNTING_ALL, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("Info", "get apartment accounting ***" + responseInfo.result);
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + object.optInt("code"));
                    // The reply has the shape {"code":..., "body":{...}}. Any code other than 200
                    // is only logged, and the views keep whatever they showed before.
                    if (object.optInt("code") == 200) {
                        // getJSONObject throws if body is missing, which lands in the catch and
                        // leaves the views unchanged. Inside body, optInt yields 0 for a missing
                        // or non-numeric key, so {"code":200,"body":{"reside":12}} shows 12 in
                        // ruzhuCnt and 0 in every other count.
                        JSONObject body = object.getJSONObject("body");
                        int reside = body.optInt("reside");
                        int room = body.optInt("room");
                        int bed = body.optInt("bed");

                        int faculty = body.optInt("faculty");
                        int grade = body.optInt("grade");
                        int education = body.optInt("education");
                        int people = body.optInt("people");
                        int birthday = body.optInt("birthday");
                        int graduate = body.optInt("graduate");
                        // The roomType value feeds the room utility row's count.
                        int roomType = body.optInt("roomType");
                        // Appending "" turns the int into a String. Passing the int alone would
                        // call the setText(int) overload, which treats the number as a string
                        // resource id.
                        ruzhuCnt.setText(reside + "");
                        fangjianCnt.setText(room + "");
                        chuangweiCnt.setText(bed + "");

                        tvFacultyCnt.setText(faculty + "");
                        tvGradeCnt.setText(grade + "");
                        tvEducationCnt.setText(education + "");
                        tvPeoplesCnt.setText(people + "");
                        tvBirthdayCnt.setText(birthday + "");
                        tvGraduateCnt.setText(graduate + "");
                        tvRoomUtilityCnt.setText(roomType + "");
                    } else {
                        Log.i("info", object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the counts are not reset, so numbers from an earlier resume stay on
                // screen.
                stopProcess();
                Log.i("info", "获取计数失败   " + s);
            }
        });
    }


    /**
     * One handler for every clickable view, dispatched on view id. The four grouped statistics
     * share AccountingByTypeActivity and differ only in the int extra "type": 1 for the faculty
     * row, 2 for grade, 3 for education and 4 for peoples.
     */
    @OnClick({R.id.left_button, R.id.right_button, R.id.search_layout, R.id.ll_faculty,
            R.id.ll_grade, R.id.ll_graduate, R.id.ll_education, R.id.ll_peoples, R.id.ll_peoples_situation,
            R.id.ll_birthday, R.id.ll_room_utility})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                // The right button does nothing beyond showing a toast.
                showCustomToast("building");
                break;
            case R.id.search_layout://搜索
                startActivity(new Intent(context, HouseThingSearchActivity.class));
                break;
            case R.id.ll_faculty://院系人数统计
                // Each breakdown intent forwards premisesId and floorId only when they are
                // non-empty, matching how getCount builds its query. The target screen therefore
                // receives no extra at all rather than an empty string.
                Intent intent1 = new Intent(context, AccountingByTypeActivity.class);
                intent1.putExtra("type", 1);
                if (!TextUtils.isEmpty(premisesId)) {
                    intent1.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    intent1.putExtra("floorId", floorId);
                }
                startActivity(intent1);
                break;
            case R.id.ll_grade://年级人数统计
                Intent intent2 = new Intent(context, AccountingByTypeActivity.class);
                intent2.putExtra("type", 2);
                if (!TextUtils.isEmpty(premisesId)) {
                    intent2.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    intent2.putExtra("floorId", floorId);
                }
                startActivity(intent2);
                break;
            case R.id.ll_graduate://毕业生统计
                // The graduate, student situation, birthday and room utility rows each open their
                // own activity and pass no type extra, only the two filters.
                Intent intent6 = new Intent(context, GraduateStudentAccountingActivity.class);
                if (!TextUtils.isEmpty(premisesId)) {
                    intent6.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    intent6.putExtra("floorId", floorId);
                }
                startActivity(intent6);
                break;
            case R.id.ll_education://学历统计
                Intent intent3 = new Intent(context, AccountingByTypeActivity.class);
                intent3.putExtra("type", 3);
                if (!TextUtils.isEmpty(premisesId)) {
                    intent3.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    intent3.putExtra("floorId", floorId);
                }
                startActivity(intent3);
                break;
            case R.id.ll_peoples://民族统计
                Intent intent4 = new Intent(context, AccountingByTypeActivity.class);
                intent4.putExtra("type", 4);
                if (!TextUtils.isEmpty(premisesId)) {
                    intent4.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    intent4.putExtra("floorId", floorId);
                }
                startActivity(intent4);
                break;
            case R.id.ll_peoples_situation://学生情况
                Intent intent7 = new Intent(context, StudentPeoplesSituationAccountingActivity.class);
                if (!TextUtils.isEmpty(premisesId)) {
                    intent7.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    intent7.putExtra("floorId", floorId);
                }
                startActivity(intent7);
                break;
            case R.id.ll_birthday://生日统计
                Intent intent8 = new Intent(context, BirthdayAccountingActivity.class);
                if (!TextUtils.isEmpty(premisesId)) {
                    intent8.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    intent8.putExtra("floorId", floorId);
                }
                startActivity(intent8);
                break;
            case R.id.ll_room_utility://房间资料统计
                Intent intent5 = new Intent(context, AccountingByRoomTypeActivity.class);
                if (!TextUtils.isEmpty(premisesId)) {
                    intent5.putExtra("premisesId", premisesId);
                }
                if (!TextUtils.isEmpty(floorId)) {
                    intent5.putExtra("floorId", floorId);
                }
                startActivity(intent5);
                break;
        }
    }
}

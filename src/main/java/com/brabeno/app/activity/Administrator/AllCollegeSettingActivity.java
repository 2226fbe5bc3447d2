/*
 * Shows the settings menu for one college at a time, out of a list of ids and names passed in by
 * the launching screen, with left and right arrows to step through that list. For the college at
 * pos, getUserPermission asks the server which resources the user holds and reveals only the menu
 * entries those grant. findCollegeData fetches the college record and keeps its lsyg text for the
 * intro editor. Both requests are sent again whenever pos changes, whether through the arrows or
 * through a position returned by the base-info editor, and each menu entry opens another screen
 * for the current college's id.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.SelectOrgMgrActivity;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeContentInputActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * collegeIds and collegeNames are read at the same index pos, while navigation bounds pos by
 * collegeNames.length alone, so the two arrays are expected to have equal length.
 */
public class AllCollegeSettingActivity extends NormalActivity implements View.OnClickListener {

    private static final String TAG = "AllCollegeSettingActivity";
    /**
     * Request code for AddCollegeActivity; its RESULT_OK data carries a "pos" extra that
     * onActivityResult adopts as the new current college.
     */
    public static final int REQUEST_EDITCOLLEGE = 1100;

    private TextView tv_currentName; // 学校名称
    private Button btn_left;
    private Button btn_right;
    private RelativeLayout btn_baseInfo; // 学校基本信息
    private RelativeLayout btn_orgSetting; // 组织架构设置
    private RelativeLayout btn_peopleMgr; // 师生员工管理
    private RelativeLayout btn_leaders; // 历任管理

    private RelativeLayout college_info_btn; // 学校简介
    private RelativeLayout college_scene_btn; // 学校风采
    private RelativeLayout college_major_btn; // 院系专业
    private RelativeLayout college_teacher_btn; // 教师数据
    private RelativeLayout data_info_btn; // 学校数据

    /**
     * Both arrays come from the "ids" and "names" intent extras and stay null if the launching
     * intent omitted them.
     */
    private String[] collegeIds = null;
    private String[] collegeNames = null;
    /**
     * Holds the current college's lsyg text, passed as "content" to the intro editor; it is reset
     * to "" before each load and overwritten by the editor's returned content.
     */
    private String lsyg = "";
    /**
     * Only forwarded to AddCollegeActivity; it defaults to 1 when the extra is absent.
     */
    private int nationId = 1;

    private int pos = 0; // current position of college about array

    /**
     * Set true by getUserPermission as soon as any returned resource matches a menu entry; it
     * decides whether the no-permission toast is shown.
     */
    private boolean hasPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_college_setting);

        // The extras mirror the ones this screen itself sends to AddCollegeActivity: "ids",
        // "names", "pos" and "nationId".
        collegeIds = getIntent().getStringArrayExtra("ids");
        collegeNames = getIntent().getStringArrayExtra("names");
        nationId = getIntent().getIntExtra("nationId", 1);
        pos = getIntent().getIntExtra("pos", 0);

        initViews();
    }

    private void initViews() {
        tv_currentName = (TextView) findViewById(R.id.current_name);
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        btn_baseInfo = (RelativeLayout) findViewById(R.id.base_info_btn);
        btn_orgSetting = (RelativeLayout) findViewById(R.id.org_setting_btn);
        btn_peopleMgr = (RelativeLayout) findViewById(R.id.people_mgr_btn);
        btn_leaders = (RelativeLayout) findViewById(R.id.leaders_btn);

        college_info_btn = (RelativeLayout) findViewById(R.id.college_info_btn);
        college_scene_btn = (RelativeLayout) findViewById(R.id.college_scene_btn);
        college_major_btn = (RelativeLayout) findViewById(R.id.college_major_btn);
        college_teacher_btn = (RelativeLayout) findViewById(R.id.college_teacher_btn);
        data_info_btn = (RelativeLayout) findViewById(R.id.data_info_btn);

        // Every permission-gated entry starts hidden until getUserPermission reveals it, while
        // btn_leaders is never hidden or gated.
        btn_baseInfo.setVisibility(View.GONE);
        btn_orgSetting.setVisibility(View.GONE);
        btn_peopleMgr.setVisibility(View.GONE);

        college_info_btn.setVisibility(View.GONE);
        college_scene_btn.setVisibility(View.GONE);
        college_major_btn.setVisibility(View.GONE);
        college_teacher_btn.setVisibility(View.GONE);
        data_info_btn.setVisibility(View.GONE);

        btn_baseInfo.setOnClickListener(this);
        btn_orgSetting.setOnClickListener(this);
        btn_peopleMgr.setOnClickListener(this);
        btn_leaders.setOnClickListener(this);

        college_info_btn.setOnClickListener(this);

        // Arrow setup by example: with three names, pos 0 hides the left arrow, pos 2 hides the
        // right one, and pos 1 leaves both at their layout visibility; a single name hides both.
        if (collegeIds != null && collegeNames != null && pos != -1) {
            tv_currentName.setText(collegeNames[pos]);
            if (collegeNames.length == 1) {
                btn_left.setVisibility(View.INVISIBLE);
                btn_right.setVisibility(View.INVISIBLE);
            } else {
                if (pos == 0) {
                    btn_left.setVisibility(View.INVISIBLE);
                } else if (pos == (collegeNames.length - 1)) {
                    btn_right.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Requests are sent only when pos falls inside collegeIds, for example pos 2 needs at
        // least three ids.
        if (collegeIds != null && collegeIds.length - 1 >= pos) {
            getUserPermission(collegeIds[pos]);
            findCollegeData(collegeIds[pos]);
        }
    }

    /**
     * Sends the permission query for one college and maps each returned resource id to the menu
     * entry it unlocks; showProcess starts here, and stopProcess runs on failure, on a parse
     * error, on a no-permission result, or else when findCollegeData's reply arrives.
     */
    private void getUserPermission(String collegeId) {
        showProcess();
        // Everything is hidden and the flag cleared before the request, so entries unlocked for
        // the previous college do not stay visible while this one loads or after it grants fewer.
        hasPermission = false;
        btn_baseInfo.setVisibility(View.GONE);
        btn_orgSetting.setVisibility(View.GONE);
        btn_peopleMgr.setVisibility(View.GONE);
        college_info_btn.setVisibility(View.GONE);
        college_scene_btn.setVisibility(View.GONE);
        college_major_btn.setVisibility(View.GONE);
        college_teacher_btn.setVisibility(View.GONE);
        data_info_btn.setVisibility(View.GONE);
        RequestParams params = HttpTools.getRequestParams();
        // The query needs AppConstants.USERINFO and TOKENINFO to be set already; the user and
        // token ids travel together with the college id as query-string parameters.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_PERMISSION, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getUserPermission-->onSuccess: " + responseInfo.result);
                String response = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt("code");
                    // Only code 200 reveals entries; any other code leaves them all hidden.
                    if (code == 200) {
                        JSONArray jsonArray = json.getJSONArray("body");
                        // The body array is converted to Resource objects; a null or empty list
                        // leaves every entry hidden and falls through to the no-permission toast.
                        List<Resource> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Resource.class);
                        if (list != null && list.size() > 0) {
                            // Each resource id is compared with the eight ResourceId values in
                            // turn; unmatched ids are skipped, a repeated id only sets the same
                            // entry visible again, and a null id throws into the catch below.
                            for (Resource resource : list) {
                                if (resource.getId().equals(ResourceId.COLLEGE_INFO_OPERATE.getId())) {
                                    btn_baseInfo.setVisibility(View.VISIBLE);
                                    hasPermission = true;
                                    LogForYJP.i(TAG, "has: 1");
                                } else if (resource.getId().equals(ResourceId.COLLEGE_ORGANIZATION_OPERATE.getId())) {
                                    btn_orgSetting.setVisibility(View.VISIBLE);
                                    hasPermission = true;
                                    LogForYJP.i(TAG, "has: 2");
                                } else if (resource.getId().equals(ResourceId.COLLEGE_MEMBER_OPERATE.getId())) {
                                    btn_peopleMgr.setVisibility(View.VISIBLE);
                                    hasPermission = true;
                                    LogForYJP.i(TAG, "has: 3");
                                } else if (resource.getId().equals(ResourceId.COLLEGE_DESCRIPTION_OPERATE.getId())) {
                                    college_info_btn.setVisibility(View.VISIBLE);
                                    hasPermission = true;
                                    LogForYJP.i(TAG, "has: 4");
                                } else if (resource.getId().equals(ResourceId.COLLEGE_VIEW_OPERATE.getId())) {
                                    college_scene_btn.setVisibility(View.VISIBLE);
                                    hasPermission = true;
                                    LogForYJP.i(TAG, "has: 5");
                                } else if (resource.getId().equals(ResourceId.COLLEGE_SPECIALITY_OPERATE.getId())) {
                                    college_major_btn.setVisibility(View.VISIBLE);
                                    hasPermission = true;
                                    LogForYJP.i(TAG, "has: 6");
                                } else if (resource.getId().equals(ResourceId.COLLEGE_TEACHER_OPERATE.getId())) {
                                    college_teacher_btn.setVisibility(View.VISIBLE);
                                    hasPermission = true;
                                    LogForYJP.i(TAG, "has: 7");
                                } else if (resource.getId().equals(ResourceId.COLLEGE_DATA_OPERATE.getId())) {
                                    data_info_btn.setVisibility(View.VISIBLE);
                                    hasPermission = true;
                                    LogForYJP.i(TAG, "has: 8");
                                }
                            }
                        }
                        // hasPermission is reset for each college, so the toast appears whenever
                        // this college grants no entry.
                        if (!hasPermission) {
                            // On this path the progress is ended here too, since the user has
                            // nothing to choose from.
                            stopProcess();
                            showCustomToast("您没有操作本校的权限");
                        }
                    }
                } catch (Exception e) {
                    // Reached by any parse problem, such as a missing "code" or "body" key or a
                    // non-JSON reply, leaving every entry hidden without a toast.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure also leaves every entry hidden and shows nothing to the user
                // beyond ending the progress.
                stopProcess();
                LogForYJP.i(TAG, "getUserPermission-->onFailure: " + msg);
            }
        });
    }

    /**
     * Loads the college record by "Id", taken from collegeIds[pos]; every caller here passes that
     * same value as collegeId.
     */
    private void findCollegeData(String collegeId) {
        // Cleared first so that a failed or empty load never leaves the previous college's text
        // for the intro editor.
        lsyg = "";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("Id", collegeIds[pos]);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_INFO_BYID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.d("info", "get college by id ****************************"
                                + responseInfo.result);

                        // Starts no progress of its own; this ends the one begun by
                        // getUserPermission, on success and on failure alike.
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int code = json.getInt("code");
                            if (code == 200) {
                                JSONObject jsonObject = json.getJSONObject("body");
                                College college = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(),
                                        College.class);
                                if (college != null) {
                                    // A null or empty lsyg is stored as "", so the editor always
                                    // receives a non-null string.
                                    lsyg = (TextUtils.isEmpty(college.getLsyg())) ? "" : college.getLsyg();
                                }
                            } else {
                                stopProcess();
                                // The toast joins code and message, for example code 404 with
                                // message "x" shows "404 x".
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            // Only JSONException is caught here, so other runtime errors in the
                            // conversion are not handled by this block.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                    }
                });
    }

    /**
     * Dispatches by view id: the arrows move pos and reload the college, while the other ids open
     * screens for collegeIds[pos].
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_left:
                // Moving left from pos 1 of three makes both arrows visible and reloads pos 0; the
                // left arrow hides only when tapped again while pos is already 0.
                if (pos > 0) {
                    btn_left.setVisibility(View.VISIBLE);
                    btn_right.setVisibility(View.VISIBLE);
                    --pos;
                    tv_currentName.setText(collegeNames[pos]);
                    getUserPermission(collegeIds[pos]);
                    findCollegeData(collegeIds[pos]);
                } else {
                    btn_left.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.btn_right:
                // Mirrors the left case: from pos 1 of three, right moves to pos 2, and a further
                // tap at the end hides the right arrow.
                if (pos < collegeNames.length - 1) {
                    btn_left.setVisibility(View.VISIBLE);
                    btn_right.setVisibility(View.VISIBLE);
                    ++pos;
                    tv_currentName.setText(collegeNames[pos]);
                    getUserPermission(collegeIds[pos]);
                    findCollegeData(collegeIds[pos]);
                } else {
                    btn_right.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.base_info_btn:
                // The editor receives the whole list plus pos rather than a single id, and the pos
                // it returns drives onActivityResult's reload.
                intent = new Intent(context, AddCollegeActivity.class);
                intent.putExtra("names", collegeNames);
                intent.putExtra("ids", collegeIds);
                intent.putExtra("pos", pos);
                intent.putExtra("nationId", nationId);
                startActivityForResult(intent, REQUEST_EDITCOLLEGE);
                break;
            case R.id.org_setting_btn:
                intent = new Intent(context, SelectOrgMgrActivity.class);
                intent.putExtra("collegeId", collegeIds[pos]);
                intent.putExtra("collegeName", collegeNames[pos]);
                startActivity(intent);
                break;
            case R.id.people_mgr_btn:
                intent = new Intent(context, PeopleMgrMenuActivity.class);
                intent.putExtra("collegeId", collegeIds[pos]);
                intent.putExtra("collegeName", collegeNames[pos]);
                startActivity(intent);
                break;
            case R.id.leaders_btn:
                // This entry stays visible for every user and only shows a toast.
                showCustomToast("building");
                break;
            case R.id.college_info_btn:
                // The intro editor gets the current lsyg as its starting content with a 5000
                // limit; request code 9222 is matched in onActivityResult to take back the edited
                // text.
                intent = new Intent(context, CollegeContentInputActivity.class);
                intent.putExtra("title", "添加学校概况介绍");
                intent.putExtra("content", lsyg);
                intent.putExtra("collegeId", collegeIds[pos]);
                intent.putExtra("position", pos);
                intent.putExtra("limit", 5000);
                startActivityForResult(intent, 9222);
                break;
            case R.id.college_scene_btn:
                intent = new Intent(this, AddSchoolSceneIntroduceActivity.class);
                intent.putExtra("collegeId", collegeIds[pos]);
                startActivity(intent);
                break;
            case R.id.college_major_btn:
                intent = new Intent(this, FacultyMajorSettingActivity.class);
                intent.putExtra("collegeId", collegeIds[pos]);
                startActivity(intent);
                break;
            case R.id.college_teacher_btn:
                intent = new Intent(this, TeachsActivity.class);
                intent.putExtra("collegeId", collegeIds[pos]);
                startActivity(intent);
                break;
            case R.id.data_info_btn:
                intent = new Intent(this, CollegeDataInfoActivity.class);
                intent.putExtra("collegeId", collegeIds[pos]);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDITCOLLEGE && resultCode == RESULT_OK) {
            // The returned pos replaces the current one, and -1 means the extra was missing. The
            // name, arrows, permissions and intro text are all reloaded for it.
            pos = data.getIntExtra("pos", -1);
            if (pos != -1) {
                tv_currentName.setText(collegeNames[pos]);
                if (collegeNames.length == 1) {
                    btn_left.setVisibility(View.INVISIBLE);
                    btn_right.setVisibility(View.INVISIBLE);
                } else {
                    // Both arrows are made visible first, because the previous pos may have hidden
                    // one, and then the end the new pos sits on is hidden again.
                    btn_left.setVisibility(View.VISIBLE);
                    btn_right.setVisibility(View.VISIBLE);
                    if (pos == 0) {
                        btn_left.setVisibility(View.INVISIBLE);
                    } else if (pos == (collegeNames.length - 1)) {
                        btn_right.setVisibility(View.INVISIBLE);
                    }
                }
                getUserPermission(collegeIds[pos]);
                findCollegeData(collegeIds[pos]);
            } else {
                showCustomToast("参数传递错误");
            }
        } else if (requestCode == 9222 && resultCode == RESULT_OK) {
            // The edited intro text is kept locally without refetching the college, so the next
            // editor launch starts from it.
            lsyg = data.getStringExtra("content");
        }
    }

    @Override
    public void back(View v) {
        finish();
    }
}

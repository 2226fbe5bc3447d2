/*
 * Shows trainee counts in three drill-down levels, held in `type`: grades, then faculties within a
 * chosen grade, then majors within a chosen faculty. Each level has its own pull-to-refresh list,
 * and only one list's layout is visible at a time. Tapping a row's sub-organisation count sets
 * `grade` or `facultyId`, switches the layout and calls getData. The back button and the hardware
 * back key undo one level. A name search and a popup filter form open TraineeListActivity; the
 * project, post and faculty filters are picked in other screens and come back through
 * onActivityResult as text plus a tag id. When started with isSelect, the screen opens at level 2
 * for a grade supplied by the caller and returns the students the user picks.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.TraineeManage.model.TraineePostSetting;
import com.brabeno.app.activity.TraineeManage.model.TraineeProjectSetting;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudentGrade;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按组织架构（年级>学院>专业）分类，显示学员信息
 */
public class TraineeManageOrgListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Request codes for the filter pickers opened from the popup. onActivityResult copies each
     * picked name and id into the matching popup field.
     */
    public static final int SELECT_FACULTY_REQUEST = 101;
    public static final int SELECT_PROJECT_REQUEST = 102;
    public static final int SELECT_POST_REQUEST = 103;

    /**
     * Results for REQUEST_SELECT_STUDENT are passed on to this screen's caller. Results for
     * REQUEST_STUDENT_LIST trigger a reload of the current level.
     */
    private final int REQUEST_SELECT_STUDENT = 888;
    private final int REQUEST_STUDENT_LIST = 999;
    private PopupWindow popupWindow;
    /**
     * Rebuilt from the level-1 response and offered as the choices for the grade filter.
     */
    private String[] gradeNames = new String[1];
    private TextView tvSearchProject, tvSearchPost, tvSearchGrade, tvSearchFaculty, tvSearchEduExp,
            tvSearchPeoples, btnStartSearch;
    private OrgTraineeAdapter mAdapter1;
    private OrgTraineeAdapter mAdapter2;
    private OrgTraineeAdapter mAdapter3;
    /**
     * The visible layout must always match this value. Every place that changes it also toggles
     * gradeLayout, facultyLayout and majorLayout together.
     */
    private int type = 1;     //1:按年级分类 2：按学院分类 3：按专业分类
    private String schoolName = "";
    /**
     * Set when drilling into level 2, or from the intent in select mode. It is cleared again when
     * backing out to level 1.
     */
    private String grade = "";          //按学院查询用
    /**
     * facultyId and facultyName are set when drilling into level 3 and cleared when backing out to
     * level 2.
     */
    private String facultyId = "";      //按专业查询用
    private String facultyName = "";
    /**
     * Each adapter holds a reference to one of these lists. getData clears and refills them in
     * place rather than replacing them, so the adapters see the new rows.
     */
    private List<TraineeStudentGrade> mlist1 = new ArrayList<>();
    private List<TraineeStudentGrade> mlist2 = new ArrayList<>();
    private List<TraineeStudentGrade> mlist3 = new ArrayList<>();

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_from_college)
    TextView tvFromCollege;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.grade_listView)
    XSwipeMenuListView gradeListView;
    @Bind(R.id.grade_layout)
    LinearLayout gradeLayout;
    @Bind(R.id.faculty_listView)
    XSwipeMenuListView facultyListView;
    @Bind(R.id.faculty_layout)
    LinearLayout facultyLayout;
    @Bind(R.id.major_listView)
    XSwipeMenuListView majorListView;
    @Bind(R.id.major_layout)
    LinearLayout majorLayout;
    @Bind(R.id.btn_search)
    TextView btnSearch;

    private boolean isSelect = false;           //用户是否从选择页面进入该页面的标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainee_manage_org_list);
        // Keeps the keyboard closed on entry even though the search box is an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initViews();
        initSearchPop();
        // In select mode the caller supplies the grade, so the grade level is skipped and the
        // faculties of that grade are shown directly.
        if (isSelect){
            type = 2;
            grade = getIntent().getStringExtra("grade");
            tvFromCollege.setText(grade);
            gradeLayout.setVisibility(View.GONE);
            facultyLayout.setVisibility(View.VISIBLE);
            majorLayout.setVisibility(View.GONE);
        }
        // Loads whichever level is current, which is 1 normally and 2 in select mode.
        getData(type);
    }

    private void initViews() {
        // Must run first, because every line below uses the bound fields.
        ButterKnife.bind(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Triggered by the keyboard's search action: the keyboard is hidden first,
                    // then the text is checked.
                    InputMethodManager imm = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Whitespace-only input counts as empty. The extra below, however, sends the
                    // untrimmed text.
                    if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        showCustomToast("请输入搜索条件");
                    } else {
                        Intent intent = new Intent(context, TraineeListActivity.class);
                        intent.putExtra("name", searchEdit.getText().toString());
                        intent.putExtra("isSearch", true);
                        // In select mode the list is opened with REQUEST_SELECT_STUDENT, so its
                        // picks come back here and are passed on to the caller.
                        if (isSelect) {
                            intent.putExtra("isSelect", true);
                            startActivityForResult(intent, REQUEST_SELECT_STUDENT);
                        } else {
                            startActivityForResult(intent, REQUEST_STUDENT_LIST);
                        }
                    }
                }
                // Returning false lets the default editor-action handling continue after this.
                return false;
            }
        });

        // The college name is the header at level 1. It is kept in a field so backing out to level
        // 1 can restore it.
        schoolName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
        tvFromCollege.setText(schoolName);
        // Each adapter is told its level (1, 2 or 3), which decides what a row tap does. All three
        // lists share this activity as their refresh listener, so onRefresh uses `type` to tell
        // which list is showing.
        mAdapter1 = new OrgTraineeAdapter(context, mlist1, 1);
        gradeListView.setPullRefreshEnable(true);
        // Load-more is off because each level arrives whole in one response.
        gradeListView.setPullLoadEnable(false);
        gradeListView.setXListViewListener(this);
        gradeListView.setAdapter(mAdapter1);

        mAdapter2 = new OrgTraineeAdapter(context, mlist2, 2);
        facultyListView.setPullRefreshEnable(true);
        facultyListView.setPullLoadEnable(false);
        facultyListView.setXListViewListener(this);
        facultyListView.setAdapter(mAdapter2);

        mAdapter3 = new OrgTraineeAdapter(context, mlist3, 3);
        majorListView.setPullRefreshEnable(true);
        majorListView.setPullLoadEnable(false);
        majorListView.setXListViewListener(this);
        majorListView.setAdapter(mAdapter3);
    }

    private void initSearchPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.trainee_manage_search_pop_layout, null);
        // The popup is built once and reused. It is not focusable until the search button shows
        // it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // Setting a background is what lets setOutsideTouchable dismiss the popup on a touch
        // outside it on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        tvSearchProject = (TextView) view.findViewById(R.id.pop_tv_project);
        tvSearchPost = (TextView) view.findViewById(R.id.pop_tv_post);
        tvSearchGrade = (TextView) view.findViewById(R.id.pop_tv_grade);
        tvSearchFaculty = (TextView) view.findViewById(R.id.pop_tv_faculty);
        tvSearchEduExp = (TextView) view.findViewById(R.id.pop_tv_edu_exp);
        tvSearchPeoples = (TextView) view.findViewById(R.id.pop_tv_peoples);
        btnStartSearch = (TextView) view.findViewById(R.id.pop_start_search);

        // These clicks go to this activity's onClick below, which first passes them to
        // NormalActivity.
        tvSearchProject.setOnClickListener(this);
        tvSearchPost.setOnClickListener(this);
        tvSearchGrade.setOnClickListener(this);
        tvSearchFaculty.setOnClickListener(this);
        tvSearchEduExp.setOnClickListener(this);
        tvSearchPeoples.setOnClickListener(this);
        btnStartSearch.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Only the visible level's list gets a new refresh time. The reload itself goes through
        // getData, which shows its own progress.
        if (NetworkState.hasInternet(this)) {
            if (type == 1) {
                gradeListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (type == 2) {
                facultyListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else {
                majorListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData(type);
        } else {
            showCustomToast("当前无可用网络");
        }
        // The pull indicator is stopped on all three lists as soon as the request is started, not
        // when its response arrives.
        gradeListView.stopRefresh();
        facultyListView.stopRefresh();
        majorListView.stopRefresh();
    }

    /**
     * Pull-load is disabled, so this only resets the footer state if it is ever reached.
     */
    @Override
    public void onLoadMore() {
        gradeListView.stopLoadMore();
        facultyListView.stopLoadMore();
        majorListView.stopLoadMore();
    }

    /**
     * Picks the endpoint by level and narrows the request: level 2 adds `grade` and level 3 adds
     * `facultyId`. Every request also carries collegeId, tokenId and userId. The callback uses
     * `listType`, not `type`, so a late response for an earlier level still lands in that level's
     * list.
     */
    private void getData(int listType) {
        if (NetworkState.hasInternet(this)) {
            // Every branch of the callback calls stopProcess, so the progress shown here is always
            // cleared.
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            String url;
            if (listType == 1) {
                url = Config.TRAINEE_STUDENT_GET_GRADE_LIST;
            } else if (listType == 2) {
                url = Config.TRAINEE_STUDENT_GET_FACULTY_LIST;
                requestParams.addQueryStringParameter("grade", grade);
            } else {
                url = Config.TRAINEE_STUDENT_GET_MAJOR_LIST;
                requestParams.addQueryStringParameter("facultyId", facultyId);
            }
            requestParams.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            httpUtils.send(
                    HttpRequest.HttpMethod.GET,
                    url,
                    requestParams,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> info) {
                            String str = info.result.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                // optInt gives 0 when "code" is missing, so such a response takes
                                // the else branch and toasts "0 ".
                                if (jsonObject.optInt("code") == 200) {
                                    stopProcess();
                                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                                    // A null result is tolerated by the checks below and treated
                                    // like an empty list.
                                    List<TraineeStudentGrade> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), TraineeStudentGrade.class);
                                    switch (listType) {
                                        case 1:
                                            // The list is cleared even when the response is empty,
                                            // so an empty body empties the visible list.
                                            mlist1.clear();
                                            if (list != null && list.size() > 0) {
                                                mlist1.addAll(list);
                                                // The grade choices are rebuilt only when the list
                                                // is non-empty. An empty level-1 response leaves the
                                                // previous names in place. For example, with three
                                                // grades returned, gradeNames becomes a
                                                // three-element array of their organ names.
                                                gradeNames = new String[list.size()];
                                                for (int i = 0; i < list.size(); i++){
                                                    gradeNames[i] = list.get(i).getOrganName();
                                                }
                                            }
                                            mAdapter1.notifyDataSetChanged();
                                            break;
                                        case 2:
                                            mlist2.clear();
                                            if (list != null && list.size() > 0) {
                                                mlist2.addAll(list);
                                            }
                                            mAdapter2.notifyDataSetChanged();
                                            break;
                                        case 3:
                                            mlist3.clear();
                                            if (list != null && list.size() > 0) {
                                                mlist3.addAll(list);
                                            }
                                            mAdapter3.notifyDataSetChanged();
                                            break;
                                    }
                                } else {
                                    stopProcess();
                                    // Non-200 responses show the server's code and message, e.g.
                                    // "401 <message>".
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败，稍后请重试");
                        }
                    });
        } else {
            // Without a network the current list keeps its old rows and no progress is shown.
            showCustomToast("网络未连接");
        }
    }

    /**
     * 选择查询的年级
     */
    private void showSelectGrades(TextView textView){
        // The same array is passed as both arguments of showSelectDialog for the given text view.
        if (gradeNames != null && gradeNames.length > 0) {
            showSelectDialog(gradeNames, gradeNames, textView);
        } else {
            showCustomToast("不存在可选的年级");
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Backing out of level 3 reloads the faculties for the `grade` still held from the
                // earlier drill-down.
                if (type == 3){
                    type = 2;
                    facultyId = "";
                    facultyName = "";

                    tvFromCollege.setText(grade);
                    gradeLayout.setVisibility(View.GONE);
                    facultyLayout.setVisibility(View.VISIBLE);
                    majorLayout.setVisibility(View.GONE);

                    getData(type);
                } else if (type == 2){
                    if (isSelect){
                        this.finish();
                    } else {
                        type = 1;
                        grade = "";

                        tvFromCollege.setText(schoolName);
                        gradeLayout.setVisibility(View.VISIBLE);
                        facultyLayout.setVisibility(View.GONE);
                        majorLayout.setVisibility(View.GONE);

                        getData(type);
                    }
                } else {
                    this.finish();
                }
                break;
            case R.id.btn_search:
                // The search button toggles the popup under the title bar. The popup is focusable
                // only while it is showing.
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        // A PopupWindow's focusable setting applies when it is shown, so it is set
                        // before showAsDropDown.
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(findViewById(R.id.title_layout));
                    } else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The parent runs first. Ids not listed here are left to it.
        super.onClick(view);
        switch (view.getId()){
            case R.id.pop_tv_project:
                Intent projectIntent = new Intent(context, TraineeProjectActivity.class);
                projectIntent.putExtra("isSelect", true);
                // The picked project comes back in onActivityResult under SELECT_PROJECT_REQUEST
                // and fills this field's text and tag.
                startActivityForResult(projectIntent, SELECT_PROJECT_REQUEST);
                break;
            case R.id.pop_tv_post:
                Intent postIntent = new Intent(context, TraineePostActivity.class);
                postIntent.putExtra("isSelect", true);
                startActivityForResult(postIntent, SELECT_POST_REQUEST);
                break;
            case R.id.pop_tv_grade:
                showSelectGrades(tvSearchGrade);
                break;
            case R.id.pop_tv_faculty:
                // An empty parentId is passed along with the user's college id. The picked
                // organisation comes back as "item".
                Intent searchFacultyIntent = new Intent(context, OrgSelectActivity.class);
                searchFacultyIntent.putExtra("isFilter", true);
                searchFacultyIntent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
                searchFacultyIntent.putExtra("parentId", "");
                startActivityForResult(searchFacultyIntent, SELECT_FACULTY_REQUEST);
                break;
            case R.id.pop_tv_edu_exp:
                showSelectDialog(6, tvSearchEduExp);
                break;
            case R.id.pop_tv_peoples:
                showSelectDialog(2, tvSearchPeoples);
                break;
            case R.id.pop_start_search:
                // Each filter is added only if its field shows text. The grade filter sends that
                // text; every other filter sends the field's tag.
                Intent searchIntent = new Intent(context, TraineeListActivity.class);
                if (!TextUtils.isEmpty(tvSearchProject.getText().toString())) {
                    searchIntent.putExtra("projectId", tvSearchProject.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvSearchPost.getText().toString())) {
                    searchIntent.putExtra("postId", tvSearchPost.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvSearchGrade.getText().toString())) {
                    searchIntent.putExtra("grade", tvSearchGrade.getText().toString());
                }
                if (!TextUtils.isEmpty(tvSearchFaculty.getText().toString())) {
                    searchIntent.putExtra("facultyId", tvSearchFaculty.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvSearchEduExp.getText().toString())) {
                    searchIntent.putExtra("academicBackground", tvSearchEduExp.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvSearchPeoples.getText().toString())) {
                    searchIntent.putExtra("nation", tvSearchPeoples.getTag().toString());
                }
                // isSearch is set on every filter search, even when no field is filled.
                searchIntent.putExtra("isSearch", true);
                startActivityForResult(searchIntent, REQUEST_STUDENT_LIST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_FACULTY_REQUEST && resultCode == RESULT_OK) {
            // The picked faculty's id goes into the tag, which the popup search later sends as
            // facultyId.
            Organization org = (Organization) data.getSerializableExtra("item");
            String id = org.getId();
            String name = org.getName();
            tvSearchFaculty.setText(name);
            tvSearchFaculty.setTag(id);
        } else if (requestCode == SELECT_PROJECT_REQUEST && resultCode == RESULT_OK) {
            TraineeProjectSetting traineeProjectSetting = (TraineeProjectSetting) data.getSerializableExtra("selected");
            String id = traineeProjectSetting.getId();
            String name = traineeProjectSetting.getName();
            tvSearchProject.setText(name);
            tvSearchProject.setTag(id);
        } else if (requestCode == SELECT_POST_REQUEST && resultCode == RESULT_OK) {
            TraineePostSetting traineePostSetting = (TraineePostSetting) data.getSerializableExtra("selected");
            String id = traineePostSetting.getId();
            String name = traineePostSetting.getName();
            tvSearchPost.setText(name);
            tvSearchPost.setTag(id);
        } else if (requestCode == REQUEST_SELECT_STUDENT && resultCode == RESULT_OK){
            // In select mode the students picked in the list screen are returned unchanged under
            // the same key, and this screen closes so the caller gets them directly.
            List list = (List) data.getSerializableExtra("data");
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) list);
            this.setResult(RESULT_OK, intent);
            this.finish();
        } else if (requestCode == REQUEST_STUDENT_LIST && resultCode == RESULT_OK){
            // After the list screen reports a change, the current level is reloaded so its counts
            // update.
            onRefresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (type == 3){
                    type = 2;
                    facultyId = "";
                    facultyName = "";

                    tvFromCollege.setText(grade);
                    gradeLayout.setVisibility(View.GONE);
                    facultyLayout.setVisibility(View.VISIBLE);
                    majorLayout.setVisibility(View.GONE);

                    getData(type);
                } else if (type == 2){
                    if (isSelect){
                        this.finish();
                    } else {
                        type = 1;
                        grade = "";
                        tvFromCollege.setText(schoolName);
                        gradeLayout.setVisibility(View.VISIBLE);
                        facultyLayout.setVisibility(View.GONE);
                        majorLayout.setVisibility(View.GONE);
                        getData(type);
                    }
                } else {
                    this.finish();
                }
                // Returning true consumes the back key, so the system does not close the screen.
                // Only level 1, or level 2 in select mode, finishes it.
                return true;
        }
        // All other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 按分类适配器（年级 > 学院 >专业）
     */
    class OrgTraineeAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context = null;
        private List<TraineeStudentGrade> list = null;
        /**
         * Fixed at construction. It decides whether the sub-org count is shown and what tapping a
         * count opens.
         */
        private int adapterType = 1;    //adapter从属 1：年级 2：学院 3：专业

        /**
         * Keeps the activity's list by reference, so getData's in-place refill plus
         * notifyDataSetChanged is all that updates the rows.
         */
        public OrgTraineeAdapter(Context context, List<TraineeStudentGrade> list, int adapterType) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            this.adapterType = adapterType;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used, so every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is created on each call but replaced by the stored one when a row view
            // is recycled.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.trainee_org_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.org = (TextView) convertView.findViewById(R.id.item_org);
                holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
                holder.sumCount = (TextView) convertView.findViewById(R.id.item_sum_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final TraineeStudentGrade item = list.get(position);

            // The row number is 1-based: the first row shows "1".
            holder.index.setText((position + 1) + "");
            holder.org.setText(item.getOrganName());
            // Both counts are underlined with HTML to mark them as tappable.
            holder.subOrg.setText(Html.fromHtml("<u>" + item.getFacultyCount() + "</u>"));
            holder.sumCount.setText(Html.fromHtml("<u>" + item.getStudentCount() + "</u>"));
            // Majors are the last level and have nothing below them, so their sub-org count is
            // hidden.
            if (adapterType != 3){
                holder.subOrg.setVisibility(View.VISIBLE);
                // Listeners are set on every bind because a recycled row now shows a different
                // item. Each one captures that bind's `item`.
                holder.subOrg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a grade row's count sets that grade, shows the faculty layout
                        // and loads its faculties. Tapping a faculty row's count sets facultyId
                        // and facultyName and loads that faculty's majors.
                        if (adapterType == 1){
                            type = 2;
                            grade = item.getOrganName();

                            tvFromCollege.setText(grade);
                            gradeLayout.setVisibility(View.GONE);
                            facultyLayout.setVisibility(View.VISIBLE);
                            majorLayout.setVisibility(View.GONE);

                            getData(type);
                        } else if (adapterType == 2){
                            type = 3;
                            facultyId = item.getOrganId();
                            facultyName = item.getOrganName();

                            tvFromCollege.setText(facultyName);
                            gradeLayout.setVisibility(View.GONE);
                            facultyLayout.setVisibility(View.GONE);
                            majorLayout.setVisibility(View.VISIBLE);

                            getData(type);
                        }
                    }
                });
            } else {
                holder.subOrg.setVisibility(View.GONE);
            }
            // Opens the student list filtered by this row. A grade row sends the grade; a faculty
            // row sends the faculty id and name. A major row sends the whole grade, faculty and
            // major chain, and is the only case with canImport true.
            holder.sumCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent hospitalListIntent = new Intent(context, TraineeListActivity.class);
                    if (adapterType == 1){
                        hospitalListIntent.putExtra("grade", item.getOrganName());
                        hospitalListIntent.putExtra("canImport", false);
                    } else if (adapterType == 2) {
                        hospitalListIntent.putExtra("facultyId", item.getOrganId());
                        hospitalListIntent.putExtra("facultyName", item.getOrganName());
                        hospitalListIntent.putExtra("canImport", false);
                    } else if (adapterType == 3){
                        hospitalListIntent.putExtra("grade", grade);
                        hospitalListIntent.putExtra("facultyId", facultyId);
                        hospitalListIntent.putExtra("facultyName", facultyName);
                        hospitalListIntent.putExtra("majorId", item.getOrganId());
                        hospitalListIntent.putExtra("majorName", item.getOrganName());
                        hospitalListIntent.putExtra("canImport", true);
                    }
                    // In select mode the picked students come back under REQUEST_SELECT_STUDENT
                    // and are passed on to the caller. Otherwise a result triggers a reload of
                    // this level.
                    if (isSelect) {
                        hospitalListIntent.putExtra("isSelect", true);
                        startActivityForResult(hospitalListIntent, REQUEST_SELECT_STUDENT);
                    } else {
                        startActivityForResult(hospitalListIntent, REQUEST_STUDENT_LIST);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds a row's four text views so that a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            public TextView index;
            public TextView org;
            public TextView subOrg;
            public TextView sumCount;
        }
    }
}

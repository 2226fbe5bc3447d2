/*
 * Shows one internship mentor's profile and, for a single grade, the students assigned to that
 * mentor, grouped by internship stage. onCreate reads the mentor and the grade from the intent
 * and, when both are present, binds the views and requests the stage list; the first stage's id is
 * then used to fetch page one of students, and tapping another stage tab refetches for that stage.
 * stageId, pageNum and totalPage are shared by tab clicks, pull-to-refresh, load-more and the
 * add-student flow, and a failed page request steps pageNum back. Students picked on a selection
 * screen are posted to the server, after which the current stage reloads from page one.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.TraineeManage.model.MasterAddStudent;
import com.brabeno.app.activity.TraineeManage.model.MasterFiles;
import com.brabeno.app.activity.TraineeManage.model.TraineeStage;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudent;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.ColumnHorizontalScrollView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc : 实习导师-名下学生（单个年级）
 */
public class MasterStudentDetailListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Matches the selection screen's result in onActivityResult against the request started from
     * the add-student button.
     */
    private final int REQUEST_SELECT_STUDENT = 888;
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.user_icon)
    ImageView userIcon;
    @Bind(R.id.master_name)
    TextView masterName;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.call_phone)
    LinearLayout callPhone;
    @Bind(R.id.dep_title)
    TextView depTitle;
    @Bind(R.id.dep)
    TextView dep;
    @Bind(R.id.dep_layout)
    LinearLayout depLayout;
    @Bind(R.id.tv_teacher_basic_info)
    TextView tvTeacherBasicInfo;
    @Bind(R.id.mRadioGroup_content)
    LinearLayout mRadioGroupContent;
    @Bind(R.id.mColumnHorizontalScrollView)
    ColumnHorizontalScrollView mColumnHorizontalScrollView;
    @Bind(R.id.shade_left)
    ImageView shadeLeft;
    @Bind(R.id.shade_right)
    ImageView shadeRight;
    @Bind(R.id.rl_column)
    RelativeLayout rlColumn;
    @Bind(R.id.tv_grade_stu_count)
    TextView tvGradeStuCount;
    @Bind(R.id.add_student)
    TextView addStudent;

    /**
     * Set from the display width in initViews; tab widths and the tab-centering scroll in
     * selectTab both depend on it.
     */
    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    /**
     * Index of the highlighted stage tab; selectTab updates it and initTabColumn reads it for the
     * selected state.
     */
    private int columnSelectIndex = 0;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    @Bind(R.id.job_title)
    TextView jobTitle;
    /**
     * Must be non-empty or onCreate closes the screen; it is sent with every student query and
     * shown in the count label.
     */
    private String grade = "";//传进来的年级
    /**
     * Stays empty until the stage list arrives; it then holds the id of the tab whose students are
     * shown.
     */
    private String stageId = "";//当前选中的岗位id
    private List<TraineeStage> stageList = new ArrayList<>();//实习岗位集合
    /**
     * One-based and sent as curPage; totalPage, taken from the last student response, caps how far
     * onLoadMore advances it.
     */
    private int pageNum = 1;//默认第一页
    private int totalPage = 1;//总页数
    private MasterFiles mMaster;//导师对象
    /**
     * The adapter holds this same list instance, so it is only cleared and refilled in place,
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<TraineeStudent> stuList = new ArrayList<>();
    private TraineeListAdapter adapter;//适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_student_detail_list);
        grade = getIntent().getStringExtra("grade");
        mMaster = (MasterFiles) getIntent().getSerializableExtra("item");
        // With no mentor, or a null or empty grade, the views are never bound and no request is
        // made; the screen shows an error toast and closes.
        if (mMaster != null && !TextUtils.isEmpty(grade)) {
            initViews();
            //开始加载实习岗位列表数据
            getStageData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding must come first, since every view field used below is null until then.
        ButterKnife.bind(this);
        mScreenWidth = dm.widthPixels;
        // Example: a 1080-pixel-wide screen gives 360-pixel tabs, so three stage tabs span the
        // width and more scroll horizontally.
        mItemWidth = mScreenWidth / 3;//一个Item宽度为屏幕的1/3
        // The line under the title shows the current user's college name, looked up from the
        // college id.
        String college = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
        titleTxtBottom.setText(college);
        if (!TextUtils.isEmpty(mMaster.getImageUrl())) {
            ImageLoader.getInstance().displayImage(mMaster.getImageUrl(), userIcon, App.getPortraitImageLoaderDisplayOpition());
        } else {
            userIcon.setImageResource(R.drawable.home_button_info_normal);
        }

        masterName.setText(mMaster.getName());
        //性别 0 男 1 女
        if (mMaster.getSex() == 0)
            sex.setText("男");
        else if (mMaster.getSex() == 1)
            sex.setText("女");
        else
            sex.setText("");

        // The call control appears only when a phone number exists; otherwise it is hidden and its
        // listener removed.
        if (!TextUtils.isEmpty(mMaster.getPhone())) {
            phone.setText(mMaster.getPhone());
            callPhone.setVisibility(View.VISIBLE);
            callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialTelephone(mMaster.getPhone());
                }
            });
        } else {
            phone.setText("");
            callPhone.setVisibility(View.GONE);
            callPhone.setOnClickListener(null);
        }

        if (!TextUtils.isEmpty(mMaster.getDepartmentName())) {
            dep.setText(mMaster.getDepartmentName());
        } else {
            dep.setText("");
        }

        if (!TextUtils.isEmpty(mMaster.getJobTitle())) {
            jobTitle.setText(mMaster.getJobTitle());
        } else {
            jobTitle.setText("");
        }

        // Both pull directions are on, and this activity receives their callbacks in onRefresh and
        // onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new TraineeListAdapter(context, stuList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // pageNum goes back to 1 so the response replaces the list instead of appending to it. If
        // the stages have not loaded yet, stageId is still empty and is sent that way.
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getStudentData(stageId);
        } else {
            showCustomToast("当前无可用网络");
        }
        // The request runs asynchronously, so the refresh header closes right away, before any
        // data arrives, whether or not a request was sent.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Example: on page 2 of 3, pageNum becomes 3 and that page is requested; once pageNum
            // reaches 3 the "no more data" toast shows instead. A failed request steps pageNum
            // back in getStudentData.
            if (pageNum < totalPage) {
                pageNum = pageNum + 1;
                getStudentData(stageId);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    /**
     * 实习岗位列表
     */
    private void getStageData() {
        // The progress indicator opened here is closed in onSuccess, in its JSON error branch, and
        // in onFailure.
        showProcess();
        String url = Config.TRAINEE_STAGE_GET_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("use", "1");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("trainee stage list**************************" + result);
                    stopProcess();
                    JSONObject object = new JSONObject(result);
                    // A response counts as successful only when code is 200; body is then parsed
                    // as an array of stages.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray stageArray = object.getJSONArray("body");
                            List<TraineeStage> stageTempList = JSONBuilder.getBuilder().jsonToObjects(stageArray.toString(), TraineeStage.class);
                            // Clearing first keeps repeated loads from duplicating stages;
                            // initTabColumn likewise removes the old tabs before adding new ones.
                            stageList.clear();
                            if (stageTempList != null && stageTempList.size() > 0) {
                                stageList.addAll(stageTempList);
                                initTabColumn();//初始化岗位tab
                                // The first stage is the default selection, matching the tab that
                                // initTabColumn styles as selected, and its students are requested
                                // immediately.
                                stageId = stageList.get(0).getId();//默认选择第一个
                                getStudentData(stageId);
                            } else {//没有岗位，提示先去设置
                                // With no stages, a dialog tells the user to set them up first; no
                                // student request is made and the list stays empty.
                                SimpleDialog(context, "提示", "请先前往设置实习岗位信息", null);
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // A server error shows its code and message when both are present,
                        // otherwise a generic failure toast.
                        if (object.has("code") && object.has("message"))
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        else
                            showCustomToast("获取数据失败");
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
    }

    /**
     * 动态生成岗位tab选项卡
     */
    private void initTabColumn() {
        // Rebuilds the whole strip from stageList: one tab per stage, each mItemWidth wide, with
        // its index as view id and the stage id as tag.
        this.mRadioGroupContent.removeAllViews();
        int count = stageList.size();
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroupContent, shadeLeft, shadeRight, rlColumn);
        // setCompoundDrawables draws a drawable at the bounds already set on it, so the bounds are
        // fixed to the drawable's minimum size before it serves as the underline.
        Drawable drawable = getResources().getDrawable(
                R.drawable.tab_base);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            TextView textView = new TextView(this);
            textView.setBackgroundColor(Color.parseColor("#00ffffff"));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(5, 5, 5, 0);
            // Ids are tab positions; the click handler and selectTab work with child positions in
            // the container.
            textView.setId(i);
            textView.setText(stageList.get(i).getName());
            // The click handler reads this tag back to know which stage to load.
            textView.setTag(stageList.get(i).getId());//岗位id
            //默认未选中颜色
            textView.setTextColor(Color.parseColor("#80333333"));
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            //初始化选中状态
            if (i == 0) {
                //选中的时候颜色变蓝，显示下划线
                textView.setTextColor(Color.parseColor("#0000ff"));
                textView.setCompoundDrawables(null, null, null, drawable);
            }
            // Only tab 0 receives the selected color and underline here, while the selected state
            // follows columnSelectIndex, which starts at 0.
            if (this.columnSelectIndex == i)
                textView.setSelected(true);
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Scans every tab to clear the others and find the tapped one; its position
                    // goes to selectTab for styling and scrolling, and its tag becomes the new
                    // stageId.
                    for (int i = 0; i < mRadioGroupContent.getChildCount(); i++) {
                        TextView tab = (TextView) mRadioGroupContent
                                .getChildAt(i);
                        if (tab != view) {
                            tab.setSelected(false);
                        } else {
                            tab.setSelected(true);
                            selectTab(i);
                            // A tab with a null or empty tag is styled as selected, but its
                            // students are not loaded.
                            if (tab.getTag() != null && !TextUtils.isEmpty(tab.getTag().toString())) {
                                stageId = tab.getTag().toString();
                                // Resetting to page 1 makes the response replace the previous
                                // stage's students instead of appending to them.
                                pageNum = 1;
                                getStudentData(stageId);
                            }
                        }
                    }
                }
            });
            this.mRadioGroupContent.addView(textView, i, params);
        }
    }

    private void selectTab(int position) {
        columnSelectIndex = position;
        View tab = mRadioGroupContent.getChildAt(columnSelectIndex);
        int i = tab.getMeasuredWidth();
        int j = tab.getLeft();
        // Scroll offset that brings the tab's center to the center of the screen. Example: width
        // 360, left 725, screen 1080 gives 180 + 725 - 540 = 365.
        int k = i / 2 + j - mScreenWidth / 2;
        mColumnHorizontalScrollView.smoothScrollTo(k, 0);
        // The selected tab gets the selected color and the underline; every other tab gets the
        // unselected color and no drawable, so only one tab looks selected.
        Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        for (int n = 0; n < this.mRadioGroupContent.getChildCount(); n++) {
            View tabView = mRadioGroupContent.getChildAt(n);
            boolean bo;
            if (n == columnSelectIndex) {
                ((TextView) tabView).setTextColor(Color.parseColor("#0000ff"));
                ((TextView) tabView).setCompoundDrawables(null, null, null, drawable);
                bo = true;
            } else {
                ((TextView) tabView).setTextColor(Color.parseColor("#80333333"));
                ((TextView) tabView).setCompoundDrawables(null, null, null, null);
                bo = false;
            }
            tabView.setSelected(bo);
        }
    }

    /**
     * 根据岗位id获取学生列表中相关信息
     */
    private void getStudentData(String stageId) {
        // The stageId parameter shadows the field; the request uses whichever id the caller
        // passes.
        showProcess();
        String url = Config.TRAINEE_MASTER_GET_STUDENT_LIST_BY_STAGE_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("stageId", stageId);
        params.addQueryStringParameter("grade", grade);
        params.addQueryStringParameter("masterId", mMaster.getId());
        params.addQueryStringParameter("curPage", "" + pageNum);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("get trainee master's student list**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200) {
                        JSONObject body = object.getJSONObject("body");
                        // totalPage from the response limits onLoadMore; totalCount feeds the
                        // label, so grade "2019" with 12 students reads "2019(12人)".
                        totalPage = body.optInt("totalPage");
                        int totalCount = body.optInt("totalCount");
                        tvGradeStuCount.setText(grade + "(" + totalCount + "人)");
                        JSONArray list = body.getJSONArray("list");
                        List<TraineeStudent> stuTempList = JSONBuilder.getBuilder().jsonToObjects(list.toString(), TraineeStudent.class);
                        stopProcess();
                        // Page 1 replaces the rows and later pages append: pages of 10 give 10
                        // rows, then 20 after one load-more.
                        if (pageNum == 1)
                            stuList.clear();
                        if (stuTempList != null && stuTempList.size() > 0)
                            stuList.addAll(stuTempList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a server error, pageNum steps back so the next load-more asks for the
                        // same page again; it never drops below 1.
                        if (pageNum > 1) pageNum--;
                        if (object.has("code") && object.has("message"))
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        else
                            showCustomToast("获取数据失败");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A malformed response rolls back the page the same way as a server error.
                    if (pageNum > 1) pageNum--;
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure also rolls back the page, so the page count matches the rows
                // actually shown.
                if (pageNum > 1) pageNum--;
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the student selection request is handled; cancelling the
        // selection screen changes nothing.
        if (requestCode == REQUEST_SELECT_STUDENT && resultCode == RESULT_OK) {
            final List<TraineeStudent> list = (List<TraineeStudent>) data.getSerializableExtra("data");
            // An empty selection sends nothing. Each picked student is paired with this mentor's
            // id and the stage currently shown, so the additions go to the selected tab's stage.
            if (list.size() > 0) {
                List<MasterAddStudent> addList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    MasterAddStudent student = new MasterAddStudent();
                    student.setTraineeStudent(list.get(i));
                    student.setMasterId(mMaster.getId());
                    student.setStageId(stageId);
                    addList.add(student);
                }
                doAddStudents(addList);
            }
        }
    }

    /**
     * 添加导师名下实习学生
     */
    private void doAddStudents(List<MasterAddStudent> students) {
        // The tokenId travels in the query string, while the students go in a JSON body, hence the
        // explicit content type.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        String url = "";
        try {
            url = Config.TRAINEE_MASTER_INSERT_STUDENT;
            // Wraps the serialized array in an object, so two students give
            // {"masterAddStudentList":[{...},{...}]}.
            StringEntity se = new StringEntity("{\"masterAddStudentList\":" + JSONBuilder.getBuilder().toJson(students) + "}", "utf-8");
            params.setBodyEntity(se);
            Log.i("info", JSONBuilder.getBuilder().toJson(students).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "master  add  trainee students  " + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(object.optInt("code")));
                    // On success, the current stage reloads from page 1 so the newly added
                    // students show up; any other code shows the server's code and message.
                    if (object.optInt("code") == 200) {
                        showCustomToast("添加成功");
                        pageNum = 1;
                        getStudentData(stageId);
                    } else {
                        showCustomToast(object.optInt("code") + "  " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * One handler for the three clickable views, told apart by their ids.
     */
    @OnClick({R.id.close_button, R.id.tv_teacher_basic_info, R.id.add_student})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.tv_teacher_basic_info://导师基本信息
                // Opens the mentor's basic information by employee id with the save button hidden,
                // so the page is for viewing only.
                Intent baseInfoIntent = new Intent(context, TeacherBasicInforActivity.class);
                baseInfoIntent.putExtra("memberId", mMaster.getEmployeeId());
                baseInfoIntent.putExtra("isSaveButtonVisible", false);//保存按钮不可见
                baseInfoIntent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
                startActivity(baseInfoIntent);
                break;
            case R.id.add_student://添加学生
                // Opens the selection screen in select mode with this grade; the chosen students
                // come back through onActivityResult.
                Intent intent = new Intent(context, TraineeManageOrgListActivity.class);
                intent.putExtra("isSelect", true);
                intent.putExtra("grade", grade);
                startActivityForResult(intent, REQUEST_SELECT_STUDENT);
                break;
        }
    }

    /**
     * 导师名下安排实习学生列表页面adapter
     */
    class TraineeListAdapter extends BaseAdapter {
        /**
         * Renders the activity's stuList as shown by the reference passed in, so row count and
         * content follow every change made to that list.
         */
        private LayoutInflater inflater = null;
        private Context context;
        private List<TraineeStudent> list;

        public TraineeListAdapter(Context context, List<TraineeStudent> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is built only for a newly inflated row; for a recycled row it is
            // replaced by the holder stored in the view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.trainee_student_info_list_item, parent, false);
                holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);//头像
                holder.name = (TextView) convertView.findViewById(R.id.item_trainee_name);//姓名
                holder.sex = (TextView) convertView.findViewById(R.id.item_sex);//性别
                holder.peoples = (TextView) convertView.findViewById(R.id.item_peoples);//民族
                holder.stuNo = (TextView) convertView.findViewById(R.id.item_student_no);//学号
                holder.phone = (TextView) convertView.findViewById(R.id.item_phone);//手机号
                holder.gradeAndFaculty = (TextView) convertView.findViewById(R.id.item_grade_and_faculty);//年级/学院
                holder.major = (TextView) convertView.findViewById(R.id.item_major);//专业
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final TraineeStudent ts = list.get(position);
            // Every field is set on each call, empty cases included, because a recycled row still
            // carries the previous student's text, image and listener.
            if (!TextUtils.isEmpty(ts.getImageUrl())) {
                ImageLoader.getInstance().displayImage(ts.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
            }

            holder.name.setText(ts.getUserName());

            //民族
            transValue(2, holder.peoples, ts.getNation());
            //性别
            if (ts.getSex() == 0)
                holder.sex.setText("男");
            else if (ts.getSex() == 1)
                holder.sex.setText("女");
            else
                holder.sex.setText("");
            //学号
            if (!TextUtils.isEmpty(ts.getStudentNo()))
                holder.stuNo.setText(ts.getStudentNo());
            else
                holder.stuNo.setText("");
            //手机号
            if (!TextUtils.isEmpty(ts.getPhone())) {
                // Tapping the number dials it; a row without a phone gets its listener removed so
                // it cannot dial a number left from a recycled row.
                holder.phone.setText(ts.getPhone());
                holder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(ts.getPhone());
                    }
                });
            } else {
                holder.phone.setText("");
                holder.phone.setOnClickListener(null);
            }

            //年级/学院
            String gradeAndFaculty = "";
            // Grade and faculty are joined with a space: "2019" and "Nursing" give "2019 Nursing",
            // while a faculty without a grade leaves a leading space.
            if (!TextUtils.isEmpty(ts.getGrade())) {
                gradeAndFaculty = gradeAndFaculty + ts.getGrade();
            }
            if (!TextUtils.isEmpty(ts.getFacultyName())) {
                gradeAndFaculty = gradeAndFaculty + " " + ts.getFacultyName();
            }
            holder.gradeAndFaculty.setText(gradeAndFaculty);
            //专业
            if (!TextUtils.isEmpty(ts.getMajorName())) {
                holder.major.setText(ts.getMajorName());
                holder.major.setVisibility(View.VISIBLE);
            } else {
                holder.major.setText("");
                holder.major.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches one row's child views so they are looked up once per inflated row instead of on
         * every bind.
         */
        class ViewHolder {
            public ImageView userIcon;
            public TextView name;
            public TextView peoples;
            public TextView sex;
            public TextView stuNo;
            public TextView phone;
            public TextView gradeAndFaculty;
            public TextView major;
        }
    }
}

/*
 * Shows one college's detail screen, split into four tab panes. The College passed in the intent
 * seeds the title and contact texts. Four independent GET requests then fill the college
 * description, the scenery images, the department/major list and the teacher list as their
 * callbacks arrive. onClick switches the visible pane by hand and opens related screens, passing
 * mCollegeId along. Several pieces of state are shared between the callbacks and onClick:
 * mCollege, which the server copy replaces; mDepartmentDatas, which initData must create before
 * getDepartment appends to it; and images, which the scenery callback fills and the gallery click
 * reads.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeConditionGalleryActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolActivity.ActListMainActivity;
import com.brabeno.app.activity.SchoolBeautyTopChangeActivity;
import com.brabeno.app.activity.SchoolDictionary.DicMainActivity;
import com.brabeno.app.activity.SchoolGuideActivity;
import com.brabeno.app.activity.SchoolNewsActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.VoteListActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeFaculty;
import com.brabeno.app.model.CollegeGeneralSituation;
import com.brabeno.app.model.CollegeScenery;
import com.brabeno.app.model.CollegeTeacherCategory;
import com.brabeno.app.model.DepartmentAndMajor;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校情首页
 */
public class CollegeConditionMainActivity extends NormalActivity {

    /**
     * Intent extra key under which the caller must put a Serializable College; onCreate cannot
     * proceed without it.
     */
    public static final String COLLEGE = "college";

    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
    @Bind(R.id.tv_tab_4)
    Button tvTab4;
    @Bind(R.id.ivDefaultImage)
    ImageView ivDefaultImage;
    @Bind(R.id.tvImageDesc)
    TextView tvImageDesc;
    @Bind(R.id.tvImageCount)
    TextView tvImageCount;
    @Bind(R.id.tvCollegeDesc)
    TextView tvCollegeDesc;
    @Bind(R.id.tab1)
    LinearLayout tab1;
    @Bind(R.id.tab2)
    LinearLayout tab2;
    @Bind(R.id.tab3)
    LinearLayout tab3;
    @Bind(R.id.tab4)
    LinearLayout tab4;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.lvTab3Faculty)
    ListView lvTab3Faculty;
    @Bind(R.id.lvTab2Department)
    ListView lvTab2Department;
    @Bind(R.id.tvTelNum)
    TextView tvTelNum;
    @Bind(R.id.tvEmailAddress)
    TextView tvEmailAddress;
    @Bind(R.id.tv_no_pic)
    TextView tvNoPic;
    @Bind(R.id.rlTab1)
    RelativeLayout rlTab1;

    /**
     * Starts as the College from the intent; getCollegeById replaces it with the server's version,
     * which onClick later reads for the guide screen's name.
     */
    private College mCollege;

    /**
     * Backing list for the department tab. Index 0 is the fixed label row added by initData, and
     * server rows follow it.
     */
    private List<DepartmentAndMajor> mDepartmentDatas;
    private LvTab2DepartmentAdapter mDepartmentAdapter;

    /**
     * Replaced wholesale by the faculty response; it stays null until that response arrives, which
     * the adapter treats as zero rows.
     */
    private List<CollegeTeacherCategory> mFacultyDatas;
    private LvTab3FacultyAdapter mFacultyDatasAdapter;

    /**
     * Taken from mCollege once in onCreate and sent with every request and outgoing intent; the
     * later replacement of mCollege does not change it.
     */
    private String mCollegeId;

    /**
     * Last parsed general-situation response; only its sceneries list is used, copied into images.
     */
    private CollegeGeneralSituation stituation;
    /**
     * Scenery items shown in the gallery. It is cleared and refilled on each successful scenery
     * response, and the image-area clicks open the gallery only when it is non-empty.
     */
    private ArrayList<CollegeScenery> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_condition_main);
        // Binding must follow setContentView, because the binder looks views up in the inflated
        // layout; every later step touches the bound fields.
        ButterKnife.bind(this);
        mCollege = (College) getIntent().getSerializableExtra(COLLEGE);
        // Without a College there is no id for any request, so the method stops after the toast
        // and leaves the layout showing but unfilled, with no tabs and no data.
        if(mCollege == null) {
            showCustomToast("参数传递异常");
            return;
        }
        mCollegeId = mCollege.getId();
        // The title is first resolved locally from the id; getCollegeById later overwrites it with
        // the server's name if that request succeeds.
        setTitle(SelectCollegeActivity.getCollegeNameById(CollegeConditionMainActivity.this, mCollegeId));
        LogForYJP.i(TAG, "onCreate-->collegeId: " + mCollegeId);

        setRightTitle("找学校");
        // initData runs before getData so mDepartmentDatas exists when the department callback
        // appends to it.
        initData();

        // TabHost.setup must run before tabs are added, and the tab content ids must already be in
        // the layout.
        initTabHost();

        // Requests are sent last, once every view they update has been bound.
        getData();
    }

    /**
     * The null check keeps an existing list from being replaced, but each call still appends
     * another label row, so it is called only once.
     */
    private void initData(){
        if(mDepartmentDatas == null){
            mDepartmentDatas = new ArrayList<>();
        }
        // The first row holds fixed label texts instead of data. Because rows are added after it,
        // it renders as the first line of the department list.
        mDepartmentDatas.add(new DepartmentAndMajor("院系名称", "专业"));
        setJddhAndJdyx();
    }

    /**
     * Fills the two contact texts from mCollege, showing a fixed placeholder when a value is null
     * or empty. It runs on the intent's College first and again on the server's copy.
     */
    private void setJddhAndJdyx() {
        if (TextUtils.isEmpty(mCollege.getJddh())){
            tvTelNum.setText("无");
        }else {
            tvTelNum.setText(mCollege.getJddh());
        }
        if (TextUtils.isEmpty(mCollege.getJdyx())){
            tvEmailAddress.setText("无");
        }else{
            tvEmailAddress.setText(mCollege.getJdyx());
        }
    }

    /**
     * The four requests are sent together without waiting for one another, so their callbacks can
     * run in any order. Only getCollegeById shows and hides the progress indicator.
     */
    private void getData() {
        //获取学校信息
        getCollegeById();
        //获取校情--学校概况
        getCollegeGeneralSituation();
        //获取校情--院系
        getDepartment();
        //获取校情--师资力量
        getFaculty();
    }

    /**
     * Fetches the full College by id. On success it replaces mCollege and refreshes the title, the
     * description and the contact texts; on failure it only logs and hides progress.
     */
    private void getCollegeById(){
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("Id", mCollegeId);
        // userId is added only when a logged-in user with a non-empty id exists; otherwise the
        // request carries just the college id.
        if (AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getId()))
            requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_INFO_BYID, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getCollegeById-->onSuccess:" + responseInfo.result);
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is missing or not a number. The catch below then
                    // swallows the error and leaves the screen as the intent data drew it.
                    if (object.getInt("code") == 200){
                        JSONObject body = object.getJSONObject("body");
                        // If parsing yields null, mCollege becomes null and the screen keeps its
                        // earlier texts; onClick's guide case reads mCollege afterwards.
                        mCollege = JSONBuilder.getBuilder().jsonToObject(body.toString(), College.class);
                        if (mCollege != null){
                            setTitle(mCollege.getXxmc());
                            if(!TextUtils.isEmpty(mCollege.getLsyg())){
                                tvCollegeDesc.setText(mCollege.getLsyg());
                            }
                            setJddhAndJdyx();
                        }
                    }else {
                        // Shows the server's code and message, for example "500 error" when the
                        // response is {"code":500,"message":"error"}.
                        showCustomToast(object.optInt("code") +" " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "getCollegeById-->onFailure:" + e + "  " + s);
                stopProcess();

            }
        });
    }

    /**
     * Loads the teacher categories shown in the third tab. Each success replaces both the list and
     * the adapter, so the tab shows only the latest response.
     */
    private void getFaculty(){
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("collegeId", mCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_TEACHERS_BY_COLLEGE_ID, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getFaculty（获取师资力量）-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // optInt returns 0 when "code" is absent, so a response without a code takes
                    // the failure-toast branch instead of throwing.
                    if (object.optInt("code") == 200){
                        // If parsing yields null, the new adapter reports zero rows and the
                        // faculty list shows empty.
                        List<CollegeTeacherCategory> datas = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), CollegeTeacherCategory.class);
                        mFacultyDatas = datas;
                        mFacultyDatasAdapter = new LvTab3FacultyAdapter();
                        lvTab3Faculty.setAdapter(mFacultyDatasAdapter);
                    }else {
                        showCustomToast("获取师资力量失败，请稍后重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "getFaculty（获取师资力量）-->onFailure: " + e + " " + s);
                showCustomToast("获取师资力量失败: " + e + " " + s);
            }
        });
    }

    /**
     * Loads departments with their majors for the second tab and adds one row per distinct
     * department after the label row. tokenId is read from AppConstants.TOKENINFO, so that object
     * must be set before this screen opens.
     */
    private void getDepartment(){
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", mCollegeId);
        requestParams.addQueryStringParameter("contain", "true");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ALL_MAJORS_BY_COLLEGE_ID, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getDepartment（获取院系）-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // The body is a flat list in which each entry pairs one department with one
                    // faculty name, so entries have to be grouped before they are shown.
                    if (object.optInt("code") == 200){
                        List<CollegeFaculty> datas = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), CollegeFaculty.class);
                        if (datas != null){
                            // For each entry with a department name, the inner loop scans the
                            // whole list again and collects the faculty names of every entry with
                            // that same name. The cost is quadratic in the number of entries.
                            for (CollegeFaculty data : datas) {
                                String department = data.getDepartmentName();
                                if (!TextUtils.isEmpty(department)){
                                    StringBuilder sb = new StringBuilder();
                                    for (CollegeFaculty collegeFaculty : datas) {
                                        if (!TextUtils.isEmpty(collegeFaculty.getDepartmentName()) && collegeFaculty.getDepartmentName().equals(department)){
                                            // Empty names and the literal text "null" are skipped,
                                            // so a department with no real faculty names gets an
                                            // empty major string.
                                            if (!TextUtils.isEmpty(collegeFaculty.getFacultyName()) && !"null".equals(collegeFaculty.getFacultyName())){
                                                sb.append(collegeFaculty.getFacultyName());
                                                sb.append("\n");
                                            }
                                        }
                                    }
                                    // trim removes the trailing newline. For example, entries
                                    // (A,x), (A,y) and (B,"null") give the major "x\ny" for A and
                                    // "" for B.
                                    String major = sb.toString().trim();
                                    DepartmentAndMajor departmentAndMajor = new DepartmentAndMajor(department, major);
                                    // A department listed twice builds the same pair twice;
                                    // contains relies on DepartmentAndMajor.equals to decide
                                    // whether the repeat is added.
                                    if (!mDepartmentDatas.contains(departmentAndMajor)){
                                        mDepartmentDatas.add(departmentAndMajor);
                                    }
                                }
                                mDepartmentAdapter = new LvTab2DepartmentAdapter();
                                lvTab2Department.setAdapter(mDepartmentAdapter);
                            }
                        }
                    }else {
                        showCustomToast("获取院系失败，请稍后重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "getDepartment（获取院系）-->onFailure: " + e + " " + s);
                showCustomToast("获取院系失败: " + e + " " + s);
            }
        });
    }

    /**
     * Loads the scenery images for the first tab's image area. The whole image area (rlTab1) is
     * hidden whenever no usable data comes back: a non-200 code, a null body, an empty list or
     * unparseable JSON.
     */
    private void getCollegeGeneralSituation(){
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("collegeId", mCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_GENERAL_SITUATION, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getCollegeGeneralSituation（获取校情--学校概况）-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.optInt("code") == 200) {
                        stituation = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), CollegeGeneralSituation.class);
                        if (stituation != null){
                            List<CollegeScenery> datas = stituation.getSceneries();
                            // Only a non-empty list shows the image area. The null checks inside
                            // this branch always pass, because this condition has already
                            // guaranteed them.
                            if (datas != null && datas.size() > 0){
                                tvNoPic.setVisibility(View.GONE);
                                images.clear();
                                images.addAll(datas);
                                // The count counts every scenery item, not only those with an
                                // image; three items give the text "3张".
                                int count = datas == null ? 0 : datas.size();
                                tvImageCount.setText(count + "张");

                                // Only the first item's small image is displayed. If it lacks an
                                // image or a small size, the image view keeps whatever it showed
                                // before.
                                if (datas != null && datas.size() > 0 && datas.get(0).getImage() != null && datas.get(0).getImage().getSmall() != null) {
                                    ImageLoader.getInstance().displayImage(datas.get(0).getImage().getSmall().getUrl(), ivDefaultImage, App.getImageLoaderDisplayOpition());
                                }
                                if (datas != null && datas.size() > 0)
                                    tvImageDesc.setText(datas.get(0).getName());
                            }else {
                                // With an empty list the placeholder text is made visible, and the
                                // image area is hidden in the same step.
                                tvNoPic.setVisibility(View.VISIBLE);
                                rlTab1.setVisibility(View.GONE);
                            }
                        }else {
                            rlTab1.setVisibility(View.GONE);
                        }
                    }else {
                        rlTab1.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure hides the image area just as a failed code does, so a broken
                    // response never leaves an empty frame on screen.
                    rlTab1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure changes nothing on screen, so the image area stays as laid out
                // and images stays empty, which makes the image-area clicks do nothing.
                LogForYJP.i(TAG, "getCollegeGeneralSituation（获取校情--学校概况）-->onFailure: " + e + " " + s);
            }
        });
    }

    /**
     * The tabs get plain numeric indicators; switching between them is done by onClick, which
     * toggles the four pane visibilities directly instead of calling the TabHost.
     */
    private void initTabHost() {
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.tab2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.tab3));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.tab4));
    }

    /**
     * One handler for all fourteen clickable ids; the view binder routes every listener here.
     */
    @OnClick({R.id.tvAction, R.id.tvGuide, R.id.tvNews, R.id.tvDic, R.id.tvBeauty, R.id.tvVote, R.id.tv_tab_4, R.id.tv_tab_3, R.id.tv_tab_2, R.id.tv_tab_1, R.id.tv_titlebar_right, R.id.ivDefaultImage, R.id.tvImageCount, R.id.tvImageDesc})
    @Override
    public void onClick(View v) {
        // The selected tab button gets a 2dp bottom margin and the others none; both share weight
        // 1 with zero width, so the four buttons split the row equally.
        LinearLayout.LayoutParams params_selected = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params_selected.setMargins(0, 0, 0, dp2px(2));
        LinearLayout.LayoutParams params_normal = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params_normal.setMargins(0, 0, 0, 0);
        // Each tab case sets all four buttons and all four panes, so exactly one pane is visible
        // afterwards, whatever state came before.
        switch (v.getId()) {
            case R.id.tv_tab_1:
                tvTab1.setTextColor(getResources().getColor(R.color.springgreen));
                tvTab1.setLayoutParams(params_selected);
                tvTab2.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab2.setLayoutParams(params_normal);
                tvTab3.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab3.setLayoutParams(params_normal);
                tvTab4.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab4.setLayoutParams(params_normal);
                tab1.setVisibility(View.VISIBLE);
                tab2.setVisibility(View.GONE);
                tab3.setVisibility(View.GONE);
                tab4.setVisibility(View.GONE);
                break;
            case R.id.tv_tab_2:
                tvTab1.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab1.setLayoutParams(params_normal);
                tvTab2.setTextColor(getResources().getColor(R.color.springgreen));
                tvTab2.setLayoutParams(params_selected);
                tvTab3.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab3.setLayoutParams(params_normal);
                tvTab4.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab4.setLayoutParams(params_normal);
                tab1.setVisibility(View.GONE);
                tab2.setVisibility(View.VISIBLE);
                tab3.setVisibility(View.GONE);
                tab4.setVisibility(View.GONE);
                break;
            case R.id.tv_tab_3:
                tvTab1.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab1.setLayoutParams(params_normal);
                tvTab2.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab2.setLayoutParams(params_normal);
                tvTab3.setTextColor(getResources().getColor(R.color.springgreen));
                tvTab3.setLayoutParams(params_selected);
                tvTab4.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab4.setLayoutParams(params_normal);
                tab1.setVisibility(View.GONE);
                tab2.setVisibility(View.GONE);
                tab3.setVisibility(View.VISIBLE);
                tab4.setVisibility(View.GONE);
                break;
            case R.id.tv_tab_4:
                tvTab1.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab1.setLayoutParams(params_normal);
                tvTab2.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab2.setLayoutParams(params_normal);
                tvTab3.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab3.setLayoutParams(params_normal);
                tvTab4.setTextColor(getResources().getColor(R.color.springgreen));
                tvTab4.setLayoutParams(params_selected);
                tab1.setVisibility(View.GONE);
                tab2.setVisibility(View.GONE);
                tab3.setVisibility(View.GONE);
                tab4.setVisibility(View.VISIBLE);
                break;
            case R.id.ivDefaultImage:
            case R.id.tvImageCount:
            case R.id.tvImageDesc:
                // The gallery opens only after the scenery request has filled images; before that,
                // or when it failed, the click does nothing.
                if (images.size() > 0) {
                    Intent intent = new Intent(CollegeConditionMainActivity.this, CollegeConditionGalleryActivity.class);
                    // The whole list is passed under "images", which the gallery screen reads
                    // under the same key.
                    intent.putExtra("images", images);
                    startActivity(intent);
                }
                break;
            case R.id.tv_titlebar_right:
                startActivity(new Intent(this, SearchCollegeActivity.class));
                break;
            case R.id.tvNews:
                startActivity(new Intent(this, SchoolNewsActivity.class).putExtra("collegeId", mCollegeId));
                break;
            case R.id.tvDic:
                startActivity(new Intent(this, DicMainActivity.class).putExtra("collegeId", mCollegeId));
                break;
            case R.id.tvGuide:
                // The name comes from mCollege, which may by now be the server's copy instead of
                // the intent's.
                startActivity(new Intent(this, SchoolGuideActivity.class).putExtra("collegeId", mCollegeId).putExtra("collegeName", mCollege.getXxmc()));
                break;
            case R.id.tvBeauty:
                // Besides the college id, this screen receives a fixed "sex" value of "1".
                startActivity(new Intent(this, SchoolBeautyTopChangeActivity.class).putExtra("sex", "1").putExtra("collegeId", mCollegeId));
                break;
            case R.id.tvAction:
                startActivity(new Intent(this, ActListMainActivity.class).putExtra("collegeId", mCollegeId));
                break;
            case R.id.tvVote:
                startActivity(new Intent(this, VoteListActivity.class).putExtra("collegeId", mCollegeId));
                break;
            default:
                break;
        }
    }

    /**
     * Lists mDepartmentDatas live: rows added after the adapter is set appear once the list
     * refreshes, and a fresh adapter is set after each change.
     */
    class LvTab2DepartmentAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mDepartmentDatas == null ? 0 : mDepartmentDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDepartmentDatas == null ? null : mDepartmentDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so rows are never
            // reused; this is cheap only because the lists stay short.
            View view = LayoutInflater.from(CollegeConditionMainActivity.this).inflate(R.layout.item_department_and_major, null);
            TextView tvDepartment = (TextView) view.findViewById(R.id.tvDepartment);
            TextView tvMajor = (TextView) view.findViewById(R.id.tvMajor);
            if(mDepartmentDatas != null && mDepartmentDatas.get(position) != null){
                DepartmentAndMajor departmentAndMajor = mDepartmentDatas.get(position);
                LogForYJP.i(TAG, "getView: " + departmentAndMajor);
                tvDepartment.setText(departmentAndMajor.getDepartment());
                tvMajor.setText(departmentAndMajor.getMajor());
            }

            return view;
        }
    }

    /**
     * Renders mFacultyDatas, which is read at draw time, so it reflects whatever list the last
     * faculty response stored.
     */
    class LvTab3FacultyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mFacultyDatas == null ? 0 : mFacultyDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mFacultyDatas == null ? null : mFacultyDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(CollegeConditionMainActivity.this).inflate(R.layout.item_college_condition_faculty, null);
            TextView tvFaculty = (TextView) view.findViewById(R.id.tvFaculty);
            TextView tvPeoples = (TextView) view.findViewById(R.id.tvPeoples);
            if(mFacultyDatas != null && mFacultyDatas.get(position) != null){
                CollegeTeacherCategory faculty = mFacultyDatas.get(position);
                // Shows the name with the head count in full-width brackets; for example, name
                // "Math" with count 12 gives "Math（12人）", and the teachers text goes in the second
                // line.
                tvFaculty.setText(faculty.getName() + "（" + faculty.getNumberCount() + "人）");
                tvPeoples.setText(faculty.getTeachers());
            }
            return view;
        }
    }

}

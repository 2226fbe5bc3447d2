/*
 * Lets the user pick a college and hands it back to the calling screen through setResult, using
 * the extras KEY_COLLEGENAME, KEY_COLLEGECODE, KEY_LATITUDE and KEY_LONGITUDE. onCreate wires
 * three list views to adapters over field lists, then initAllData fetches grouped college data
 * from the server, or reads a copy cached on disk when offline. readJson splits that data into
 * domestic and foreign groups plus one flat list; the tabs swap a group set into the left pane, a
 * province click fills the right pane, and typed text filters the flat list into a search pane.
 * Picking a college first asks the server for branch campuses and shows a choice dialog when any
 * exist. Static helpers resolve college, nation and province names from the local database.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeDisplay;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.model.ProvinceCollegeVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择院校
 */
public class SelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener,View.OnClickListener {

    /**
     * Request codes a caller passes under REQUESTFROM; of these, the code below compares fromcode
     * only against SCHOOL_GUIDE, ServiceHall and ShopCircle.
     */
    public static final int CampusView = 700;//校园风光
    /**
     * Intent extra key read in onCreate into fromcode.
     */
    public static final String REQUESTFROM = "REQUESTFROM";
    public static final int SCHOOL_GUIDE = 600;// 导览
    public static final int maket_fabu = 500;// 市场发布
    public static final int Main = 300;// 主页面
    public static final int UserIdentify = 200;// 用户认证
    public static final int MyIDInfo = 100;
    public static final int ServiceHall = 800;// 事务办理
    public static final int FindStranger = 400;// 陌生人查询
    public static final int ShopCircle = 900;// 商圈
    public static final int lost_fabu = 2000;    // 发布失物招领丢失
    public static final int Mark_list = 3000;    // 跳转到个人列表

    /**
     * Stays 0 when the caller omits REQUESTFROM; 0 matches none of the constants, so every default
     * branch applies.
     */
    private int fromcode = 0;

    private ListView searchListView;
    private ListView provinceListView;
    private ListView collegeListView;
    private TextView listname_tv;

    private TextView inner_country_tv;
    private TextView out_country_tv;
    private EditText input_et;
    private TextView mycollege_tv;
    private TextView all_country_tv;

    private ProvinceAdapter provinceAdapter;
    private CollegeAdapter collegeAdapter;
    private CollegeAdapter searchAdapter;

    /**
     * Read from the "showall" extra; when true, initAllData leaves the userId parameter off the
     * college request.
     */
    private boolean isShowAll = false;

    /**
     * Every college from both groups, cleared and rebuilt on each readJson; the search watcher
     * scans only this list, so results list domestic colleges before foreign ones.
     */
    private List<CollegeDisplay> allCollegeList = new ArrayList<CollegeDisplay>();
    /**
     * Domestic groups as parsed; readProvinceCollegeData copies them into provinceList.
     */
    private List<ProvinceCollegeVo> chinaCollegeList = new ArrayList<ProvinceCollegeVo>();
    /**
     * Foreign groups as parsed; readForeignInfo copies them into provinceList.
     */
    private List<ProvinceCollegeVo> foreignCollegeList = new ArrayList<ProvinceCollegeVo>();
    /**
     * Backing list of the left pane; it is cleared and refilled in place, and each new
     * ProvinceAdapter wraps this same list.
     */
    private List<ProvinceCollegeVo> provinceList = new ArrayList<ProvinceCollegeVo>();
    /**
     * Backing list of collegeAdapter; findCollegesByProvinceId refills it in place, so the adapter
     * never needs replacing.
     */
    private List<CollegeDisplay> collegeList = new ArrayList<CollegeDisplay>();
    /**
     * Backing list of searchAdapter, refilled on each non-empty text change.
     */
    private List<CollegeDisplay> searchList = new ArrayList<CollegeDisplay>();

    /**
     * The adapters must exist before initAllData runs, because readJson and the read methods call
     * notifyDataSetChanged on them and index their lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_college);
        // Keeps the keyboard closed when the screen opens even though the search field is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        fromcode = getIntent().getIntExtra(REQUESTFROM, 0);// 从哪跳转过来
        isShowAll = getIntent().getBooleanExtra("showall", false);// 是否显示所有的大学

        provinceListView = (ListView) findViewById(R.id.college_province);
        collegeListView = (ListView) findViewById(R.id.college_list);
        searchListView = (ListView) findViewById(R.id.search_list);

        // Each adapter wraps a field list rather than a copy, so later code mutates the field and
        // only notifies.
        provinceAdapter = new ProvinceAdapter(context, provinceList);
        provinceListView.setAdapter(provinceAdapter);
        collegeAdapter = new CollegeAdapter(context, collegeList);
        collegeListView.setAdapter(collegeAdapter);
        searchAdapter = new CollegeAdapter(context, searchList);
        searchListView.setAdapter(searchAdapter);

        // One listener serves all three lists; onItemClick tells them apart by the parent view id.
        provinceListView.setOnItemClickListener(this);
        collegeListView.setOnItemClickListener(this);
        searchListView.setOnItemClickListener(this);

        input_et = (EditText) findViewById(R.id.college_query_et);

        mycollege_tv = (TextView) findViewById(R.id.my_college_text);
        mycollege_tv.setOnClickListener(this);
        // Tags 0 to 3 are the case values in setCheckedItemBackground, so a changed tag needs a
        // matching case there.
        mycollege_tv.setTag(0);


        all_country_tv = (TextView) findViewById(R.id.all_country_text);
        all_country_tv.setOnClickListener(this);
        all_country_tv.setTag(1);


        inner_country_tv = (TextView) findViewById(R.id.college_in_country_selected_btn);
        inner_country_tv.setOnClickListener(this);
        inner_country_tv.setTag(2);

        out_country_tv = (TextView) findViewById(R.id.college_selected_btn);
        out_country_tv.setOnClickListener(this);
        out_country_tv.setTag(3);

        // 设置默认的背景
        setCheckedItemBackground(inner_country_tv);

        // The "my college" tab appears only for a non-null, non-empty collegeId; its click handler
        // reads that id without checking again.
        if(AppConstants.USERINFO.getCollegeId() != null && !"".equals(AppConstants.USERINFO.getCollegeId())){
            // 如果有学校就显示 我的学校
            mycollege_tv.setVisibility(View.VISIBLE);
        }else{
            mycollege_tv.setVisibility(View.GONE);
        }

        // Hiding "all colleges" covers ShopCircle; onClick separately refuses the choice for
        // ServiceHall.
        if(fromcode == ShopCircle){
            // 商圈模块选择学校时,不能选择 全部大学
            all_country_tv.setVisibility(View.GONE);
        }else {
            all_country_tv.setVisibility(View.VISIBLE);
        }

        listname_tv = (TextView) findViewById(R.id.id_tv_listname);

        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher and left
        // empty.
        input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(final Editable s) {
                String value = s.toString();
                // Empty text brings back the two panes and hides the search pane, leaving
                // searchList as it was.
                if(!"".equals(value)){
                    searchList.clear();
                    for(CollegeDisplay college : allCollegeList){
                        // Case-sensitive substring match of the typed text against each name; e.g.
                        // a two-character fragment matches every name containing it anywhere, not
                        // only at the start.
                        if(college.getXxmc().contains(s)){
                            searchList.add(college);
                        }
                    }
                    searchAdapter.notifyDataSetChanged();
                    // Header shows the match count, e.g. 3 hits gives the label ending in "3条".
                    listname_tv.setText("高校查询匹配"+searchList.size()+"条");

                    // Search and the province/college panes are never shown together.
                    provinceListView.setVisibility(View.GONE);
                    collegeListView.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                }else{
                    provinceListView.setVisibility(View.VISIBLE);
                    collegeListView.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                }
            }
        });

        initAllData();

        getDbUpdate();
    }

    /**
     * Parses the view's tag back to 0–3, gives that view the highlight drawable and sets the other
     * three transparent; a tag outside 0–3 changes nothing.
     */
    private void setCheckedItemBackground(TextView textView) {
        int code = Integer.parseInt(textView.getTag().toString());
        switch (code){
            case 0:
                mycollege_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
                inner_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                out_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                all_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                all_country_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
                mycollege_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                inner_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                out_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 2:
                inner_country_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
                mycollege_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                all_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                out_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 3:
                out_country_tv.setBackgroundResource(R.drawable.circle_top_switch_bg);
                mycollege_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                all_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                inner_country_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.college_in_country_selected_btn://国内院校
                setCheckedItemBackground(inner_country_tv);
                // Reloads the domestic groups, then clearing the text makes the watcher hide the
                // search pane and show the two panes again.
                readProvinceCollegeData();
                input_et.setText("");
                break;
            case R.id.college_selected_btn://国外院校
                setCheckedItemBackground(out_country_tv);
                // Same as the domestic tab but with the foreign groups.
                readForeignInfo();
                input_et.setText("");
                break;
            // Returns the user's own college at once, skipping the campus lookup; the name comes
            // from the local database and is empty if the id has no row there.
            case R.id.my_college_text:// 我的学校
                setCheckedItemBackground(mycollege_tv);
                String collegeName = SelectCollegeActivity.getCollegeNameById(SelectCollegeActivity.this,
                        AppConstants.USERINFO.getCollegeId());
                Intent intent = new Intent();
                intent.putExtra("KEY_COLLEGENAME", collegeName);
                intent.putExtra("KEY_COLLEGECODE", AppConstants.USERINFO.getCollegeId());
                // Coordinates come from the college object held in USERINFO, not from the database
                // row.
                intent.putExtra("KEY_LATITUDE", AppConstants.USERINFO.getCollege().getXxwd());
                intent.putExtra("KEY_LONGITUDE", AppConstants.USERINFO.getCollege().getXxjd());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.all_country_text:// 全部大学
                // Both codes refuse the choice; for ShopCircle the tab is already hidden in
                // onCreate.
                if(fromcode == ServiceHall || fromcode == ShopCircle){
                    // 如果是事务办理,商圈模块时不能选择所有学校
                    showCustomToast("请选择一个学校");
                }else {
                    setCheckedItemBackground(all_country_tv);
                    Intent allCollege = new Intent();
                    // Empty strings take the place of the code and coordinates for the "all
                    // colleges" result.
                    allCollege.putExtra("KEY_COLLEGENAME", "全部大学");
                    allCollege.putExtra("KEY_COLLEGECODE", "");
                    allCollege.putExtra("KEY_LATITUDE", "");
                    allCollege.putExtra("KEY_LONGITUDE", "");
                    setResult(Activity.RESULT_OK, allCollege);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取所有的学校列表(国内和国外)
     */
    public void initAllData() {
        // Online, the response is parsed and cached under "collegeSelectJson"; offline, that cache
        // is parsed if present, and if it is absent the lists stay empty with no message.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // userId is sent only when checkUserState() is true and isShowAll is false.
            if(checkUserState() && !isShowAll){
                // 如果用户已经登录,则不显示所有的大学
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    Config.GET_HOME_PAGE_SELECT_COLLEGE,
                    params, new RequestCallBack<Object>() {

                        @Override
                        public void onStart() {}

                        @Override
                        public void onSuccess(ResponseInfo<Object> info) {
                            // Parsed before caching; the raw body is written whatever its code,
                            // and a later offline read goes through the same code check in
                            // readJson.
                            String jsonStr = info.result.toString();
                            readJson(jsonStr);
                            FileUtils.writeJsonToDisk(jsonStr,"collegeSelectJson");
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failed request only stops the progress indicator and logs; it does
                            // not fall back to the disk cache.
                            stopProcess();
                            Log.i("info", "update failed..");
                        }
                    });
        }else{
            String jsonStr = FileUtils.readJsonFromDisk("collegeSelectJson");
            if (jsonStr != null && !"".equals(jsonStr)) {
                readJson(jsonStr);
            }
        }
    }

    /**
     * Expects a code field and, when it equals 200, a body object with optional "china" and
     * "foreign" arrays of province groups, each carrying its own college list. Any other code
     * shows the code and message as a toast and leaves all lists unchanged.
     */
    private void readJson(String jsonStr) {
        try {
            JSONObject btObject = new JSONObject(jsonStr);
            int code = btObject.optInt("code");
            if (code == 200) {
                JSONObject bodyObject = btObject.getJSONObject("body");
                // allCollegeList is cleared up front, but each group list is cleared only when its
                // key is present; a missing "foreign" key keeps the old foreign groups while
                // dropping them from search.
                allCollegeList.clear();
                if(bodyObject.has("china")){
                    JSONArray chinaArray = bodyObject.getJSONArray("china");
                    // Converts the array into group objects; a null or empty result leaves the
                    // group list empty.
                    List<ProvinceCollegeVo> tempList = JSONBuilder.getBuilder().jsonToObjects(chinaArray.toString(), ProvinceCollegeVo.class);
                    chinaCollegeList.clear();
                    if (tempList != null && tempList.size() > 0) {
                        chinaCollegeList.addAll(tempList);
                        for(ProvinceCollegeVo tempVo : chinaCollegeList){
                            // Flattens the groups; e.g. two provinces with 3 and 5 colleges add 8
                            // entries.
                            allCollegeList.addAll(tempVo.getCollegeList());
                        }
                    }
                }
                if(bodyObject.has("foreign")){
                    JSONArray foreignArray = bodyObject.getJSONArray("foreign");
                    List<ProvinceCollegeVo> tempList = JSONBuilder.getBuilder().jsonToObjects(foreignArray.toString(), ProvinceCollegeVo.class);
                    foreignCollegeList.clear();
                    if (tempList != null && tempList.size() > 0) {
                        foreignCollegeList.addAll(tempList);
                        for(ProvinceCollegeVo tempVo : foreignCollegeList){
                            allCollegeList.addAll(tempVo.getCollegeList());
                        }
                    }
                }

                //默认加载国内院校
                readProvinceCollegeData();
                stopProcess();
            } else {
                stopProcess();
                showCustomToast(btObject.optInt("code") + " " + btObject.optString("message"));
            }
        } catch (JSONException e) {
            // A malformed body stops the progress indicator and shows nothing to the user.
            stopProcess();
            e.printStackTrace();
        }
    }

    /**
     * 读取外国院校
     */
    public void readForeignInfo() {
        // Clearing and notifying before the refill keeps the old adapter in step with the
        // now-empty list.
        provinceList.clear();
        provinceAdapter.notifyDataSetChanged();
        provinceList.addAll(foreignCollegeList);
        if (provinceList.size() > 0) {
            // A new adapter resets selectPosition to 0 and locPosition to -1, so the first foreign
            // group is selected and no location icon shows.
            provinceAdapter = new ProvinceAdapter(context, provinceList);
            provinceListView.setAdapter(provinceAdapter);
            provinceAdapter.setSelectItem(0);
            provinceAdapter.setLocateAt(-1);// 设置默认的定位位置
            provinceListView.setSelection(0);// 设置默认的选中位置
            provinceAdapter.notifyDataSetChanged();
            String provinceCode = "";
            // An empty code takes the first-group branch of findCollegesByProvinceId, listing the
            // first group's colleges.
            findCollegesByProvinceId(provinceCode);
        }else{
            // With no foreign groups, the college pane is emptied as well.
            collegeList.clear();
            collegeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 读取国内院校,并设置左侧列表的位置
     */
    private void readProvinceCollegeData() {
        // Same swap as readForeignInfo but with the domestic groups; the group whose name equals
        // AppConstants.currentProvince is selected, marked with the location icon and scrolled
        // into view.
        provinceList.clear();
        provinceAdapter.notifyDataSetChanged();
        provinceList.addAll(chinaCollegeList);
        if (provinceList.size() > 0) {
            provinceAdapter = new ProvinceAdapter(context, provinceList);
            provinceListView.setAdapter(provinceAdapter);

            String provinceCode = "";
            // The first name match wins because of the break.
            for (int m = 0; m < provinceList.size(); m++) {
                if (provinceList.get(m).getProvinceName().equals(AppConstants.currentProvince)) {
                    provinceCode = provinceList.get(m).getProvinceCode();
                    provinceAdapter.setSelectItem(m);
                    provinceAdapter.setLocateAt(m);
                    provinceListView.setSelection(m);
                    provinceAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // When no group matches, provinceCode is still empty and the fresh adapter keeps row 0
            // selected, so the first province's colleges are shown.
            findCollegesByProvinceId(provinceCode);
        }else{
            collegeList.clear();
            collegeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据省/国籍 代码获取该省/国籍对应的高校列表
     *
     * @param provinceCode
     */
    private void findCollegesByProvinceId(String provinceCode) {
        collegeList.clear();
        if (!"".equals(provinceCode)) {
            for (ProvinceCollegeVo province : provinceList) {
                if (province.getProvinceCode().equals(provinceCode)) {
                    collegeList.addAll(province.getCollegeList());
                }
            }
        }else{
            collegeList.addAll(provinceList.get(0).getCollegeList());
        }
        // One notify after the list is rebuilt.
        collegeAdapter.notifyDataSetChanged();
    }

    /**
     * 返回操作
     *
     * @param view
     */
    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.college_list:
            case R.id.search_list: {
                // The position indexes the clicked pane's own list; a search hit is read from
                // searchList, not collegeList.
                CollegeDisplay college = parent.getId() == R.id.college_list ?
                        collegeAdapter.getAdapterList().get(position) : searchAdapter.getAdapterList().get(position);
                // The guide caller gets the college directly with no campus lookup.
                if(fromcode == SCHOOL_GUIDE){
                    // 判断是不是院校导览 点击进来的
                    Intent intent = new Intent();
                    intent.putExtra("KEY_COLLEGENAME", college.getXxmc());
                    intent.putExtra("KEY_COLLEGECODE", college.getCollegeId());
                    intent.putExtra("KEY_LATITUDE", college.getXxwd());
                    intent.putExtra("KEY_LONGITUDE", college.getXxjd());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else {
                    // 选择学校时,需要先查询这个学校是否有分校区
                    getIsolateCampusesByCollegeId(college);
                }
                break;
            }
            case R.id.college_province:{
                // Moves only the highlight; the location icon stays on the province chosen by
                // readProvinceCollegeData.
                provinceAdapter.setSelectItem(position);
                provinceAdapter.notifyDataSetChanged();
                ProvinceCollegeVo province = provinceList.get(position);
                String code = province.getProvinceCode();
                // A group with an empty code would fall through to group 0 in
                // findCollegesByProvinceId.
                findCollegesByProvinceId(code);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 根据学校查询该学校下的分校区信息
     * @param college
     */
    private void getIsolateCampusesByCollegeId(final CollegeDisplay college) {
        RequestParams params = HttpTools.getRequestParams();
        // The literal "1" takes the place of an empty token.
        params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() :  "1");
        params.addQueryStringParameter("collegeId", college.getCollegeId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // 设置请求的缓存时间
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Config.GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String jsonStr = responseInfo.result;
                        stopProcess();
                        try {
                            JSONObject btObject = new JSONObject(jsonStr);
                            int code = btObject.getInt("code");
                            if (code == 200) {
                                if(btObject.has("body")){
                                    List<CollegeCampuses> campusList = JSONBuilder.getBuilder().jsonToObjects(btObject.getString("body"), CollegeCampuses.class);
                                    if (campusList != null && campusList.size() > 0) {
                                        List<CollegeDisplay> collegeDisplayList = new ArrayList<>();
                                        // The picked college stays at position 0 so the main
                                        // campus remains selectable.
                                        collegeDisplayList.add(college);
                                        for (CollegeCampuses campus : campusList) {
                                            CollegeDisplay display = new CollegeDisplay();
                                            // Campus id becomes the college code in the result,
                                            // and the campus's own college id becomes parentId,
                                            // which the adapter uses to show the parent's name.
                                            display.setCollegeId(campus.getId());
                                            display.setParentId(campus.getCollegeId());
                                            display.setXxmc(campus.getXqmc());
                                            // Campuses reuse the picked college's badge, while
                                            // name and coordinates come from the campus.
                                            display.setBadge(college.getBadge());
                                            // Copying ifIndependent lets CollegeAdapter draw
                                            // independent campuses under their parent's name.
                                            display.setIfIndependent(campus.getIfIndependent());
                                            display.setXxjd(campus.getXqjd());
                                            display.setXxwd(campus.getXqwd());
                                            collegeDisplayList.add(display);
                                        }
                                        showChooseCollegeDialog(collegeDisplayList);
                                    }else {
                                        // Same result extras as the guide path in onItemClick.
                                        Intent intent = new Intent();
                                        intent.putExtra("KEY_COLLEGENAME", college.getXxmc());
                                        intent.putExtra("KEY_COLLEGECODE", college.getCollegeId());
                                        intent.putExtra("KEY_LATITUDE", college.getXxwd());
                                        intent.putExtra("KEY_LONGITUDE", college.getXxjd());
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            } else {
                                showCustomToast(btObject.optInt("code") + " " + btObject.optString("message"));
                            }
                        } catch (Exception e) {
                            // Any parse or mapping error stops progress and shows the exception
                            // message in a short toast.
                            stopProcess();
                            e.printStackTrace();
                            ToastUtil.showS(context, "获取数据异常"+e.getMessage());
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // A network failure leaves the screen open with a retry hint.
                        showCustomToast("获取分校区数据失败，请返回重试");
                    }
                });
    }

    /**
     * 选择列表
     * @param collegeDisplayList
     */
    private void showChooseCollegeDialog(final List<CollegeDisplay> collegeDisplayList){
        View view = getLayoutInflater().inflate(R.layout.college_dropdown_list_view,null);
        TextView titleTv = (TextView)view.findViewById(R.id.dropdown_title);
        titleTv.setText("请选择");
        TextView cancelBtn = (TextView)view.findViewById(R.id.cancel_btn);
        // The cancel button is hidden, so only back, an outside touch or a row tap closes the
        // dialog.
        cancelBtn.setVisibility(View.GONE);

        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Content is added with wrap-content size, so the dialog is sized by the inflated view.
        dialog.addContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();

        ListView listview = (ListView)view.findViewById(R.id.dropdown_list);
        // A separate adapter over the dialog list; the three field adapters are untouched.
        listview.setAdapter(new CollegeAdapter(context,collegeDisplayList));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the same list given to the adapter, so position 0 is the originally
                // picked college.
                CollegeDisplay college = collegeDisplayList.get(position);
                Intent intent = new Intent();
                intent.putExtra("KEY_COLLEGENAME", college.getXxmc());
                intent.putExtra("KEY_COLLEGECODE", college.getCollegeId());
                intent.putExtra("KEY_LATITUDE", college.getXxwd());
                intent.putExtra("KEY_LONGITUDE", college.getXxjd());
                setResult(Activity.RESULT_OK, intent);
                dialog.dismiss();
                finish();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 高校列表适配器
     */
    public class CollegeAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public List<CollegeDisplay> adapterList;
        public CollegeAdapter adapter;

        public CollegeAdapter(Context context, List<CollegeDisplay> list) {
            inflater = LayoutInflater.from(context);
            adapterList = list;
            adapter = CollegeAdapter.this;
        }

        /**
         * onItemClick reads clicked items through this, so it must stay the list the adapter
         * renders.
         */
        public List<CollegeDisplay> getAdapterList() {
            return adapterList;
        }

        @Override
        public int getCount() {
            return adapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView, so every icon and label visibility is set on each call; otherwise a
         * recycled row would keep the previous college's flags.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_college_list_item, null);
            }
            TextView nameText = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            TextView branchNameText = (TextView) convertView.findViewById(R.id.collegelist_item_campus_name);
            CircleImageView imageView = (CircleImageView)convertView.findViewById(R.id.collegelist_item_image);
            ImageView school_is985 = (ImageView)convertView.findViewById(R.id.is985);
            ImageView school_is211 = (ImageView)convertView.findViewById(R.id.is211);
            ImageView school_isIsolate= (ImageView) convertView.findViewById(R.id.isIsolate);
            // The avatar is forced visible because the same row layout is also inflated by
            // ProvinceAdapter.
            imageView.setVisibility(View.VISIBLE);
            CollegeDisplay college = adapterList.get(position);
            ImageLoader.getInstance().displayImage(college.getBadge(),imageView,App.getImageLoaderDisplayOpition());
            nameText.setText(college.getXxmc());
            // The tag is set here and set again in both branches below.
            nameText.setTag(college.getCollegeId());

            // The 985 and 211 icons each show only when their flag equals 1.
            if(college.getXx985gcyxzk()==1){
                school_is985.setVisibility(View.VISIBLE);
            }else {
                school_is985.setVisibility(View.GONE);
            }
            if(college.getXx211gczk()==1){
                school_is211.setVisibility(View.VISIBLE);
            }else {
                school_is211.setVisibility(View.GONE);
            }
            // For an independent entry, such as a campus built in getIsolateCampusesByCollegeId,
            // the secondary line shows the entry's own name and the main line shows the parent's
            // name from the local database, which is empty if the parent has no row.
            if(college.getIfIndependent()==1){
                // 如果是具有独立招生的院校
                // 显示独立招生的院校logo
                school_isIsolate.setVisibility(View.VISIBLE);
                // Independent entries hide both rank icons even if their flags are 1.
                school_is211.setVisibility(View.GONE);
                school_is985.setVisibility(View.GONE);
                // 显示分校名称,分校名称就是当前学校名称
                branchNameText.setVisibility(View.VISIBLE);
                branchNameText.setText(college.getXxmc());
                // 显示上级院校名称
                nameText.setText(getCollegeNameById(context,college.getParentId()));
                nameText.setTag(college.getCollegeId());
            }else {
                branchNameText.setVisibility(View.GONE);
                school_isIsolate.setVisibility(View.GONE);
                // 显示学校名称
                nameText.setText(college.getXxmc());
                nameText.setTag(college.getCollegeId());
            }
            return convertView;
        }
    }

    /**
     * 省份Adapter
     */
    public class ProvinceAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public List<ProvinceCollegeVo> adapterList;
        /**
         * Starts at 0, so a fresh adapter highlights the first row.
         */
        public int selectPosition = 0; //当前列表位置
        /**
         * -1 matches no position, so no icon shows until setLocateAt sets a real index.
         */
        public int locPosition = -1; //定位位置


        public ProvinceAdapter(Context context, List<ProvinceCollegeVo> list) {
            inflater = LayoutInflater.from(context);
            adapterList = list;
        }

        /**
         * 设置选中项
         * @param position
         */
        public void setSelectItem(int position) {
            // No bounds check and no redraw; callers call notifyDataSetChanged afterwards.
            selectPosition = position;
        }

        /**
         * 设置定位的位置
         * @param position
         */
        public void setLocateAt(int position) {
            locPosition = position;
        }


        @Override
        public int getCount() {
            return adapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the college row layout but sets only the name and the location icon.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_college_list_item, null);
            }
            TextView nameText = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            ImageView locImage = (ImageView)convertView.findViewById(R.id.locate_ico);

            ProvinceCollegeVo province = adapterList.get(position);
            nameText.setText(province.getProvinceName());
            nameText.setTag(province.getProvinceCode());

            if (locPosition == position) {
                //显示定位标识
                locImage.setVisibility(View.VISIBLE);
            } else {
                locImage.setVisibility(View.GONE);
            }

            // Both backgrounds are set on every call because rows are recycled.
            if (selectPosition == position) {
                //当前选中标识
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            return convertView;
        }
    }

    /**
     * 根据高校id获得高校对象
     *
     * @param context
     * @param id
     * @return
     */
    public static College getCollegeById(Context context, String id) {
        DbHelper helper = DbHelper.getInstance(context);
        College college = (College) helper.searchOneByConditionEquals(College.class, "id", id);
        if (college == null) {
            return null;
        } else {
            return college;
        }
    }

    //根据高校id获得高校badge
    public static String getCollegeBadgeById(Context context, String id) {
        DbHelper helper = DbHelper.getInstance(context);
        College college = (College) helper.searchOneByConditionEquals(College.class, "id", id);
        String badge = "";
        if (college != null) {
            if(college.getIfIndependent() == 1){
                // 是具备独立招生资格的子校
                // 就显示上级院校的Logo
                College parentCollege = (College) helper.searchOneByConditionEquals(College.class, "id", college.getParentId());
                if (parentCollege != null) {
                    badge = parentCollege.getBadge();
                }else {
                    badge = college.getBadge();
                }
            }else {
                badge = college.getBadge();
            }
        }
        return badge;
    }

    //根据高校id获得高校名称
    public static String getCollegeNameById(Context context, String id) {
        DbHelper helper = DbHelper.getInstance(context);
        College college = (College) helper.searchOneByConditionEquals(College.class, "id", id);
        String collegeName = "";
        if (college != null) {
            if(college.getIfIndependent() == 1){
                // 是具备独立招生资格的子校
                // 也显示分校自身的名称
                College parentCollege = (College) helper.searchOneByConditionEquals(College.class, "id", college.getParentId());
                if (parentCollege != null) {
                    collegeName = college.getXxmc();
                }else {
                    collegeName = college.getXxmc();
                }
            }else {
                collegeName = college.getXxmc();
            }
        }
        return collegeName;
    }

    /**
     * 根据国家code 获取国家名称
     *
     * @param context
     * @param id
     * @return
     */
    public static String getNationNameById(Context context, String id) {
        DbHelper helper = DbHelper.getInstance(context);
        Nation nation = (Nation) helper.searchOneByConditionEquals(Nation.class, "id", id);
        String nationName = "";
        if (nation != null) {
            nationName = nation.getName();
        }
        return nationName;
    }


    /**
     * 根据高校id 获取国家名称
     *
     * @param context
     * @param id
     * @return
     */
    public static String getNationNameByCollegeId(Context context, String id) {
        DbHelper helper = DbHelper.getInstance(context);
        College college = (College) helper.searchOneByConditionEquals(College.class, "id", id);
        int nationId = college.getNationId();
        return getNationNameById(context, nationId + "");
    }

    /**
     * 根据高校id获取省名称
     *
     * @param context
     * @param id
     * @return
     */
    public static String getProvinceNameByCollegeId(Context context, String id) {
        // 非中国大陆高校,就只显示国家
        DbHelper helper = DbHelper.getInstance(context);
        College college = (College) helper.searchOneByConditionEquals(College.class, "id", id);
        int nationId = college.getNationId();
        String xzqhm = college.getXzqhm();
        if (xzqhm != null && !"".equals(xzqhm)) {
            // A non-empty region code needs at least two characters for substring(0, 2).
            xzqhm = xzqhm.substring(0, 2) + "0000";
        }
        String provinceName = "";
        if (nationId != 1) {
            provinceName = getNationNameById(context, nationId + "");
        } else {
            // No province row for the built code leaves the result as "".
            ProvinceCollege pro = (ProvinceCollege) helper.searchOneByConditionEquals(ProvinceCollege.class, "provinceCode", xzqhm);
            if (pro != null) {
                provinceName = pro.getProvinceName();
            }
        }
        return provinceName;
    }

}

/*
 * Lets an administrator browse, search, edit and delete the colleges they may manage. Colleges are
 * grouped by domestic province or by overseas nation. The left list (provinceListView) shows
 * provinces or nations and the right swipe list (collegeListView) shows the colleges of the
 * selected entry. The domestic and overseas loaders fetch the groups from the server, pick a
 * default selection and rebuild the college adapter. Item clicks, swipe-menu actions and the add
 * button then read the shared state isInland, nationId, selectedId and selectedRes to decide which
 * screen to open and with which extras. The search box filters allCollegeList, which only the
 * domestic loader fills.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles item clicks for both lists in one onItemClick, telling them apart by view id, and
 * handles clicks for the two tab buttons and the add button in one onClick.
 */
public class CollegeActivity extends NormalActivity implements
        AdapterView.OnItemClickListener,View.OnClickListener {

    private Context mContext;

    private EditText input_et;

    /**
     * Right-hand college list with a swipe menu; its adapter is replaced whenever the selected
     * province, nation or search text changes.
     */
    private XSwipeMenuListView collegeListView;

    /**
     * Left-hand list that shows provinces while domestic and nations while overseas, by swapping
     * between provinceAdapter and nationAdapter.
     */
    private ListView provinceListView;

    private ProvinceAdapter provinceAdapter;

    private CollegeAdapter collegeAdapter;

    private NationAdapter nationAdapter;

    /**
     * Colleges of the currently selected province or nation; it is reassigned to that group's own
     * list object, so removing an item here also changes the group's list.
     */
    private List<CollegeCount> collegeList = new ArrayList<CollegeCount>();
    
    //查询的学校集合（查询时）
    private List<CollegeCount> allCollegeList = new ArrayList<CollegeCount>();
    /**
     * Results of the current search; cleared and refilled on every text change.
     */
    private List<CollegeCount> searchList = new ArrayList<CollegeCount>();

    /**
     * Domestic province groups; replaced by a new list on every successful domestic load.
     */
    private List<ProvinceCollegeBiz> provinceList = new ArrayList<ProvinceCollegeBiz>();
    
    //海外学校列表
    private List<Nation> nationList = new ArrayList<Nation>();
    
    //国家Id(国内时为1，国外时为国家Id，默认为1)
    private int nationId = 1;

    private TextView tvCollegeForeign,tvCollegeInland;

    private TextView tvAddCollege;

    /**
     * True while the domestic tab is active; it decides whether a left-list click indexes
     * provinceList or nationList.
     */
    private boolean isInland = true;
    /**
     * Code of the selected domestic province; while empty, the add button does nothing in domestic
     * mode.
     */
    private String selectedId = "";
    /**
     * Name of the selected domestic province, passed to the add and edit screens together with
     * selectedId.
     */
    private String selectedRes = "";
    
    /**
     * Builds the views and listeners before starting the domestic load, because the load callback
     * writes into the adapters and list views that initView creates. Domestic is the starting
     * mode, so its tab is highlighted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college);
        mContext = this;
        initView();
        addListener();
        getUserCollege();

        //切换国内、国外TextView颜色
        tvCollegeInland.setBackgroundResource(R.drawable.circle_top_switch_bg);
        tvCollegeForeign.setBackgroundColor(getResources().getColor(R.color.transparent));

    }

    /**
     * Looks up the views, attaches adapters over the still-empty lists, installs the two-item
     * swipe menu and registers this activity as the click listener for both lists and all three
     * buttons.
     */
    private void initView() {
        
        provinceListView = (ListView) findViewById(R.id.college_province);
        collegeListView = (XSwipeMenuListView) findViewById(R.id.college_list);
        // Paging and pull-to-refresh are turned off; the college list only shows what the loaders
        // or the search put into it.
        collegeListView.setPullLoadEnable(false);
        collegeListView.setPullRefreshEnable(false);
        
        // Each adapter is built over the activity's own list field. Filling those lists in place,
        // as the overseas loader does with nationList, is enough for notifyDataSetChanged to show
        // the new data.
        provinceAdapter = new ProvinceAdapter(mContext, provinceList);
        collegeAdapter = new CollegeAdapter(mContext, collegeList);
        nationAdapter = new NationAdapter(mContext, nationList);
        
        provinceListView.setAdapter(provinceAdapter);
        collegeListView.setAdapter(collegeAdapter);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // The order of addMenuItem calls sets the menu index seen by Xlistener: the green edit
            // item is index 0 and the red delete item is index 1. Both are 90 dp wide.
            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("编辑");
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
                
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
                
            }
        };

        
        // set creator
        collegeListView.setMenuCreator(creator);
        
     // step 2. listener item click event
        collegeListView.setOnMenuItemClickListener(new Xlistener()); //OnMenuItemClickListener
        
        // Both lists share onItemClick, which switches on the parent view id (college_list or
        // college_province).
        provinceListView.setOnItemClickListener(this);
        collegeListView.setOnItemClickListener(this);

        input_et = (EditText) findViewById(R.id.college_query_et);
        tvCollegeInland = (TextView) findViewById(R.id.college_in_country_selected_btn);//国内选中
        tvCollegeInland.setOnClickListener(this);
        tvCollegeForeign = (TextView) findViewById(R.id.college_selected_btn);//海外选中
        tvCollegeForeign.setOnClickListener(this);

        tvAddCollege = (TextView) findViewById(R.id.tvAddCollege);
        tvAddCollege.setOnClickListener(this);
        
    }

    /**
     * Asks for confirmation and then sends an HTTP DELETE for one college. The college is removed
     * locally only after the server answers with code 200.
     */
    private void callDeleteCollegePort(CollegeCount college) {
        final CollegeCount college1 = college;
        CustomDialog(CollegeActivity.this, "警告", "确定要删除" + "《" + college.getCollege().getXxmc() + "》" + "吗？", 0);
        // The OK and cancel listeners are set on okButton and cancelButton right after
        // CustomDialog is called. Each press replaces the previous listener on those buttons.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                RequestParams params = HttpTools.getRequestParams();
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                params.addQueryStringParameter("id", college1.getCollege().getId());
                // The request carries tokenId and the college id as query parameters. A failure is
                // only logged, and the list stays unchanged.
                HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_COLLEGE, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.e("onSuccess", "删除大学信息接口请求成功："+responseInfo.result);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(responseInfo.result);
                            // A response without code 200 leaves every list unchanged and shows no
                            // message. A JSON error is caught and printed.
                            if (200 == object.getInt("code")) {
                                // The same CollegeCount object can sit in the adapter's list,
                                // collegeList, allCollegeList and its province's list, and some of
                                // these may be the same list object. Removing it from each keeps
                                // later searches and later province clicks from showing the
                                // deleted college.
                                collegeAdapter.getAdapterList().remove(college1);
                                collegeAdapter.notifyDataSetChanged();
                                collegeList.remove(college1);
                                allCollegeList.remove(college1);
                                for (ProvinceCollegeBiz p : provinceList) {
                                    if (p.getCollegeList() != null) {
                                        p.getCollegeList().remove(college1);
                                    }
                                }
                                showCustomToast("删除" + "《" + college1.getCollege().getXxmc() + "》" + "成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogForYJP.e("onFailure", "删除大学信息接口请求失败："+s);
                    }
                });



            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * Rebuilds the college list on every edit of the search box. Non-empty text switches to a flat
     * result list and hides the left list; empty text restores the grouped view for the current
     * mode.
     */
    private void addListener() {
        input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString();

                // searchList is cleared first so each keystroke starts from an empty result and no
                // match is listed twice.
                searchList.clear();
                if(!"".equals(search)) {
                    for (CollegeCount cc : allCollegeList) {
                        // Plain substring match on the college name, case-sensitive and over
                        // allCollegeList only. For example, typing "科技" lists every loaded
                        // domestic college whose name contains those two characters, from every
                        // province.
                        if (cc.getCollege().getXxmc().contains(s)) {
                            searchList.add(cc);
                        }
                    }
                    // A new adapter is built over searchList, so collegeAdapter.getAdapterList()
                    // now returns the search results. Clicks and swipe actions then index into
                    // those results.
                    provinceListView.setVisibility(View.GONE);
                    collegeAdapter = new CollegeAdapter(context,searchList);
                    collegeListView.setAdapter(collegeAdapter);
                }else{
                    //省列表显示
                    provinceListView.setVisibility(View.VISIBLE);
                    // In domestic mode, clearing the text shows collegeList again, which is still
                    // the last selected province's list. In overseas mode the left list gets
                    // nationAdapter back and the right list is emptied until a nation is clicked.
                    if(isInland){//国内时
                        collegeAdapter = new CollegeAdapter(context, collegeList);
                        collegeListView.setAdapter(collegeAdapter);
                    }else{//海外时
                        provinceListView.setAdapter(nationAdapter);
                        collegeAdapter = new CollegeAdapter(mContext,new ArrayList<CollegeCount>());
                        collegeListView.setAdapter(collegeAdapter);
                    }
                }
            }
        });
    }

    /**
     * Tab clicks set the mode and reload its data. The add button opens AddCollegeActivity based
     * on nationId.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.college_in_country_selected_btn://国内选中状态
                isInland = true;
                // nationId 1 marks domestic mode; overseas mode uses -1 until a nation is chosen
                // and the nation's own id afterwards.
                nationId = 1;
                getUserCollege();
                tvCollegeInland.setBackgroundResource(R.drawable.circle_top_switch_bg);
                tvCollegeForeign.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;

            case R.id.college_selected_btn://海外选中状态
                isInland = false;
                //海外时nationId默认为-1
                nationId = -1;
                // The overseas loader sets nationId to the first nation's id when the server
                // returns any nations, so -1 remains only if the list is empty or the load fails.
                getUserOverseasCollege();
                tvCollegeForeign.setBackgroundResource(R.drawable.circle_top_switch_bg);
                tvCollegeInland.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;

            case R.id.tvAddCollege:
                // Three cases. Domestic passes the selected province code and name, and does
                // nothing if no province is selected. Overseas with nationId -1 only shows a
                // toast. Overseas with a chosen nation passes just nationId.
                if(nationId == 1){//国内时
                    if(!"".equals(selectedId)) {
                        startActivity(new Intent(context, AddCollegeActivity.class)
                                .putExtra("provinceCode", selectedId)
                                .putExtra("provinceName", selectedRes)
                                .putExtra("nationId",nationId));
                    }
                }else if(nationId == -1){//海外未选择国家
                    showCustomToast("未选择所属国家");
                }else{//海外时
                    startActivity(new Intent(context, AddCollegeActivity.class)
                            .putExtra("nationId",nationId));
                }
                break;
            default:
                break;
        }
    }


    /**
     * A college click opens AllCollegeSettingActivity with the names and ids of all colleges in
     * the current adapter and the index of the clicked one. A left-list click switches the shown
     * group.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.college_list:{//学校列表点击
                if(collegeAdapter == null){
                    return;
                }
                List<CollegeCount> datas = collegeAdapter.getAdapterList();
                if(datas == null){
                    return;
                }
                // The clicked row is read at position - 1 of the adapter list, so the list view's
                // positions are treated as one ahead of the adapter's indices.
                College college = datas.get(position-1).getCollege();
                int length = collegeAdapter.getAdapterList().size();
                String[] names = new String[length];
                String[] ids = new String[length];
                // newPosition is found by matching ids rather than reusing the click position, and
                // it stays -1 if no entry matches. For example, clicking the second of three
                // colleges gives names and ids of length 3 and pos 1.
                int newPosition = -1;
                for(int i=0;i<length;i++){
                    names[i] = collegeAdapter.getAdapterList().get(i).getCollege().getXxmc();
                    ids[i] = collegeAdapter.getAdapterList().get(i).getCollege().getId();;
                    if(college.getId().equals(collegeAdapter.getAdapterList().get(i).getCollege().getId())){
                        newPosition = i;
                    }
                }
                Intent intent = new Intent(context,AllCollegeSettingActivity.class);
                intent.putExtra("names", names);
                intent.putExtra("ids", ids);
                intent.putExtra("pos",newPosition);
                intent.putExtra("nationId",nationId);
                startActivity(intent);
            }
            break;
            case R.id.college_province: {//省列表点击
                // Both adapters get the selection because the left list may show either one; only
                // the adapter attached at the time redraws visibly.
                if(provinceAdapter != null) {
                    provinceAdapter.setSelectItem(position);
                }
                if(nationAdapter != null){
                    nationAdapter.setSelectItem(position);
                }
                if(isInland){//国内

                    nationId = 1;
                    // The college adapter is built over the province's own list object, and
                    // selectedId and selectedRes are updated so the add and edit screens get this
                    // province.
                    collegeList = provinceList.get(position).getCollegeList();
                    collegeAdapter = new CollegeAdapter(context, collegeList);
                    collegeListView.setAdapter(collegeAdapter);
                    selectedId = provinceList.get(position).getProvinceCode();
                    selectedRes = provinceList.get(position).getProvinceName();
                }else{//海外
                    // Guards against a position past the end of nationList; in that case the click
                    // is ignored.
                    if (position >= nationList.size()) {
                        break;
                    }
                    nationId = nationList.get(position).getId();
                    collegeList = nationList.get(position).getCollegeList();
                    collegeAdapter = new CollegeAdapter(mContext,collegeList);
                    collegeListView.setAdapter(collegeAdapter);
                }

            }
            break;
            default:
                break;
        }
    }


    /**
     * Loads the user's domestic colleges grouped by province and selects a default province. It
     * also rebuilds allCollegeList for searching. Server errors, parse errors and network failures
     * close the activity.
     */
    private void getUserCollege() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_COLLEGE,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        if(object.has("body")){
                            JSONArray array = object.getJSONArray("body");
                            // provinceList is replaced by a new list, so a new ProvinceAdapter is
                            // created over it instead of notifying the old one.
                            provinceList = JSONBuilder.getBuilder().jsonToObjects(array.toString(),ProvinceCollegeBiz.class);
                            // An empty or null result means the user has no domestic colleges to
                            // manage, so the activity shows a toast and finishes.
                            if(provinceList != null && provinceList.size() > 0 ){//为空时用户对所有学校均无权限
                                provinceAdapter = new ProvinceAdapter(mContext, provinceList);
                                provinceListView.setAdapter(provinceAdapter);

                                // 默认显示当前登录用户所在省的学校列表
                                boolean found = false;
                                // Selects the province whose name equals
                                // AppConstants.currentProvince. The loop does not break, so if
                                // several names matched, the last one would win. For example, with
                                // provinces [A, B, C] and currentProvince "B", index 1 is
                                // highlighted and scrolled to, and B's colleges fill the right
                                // list.
                                if (!TextUtils.isEmpty(AppConstants.currentProvince)) {
                                    for (int i = 0; i < provinceList.size(); i++) {
                                        if (provinceList
                                                .get(i)
                                                .getProvinceName()
                                                .equals(AppConstants.currentProvince)) {
                                            found = true;
                                            provinceAdapter.setSelectItem(i);
                                            provinceListView.setSelection(i);
                                            provinceAdapter.notifyDataSetChanged();

                                            // The same steps as a province click: point
                                            // collegeList at the group's list, record its code and
                                            // name, and attach a new college adapter.
                                            collegeList = provinceList.get(i).getCollegeList();
                                            selectedId = provinceList.get(i).getProvinceCode();
                                            selectedRes = provinceList.get(i).getProvinceName();
                                            collegeAdapter = new CollegeAdapter(mContext, collegeList);
                                            collegeListView.setAdapter(collegeAdapter);

                                        }
                                    }
                                }
                                // Falls back to index 0 when currentProvince is empty or names no
                                // loaded province. The list is known to be non-empty at this
                                // point.
                                if (!found) {// 当前登录用户所在的省信息为空或不在列表中时 默认显示第一个省份数据
                                    provinceAdapter.setSelectItem(0);
                                    provinceListView.setSelection(0);
                                    provinceAdapter.notifyDataSetChanged();

                                    collegeList = provinceList.get(0).getCollegeList();
                                    selectedId = provinceList.get(0).getProvinceCode();
                                    selectedRes = provinceList.get(0).getProvinceName();
                                    collegeAdapter = new CollegeAdapter(mContext, collegeList);
                                    collegeListView.setAdapter(collegeAdapter);

                                }

                                // 重新加载时避免查询列表重复
                                allCollegeList.clear();
                                // allCollegeList is cleared and refilled from every province's
                                // list, skipping null or empty ones, so reloading through the
                                // domestic tab does not duplicate search candidates.
                                for (ProvinceCollegeBiz p : provinceList) {
                                    List<CollegeCount> r = p.getCollegeList();
                                    if (r != null && r.size() > 0) {
                                        for (CollegeCount collegeCount : r) {
                                            allCollegeList.add(collegeCount);
                                        }
                                    }
                                }
                                stopProcess();
                            }else{
                                // The progress indicator is stopped on every exit path before a
                                // toast or finish, so it never stays on screen.
                                stopProcess();
                                showCustomToast("你无权限对模块进行操作");
                                finish();
                            }
                        }else {
                            // A code-200 response without a body empties the province and college
                            // lists in place and notifies their adapters, leaving the activity
                            // open.
                            stopProcess();
                            ToastUtil.showS(mContext,"没有可操作的学校");
                            provinceList.clear();
                            provinceAdapter.notifyDataSetChanged();
                            collegeList.clear();
                            collegeAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // A response code other than 200 shows the code and server message, then
                        // closes the activity.
                        stopProcess();
                        ToastUtil.showS(mContext,"获取可操作学校失败："+object.getInt("code")+"=="+object.getString("message"));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProcess();
                    ToastUtil.showS(mContext,"获取可操作学校失败："+e.getMessage());
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext,"获取可操作学校失败："+s);
                finish();
            }
        });
    }

    /**
     * Loads overseas colleges grouped by nation and selects the first nation. Unlike the domestic
     * loader, errors only show a toast and keep the activity open.
     */
    private void getUserOverseasCollege() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_OVERSEAS_COLLEGE,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogForYJP.i(TAG, "onSuccess: "+result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        if(object.has("body")){
                            JSONArray array = object.getJSONArray("body");
                            List<Nation> nations = JSONBuilder.getBuilder().jsonToObjects(array.toString(),Nation.class);
                            // nationList is cleared and refilled in place, so the existing
                            // nationAdapter, which wraps that same list, only needs
                            // notifyDataSetChanged.
                            nationList.clear();
                            if(nations != null && nations.size() > 0){
                                nationList.addAll(nations);
                                nationAdapter.notifyDataSetChanged();

                                // The left list switches to nationAdapter, and the first nation
                                // becomes the selection, its id becoming nationId and its colleges
                                // the right list.
                                provinceListView.setAdapter(nationAdapter);
                                nationAdapter.setSelectItem(0);
                                nationId = nationList.get(0).getId();
                                collegeList = nationList.get(0).getCollegeList();
                                collegeAdapter = new CollegeAdapter(mContext,collegeList);
                                collegeListView.setAdapter(collegeAdapter);
                                stopProcess();
                            }else{
                                // With no nations, the left list shows the now-empty nationAdapter
                                // and the right list gets an empty adapter, while nationId keeps
                                // the -1 set by the tab click.
                                stopProcess();
                                showCustomToast("暂无数据");
                                nationAdapter.notifyDataSetChanged();
                                provinceListView.setAdapter(nationAdapter);
                                collegeAdapter = new CollegeAdapter(mContext, new ArrayList<CollegeCount>());
                                collegeListView.setAdapter(collegeAdapter);
                            }

                        }else {
                            // Without a body, the left list gets a new adapter over a fresh empty
                            // list, so the field nationAdapter no longer wraps nationList from
                            // here on.
                            stopProcess();
                            nationAdapter = new NationAdapter(mContext,new ArrayList<Nation>());
                            provinceListView.setAdapter(nationAdapter);
                            collegeAdapter = new CollegeAdapter(mContext, new ArrayList<CollegeCount>());
                            collegeListView.setAdapter(collegeAdapter);

                            ToastUtil.showS(mContext,"暂无数据");
                        }
                    }else{
                        // A response code other than 200 shows the code and server message; the
                        // current lists stay as they were.
                        stopProcess();
                        ToastUtil.showS(mContext,"获取可操作学校失败："+object.getInt("code")+"=="+object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProcess();
                    ToastUtil.showS(mContext,"获取可操作学校失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext,"获取可操作学校失败："+s);
            }
        });
    }

    /**内部类*/
    //国外学校适配器  NationAdapter
    public class NationAdapter extends BaseAdapter{
        /** 加载列表的布局 */
        public LayoutInflater inflater = null;

        /**
         * The list this adapter draws from; the activity passes nationList, so in-place changes to
         * that list show after a notify.
         */
        public List<Nation> mList;

        /**
         * Index of the highlighted row; it starts at 0 and is not reset when the list's contents
         * change.
         */
        public int selectPosition = 0;//点击的国家位置（初始化默认第一个为选中状态）

        /**
         * Keeps the caller's list object rather than a copy, so the adapter and the caller share
         * it.
         */
        public NationAdapter(Context context, List<Nation> list) {
            inflater = LayoutInflater.from(context);
            mList = list;
        }

        /**更新点击的某一项状态，并通知刷新列表*/
        public void setSelectItem(int position) {
            // Stores the index and redraws at once, so only the new row gets the white background.
            selectPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled row view when there is one and inflates the shared province row
         * layout otherwise.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_province_with_count, null);
            }
            TextView nameTv = (TextView) view.findViewById(R.id.collegelist_item_name);
            TextView countTv = (TextView) view.findViewById(R.id.tvCount);
            // The row layout's count field is hidden for every nation.
            countTv.setVisibility(View.GONE);

            //设置数据
            Nation nation = mList.get(position);
            if(nation != null)
            {
                nameTv.setText(nation.getName());
            }

            // The background is set on both branches because rows are recycled; a reused row that
            // was white must turn gray again.
            if(selectPosition == position){//选中的item设置为白色背景 其他颜色设置为灰色
                view.setBackgroundColor(getResources().getColor(R.color.white));
            }else{
                view.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            return view;
        }

    }
    
    /**省适配器*/
    public class ProvinceAdapter extends BaseAdapter
    {
        /**
         * List passed in at construction; getCount and getItem read it.
         */
        public List<ProvinceCollegeBiz> adapterList;
        /** 加载列表的布局 */ 
        public LayoutInflater inflater = null;

        /**
         * Index of the highlighted province row; loaders and clicks move it through setSelectItem.
         */
        public int selectPosition = 0;//点击的省位置（初始化默认第一个为选中状态）
        
        public ProvinceAdapter(Context context,List<ProvinceCollegeBiz> list)
        {
            inflater = LayoutInflater.from(context);
            adapterList = list;
        }

        /**更新点击的某一项状态，并通知刷新列表*/
        public void setSelectItem(int position) {
            selectPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return adapterList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return adapterList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            if (view == null)
            {
                view = inflater.inflate(R.layout.item_province_with_count, null);
            }
            // The count view is hidden for every province; the row text is taken from the
            // activity's provinceList field at the same position.
            TextView nameTv = (TextView) view.findViewById(R.id.collegelist_item_name);
            TextView countTv = (TextView) view.findViewById(R.id.tvCount);
            countTv.setVisibility(View.GONE);

            //设置数据
            nameTv.setText(provinceList.get(position).getProvinceName());
            
            // Both backgrounds are set explicitly so a recycled row never keeps an old highlight.
            if(selectPosition == position){//选中的item设置为白色背景 其他颜色设置为灰色
                view.setBackgroundColor(getResources().getColor(R.color.white));
            }else{
                view.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            return view;
        }

    }

    /**省学校适配器*/
    public class CollegeAdapter extends BaseAdapter
    {
        /**
         * Colleges shown by this adapter. It may be a province's list, a nation's list, searchList
         * or a throwaway empty list, and other code uses getAdapterList to index clicks into it.
         */
        public List<CollegeCount> adapterList;
        
        /**
         * Holds a reference to this same adapter, assigned in the constructor.
         */
        public CollegeAdapter adapter = null;
        /** 加载列表的布局 */ 
        public LayoutInflater inflater = null;
        
        /**
         * Takes the caller's list object as is, so removals made through getAdapterList also
         * change that list.
         */
        public CollegeAdapter(Context context,List<CollegeCount> list)
        {
            inflater = LayoutInflater.from(context);
            adapterList = list;
            adapter = this;
        }

        /**
         * Returns the live list, not a copy; deletes and click handlers read and change it
         * directly.
         */
        public List<CollegeCount> getAdapterList() {
            return adapterList;
        }

        @Override
        public int getCount()
        {
            return adapterList.size();
        }

        @Override
        public CollegeCount getItem(int position)
        {
            return adapterList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Inflates or reuses a row, then fills badge, name and the two tag icons. It skips filling
         * when the position is out of range or the entry or its college is null.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null)
            {
                view = inflater.inflate(R.layout.item_college_for_college_activity, null);
            }
            
            CircleImageView iconIv = (CircleImageView) view.findViewById(R.id.civIcon);
            TextView nameTv = (TextView) view.findViewById(R.id.tvCollegeName);
            ImageView image985 = (ImageView) view.findViewById(R.id.ivIcon985);
            ImageView image211 = (ImageView) view.findViewById(R.id.ivIcon211);
            //设置数据
            if(adapterList != null && adapterList.size() > position){
                // The size check lets a row be requested after its list has shrunk without
                // throwing; such a row keeps whatever content the recycled view had.
                CollegeCount collegeCount = adapterList.get(position);
                if(collegeCount != null) {
                    College college = collegeCount.getCollege();
                    if(college != null) {
                        String icon = college.getBadge();
                        // The badge image is loaded by the shared ImageLoader instance with the
                        // app's display options.
                        ImageLoader.getInstance().displayImage(icon, iconIv, App.getImageLoaderDisplayOpition());
                        nameTv.setText(college.getXxmc());
                        // Each tag icon is shown or hidden on every bind because rows are
                        // recycled; without the else branches a reused row could keep another
                        // college's tag.
                        if(college.isXx211gczk()){
                            image211.setVisibility(View.VISIBLE);
                        }else{
                            image211.setVisibility(View.GONE);
                        }
                        if(college.isXx985gcyxzk()){
                            image985.setVisibility(View.VISIBLE);
                        }else{
                            image985.setVisibility(View.GONE);
                        }
                    }
                }
            }
            return view;
        }

    }
    
    
    /**
     * Handles the swipe menu. Index 0 (edit) opens AddCollegeActivity with the whole current list,
     * and index 1 (delete) asks for confirmation through callDeleteCollegePort.
     */
    class Xlistener implements XSwipeMenuListView.OnMenuItemClickListener{

        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Unlike onItemClick, the swipe position indexes the adapter list directly, without
            // subtracting one.
            CollegeCount college = collegeAdapter.getAdapterList().get(position);

            College college1 = collegeAdapter.getAdapterList().get(position).getCollege();
            LogForYJP.e("OnMenuItemClick", college1.toString());
            switch (index) {
                case 0://点击编辑按钮
                    // Builds parallel names and ids arrays over the current adapter list, like
                    // onItemClick. Entries with a null college are skipped and leave null slots.
                    if(collegeAdapter!=null&&collegeAdapter.getAdapterList()!=null){
                        int length = collegeAdapter.getAdapterList().size();
                        LogForYJP.e("OnMenuItemClick", "length-->" + length);
                        String[] names = new String[length];
                        String[] ids = new String[length];
                        int newPosition = -1;
                        // newPosition becomes the index whose id equals the swiped college's id,
                        // or -1 if none matches. For example, swiping the third of four colleges
                        // sends arrays of length 4 and pos 2.
                        for(int i=0;i<length;i++){
                            if(collegeAdapter.getAdapterList().get(i)!=null&&collegeAdapter.getAdapterList().get(i).getCollege()!=null){
                                names[i] = collegeAdapter.getAdapterList().get(i).getCollege().getXxmc();
                                ids[i] = collegeAdapter.getAdapterList().get(i).getCollege().getId();;
                                if(college1.getId().equals(collegeAdapter.getAdapterList().get(i).getCollege().getId())){
                                    newPosition = i;
                                }
                            }
                        }
                        Intent intent = new Intent(context,AddCollegeActivity.class);
                        intent.putExtra("names", names);
                        intent.putExtra("ids", ids);
                        intent.putExtra("pos",newPosition);
                        LogForYJP.e("OnMenuItemClick", "newPosition-->" + newPosition);
                        // Province code and name, and nationId, are sent as well, so the edit
                        // screen gets the current domestic or overseas context.
                        intent.putExtra("provinceCode", selectedId);
                        intent.putExtra("provinceName", selectedRes);
                        intent.putExtra("nationId",nationId);
                        startActivity(intent);
                    }
                    break;
                case 1://点击删除按钮
                    // Deletion goes ahead only when both the entry and its college exist, because
                    // the confirmation text and request read the college's name and id.
                    if (college != null && college.getCollege() != null) {
                        callDeleteCollegePort(college);
                    }
                    break;
            }
        }
    }

}

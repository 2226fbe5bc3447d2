/*
 * Shows a college's housing areas as an expandable list. Each group row is an area with room, bed
 * and occupant counts and an occupancy rate, and its children are the premises inside it. onCreate
 * binds views and creates the adapter before sending two GET requests: one may hide the menu
 * button for faculty managers, the other fills mapList with the areas. mapList is the single store
 * the adapter reads; an entry whose "child" is null has no premises yet, so clicking that group
 * fetches them and replaces the entry. Two popups offer a room search form and a menu that opens
 * person search or unit filtering, passing on the TAG extra.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FacultyManagemen;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageSearchActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseThingSearchActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseThingNewActivity extends NormalActivity {
    /**
     * Display title read from the "name" extra; initViews shows it only when it is non-empty.
     */
    private String name;
    /**
     * Read from the "TAG" extra and passed unchanged to every screen this one starts: under the
     * key "tag" from the menu and "TAG" from a premises row.
     */
    private String TAG;

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.house_manage_location)
    ImageButton houseManageLocation;
    @Bind(R.id.house_manage_search)
    ImageButton houseManageSearch;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;

    /**
     * One entry per area: "main" holds the HouseManageBean and "child" holds its premises list, or
     * null when none are loaded. The adapter reads groups and children straight from here, and a
     * null child list is what makes a group click fetch premises.
     */
    private List<Map<String,Object>> mapList = new ArrayList<>();
    private MyAdapter adapter;

    /**
     * Room search form, shown below the title bar and toggled by the search button.
     */
    private PopupWindow popupWindow;
    /**
     * Menu list opened from the location button.
     */
    private PopupWindow popupWindow2;

    private EditText et_searchNo;
    private EditText et_searchName;
    private TextView tv_searchStart;

    /**
     * Order matters: views are bound and initViews creates the adapter before the requests go out,
     * because both success callbacks touch the adapter or bound buttons. The popups are built
     * after the requests start; they are needed only on clicks, and onClick checks them for null
     * anyway.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_layout);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        TAG = getIntent().getStringExtra("TAG");
        initViews();
        //院系管理员且非管理员时隐藏菜单按钮
        checkIfFacultyMgrHideButtons();

        getHouseManageData();
        initSearchPop();
        initFloorPop();
    }
    /**
     * Two menu entries; the item click switch uses the list position as the index into this array.
     */
    private String[] menuStrings = {"人员搜索","单位筛选查看"};
    /**
     * Feeds menuStrings into the popup list, reusing convertView when given and setting the text
     * on each call.
     */
    BaseAdapter menuPopAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return menuStrings.length;
        }

        @Override
        public String getItem(int position) {
            return menuStrings[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseThingNewActivity.this).inflate(R.layout.pop_list_item,
                        parent, false);
            }
            String str = getItem(position);
            TextView tv = (TextView) convertView.findViewById(R.id.pop_item_tv);
            tv.setText(str);
            return convertView;
        }
    };
    //人员搜索、单位筛选菜单的pop
    private void initFloorPop() {
        // Inflates the menu layout, wires item clicks to start the matching screen, then sets up
        // popupWindow2 as a wrap-content dropdown.
        View menuView = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView tv_pop = (ListView) menuView.findViewById(R.id.tv_pop);
        tv_pop.setAdapter(menuPopAdapter);
        tv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens person search and 1 opens unit filtering, each with the TAG
                // value under "tag".
                switch (position){
                    case 0:
                        startActivity(new Intent(HouseThingNewActivity.this,HouseThingSearchActivity.class)
                                .putExtra("tag",TAG));
                        break;
                    case 1:
                        startActivity(new Intent(HouseThingNewActivity.this,HouseThingDanweiActivity.class)
                                .putExtra("tag",TAG));
                        break;
                    case 2:
                        startActivity(new Intent(HouseThingNewActivity.this,HouseThingTongJiActivity.class)
                                .putExtra("tag",TAG));
                        break;
                }
                // The menu closes after any pick.
                popupWindow2.dismiss();
            }
        });
        popupWindow2 = new PopupWindow(this);
        popupWindow2.setContentView(menuView);
        popupWindow2.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow2.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with outside-touchable and focusable, lets a tap outside
        // the popup or the back key dismiss it.
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow2.setTouchable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setFocusable(true);
    }
    //查询人员的pop
    private void initSearchPop() {
        // Builds the search popup once. It spans the screen width and starts unfocusable; onClick
        // turns focus on only while it shows, so the two text fields can take keyboard input.
        View menuBuilding = LayoutInflater.from(this).inflate(
                R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(menuBuilding, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //初始化pop中的相关控件
        et_searchNo = (EditText) menuBuilding.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchName = (EditText) menuBuilding.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) menuBuilding.findViewById(R.id.house_manage_search_pop_start_search);
        // The start button goes to the activity's onClick, which recognises it by comparing
        // against tv_searchStart.
        tv_searchStart.setOnClickListener(this);

    }

    /**
     * Asks the server for the faculty manager organisation list for the current user and college.
     * In a 200 body, a non-empty list with AppConstants.isAdmin below 2 hides the menu button, and
     * anything else shows it. A non-200 code, bad JSON or a failed request leave the button as the
     * layout set it.
     */
    private void checkIfFacultyMgrHideButtons() {
        String url = Config.GET_FACULTY_MANAGER_ORG_LIST;
        RequestParams params = HttpTools.getRequestParams();
        // 添加url中的请求参数
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("get faculty mgr org list data**************************" + result);
                    JSONObject jb = new JSONObject(result);
                    if(jb.has("code")){
                        int code = jb.optInt("code");
                        if(code == 200){
                            if(jb.has("body")){
                                JSONArray array = jb.getJSONArray("body");
                                JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                                List<FacultyManagemen> objectList = jsonBuilder.jsonToObjects(array.toString(),FacultyManagemen.class);
                                // For example, isAdmin 1 with one organisation hides the button;
                                // isAdmin 2, or an empty list, shows it.
                                if(objectList != null && objectList.size() > 0 && AppConstants.isAdmin<2){
                                    houseManageLocation.setVisibility(View.GONE);
                                }else{
                                    houseManageLocation.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            jb.has("message");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Loads the area list with occupancy counts and rebuilds mapList from it. The socket timeout
     * is set to 40 seconds for this request, and a progress indicator runs until the response or
     * the failure arrives.
     */
    private void getHouseManageData() {
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configSoTimeout(40000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject jb = new JSONObject(result);
                    if(jb.has("code")){
                        int code = jb.optInt("code");
                        if(code == 200){
                            if(jb.has("body")){
                                JSONArray array = jb.getJSONArray("body");
                                JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                                List<HouseManageBean> objectList = jsonBuilder.jsonToObjects(array.toString(),HouseManageBean.class);
                                // A null or empty list leaves mapList untouched, so the screen
                                // keeps what it showed before, though notifyDataSetChanged still
                                // runs.
                                if(objectList != null && objectList.size() > 0){
                                    // Clearing first replaces the whole list, so a repeated call
                                    // does not add duplicate areas.
                                    mapList.clear();
                                    for (HouseManageBean item:objectList){
                                        Map<String,Object> map = new HashMap<>();
                                        map.put("main",item);
                                        List<HouseManageChildBean> premisesRateList = item.getPremisesRateList();
                                        // An empty premises list is stored as null, not as an
                                        // empty list, so the group counts as not loaded and a
                                        // click on it fetches premises from the server.
                                        if(premisesRateList != null && premisesRateList.size() > 0){
                                            map.put("child",premisesRateList);
                                        }else{
                                            map.put("child",null);
                                        }
                                        mapList.add(map);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }else{
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Fetches the premises of one area by its id. When any come back, it replaces that area's
     * mapList entry at groupPosition with the same bean plus the new list, refreshes the adapter
     * and expands the group. groupPosition must still point at this area when the response
     * arrives, because the entry is replaced by index.
     */
    private void getPremisesList(final int groupPosition, final HouseManageBean item) {
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST;
        RequestParams params = HttpTools.getRequestParams();
        // 添加url中的请求参数
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId",item.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configSoTimeout(40000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jb = new JSONObject(result);
                    if(jb.has("code")){
                        int code = jb.optInt("code");
                        if(code == 200){
                            if(jb.has("body")){
                                JSONArray array = jb.getJSONArray("body");
                                JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                                List<HouseManageChildBean> objectList = jsonBuilder.jsonToObjects(array.toString(),HouseManageChildBean.class);
                                if(objectList != null && objectList.size() > 0){
                                    Map<String,Object> map = new HashMap<>();
                                    map.put("main",item);
                                    map.put("child",objectList);
                                    // After this the entry's child list is non-null, so later
                                    // clicks expand the group without another request.
                                    mapList.set(groupPosition, map);
                                    adapter.notifyDataSetChanged();
                                    // Expanding after the data change lets getChildrenCount see
                                    // the new list.
                                    houseManageListview.expandGroup(groupPosition);
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            }else{
                                // A 200 response without a body shows the server's message when
                                // there is one, else a generic toast.
                                if(jb.has("message")){
                                    String message = jb.getString("message");
                                    showCustomToast(message);
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Fills the two title lines, routes the three buttons to onClick and attaches the adapter. The
     * adapter must exist before getHouseManageData's callback calls notifyDataSetChanged.
     */
    private void initViews() {
        if(!TextUtils.isEmpty(name)){
            titleTxt.setText(name);
        }
        // Each step of USERINFO, getCollege and getXxmc is null-checked, so a missing one just
        // leaves the bottom title as laid out.
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            String xiaoxiName = AppConstants.USERINFO.getCollege().getXxmc();
            titleTxtBottom.setText(xiaoxiName);
        }
        closeButton.setOnClickListener(this);
        houseManageLocation.setOnClickListener(this);
        houseManageSearch.setOnClickListener(this);

        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    /**
     * Handles the close button, both popup toggles and the search popup's start button, telling
     * the views apart by identity.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        }else if(v == houseManageLocation){
            if(popupWindow2 != null){
                if(popupWindow2.isShowing()){
                    popupWindow2.dismiss();
                }else{
                    popupWindow2.showAsDropDown(houseManageLocation);
                }
            }
        }else if(v == houseManageSearch){
            if(popupWindow != null){
                if(!popupWindow.isShowing()){
                    // Focus is set before showing because the popup reads its focusable flag when
                    // shown; it lets the text fields receive input.
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                }else{
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        }else if(v == tv_searchStart){
            // Room number is required and name is optional. For example, number 305 with an empty
            // name starts the search with only "number", while a non-empty name adds "name" as
            // well.
            String number = et_searchNo.getText().toString().trim();
            String name = et_searchName.getText().toString().trim();
            if(TextUtils.isEmpty(number)){
                showCustomToast("房间号不能为空,请输入");
            }else{
                if(TextUtils.isEmpty(name)){
                    startActivity(new Intent(this,HouseManageSearchActivity.class)
                    .putExtra("number",number));
                }else{
                    startActivity(new Intent(this,HouseManageSearchActivity.class)
                            .putExtra("name",name)
                    .putExtra("number",number));
                }
                // The popup closes only once a search starts; an empty room number leaves it open
                // with the toast.
                if(popupWindow != null){
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        }
    }

    /**
     * Toggles one group from the state the caller passes: isOpen true collapses it, false expands
     * it, and a position at or past the group count is ignored.
     */
    private void openPositionListViewChild(boolean isOpen, int selPositon) {
        if (isOpen) {// 展开的
            if (selPositon < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(selPositon);
            }
        } else {
            if (selPositon < adapter.getGroupCount()) {
                houseManageListview.expandGroup(selPositon);
            }
        }
    }

    /**
     * Expands every group currently in the adapter.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }

    }

    /**
     * Reads mapList directly: groups are the "main" beans and children are the "child" lists, with
     * a null list counting as no children.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The unchecked cast relies on "child" only ever holding a HouseManageChildBean list
            // or null.
            List<HouseManageChildBean> list = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            if(list != null && list.size() > 0){
                return list.size();
            }else{
                return 0;
            }
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            HouseManageBean bean = (HouseManageBean) mapList.get(groupPosition).get("main");
            if(bean != null){
                return bean;
            }else{
                return null;
            }
        }

        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            List<HouseManageChildBean> list = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            if(list != null && list.size() > 0){
                return list.get(childPosition);
            }else{
                return null;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Inflates a group row once and keeps its ViewHolder as the tag. It then writes the counts
         * and occupancy rate for the area at groupPosition and installs a click handler that
         * collapses the group, expands it or loads its premises.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final HouseManageBean item = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.house_manage_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder)convertView.getTag();
            if (item != null) {
                if(!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemSushenumber.setText(item.getRoomCount()+"");
                holder.houseManageItemChuangnumber.setText(item.getBedCount()+"");
                holder.houseManageItemRuzhunumber.setText(item.getPersonCount()+"");
                // Zero beds would mean dividing by zero, so the rate shows as 0.0% instead.
                if(item.getBedCount() != 0){
                    // The rate is personCount times 100 over bedCount, rounded half up to two
                    // places. For 37 people and 40 beds that is 92.50, and doubleValue drops the
                    // trailing zero, so the text reads 92.5%.
                    BigDecimal bd = new BigDecimal(((double) (item.getPersonCount() * 100) / (double) (item.getBedCount())));
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    holder.houseManageItemRuzhurate.setText(bd.doubleValue() + "%");
                }else{
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }
            }
            // This listener replaces the row's default expand handling. An area without an id does
            // nothing and an expanded group collapses. A closed group expands at once if its
            // premises are loaded; otherwise they are requested, and getPremisesList expands it on
            // success.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(item != null && !TextUtils.isEmpty(item.getId())){
                        if(houseManageListview.isGroupExpanded(groupPosition)){
                            houseManageListview.collapseGroup(groupPosition);
                        }else {
                            Map<String,Object> map = mapList.get(groupPosition);
                            List<HouseManageChildBean> list = (List<HouseManageChildBean>) map.get("child");
                            if(list == null){
                                getPremisesList(groupPosition,item);
                            }else{
                                notifyDataSetChanged();
                                houseManageListview.expandGroup(groupPosition);
                            }
                        }
                    }

                }
            });
            return convertView;
        }

        /**
         * Uses the same holder pattern as group rows, for one premises; a click opens the floor
         * screen for that premises.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.house_manage_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder childViewHolder = (ChildViewHolder)convertView.getTag();
            // The first column is a one-based index within the area, so the third child shows 3.
            childViewHolder.houseManageItemChildId.setText((childPosition+1)+"");
            if (item != null) {
                if(!TextUtils.isEmpty(item.getName())){
                    childViewHolder.houseManageItemChildName.setText(item.getName());
                }
                childViewHolder.houseManageItemChildSushenumber.setText(item.getRoomCount()+"");
                childViewHolder.houseManageItemChildChuangnumber.setText(item.getBedCount()+"");
                childViewHolder.houseManageItemChildRuzhunumber.setText(item.getPersonCount()+"");
                // Same rate rule as the group row, with no upper clamp: 10 people in 8 beds gives
                // 125.00, shown as 125.0%.
                if(item.getBedCount() != 0){
                    BigDecimal bd = new BigDecimal(((double) (item.getPersonCount() * 100) / (double) (item.getBedCount())));
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    childViewHolder.houseManageItemChildRuzhurate.setText(bd.doubleValue() + "%");
                }else{
                    childViewHolder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }
            // Passes the premises id, the whole bean and TAG to the floor screen.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(HouseThingNewActivity.this,HouseThingPremisesFloorActivity.class)
                    .putExtra("premisesId",item.getId())
                    .putExtra("item",item)
                    .putExtra("TAG",TAG));
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * Holds the five text views of a group row, bound by ButterKnife when the row is first
         * inflated.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_sushenumber)
            TextView houseManageItemSushenumber;
            @Bind(R.id.house_manage_item_chuangnumber)
            TextView houseManageItemChuangnumber;
            @Bind(R.id.house_manage_item_ruzhunumber)
            TextView houseManageItemRuzhunumber;
            @Bind(R.id.house_manage_item_ruzhurate)
            TextView houseManageItemRuzhurate;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the six text views of a child row; the extra first field shows the row index.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_sushenumber)
            TextView houseManageItemChildSushenumber;
            @Bind(R.id.house_manage_item_child_chuangnumber)
            TextView houseManageItemChildChuangnumber;
            @Bind(R.id.house_manage_item_child_ruzhunumber)
            TextView houseManageItemChildRuzhunumber;
            @Bind(R.id.house_manage_item_child_ruzhurate)
            TextView houseManageItemChildRuzhurate;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}

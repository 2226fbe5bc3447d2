/*
 * Shows a two-level list of areas and their buildings, each with room, bed and occupant counts and
 * an occupancy percentage, and leads on to a search popup or a building screen. onCreate binds the
 * views, attaches MyAdapter, requests the area list and builds the popup. Each area becomes an
 * entry in mapList whose key main holds the area bean and whose key child starts as null. Tapping
 * an area row loads its buildings through getPremisesList, stores them under child and expands the
 * group; later taps expand or collapse it without a request. The adapter reads mapList directly,
 * so each change to mapList in the callbacks is followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageSearchActivity;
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

public class HandHouseManageNewActivity extends NormalActivity{
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.house_manage_location)
    ImageButton houseManageLocation;
    @Bind(R.id.house_manage_search)
    ImageButton houseManageSearch;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;
    private MyAdapter adapter;
    /**
     * Holds one entry per area, in server order, and the group position equals the index here. Key
     * child is null until that area's buildings arrive, and then holds a List of
     * HouseManageChildBean.
     */
    private List<Map<String,Object>> mapList = new ArrayList<>();
    /**
     * This field and the three below are created only in initSearchPop, so they are null until
     * onCreate reaches that call.
     */
    private EditText et_searchNo;
    private EditText et_searchName;
    private TextView tv_searchStart;
    private PopupWindow popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initTitle and initViews touch the bound fields.
        // initViews must create adapter before getHouseManageData, because its success callback
        // calls adapter.notifyDataSetChanged.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_layout);
        ButterKnife.bind(this);
        initTitle();
        initViews();
        //首页获取数据
        getHouseManageData();
        //创建弹窗并注册监听
        initSearchPop();
    }

    private void initTitle(){
        titleTxt.setText("手动分房");
        // The location button is hidden because its branch in onClick does nothing.
        houseManageLocation.setVisibility(View.GONE);
    }
    /**
     * 设置弹窗
     */
    private void initSearchPop() {
        View contentView = LayoutInflater.from(HandHouseManageNewActivity.this).inflate(R.layout.house_manage_search_pop_layout, null);
        // The popup spans the full width and is as tall as its content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that, together with outside touch, a tap outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) contentView.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchName = (EditText) contentView.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) contentView.findViewById(R.id.house_manage_search_pop_start_search);
        // Clicks on the start-search text reach this activity's onClick, which identifies the view
        // by comparing it with tv_searchStart.
        tv_searchStart.setOnClickListener(this);
    }

    /**
     *获取所有区域
     */
    private void getHouseManageData(){
        // The progress shown here is stopped in both the success and the failure callback.
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.USERINFO and TOKENINFO must be set before this screen opens, since both are
        // dereferenced while the request is built.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The socket timeout is 40000 ms, that is 40 seconds.
        httpUtils.configSoTimeout(40000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Progress is stopped first, so it closes whatever the parse result is.
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************"+result);
                    JSONObject jsonObject = new JSONObject(result);
                    boolean flag = jsonObject.has("code");
                    if(flag){
                        int code = jsonObject.optInt("code");
                        // Only code 200 is acted on. A reply with another code, or with no code at
                        // all, leaves the list unchanged and shows no message.
                        switch (code){
                            case 200:
                                boolean hasBody = jsonObject.has("body");
                                if(hasBody){
                                    JSONArray dataArr = jsonObject.getJSONArray("body");
                                    List<HouseManageBean> houseManageBeanList = JSONBuilder.getBuilder().jsonToObjects(dataArr.toString(), HouseManageBean.class);
                                    // A null or empty area list keeps the old mapList entries; the
                                    // list is replaced only when at least one area comes back.
                                    if(houseManageBeanList!=null && houseManageBeanList.size()>0){
                                        mapList.clear();
                                        for(HouseManageBean bean :houseManageBeanList){
                                            Map map = new HashMap<>();
                                            map.put("main",bean);
                                            // A null child is what the row click handler reads as
                                            // buildings not yet loaded.
                                            map.put("child",null);
                                            mapList.add(map);
                                        }
                                    }
                                    // This runs even when the list was not replaced, so the view
                                    // redraws from the current mapList.
                                    adapter.notifyDataSetChanged();
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                                break;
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
     * 获取区域下的楼栋
     * @param position
     * @param bean
     */
    private void getPremisesList(final int position,final HouseManageBean bean){
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // areaId selects the area whose buildings are fetched. position must still point at this
        // area's entry in mapList when the reply arrives, because that entry is the one replaced.
        params.addQueryStringParameter("areaId",bean.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configSoTimeout(40000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    boolean flag = jsonObject.has("code");
                    if(flag){
                        int code = jsonObject.optInt("code");
                        switch (code){
                            case 200:
                                boolean hasBody = jsonObject.has("body");
                                if(hasBody) {
                                    JSONArray dataArr = jsonObject.getJSONArray("body");
                                    List<HouseManageChildBean> childBeenList = JSONBuilder.getBuilder().jsonToObjects(dataArr.toString(), HouseManageChildBean.class);
                                    if (childBeenList!=null&&childBeenList.size()>0){
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("main", bean);
                                        map.put("child", childBeenList);
                                        // A new map with the same main bean replaces the entry, so
                                        // child is no longer null and later taps on this row skip
                                        // the request.
                                        mapList.set(position, map);
                                        adapter.notifyDataSetChanged();
                                        // Expanding after the notify call shows the new building
                                        // rows at once.
                                        houseManageListview.expandGroup(position);
                                    }else {
                                        // When an area has no buildings, child stays null, so the
                                        // next tap on that row asks the server again.
                                        showCustomToast("没有更多数据了");
                                    }

                                }else if(jsonObject.has("message")){
                                    showCustomToast(jsonObject.getString("message"));
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                                break;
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
     * 初始化控件
     */
    private void initViews() {
        // The bottom title shows the college name only when the user, the college and its name are
        // all present; otherwise it keeps the text from the layout.
        if(AppConstants.USERINFO!=null && AppConstants.USERINFO.getCollege()!=null
                && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())){
            String college = AppConstants.USERINFO.getCollege().getXxmc();
            titleTxtBottom.setText(college);
        }
        // The three title buttons share onClick, which tells them apart by object identity.
        closeButton.setOnClickListener(this);
        houseManageLocation.setOnClickListener(this);
        houseManageSearch.setOnClickListener(this);
        // The adapter has to exist before any network reply can arrive, because both callbacks
        // call notifyDataSetChanged on it.
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            //关闭
            finish();
        } else if (v == houseManageLocation) {
            //定位
        } else if (v == houseManageSearch) {
            // The search button toggles the popup. It is shown below the title bar with focus on,
            // so its EditTexts accept typing, or it is dismissed with focus off.
            if (popupWindow != null) {
                if (!popupWindow.isShowing()) {
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                } else {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        }else if(v==tv_searchStart){
            //开始搜索
            String number = et_searchNo.getText().toString().trim();
            String name = et_searchName.getText().toString().trim();
            // The room number is required and the name is optional; name goes into the Intent only
            // when it is not empty. For example, room 305 with an empty name starts
            // HouseManageSearchActivity with the extras number=305 and from=hand.
            if(TextUtils.isEmpty(number)){
                showCustomToast("房间号不能为空,请输入");
            }else{
                if(TextUtils.isEmpty(name)){
                    startActivity(new Intent(HandHouseManageNewActivity.this,HouseManageSearchActivity.class).putExtra("number",number).putExtra("from","hand"));
                }else{
                    startActivity(new Intent(HandHouseManageNewActivity.this,HouseManageSearchActivity.class).putExtra("name",name).putExtra("number",number).putExtra("from","hand"));
                }
                // The popup closes only after a search has started. When the empty-number toast
                // shows, it stays open for input.
                if (popupWindow != null) {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        }
    }

    /**
     * 收起或展开指定的列表
     */
    private void openPositionListViewChild(boolean isClose, int position) {
        if (isClose) {
            // Positions at or beyond getGroupCount are skipped instead of being passed to the
            // list. isClose true collapses the group and false expands it.
            if (position < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(position);
            }
        } else {
            if (position < adapter.getGroupCount()) {
                houseManageListview.expandGroup(position);
            }

        }
    }

    /**
     * 打开所有的列表
     */
    private void openListViewChild() {
        // Expands each group from index 0 to getGroupCount minus 1. Groups whose buildings are not
        // loaded have zero children, so nothing appears under them.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }

    }

    /**
     * Presents the mapList entries as groups, which are areas, and their child lists as children,
     * which are buildings. It keeps no data of its own and reads mapList on every call.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the positions themselves. With hasStableIds returning true, the list treats
            // the same position as the same item across notifyDataSetChanged calls.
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

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null child list, which means not yet loaded, counts as zero children, so an
            // unloaded group expands to nothing.
            List<HouseManageChildBean>childList =(List<HouseManageChildBean>)mapList.get(groupPosition).get("child");
            if(childList!=null && childList.size()>0){
                return childList.size();
            }else{
                return 0;
            }
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            HouseManageBean index = (HouseManageBean) mapList.get(groupPosition).get("main");
            if(index!=null){
                return index;
            }else {
                return null;
            }
        }

        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            // childPosition must be below getChildrenCount for this group. A null or empty list
            // gives null.
            List<HouseManageChildBean>childList =(List<HouseManageChildBean>)mapList.get(groupPosition).get("child");
            if(childList!=null && childList.size()>0){
               return childList.get(childPosition);
            }else{
                return null;
            }

        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        @Override
        public View getGroupView(final int groupPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final HouseManageBean index = getGroup(groupPosition);
            // Rows are recycled. A new row is inflated, and its holder stored as the tag, only
            // when convertView is null; otherwise the stored holder is reused.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.house_manage_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            if(index!=null){
                if(!TextUtils.isEmpty(index.getName())){
                    holder.houseManageItemName.setText(index.getName());
                }
                holder.houseManageItemSushenumber.setText(""+index.getRoomCount());
                holder.houseManageItemChuangnumber.setText(""+index.getBedCount());
                holder.houseManageItemRuzhunumber.setText(""+index.getPersonCount());
                if(index.getBedCount()!=0){
                    // The occupancy rate is occupants times 100 divided by beds, rounded half-up
                    // to two decimals. For example, 37 occupants in 120 beds gives 3700/120 =
                    // 30.8333, shown as 30.83%, and a whole result prints with one decimal, as
                    // 50.0%. Zero beds takes the else branch and avoids dividing by zero.
                    double num = (double) (index.getPersonCount() *100) /index.getBedCount();
                    BigDecimal data = new BigDecimal(num);
                    double secnum = data.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    holder.houseManageItemRuzhurate.setText(""+secnum+"%");
                }else{
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }
            }
            // The listener is set again on every bind so that it captures this row's position and
            // bean. Because the row handles its own click, this code, not the list, decides
            // whether to expand. Nothing happens unless the area id is non-empty. After that, an
            // expanded group collapses, an unloaded one (child null) is fetched, and a loaded one
            // expands.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(index!=null && !TextUtils.isEmpty(index.getId())){
                        if (houseManageListview.isGroupExpanded(groupPosition)){
                            houseManageListview.collapseGroup(groupPosition);
                        }else{
                            if(mapList.get(groupPosition).get("child")==null){
                                getPremisesList(groupPosition,index);
                            }else {
                                adapter.notifyDataSetChanged();
                                houseManageListview.expandGroup(groupPosition);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ChildViewHolder holder;
            final HouseManageChildBean item = getChild(groupPosition,childPosition);
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.house_manage_child_item, parent, false);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ChildViewHolder) convertView.getTag();
            }


            // The first column is a running number starting from 1, so the third building in a
            // group shows 3.
            holder.houseManageItemChildId.setText(""+(childPosition+1));
            if(item!=null){
                if(!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildSushenumber.setText(""+item.getRoomCount());
                holder.houseManageItemChildChuangnumber.setText(""+item.getBedCount());
                holder.houseManageItemChildRuzhunumber.setText(""+item.getPersonCount());
                if(item.getBedCount()!=0){
                    // This uses the same occupancy formula and rounding as the area row, again
                    // with 0.0% for zero beds.
                    double num = (double) (item.getPersonCount() *100) /item.getBedCount();
                    BigDecimal data = new BigDecimal(num);
                    double secnum = data.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    holder.houseManageItemChildRuzhurate.setText(""+secnum+"%");
                }else{
                    holder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the building's floor screen with its id as premisesId and the whole
                    // bean as item. putExtra accepts the bean only because HouseManageChildBean is
                    // Serializable or Parcelable.
                    startActivity(new Intent(HandHouseManageNewActivity.this,
                            HandHouseManagePremisesFloorActivity.class).putExtra("premisesId",item.getId()).putExtra("item",item));

                }
            });
            return convertView;
        }


        /**
         * Holds the five text views of an area row; the constructor fills them through ButterKnife
         * from the inflated row.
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
                ButterKnife.bind(this,view);
            }
        }
        /**
         * Holds the six text views of a building row, including the running-number column; they
         * are filled through ButterKnife in the same way.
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
                ButterKnife.bind(this,view);
            }
        }


    }
}

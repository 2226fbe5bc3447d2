/*
 * Shows the current college's dormitory areas as an expandable list, where each area expands to
 * its buildings, loaded from the server the first time the area is opened. The shared state is
 * mapList: one map per area with "main" holding the HouseManageBean and "child" holding null until
 * the building list arrives. The adapter reads mapList directly, and the two request callbacks
 * replace its entries and call notifyDataSetChanged. onCreate binds views, builds the adapter in
 * initViews, and only then sends the area request, so the adapter exists when the response comes
 * back. A search popup under the title collects a room number and an optional name and opens
 * HouseManageSearchActivity.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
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

/***
 * 公寓管理主页
 */
public class HouseManageNewActivity extends NormalActivity {

    /**
     * These fields are not private because the view binder assigns them directly when
     * ButterKnife.bind(this) runs in onCreate.
     */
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
     * Created in initViews; the request callbacks depend on it being set before they run.
     */
    private MyAdapter adapter;
    /**
     * One entry per area, in group order. A null "child" value means the buildings of that area
     * have not been loaded yet.
     */
    private List<Map<String,Object>> mapList = new ArrayList<Map<String, Object>>();
    private String name;
    private PopupWindow popupWindow;
    private EditText et_searchNo,et_searchName;
    private TextView tv_searchStart;
    /**
     * Taken from the "TAG" extra and passed on to the map activity as "tag" and to the floor
     * activity as "TAG".
     */
    private String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_layout);
        // Must follow setContentView so the bound views exist in the layout.
        ButterKnife.bind(this);
        name = this.getIntent().getStringExtra("name");
        TAG = getIntent().getStringExtra("TAG");
        // initViews creates the adapter before getHouseManageData sends a request whose success
        // handler notifies it.
        initViews();
        getHouseManageData();
        initSearchPop();
    }

    /**
     * The popup starts non-focusable and is made focusable only while it is shown, so its
     * EditTexts can take input only then. The background drawable lets outside touches dismiss it.
     */
    private void initSearchPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout,null);
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //初始化控件
        et_searchNo = (EditText) contentView.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchName = (EditText) contentView.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) contentView.findViewById(R.id.house_manage_search_pop_start_search);
        // Clicks on the start-search text go to this activity's onClick, which tells them apart by
        // view identity.
        tv_searchStart.setOnClickListener(this);
    }
    /***
     *  获取宿舍信息列表
     */
    private void getHouseManageData(){
        // stopProcess runs in both callbacks, so the progress indicator ends whether the request
        // succeeds or fails.
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject resultObject = new JSONObject(result);
                    // Only code 200 is acted on; any other or missing code leaves the list
                    // unchanged and shows no message.
                    if(resultObject.has("code") && resultObject.optInt("code") == 200){
                        if(resultObject.has("body")){
                            JSONArray resultArray = resultObject.getJSONArray("body");
                            List<HouseManageBean> beanList= JSONBuilder.getBuilder().jsonToObjects(resultArray.toString(), HouseManageBean.class);
                            // A null or empty body list keeps the previous mapList, though the
                            // adapter is still notified.
                            if(beanList != null && beanList.size() > 0) {
                                  // The whole list is replaced, and every area starts with a null
                                  // "child", which the group click handler reads as not loaded
                                  // yet.
                                  mapList.clear();
                                for (HouseManageBean areaBean : beanList) {
                                    Map<String,Object> mapItem = new HashMap<String, Object>();
                                    mapItem.put("main",areaBean);
                                    mapItem.put("child",null);
                                      mapList.add(mapItem);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }
                }catch (JSONException e) {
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
    /***
     *  获取楼号信息列表
     */
    private void getPremisesList(final int position, final HouseManageBean houseManageBean){
        // Loads the buildings of one area. The position must still be a valid index into mapList
        // when the response arrives, because the result overwrites that slot.
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        // The group click handler calls this only when the area id is non-empty.
        params.addQueryStringParameter("areaId",houseManageBean.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject resultObject = new JSONObject(result);
                    if(resultObject.has("code") && resultObject.optInt("code") == 200){
                        if(resultObject.has("body")){
                            JSONArray resultArray = resultObject.getJSONArray("body");
                            List<HouseManageChildBean> beanList= JSONBuilder.getBuilder().jsonToObjects(resultArray.toString(), HouseManageChildBean.class);
                            // An empty result leaves "child" null, so the next click on the area
                            // sends the request again.
                            if(beanList != null && beanList.size() > 0){
                                Map<String,Object> mapItem = new HashMap<String, Object>();
                                mapItem.put("main",houseManageBean);
                                mapItem.put("child",beanList);
                                // A new map replaces the entry and keeps the same area bean as
                                // "main".
                                mapList.set(position,mapItem);
                                adapter.notifyDataSetChanged();
                                // Expanding after the notify lets the list see the new child count
                                // for this group.
                                houseManageListview.expandGroup(position);
                            }else{
                                showCustomToast("没有更多数据了");
                            }
                        }else if(resultObject.has("message")){
                            showCustomToast(resultObject.getString("message"));
                        }
                        else{
                            showCustomToast("没有更多数据了");
                        }
                    }
                    stopProcess();
                }catch (JSONException e) {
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

    private void initViews() {
        if(!TextUtils.isEmpty(name)){
            titleTxt.setText(name);
        }
        // Each link is checked, so a missing user, college or empty value leaves the bottom title
        // as the layout defines it.
        if(AppConstants.USERINFO!=null
                &&AppConstants.USERINFO.getCollege()!=null
                &&!TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())){
            String xxmc=AppConstants.USERINFO.getCollege().getXxmc();
            titleTxtBottom.setText(xxmc);
        }
        // All three buttons share the activity's onClick, which compares view references.
        closeButton.setOnClickListener(this);
        houseManageLocation.setOnClickListener(this);
        houseManageSearch.setOnClickListener(this);
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if(v == closeButton){
            finish();
        }
        else if(v == houseManageLocation){
            // The extra key here is lowercase "tag", unlike the "TAG" key used for the floor
            // activity.
            startActivity(new Intent(HouseManageNewActivity.this,HouseManageMapActivity.class).putExtra("tag",TAG));
        }
        else if(v == houseManageSearch){
            // The search button toggles the popup, making it focusable only while it is visible.
            if (popupWindow != null) {
                if (!popupWindow.isShowing()) {
                    popupWindow.setFocusable(true);
                    // The popup drops down below the title bar layout at full width.
                    popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                }else{
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        }
        else if(v == tv_searchStart){
            // The room number is required and the name is optional. For example, number "12" with
            // an empty name sends only "number", "12" with a name sends both extras, and an empty
            // number shows a notice.
            String num = et_searchNo.getText().toString().trim();
            String name = et_searchName.getText().toString().trim();
            if(!TextUtils.isEmpty(num)){
                if(TextUtils.isEmpty(name)){
                    startActivity(new Intent(HouseManageNewActivity.this,HouseManageSearchActivity.class).putExtra("number",num));
                }else{
                    startActivity(new Intent(HouseManageNewActivity.this,HouseManageSearchActivity.class).putExtra("name",name).putExtra("number",num));
                }
            }
            else{
                showCustomToast("房间号不能同时为空,请输入");
                // Returning here keeps the popup open so the user can fill in the number.
                return;
            }

            // After starting a search, the popup is closed and made non-focusable again.
            if (popupWindow != null) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
            }
        }
    }
    /**
     * Toggles one group. b is true when the group is currently expanded, which collapses it;
     * positions at or beyond the group count are ignored.
     */
    private void openPositionListViewChild(boolean b, int position) {
        if(b){//打开状态
            if(position<adapter.getGroupCount()){
                houseManageListview.collapseGroup(position);
            }
        }else{//未打开状态
            if(position<adapter.getGroupCount()){
                houseManageListview.expandGroup(position);
            }
        }
    }
    /**
     * Expands every group that the adapter currently reports.
     */
    private void openListViewChild(){
        for (int i=0;i<adapter.getGroupCount();i++){
            houseManageListview.expandGroup(i);
        }
    }

    /**
     * Reads mapList on each call, so any change to the list needs notifyDataSetChanged before the
     * view reflects it.
     */
    class MyAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null "child" (buildings not loaded) and an empty list both count as zero children.
            List<HouseManageChildBean> childBeanList = (List<HouseManageChildBean>)mapList.get(groupPosition).get("child");
            if(childBeanList != null && childBeanList.size() > 0){
                return childBeanList.size();
            }
            return 0;
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            HouseManageBean areaBean = (HouseManageBean) mapList.get(groupPosition).get("main");
            if(areaBean != null){
                return areaBean;
            }
            return null;
        }

        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            // childPosition is not range-checked here; the list only asks for positions below
            // getChildrenCount.
            List<HouseManageChildBean> childBeanList = (List<HouseManageChildBean>)mapList.get(groupPosition).get("child");
            if(childBeanList != null && childBeanList.size() > 0){
                return childBeanList.get(childPosition);
            }
            return null;
        }

        /**
         * Ids are plain positions, so a group's id changes when mapList is reordered.
         */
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

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final HouseManageBean item = getGroup(groupPosition);
            // A new row is inflated only when there is nothing to reuse, and its holder is kept in
            // the tag so reuse skips the view lookups.
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.house_manage_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemSushenumber.setText(item.getRoomCount()+"");
                holder.houseManageItemChuangnumber.setText(item.getBedCount()+"");
                holder.houseManageItemRuzhunumber.setText(item.getPersonCount()+"");
                // The rate is personCount*100/bedCount as a double, rounded half up to two
                // decimals. For example, 7 people in 9 beds gives 77.777…, shown as "77.78%", and
                // 50 in 100 gives "50.0%" because doubleValue drops trailing zeros. Zero beds is
                // handled separately, since dividing by zero gives Infinity, which new BigDecimal
                // would reject.
                if(item.getBedCount() != 0){
                    BigDecimal b = new BigDecimal(item.getPersonCount()*100/ (double)item.getBedCount());
                    holder.houseManageItemRuzhurate.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%" );
                }else{
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }
            }
            // The listener is replaced on every bind, so it captures the position and bean of the
            // row as it is now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item != null && !TextUtils.isEmpty(item.getId())){
                            if(houseManageListview.isGroupExpanded(groupPosition)){
                                houseManageListview.collapseGroup(groupPosition);
                            }else{
                                // A non-null list means the buildings were loaded before, since
                                // getPremisesList stores only non-empty lists, so the group is
                                // expanded without a request. Otherwise the buildings are fetched
                                // and the group is expanded when they arrive.
                                List<HouseManageChildBean> childBeanList = (List<HouseManageChildBean>)mapList.get(groupPosition).get("child");
                                if(childBeanList != null){
                                    notifyDataSetChanged();
                                    houseManageListview.expandGroup(groupPosition);
                                }else{
                                    getPremisesList(groupPosition,item);
                                }
                            }
                    }
                }
            });
            return convertView;
        }

        /**
         * Bound to a group row's views through the view binder when the row is first inflated.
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
         * Fills a building row the same way as a group row, and makes a click on it open
         * HouseManagePremisesFloorActivity.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final HouseManageChildBean item = getChild(groupPosition,childPosition);
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.house_manage_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // Shows a 1-based index, so childPosition 0 displays "1".
            holder.houseManageItemChildId.setText((childPosition+1)+"");
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildSushenumber.setText(item.getRoomCount()+"");
                holder.houseManageItemChildChuangnumber.setText(item.getBedCount()+"");
                holder.houseManageItemChildRuzhunumber.setText(item.getPersonCount()+"");
                // Same occupancy formula as the group row, for example 3 people in 4 beds gives
                // "75.0%".
                if(item.getBedCount() != 0){
                    BigDecimal b = new BigDecimal(item.getPersonCount()*100/ (double)item.getBedCount());
                    holder.houseManageItemChildRuzhurate.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%" );
                }else{
                    holder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the building id, the bean itself and TAG to the floor activity.
                    startActivity(new Intent(HouseManageNewActivity.this,HouseManagePremisesFloorActivity.class).putExtra("premisesId",item.getId()).putExtra("item",item).putExtra("TAG",TAG));
                }
            });
            return convertView;
        }
        /**
         * Holds the six views of a building row, filled once per inflated row.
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

        /**
         * Every building row reports itself as selectable.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}

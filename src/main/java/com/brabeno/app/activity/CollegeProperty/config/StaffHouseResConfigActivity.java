/*
 * Shows a two-level list of staff housing room counts, with areas as groups and the premises of an
 * area as children, each with total, student and empty room counts. onResume loads the areas
 * through getHouseResList, which rebuilds mapList with one entry per area whose premises are not
 * fetched yet. Tapping an area row fetches its premises through getPremisesList, stores them in
 * that entry and expands the group. MyAdapter reads only mapList, so each change to it is followed
 * by notifyDataSetChanged. A drop-down popup reloads the areas with a typed name as query, and
 * tapping a premises row opens StaffPremisesConfigActivity with that row's data.
 */
package com.brabeno.app.activity.CollegeProperty.config;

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
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.AreaPremisesRoomCountList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesRoomCountList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffHouseResConfigActivity extends NormalActivity{

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.house_res_search)
    ImageButton houseResSearch;
    @Bind(R.id.house_res_listview)
    ExpandableListView houseResListview;

    private List<AreaPremisesRoomCountList> areaPremisesRoomCountLists = new ArrayList<>();
    private MyAdapter adapter;
    private PopupWindow popupWindow;
    private EditText et_searchNo;
    private EditText et_searchName;
    private TextView tv_searchStart;
    /**
     * Backing data for MyAdapter: one map per area, at the index equal to its group position,
     * holding the area under "main" and its premises list under "child". A null "child" means the
     * premises were not fetched yet, which the row click tests before calling getPremisesList.
     */
    private List<Map<String,Object>> mapList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_house_res_config);
        // Must run before initViews, which sets the adapter on the houseResListview injected here.
        ButterKnife.bind(this);
        initViews();
        initSearchPop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen with an empty query, so a search filter is dropped
        // and every entry is rebuilt with a null child list; premises are fetched again on the
        // next tap.
        getHouseResList("");
    }

    private void initViews() {
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }


    /**
     * Builds the search popup once; onClick later shows or hides it. It starts non-focusable, and
     * onClick turns focus on only while it is shown, so its text fields can take input then.
     */
    private void initSearchPop(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout,null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // A background is set so that the outside-touch setting above can dismiss the window; the
        // empty drawable shows no image.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = ((EditText) contentView.findViewById(R.id.house_manage_search_pop_room_number));//楼宇名称
        et_searchNo.setHint("楼宇名称");
        et_searchName = ((EditText) contentView.findViewById(R.id.house_manage_search_pop_member_name));
        tv_searchStart = ((TextView) contentView.findViewById(R.id.house_manage_search_pop_start_search));
        // The start button reports to this activity's onClick, which matches it by its id; it is
        // wired by hand because it lives in the popup's layout, not the activity's.
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * These two ids reach this method through the ViewBinder's debounced listeners; the popup's
     * start button reaches it through the plain listener set in initSearchPop.
     */
    @OnClick({R.id.leftButton, R.id.house_res_search})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.house_res_search://搜索按钮
                if (popupWindow != null){
                    if (!popupWindow.isShowing()){
                        popupWindow.setFocusable(true);
                        // Anchors the popup below house_manage_title_layout, looked up in the
                        // activity layout on each show.
                        popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                    }else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.house_manage_search_pop_start_search://开始搜索
                // Only the first field's text is sent, trimmed, as the premises-name query; an
                // empty field reloads the full list.
                getHouseResList(et_searchNo.getText().toString().trim());
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the areas of the current college filtered by premisesName and rebuilds mapList from
     * them. A null name becomes an empty query. The loading indicator opened here is closed on
     * every success and failure path. A reply whose code is missing or not 200 changes nothing and
     * shows no message.
     */
    private void getHouseResList(String premisesName){
        if (premisesName == null){
            premisesName = "";
        }
        showProcess();
        String path = Config.GET_STAFF_HOUSE_RES_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesName", premisesName);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,path, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // optInt gives 0 when code cannot be read as a number, so such replies fall
                    // through to the no-op path.
                    if (object.has("code") && object.optInt("code") == 200){
                        if (object.has("body")){
                            // getJSONArray throws when body is not an array; the catch below then
                            // only closes the indicator, and the list stays as it was.
                            JSONArray array = object.getJSONArray("body");
                            List<AreaPremisesRoomCountList> tempHouseInfos = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
                                    AreaPremisesRoomCountList.class);
                            // An unparsable body keeps the previous groups. A parsed reply, even
                            // an empty one, clears and rebuilds mapList.
                            if (tempHouseInfos !=null){
                                mapList.clear();
                                for (AreaPremisesRoomCountList item:tempHouseInfos) {
                                    Map<String,Object> map = new HashMap<>();
                                    map.put("main",item);
                                    // The group row's click tests for exactly this null to decide
                                    // whether to call getPremisesList.
                                    map.put("child",null);
                                    mapList.add(map);
                                }
                            }
                            // Runs even when parsing gave null, which just redraws the old groups.
                            adapter.notifyDataSetChanged();
                        }else {
                            showCustomToast("没有更多数据了");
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
     * Fetches the premises of one area and stores them as the children of group position. The
     * group's map is replaced, not edited, keeping the same area under "main". position must still
     * index that area when the reply arrives, because mapList.set uses it directly, and set throws
     * if a reload in between shrank the list below it.
     */
    private void getPremisesList(final int position, final AreaPremisesRoomCountList item){
        showProcess();
        String path = Config.GET_STAFF_HOUSE_RES_PREMISES_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId",item.getAreaId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,path, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200){
                        if (object.has("body")){
                            JSONArray array = object.getJSONArray("body");
                            List<PremisesRoomCountList> tempHouseInfos = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
                                    PremisesRoomCountList.class);
                            // An empty list counts as no data: child stays null, so the next tap
                            // on the area asks the server again.
                            if (tempHouseInfos !=null && tempHouseInfos.size() > 0){
                                Map<String,Object> map = new HashMap<>();
                                map.put("main",item);
                                map.put("child",tempHouseInfos);
                                mapList.set(position,map);
                                // Refreshing first lets getChildrenCount report the new list when
                                // the group expands.
                                adapter.notifyDataSetChanged();
                                houseResListview.expandGroup(position);
                            }else {
                                showCustomToast("没有更多数据了");
                            }
                        }else {
                            // With a 200 code but no body, the server's message is shown when
                            // present, else the default no-data toast.
                            if (object.has("message")){
                                showCustomToast(object.getString("message"));
                            }else {
                                showCustomToast("没有更多数据了");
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


    /***
     * 展开收缩列表
     */
    private void openPositionListViewChild(boolean isOpen,int position){
        if (isOpen){
            if (position < adapter.getGroupCount())
                houseResListview.collapseGroup(position);
        }else {
            if (position < adapter.getGroupCount())
                houseResListview.expandGroup(position);
        }
    }

    /**
     * Expands every current group; a group whose child list is null or empty expands with no rows
     * shown.
     */
    private void openListViewChild(){
        for (int i = 0;i < adapter.getGroupCount(); i++){
            houseResListview.expandGroup(i);
        }
    }

    /**
     * Reads groups and children straight from mapList, so it must be told of every change to that
     * list before the view redraws.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Null and empty child lists both count as zero children.
            Map<String,Object> map = mapList.get(groupPosition);
            List<PremisesRoomCountList> items = (List<PremisesRoomCountList>) map.get("child");
            if (items !=null && items.size() >0){
                return items.size();
            }
            return 0;
        }

        @Override
        public AreaPremisesRoomCountList getGroup(int groupPosition) {
            Map<String,Object> map = mapList.get(groupPosition);
            return (AreaPremisesRoomCountList) map.get("main");
        }

        @Override
        public PremisesRoomCountList getChild(int groupPosition, int childPosition) {
            Map<String,Object> map = mapList.get(groupPosition);
            List<PremisesRoomCountList> items = (List<PremisesRoomCountList>) map.get("child");
            if (items != null && items.size() > 0){
                return items.get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the positions themselves: group 2 has id 2 whatever area it holds.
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
            final AreaPremisesRoomCountList item = getGroup(groupPosition);
            MainViewHolder mainViewHolder;

            // Rows are recycled: a new view stores its holder as tag, a reused view hands it back.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.house_res_list_item, parent, false);
                mainViewHolder = new MainViewHolder(convertView);
                convertView.setTag(mainViewHolder);
            } else {
                mainViewHolder = (MainViewHolder) convertView.getTag();
            }

            if (item != null) {
                // An empty area name leaves the name view as it is, so a recycled row keeps its
                // earlier text.
                if (!TextUtils.isEmpty(item.getAreaName())){
                    mainViewHolder.name.setText(item.getAreaName());
                }
                // Counts are joined with "" so setText gets a String; an int argument would be
                // read as a string resource id.
                mainViewHolder.roomCount.setText(item.getAllRoomCount()+"");
                mainViewHolder.hostelCount.setText(item.getStudentRoomCount()+"");
                mainViewHolder.emptyCount.setText(item.getEmptyRoomCount()+"");
            }

            // The listener covers the whole row and is created again on each bind, capturing this
            // bind's position and area.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that UIUtil.isFastDoubleClick reports as too quick are dropped, so a
                    // fast double tap does not send two premises requests.
                    if (UIUtil.isFastDoubleClick()){
                        return;
                    }
                    if (item != null){
                        if (houseResListview.isGroupExpanded(groupPosition)){
                            houseResListview.collapseGroup(groupPosition);
                        }else {
                            List<PremisesRoomCountList> items = (List<PremisesRoomCountList>) mapList.get(groupPosition).get("child");
                            // Null means never fetched; a stored list is never empty, since
                            // getPremisesList saves only non-empty ones.
                            if (items == null){//获取楼栋
                                getPremisesList(groupPosition,item);
                            }else {
                                adapter.notifyDataSetChanged();
                                houseResListview.expandGroup(groupPosition);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final PremisesRoomCountList item = getChild(groupPosition,childPosition);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.house_res_list_child_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (item != null) {
                // Row numbers are 1-based: child position 0 shows 1.
                holder.no.setText((childPosition + 1) + "");
                if (!TextUtils.isEmpty(item.getPremisesName())){
                    holder.name.setText(item.getPremisesName());
                }
                holder.roomCount.setText(item.getAllRoomCount()+"");
                holder.hostelCount.setText(item.getStudentRoomCount()+"");
                holder.emptyCount.setText(item.getEmptyRoomCount() + "");
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()){
                        return;
                    }
                    Intent intent = new Intent(context, StaffPremisesConfigActivity.class);
                    // putExtra takes the item only because PremisesRoomCountList is Serializable
                    // or Parcelable; the started screen gets it under the key item.
                    intent.putExtra("item",item);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * Holds the group row's four count and name views, found by id inside the inflated row.
         */
        class MainViewHolder {
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.room_count)
            TextView roomCount;
            @Bind(R.id.hostel_count)
            TextView hostelCount;
            @Bind(R.id.empty_count)
            TextView emptyCount;

            MainViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Same roles as MainViewHolder plus no, which shows the 1-based row number.
         */
        class ViewHolder {
            @Bind(R.id.no)
            TextView no;
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.room_count)
            TextView roomCount;
            @Bind(R.id.hostel_count)
            TextView hostelCount;
            @Bind(R.id.empty_count)
            TextView emptyCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}

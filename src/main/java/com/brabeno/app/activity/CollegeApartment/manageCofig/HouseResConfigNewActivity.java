/*
 * Shows a two-level expandable list of housing areas and their premises with room counts, and lets
 * the user filter areas by name from a drop-down search popup. onResume rebuilds the adapter and
 * popup and requests the area list. Each area becomes one entry of mapList, holding the area under
 * "main" and, once loaded, its premises under "child". Premises are fetched the first time a group
 * row is tapped, stored back into mapList, and the group is then expanded. Tapping a premises row
 * opens PremisesConfigActivity with that row's data.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public class HouseResConfigNewActivity extends NormalActivity {
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_res_search)
    ImageButton houseResSearch;
    @Bind(R.id.house_res_listview)
    ExpandableListView houseResListview;
    @Bind(R.id.leftButton)
    ImageButton leftButton;

    /**
     * Recreated by every onResume before any request is sent, so the network callbacks always find
     * an adapter to notify.
     */
    private MyAdapter adapter;
    private List<AreaPremisesRoomCountList> areaPremisesRoomCountLists = new ArrayList<>();
    /**
     * The adapter's only data source, one map per group in display order, so a group position is
     * an index here. "main" holds the AreaPremisesRoomCountList; "child" holds its
     * List<PremisesRoomCountList>, or null until loaded. Every change to this list is followed by
     * notifyDataSetChanged.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();
    /**
     * Built by initSearchPop; the edit texts and the start button below live inside its content
     * view.
     */
    private PopupWindow popupWindow;
    /**
     * Its trimmed text is the only value the search sends, as premisesName.
     */
    private EditText et_searchNo;
    private EditText et_searchName;
    /**
     * Clicks on it reach this activity's onClick under the start-search id.
     */
    private TextView tv_searchStart;

    /**
     * Views are bound once here; loading waits for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_res_config_layout);
        ButterKnife.bind(this);
    }

    /**
     * Runs on each return to the activity, so the adapter and popup are rebuilt and the list
     * reloaded with an empty filter. Any loaded premises and the previous search are dropped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initVeiws();
        initSearchPop();
        getHouseResList("");
    }

    /**
     * Attaches a fresh adapter backed by mapList, replacing any earlier one.
     */
    private void initVeiws() {
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }

    /**
     * Inflates the search popup at full width and wrap-content height. It starts non-focusable;
     * onClick makes it focusable just before showing, so its edit texts can take input. The
     * background drawable is set alongside outside-touchable so that outside taps can dismiss it.
     */
    private void initSearchPop() {
        View popwindowView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(popwindowView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);//控制点击空白处是否取消popWindow
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = popwindowView.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchNo.setHint("楼宇名称");
        et_searchName = popwindowView.findViewById(R.id.house_manage_search_pop_member_name);

        tv_searchStart = popwindowView.findViewById(R.id.house_manage_search_pop_start_search);
        // The listener is the activity itself, so the tap lands in onClick's start-search case.
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * Receives three kinds of taps. Back and search come through the debouncing listeners
     * ButterKnife installs; start-search comes through the listener set in initSearchPop.
     */
    @Override
    @OnClick({R.id.leftButton, R.id.house_res_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.house_res_search:
                // The search button toggles the popup: shown when hidden, dismissed when showing.
                if(popupWindow != null){
                    if (!popupWindow.isShowing()) {//检测当不存在时显示
                        popupWindow.setFocusable(true);
                        // The popup drops down below the title layout view.
                        View rightLayout = findViewById(R.id.house_manage_title_layout);
                        popupWindow.showAsDropDown(rightLayout);
                    } else {
                        // Focus is turned off again on hide, so the next show starts from the same
                        // non-focusable state.
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.house_manage_search_pop_start_search:
                // Sends the trimmed building-name text as the filter. An empty field sends the
                // same empty value onResume uses.
                getHouseResList(et_searchNo.getText().toString().trim());
                if(popupWindow != null){
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Requests the area list for the current user, token and college, filtered by areaName. A 200
     * reply with a body replaces mapList wholesale and refreshes the adapter. The reply arrives
     * later on the callback; the progress indicator shown here is stopped on every path through
     * both callbacks. A null areaName is sent as an empty filter.
     */
    private void getHouseResList(String areaName) {
        if(areaName == null){
            areaName = "";
        }
        showProcess();
        String url = Config.GET_HOUSE_RES_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesName", areaName);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // A reply without code, or with any code other than 200, leaves
                            // mapList unchanged and shows nothing.
                            if (object.has("code")) {
                                int code = object.optInt("code");
                                if (code == 200) {
                                    if (object.has("body")) {
                                        JSONArray array = object.getJSONArray("body");
                                        JSONBuilder builder = JSONBuilder.getBuilder();
                                        List<AreaPremisesRoomCountList> list = builder.jsonToObjects(
                                                array.toString(), AreaPremisesRoomCountList.class);
                                        // A null or empty result empties the list. Otherwise
                                        // every row is rebuilt with "child" null, so each group
                                        // fetches its premises again on the next expand.
                                        mapList.clear();
                                        if (list != null && list.size() > 0) {
                                            for(AreaPremisesRoomCountList item:list){
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("main", item);
                                                map.put("child", null);
                                                mapList.add(map);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // A 200 reply with no body keeps the current rows and only
                                        // shows a no-more-data toast.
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

                    // Network or HTTP errors keep the current list and show a failure toast.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Loads the premises of one area and stores them as that group's children. The reply is
     * written at groupPosition, so that index must still refer to item's group when the reply
     * arrives. A search or onResume rebuilding mapList in between breaks that pairing.
     */
    private void getPremisesList(final int groupPosition, final AreaPremisesRoomCountList item) {
        showProcess();
        String url = Config.GET_HOUSE_RES_PREMISES_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", item.getAreaId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object.has("code")) {
                                int code = object.optInt("code");
                                if (code == 200) {
                                    if (object.has("body")) {
                                        JSONArray array = object.getJSONArray("body");
                                        JSONBuilder builder = JSONBuilder.getBuilder();
                                        List<PremisesRoomCountList> premisesRoomCountList = builder.jsonToObjects(
                                                array.toString(), PremisesRoomCountList.class);
                                        // Only a non-empty result is stored. An empty one leaves
                                        // "child" null, so the next tap on the group requests
                                        // again.
                                        if (premisesRoomCountList != null && premisesRoomCountList.size() > 0) {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("main", item);
                                            map.put("child", premisesRoomCountList);
                                            // Replaces the entry with a new map holding the same
                                            // area and the loaded list. The adapter is notified
                                            // before expandGroup, so getChildrenCount already
                                            // reports the new rows when the group opens.
                                            mapList.set(groupPosition, map);
                                            adapter.notifyDataSetChanged();
                                            houseResListview.expandGroup(groupPosition);
                                        } else {
                                            showCustomToast("没有更多数据了");
                                        }
                                    } else if (object.has("message")) {
                                        showCustomToast(object.getString("message"));
                                    } else {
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * isChild true collapses the group and false expands it. A position at or past the group count
     * is ignored, e.g. 5 with 5 groups does nothing.
     */
    private void openPositionListViewChild(boolean isChild, int groupPosition) {
        if (isChild) {
            if(groupPosition < adapter.getGroupCount()){
                houseResListview.collapseGroup(groupPosition);
            }
        } else {
            if(groupPosition < adapter.getGroupCount()){
                houseResListview.expandGroup(groupPosition);
            }
        }
    }

    /**
     * Expands every group in order. A group whose "child" is still null opens with no rows,
     * because getChildrenCount returns 0 for it.
     */
    private void openListViewChild(){
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseResListview.expandGroup(i);
        }
    }


    /**
     * Presents mapList as an expandable list: each map is a group whose "main" value is the group
     * data and whose "child" list, once loaded, supplies the children.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        /**
         * An unloaded (null) list and an empty list both count as zero children.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            List<PremisesRoomCountList> childs = (List<PremisesRoomCountList>) (mapList.get(groupPosition).get("child"));
            if(childs != null && childs.size() > 0){
                return childs.size();
            }
            return 0;
        }

        @Override
        public AreaPremisesRoomCountList getGroup(int groupPosition) {
            return (AreaPremisesRoomCountList) (mapList.get(groupPosition).get("main"));
        }

        /**
         * Returns null when the group has no loaded children; otherwise childPosition must lie
         * within the loaded list.
         */
        @Override
        public PremisesRoomCountList getChild(int groupPosition, int childPosition) {
            List<PremisesRoomCountList> childs = (List<PremisesRoomCountList>) (mapList.get(groupPosition).get("child"));
            if(childs != null && childs.size() > 0){
                return childs.get(childPosition);
            }
            return null;
        }

        /**
         * The id is the index, so it changes whenever mapList is rebuilt.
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

        /**
         * Reuses the MainViewHolder stored in convertView's tag when present, fills in the area
         * name and three counts, and sets a click listener. That listener toggles the group and
         * fetches its premises first if they were never loaded.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final AreaPremisesRoomCountList item = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(HouseResConfigNewActivity.this);
                convertView = inflater.inflate(R.layout.house_res_list_item, parent, false);
                MainViewHolder holder = new MainViewHolder(convertView);
                convertView.setTag(holder);
            }
            MainViewHolder holder = (MainViewHolder) convertView.getTag();
            if (item != null) {
                // An empty area name skips setText, so a reused row keeps the name it showed
                // before.
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    holder.name.setText(item.getAreaName());
                }
                // Each count is concatenated with an empty string so that setText receives a
                // String.
                holder.roomCount.setText("" + item.getAllRoomCount());
                holder.hostelCount.setText("" + item.getStudentRoomCount());
                holder.emptyCount.setText("" + item.getEmptyRoomCount());
            }
            // A new listener is set on every bind, because a reused row can hold a different
            // groupPosition and item than last time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that isFastDoubleClick flags is ignored entirely.
                    if(UIUtil.isFastDoubleClick()){
                        return;
                    }
                    if(item != null){
                        // Tapping an open group only collapses it. Its loaded children stay in
                        // mapList and reappear on the next expand without a request.
                        if(houseResListview.isGroupExpanded(groupPosition)){
                            houseResListview.collapseGroup(groupPosition);
                        }else{
                            List<PremisesRoomCountList> premisesRoomCountList = (List<PremisesRoomCountList>)
                                    mapList.get(groupPosition).get("child");

                            // 子项未加载时先请求，已加载则直接展开
                            if(premisesRoomCountList == null){
                                getPremisesList(groupPosition,item);
                            }else{
                                notifyDataSetChanged();
                                houseResListview.expandGroup(groupPosition);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(HouseResConfigNewActivity.this);
                convertView = inflater.inflate(R.layout.house_res_list_child_item, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final PremisesRoomCountList item = getChild(groupPosition, childPosition);
            if (item != null) {
                // Rows are numbered from 1 within their group: childPosition 0 shows "1",
                // childPosition 4 shows "5".
                holder.no.setText((childPosition+1) + "");
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    holder.name.setText(item.getPremisesName());
                }
                holder.roomCount.setText("" + item.getAllRoomCount());
                holder.hostelCount.setText("" + item.getStudentRoomCount());
                holder.emptyCount.setText("" + item.getEmptyRoomCount());
            }
            // A fresh listener per bind captures this row's item, so a reused row opens the
            // premises it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UIUtil.isFastDoubleClick()){
                        return;
                    }
                    Intent intent = new Intent(HouseResConfigNewActivity.this,
                            PremisesConfigActivity.class);
                    // The premises object travels as an intent extra for PremisesConfigActivity to
                    // read.
                    intent.putExtra("item", item);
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
         * Holds a group row's text views. Its constructor binds them from the inflated row, and
         * getGroupView stores the holder as that row's tag.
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
         * The child-row holder: the same count views as MainViewHolder, plus no for the 1-based
         * row number.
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

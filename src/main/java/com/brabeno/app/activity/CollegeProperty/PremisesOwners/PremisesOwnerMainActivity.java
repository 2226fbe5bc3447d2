/*
 * Lists the current college's areas with their staff room totals in an expandable list. An area's
 * buildings are loaded only when its group is first opened, and tapping a building opens a
 * building screen. Each request sends the college id and a user id from AppConstants, and shows
 * progress through showProcess and stopProcess. mapList is the shared model: getHouseResList fills
 * it with one entry per area, getPremisesList replaces one entry with that area's building list,
 * and MyAdapter reads it directly. A popup search box, toggled from the title bar, passes the
 * typed owner name to a separate search screen.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseDetialBean;
import com.brabeno.app.activity.CollegeProperty.model.ChildPremisesRoomCount;
import com.brabeno.app.activity.CollegeProperty.model.PremisesRoomCount;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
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

/*
* 房源管理
* */
public class PremisesOwnerMainActivity extends NormalActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields, so nothing may use them before that call.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.house_res_search)
    ImageButton houseResSearch;
    @Bind(R.id.house_res_listview)
    ExpandableListView houseResListview;

    /**
     * Created in initViews. The network callbacks call notifyDataSetChanged on it, which works
     * because onCreate creates it before the first request is sent.
     */
    private MyAdapter adapter;
    /**
     * Each entry maps "main" to an area's PremisesRoomCount and "child" to its List of
     * ChildPremisesRoomCount, or to null while the buildings are not loaded. The adapter's group
     * positions are the indices of this list.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();

    /**
     * Search popup built once in initSearchPop. It is made focusable only while shown, so its text
     * field can take typing.
     */
    private PopupWindow popupWindow;
    private EditText et_searchNo;
    private TextView tv_searchStart;

    /**
     * Binding must come before initViews, which sets the adapter on the bound list, and the
     * adapter must exist before getHouseResList's callback notifies it. The first load passes an
     * empty premises name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premises_owner_main);
        ButterKnife.bind(this);
        initViews();
        initSearchPop();
        getHouseResList("");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews(){
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }

    /**
     * Builds the popup once and reuses it. Its start-search view sends clicks to this activity's
     * onClick.
     */
    private void initSearchPop() {
        //搜索框
        View customView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // A background drawable is set together with outside-touchable so that a tap outside the
        // popup can dismiss it, which older Android versions require.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) customView.findViewById(R.id.house_manage_search_pop_room_number);
        // The field sits in the room-number search layout but asks for an owner's name, and that
        // text becomes the searchContent extra.
        et_searchNo.setHint("业主姓名");
        tv_searchStart = (TextView) customView.findViewById(R.id.house_manage_search_pop_start_search);
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.left_button, R.id.house_res_search})
    public void onClick(View v) {
        // One handler serves the title-bar buttons wired by the view binder and the popup's start
        // button registered in initSearchPop, told apart by view id.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            // Toggles the popup below the title layout. Focus is turned on before showing so the
            // keyboard can reach the text field, and turned off again on dismiss.
            case R.id.house_res_search:
                if(popupWindow != null){
                    if(!popupWindow.isShowing()){
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                    }else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
            // The trimmed text may be empty and is passed unchanged. The popup is closed first so
            // it is not left over this screen when the search screen opens.
            case R.id.house_manage_search_pop_start_search:
                String searchContent = et_searchNo.getText().toString().trim();
                if(popupWindow != null){
                    popupWindow.dismiss();
                }
                startActivity(new Intent(context, SearchCollegeRoomStaffListActivity.class)
                        .putExtra("searchContent", searchContent));
                break;
        }
    }

    /**
     * 获取房源列表
     */
    private void getHouseResList(String premisesName){
        // A null name becomes empty, so the premisesName query parameter is always sent.
        if(premisesName == null){
            premisesName = "";
        }
        // Each path of both callbacks calls stopProcess, so this spinner is cleared after success,
        // a parse error or a network failure.
        showProcess();
        String url = Config.GET_STAFF_HOUSE_RES_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesName", premisesName);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String strJson = responseInfo.result.toString();
                    JSONObject obj = new JSONObject(strJson);
                    // Only code 200 updates the list. Any other code just stops the progress
                    // indicator and shows no message.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if(obj.has("body")){
                            JSONArray jsonArray = obj.getJSONArray("body");
                            List<PremisesRoomCount> premisesRoomCountList = JSONBuilder.getBuilder()
                                    .jsonToObjects(jsonArray.toString(), PremisesRoomCount.class);
                            // Old entries are cleared only when at least one area came back, so a
                            // null or empty result keeps the rows already shown. Each new entry
                            // starts with a null child, which marks its buildings as not loaded.
                            if(premisesRoomCountList != null && premisesRoomCountList.size() > 0){
                                mapList.clear();
                                for (PremisesRoomCount premisesRoomCount : premisesRoomCountList) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("main", premisesRoomCount);
                                    map.put("child", null);
                                    mapList.add(map);
                                }
                            }
                            // Called even when nothing was replaced, which just redraws the
                            // current rows.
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
     * 根据区域id获取楼宇列表
     */
    private void getPremisesList(int pos, PremisesRoomCount premisesRoomCount){
        // pos is the group index of premisesRoomCount in mapList, and its areaId selects the
        // buildings. The reply is written to whatever entry sits at pos when it arrives.
        showProcess();
        String url = Config.GET_STAFF_HOUSE_RES_PREMISES_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", premisesRoomCount.getAreaId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String strJson = responseInfo.result.toString();
                    JSONObject obj = new JSONObject(strJson);
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if(obj.has("body")){
                            JSONArray jsonArray = obj.getJSONArray("body");
                            List<ChildPremisesRoomCount> premisesRoomCountList = JSONBuilder.getBuilder()
                                    .jsonToObjects(jsonArray.toString(), ChildPremisesRoomCount.class);
                            // An empty building list leaves child null, so the next tap on the
                            // group asks the server again.
                            if(premisesRoomCountList != null && premisesRoomCountList.size() > 0){
                                Map<String, Object> map = new HashMap<>();
                                map.put("main", premisesRoomCount);
                                map.put("child", premisesRoomCountList);
                                // The new entry keeps the same area as main and adds the list.
                                // Notifying before expandGroup lets the list see the new child
                                // count; for example, three buildings make getChildrenCount return
                                // 3 for that group.
                                mapList.set(pos, map);
                                adapter.notifyDataSetChanged();
                                houseResListview.expandGroup(pos);
                            }else {
                                showCustomToast("没有更多数据了");
                            }
                        }else if(obj.has("message")){
                            showCustomToast(obj.getString("message"));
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
     * 提供楼宇id获取楼宇详情
     * @param premisesId
     */
    private void getPremiseDetial(String premisesId) {
        // A null or empty id stops here with a toast, and no request is sent.
        if(TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
            return;
        }
        showProcess();
        String url = Config.GET_PREMISE_DETIAL_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        // This request names the user through the token record's user id and sends no token id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // Progress stops first, so every branch below, including the toasts, runs with
                    // the spinner gone.
                    stopProcess();
                    String strJson = responseInfo.result.toString();
                    JSONObject obj = new JSONObject(strJson);
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if(obj.has("body")){
                            JSONObject data = obj.getJSONObject("body");
                            PremiseDetialBean bean = JSONBuilder.getBuilder().jsonToObject(data.toString(), PremiseDetialBean.class);
                            if(bean != null) {
                                Premises premises = bean.getPremises();
                                // The structure value picks the screen. For example, 2 or 5 opens
                                // PremisesOwnerSlabActivity, while 0, 1 or 4 opens
                                // PremisesOwnerPointActivity, which also receives this activity's
                                // TAG.
                                if(premises.getStructure() > 1 && premises.getStructure() != 4){
                                    startActivity(new Intent(context, PremisesOwnerSlabActivity.class).putExtra("premises",premises));
                                }else {
                                    startActivity(new Intent(context, PremisesOwnerPointActivity.class).putExtra("premises",premises)
                                            .putExtra("TAG", TAG));
                                }
                            }
                        }else {
                            showCustomToast("没有找到相关数据");
                        }
                    }else{
                        // A non-200 reply that has both fields shows them joined; for example,
                        // code 500 with message "error" appears as "500 : error".
                        if(obj.has("code") && obj.has("message")){
                            showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                        }else {
                            showCustomToast("获取数据失败");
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
                showCustomToast("获取楼宇数据失败，稍后请重试");
            }
        });
    }

    /**
     * Reads mapList directly, so each change to that list must be followed by notifyDataSetChanged
     * before the rows reflect it.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        /**
         * Zero until the area's buildings are loaded, so a group draws without children until
         * then.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            List<ChildPremisesRoomCount> childList =
                    (List<ChildPremisesRoomCount>) mapList.get(groupPosition).get("child");
            if(childList != null && childList.size() > 0){
                return childList.size();
            }
            return 0;
        }

        @Override
        public PremisesRoomCount getGroup(int groupPosition) {
            return (PremisesRoomCount)mapList.get(groupPosition).get("main");
        }

        /**
         * Returns null for a group whose child entry is still null.
         */
        @Override
        public ChildPremisesRoomCount getChild(int groupPosition, int childPosition) {
            List<ChildPremisesRoomCount>  childList =
                    (List<ChildPremisesRoomCount>) mapList.get(groupPosition).get("child");
            if(childList != null && childList.size() > 0){
                return childList.get(childPosition);
            }
            return null;
        }

        /**
         * Ids are plain positions, so a group keeps its id only while mapList keeps its order.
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
         * Rows are recycled. A new view gets a MainViewHolder stored in its tag, a reused view
         * already carries one, and the tag is read back in both cases.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final PremisesRoomCount mainItem = getGroup(groupPosition);
            MainViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.college_property_house_res_list_item, parent, false);
                holder = new MainViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (MainViewHolder) convertView.getTag();
            if(mainItem != null){
                // A blank area name leaves the text view as it was, which on a recycled row is the
                // earlier area's name.
                if(!TextUtils.isEmpty(mainItem.getAreaName())){
                    holder.name.setText(mainItem.getAreaName());
                }
                holder.roomCount.setText(mainItem.getStaffRoomCount() + "");
                // Empty rooms are the total minus the housed rooms; for example, 120 staff rooms
                // with 95 housed shows 25. The occupancy rate is shown as the string the server
                // sent.
                holder.emptyCount.setText((mainItem.getStaffRoomCount()-mainItem.getStaffRoomHousingCount()) + "");
                holder.inCount.setText(mainItem.getStaffRoomHousingCount() + "");
                holder.occRate.setText(mainItem.getStaffOccupancyRate());
            }
            // A new listener is set on each bind so it captures this row's group position and
            // area.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // UIUtil.isFastDoubleClick filters repeated taps, so a fast double tap does
                    // not send two building requests.
                    if(UIUtil.isFastDoubleClick()){return;}
                    if(mainItem != null) {
                        // An open group collapses. A closed group fetches its buildings on first
                        // use and expands when they arrive, or expands at once from the list
                        // already loaded.
                        if(houseResListview.isGroupExpanded(groupPosition)){
                            houseResListview.collapseGroup(groupPosition);
                        }else {
                            if(null == mapList.get(groupPosition).get("child")){
                                getPremisesList(groupPosition, mainItem);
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

        /**
         * Recycles child rows the same way as group rows, keeping a ViewHolder in the view's tag.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.college_property_house_res_list_child_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            final ChildPremisesRoomCount item = getChild(groupPosition, childPosition);
            if(item != null) {
                // The running number is 1-based, so the first building shows 1.
                holder.no.setText((childPosition + 1) + "");
                if(!TextUtils.isEmpty(item.getPremisesName())){
                    holder.name.setText(item.getPremisesName());
                }
                holder.roomCount.setText(item.getStaffRoomCount() + "");
                holder.emptyCount.setText((item.getStaffRoomCount()-item.getStaffRoomHousingCount()) + "");
                holder.inCount.setText(item.getStaffRoomHousingCount() + "");
                holder.occRate.setText(item.getStaffOccupancyRate());
            }
            // Tapping a building loads its details by premisesId, and the reply decides which
            // building screen opens.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UIUtil.isFastDoubleClick()){return;}
                    getPremiseDetial(item.getPremisesId());
                }
            });
            return convertView;
        }

        /**
         * Returning true lets child rows take clicks and selection in the expandable list.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds one group row's views. The constructor fills them through the matching
         * $$ViewBinder class, so the ids must exist in the group row layout.
         */
        class MainViewHolder {
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.room_count)
            TextView roomCount;
            @Bind(R.id.in_count)
            TextView inCount;
            @Bind(R.id.hostel_count)
            TextView emptyCount;
            @Bind(R.id.empty_count)
            TextView occRate;

            MainViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds one child row's views, with an extra no field for the running number, bound the
         * same way as the group holder.
         */
        class ViewHolder {
            @Bind(R.id.no)
            TextView no;
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.room_count)
            TextView roomCount;
            @Bind(R.id.in_count)
            TextView inCount;
            @Bind(R.id.hostel_count)
            TextView emptyCount;
            @Bind(R.id.empty_count)
            TextView occRate;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}

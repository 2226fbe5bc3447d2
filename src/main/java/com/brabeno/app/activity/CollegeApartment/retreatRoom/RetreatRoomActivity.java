/*
 * Shows the college's areas as an expandable list, and loads each area's buildings only the first
 * time its row is opened. onCreate binds the views, builds the adapter, requests the area list and
 * prepares a search popup. The area reply fills mapList with one map per area whose "child" entry
 * is null. Tapping an area row does one of three things: it collapses the row, expands children
 * already cached, or calls getPremisesList, which stores the fetched children at that position and
 * expands the group. MyAdapter reads everything from mapList, so the list only reflects changes
 * after notifyDataSetChanged.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomHouseThingSearchActivity;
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

public class RetreatRoomActivity extends NormalActivity {
    @Bind(R.id.close_button)
    ImageButton mCloseButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView mTitleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout mTxtTitleLayout;
    @Bind(R.id.house_manage_search)
    LinearLayout mHouseManageSearch;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout mHouseManageTitleLayout;
    @Bind(R.id.house_manage_listview)
    ExpandableListView mHouseManageListview;
    /**
     * Created in initViews, and dereferenced by both network callbacks, so it must exist before
     * any reply arrives.
     */
    private MyAdapter adapter;
    /**
     * One entry per area group. "main" holds its HouseManageBean, and "child" holds its
     * List<HouseManageChildBean>, or null while that area's buildings have not been fetched. A
     * null child list is what makes a row tap trigger a request.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();//map数组
    private EditText et_searchName, et_searchNo;
    private TextView tv_searchStart;

    /**
     * Built in initSearchPop; onClick dismisses it once the search button passes its check.
     */
    private PopupWindow popupWindow;

    /**
     * The order matters. Views must be bound before initViews touches them, and the adapter must
     * exist before the area request's callback calls notifyDataSetChanged. The request returns
     * without waiting for its reply, so initSearchPop runs next.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retreat_room_layout);
        ButterKnife.bind(this);
        initViews();
        getHouseManageData();
        initSearchPop();
    }

    private void initSearchPop() {
        View authSearchPopView = LayoutInflater.from(
                this).inflate(R.layout.house_manage_search_pop_layout, null);
        //声明一个弹出框
        popupWindow = new PopupWindow(authSearchPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable below is what lets a PopupWindow dismiss on outside
        // touches on older platform versions.
        popupWindow.setOutsideTouchable(true);//点击外围popWindow消失
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // This room-number field gets a hint asking for a person's name, and it is the field the
        // search button checks for emptiness.
        et_searchNo = (EditText) authSearchPopView.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchNo.setHint("请输入想要搜索的人员姓名");
        et_searchName = (EditText) authSearchPopView.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) authSearchPopView.findViewById(R.id.house_manage_search_pop_start_search);
        // The activity's own onClick handles this button by comparing the clicked view with
        // tv_searchStart.
        tv_searchStart.setOnClickListener(this);

    }

    /**
     * Fetches the area list for the current user's college and replaces mapList with fresh groups
     * whose children are not yet loaded.
     */
    private void getHouseManageData() {
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // 40 * 1000 gives a socket read timeout of 40000 milliseconds, that is 40 seconds.
        httpUtils.configSoTimeout(40 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                stopProcess();
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject mainJson = new JSONObject(result);
                    // A reply without a code, or with a code other than 200, changes nothing and
                    // shows no message; the progress indicator has already been stopped above.
                    if (mainJson.has("code"))
                        if (mainJson.optInt("code") == 200) {
                            if (mainJson.has("body")) {
                                JSONArray jsonArray = mainJson.getJSONArray("body");
                                List<HouseManageBean> areaPremisesRoomCountLists = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonArray.toString(), HouseManageBean.class);
                                // An empty or unparsable list leaves the previous groups in place,
                                // though the adapter is still notified.
                                if (areaPremisesRoomCountLists != null && areaPremisesRoomCountLists.size() > 0) {
                                    mapList.clear();
                                    for (HouseManageBean areaPremisesRoomCountList : areaPremisesRoomCountLists) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("main", areaPremisesRoomCountList);
                                        // A null child list marks the area as not yet fetched;
                                        // getGroupView checks exactly this to decide whether to
                                        // call getPremisesList.
                                        map.put("child", null);
                                        mapList.add(map);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }

                        }
                } catch (JSONException e) {
                    // Parse errors are only printed, and the list keeps its previous contents.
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
     * Fetches the buildings of one area and caches them in mapList at position, so later
     * expansions of that group need no request. position must still point to the same area when
     * the reply arrives, since the new map replaces whatever entry is there.
     */
    private void getPremisesList(final int position, final HouseManageBean areaPremisesRoomCountList) {
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The bean's id becomes areaId; getGroupView only calls this method when that id is
        // non-empty.
        params.addQueryStringParameter("areaId", areaPremisesRoomCountList.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configSoTimeout(40 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject mainJson = new JSONObject(result);
                    if (mainJson.has("code"))
                        if (mainJson.optInt("code") == 200) {
                            if (mainJson.has("body")) {
                                JSONArray jsonArray = mainJson.getJSONArray("body");
                                List<HouseManageChildBean> premisesFloorRoomCountLists = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonArray.toString(), HouseManageChildBean.class);
                                if (premisesFloorRoomCountLists != null && premisesFloorRoomCountLists.size() > 0) {
                                    // A new map replaces the old entry rather than filling in its
                                    // child key. It keeps the same main bean, so the group row
                                    // itself does not change.
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("main", areaPremisesRoomCountList);
                                    map.put("child", premisesFloorRoomCountLists);
                                    mapList.set(position, map);
                                    adapter.notifyDataSetChanged();
                                    // Expanding after the notify shows the freshly cached children
                                    // without a second tap.
                                    mHouseManageListview.expandGroup(position);
                                } else {
                                    // An empty reply leaves the child entry null, so the next tap
                                    // on this area requests it again.
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                // With no body, the server's message is shown when present, and
                                // the generic text otherwise.
                                if (mainJson.has("message")) {
                                    String msg = mainJson.getString("message");
                                    showCustomToast(msg);
                                } else {
                                    showCustomToast("没有更多数据了");
                                }

                            }

                        }
                    // The progress indicator is stopped on every path, including the non-200 case,
                    // which shows no toast.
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
     * The college name goes into the lower title only when the user, their college and the
     * college's name are all present; otherwise the layout's own text stays.
     */
    private void initViews() {
        if (AppConstants.USERINFO != null
                && AppConstants.USERINFO.getCollege() != null
                && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {

            String xxName = AppConstants.USERINFO.getCollege().getXxmc();
            mTitleTxtBottom.setText(xxName);
        }

        mCloseButton.setOnClickListener(this);
        mHouseManageSearch.setOnClickListener(this);
        // The adapter is attached while mapList is still empty; groups appear once the area reply
        // is handled.
        adapter = new MyAdapter();
        mHouseManageListview.setAdapter(adapter);
    }

    /**
     * One click handler serves the close button, the search bar and the popup's search button,
     * telling them apart by which view object was clicked.
     */
    @Override
    public void onClick(View v) {
        if (v == mCloseButton) {
            finish();
        } else if (v == mHouseManageSearch) {
            // The search bar opens the separate search screen with type 2 rather than showing the
            // popup built in initSearchPop.
            startActivity(new Intent(this, ChangeRoomHouseThingSearchActivity.class)
                    .putExtra("type", 2));
        } else if (v == tv_searchStart) {
            String roomno = et_searchNo.getText().toString().trim();
            String menberName = et_searchName.getText().toString().trim();
            // Only the room-number field, which carries the name hint, is required. If it is
            // empty, the popup stays open and the method returns.
            if (TextUtils.isEmpty(roomno)) {
                showCustomToast("人员姓名不能同时为空,请输入");
                return;
            }
            if (popupWindow != null) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
            }
        }
    }

    /**
     * true collapses the given group and false expands it; positions at or past the group count
     * are ignored.
     */
    private void openPositionListViewChild(boolean acquiescentjudge, int groupPosition) {
        if (acquiescentjudge) {
            if (groupPosition < adapter.getGroupCount()) {
                mHouseManageListview.collapseGroup(groupPosition);
            }
        } else {
            if (groupPosition < adapter.getGroupCount()) {
                mHouseManageListview.expandGroup(groupPosition);
            }
        }
    }

    /**
     * Expands each group in turn. Groups whose child list is still null expand with no rows, since
     * getChildrenCount reports 0 for them.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mHouseManageListview.expandGroup(i);
        }
    }

    /**
     * Holds no data of its own and reads groups and children from mapList on every call, so its
     * counts change only after the activity notifies it.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            Map<String, Object> map = mapList.get(groupPosition);
            List<HouseManageChildBean> houseManageChildBeen = (List<HouseManageChildBean>) map.get("child");
            if (houseManageChildBeen != null && houseManageChildBeen.size() > 0) {
                return houseManageChildBeen.get(childPosition);
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            // A row is inflated and given a ChildViewHolder only when the list offers no recycled
            // view; recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.house_manage_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            final ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // Row numbers count from 1, so the first building shows 1.
            holder.houseManageItemChildId.setText((childPosition + 1) + "");
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName()))
                    holder.houseManageItemChildName.setText(item.getName());
                holder.houseManageItemChildSushenumber.setText(item.getRoomCount() + "");
                holder.houseManageItemChildChuangnumber.setText(item.getBedCount() + "");
                holder.houseManageItemChildRuzhunumber.setText(item.getPersonCount() + "");
                // The occupancy rate is persons times 100 divided by beds, rounded half up to two
                // decimals. For 7 persons in 9 beds, 700 / 9 = 77.777... becomes 77.78 and the
                // label reads 77.78%. doubleValue drops trailing zeros, so 1 person in 2 beds
                // prints 50.0%. Zero beds skip the division and show 0.0%.
                if (item.getBedCount() != 0) {
                    double num = item.getPersonCount() * 100 / (double) item.getBedCount();
                    BigDecimal bigDecimal = new BigDecimal(num);
                    BigDecimal num2 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    holder.houseManageItemChildRuzhurate.setText(num2.doubleValue() + "%");
                } else {
                    holder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the floor list for this building, passing its id, the bean itself and
                    // this activity's TAG.
                    startActivity(new Intent(RetreatRoomActivity.this, RetreatRoomPremisesFloorList.class).putExtra("premisesId", item.getId()).putExtra("item", item).putExtra("TAG", TAG));
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Map<String, Object> map = mapList.get(groupPosition);
            List<HouseManageChildBean> houseManageChildBeen = (List<HouseManageChildBean>) map.get("child");
            if (houseManageChildBeen != null && houseManageChildBeen.size() > 0) {
                return houseManageChildBeen.size();
            }
            return 0;
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            Map<String, Object> map = mapList.get(groupPosition);
            HouseManageBean areaPremisesRoomCountList = (HouseManageBean) map.get("main");
            if (areaPremisesRoomCountList != null) {
                return areaPremisesRoomCountList;
            }
            return null;
        }

        @Override
        public int getGroupCount() {
            // One group per mapList entry, including areas whose buildings are not loaded yet.
            return mapList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final HouseManageBean item = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.house_manage_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName()))
                    holder.houseManageItemName.setText(item.getName());
                holder.houseManageItemSushenumber.setText(item.getRoomCount() + "");
                holder.houseManageItemChuangnumber.setText(item.getBedCount() + "");
                holder.houseManageItemRuzhunumber.setText(item.getPersonCount() + "");
                // Same rate calculation as child rows: 45 persons in 60 beds gives 4500 / 60 = 75,
                // shown as 75.0%.
                if (item.getBedCount() != 0) {
                    double num = item.getPersonCount() * 100 / (double) item.getBedCount();
                    BigDecimal bigDecimal = new BigDecimal(num);
                    BigDecimal num2 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    holder.houseManageItemRuzhurate.setText(num2.doubleValue() + "%");
                } else {
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }

            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored for rows with no bean or an empty id, since that id is what
                    // getPremisesList sends as areaId.
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        if (mHouseManageListview.isGroupExpanded(groupPosition)) {//如果组列表打开则去关闭
                            mHouseManageListview.collapseGroup(groupPosition);
                        } else {//关闭去打开
                            Map<String, Object> map = mapList.get(groupPosition);
                            List<HouseManageChildBean> houseManageChildBeen = (List<HouseManageChildBean>) map.get("child");
                            // null means the buildings were never fetched. An earlier empty reply
                            // also leaves the list null, so that area is requested again on each
                            // tap.
                            if (houseManageChildBeen == null) {
                                getPremisesList(groupPosition, item);
                            } else {
                                // Cached children are shown at once, with no request.
                                notifyDataSetChanged();
                                mHouseManageListview.expandGroup(groupPosition);
                            }

                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * Holds the group row's text views. They are bound once when the row is inflated, then
         * reused through the row's tag.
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
         * Plays the same role for building rows, with an extra label for the row number.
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

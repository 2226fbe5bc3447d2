/*
 * Shows area-level room, bed and person counts in a two-level expandable list, and loads an area's
 * child rows only when the user first opens that area. onCreate binds the views and attaches
 * MyAdapter, then getHouseManageData fills mapList with one entry per area. Clicking a group
 * collapses it, expands rows that are already loaded, or calls getPremisesList, which stores the
 * child list in that entry and expands the group. mapList is the one piece of state that the
 * requests write and the adapter reads, always indexed by group position. Clicking a child row
 * opens RoomEvaluateManagePremisesFloorActivity for that row.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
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

/**
 * context, TAG, showProcess, stopProcess and showCustomToast are used here without being declared,
 * so they come from NormalActivity.
 */
public class RoomEvaluateManageMainActivity extends NormalActivity {
    /**
     * These four fields stay null until ButterKnife.bind runs in initViews.
     */
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;
    /**
     * Each entry maps "main" to the area bean and "child" to null until that area's rows are
     * loaded, then to a non-empty list of child beans; group positions are indexes into this list.
     */
    private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();//数据
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_evaluate_manage_main);
        // The order matters: the layout must exist before binding, and the adapter must be
        // attached before the request, whose callback calls adapter.notifyDataSetChanged.
        initViews();
        getHouseManageData();
    }

    private void initViews() {
        // Binding fills the @Bind fields; without it, setAdapter below would be called on a null
        // list view.
        ButterKnife.bind(this);
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    /**
     * 获取小区片列表数据
     */
    private void getHouseManageData() {
        // The progress indicator shown here is hidden again on every callback path, including the
        // early return, because onSuccess calls stopProcess first.
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
        RequestParams params = HttpTools.getRequestParams();
        // The user id, college id and token are read from static state in AppConstants at the
        // moment the request is built.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId()); // 登录用户id;
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        final com.lidroid.xutils.HttpUtils httpUtils = HttpTools.getHttpUtils();
        // 40 * 1000 gives a socket timeout of 40 000 ms for this client.
        httpUtils.configSoTimeout(40 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String str = responseInfo.result.toString();
                    Logs.log("get college house manage arealist**************************" + str);
                    JSONObject result = new JSONObject(str);
                    // A missing code or any code other than 200 ends handling without a message
                    // and leaves mapList as it was.
                    if (!result.has("code") || result.optInt("code") != 200) {
                        return;
                    }
                    if (result.has("body")) {
                        JSONArray body = result.getJSONArray("body");
                        List<HouseManageBean> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), HouseManageBean.class);
                        // A null or empty list keeps the previous rows, because mapList is cleared
                        // only when new rows arrive; the notify below still runs.
                        if (list != null && list.size() > 0) {
                            mapList.clear();
                            for (HouseManageBean bean : list) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("main", bean);
                                // child starts as null, which the group click handler reads as
                                // "not loaded", so each area's rows are fetched the first time it
                                // is opened.
                                map.put("child", null);
                                mapList.add(map);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {//没有更多数据了
                        showCustomToast("没有更多数据了");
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
     * 获取小区楼栋列表数据
     */
    private void getPremisesList(final int position, final HouseManageBean areaPremisesRoomCountList) {
        // When rows come back, this replaces the entry at position with one holding the same area
        // bean plus the new list, then expands that group; position must still point at the same
        // area when the reply arrives.
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId()); // 登录用户id;
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The area bean's id selects which area's rows the server returns.
        params.addQueryStringParameter("areaId", areaPremisesRoomCountList.getId());
        final com.lidroid.xutils.HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configSoTimeout(40 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String str = responseInfo.result.toString();
                    JSONObject result = new JSONObject(str);
                    if (result.has("code") && result.optInt("code") == 200) {
                        if (result.has("body")) {
                            JSONArray body = result.getJSONArray("body");
                            List<HouseManageChildBean> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), HouseManageChildBean.class);
                            // An empty list leaves child as null, so the next click on this group
                            // sends the request again.
                            if (list != null && list.size() > 0) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("main", areaPremisesRoomCountList);
                                map.put("child", list);
                                // Using set rather than add keeps every group position unchanged;
                                // the notify runs before expandGroup so the list view sees the new
                                // child count.
                                mapList.set(position, map);
                                adapter.notifyDataSetChanged();
                                houseManageListview.expandGroup(position);
                            } else {
                                showCustomToast("没有更多数据了");
                            }

                        }else {
                            if (result.has("message")) {
                                showCustomToast(result.getString("message"));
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @OnClick(R.id.close_button)
    public void onViewClicked(View view) {
        // Only the close button is routed here, and it ends the activity.
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;

        }
    }

    /**
     * Reads everything from mapList; group ids are group positions and child ids are child
     * positions.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // A null (not loaded) child list counts as zero, so an unopened group shows no rows.
            List<HouseManageChildBean> list = (List<HouseManageChildBean>) mapList.get(i).get("child");
            if (list != null && list.size() > 0) {
                return list.size();
            }
            return 0;
        }

        @Override
        public HouseManageBean getGroup(int i) {
            HouseManageBean bean = (HouseManageBean) mapList.get(i).get("main");
            if (bean != null) {
                return bean;
            }
            return null;
        }

        @Override
        public HouseManageChildBean getChild(int i, int i1) {
            // i is the group index and i1 the child index; a null list returns null, and
            // getChildView then leaves the row's counts as they were.
            List<HouseManageChildBean> list = (List<HouseManageChildBean>) mapList.get(i).get("child");
            if (list != null && list.size() > 0) {
                final HouseManageChildBean bean = list.get(i1);
                return bean;
            }
            return null;
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            final HouseManageBean item = getGroup(groupPosition);
            // Rows are recycled: a row is inflated only when no old view is offered, and its
            // holder is stored in the tag so later calls skip the view lookups.
            if (view == null) {
                view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.house_manage_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemSushenumber.setText(item.getRoomCount() + "");
                holder.houseManageItemChuangnumber.setText(item.getBedCount() + "");
                holder.houseManageItemRuzhunumber.setText(item.getPersonCount() + "");
                // The rate is persons per bed as a percentage, rounded half up to two places: 7
                // persons and 9 beds give 77.777…, shown as 77.78%, while 1 and 2 give 50.0%,
                // because doubleValue drops trailing zeros. With zero beds it shows 0.0% instead
                // of dividing by zero.
                if (item.getBedCount() != 0) {
                    BigDecimal bigDecimal = new BigDecimal(item.getPersonCount() * 100 / (double) item.getBedCount());
                    holder.houseManageItemRuzhurate.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }
                holder.houseManageItemRuzhurate.setTextColor(Color.parseColor("#5599e5"));
            }
            // The listener on the whole group row handles expansion itself; a group whose bean or
            // id is missing ignores the click, and an open group collapses.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        if (houseManageListview.isGroupExpanded(groupPosition)) {
                            houseManageListview.collapseGroup(groupPosition);
                        } else {
                            // 楼栋列表未加载时先请求，否则直接展开
                            List<HouseManageChildBean> list = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
                            if (list == null) {
                                getPremisesList(groupPosition, item);
                            } else {
                                // Notifying before expandGroup keeps the adapter's child count
                                // current for the expansion.
                                notifyDataSetChanged();
                                houseManageListview.expandGroup(groupPosition);
                            }
                        }
                    }
                }
            });
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
            ChildViewHolder holder;
            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            if (view == null) {
                view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.house_manage_child_item, viewGroup, false);
                holder = new ChildViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ChildViewHolder) view.getTag();
            }
            // Shows the 1-based position within the group, so child 0 shows 1; this is set even
            // when the child bean is null.
            holder.houseManageItemChildId.setText((childPosition + 1) + "");
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildSushenumber.setText(item.getRoomCount() + "");
                holder.houseManageItemChildChuangnumber.setText(item.getBedCount() + "");
                holder.houseManageItemChildRuzhunumber.setText(item.getPersonCount() + "");
                // The same rate rule as the group row: persons times 100 over beds, rounded half
                // up to two places, or 0.0% when there are no beds.
                if (item.getBedCount() != 0) {
                    BigDecimal bigDecimal = new BigDecimal(item.getPersonCount() * 100 / (double) item.getBedCount());
                    holder.houseManageItemChildRuzhurate.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    holder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }

            // Opening a child row passes its id as premisesId, the bean itself as item, and this
            // screen's TAG to RoomEvaluateManagePremisesFloorActivity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context, RoomEvaluateManagePremisesFloorActivity.class).putExtra("premisesId", item.getId()).putExtra("item",item).putExtra("TAG",TAG));
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        /**
         * Holds the five group-row text views, which the constructor finds once per inflated row
         * through ButterKnife.bind.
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
         * Follows the same pattern for child rows, with one extra view for the row's position
         * number.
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

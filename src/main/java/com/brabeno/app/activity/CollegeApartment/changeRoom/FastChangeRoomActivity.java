/*
 * Shows a two-level list: areas fetched once on start form the groups, and an area's buildings are
 * fetched only when its group is first tapped. Both levels live in mapList, one map per group,
 * with the area under "main" and either null or the loaded building list under "child". The
 * adapter reads only this list. Tapping a building opens the floor screen with request code 10000,
 * and a successful result from it is passed back to this screen's caller before finishing.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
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
 * 快速调宿页面，展示区域及其下的宿舍楼列表，
 * 选择宿舍楼后进入楼层选择
 *
 */
public class FastChangeRoomActivity extends NormalActivity {
    /**
     * These views are injected by ButterKnife.bind in initViews and stay null until then.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.listview)
    ExpandableListView listview;

    /**
     * Created in initViews and attached to listview. Both network callbacks call
     * notifyDataSetChanged on it, so it must exist before any request is sent.
     */
    private MyAdapter adapter;

    /**
     * Backing data for the adapter, indexed by group position. Each entry maps "main" to a
     * HouseManageBean and "child" to null until that area's buildings load, then to a non-empty
     * List<HouseManageChildBean>. A null child marks a group whose buildings have not been
     * fetched.
     */
    private List<Map<String,Object>> mapList =new ArrayList<Map<String,Object>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_change_room);
        // Views and adapter are set up before the request, because its callback refreshes that
        // adapter.
        initViews();
        getHouseManageData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The title bar's right button has no action on this screen, so it is hidden.
        rightButton.setVisibility(View.GONE);
        adapter = new MyAdapter();
        listview.setAdapter(adapter);
    }


    /**
     * 获取区域信息列表，没详细信息
     */
    private void getHouseManageData() {
        // The progress indicator is hidden at the start of onSuccess, or in onFailure.
        showProcess();
        String URL = Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
        RequestParams params = HttpTools.getRequestParams();
        // userId, collegeId and tokenId are read from static AppConstants state and sent as query
        // parameters of a GET.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, URL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject resultObject = new JSONObject(result);
                    // Only a response whose code is 200 is used. Any other code, or no code at
                    // all, leaves the list as it was and shows no message.
                    if (resultObject.has("code") && resultObject.optInt("code") == 200) {
                        if (resultObject.has("body")) {
                            JSONArray bodyArray = resultObject.getJSONArray("body");
                            List<HouseManageBean> houseList = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), HouseManageBean.class);
                            // A null or empty area list keeps the previous mapList. Otherwise the
                            // list is rebuilt with every child set to null, so each area's
                            // buildings are fetched again on its first tap.
                            if (houseList != null && houseList.size() > 0) {
                                mapList.clear();
                                for (HouseManageBean bean : houseList) {
                                    Map<String,Object> map =new HashMap<String,Object>();
                                    map.put("main",bean);
                                    map.put("child",null);
                                    mapList.add(map);
                                }
                            }
                            // The refresh runs whether or not the list was rebuilt.
                            adapter.notifyDataSetChanged();
                        } else {
                            // Reached only for a 200 response that has no body.
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP errors hide the progress indicator and show a generic failure
                // toast; mapList is unchanged.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 获取区域下的宿舍楼列表
     *
     * @param groupPosition
     * @param bean
     */
    private void getPremisesList(final int groupPosition, final HouseManageBean bean) {
        // Called from a group tap only while that group's child entry is null. The result replaces
        // the entry at groupPosition, so groupPosition must still index the same area when the
        // response arrives.
        showProcess();
        String URL = Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // areaId selects the area whose buildings are requested. The group tap checks that the
        // bean has a non-empty id before calling.
        params.addQueryStringParameter("areaId", bean.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, URL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject resultObject = new JSONObject(result);
                    if (resultObject.has("code") && resultObject.optInt("code") == 200) {
                        if (resultObject.has("body")) {
                            JSONArray bodyArray = resultObject.getJSONArray("body");
                            List<HouseManageChildBean> houseChlidList = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), HouseManageChildBean.class);
                            // For a non-empty list, a new map holding the same area bean plus its
                            // buildings replaces the old entry, and the group is then expanded. An
                            // empty list leaves child null, so the next tap requests again.
                            if (houseChlidList != null && houseChlidList.size() > 0) {
                                Map<String,Object> map =new HashMap<String,Object>();
                                map.put("main",bean);
                                map.put("child",houseChlidList);
                                mapList.set(groupPosition, map);
                                adapter.notifyDataSetChanged();
                                // The group is expanded after notifyDataSetChanged so the list
                                // already sees the new child count when it shows the group.
                                listview.expandGroup(groupPosition);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else if (resultObject.has("message")) {
                            showCustomToast(resultObject.getString("message"));
                        } else {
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
     * Closes the screen when the clicked view's id matches the case below; any other id is
     * ignored.
     */
    @OnClick(R.id.left_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code a building row uses to open the floor screen. On RESULT_OK its
        // Intent is passed on unchanged as this screen's result and the screen closes, so the
        // chosen data reaches whoever opened this screen. Any other result keeps this screen open.
        if (requestCode == 10000
                && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The adapter works over mapList: a group position indexes mapList directly, and a child
     * position indexes that group's loaded building list.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            // Returns null while the group's buildings are not loaded. getChildView guards its
            // text updates on that null.
            List<HouseManageChildBean> mlist=(List<HouseManageChildBean>)mapList.get(groupPosition).get("child");
            if(mlist!=null&&mlist.size()>0)
                return mlist.get(childPosition);
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            ChildViewHolder viewHolder = null;
            // A row is inflated and given a holder only when no recycled view is offered. The
            // holder is read back from the tag on every call, so a recycled row reuses its bound
            // views.
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.house_manage_child_item, parent, false);
                viewHolder = new ChildViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder = (ChildViewHolder) convertView.getTag();
            // The index column is 1-based: childPosition 0 shows "1".
            viewHolder.houseManageItemChildId.setText((childPosition + 1) + "");
            if (item != null) {
                // An empty name leaves whatever text the recycled row last showed.
                if (!TextUtils.isEmpty(item.getName()))
                    viewHolder.houseManageItemChildName.setText(item.getName());
                viewHolder.houseManageItemChildSushenumber.setText(item.getRoomCount() + "");
                // Shows free beds as beds minus occupants; for example, 8 beds with 3 persons
                // shows 5.
                viewHolder.houseManageItemChildChuangnumber.setText((item.getBedCount() - item.getPersonCount()) + "");
                viewHolder.houseManageItemChildRuzhunumber.setText(item.getPersonCount() + "");
                // Occupancy is a percentage rounded half-up to two decimals (mode 4 is
                // ROUND_HALF_UP). For example, 3 persons in 8 beds gives 300/8 = 37.5, shown as
                // "37.5%", and 1 in 3 gives 33.333..., shown as "33.33%". The product is an int
                // before the cast to double. Zero beds skip the division and show "0.0%".
                if (item.getBedCount() != 0) {
                    BigDecimal aaa = new BigDecimal((double) (item.getPersonCount() * 100) / item.getBedCount());
                    viewHolder.houseManageItemChildRuzhurate.setText(aaa.setScale(2, 4).doubleValue() + "%");
                } else {
                    viewHolder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }
            // A new listener is set on every bind, replacing the one from the row's previous use.
            // It opens the floor screen for this building with request code 10000, which
            // onActivityResult handles.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(context,
                            FastChangeRoomPremisesFloorActivity.class)
                            .putExtra("premisesId", item.getId()).putExtra("item",item)
                            .putExtra("TAG",TAG),10000);
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Reports zero children until the group's buildings are loaded, so a group expanded
            // before loading shows no rows.
            List<HouseManageChildBean> mlist=(List<HouseManageChildBean>)mapList.get(groupPosition).get("child");
            if(mlist!=null&&mlist.size()>0)
                return mlist.size();
            return 0;
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            HouseManageBean bean=(HouseManageBean)mapList.get(groupPosition).get("main");
            if(bean!=null)
                return bean;
            return null;
        }

        @Override
        public int getGroupCount() {
            // One group per area entry in mapList.
            return mapList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // item is captured by the click listener below, so each tap acts on the area bound to
            // this row at this bind.
            final HouseManageBean item = getGroup(groupPosition);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.house_manage_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName()))
                    viewHolder.houseManageItemName.setText(item.getName());
                viewHolder.houseManageItemSushenumber.setText(item.getRoomCount() + "");
                // Unlike child rows, this column shows the area's total beds, not free beds.
                viewHolder.houseManageItemChuangnumber.setText(item.getBedCount() + "");
                viewHolder.houseManageItemRuzhunumber.setText(item.getPersonCount() + "");
                if (item.getBedCount() != 0) {
                    // Uses the same rate formula as child rows: 45 persons in 60 beds gives
                    // 4500/60 = 75.0, shown as "75.0%".
                    BigDecimal aaa = new BigDecimal((double) (item.getPersonCount() * 100) / item.getBedCount());
                    viewHolder.houseManageItemRuzhurate.setText(aaa.setScale(2, 4).doubleValue() + "%");
                } else {
                    viewHolder.houseManageItemRuzhurate.setText("0.0%");
                }
            }
            // An expanded group collapses on tap. A collapsed group whose child is null fetches
            // its buildings, and getPremisesList expands it on success. A group already loaded
            // just refreshes and expands. Areas with an empty id do nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        if (listview.isGroupExpanded(groupPosition)) {
                            listview.collapseGroup(groupPosition);
                        } else {
                            if(mapList.get(groupPosition).get("child")==null){
                                getPremisesList(groupPosition, item);
                            }else{
                                adapter.notifyDataSetChanged();
                                listview.expandGroup(groupPosition);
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
            // Children report themselves selectable; navigation is done by each row's own click
            // listener.
            return true;
        }

        /**
         * Holds a group row's views once ButterKnife binds them in the constructor; it is stored
         * in the row's tag for reuse.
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
         * Does the same for building rows, with an extra view for the 1-based index.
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

    /**
     * 展开或收起某个位置上的listView的二级列表
     */
    private void openPositionListViewChild(boolean isExpanded,int groupPosition) {
        //isExpanded为true时收起，否则展开
        if (isExpanded==true) {
            // The bound check skips positions beyond the current group count. isExpanded true
            // collapses the group; false expands it.
            if (groupPosition < adapter.getGroupCount())
                listview.collapseGroup(groupPosition);
        } else {
            if (groupPosition < adapter.getGroupCount())
                listview.expandGroup(groupPosition);
        }
    }

    /**
     * 打开listview的所有二级列表
     */
    private void openListViewChild() {
        //遍历展开所有分组
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Expands every group currently in the adapter. Groups whose buildings are not loaded
            // expand with no children.
            listview.expandGroup(i);
        }
    }
}

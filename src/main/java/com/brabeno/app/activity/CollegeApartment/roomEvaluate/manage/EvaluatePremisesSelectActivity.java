/*
 * Shows an expandable list of college housing areas with their buildings and returns the building
 * the user taps to the calling activity. onCreate binds views and installs MyAdapter, then
 * getHouseManageData loads the areas into mapList with no buildings yet. Tapping an area row
 * collapses it, expands it from buildings already loaded, or calls getPremisesList to fetch them,
 * store them in that area's entry and expand it. MyAdapter reads groups and children straight from
 * mapList, and each change to mapList is followed by notifyDataSetChanged. Tapping a building sets
 * RESULT_OK with its id and name and finishes.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.app.Activity;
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

public class EvaluatePremisesSelectActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;

    private MyAdapter adapter;
    /**
     * One entry per area row, in display order: key "main" holds the HouseManageBean and key
     * "child" holds its List<HouseManageChildBean>, or null until getPremisesList has loaded a
     * non-empty list. That null is what the group click checks to decide whether to fetch
     * buildings.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_premises_select);
        // initViews must run before the request so that adapter exists by the time the response
        // callback calls notifyDataSetChanged on it.
        initViews();
        getHouseManageData();
    }

    private void initViews(){
        ButterKnife.bind(this);
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    /**
     * 获取舍区列表
     */
    private void getHouseManageData(){
        // Requests the area list for the current user and college, with userId, collegeId and
        // tokenId as query parameters, and rebuilds mapList from it. The progress indicator shown
        // here is hidden in onSuccess, in onFailure and on the parse-error path.
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    JSONObject object;
                    String str = responseInfo.result.toString();
                    Logs.log("get college house manage arealist**************************" + str);
                    object = new JSONObject(str);
                    // Only code 200 is acted on. Any other code, or a response without "code",
                    // ends silently with the list unchanged.
                    if (object.has("code")) {
                        int result = object.optInt("code");
                        if (result == 200) {
                            if (object.has("body")) {
                                JSONArray jsonArray = object.getJSONArray("body");
                                List<HouseManageBean> houseList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), HouseManageBean.class);
                                // A null or empty result leaves the previous mapList in place.
                                // Otherwise each area becomes a new entry with "child" null, so
                                // its buildings are fetched on its first expand.
                                if (houseList != null && houseList.size() > 0) {
                                    mapList.clear();
                                    for (HouseManageBean school : houseList) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("main", school);
                                        map.put("child", null);
                                        mapList.add(map);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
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
     * 获取舍区下的楼宇列表
     */
    private void getPremisesList(final int position,HouseManageBean houseManageBean){
        // Fetches the buildings of one area, identified by houseManageBean's id as areaId, and on
        // success replaces the entry at position in mapList. position is the group index captured
        // at the time of the tap. houseManageBean is put back as "main" so the group row keeps its
        // data.
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId",houseManageBean.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    JSONObject object;
                    String str = responseInfo.result.toString();
                    object = new JSONObject(str);
                    if (object.has("code")) {
                        int result = object.optInt("code");
                        if (result == 200) {
                            if (object.has("body")) {
                                JSONArray jsonArray = object.getJSONArray("body");
                                List<HouseManageChildBean> houseManageChildLis = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonArray.toString(), HouseManageChildBean.class);
                                // Only a non-empty list is stored. An empty one shows a toast and
                                // leaves "child" null, so the next tap on that area requests it
                                // again.
                                if (houseManageChildLis != null && houseManageChildLis.size() > 0) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("main", houseManageBean);
                                    map.put("child", houseManageChildLis);
                                    // Replacing the map at position, rather than adding one, keeps
                                    // every group index unchanged. Notifying the adapter before
                                    // expandGroup lets the list see the new children when the
                                    // group opens.
                                    mapList.set(position, map);
                                    adapter.notifyDataSetChanged();
                                    houseManageListview.expandGroup(position);
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            }else{
                                // A 200 response without "body" shows the server's "message" when
                                // present, otherwise a generic no-more-data toast.
                                if(object.has("message")){
                                    showCustomToast(object.getString("message"));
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
                // Runs after both the normal and the exception path, so the progress indicator is
                // hidden however onSuccess ends.
                stopProcess();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @OnClick({R.id.close_button})
    public void onViewClicked(View view) {
        // Only the close button is routed here. It finishes without calling setResult, so the
        // caller gets the default canceled result and no premises extras.
        switch (view.getId()) {
            case R.id.close_button: {
                finish();
                break;
            }
        }
    }



    /**
     * Presents mapList as an expandable list. Each entry is a group built from its "main" bean,
     * and its children come from the "child" list. The adapter keeps no data of its own and reads
     * mapList on every call.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // An area whose buildings are not loaded (null "child") reports zero children. It has
            // nothing to show until getPremisesList fills the list.
            List<HouseManageChildBean> houseManageChildBeans = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            if (houseManageChildBeans != null && houseManageChildBeans.size() > 0) {
                return houseManageChildBeans.size();
            } else {
                return 0;
            }
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            HouseManageBean houseManageBean = (HouseManageBean) mapList.get(groupPosition).get("main");
            if (houseManageBean != null) {
                return houseManageBean;
            }
            return null;
        }

        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            // Returns null for an area with no loaded buildings. getChildView tolerates a null
            // item when filling text, but its click handler reads item directly.
            List<HouseManageChildBean> houseManageChildBeans = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            if (houseManageChildBeans != null && houseManageChildBeans.size() > 0) {
                return houseManageChildBeans.get(childPosition);
            }else{
                return null;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group and child ids are just positions: the group's index in mapList and the child's
            // index within its area's list.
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
            // Rows are inflated once and then reused. The ViewHolder kept as the view's tag holds
            // the looked-up TextViews, so recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.house_manage_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemSushenumber.setText(item.getRoomCount() + "");
                holder.houseManageItemChuangnumber.setText(item.getBedCount() + "");
                holder.houseManageItemRuzhunumber.setText(item.getPersonCount() + "");
                // Occupancy rate is personCount × 100 / bedCount computed as a double, rounded
                // half-up to two decimals. For example, 1 person in 3 beds gives 33.333… → 33.33 →
                // "33.33%", and 45 in 60 gives 75.0 → "75.0%". A zero bed count shows "0.0%"
                // instead, because the division would yield an infinite or NaN value that new
                // BigDecimal(double) rejects with NumberFormatException.
                if(item.getBedCount()!=0){
                    BigDecimal b = new BigDecimal(item.getPersonCount() * 100/(double)item.getBedCount());
                    holder.houseManageItemRuzhurate.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                }else{
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }
                holder.houseManageItemRuzhurate.setTextColor(Color.parseColor("#5599e5"));
            }
            // A new listener is set on each bind so it captures this row's groupPosition and item.
            // A tap on an expanded group collapses it. On a collapsed group it expands from
            // buildings already loaded, or, when "child" is still null, fetches them and lets
            // getPremisesList expand the group once they arrive. Rows without an id ignore taps.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item != null  && !TextUtils.isEmpty(item.getId())){
                        if(houseManageListview.isGroupExpanded(groupPosition)){
                            houseManageListview.collapseGroup(groupPosition);
                        }else{
                            List<HouseManageChildBean> houseManageChildBeans = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
                            if(houseManageChildBeans == null){
                                getPremisesList(groupPosition,item);
                            }else{
                                // The buildings are already in mapList here, so no request is
                                // made. The adapter is refreshed and the group opens at once.
                                notifyDataSetChanged();
                                houseManageListview.expandGroup(groupPosition);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.house_manage_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // The first column is the 1-based row number within the area (childPosition 0 shows
            // "1"), not a value from the bean.
            holder.houseManageItemChildId.setText((childPosition+1) + "");
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildSushenumber.setText(item.getRoomCount() + "");
                holder.houseManageItemChildChuangnumber.setText(item.getBedCount() + "");
                holder.houseManageItemChildRuzhunumber.setText(item.getPersonCount() + "");
                if(item.getBedCount()!=0){
                    BigDecimal b = new BigDecimal(item.getPersonCount() * 100/(double)item.getBedCount());
                    holder.houseManageItemChildRuzhurate.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                }else{
                    holder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }
            // Tapping a building hands its id and name back as "premisesId" and "premisesName"
            // with RESULT_OK and closes the selection screen. The caller reads them from the
            // result intent.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("premisesId",item.getId());
                    intent.putExtra("premisesName",item.getName());
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * Holds the five TextViews of an area row, bound by ButterKnife from the row view in the
         * constructor. getGroupView stores one holder as each group row's tag.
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
         * Holds the six TextViews of a building row, including the row-number column. getChildView
         * creates it once per inflated child view and reuses it through the view's tag.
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

/*
 * Shows areas as an expandable list and loads each area's buildings only when its group is first
 * opened. onCreate sets the layout, binds views and then requests the area list, whose callback
 * fills mapList with one entry per area. Tapping a group row either collapses it, expands it from
 * the children already stored in mapList, or calls getPremisesList, which stores the fetched
 * buildings at the same index and expands the group. A nonzero borrow count on a group or child
 * row opens KeyBorrowMgrAllRecordActivity with an areaId or premisesId extra.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyBorrowAreaPremisesActivity extends NormalActivity{

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;
    /**
     * One map per area group: "main" holds the HouseManageBean, and "child" holds its List of
     * HouseManageChildBean, or null while not yet loaded. The adapter and both request callbacks
     * read and write this list.
     */
    private List<Map<String , Object>> mapList = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, because ButterKnife.bind looks views up
        // in it.
        setContentView(R.layout.activity_key_borrow_area_premises);
        initViews();
        // Runs after initViews because the response callback calls adapter.notifyDataSetChanged.
        getHouseManageData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The bottom title shows the college's xxmc only when user info, college and a non-empty
        // value are all present; otherwise the layout's own text stays.
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            String xxmc = AppConstants.USERINFO.getCollege().getXxmc();
            titleTxtBottom.setText(xxmc);
        }
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    /**
     * 获取区域列表数据
     */
    private void getHouseManageData(){
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils utils = HttpTools.getHttpUtils();
        utils.send(HttpRequest.HttpMethod.GET , url , params , new RequestCallBack<Object>(){
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    // result is typed Object, so its string form is parsed as JSON.
                    String ret = responseInfo.result.toString();
                    Logs.log("\u83b7\u53d6\u5de5\u4f5c\u5b89\u6392\u56de\u590d\u5217\u8868all**************************" + ret);
                    JSONObject obj = new JSONObject(ret);
                    // A response without a code, or with a code other than 200, ends silently with
                    // no toast.
                    if (!obj.has("code"))
                        return;
                    if (obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONArray arr = obj.getJSONArray("body");
                            List<HouseManageBean> aList = JSONBuilder.getBuilder().jsonToObjects(arr.toString(), HouseManageBean.class);
                            // A null or empty list leaves the existing groups untouched, but the
                            // adapter is still notified.
                            if(aList != null && aList.size() > 0){
                                mapList.clear();
                                for(HouseManageBean bean : aList){
                                    Map<String , Object> map = new HashMap<>();
                                    map.put("main",bean);
                                    // The null child entry marks the area's buildings as not yet
                                    // fetched; the group click handler checks for exactly this
                                    // null.
                                    map.put("child",null);
                                    mapList.add(map);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // The toast text is a fixed message shown when the response carries no
                            // body.
                            showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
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
                showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
            }
        });
    }


    /**
     * 获取区域下的楼宇列表
     */
    private void getPremisesList(final int groupPosition, final HouseManageBean areaPremisesRoomCountList){
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The area id is taken from the tapped group's bean, so each request returns only that
        // area's buildings.
        params.addQueryStringParameter("areaId", areaPremisesRoomCountList.getId());
        HttpUtils utils = HttpTools.getHttpUtils();
        utils.send(HttpRequest.HttpMethod.GET , url , params , new RequestCallBack<Object>(){
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String ret = responseInfo.result.toString();
                    JSONObject obj = new JSONObject(ret);
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONArray arr = obj.getJSONArray("body");
                            List<HouseManageChildBean> childList = JSONBuilder.getBuilder().jsonToObjects(arr.toString(), HouseManageChildBean.class);
                            // An empty result only shows a toast, leaving child null so the next
                            // tap on the group requests again.
                            if(childList != null && childList.size() > 0){
                                Map<String,Object> map = new HashMap<>();
                                map.put("main",areaPremisesRoomCountList);
                                map.put("child",childList);
                                // Replacing the map at the same index relies on mapList not being
                                // reordered between the tap and the response. After this, child is
                                // non-null and later expansions skip the request.
                                mapList.set(groupPosition,map);
                                adapter.notifyDataSetChanged();
                                // The group expands only after the adapter is notified, so the new
                                // children are counted when it opens.
                                houseManageListview.expandGroup(groupPosition);
                            }else{
                                showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                            }
                        }else if(obj.has("message")){
                            showCustomToast(obj.getString("message"));
                        } else {
                            showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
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
                showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
            }
        });
    }

    /**
     * Reached through the binder's debouncing listener; only the close button is handled, and it
     * ends the activity.
     */
    @OnClick(R.id.close_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
        }
    }

    /**
     * Reads mapList directly: group rows come from each entry's main bean, child rows from its
     * child list.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            Map<String , Object> map = mapList.get(groupPosition);
            List<HouseManageChildBean> childList = (List<HouseManageChildBean>)map.get("child");
            if(childList != null && childList.size()> 0){
                return childList.get(childPosition);
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are positions within the group, so the same id repeats across groups.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            // A recycled row keeps its holder in the tag; only a new row is inflated and given
            // one.
            if (convertView == null) {// 显示布局，创建新的contentView
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.key_borrow_premises_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            KeyBorrowAreaPremisesActivity.MyAdapter.ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // Numbering is 1-based per group: the third building, at childPosition 2, shows 3.
            holder.houseManageItemChildId.setText((childPosition+1)+"");
            if(item!=null){
                if(!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemChildName.setText(item.getName());
                }
                // A nonzero count is shown underlined in blue and opens that building's records.
                // The zero branch resets both the text and the listener, so a recycled row does
                // not keep the previous row's click target.
                if(item.getBorrowCount()!=0){
                    holder.houseManageItemChildBorrowCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getBorrowCount() + "</u></font>"));
                    holder.houseManageItemChildBorrowCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context , KeyBorrowMgrAllRecordActivity.class);
                            intent.putExtra("premisesId" , item.getId());
                            startActivity(intent);
                        }
                    });
                }else{
                    holder.houseManageItemChildBorrowCnt.setText("0");
                    holder.houseManageItemChildBorrowCnt.setOnClickListener(null);
                }
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Map<String , Object> map = mapList.get(groupPosition);
            List<HouseManageChildBean> childList = (List<HouseManageChildBean>)map.get("child");
            // Zero both for groups not yet loaded, where child is null, and for any empty list.
            if(childList != null && childList.size()> 0){
                return childList.size();
            }
            return 0;
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            Map<String, Object> map = mapList.get(groupPosition);
            // Returns the bean stored under "main", or null if there is none.
            HouseManageBean bean = (HouseManageBean) map.get("main");
            if(bean != null){
                return bean;
            }
            return null;
        }

        @Override
        public int getGroupCount() {
            // One group per area entry; it stays zero until the area request succeeds with data.
            return mapList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are positions, matching how getPremisesList addresses groups by index.
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final HouseManageBean item = getGroup(groupPosition);
            // New group rows are inflated with their holder stored as the tag; recycled rows reuse
            // it.
            if (convertView == null) {// 显示布局，创建新的contentView
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.key_borrow_premises_group_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            if(item!=null){
                if(!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemName.setText(item.getName());
                }
                if(item.getBorrowCount()!=0){
                    holder.houseManageItemBorrowCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getBorrowCount() + "</u></font>"));
                    holder.houseManageItemBorrowCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // UIUtil.isFastDoubleClick filters rapid repeat taps before another
                            // record screen is opened.
                            if (UIUtil.isFastDoubleClick()) {
                                return;
                            }
                            Intent intent = new Intent(context, KeyBorrowMgrAllRecordActivity.class);
                            // The area id goes as the areaId extra, whereas child rows send
                            // premisesId to the same activity.
                            intent.putExtra("areaId", item.getId());
                            startActivity(intent);
                        }
                    });
                }else{
                    // A zero count clears the listener so a reused row does not open the previous
                    // area's records.
                    holder.houseManageItemBorrowCnt.setText("0");
                    holder.houseManageItemBorrowCnt.setOnClickListener(null);
                }
            }
            // The row handles its own taps, so expansion is driven here rather than by the list's
            // default group click.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Groups without an id ignore taps, since getPremisesList needs the id for its
                    // areaId parameter.
                    if(item!=null && !TextUtils.isEmpty(item.getId())){
                        if(houseManageListview.isGroupExpanded(groupPosition)){
                            houseManageListview.collapseGroup(groupPosition);
                        }else{
                            List<HouseManageChildBean> childList = (List<HouseManageChildBean>)mapList.get(groupPosition).get("child");
                            // Only a null list triggers a request; a non-null list is stored only
                            // after a successful, non-empty load.
                            if(childList==null){
                                getPremisesList(groupPosition, item);
                            }else{
                                // Cached children are expanded right away without another request.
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
        public boolean hasStableIds() {
            // Ids are the raw positions from getGroupId and getChildId, reported to the list as
            // stable.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds a group row's two text views, bound by ButterKnife from the row and kept as the
         * row's tag.
         */
        class ViewHolder {

            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_borrow_count)
            TextView houseManageItemBorrowCnt;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds a child row's number, name and count views, bound from the row and reused through
         * its tag.
         */
        class ChildViewHolder {

            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_borrow_count)
            TextView houseManageItemChildBorrowCnt;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}

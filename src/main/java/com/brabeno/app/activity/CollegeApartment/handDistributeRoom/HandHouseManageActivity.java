/*
 * Shows the manual room allocation screen: an expandable list whose group rows are areas and whose
 * child rows are the buildings in each area, each row showing room, bed and occupant counts and an
 * occupancy rate. onCreate binds the views, sets the title, creates the adapter, then starts an
 * asynchronous GET whose callback refills manageBeanList and tells the adapter to redraw; the
 * adapter reads that same list for every count and row. Tapping an area row expands or collapses
 * it, and tapping a building row opens the floor screen for that building. A search popup collects
 * a room number and an optional name and opens the search screen with them.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.content.Context;
import android.content.Intent;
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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageSearchActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动分房：区域及楼栋入住情况列表
 */

public class HandHouseManageActivity extends NormalActivity {
    /**
     * Filled in onCreate by ButterKnife.bind; the title text view below takes its id from the
     * io.rong.imkit library's R class rather than the app's.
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
     * Created in initViews and used by the request callback, so initViews must run before any
     * response can arrive.
     */
    private MyAdapter adapter;
    /**
     * Shared by the request callback, which replaces its contents, and by the adapter, which reads
     * every group and child from it; starting empty makes the list show no rows until data loads.
     */
    private List<HouseManageBean> manageBeanList = new ArrayList<>();
    /**
     * These popup views and the window itself are set only once initSearchPop has run; onClick
     * relies on them for the search path.
     */
    private EditText et_searchNo;
    private EditText et_searchName;
    private TextView tv_searchStart;
    private PopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_layout);
        // Binding must come before initTitle and initViews, which both use the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initViews();
        // The request is asynchronous, so the adapter created in initViews already exists when its
        // callback calls notifyDataSetChanged.
        getHouseManageData();
        initSearchPop();
    }

    private void initTitle() {
        titleTxt.setText("手动分房");
        // Both title-bar icons are hidden here, even though initViews still registers click
        // handlers for them.
        houseManageSearch.setVisibility(View.GONE);
        houseManageLocation.setVisibility(View.GONE);
    }
    private void initSearchPop(){
        // Inflated with a null parent because the popup window, not a view group, becomes its
        // container.
        View view = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout,null);
        //初始化弹框
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击外部可以取消
        popupWindow.setOutsideTouchable(true);
        //设置获得焦点
        popupWindow.setFocusable(true);
        et_searchNo = (EditText) view.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchName = (EditText) view.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) view.findViewById(R.id.house_manage_search_pop_start_search);
        // The start-search label reports clicks to the activity's onClick, which tells it apart by
        // comparing the clicked view with tv_searchStart.
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * 获取数据
     */
    private void getHouseManageData() {
        // The progress indicator is stopped again in each callback path, including a JSON parse
        // failure.
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
        RequestParams params = HttpTools.getRequestParams();
        // All three query values come from static state held in AppConstants.
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());//用户Id
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//学校ID
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());//token
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Only a response with code 200 changes the list; any other code, or no code
                    // at all, leaves the current rows in place with no message.
                    if (object.has("code")){
                        if (object.optInt("code") == 200){//成功获取到
                            if (object.has("body")){
                                // The old rows are dropped before parsing, so the list holds only
                                // this response's areas; an empty body array leaves it empty and
                                // the list shows nothing.
                                manageBeanList.clear();
                                JSONArray array = object.getJSONArray("body");
                                for (int i = 0;array != null && array.length() > 0 && i < array.length();i++){
                                    // Each element is read back as a string and mapped onto
                                    // HouseManageBean, whose premises rate list supplies the
                                    // building rows for that area.
                                    HouseManageBean bean = JSONBuilder.getBuilder().jsonToObject(array.getString(i),HouseManageBean.class);
                                    manageBeanList.add(bean);
                                }
                                adapter.notifyDataSetChanged();
                            }else {
                                // A 200 response without a body keeps the previous rows and only
                                // shows this message.
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }


                } catch (JSONException e) {
                    // A parse error only stops the progress indicator and prints the trace; no
                    // message reaches the user.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request leaves the current rows unchanged.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    private void initViews() {
        // Each level is checked in turn, so a missing user, college or college name simply leaves
        // the bottom title line as the layout set it.
        if (AppConstants.USERINFO != null){
            if (AppConstants.USERINFO.getCollege() != null ){
                if(!TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())){
                    String collegeName = AppConstants.USERINFO.getCollege().getXxmc();
                    titleTxtBottom.setText(collegeName);
                }
            }
        }
        closeButton.setOnClickListener(this);
        houseManageLocation.setOnClickListener(this);
        houseManageSearch.setOnClickListener(this);
        // The adapter is attached before any data arrives; it reads manageBeanList directly, so
        // later changes need only notifyDataSetChanged.
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Clicks from several views arrive here and are told apart by identity against the stored
        // view references.
        if (v == closeButton) {
            finish();
        }else if (v == houseManageLocation){
            //定位按钮不做处理
        }else if (v == houseManageSearch){
            // The search button toggles the popup: shown below the title layout when hidden,
            // dismissed otherwise; focus is enabled before showing so the text fields can take
            // typed input.
            if (popupWindow != null) {
                if (!popupWindow.isShowing()) {
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                } else {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        }else if (v == tv_searchStart){
            String roomNo = et_searchNo.getText().toString().trim();
            String name = et_searchName.getText().toString().trim();
            // A room number is required; the member name is optional.
            if (TextUtils.isEmpty(roomNo)){
                showCustomToast("房间号不能同时为空,请输入");
                return;
            }
            // The name extra is added only when a name was entered, so the search screen receives
            // either the number alone or both values.
            if (TextUtils.isEmpty(name)){
                startActivity(new Intent(this,HouseManageSearchActivity.class).putExtra("number",roomNo));
            }else {
                startActivity(new Intent(this,HouseManageSearchActivity.class).putExtra("name",name).putExtra("number",roomNo));
            }
            // The popup is closed after the search screen has been started.
            if (popupWindow != null) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 展开/收起 楼栋列表
     *
     * @param isExpanded 当前是否已展开
     * @param position   点击postion
     */
    private void openPositionListViewChild(boolean isExpanded, int position) {
        // The position is checked against the group count so a position that no longer exists
        // after the list shrank never reaches collapseGroup or expandGroup.
        if (isExpanded) {//收起
            if (position < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(position);
            }
        } else {
            if (position < adapter.getGroupCount()) {
                houseManageListview.expandGroup(position);
            }
        }
    }
    /*展开所有楼栋内容*/
    private void openListViewChild() {
        // Expands every group in order, from the first to the last.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }
    }
    /**
     * Adapter over manageBeanList: each HouseManageBean is a group and each entry of its premises
     * rate list is a child; ids are positions and are reported as stable.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return manageBeanList.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // A null or empty building list counts as zero children, so such an area expands to
            // nothing.
            List<HouseManageChildBean> beanList =manageBeanList.get(i).getPremisesRateList();
            if (beanList != null && beanList.size() > 0){
                return beanList.size();
            }
            return 0;
        }

        @Override
        public HouseManageBean getGroup(int i) {
            // Returns null when the list is empty; getGroupView then skips filling the row.
            if (manageBeanList.size() > 0){
                return manageBeanList.get(i);
            }
            return null;
        }

        @Override
        public HouseManageChildBean getChild(int i, int i1) {
            // A null or empty building list yields null instead of a child, which getChildView
            // checks before filling the row.
            List<HouseManageChildBean> beanList =manageBeanList.get(i).getPremisesRateList();
            if (beanList != null && beanList.size() > 0){
                return beanList.get(i1);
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
        public View getGroupView(final int groupPosition, final boolean isExpanded, View view, ViewGroup viewGroup) {
            final HouseManageBean item = getGroup(groupPosition);
            // Row views are reused: a new one is inflated and given a holder in its tag only when
            // no view is passed in.
            if (view == null) {
                view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.house_manage_item, viewGroup, false);
                view.setTag(new ViewHolder(view));
            }
            final ViewHolder holder = (ViewHolder) view.getTag();
            if (item != null) {
                // An empty name leaves whatever text a reused row held before.
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemSushenumber.setText("" + item.getRoomCount());
                holder.houseManageItemChuangnumber.setText("" + item.getBedCount());
                holder.houseManageItemRuzhunumber.setText("" + item.getPersonCount());
                // The rate is occupants times 100 over beds, rounded half up to two places; for
                // example 7 occupants in 9 beds gives 77.777 and shows 77.78%, and 1 in 2 shows
                // 50.0%. A zero bed count shows 0.0% instead of dividing by zero.
                if (item.getBedCount() != 0) {
                    BigDecimal percent = new BigDecimal(((double) (item.getPersonCount() * 100)) / item.getBedCount());
                    holder.houseManageItemRuzhurate.setText(percent.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }
            }
            // isExpanded and groupPosition are the values from when this row was last bound; a
            // group without an id does not toggle.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });
            return view;
        }



        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            final HouseManageChildBean item = getChild(i,i1);
            if (view == null) {
                view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.house_manage_child_item, viewGroup, false);
                view.setTag(new ChildViewHolder(view));
            }
            final ChildViewHolder childholder = (ChildViewHolder) view.getTag();
            // The first column shows the building's 1-based position within its area, so the third
            // child shows 3.
            childholder.houseManageItemChildId.setText(""+(i1+1));
            if(item != null){
                if (!TextUtils.isEmpty(item.getName())) {
                    childholder.houseManageItemChildName.setText(item.getName());
                }
                childholder.houseManageItemChildSushenumber.setText("" + item.getRoomCount());
                childholder.houseManageItemChildChuangnumber.setText("" + item.getBedCount());
                childholder.houseManageItemChildRuzhunumber.setText("" + item.getPersonCount());
                if (item.getBedCount() != 0) {
                    // Same rate formula as the group rows, with the same zero-bed case.
                    BigDecimal percent = new BigDecimal(((double) (item.getPersonCount() * 100)) / item.getBedCount());
                    childholder.houseManageItemChildRuzhurate.setText(percent.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    childholder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the building id and the whole bean to the floor screen.
                    startActivity(new Intent(HandHouseManageActivity.this, HandHouseManagePremisesFloorActivity.class).putExtra("premisesId",item.getId()).putExtra("item",item));
                }
            });

            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            // Returning true lets child rows be selected.
            return true;
        }

        /**
         * Holder for an area row's views, bound once per inflated row and kept in the row's tag.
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
         * Holder for a building row's views, created once per inflated child row and kept in its
         * tag.
         */
        class ChildViewHolder{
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

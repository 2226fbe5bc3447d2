/*
 * Shows a college's housing areas as an expandable list with the occupancy of each area, and opens
 * search, map, per-unit, statistics and floor screens from it. onCreate binds the views, builds
 * the adapter, starts an asynchronous GET for the area list and builds two popups. The request
 * callback refills manageBeanList, the one list that the adapter's group and child methods all
 * read, and then notifies the adapter. Group rows expand or collapse on tap, and child rows open
 * the floor screen. onClick dispatches each click by comparing the view against the stored fields.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageMapActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManagePremisesFloorActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageSearchActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseThingSearchActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseThingActivity extends NormalActivity {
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
     * Title text from the launching intent's "name" extra; it is applied only when not empty.
     */
    private String name;
    /**
     * Tag passed in by the launcher under "TAG" and forwarded to the screens opened from here.
     */
    private String TAG;

    /**
     * popupWindow is the room and name search popup toggled by the search button, and popupWindow2
     * is the four-entry menu toggled by the location button. Both stay null until initSearchPop
     * and initFloorPop run at the end of onCreate, and onClick checks them for null first.
     */
    private PopupWindow popupWindow;
    private PopupWindow popupWindow2;
    private EditText et_searchNo, et_searchName;
    private TextView tv_searchStart;

    private MyAdapter adapter;
    /**
     * Each entry is one group row, and its premises rate list supplies that group's children. The
     * list is only cleared and refilled in place, so the adapter keeps reading the same object.
     */
    private List<HouseManageBean> manageBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_layout);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        TAG = intent.getStringExtra("TAG");
        // initViews creates the adapter before the request is sent, so the response callback that
        // calls adapter.notifyDataSetChanged finds it set.
        initViews();
        getHouseManageData();
        initSearchPop();
        initFloorPop();
    }

    /**
     * 搜索列表
     */
    private void initSearchPop() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.house_manage_search_pop_layout, null);//搜索列表view
        // The popup is full width and content height. It starts unfocusable; onClick makes it
        // focusable only while it is shown, so its two input fields can take typing.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);

        et_searchNo = (EditText) view.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchName = (EditText) view.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) view.findViewById(R.id.house_manage_search_pop_start_search);

        // The start button routes to the activity's own onClick, which recognises it by comparing
        // the view against tv_searchStart.
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * 菜单弹窗
     */
    private void initFloorPop() {
        View view = this.getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView menuPopListView = (ListView) view.findViewById(R.id.menu_pop_listview);

        // menuPopAdapter is an instance field initialised when the activity object is constructed,
        // so it is already set by the time onCreate reaches this line.
        menuPopListView.setAdapter(menuPopAdapter);
        menuPopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the order of menuStrings in menuPopAdapter, so changing one
                // list requires changing the other. These four screens receive TAG under the
                // lowercase key "tag".
                switch (position) {
                    case 0://地图查看
                        startActivity(new Intent(HouseThingActivity.this, HouseManageMapActivity.class).putExtra("tag", TAG));
                        break;
                    case 1://人员搜索

                        startActivity(new Intent(HouseThingActivity.this, HouseThingSearchActivity.class).putExtra("tag", TAG));
                        break;

                    case 2://分单位查看
                        startActivity(new Intent(HouseThingActivity.this, HouseThingDanweiActivity.class).putExtra("tag", TAG));
                        break;
                    case 3://统计分析
                        startActivity(new Intent(HouseThingActivity.this, HouseThingTongJiActivity.class).putExtra("tag", TAG));
                        break;

                }
                // The menu is dismissed after any item tap, including positions the switch does
                // not handle.
                popupWindow2.dismiss();
            }
        });

        popupWindow2 = new PopupWindow(this);
        popupWindow2.setContentView(view);
        popupWindow2.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow2.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        // INPUT_METHOD_NEEDED lets the popup work alongside the soft keyboard. Being focusable and
        // outside-touchable together lets an outside tap or the back key close the menu.
        popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow2.setTouchable(true);
        //点击外部消失
        popupWindow2.setOutsideTouchable(true);
        //设置可以获得焦点
        popupWindow2.setFocusable(true);

    }

    /**
     * Requests the area list for the current user and college with a GET carrying userId,
     * collegeId and tokenId, and shows a progress indicator until a reply or failure arrives. Only
     * a reply whose "code" is 200 and that contains "body" changes the list. Any other code just
     * ends the progress indicator and leaves the current rows in place.
     */
    private void getHouseManageData() {
        showProcess();
        String getCode = Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, getCode, requestParams, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String jsonResult = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + jsonResult);
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    // A reply without "code", or with any code other than 200, is ignored after
                    // the progress indicator stops.
                    if (jsonObject.has("code")) {
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (jsonObject.has("body")) {
                                // The list is cleared before parsing, so a reload replaces the
                                // rows rather than appending to them. If the body maps to no
                                // beans, the list view ends up empty.
                                manageBeanList.clear();

                                JSONArray busJsonArray = jsonObject.getJSONArray("body");
                                List<HouseManageBean> beanList = JSONBuilder.getBuilder().jsonToObjects(busJsonArray.toString(), HouseManageBean.class);
                                if (beanList != null && beanList.size() > 0) {
                                    manageBeanList.addAll(beanList);
                                }

                                adapter.notifyDataSetChanged();
                            } else {
                                // This toast appears only when the code is 200 but the body is
                                // missing.
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Reached when the result is not valid JSON or "body" is not an array.
                    // stopProcess has already run above, so this call has no further effect on the
                    // flow.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP failure keeps the previous rows and reports the failure with a
                // toast.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    private void initViews() {
        // The title and the subtitle are each set only when their source text is present;
        // otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(name)) {
            titleTxt.setText(name);
        }
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null &&
                !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            String collegeName = AppConstants.USERINFO.getCollege().getXxmc();
            titleTxtBottom.setText(collegeName);
        }
        closeButton.setOnClickListener(this);
        houseManageLocation.setOnClickListener(this);
        houseManageSearch.setOnClickListener(this);

        // The adapter reads manageBeanList directly, so it shows zero groups until the response
        // arrives.
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else if (v == houseManageLocation) {//查看列表
            // Toggles the menu popup, anchored below the location button.
            if (popupWindow2 != null) {
                if (popupWindow2.isShowing()) {
                    popupWindow2.dismiss();
                } else {
                    popupWindow2.showAsDropDown(houseManageLocation);
                }
            }
        } else if (v == houseManageSearch) {//搜索列表
            if (popupWindow != null) {
                if (!popupWindow.isShowing()) {
                    // The popup is made focusable just before it is shown, so the room and name
                    // fields can take input. It is made unfocusable again when hidden.
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                } else {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        } else if (v == tv_searchStart) {//搜索框
            // This local name shadows the title field; it holds the member name typed into the
            // popup.
            String roomnumber = et_searchNo.getText().toString().trim();
            String name = et_searchName.getText().toString().trim();

            // A room number is required; if it is empty, the method returns, the popup stays open
            // and nothing starts. With only a room number, the search screen gets "number"; with
            // both fields, it also gets "name". For example, room 305 with an empty name sends
            // only number=305.
            if (TextUtils.isEmpty(roomnumber)) {
                showCustomToast("房间号不能同时为空,请输入");
                return;
            } else if (TextUtils.isEmpty(name)) {
                startActivity(new Intent(this, HouseManageSearchActivity.class).putExtra("number", roomnumber));
            } else {
                startActivity(new Intent(this, HouseManageSearchActivity.class).putExtra("name", name).putExtra("number", roomnumber));
            }
            //搜索后关闭搜索框
            if (popupWindow != null) {
                // Reached only after a search screen was started, because the empty-room case
                // returned earlier.
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Toggles one group. isExpanded is the state the row had when it was last bound, so the method
     * collapses an open group and expands a closed one. Positions at or beyond the current group
     * count, which can happen after the list shrinks, are ignored.
     */
    private void openPositionListViewChild(boolean isExpanded, int position) {
        if (isExpanded) {
            if (position < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(position);
            }
        } else {
            if (position < adapter.getGroupCount()) {
                houseManageListview.expandGroup(position);
            }
        }
    }

    /**
     * Expands every current group in order; groups added afterwards stay collapsed.
     */
    private void openListViewChild() {
        //展开所有分组
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }
    }

    /**
     * 菜单适配器
     */

    BaseAdapter menuPopAdapter = new BaseAdapter() {

        // The order of these four labels must match the cases in the item click switch in
        // initFloorPop.
        private String[] menuStrings = {"地图查看", "人员搜索", "单位筛选查看", "报表统计"};


        @Override
        public int getCount() {
            return menuStrings.length;
        }

        @Override
        public String getItem(int i) {
            return menuStrings[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused, and only their text is replaced.
            if (view == null) {
                view = LayoutInflater.from(HouseThingActivity.this).inflate(R.layout.pop_list_item, viewGroup, false);
            }
            String info = getItem(i);

            TextView textView = (TextView) view.findViewById(R.id.pop_item_tv);
            textView.setText(info);


            return view;
        }


    };


    /**
     * Two-level adapter over manageBeanList. Each HouseManageBean is a group, and the entries of
     * its premises rate list are child rows, each of which opens the floor screen for one
     * premises.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return manageBeanList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null or empty premises list yields zero children, so that group expands to
            // nothing.
            List<HouseManageChildBean> premisesRateList = manageBeanList.get(groupPosition).getPremisesRateList();
            if (premisesRateList != null && premisesRateList.size() > 0) {
                return premisesRateList.size();
            }
            else {
                return 0;
            }
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            // Returns null only when the list is empty; an out-of-range position on a non-empty
            // list still throws from the list.
            if (manageBeanList.size() > 0) {
                return manageBeanList.get(groupPosition);
            } else {
                return null;
            }
        }

        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            // Returns null when the group has no premises list or the list is empty; the child row
            // then shows only its number.
            List<HouseManageChildBean> premisesRateList = manageBeanList.get(groupPosition).getPremisesRateList();
            if (premisesRateList != null && premisesRateList.size() > 0) {
                return premisesRateList.get(childPosition);
            } else {
                return null;
            }
        }

        /**
         * Ids are plain positions, so after a reload the same id can refer to a different area.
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
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

            // The holder is created once for each inflated row and retrieved through the view's
            // tag when the row is recycled.
            final HouseManageBean item = getGroup(groupPosition);
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.house_manage_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (item != null) {

                // An empty name leaves whatever text a recycled row showed before.
                if (!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemName.setText(item.getName());
                }

                holder.houseManageItemSushenumber.setText("" + item.getRoomCount());
                holder.houseManageItemChuangnumber.setText("" + item.getBedCount());
                holder.houseManageItemRuzhunumber.setText("" + item.getPersonCount());

                // Occupancy is 100 × persons ÷ beds, rounded half-up to two places and printed
                // from the BigDecimal. For example, 1 person in 3 beds gives 33.333… and shows
                // "33.33%", and 45 in 60 shows "75.00%". Zero beds shows "0.0%" instead of
                // dividing by zero.
                if (item.getBedCount() != 0) {
                    double i = (100 * item.getPersonCount()) / (double) (item.getBedCount());
                    BigDecimal b = new BigDecimal(i);
                    holder.houseManageItemRuzhurate.setText(b.setScale(2, RoundingMode.HALF_UP) + "%");
                } else {
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }
            }
            // A tap toggles the group only when the bean has a non-empty id; each bind replaces
            // the listener left on a recycled row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }

                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final HouseManageChildBean item = getChild(groupPosition, childPosition);

            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.house_manage_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
                // Shows the row's 1-based position within its group, and is set even when the bean
                // is null.
                holder.houseManageItemChildId.setText("" + (childPosition + 1));
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildSushenumber.setText("" + item.getRoomCount());
                holder.houseManageItemChildChuangnumber.setText("" + item.getBedCount());
                holder.houseManageItemChildRuzhunumber.setText("" + item.getPersonCount());
                // Uses the same formula as the group row, but the rounded value passes through
                // doubleValue, which drops trailing zeros. For example, 45 of 60 shows "75.0%"
                // here but "75.00%" in the group row.
                if (item.getBedCount() != 0) {
                    double i = (100 * item.getPersonCount()) / (double) (item.getBedCount());
                    BigDecimal b = new BigDecimal(i);

                    holder.houseManageItemChildRuzhurate.setText(b.setScale(2, RoundingMode.HALF_UP).doubleValue() + "%");
                } else {
                    holder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the premises id, the whole bean and TAG, here under the uppercase key
                    // "TAG". Passing the bean to putExtra requires it to be Serializable or
                    // Parcelable.
                    startActivity(new Intent(HouseThingActivity.this, HouseManagePremisesFloorActivity.class)
                            .putExtra("premisesId", item.getId()).putExtra("item",item).putExtra("TAG", TAG));
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * Holder for a group row; the matching ViewBinder fills its fields in the constructor.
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
         * Holder for a child row; it has one more view than the group holder, which shows the row
         * number.
         */
        class ChildViewHolder {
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
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

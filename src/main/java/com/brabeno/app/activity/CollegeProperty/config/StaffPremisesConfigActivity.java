/*
 * Shows room statistics for one building, floor by floor, in an expandable list. onCreate reads
 * the PremisesRoomCountList passed as the "item" extra, keeps its premises id and name, and
 * attaches MyAdapter. Each onResume then fetches the floor list for that id over HTTP and replaces
 * the static areaPremisesRoomCountLists, which MyAdapter reads directly. Each group row shows a
 * floor's counts and toggles its own expansion on tap, and its single child shows two ListViews of
 * room cells driven by ItemAdapter. The edit control opens StaffPremisesConfigEditActivity with
 * the building's name and id, and coming back triggers onResume and a fresh load.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorRoomCountList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesRoomCountList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.CustomeExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffPremisesConfigActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.house_res_listview)
    CustomeExpandableListView houseResListview;
    /**
     * Created once in initViews; the network callback calls notifyDataSetChanged on it, so it must
     * exist before onResume starts a load.
     */
    private MyAdapter adapter;
    /**
     * Static, so the floor list outlives a single instance and is shared by every instance of this
     * screen. MyAdapter counts its groups from this list, so the list must be refilled before
     * notifyDataSetChanged.
     */
    public static List<FloorRoomCountList> areaPremisesRoomCountLists = new ArrayList<>();
    /**
     * The building passed in by the caller. It is null when the extra is absent, and then the
     * title and premisesId stay unset.
     */
    private PremisesRoomCountList item;
    /**
     * Stays null unless the passed item has a non-empty premises id, and getHouseResList sends no
     * request without it.
     */
    private String premisesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_premises_config);
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the caller passed no "item", so every read of
        // item below this line is guarded.
        item = (PremisesRoomCountList) getIntent().getSerializableExtra("item");
        if (item != null) {
            if (!TextUtils.isEmpty(item.getPremisesId())) {
                premisesId = item.getPremisesId();
            }
        }
        // Both init steps need the views bound above. The adapter is attached here, but the data
        // only arrives from the load started in onResume.
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the floors every time the screen returns
        // to the foreground, for example after the edit screen closes.
        getHouseResList();
    }

    /**
     * Leaves the layout's default title when there is no item or its name is empty.
     */
    private void initTitle() {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getPremisesName())) {
                titleTxt.setText(item.getPremisesName());
            }
        }
    }

    private void initViews() {
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }

    /**
     * Each floor in areaPremisesRoomCountLists is one group, and each group has exactly one child
     * that holds that floor's whole room layout.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return areaPremisesRoomCountLists.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One child per floor: the child view holds both room columns, so there is nothing
            // else to enumerate.
            return 1;
        }

        @Override
        public FloorRoomCountList getGroup(int groupPosition) {
            return areaPremisesRoomCountLists.get(groupPosition);
        }

        @Override
        public HouseManageFloorDetialBean getChild(int groupPosition, int childPosition) {
            HouseManageFloorDetialBean houseManageFloorDetialBean = null;
            // Returns null when the list is empty or the floor or its detail is missing. In that
            // case getChildView clears both adapters of the row.
            if (areaPremisesRoomCountLists.size() > 0 && areaPremisesRoomCountLists.get(groupPosition) != null)
                houseManageFloorDetialBean = areaPremisesRoomCountLists.get(groupPosition).getApartmentFloorDetail();
            if (houseManageFloorDetialBean != null) {
                return houseManageFloorDetialBean;
            }
            return null;
        }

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
            // This local item shadows the activity field and holds the floor, not the building.
            final FloorRoomCountList item = getGroup(groupPosition);
            if (convertView == null) {
                // Inflation and the white background happen only for new rows; recycled rows keep
                // both, and they keep their holder in the tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.house_res_premises_list_item, parent, false);
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                convertView.setTag(new MainViewHolder(convertView));
            }
            MainViewHolder holder = (MainViewHolder) convertView.getTag();
            if (item != null) {
                // A floor number "3" is shown as "3F". When the number is empty, the label keeps
                // whatever text the row already had.
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    holder.flNum.setText(item.getFloorNum() + "F");
                }
                // Concatenating with "" turns each count into its text, so 12 rooms shows "12".
                holder.roomCount.setText("" + item.getAllRoomCount());
                holder.hostelCount.setText("" + item.getStudentRoomCount());
                holder.emptyCount.setText("" + item.getEmptyRoomCount());
            }
            // The listener is set again on every bind so that it captures this row's current
            // isExpanded and groupPosition. The captured flag decides whether the tap collapses or
            // expands the group.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when UIUtil.isFastDoubleClick reports a rapid repeat tap, so
                    // one burst of taps toggles the group only once.
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (item != null) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A child row is inflated once and its holder is cached in the tag; later binds only
            // swap the adapters of its two lists.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.premises_config_list_child_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            // getChild may be null for a missing floor or missing detail. Both lists are then
            // cleared, so a recycled row never keeps another floor's rooms.
            final HouseManageFloorDetialBean houseManageFloorDetialBean = getChild(groupPosition, childPosition);
            ViewHolder childHolder = (ViewHolder) convertView.getTag();
            if (houseManageFloorDetialBean != null) {
                List<Room> leftRooms = houseManageFloorDetialBean.getLeftRooms();
                List<Room> rightRooms = houseManageFloorDetialBean.getRightRooms();
                // A column's ListView gets a new adapter only when that side has rooms. A null or
                // empty side has its adapter cleared.
                if (leftRooms != null && leftRooms.size() > 0) {
                    //左边
                    ItemAdapter adapter = new ItemAdapter(context, leftRooms);
                    // This local adapter shadows the activity's MyAdapter field. Each bind builds
                    // a fresh ItemAdapter over the floor's own room list.
                    childHolder.leftList.setAdapter(adapter);
                } else {
                    childHolder.leftList.setAdapter(null);
                }
                if (rightRooms != null && rightRooms.size() > 0) {
                    //右边
                    ItemAdapter adapter = new ItemAdapter(context, rightRooms);
                    childHolder.rightList.setAdapter(adapter);
                } else {
                    childHolder.rightList.setAdapter(null);
                }
            } else {
                childHolder.leftList.setAdapter(null);
                childHolder.rightList.setAdapter(null);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Cached in the group row's tag so that the four view lookups happen once per inflated
         * row.
         */
        class MainViewHolder {
            @Bind(R.id.fl_num)
            TextView flNum;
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

        class ViewHolder {
            @Bind(R.id.left_list)
            ListView leftList;
            @Bind(R.id.right_list)
            ListView rightList;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lists the rooms on one side of a floor as cells. It keeps a reference to the list it is
     * given, so it reads that list as it stands whenever the ListView asks.
     */
    class ItemAdapter extends BaseAdapter {
        private List<Room> list;
        private Context context;

        public ItemAdapter(Context context, List<Room> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // list must not be null. getChildView only builds this adapter with a non-empty list.
            return list.size();
        }

        @Override
        public Room getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.staff_premises_config_lv_child_item_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder childHolder = (ViewHolder) convertView.getTag();
            Room item = getItem(position);
            if (item != null) {
                // A spaceType of 1 shows the normal room block and hides the special-area block,
                // and any other value does the reverse. Both visibilities are set on every bind
                // because cells are recycled.
                if (item.getSpaceType() == 1) {//房间
                    childHolder.itemNormalLayout.setVisibility(View.VISIBLE);
                    childHolder.itemSpecialLayout.setVisibility(View.GONE);
                    // Types 1 and 2 get the same number style and colours and differ only in the
                    // fixed type label. Any other type gets the plain number style and uses the
                    // space-type name as its label.
                    if (item.getType() == 1) {//学生公寓
                        childHolder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                        childHolder.itemNum.setTextColor(0xff2070c4);
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            childHolder.itemNum.setText(item.getRoomNum());
                        } else {
                            childHolder.itemNum.setText("");
                        }
                        childHolder.itemType.setTextColor(0xff2070c4);
                        childHolder.itemType.setText("学生公寓");
                        childHolder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);
                    } else if (item.getType() == 2) {//教工公寓
                        childHolder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                        childHolder.itemNum.setTextColor(0xff2070c4);
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            childHolder.itemNum.setText(item.getRoomNum());
                        } else {
                            childHolder.itemNum.setText("");
                        }
                        childHolder.itemType.setTextColor(0xff2070c4);
                        childHolder.itemType.setText("教工公寓");
                        childHolder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);

                    } else {
                        // In this branch each value is written only when it is non-empty. An empty
                        // room number or type name leaves the cell's previous text and style in
                        // place.
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            childHolder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_shape);
                            childHolder.itemNum.setText(item.getRoomNum());
                            childHolder.itemNum.setTextColor(0xffffffff);
                        }
                        if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                            childHolder.itemType.setTextColor(0xff2070c4);
                            childHolder.itemType.setText(item.getSpaceTypeName());
                        }
                        childHolder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    }
                } else {//特殊区域
                    childHolder.itemNormalLayout.setVisibility(View.GONE);
                    childHolder.itemSpecialLayout.setVisibility(View.VISIBLE);
                    childHolder.itemSpecialLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                    if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                        childHolder.itemSpecialName.setText(item.getSpaceTypeName());
                    }
                    // Loads the special area's icon from getSpaceIcon into itemSpecialImg through
                    // DisplayImg.
                    DisplayImg.displayImage(item.getSpaceIcon(), childHolder.itemSpecialImg);
                }
            }
            return convertView;
        }

        /**
         * Holder for one room cell. It is stored in the cell's tag by getView so that the six
         * lookups happen only on inflation.
         */
        class ViewHolder {
            @Bind(R.id.item_num)
            TextView itemNum;
            @Bind(R.id.item_type)
            TextView itemType;
            @Bind(R.id.item_normal_layout)
            RelativeLayout itemNormalLayout;
            @Bind(R.id.item_special_img)
            ImageView itemSpecialImg;
            @Bind(R.id.item_special_name)
            TextView itemSpecialName;
            @Bind(R.id.item_special_layout)
            RelativeLayout itemSpecialLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

    /**
     * Handles both title-bar controls: the back control finishes the screen, and the edit control
     * opens the edit screen.
     */
    @OnClick({R.id.leftButton, R.id.rightText})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton://返回
                finish();
                break;
            case R.id.right_text://编辑
                // The edit screen receives the building name and id as separate extras. When it
                // closes, onResume here reloads the floors, so edits show up without extra code.
                startActivity(new Intent(context, StaffPremisesConfigEditActivity.class).
                        putExtra("premisesName", item.getPremisesName()).putExtra("premisesId", premisesId));
                break;
        }
    }

    /**
     * 获取公寓楼房间统计信息
     */
    private void getHouseResList() {
        // Without a premises id there is nothing to query, so the user sees a toast and no request
        // is sent.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇Id为空");
            return;
        }
        // The progress indicator stays visible until onSuccess or onFailure calls stopProcess.
        showProcess();
        String url = Config.GET_STAFF_FLOOR_ROOM_LIST; //获取公寓楼各楼层房间统计信息
        RequestParams params = HttpTools.getRequestParams();
        // The query identifies the logged-in user and session by reading AppConstants, so both
        // USERINFO and TOKENINFO must already be set before this screen loads.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                JSONObject responseObj;
                try {
                    responseObj = new JSONObject(responseInfo.result.toString());
                    // Only a response whose code is 200 is treated as data. Any other code changes
                    // nothing and leaves the current floors on screen.
                    if (responseObj.has("code") && responseObj.optInt("code") == 200) {
                        if (responseObj.has("body")) {
                            // The static list is cleared before parsing, so a reload replaces the
                            // floors instead of appending to them. A body with 5 floors gives
                            // exactly 5 groups, and an empty body leaves no groups.
                            areaPremisesRoomCountLists.clear();
                            JSONArray body = responseObj.getJSONArray("body");
                            // getJSONArray throws JSONException when body is not an array, and the
                            // catch below then only stops the progress indicator. JSONBuilder maps
                            // each array element to a FloorRoomCountList.
                            List<FloorRoomCountList> households = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FloorRoomCountList.class);
                            if (households != null && households.size() > 0) {
                                areaPremisesRoomCountLists.addAll(households);
                            }
                            // Makes MyAdapter re-read the group count and rows from the refilled
                            // static list.
                            adapter.notifyDataSetChanged();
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
                // On failure the list is not touched, so the floors from the last successful load
                // stay visible.
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 展开或收起指定项的二级目录
     *
     * @param b             当前是否已展开
     * @param groupPosition 分组位置
     */
    private  void openPositionListViewChild(boolean b, int groupPosition) {
        // b is the isExpanded value captured when the row was last bound: true collapses the group
        // and false expands it. The bounds check skips a position at or past the current group
        // count, such as a row bound before a reload that returned fewer floors.
        if (b) {
            if (groupPosition < adapter.getGroupCount())
                houseResListview.collapseGroup(groupPosition);
        } else {
            if (groupPosition < adapter.getGroupCount())
                houseResListview.expandGroup(groupPosition);
        }
    }

    /**
     * 打开全部二级目录
     */
    private  void openListViewChild() {
        // Expands the groups in index order. With 4 floors, groups 0 through 3 are opened.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseResListview.expandGroup(i);
        }
    }
}

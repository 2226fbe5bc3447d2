/*
 * Shows one building's floors as an expandable list: each group row sums up a floor's room counts,
 * and its single child shows that floor's rooms split into a left list and a right list. onCreate
 * reads the building from the intent; onResume attaches a new adapter and fetches the floor list
 * from the server. The response replaces the contents of a static list that both adapter levels
 * read directly. Tapping a group row toggles its expansion, and the title bar's right text opens
 * the edit screen for the same building.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.content.Context;
import android.content.Intent;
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

/**
 * Expects an intent extra "item" holding a PremisesRoomCountList; without a non-empty premises id
 * in it, no floor data is requested.
 */
public class PremisesConfigActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_res_listview)
    CustomeExpandableListView houseResListview;


    @Bind(R.id.rightText)
    TextView rightText;
    /**
     * Replaced on every onResume, so it is set only after the first resume; the expansion helpers
     * read its group count.
     */
    private MyAdapter adapter;

    /**
     * Stays null when the extra is missing or its id is empty; getHouseResList checks this before
     * sending anything.
     */
    private String premisesId;
    /**
     * The building passed in by the caller; it supplies the title and the name forwarded to the
     * edit screen.
     */
    private PremisesRoomCountList item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_res_premise_config_layout);
        // Must come after setContentView, since binding looks up each @Bind id in the inflated
        // layout and fails if one is missing.
        ButterKnife.bind(this);
        // The extra may be absent, in which case item stays null and the title keeps the layout's
        // default text.
        item = (PremisesRoomCountList)getIntent().getSerializableExtra("item");
        if(item != null && !TextUtils.isEmpty(item.getPremisesId())){
            premisesId = item.getPremisesId();
        }
    }

    /**
     * Runs on first display and again on return from the edit screen, so changes made there are
     * reloaded. The adapter is attached before the request so that the callback's
     * notifyDataSetChanged reaches the adapter that is showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        initVeiws();
        getHouseResList();
    }

    private void initTitle(){
        if(item != null && !TextUtils.isEmpty(item.getPremisesName())){
            titleTxt.setText(item.getPremisesName());
        }

    }

    /**
     * The data itself lives in the static list, so a new adapter first shows whatever the last
     * response left there, until the new response arrives.
     */
    private void initVeiws(){
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }


    /**
     * The annotation ties this to both clickable title views.
     */
    @OnClick({R.id.leftButton,R.id.rightText})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightText:
                // Forwards the building name and id; the name is null when no item was supplied,
                // and the id is null when the item had none.
                startActivity(new Intent(PremisesConfigActivity.this,PremisesConfigEditActivity.class)
                        .putExtra("premisesName",item != null ? item.getPremisesName() : null)
                        .putExtra("premisesId",premisesId)
                );
                break;
        }
    }

    /**
     * Static, so it outlives the activity and is shared by every instance. Each successful
     * response that has a body clears it before refilling, and the adapters index into it
     * directly.
     */
    public static List<FloorRoomCountList> areaPremisesRoomCountLists = new ArrayList<FloorRoomCountList>();

    private void getHouseResList() {
       // With no id the method returns before showProcess, so there is no progress indicator to
       // stop.
       if(TextUtils.isEmpty(premisesId)){
           showCustomToast("楼宇Id为空");
           return;
       }
        showProcess();
        String url = Config.GET_FLOOR_ROOM_LIST;
        RequestParams params = HttpTools.getRequestParams();
        // Reads the logged-in user and token from AppConstants; both must be set before this
        // screen runs the request.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a code of exactly 200 touches the list; any other code, or no code at
                    // all, leaves the previous floors on screen and shows no message.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            // The list is cleared before the body is parsed, so a body whose array
                            // is empty leaves no floors after the notify below.
                            areaPremisesRoomCountLists.clear();
                            JSONArray array = jsonObject.getJSONArray("body");
                            List<FloorRoomCountList> roomCountLists = JSONBuilder.getBuilder().
                                    jsonToObjects(array.toString(), FloorRoomCountList.class);
                            if(null != roomCountLists && roomCountLists.size() >0){
                                areaPremisesRoomCountLists.addAll(roomCountLists);
                            }
                            // Redraws the groups from the refilled list.
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                    // On success stopProcess runs here and again after the try block, so it runs
                    // twice on that path.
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
     * isExpanstion is the group's state when its row was last bound, so an expanded group is
     * collapsed and a collapsed one expanded. The bounds check ignores positions past the end:
     * with 3 floors, position 3 does nothing.
     */
    private void openPositionListViewChild(boolean isExpanstion, int position) {
        if (isExpanstion) {
            if (position < adapter.getGroupCount()) {
                houseResListview.collapseGroup(position);
            }
        } else {
            if (position < adapter.getGroupCount()) {
                houseResListview.expandGroup(position);
            }
        }
    }

    /**
     * Expands every group in the current list, from 0 up to the group count.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseResListview.expandGroup(i);
        }
    }


    /**
     * Adapter over the static floor list: one group per floor and exactly one child per group, the
     * child holding that floor's left and right rooms.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public int getGroupCount() {
            return areaPremisesRoomCountLists.size();
        }

        /**
         * Always one child, even for a floor with no detail; getChildView then clears both room
         * lists.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public FloorRoomCountList getGroup(int groupPosition) {
            return areaPremisesRoomCountLists.get(groupPosition);
        }

        /**
         * Returns null when the list is empty, the floor entry is null, or the floor has no
         * detail; getChildView handles null by clearing both lists.
         */
        @Override
        public HouseManageFloorDetialBean getChild(int groupPosition, int childPosition) {
            HouseManageFloorDetialBean result = null;
            if(areaPremisesRoomCountLists.size() > 0 && areaPremisesRoomCountLists.get(groupPosition) != null){
                result = areaPremisesRoomCountLists.get(groupPosition).getApartmentFloorDetail();

            }
            if(result != null){
                return result;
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
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanstion,
                View convertView, ViewGroup parent) {
            // The listener below captures item and isExpanstion, so each bind installs a new
            // listener that holds the row's current state.
            final FloorRoomCountList item = getGroup(groupPosition);
            // Recycled rows keep their holder in the tag; it is created only when a row is first
            // inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(PremisesConfigActivity.this)
                        .inflate(R.layout.house_res_premises_list_item, parent, false);
                convertView.setTag(new MainViewHolder(convertView));
            }
            MainViewHolder holder = (MainViewHolder)convertView.getTag();
            //楼层数
            if (item != null){
                if(!TextUtils.isEmpty(item.getFloorNum())){
                    holder.flNum.setText(item.getFloorNum());
                }
                // Joining with an empty string turns each count into text before setText, e.g. a
                // count of 12 shows as "12".
                holder.roomCount.setText(""+item.getAllRoomCount());
                holder.hostelCount.setText(""+item.getStudentRoomCount());
                holder.emptyCount.setText(""+item.getEmptyRoomCount());
            }
            // The row handles its own taps and toggles its group through
            // openPositionListViewChild; UIUtil.isFastDoubleClick filters out quick repeated taps.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    } else {
                        if (item != null) {
                            openPositionListViewChild(isExpanstion, groupPosition);
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            // A child row is inflated once and then reused; on later binds only its two adapters
            // change.
            if(null == convertView){
                convertView = LayoutInflater.from(PremisesConfigActivity.this)
                        .inflate(R.layout.premises_config_list_child_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final HouseManageFloorDetialBean item = getChild(groupPosition, childPosition);
            ViewHolder holder = (ViewHolder)convertView.getTag();
            if(item != null){
                // Each side gets its own ItemAdapter on every bind. A side whose room list is null
                // or empty has its adapter cleared.
                List<Room> leftRooms = item.getLeftRooms();
                List<Room> rightRooms = item.getRightRooms();
                if(leftRooms != null && leftRooms.size() >0){
                    ItemAdapter adapter = new ItemAdapter(PremisesConfigActivity.this, leftRooms);
                    holder.leftList.setAdapter(adapter);
                } else {
                    holder.leftList.setAdapter(null);
                }
                if(rightRooms != null && rightRooms.size() >0){
                    ItemAdapter adapter = new ItemAdapter(PremisesConfigActivity.this, rightRooms);
                    holder.rightList.setAdapter(adapter);
                } else {
                    holder.rightList.setAdapter(null);
                }

            } else {
                // A floor without detail clears both lists, so a reused child row shows no rooms
                // from another floor.
                holder.leftList.setAdapter(null);
                holder.rightList.setAdapter(null);
            }
            return convertView;
        }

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
     * Lists one side of a floor's rooms. It keeps the list it is given, which must be non-null
     * because getCount reads its size; getChildView only builds one for a non-empty list.
     */
    class ItemAdapter extends BaseAdapter {
        private Context context;
        private List<Room> list;

        public ItemAdapter(Context context,List<Room> list){
            this.context = context;
            this.list = list;
        }
        @Override
        public int getCount() {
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
            if(null == convertView){
                convertView = PremisesConfigActivity.this.getLayoutInflater().inflate(R.layout.premises_config_lv_child_item_item, parent,false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder)convertView.getTag();
            Room item = getItem(position);
            if(item != null){
                if(item.getSpaceType() == 1){
                    holder.itemNormalLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setVisibility(View.GONE);
                    // Type 1 shows the room type name in the blue text colour; type 2 below uses
                    // near-white text and shows the space type name instead.
                    if (item.getType() == 1){
                        if(!TextUtils.isEmpty(item.getRoomNum())){
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                            holder.itemNum.setText(item.getRoomNum());
                            holder.itemNum.setTextColor(0xFF2070C4);
                        }
                        holder.itemRuzhuCount.setVisibility(View.VISIBLE);
                        // Shows the number of occupants when there are any, and otherwise the
                        // total bed count, e.g. 0 occupants and 4 beds gives "床位4个".
                        if(item.getPersonCount() >0){
                            holder.itemRuzhuCount.setText("入住"+item.getPersonCount()+"人");
                        }else{
                            holder.itemRuzhuCount.setText("床位"+item.getBedAllCount()+"个");
                        }
                        holder.itemRuzhuCount.setTextColor(0xFFffffff);
                        if(!TextUtils.isEmpty(item.getRoomTypeName())){
                            holder.itemType.setTextColor(0xFF2070C4);
                            holder.itemType.setText(item.getRoomTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);
                    }else if(item.getType() == 2){
                        if(!TextUtils.isEmpty(item.getRoomNum())){
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                            holder.itemNum.setText(item.getRoomNum());
                            holder.itemNum.setTextColor(0xFFFFFEFE);
                        }
                        holder.itemRuzhuCount.setVisibility(View.VISIBLE);
                        if(item.getPersonCount() >0){
                            holder.itemRuzhuCount.setText("入住"+item.getPersonCount()+"人");
                        }else{
                            holder.itemRuzhuCount.setText("床位"+item.getBedAllCount()+"个");
                        }
                        holder.itemRuzhuCount.setTextColor(0xFFffffff);
                        if(!TextUtils.isEmpty(item.getSpaceTypeName())){
                            holder.itemType.setTextColor(0xFFFFFEFE);
                            holder.itemType.setText(item.getSpaceTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_jiaogong_bg_shape);
                    }else{
                        // Any other room type uses the plain number and cell shapes, with white
                        // number text and no occupancy line.
                        if(!TextUtils.isEmpty(item.getRoomNum())){
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_shape);
                            holder.itemNum.setText(item.getRoomNum());
                            holder.itemNum.setTextColor(0xFFffffff);
                        }

                        holder.itemRuzhuCount.setVisibility(View.GONE);
                        if(!TextUtils.isEmpty(item.getSpaceTypeName())){
                            holder.itemType.setTextColor(0xFF2070C4);
                            holder.itemType.setText(item.getSpaceTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    }
                }else {
                    //公共区域
                    holder.itemNormalLayout.setVisibility(View.GONE);
                    holder.itemSpecialLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                    if(!TextUtils.isEmpty(item.getSpaceTypeName())){
                        holder.itemSpecialName.setText(item.getSpaceTypeName());
                    }
                    // The icon value is passed to DisplayImg as it is, with no empty check, unlike
                    // the name above.
                    DisplayImg.displayImage(item.getSpaceIcon(),holder.itemSpecialImg);
                }
            }
            return convertView;
        }
        /**
         * Holds the views of both layouts, so a reused cell can switch between the room look and
         * the public-area look through visibility alone.
         */
        class ViewHolder {
            @Bind(R.id.item_num)
            TextView itemNum;
            @Bind(R.id.item_type)
            TextView itemType;
            @Bind(R.id.item_ruzhu_count)
            TextView itemRuzhuCount;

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
}

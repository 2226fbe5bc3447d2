/*
 * Lets staff choose which apartment rooms of one building are staff apartments and posts the
 * chosen room ids to the server. onCreate reads the building name and id from the intent,
 * initTitle builds one FloorPoints per floor from the floor list shared with
 * StaffPremisesConfigActivity and seeds updateRooms with rooms already marked as staff apartments,
 * and initViews attaches the expandable adapter. Floor checkboxes go through setMainPoints and
 * room checkboxes through setChildPoints; both change pointsList and updateRooms inside a posted
 * Runnable and then queue message 100 to redraw. The save row turns updateRooms into a quoted id
 * list that UpDatePremises POSTs as JSON, closing the screen on code 200.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorPoints;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorRoomCountList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.CustomeExpandableListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼宇房间列表
 */
public class StaffPremisesConfigEditActivity extends NormalActivity {
    /**
     * Bound by ButterKnife.bind in onCreate; the back button's click goes to onClick and finishes
     * the screen.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    /**
     * The generated binder binds this field and its click by the id right_text, the same id that
     * onClick switches on.
     */
    @Bind(R.id.rightText)
    TextView rightText;

    /**
     * Holds one group per floor, each with a single child row showing the floor's left and right
     * room lists.
     */
    @Bind(R.id.house_res_listview)
    CustomeExpandableListView houseResListview;
    /**
     * Shows the save label with the current size of updateRooms; written in initTitle and again on
     * every message 100.
     */
    @Bind(R.id.house_res_update_num)
    TextView houseResUpdateNum;
    /**
     * The save row; initViews routes its clicks to onClick, which sends the whole selection.
     */
    @Bind(R.id.house_res_update)
    LinearLayout houseResUpdate;

    private MyAdapter adapter;
    /**
     * Read from the intent; if empty, UpDatePremises only shows a toast and sends nothing.
     */
    private String premisesId; // 楼宇Id
    private String premisesName; // 楼宇名称
    /**
     * Refers to the static list of StaffPremisesConfigActivity as it is when this activity is
     * constructed. Its order defines the group positions, and pointsList must match it index for
     * index.
     */
    private List<FloorRoomCountList> areaPremisesRoomCountLists = StaffPremisesConfigActivity.areaPremisesRoomCountLists;
    /**
     * Selection state parallel to the floor list: entry i holds the floor checkbox state (-1 not
     * yet decided, 0 unchecked, 1 checked) and 0/1 flags for each room on the left and right sides
     * of floor i.
     */
    private List<FloorPoints> pointsList = new ArrayList<FloorPoints>();
    /**
     * A HashSet, so adding the same room twice keeps one entry; which Room objects count as the
     * same is decided by Room's equals and hashCode.
     */
    private HashSet<Room> updateRooms = new HashSet<>();//需要传给服务器的数据

    /**
     * Built in onClick right before UpDatePremises reads it; for rooms with ids a and b it holds
     * "a","b" with no trailing comma.
     */
    private String ids = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_premises_config_edit);
        // Both extras may be missing; a missing name only leaves the title unset here.
        premisesName = getIntent().getStringExtra("premisesName");
        premisesId = getIntent().getStringExtra("premisesId");
        // Must follow setContentView so the views exist, and precede initTitle, which writes
        // titleTxt and houseResUpdateNum.
        ButterKnife.bind(this);
        initTitle();
        // initTitle has filled pointsList before initViews attaches the adapter that reads it.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Besides setting the title, builds pointsList and the first updateRooms from the floor data.
     * Each floor starts with main state -1, which leaves its checkbox to ifShowCheck on first
     * draw. Per room, a staff apartment (spaceType 1, type 2) gets 1 and joins updateRooms, a type
     * 1 room gets 1 only so it counts as checked, and anything else gets 0. Example: left rooms
     * staff, student, plain give left state [1, 1, 0] and add one room.
     */
    private void initTitle(){
        if(!TextUtils.isEmpty(premisesName)){
            titleTxt.setText(premisesName);
        }

        // Cleared first so the count shows only what this pass finds.
        updateRooms.clear();
        // With an empty floor list, pointsList stays empty and the save label is not written here.
        if(areaPremisesRoomCountLists.size()>0){
            for(int i=0;i<areaPremisesRoomCountLists.size();i++){
                FloorPoints floorPoints = new FloorPoints();
                floorPoints.setMainState(-1);
                // A floor without detail still gets a FloorPoints, with no side lists set, so
                // pointsList stays aligned with the floor list.
                HouseManageFloorDetialBean apartmentFloorDetail = areaPremisesRoomCountLists.get(i).getApartmentFloorDetail();
                if(apartmentFloorDetail != null){
                    List<Room> leftRooms = apartmentFloorDetail.getLeftRooms();
                    List<Room> rightRooms = apartmentFloorDetail.getRightRooms();
                    // An empty or missing side leaves that side's state unset; ItemAdapter then
                    // reads -1 for its rooms.
                    if(leftRooms != null && leftRooms.size()>0){
                        List<Integer> leftLists = new ArrayList<>(); // 左侧的每一间房间是否选中
                        for(int h=0;h<leftRooms.size();h++){
                            Room room = leftRooms.get(h);
                            if(room.getSpaceType() == 1 && room.getType() == 2){ //教工公寓
                                leftLists.add(1);
                                updateRooms.add(room);
                            }else if(room.getType() == 1){ // 学生公寓
                                // 在学生公寓中，不需要显示CheckBox，所以将所有的checkbox设置为1，不显示就可以了
                                leftLists.add(1);
                            }else{ // 其他房间
                                leftLists.add(0);
                            }
                        }
                        floorPoints.setLeftState(leftLists);
                    }
                    // Same rules as the left side, applied to the right rooms.
                    if(rightRooms != null && rightRooms.size()>0){
                        List<Integer> rightLists = new ArrayList<>(); // 右侧的每一间房间是否选中
                        for(int h=0;h<rightRooms.size();h++){
                            Room room = rightRooms.get(h);
                            if(room.getSpaceType() == 1 && room.getType() == 2){
                                rightLists.add(1);
                                updateRooms.add(room);
                            }else if(room.getType() == 1){
                                rightLists.add(1);
                            }else{
                                rightLists.add(0);
                            }
                        }
                        floorPoints.setRightState(rightLists);
                    }
                }
                pointsList.add(floorPoints);
            }
            // Example: two staff apartments found give a label reporting 2 rooms after the bold
            // save word.
            houseResUpdateNum.setText(Html.fromHtml("<b>保存</b> (当前楼宇已选择" + updateRooms.size() + "间公寓)"));
        }
    }

    /**
     * Attaching the adapter makes the list ask for group views; the save row gets this activity as
     * its listener, so its clicks reach onClick.
     */
    private void initViews(){
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
        houseResUpdate.setOnClickListener(this);
    }

    /**
     * Created during activity construction on the main thread, so message 100 runs there. The
     * checkbox clicks post their changes to it and use it to refresh the list, the count label and
     * the progress dialog 500 ms after a click.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 100 is handled. Several clicks within 500 ms each queue their own 100,
            // so the refresh and stopProcess can run more than once in a row.
            if(msg.what == 100){
                // Redraws the groups and the visible child rows, which build new ItemAdapters from
                // the current pointsList.
                adapter.notifyDataSetChanged();
                houseResUpdateNum.setText(Html.fromHtml("<b>保存</b> (当前楼宇已选择" + updateRooms.size() + "间公寓)"));
                stopProcess();
            }
        }
    };

    /**
     * Reached from the generated binder for the back button and the right text, and from the save
     * row through initViews.
     */
    @Override
    @OnClick({R.id.leftButton, R.id.rightText})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            // The right text has no action here.
            case R.id.right_text:
                break;
            // Saving sends the whole current selection, not only the changes; an empty set sends
            // an empty id array.
            case R.id.house_res_update:
                if(updateRooms.size()>0){
                    ids = "";
                    for(Room room : updateRooms){
                        // Each id is quoted and followed by a comma; the order follows the
                        // HashSet, not the order of clicks.
                        ids = ids + "\""+room.getId() + "\",";
                    }
                    // Drops the trailing comma: "a","b", becomes "a","b".
                    if(ids.length()>0){
                        ids = ids.substring(0,ids.length()-1);
                    }
                    UpDatePremises();

                }else{ // 选择的房间list为空，需要重置
                    // Resetting ids keeps an earlier save's list from being sent again; the body
                    // then carries an empty array.
                    ids = "";
                    UpDatePremises();
                }
                break;
        }
    }

    /**
     * Sends ids for premisesId as the JSON body with userId, tokenId and premisesId in the query
     * string, so ids must be built first by onClick. Shows the progress dialog before sending;
     * both callbacks hide it again.
     */
    private void UpDatePremises(){
        if (!TextUtils.isEmpty(premisesId)) {
            showProcess();
            String url = Config.UPDATE_STAFF_FLOOR_ROOM_TYPE_LIST;
            RequestParams requestParams = HttpTools.getRequestParams();
            // AppConstants.USERINFO and TOKENINFO must be set before a save, since their getters
            // are called here.
            requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("premisesId", premisesId);
            // The body is raw JSON, so the content type is set by hand rather than left to form
            // encoding.
            requestParams.setHeader("Content-Type","application/json");

            // Example: ids "a","b" give {"ids": ["a","b"]} and empty ids give {"ids": []}.
            String sf = "{\"ids\": ["+ids+"]} ";

            try {
                // The utf-8 charset is one every Java runtime supports; if the catch ever ran, the
                // request would be sent without a body.
                StringEntity stringEntity = new StringEntity(sf,"utf-8");
                requestParams.setBodyEntity(stringEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String str = responseInfo.result.toString();
                                JSONObject jsonObject = new JSONObject(str);
                                // Only code 200 counts as success and closes the screen; any other
                                // code, or none, only hides the progress dialog and leaves the
                                // screen open with its selection.
                                if (jsonObject.has("code")){
                                    int code  = jsonObject.optInt("code");
                                    if (code == 200){ // 调用成功
                                        showCustomToast("提交成功");
                                        finish();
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
                            // On failure the selection is kept, so saving again resends the same
                            // rooms.
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("楼宇Id为空");
            return;
        }
    }

    /**
     * Expandable adapter with one group per entry of areaPremisesRoomCountLists and exactly one
     * child per group, the row holding that floor's two room lists. Group state is read from
     * pointsList at the same position.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return areaPremisesRoomCountLists.size();
        }

        @Override
        public FloorRoomCountList getGroup(int groupPosition) {
            return areaPremisesRoomCountLists.get(groupPosition);
        }

        /**
         * Returns null rather than throwing when pointsList has no entry for the position;
         * getGroupView checks for that null.
         */
        public FloorPoints getGroupPoints(int groupPosition){
            if(pointsList.size()>0 && groupPosition<pointsList.size()){
                return pointsList.get(groupPosition);
            }else {
                return null;
            }
        }

        /**
         * childPosition is ignored because each group has a single child: the floor's whole detail
         * bean. Returns null when the floor list is empty, the entry is null or it has no detail.
         */
        @Override
        public HouseManageFloorDetialBean getChild(int groupPosition, int childPosition) {
            HouseManageFloorDetialBean floorDetialBean = null;
            if(areaPremisesRoomCountLists.size() > 0 && areaPremisesRoomCountLists.get(groupPosition) != null){
                floorDetialBean = areaPremisesRoomCountLists.get(groupPosition).getApartmentFloorDetail();
            }
            if(floorDetialBean != null){
                return floorDetialBean;
            }else{
                return null;
            }
        }

        /**
         * Positions serve as ids, and hasStableIds reports them as stable, so the list treats the
         * same position as the same item across notifyDataSetChanged.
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
         * Fills the floor row and decides its checkbox. A floor with student count "0" and empty
         * count "0" shows the box checked and disabled. Otherwise main state 0 or 1 sets the box
         * directly, and any other state defers to ifShowCheck. Tapping the row itself expands or
         * collapses the floor.
         */
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View view, ViewGroup parent) {
            MainViewHolder holder;
            final FloorRoomCountList mainItem = getGroup(groupPosition);
            final FloorPoints floorPoints = getGroupPoints(groupPosition);

            if (view == null) {
                // Inflated against the parent without attaching; recycled rows reuse the holder
                // kept in the tag.
                view = LayoutInflater.from(context).inflate(R.layout.house_res_premises_list_item2, parent, false);
                holder = new MainViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (MainViewHolder) view.getTag();
            }

            if(mainItem != null){
                if(!TextUtils.isEmpty(mainItem.getFloorNum())){
                    // Example: floor number 3 shows as 3F; an empty floor number leaves the text
                    // the recycled row already had.
                    holder.flNum.setText(mainItem.getFloorNum() + "F");
                }
                holder.roomCount.setText("" + mainItem.getAllRoomCount());
                holder.hostelCount.setText(""+mainItem.getStudentRoomCount());
                holder.emptyCount.setText(""+mainItem.getEmptyRoomCount());

                // The counts are compared as strings, so both getters must return non-null values
                // here.
                if(mainItem.getStudentRoomCount().equals("0") && mainItem.getEmptyRoomCount().equals("0")){ // 设置CheckBox不能选中
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setEnabled(false);
                }else{
                    holder.checkBox.setEnabled(true);
                    if(floorPoints != null){
                        if(floorPoints.getMainState() == 0){ // 全部都是未选中，没有一个被选中的子项
                            holder.checkBox.setChecked(false);
                        }else if(floorPoints.getMainState() == 1){ // 全部都是选中状态
                            holder.checkBox.setChecked(true);
                        }else{
                            // ifShowCheck only updates the floor's main state and does not touch
                            // the box, so the box keeps its current checked value until a later
                            // redraw reads the new state.
                            ifShowCheck(mainItem,floorPoints,holder);
                        }
                    }

                    // A new listener on each bind captures this row's floor, its FloorPoints and
                    // its position.
                    holder.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // UIUtil.isFastDoubleClick filters rapid repeat taps before the
                            // progress dialog is shown.
                            if (UIUtil.isFastDoubleClick()){
                                return;
                            }
                            showProcess();
                            // State and updateRooms are changed on the main thread; the list is
                            // redrawn later through mHandler. While the main state is still -1, a
                            // click changes nothing and only triggers the refresh.
                            mHandler.post(new Runnable(){
                                @Override
                                public void run() {
                                    if(floorPoints != null){
                                        if(floorPoints.getMainState() == 0){ // 全部都是未选中，没有一个被选中的子项
                                            // 主楼层点击选中所有的公寓楼信息
                                            setMainPoints(mainItem,groupPosition,true);
                                        }else if(floorPoints.getMainState() == 1){ // 全部都是选中状态
                                            // 主楼层点击取消选中所有的公寓楼信息
                                            setMainPoints(mainItem,groupPosition,false);
                                        }
                                    }
                                    mHandler.sendEmptyMessageDelayed(100,500);
                                }
                            });
                        }
                    });
                }
            }
            // Set on each bind so the captured isExpanded and groupPosition belong to the current
            // bind: an expanded floor collapses when tapped, a collapsed one expands.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()){
                        return;
                    }
                    if(mainItem != null){
                        // Floors whose entry is null do not expand.
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });
            return view;
        }

        /**
         * Builds the single child row for a floor: a new ItemAdapter per side over that side's
         * rooms and the flag list from pointsList at bind time. A redraw builds new adapters,
         * which is how toggles reach the screen. A side with no rooms, or a floor with no detail,
         * clears that list's adapter so a recycled row shows no old rooms.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
            ViewHolder holder;
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.premises_config_list_child_item, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }

            HouseManageFloorDetialBean floorDetialBean = getChild(groupPosition,childPosition);
            holder = (ViewHolder) view.getTag();
            if(floorDetialBean != null){
                List<Room> leftRooms = floorDetialBean.getLeftRooms();
                List<Room> rightRooms = floorDetialBean.getRightRooms();
                FloorPoints points = getGroupPoints(groupPosition);
                // Relies on pointsList holding an entry for this group, as initTitle creates one
                // per floor.
                List<Integer> leftPoints = points.getLeftState();
                List<Integer> rightPoints = points.getRightState();
                if(leftRooms != null && leftRooms.size()>0){
                    // The last argument tells setChildPoints which side a click belongs to: 0
                    // left, 1 right.
                    ItemAdapter leftAdapter = new ItemAdapter(context,groupPosition,leftRooms,leftPoints,0);
                    holder.leftList.setAdapter(leftAdapter);
                } else {
                    holder.leftList.setAdapter(null);
                }
                if (rightRooms != null && rightRooms.size()>0){
                    ItemAdapter rightAdapter = new ItemAdapter(context,groupPosition,rightRooms,rightPoints,1);
                    holder.rightList.setAdapter(rightAdapter);
                } else {
                    holder.rightList.setAdapter(null);
                }
            }else{
                holder.leftList.setAdapter(null);
                holder.rightList.setAdapter(null);
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each floor has exactly one child row, holding both side lists.
            return 1;
        }

        class ViewHolder {
            @Bind(R.id.left_list)
            ListView leftList;
            @Bind(R.id.right_list)
            ListView rightList;

            /**
             * Binds through the generated holder binder; the holder is then kept in the row's tag.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        class MainViewHolder {
            @Bind(R.id.fl_num)
            TextView flNum;//楼层
            @Bind(R.id.room_count)
            TextView roomCount;// 公寓数量
            @Bind(R.id.hostel_count)
            TextView hostelCount;// 学生公寓数量
            @Bind(R.id.empty_count)
            TextView emptyCount;// 空置数量
            @Bind(R.id.checkbox)
            CheckBox checkBox;

            MainViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    // 设置主楼层的CheckBox状态
    private void setMainPoints(FloorRoomCountList countList,int groupPostion, boolean isCheck){
        // Runs on the main thread. Checking sets every entry on both sides to 1 and
        // adds each selectable non-student apartment (spaceType 1, ifShowChoice 1, type not 1).
        // Unchecking sets all entries to 0, including the student placeholders, and removes the
        // same rooms.
        FloorPoints point = pointsList.get(groupPostion);
        // Example: a floor whose left state is [0, 1, 0] becomes [1, 1, 1] when checked and [0, 0,
        // 0] when unchecked.
        if(isCheck){
            if(point != null){
                point.setMainState(1);
                List<Integer> leftState = point.getLeftState();
                List<Integer> rightState = point.getRightState();
                if(leftState != null){
                    Collections.replaceAll(leftState,0,1);
                    point.setLeftState(leftState);
                }
                if(rightState != null){
                    Collections.replaceAll(rightState,0,1);
                    point.setRightState(rightState);
                }

                // Rooms are chosen by their own fields, not by the flags, so a room with
                // ifShowChoice other than 1 is flagged 1 on check but not added to the set.
                if(countList != null && countList.getApartmentFloorDetail() != null){
                    if(countList.getApartmentFloorDetail().getLeftRooms() != null){
                        for(Room room : countList.getApartmentFloorDetail().getLeftRooms()){
                            if(room.getSpaceType() == 1 && room.getIfShowChoice() == 1 &&
                                    room.getType() != 1){ // 是公寓类型，可以选择，并且不是学生公寓
                                updateRooms.add(room);
                            }
                        }
                    }
                    if(countList.getApartmentFloorDetail().getRightRooms() != null){
                        for(Room room : countList.getApartmentFloorDetail().getRightRooms()){
                            if(room.getSpaceType() == 1 && room.getIfShowChoice() == 1
                                    && room.getType() != 1){
                                updateRooms.add(room);
                            }
                        }
                    }
                }
            }
        }else{
            if(point != null){
                point.setMainState(0);
                List<Integer> leftState = point.getLeftState();
                List<Integer> rightState = point.getRightState();
                if(leftState != null){
                    Collections.replaceAll(leftState,1,0);
                    point.setLeftState(leftState);
                }
                if(rightState != null){
                    Collections.replaceAll(rightState,1,0);
                    point.setRightState(rightState);
                }

                if(countList != null && countList.getApartmentFloorDetail() != null){
                    if(countList.getApartmentFloorDetail().getLeftRooms() != null){
                        for(Room room : countList.getApartmentFloorDetail().getLeftRooms()){
                            if(room.getSpaceType() == 1 && room.getIfShowChoice() == 1 &&
                                    room.getType() != 1){ // 是公寓类型，可以选择，并且不是学生公寓
                                updateRooms.remove(room);
                            }
                        }
                    }
                    if(countList.getApartmentFloorDetail().getRightRooms() != null){
                        for(Room room : countList.getApartmentFloorDetail().getRightRooms()){
                            if(room.getSpaceType() == 1 && room.getIfShowChoice() == 1
                                    && room.getType() != 1){
                                updateRooms.remove(room);
                            }
                        }
                    }
                }
            }
        }
        // Writes back the same object pointsList already holds at this index.
        pointsList.set(groupPostion,point);
    }

    // 展开 或 关闭指定的Item
    private void openPositionListViewChild(boolean isExpanded, int groupPosition) {
        // Collapses an open floor and expands a closed one, ignoring positions beyond the last
        // group.
        if (isExpanded) {
            if (groupPosition < adapter.getGroupCount()){
                houseResListview.collapseGroup(groupPosition);
            }
        } else {
            if (groupPosition < adapter.getGroupCount()){
                houseResListview.expandGroup(groupPosition);
            }
        }
    }

    // 展开所有的Item
    private void openListViewChild() {
        // Expands each floor in index order.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseResListview.expandGroup(i);
        }
    }

    // 判断主楼层的CheckBox是否应该选中
    private void ifShowCheck(FloorRoomCountList mainItem,FloorPoints point,MyAdapter.MainViewHolder holder){
        // Sets the floor's main state to 1 when every apartment on both sides is a student or
        // staff apartment, otherwise 0; rooms of other space types are not counted. Example: 4
        // apartments with 2 student, 1 staff and 1 plain give 4 against 3, so state 0. With no
        // detail or no rooms the state stays as it was, -1 on the first draw.
        HouseManageFloorDetialBean floorDetialBean = mainItem.getApartmentFloorDetail();
        if(floorDetialBean != null){
            List<Room> rooms = new ArrayList<>(); // 左右两侧的所有房间信息
            List<Room> leftRooms = floorDetialBean.getLeftRooms();
            List<Room> rightRooms = floorDetialBean.getRightRooms();
            if(leftRooms != null && leftRooms.size()>0){
                rooms.addAll(leftRooms);
            }
            if(rightRooms != null && rightRooms.size()>0){
                rooms.addAll(rightRooms);
            }
            if(rooms.size()>0){
                int allNum = 0; // 所有的公寓数量
                int studentNum = 0; // 所有的学生公寓数量
                int teacherNum = 0; // 所有的教工公寓数量
                Iterator iterator = rooms.iterator();
                while(iterator.hasNext()){
                    Room room = (Room) iterator.next();
                    if(room.getSpaceType() == 1){ // 是公寓
                        allNum =  allNum + 1;
                        if(room.getType() == 1){ // 学生公寓
                            studentNum = studentNum + 1;
                        }else if(room.getType() == 2) { // 教工公寓
                            teacherNum = teacherNum + 1;
                        }
                    }
                }
                if(allNum == (studentNum + teacherNum)){ // 学生公寓 和  教工公寓的数量和 等于 所有公寓数量
                    point.setMainState(1);
                }else{ // 学生公寓 和  教工公寓的数量和 不等于 所有公寓数量
                    point.setMainState(0);
                }
            }
        }
    }

    // 修改子楼层点击CheckBox选中状态
    private void setChildPoints(int groupPosition,int type,int childPosition,boolean isCheck){
        // With an empty pointsList nothing happens; otherwise groupPosition must be a valid index.
        // A type other than 0 or 1 changes no flag but still recomputes the floor state.
        if (pointsList.size() > 0) {
            FloorPoints points = pointsList.get(groupPosition);
            if (isCheck){ // 改变选中状态
                if(points != null){
                    if(type == 0){ // 左侧列表
                        List<Integer> leftState = points.getLeftState();
                        // An index at or past the end of the side's list is ignored, so no flag
                        // changes.
                        if(leftState != null && leftState.size()>0
                                && leftState.size()>childPosition){
                            leftState.set(childPosition,1);
                            points.setLeftState(leftState);
                        }
                    }else if(type == 1){
                        List<Integer> rightState = points.getRightState();
                        if(rightState != null && rightState.size()>0
                                && rightState.size()>childPosition){
                            rightState.set(childPosition,1);
                            points.setRightState(rightState);
                        }
                    }
                }
            }else{
                if(points != null){
                    if(type == 0){
                        List<Integer> leftState = points.getLeftState();
                        if(leftState != null && leftState.size()>0
                                && leftState.size()>childPosition){
                            leftState.set(childPosition,0);
                            points.setLeftState(leftState);
                        }
                    }else if(type == 1){
                        List<Integer> rightState = points.getRightState();
                        if(rightState != null && rightState.size()>0
                                && rightState.size()>childPosition){
                            rightState.set(childPosition,0);
                            points.setRightState(rightState);
                        }
                    }
                }
            }

            // 然后判断是否需要更改主楼层的CheckBox状态
            List<Integer> pointStates = new ArrayList<>(); // 一行中存在的所有状态
            List<Integer> leftState = points.getLeftState(); // 左侧列表的状态
            // Every non-empty side joins the check, whatever row was tapped.
            if(leftState != null && leftState.size() > 0){
                pointStates.addAll(leftState);
            }
            List<Integer> rightState = points.getRightState(); // 右侧列表的状态
            if(rightState != null && rightState.size() > 0){
                pointStates.addAll(rightState);
            }
            if(pointStates.size() > 0){
                // Compares each flag with the first one; next is unboxed for the comparison with
                // the int element.
                int element = pointStates.get(0);
                Iterator iterator = pointStates.iterator();
                boolean isEqual = true;
                while (iterator.hasNext()){
                    Integer next = (Integer) iterator.next();
                    if(next != element){
                        isEqual = false;
                        break;
                    }
                }
                // Only all ones gives 1; all zeros and a mix both give 0. Example: left [1, 1] and
                // right [1] give 1, while left [1, 0] gives 0.
                if(element == 1 && isEqual){ // 全是选中状态
                    points.setMainState(1);
                }else if(element == 0 && isEqual){ // 全是未选中状态
                    points.setMainState(0);
                }else{ // 中间状态
                    points.setMainState(0);
                }
            }
            pointsList.set(groupPosition, points);
        }
    }

    /**
     * Lists the rooms of one side of one floor. list and points run in parallel: points.get(i) is
     * the flag of list.get(i). A click changes the flag and updateRooms and relies on message 100
     * to redraw.
     */
    class ItemAdapter extends BaseAdapter {
        private Context context;
        private List<Room> list;
        private List<Integer> points;
        private int type; // 0-左侧的CheckBox状态,1-右侧的CheckBox状态
        /**
         * Floor index into pointsList, passed on to setChildPoints.
         */
        private int groupPosition;

        public ItemAdapter(Context context, int groupPosition,List<Room> list,
                           List<Integer> points, int type) {
            this.context = context;
            this.list = list;
            this.points = points;
            this.type = type;
            this.groupPosition = groupPosition;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Room getItem(int position) {
            return list.get(position);
        }

        /**
         * Returns -1 when this side has no flag list; the box then shows unchecked and a click
         * changes nothing.
         */
        public int getPoints(int position) {
            if (points != null) {
                return points.get(position);
            } else {
                return -1;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Apartments (spaceType 1) use the normal cell: type 1 rooms hide the checkbox, staff and
         * other apartments show it. Other spaces use the special cell with name and icon and no
         * checkbox.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.staff_premises_config_lv_child_item_item, parent, false);
                view.setTag(new ViewHolder(view));
            }

            final ViewHolder holder = (ViewHolder) view.getTag();
            final Room item = getItem(position);
            if(item != null){
                if(item.getSpaceType() == 1){ // 是公寓
                    holder.itemNormalLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setVisibility(View.GONE);
                    if(item.getType() == 1){ // 学生公寓
                        holder.checkBox.setVisibility(View.GONE);
                        holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                        holder.itemNum.setTextColor(0xff2070c4);
                        if(!TextUtils.isEmpty(item.getRoomNum())){
                            holder.itemNum.setText(item.getRoomNum());
                        }else{
                            holder.itemNum.setText("");
                        }
                        holder.itemType.setTextColor(0xff2070c4);
                        holder.itemType.setText("学生公寓");
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_disable_bg_shape);
                    }else if(item.getType() == 2){ // 教工公寓
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                        holder.itemNum.setTextColor(0xff2070c4);
                        if(!TextUtils.isEmpty(item.getRoomNum())){
                            holder.itemNum.setText(item.getRoomNum());
                        }else{
                            holder.itemNum.setText("");
                        }
                        holder.itemType.setTextColor(0xff2070c4);
                        holder.itemType.setText("教工公寓");
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);
                    }else{ // 普通公寓
                        holder.checkBox.setVisibility(View.VISIBLE);
                        // For other apartments, an empty room number or type name leaves the
                        // recycled cell's old text and style.
                        if(!TextUtils.isEmpty(item.getRoomNum())){
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_shape);
                            holder.itemNum.setText(item.getRoomNum());
                            holder.itemNum.setTextColor(0xffffffff);
                        }
                        if(!TextUtils.isEmpty(item.getSpaceTypeName())){
                            holder.itemType.setTextColor(0xff2070c4);
                            holder.itemType.setText(item.getSpaceTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    }
                }else{ // 不是公寓
                    holder.checkBox.setVisibility(View.GONE);
                    holder.itemNormalLayout.setVisibility(View.GONE);
                    holder.itemSpecialLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                    if(!TextUtils.isEmpty(item.getSpaceTypeName())){
                        holder.itemSpecialName.setText(item.getSpaceTypeName());
                    }
                    DisplayImg.displayImage(item.getSpaceIcon(),holder.itemSpecialImg);
                }
            }else{
                holder.checkBox.setVisibility(View.GONE);
            }
            // The box follows the flag whether or not it is visible; -1 shows unchecked.
            if (getPoints(position) == 0) {
                holder.checkBox.setChecked(false);
            } else if (getPoints(position) == 1) {
                holder.checkBox.setChecked(true);
            } else { // 房间无CheckBox显示
                holder.checkBox.setChecked(false);
            }

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    showProcess();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is read when the Runnable runs, so an earlier queued toggle
                            // is already applied; a flag that is neither 0 nor 1 changes nothing.
                            if (getPoints(position) == 0) { // 改为选中状态
                                // The box changes at once, while the label and the rest of the
                                // list wait for message 100.
                                holder.checkBox.setChecked(true);
                                // 子项点击选中
                                updateRooms.add(item);
                                setChildPoints(groupPosition,type,position,true);
                            } else if (getPoints(position) == 1) { // 改成未选中状态
                                holder.checkBox.setChecked(false);
                                // 子项点击取消选中
                                updateRooms.remove(item);
                                setChildPoints(groupPosition,type,position,false);
                            }
                            mHandler.sendEmptyMessageDelayed(100,500);
                        }
                    });
                }
            });

            return view;
        }

        class ViewHolder {
            @Bind(R.id.item_num)
            TextView itemNum; // 房间号
            @Bind(R.id.item_type)
            TextView itemType; // 房间类别
            @Bind(R.id.item_normal_layout)
            RelativeLayout itemNormalLayout; // 公寓房间布局
            @Bind(R.id.item_special_img)
            ImageView itemSpecialImg; // 房间特殊类型 时显示的 图标
            @Bind(R.id.item_special_name)
            TextView itemSpecialName;
            @Bind(R.id.item_special_layout)
            RelativeLayout itemSpecialLayout; // 房间特殊类型 时显示的 图标布局
            @Bind(R.id.checkbox)
            CheckBox checkBox;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

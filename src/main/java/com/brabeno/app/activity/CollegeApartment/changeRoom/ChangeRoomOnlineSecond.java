/*
 * Lets a student pick a new bed on one floor during a room change. It loads the floor's rooms from
 * the server, splits them into a left and a right column, and draws each room as a card, with a
 * grid of bed cells where the room has beds. getCanChoiceRoom fills the two room lists that the
 * two MyAdapter instances render; each card builds a GridVeiwAdapter whose cells read and write
 * the shared selection fields and the layoutList of highlighted cells. The columns scroll together
 * through paired listeners, and the title action forwards the chosen bed to
 * ChangeRoomRequestThing.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomImage;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomStudent;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomRequestThing;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeRoomOnlineSecond extends NormalActivity{
	
    /**
     * Filled by ButterKnife.bind in onCreate. These fields stay package-private because the
     * generated binder in the same package assigns them directly.
     */
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.left_button)
    ImageButton leftButton;
	@Bind(R.id.left_list)
	RecyclerView leftList;
	@Bind(R.id.right_list)
	RecyclerView rightList;
	@Bind(R.id.middle_direction)
	TextView middleDirection;
	@Bind(R.id.floor_direction_layout)
	LinearLayout floorDirectionLayout;
	@Bind(R.id.data_layout)
	LinearLayout dataLayout;
	@Bind(R.id.loading_tips)
	TextView loadingTips;
	@Bind(R.id.left_scroll_view)
	NestedScrollView leftScrollView;
	@Bind(R.id.right_scroll_view)
	NestedScrollView rightScrollView;
    /**
     * Last floor detail parsed in getCanChoiceRoom; its left and right room lists are copied into
     * the two lists below.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    //左边显示的列表的数据
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    //右边显示的列表的数据
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    /**
     * Handed to the matching adapter; getRoomPoints reads one entry per room row from it.
     */
    private List<SparseBooleanArray> leftSparseBooleanArrays = new ArrayList<>();
    private List<SparseBooleanArray> rightSparseBooleanArrays = new ArrayList<>();
    private MyAdapter leftAdapter;
    private MyAdapter rightAdapter;
    /**
     * Row index of the room holding the chosen bed, within the list named by selectType; -1 when
     * nothing is chosen.
     */
    private int selectGroupPosition  = -1;
    /**
     * Index of the chosen bed inside that room's grid; -1 when nothing is chosen. Together with
     * selectType and selectGroupPosition it lets getView redraw the highlight whenever the grids
     * are rebuilt.
     */
    private int selectChildPosition  = -1;
    /**
     * 保存选择状态的下标,首先要固定住外层的选择
     * 0 代表的是左边的
     * 1 代表的是右边的
     */
    private int selectType = -1;
    /**
     * Bed cells that were drawn as selected or just tapped. selectBed keeps only the last entry
     * highlighted, and removeBed resets every entry. The same cell can appear more than once,
     * because getView adds a holder each time it redraws a selected cell.
     */
    private List<GridVeiwAdapter.ViewHolder> layoutList = new ArrayList<>();
    /**
     * Bed and room that will be submitted. Both stay null until a tap reaches selectBed, and
     * onClick refuses to continue while selectBed is null.
     */
    private BedList selectBed;
    private Room selectRoom;
    /**
     * Sent along with the new choice by onClick and lockSaveSelcetBed.
     */
    private BedList oldSelectBed;
    private Room oldSelectRoom;
    /**
     * Student whose room is being changed. getChangeRoom().getBeforeBedId() marks the bed the
     * student has now; getView draws that bed as selected, and a tap on it clears the selection.
     */
    private ChangeRoomStudent choiceRoomStudent;
    /**
     * Floor chosen on the previous screen. Its floorId and orgId narrow the room query, and the
     * object is passed on when submitting.
     */
    private CanChoiceFloorAndBedCount canChoiceFloor;
    /**
     * Read from the intent with a default of 1 and only forwarded to the next screen.
     */
    private int ifOpenReserveGoods;
    private String areaPremisesName;
    private String premisesId;

    /**
     * Reads the extras, sets up views and adapters, then starts the room request. initViews has to
     * run before getCanChoiceRoom because the request callback calls notifyDataSetChanged on the
     * adapters that initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_room_online_second_layout);
        // Must run before any use of the @Bind fields below; until then they are null.
        ButterKnife.bind(this);
        // getSerializableExtra returns null for a missing key, so both objects may be null;
        // getCanChoiceRoom and getView check for that.
        choiceRoomStudent = (ChangeRoomStudent)getIntent().getSerializableExtra("choiceRoomStudent");
        canChoiceFloor = (CanChoiceFloorAndBedCount)getIntent().getSerializableExtra("item");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods",1);
        areaPremisesName  = getIntent().getStringExtra("name");
        premisesId  = getIntent().getStringExtra("premisesId");
        // Both clicks are handled by this activity's onClick override.
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        initViews();
        getCanChoiceRoom();
    }

    /**
     * Starts in the loading state: the data area stays hidden and the tip stays shown until a
     * response with rooms on either side arrives. Each column gets its own MyAdapter over its own
     * list. Type 0 is left and 1 is right, and the bed cells use this type to tell the sides
     * apart.
     */
    private void initViews() {
        layoutList.clear();
        dataLayout.setVisibility(View.GONE);
        loadingTips.setVisibility(View.VISIBLE);
        leftList.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new MyAdapter(leftRoomsBeanList,leftSparseBooleanArrays,0);
        // Adds 8 pixels below each room and above the first one; see SpacesItemDecoration.
        leftList.addItemDecoration(new SpacesItemDecoration(8));
        leftList.setAdapter(leftAdapter);
        rightList.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new MyAdapter(rightRoomsBeanList,rightSparseBooleanArrays,1);
        rightList.addItemDecoration(new SpacesItemDecoration(8));
        rightList.setAdapter(rightAdapter);
        setSyncScrollListener();
    }



    /**
     * Keeps the two columns at the same vertical offset. The NestedScrollViews mirror each other
     * with scrollTo; a scrollTo to the offset a view already has neither moves it nor reports a
     * change, so the pair does not bounce. The RecyclerViews instead forward scroll deltas through
     * mLayerOSL and mRoomOSL, attached only while a touch on that list is in progress.
     */
    private void setSyncScrollListener(){
        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX,
                                       int scrollY, int oldScrollX, int oldScrollY) {
                rightScrollView.scrollTo(scrollX, scrollY);
            }
        });

        rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX,
                                       int scrollY, int oldScrollX, int oldScrollY) {
                leftScrollView.scrollTo(scrollX, scrollY);
            }
        });


        leftList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;


            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Touches are passed to onTouchEvent only while this list is idle. Returning false
                // leaves the gesture to the RecyclerView itself, so onTouchEvent is reached only
                // through this manual call.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    this.onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                if (action == (MotionEvent.ACTION_DOWN)) {
                    // Forwarding starts only if the other list is idle, so the two lists do not
                    // forward to each other at once. If both listeners were attached, each
                    // scrollBy would be echoed back to the list that caused it.
                    if (rightList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        mLastY = rv.getScrollY();
                        rv.addOnScrollListener(mLayerOSL);
                    }
                } else if (action == (MotionEvent.ACTION_UP)) {
                    // When getScrollY still equals the value saved on ACTION_DOWN, the listener is
                    // detached on release. Otherwise MyOnScrollListener detaches itself once
                    // scrolling goes idle.
                    if (rv.getScrollY() == mLastY) {
                        rv.removeOnScrollListener(mLayerOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });


        rightList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;


            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    this.onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                if (action == (MotionEvent.ACTION_DOWN)) {
                    // Mirror of the left list's handling: it forwards to leftList through
                    // mRoomOSL, and only when leftList is idle.
                    if (leftList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        mLastY = rv.getScrollY();
                        rv.addOnScrollListener(mRoomOSL);
                    }
                } else if (action == (MotionEvent.ACTION_UP)) {
                    if (rv.getScrollY() == mLastY) {
                        rv.removeOnScrollListener(mRoomOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }


    /**
     * Attached to leftList during its touch; replays each scroll step on rightList with the same
     * dx and dy.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            rightList.scrollBy(dx, dy);
        }
    };
    /**
     * Attached to rightList during its touch; replays each scroll step on leftList.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            leftList.scrollBy(dx, dy);
        }
    };


    /**
     * Detaches itself when its list settles to idle. Forwarding therefore lasts for one drag or
     * fling, and the next touch attaches it again.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE){
                recyclerView.removeOnScrollListener((this));
            }
        }
    }

    /**
     * Back closes the screen and the title action submits. Submitting needs selectBed, which only
     * a tap on a free bed sets; the student's current bed being drawn as selected is not enough.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton){
            finish();
        }else if (v == rightText){
            if (selectBed == null){
                showCustomToast("请选择一个床位");
                return;
            }
            Intent intent = new Intent(ChangeRoomOnlineSecond.this, ChangeRoomRequestThing.class);
            intent.putExtra("ifOpenReserveGoods",ifOpenReserveGoods);
            intent.putExtra("areaPremisesName",areaPremisesName);
            intent.putExtra("canChoiceFloor",canChoiceFloor);
            intent.putExtra("selectRoom",selectRoom);
            intent.putExtra("selectBed",selectBed);
            intent.putExtra("oldSelectRoom",oldSelectRoom);
            intent.putExtra("oldSelectBed",oldSelectBed);
            intent.putExtra("premisesId",premisesId);
            intent.putExtra("collegeId", AppConstants.indexCollegeId);
            // 1101 is the request code that onActivityResult checks for the 1102 result.
            startActivityForResult(intent,1101);
        }
    }

    /**
     * 更新所选床位的锁定状态，ifAirLock 为 "1" 时成功后进入预约页
     */
    private void lockSaveSelcetBed(final String ifAirLock){
        // Sends a PUT with the chosen bed id and the ifAirLock flag. selectBed must be non-null,
        // because its id is read while building the request.
        showProcess();
        String url = Config.PUT_UPDATE_IF_AIR_LOCK;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("bedId", selectBed.getId());
        params.addQueryStringParameter("ifAirLock", ifAirLock);
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Success needs code 200. The body is read as the order id and passed on only
                    // when ifAirLock is "1"; any other flag value just closes the progress
                    // indicator.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200){
                        String orderId = jsonObject.getString("body");
                        if (ifAirLock.equals("1")){
                            Intent intent = new Intent(ChangeRoomOnlineSecond.this, SelectRoomRequestThing.class);
                            intent.putExtra("ifOpenReserveGoods",ifOpenReserveGoods);
                            intent.putExtra("areaPremisesName",areaPremisesName);
                            intent.putExtra("canChoiceFloor",canChoiceFloor);
                            intent.putExtra("selectRoom",selectRoom);
                            intent.putExtra("selectBed",selectBed);
                            intent.putExtra("oldSelectRoom",oldSelectRoom);
                            intent.putExtra("oldSelectBed",oldSelectBed);
                            intent.putExtra("premisesId",premisesId);
                            intent.putExtra("collegeId", AppConstants.indexCollegeId);
                            intent.putExtra("orderId", orderId);
                            startActivityForResult(intent,1101);
                        }
                    }else if (jsonObject.has("code") && jsonObject.has("message")){
                        showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                    }else{
                        showCustomToast("操作失败，稍后请重试");
                    }
                    // Reached after every branch above. A JSONException, for example a 200
                    // response without body, skips this line, and the catch closes the progress
                    // indicator instead.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作数据失败");
            }
        });
    }

    /**
     * Shared by both columns. list is the activity's own room list, so refilling it in place and
     * calling notifyDataSetChanged redraws the rows. type (0 left, 1 right) is handed to every bed
     * grid so the cells know which column they belong to.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        List<Room> list;
        List<SparseBooleanArray> sparseBooleanArrayList;
        private int type;
        //左边是0，右边是1
        private GridVeiwAdapter gridVeiwAdapter;

        public MyAdapter(List<Room> list, List<SparseBooleanArray> sparseBooleanArrayList, int type){
            this.sparseBooleanArrayList = sparseBooleanArrayList;
            this.list = list;
            this.type = type;
        }

        /**
         * Returns null when the list is null or empty; otherwise position must be a valid index,
         * or get throws.
         */
        public SparseBooleanArray getRoomPoints(int position){
            SparseBooleanArray sparseBooleanArray = null;
            if (sparseBooleanArrayList != null && sparseBooleanArrayList.size() > 0){
                sparseBooleanArray = sparseBooleanArrayList.get(position);
            }
            return sparseBooleanArray;
        }

        /**
         * Replaces the list reference, unlike the room data, which is changed in place, and then
         * redraws every row.
         */
        public void setSparseBooleanArrayList(List<SparseBooleanArray> sparseBooleanArrayList) {
            this.sparseBooleanArrayList = sparseBooleanArrayList;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_room_second_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        /**
         * 左右两个列表共用此适配器，用 type 区分点击属于哪一边
         * @param holder
         * @param position
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A holder marked not recyclable is not put back in the pool for another position, so
            // the bed grid and listeners built below stay with this room's row.
            holder.setIsRecyclable(false);
            final Room item = list.get(position);
            if (item != null){
                // The row itself does nothing on a tap; bed selection is handled by the grid
                // cells.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                MeasureView.domeasureView(holder.itemView,item.getRatio());
                if (!TextUtils.isEmpty(item.getRoomNum())){
                    holder.room_num.setText(item.getRoomNum());
                }
                // spaceType 1 is a room drawn with the card layout. Any other value is drawn as a
                // plain space with its own name and icon.
                if (item.getSpaceType() == 1){
                    holder.room_title_layout.setVisibility(View.VISIBLE);
                    holder.direction_tip.setVisibility(View.VISIBLE);
                    holder.bed_list_layout.setVisibility(View.VISIBLE);
                    holder.other_type_layout.setVisibility(View.GONE);
                    // The left column places the direction tip at the row's right edge, and the
                    // right column places it at the left edge. The bed area background is mirrored
                    // the same way.
                    if (type == 0){
                        holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        holder.direction_tip.setLayoutParams(layoutParams);
                        holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);
                    }else if (type == 1){
                        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        holder.direction_tip.setLayoutParams(layoutParams);
                        holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                        holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
                    }
                    // ifAir 0 hides room_kongtiao and 1 shows it; any other value leaves it as
                    // inflated.
                    if (item.getIfAir() == 0){
                        holder.room_kongtiao.setVisibility(View.GONE);
                    }else if (item.getIfAir() == 1){
                        holder.room_kongtiao.setVisibility(View.VISIBLE);
                    }
                    holder.can_not_select_layout.setVisibility(View.GONE);
                    // type 1 marks a selectable room, and its beds go into a GridVeiwAdapter. A
                    // selectable room with no beds is shown as an empty room. Any other type greys
                    // the card, labels it not selectable and shows no bed grid.
                    if (item.getType() == 1){
                        holder.bed_gridview.setVisibility(View.VISIBLE);
                        holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                        List<BedList> bedEntities  = item.getBedList();
                        if (bedEntities != null && bedEntities.size() > 0){
                            // position and type let each cell compare itself with
                            // selectGroupPosition and selectType. The holder is passed so the grid
                            // can read the row's measured height when sizing cells.
                            gridVeiwAdapter = new GridVeiwAdapter(ChangeRoomOnlineSecond.this,bedEntities,holder,item.getRatio(),null,position,type,item);
                            holder.bed_gridview.setAdapter(gridVeiwAdapter);
                        }else {
                            // With no beds the card switches to the other-type layout labelled as
                            // an empty room, while the area is still shown below.
                            holder.direction_tip.setVisibility(View.GONE);
                            holder.bed_list_layout.setVisibility(View.GONE);
                            holder.bed_gridview.setVisibility(View.GONE);
                            holder.can_not_select_layout.setVisibility(View.GONE);
                            holder.other_type_layout.setVisibility(View.VISIBLE);
                            holder.other_type_text.setText("空房");
                            //空房
                            holder.other_type_img.setImageResource(R.drawable.house_manage_floor_item_kongfang);
                        }
                        holder.room_area.setVisibility(View.VISIBLE);
                        holder.room_area.setText(item.getArea()+"㎡");
                    }else{
                        holder.direction_tip.setVisibility(View.GONE);
                        holder.bed_list_layout.setVisibility(View.GONE);
                        holder.room_area.setVisibility(View.VISIBLE);
                        holder.room_area.setText(item.getArea()+"㎡");
                        holder.bed_gridview.setVisibility(View.GONE);
                        holder.can_not_select_layout.setVisibility(View.VISIBLE);
                        holder.can_not_select.setText("不可选择");
                        holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                    }
                }else{
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.bed_list_layout.setVisibility(View.GONE);
                    holder.room_title_layout.setVisibility(View.GONE);
                    holder.bed_gridview.setVisibility(View.GONE);
                    holder.other_type_layout.setVisibility(View.VISIBLE);
                    holder.can_not_select_layout.setVisibility(View.GONE);
                    holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                    // An empty space name leaves the text the view already had.
                    if (!TextUtils.isEmpty(item.getSpaceTypeName())){
                        holder.other_type_text.setText(item.getSpaceTypeName());
                    }
                    DisplayImg.displayImage(item.getSpaceIcon(),holder.other_type_img);
                }
                MeasureView.domeasureView(holder.itemView,item.getRatio());
                // Collects the room's own images followed by its public images and converts each
                // image's small and large sizes into one ImageContainer. It then opens the image
                // viewer with that list; if the list is empty it only shows a toast.
                holder.room_tuju.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ImageContainer> picList = new ArrayList<>();
                        List<RoomImage> roomImageBeanList = item.getRoomImageList();
                        List<RoomImage> roomPublicImageBeanList = item.getRoomPublicImageList();
                        List<RoomImage> roomImages = new ArrayList<>();
                        if (roomImageBeanList != null && roomImageBeanList.size() > 0){
                            roomImages.addAll(roomImageBeanList);
                        }
                        if (roomPublicImageBeanList != null && roomPublicImageBeanList.size() > 0){
                            roomImages.addAll(roomPublicImageBeanList);
                        }

                        if (roomImages.size() > 0){

                            for (RoomImage roomImage : roomImages){
                                List<RoomImage.ImageBean> imageBeanList = roomImage.getImage();
                                if (imageBeanList != null && imageBeanList.size() > 0){
                                    for (RoomImage.ImageBean imageBean: imageBeanList) {
                                        ImageContainer imageContainer = new ImageContainer();
                                        RoomImage.ImageBean.SmallBean smallBean = imageBean.getSmall();
                                        RoomImage.ImageBean.SmallBean largeBean = imageBean.getLarge();
                                        ImageDetail smallImageDetail = new ImageDetail();
                                        ImageDetail largeImageDetail = new ImageDetail();
                                        // A size is put on the container only when present. Text
                                        // fields are copied only when non-empty, and width and
                                        // height are stored as strings, so a width of 640 becomes
                                        // "640".
                                        if (largeBean != null){
                                            if (!TextUtils.isEmpty(  largeBean.getUrl())){
                                                largeImageDetail.setUrl(largeBean.getUrl());
                                            }
                                            if (!TextUtils.isEmpty(largeBean.getCreateTime())){
                                                largeImageDetail.setCreateTime(largeBean.getCreateTime());
                                            }
                                            largeImageDetail.setId(largeBean.getId());
                                            if (!TextUtils.isEmpty(largeBean.getDescription())){
                                                largeImageDetail.setDescription(largeBean.getDescription());
                                            }
                                            largeImageDetail.setHeight(largeBean.getHeight()+"");
                                            if (!TextUtils.isEmpty(largeBean.getUserId())){
                                                largeImageDetail.setUserId(largeBean.getUserId());
                                            }
                                            largeImageDetail.setWidth(largeBean.getWidth()+"");
                                            largeImageDetail.setType(largeBean.getType());
                                            imageContainer.setLarge(largeImageDetail);
                                        }

                                        if (smallBean != null){
                                            if (!TextUtils.isEmpty( smallBean.getUrl())){
                                                smallImageDetail.setUrl(smallBean.getUrl());
                                            }
                                            if (!TextUtils.isEmpty(smallBean.getCreateTime())){
                                                smallImageDetail.setCreateTime(smallBean.getCreateTime());
                                            }
                                            smallImageDetail.setId(smallBean.getId());
                                            if (!TextUtils.isEmpty(smallBean.getDescription())){
                                                smallImageDetail.setDescription(smallBean.getDescription());
                                            }
                                            smallImageDetail.setHeight(smallBean.getHeight()+"");
                                            if (!TextUtils.isEmpty(smallBean.getUserId())){
                                                smallImageDetail.setUserId(smallBean.getUserId());
                                            }
                                            smallImageDetail.setWidth(smallBean.getWidth()+"");
                                            smallImageDetail.setType(smallBean.getType());
                                            imageContainer.setSmall(smallImageDetail);
                                        }
                                        picList.add(imageContainer);
                                    }
                                }
                            }
                        }
                        if (picList.size() > 0 ){
                            // picList is an ArrayList, which is Serializable, so the whole list
                            // can travel as one extra.
                            Intent intent = new Intent(ChangeRoomOnlineSecond.this.context, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("images", (Serializable) picList);
                            startActivity(intent);
                        }else{
                            showCustomToast("房间暂无图片");
                        }

                    }
                });


            }
        }

        @Override
        public int getItemCount() {
            // list is never null here because both adapters are built over the activity's
            // initialized lists.
            return list.size();
        }
    }

    /**
     * Clears the whole selection and resets every cell in layoutList to the unselected drawable.
     * The cell just tapped was added to layoutList before this runs, so it is reset too.
     * layoutList keeps its entries afterwards.
     */
    private void removeBed(int selectType, BedList bed,int i,int j,GridVeiwAdapter gridVeiwAdapter){

        selectBed = null;
        selectRoom = null;
        selectGroupPosition = -1;
        selectChildPosition = -1;
        this.selectType = -1;

        if (layoutList.size() > 0){
            for (int k = 0; k < layoutList.size(); k++){
                GridVeiwAdapter.ViewHolder viewHolder = layoutList.get(k);
                viewHolder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_no_select_bed);
            }
        }
    }

    /**
     * Records the tapped bed and its room, then fixes the highlight. The last entry of layoutList
     * is the cell the tap just added, so it gets the selected drawable and every earlier entry
     * gets the unselected one: [A, B, C] resets A and B, highlights C and leaves the list as [C].
     * A selectType other than 0 or 1 sets selectBed but leaves the room and positions unchanged.
     */
    private void selectBed(int selectType,BedList bed,int i,int j){

        selectBed = bed;
        if (selectType == 0){
            //左边
            selectRoom = leftRoomsBeanList.get(i);
            selectGroupPosition = i;
            selectChildPosition = j;
            this.selectType = selectType;
        }else if (selectType == 1){
            //右边
            selectRoom = rightRoomsBeanList.get(i);
            selectGroupPosition = i;
            selectChildPosition = j;
            this.selectType = selectType;
        }

        if (layoutList.size() > 0){
            List<GridVeiwAdapter.ViewHolder> viewHolders = new ArrayList<>();
            for (int k = 0; k < layoutList.size(); k++){
                GridVeiwAdapter.ViewHolder viewHolder = layoutList.get(k);
                // Clearing inside the loop does no harm because this is the last index, so the
                // loop ends right after.
                if (k == layoutList.size() - 1){
                    viewHolder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_select);
                    viewHolders.add(viewHolder);
                    layoutList.clear();
                    layoutList.addAll(viewHolders);
                }else{
                    viewHolder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_no_select_bed);
                }
            }
        }

    }


    /**
     * 获取可选楼栋楼层详情 调换寝室专用接口
     */
    private void getCanChoiceRoom(){
        showProcess();
        String url = Config.GET_CHOICE_ROOM_CHANGE_ROOM;
        RequestParams params  =HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        // floorId and orgId are sent only when the previous screen supplied a floor; otherwise the
        // request goes out without them.
        if (canChoiceFloor != null){
            params.addQueryStringParameter("floorId",canChoiceFloor.getFloorId());
            params.addQueryStringParameter("orgId",canChoiceFloor.getOrgId());
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 with a body fills the columns. Code 200 without a body shows a
                    // no-more-data toast, and any other code shows the code and message when both
                    // are present.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200){
                        if (jsonObject.has("body")){
                            JSONObject jsonBody = jsonObject.getJSONObject("body");
                            houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(jsonBody.toString(),HouseManageFloorDetialBean.class);

                            if (houseManageFloorDetialBean != null){
                                if (!TextUtils.isEmpty(houseManageFloorDetialBean.getFloorPosition())){
                                    middleDirection.setText(houseManageFloorDetialBean.getFloorPosition());
                                }else{
                                    middleDirection.setText("");
                                }
                                // Cells collected for the previous data no longer match the rows
                                // about to be redrawn.
                                layoutList.clear();
                                // Each side is replaced only when the response has rooms for it,
                                // so an empty or missing side keeps its earlier rooms. The data
                                // area becomes visible once either side has rooms, and a floor
                                // with none on both sides keeps the loading tip.
                                if (houseManageFloorDetialBean.getLeftRooms() != null && houseManageFloorDetialBean.getLeftRooms().size() > 0){
                                    leftRoomsBeanList.clear();
                                    leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                    leftAdapter.notifyDataSetChanged();
                                    dataLayout.setVisibility(View.VISIBLE);
                                    loadingTips.setVisibility(View.GONE);
                                }
                                if (houseManageFloorDetialBean.getRightRooms() != null && houseManageFloorDetialBean.getRightRooms().size() > 0){
                                    rightRoomsBeanList.clear();
                                    rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                    rightAdapter.notifyDataSetChanged();
                                    dataLayout.setVisibility(View.VISIBLE);
                                    loadingTips.setVisibility(View.GONE);
                                }
                                stopProcess();
                            }
                        }else {
                            stopProcess();
                            showCustomToast("没有更多数据了");
                        }
                    }else{
                        if (jsonObject.has("code") && jsonObject.has("message")){
                            showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                        }else{
                            showCustomToast("发送失败，稍后请重试");
                        }
                        stopProcess();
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
     * Renders the bed cells of one room. groupPosition (the room's row), type (the column) and the
     * bed index identify a cell. getView compares them with the activity's selection fields to
     * draw the highlight, and the click handler passes them to selectBed or removeBed.
     */
    class GridVeiwAdapter extends BaseAdapter {

        private List<BedList> bedListBeen;
        private Context context;
        private ChangeRoomOnlineSecond.ViewHolder myViewHolder;
        private int groupPosition;
        private int type;
        private Room room;
        private double Ratio = 1;//房间缩放比

        /**
         * A Ratio of 0 keeps the default of 1.
         */
        public GridVeiwAdapter(Context context, List<BedList> bedListBeen, ChangeRoomOnlineSecond.ViewHolder myViewHolder,double Ratio,SparseBooleanArray sparseBooleanArray,int groupPosition, int type,Room room) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.myViewHolder = myViewHolder;
            this.groupPosition = groupPosition;
            this.type = type;
            this.room = room;
            if (Ratio != 0) {
                this.Ratio = Ratio;
            }
        }

        /**
         * A null bed list counts as zero cells.
         */
        @Override
        public int getCount() {
            if (bedListBeen != null) {
                return bedListBeen.size();
            } else {
                return 0;
            }
        }

        /**
         * Null only when the list is null or empty; getView then skips all bed content for that
         * cell.
         */
        @Override
        public BedList getItem(int i) {
            if (bedListBeen != null && bedListBeen.size() > 0) {
                return bedListBeen.get(i);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // The GridView hands back earlier cell views, and the ViewHolder stored in the tag
            // spares the lookups on reuse.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.select_room_online_gridview_item, null);
                view.setTag(new ViewHolder(view));
            }
            final BedList bed = getItem(i);
            final ViewHolder holder = (ViewHolder) view.getTag();
            // The cell size comes from the room row's measured height minus 59dp, divided by the
            // number of rows of two cells. With 282px left and 5 beds, ceil(5/2) = 3 rows, and 282
            // / 3 = 94 pixels minus 1dp per cell.
            int height = myViewHolder.itemView.getMeasuredHeight() - DisplayUtil.dip2px(context, 59);
            int width = height / ((int) Math.ceil((double) getCount() / 2)) - DisplayUtil.dip2px(context, 1);
            holder.check_box.setVisibility(View.GONE);
            if (bed != null){
                final OrganStudentBean organStudentBean;
                if (bed.getBedStudent() != null && bed.getBedStudent().getOrganStudentBean() != null){
                    organStudentBean  = bed.getBedStudent().getOrganStudentBean();
                }else{
                    organStudentBean = null;
                }
                if (!TextUtils.isEmpty(bed.getBedNum())){
                    holder.tips.setText(bed.getBedNum());
                }
                // Builds the label from the bed kind and its position. For example, upAndDown 2
                // with position 2 gives "下铺 靠窗", and position 1 adds nothing. When both codes are
                // unknown the label is empty and its view is hidden.
                String stepStr = "";
                if (bed.getUpAndDown() == 1){
                    //上铺
                    stepStr = "上铺";
                }else if (bed.getUpAndDown() == 2){
                    //下铺
                    stepStr = "下铺";
                }else if (bed.getUpAndDown() == 3){
                    //单床
                    stepStr = "单床";
                }else if (bed.getUpAndDown() == 4){
                    //组合床
                    stepStr = "组合床";
                }
                if (bed.getPosition() == 1){
                    stepStr += "";
                }else if (bed.getPosition() == 2){
                    //窗户
                    stepStr += " 靠窗";
                }else if (bed.getPosition() == 3){
                    //门
                    stepStr += " 靠门";
                }

                if (!TextUtils.isEmpty(stepStr)){
                    holder.floor_item_gridview_tv.setText(stepStr);
                }else {
                    holder.floor_item_gridview_tv.setVisibility(View.GONE);
                }



                // ifHasAuthority 0 shows a no-access icon and sets no click listener, so such a
                // bed cannot be chosen. Only 1 gets the full drawing and a listener; other values
                // show just the label.
                if (bed.getIfHasAuthority() == 0){
                    //无权限

                    MeasureView.measureView(holder.floor_gv_layout, width);
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    holder.floorItemGridviewImg.setImageResource(R.drawable.select_room_online_no_auth_look);
                    holder.floor_item_gridview_tv.setBackgroundColor(Color.GRAY);

                }else if (bed.getIfHasAuthority() == 1){
                    //有权限
                    if (organStudentBean != null){
                        //有学生
                        MeasureView.measureView(holder.floor_gv_layout, width);
                        holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                        holder.floorItemGridviewImg.setImageResource(R.drawable.manage_config_manager_type);
                        holder.floor_item_gridview_tv.setBackgroundColor(Color.GRAY);
                        holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);

                        // A cell is drawn selected if it matches the stored type, row and bed
                        // index, or if it is the student's current bed. The match is written back
                        // to the selection fields and the cell is added to layoutList, so on first
                        // draw the current bed becomes the stored selection while selectBed stays
                        // null.
                        if (((selectType == type && selectGroupPosition == groupPosition && selectChildPosition == i)) || (choiceRoomStudent != null && choiceRoomStudent.getChangeRoom() != null && !TextUtils.isEmpty(choiceRoomStudent.getChangeRoom().getBeforeBedId()) && choiceRoomStudent.getChangeRoom().getBeforeBedId().equals(bed.getId()))){
                            //哪种类型数据中的第几组的第几床位
                            holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_select);
                            selectGroupPosition = groupPosition;
                            selectChildPosition = i;
                            selectType = type;
                            layoutList.add(holder);
                        }
                    }else{
                        //没有学生
                        MeasureView.measureView(holder.floor_gv_layout, width);
                        holder.floorItemGridviewImg.setVisibility(View.GONE);
                        // A free bed gets a blue label, while occupied beds and beds without
                        // access get a grey one.
                        holder.floor_item_gridview_tv.setBackgroundColor(0xFF8ABCF4);
                        if (selectType == type && selectGroupPosition == groupPosition && selectChildPosition == i || (choiceRoomStudent != null && choiceRoomStudent.getChangeRoom() != null && !TextUtils.isEmpty(choiceRoomStudent.getChangeRoom().getBeforeBedId()) && choiceRoomStudent.getChangeRoom().getBeforeBedId().equals(bed.getId()))){
                            holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_select);
                            selectGroupPosition = groupPosition;
                            selectChildPosition = i;
                            selectType = type;
                            layoutList.add(holder);
                        }else{
                            holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_no_select_bed);
                        }
                    }

                    // A bed already taken replaces any background chosen above, including a
                    // selected one, with the taken style.
                    if (bed.getIfAirLock() == 1){
                        //判断是否被选走了

                        holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                        holder.floorItemGridviewImg.setImageResource(R.drawable.door_set_icon);
                        holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                    }


                    view.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void singleClick(View v) {


                            // A taken bed only shows a toast and leaves the selection as it was.
                            if (bed.getIfAirLock() == 1){
                                showCustomToast("此床位已经被选走了，请选择其它床位。");
                                return;
                            }
                            // Added before the decision, so selectBed finds this cell last in
                            // layoutList and removeBed resets it along with the rest.
                            layoutList.add(holder);

                            // Tapping the selected cell or the student's current bed clears the
                            // selection. choiceStatus 2 also clears it, with a message, and any
                            // other tap selects this bed.
                            if (((selectType == type && selectGroupPosition == groupPosition && selectChildPosition == i)) || (choiceRoomStudent != null && choiceRoomStudent.getChangeRoom() != null && !TextUtils.isEmpty(choiceRoomStudent.getChangeRoom().getBeforeBedId()) && choiceRoomStudent.getChangeRoom().getBeforeBedId().equals(bed.getId()))){
                                //哪种类型数据中的第几组的第几床位
                                removeBed(type, bed,groupPosition,i,GridVeiwAdapter.this);
                            }else{
                                if (bed.getChoiceStatus() == 2){
                                    showCustomToast("无授权或者房间已经被选走了");
                                    removeBed(type, bed,groupPosition,i,GridVeiwAdapter.this);
                                } else{
                                    selectBed(type,bed,groupPosition,i);
                                }
                            }
                        }
                    });
                }
            }
            return view;
        }

        /**
         * Holds a cell's views so getView looks them up once per inflated view.
         */
        class ViewHolder {
            public View view;
            public ImageView floorItemGridviewImg;
            public TextView floor_item_gridview_tv;
            public RelativeLayout floor_gv_layout;
            public TextView tips;
            public CheckBox check_box;
            public TextView floor_item_tv_invisible;


            ViewHolder(View itemView) {
                this.view = itemView;
                floorItemGridviewImg = (ImageView) itemView.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView) itemView.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) itemView.findViewById(R.id.floor_gv_layout);
                tips = (TextView) itemView.findViewById(R.id.tips);
                check_box  = (CheckBox) itemView.findViewById(R.id.check_box);
                floor_item_tv_invisible = (TextView)itemView.findViewById(R.id.floor_item_tv_invisible);
            }
        }

    }

    /**
     * Row holder for a room card. Its itemView field hides the base class field of the same name
     * and holds the same view, which GridVeiwAdapter reads for the row's measured height.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout drag_item_layout;
        RelativeLayout room_title_layout;
        TextView room_num;
        TextView room_area;
        ImageView room_tuju;
        ImageView room_kongtiao;
        ImageView direction_tip;
        WrapScrollViewGridView bed_gridview;
        LinearLayout other_type_layout;
        ImageView other_type_img;
        TextView other_type_text;
        View itemView;
        LinearLayout can_not_select_layout;
        TextView can_not_select;
        RelativeLayout bed_list_layout;
        public ViewHolder(View view) {
            super(view);
            itemView  = view;
            drag_item_layout = (RelativeLayout) view.findViewById(R.id.drag_item_layout);
            room_title_layout = (RelativeLayout) view.findViewById(R.id.room_title_layout);
            room_num = (TextView) view.findViewById(R.id.room_num);
            room_area = (TextView) view.findViewById(R.id.room_area);
            room_tuju = (ImageView) view.findViewById(R.id.room_tuju);
            room_kongtiao = (ImageView) view.findViewById(R.id.room_kongtiao);
            bed_gridview = (WrapScrollViewGridView) view.findViewById(R.id.bed_gridview);
            other_type_layout = (LinearLayout) view.findViewById(R.id.other_type_layout);
            other_type_img = (ImageView) view.findViewById(R.id.other_type_img);
            other_type_text = (TextView) view.findViewById(R.id.other_type_text);
            can_not_select_layout = (LinearLayout)view.findViewById(R.id.can_not_select_layout);
            can_not_select = (TextView)view.findViewById(R.id.can_not_select);
            bed_list_layout = (RelativeLayout)view.findViewById(R.id.bed_list_layout);
            direction_tip = (ImageView) view.findViewById(R.id.direction_tip);
        }
    }


    /**
     * Adds space pixels below every row and above the first row only. With 8, the first row gets 8
     * above it and there are 8 between each pair of rows.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

    /**
     * A 1102 result from the screen opened with 1101 is passed back up and this screen closes, so
     * its caller receives the same result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == 1102){
            setResult(1102);
            finish();
        }
    }


}

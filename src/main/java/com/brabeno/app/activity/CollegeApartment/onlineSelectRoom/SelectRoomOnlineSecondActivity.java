/*
 * Shows the rooms of one floor in two scroll-linked columns and lets the user mark one bed, then
 * sends the user on to the SelectRoomRequestThing step. onCreate reads the user's earlier choice
 * and the floor from the intent, initViews attaches a MyAdapter to each column, and
 * getCanChoiceRoom fetches the floor and refills the shared room lists. setPointsData then builds
 * a parallel list of per-bed points: 0 for free, 1 for chosen, 2 for unavailable. Bed taps in
 * GridVeiwAdapter call selectBed or removeBed, which rewrite those points and notify the adapters.
 * onClick either locks an air-conditioned bed through lockSaveSelcetBed("1") or opens the next
 * step directly, and onActivityResult closes the screen on result 1102 or unlocks the bed with "0"
 * on result 1103.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomPoints;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoom;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoomStudent;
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
import com.brabeno.app.util.ListUtil;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  在线选房 --- 详情
 */
public class SelectRoomOnlineSecondActivity extends NormalActivity {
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
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;
    /**
     * The left adapter (type 0) and the right adapter (type 1) hold the activity's own lists by
     * reference. New data reaches the screen by clearing and refilling those same list objects and
     * then notifying, never by handing the adapters new lists.
     */
    private MyAdapter leftAdapter;
    private MyAdapter rightAdapter;
    /**
     * The user's existing choice, taken from the intent. setPointsData compares its bed id with
     * each bed's id to pre-mark the earlier bed as chosen.
     */
    private ChoiceRoomStudent choiceRoomStudent;
    /**
     * The floor taken from the intent. Its floor id and org id filter the room request, and the
     * object is forwarded to SelectRoomRequestThing. When it is null, the request is sent without
     * floorId and orgId.
     */
    private CanChoiceFloorAndBedCount canChoiceFloor;
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    /**
     * Room lists and point lists stay index-aligned: entry i of leftRoomPoints describes entry i
     * of leftRoomsBeanList. To keep that alignment, setPointsData adds one RoomPoints for every
     * room, including rooms that cannot be booked.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    List<RoomPoints> leftRoomPoints = new ArrayList<>();
    List<RoomPoints> rightRoomPoints =new ArrayList<>();
    /**
     * The bed the user has currently marked, and its room. selectBed sets both, removeBed clears
     * both, and onClick refuses to continue while selectBed is null.
     */
    private Room selectRoom;
    private BedList selectBed;

    /**
     * The bed and room that match the earlier choice in choiceRoomStudent. setPointsData fills
     * them, they are forwarded to the next step, and they stay null when no bed id matches.
     */
    private Room oldSelectRoom;
    private BedList oldSelectBed;

    //获取点击的楼层信息
    private String areaPremisesName;
    /**
     * Defaults to 1 when the intent has no "ifOpenReserveGoods" extra. It is only read back to
     * forward it to SelectRoomRequestThing.
     */
    private int ifOpenReserveGoods;
    private String premisesId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. ButterKnife.bind must follow setContentView so the views exist to
        // bind. The extras must be read before getCanChoiceRoom, because that request reads
        // canChoiceFloor for its query.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_second_layout);
        ButterKnife.bind(this);
        choiceRoomStudent=  (ChoiceRoomStudent)getIntent().getSerializableExtra("choiceRoomStudent");
        canChoiceFloor = (CanChoiceFloorAndBedCount) getIntent().getSerializableExtra("item");
        ifOpenReserveGoods= getIntent().getIntExtra("ifOpenReserveGoods",1);
        areaPremisesName = getIntent().getStringExtra("name");
        premisesId = getIntent().getStringExtra("premisesId");
        // The activity is the click listener for both controls. onClick tells the back button and
        // the confirm text apart by comparing view identity.
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        initViews();
        getCanChoiceRoom();
    }

    private void initViews() {
        // 让RecyclerView具有类似ListView的布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Each list gets its own LinearLayoutManager because a RecyclerView layout manager can be
        // attached to only one RecyclerView. The adapters are created over still-empty lists and
        // are filled after the network response.
        leftList.setLayoutManager(layoutManager);
        leftAdapter = new MyAdapter(leftRoomsBeanList, leftRoomPoints,0);
        leftList.setAdapter(leftAdapter);
        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(this);
        rightList.setLayoutManager(rightLayoutManager);
        rightAdapter = new MyAdapter(rightRoomsBeanList, rightRoomPoints,1);
        rightList.setAdapter(rightAdapter);
        //设置左右两部分的联动关系
        leftList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolls driven by the user, a drag or the fling that settles after it, are
                // copied to the other column. The column moved by scrollBy is not being dragged,
                // so normally its own listener does not send the scroll straight back. This keeps
                // the two columns in step without a feedback loop.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
                        || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    rightList.scrollBy(dx, dy);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Mirror of the left listener: user scrolls of the right column move the left column by
        // the same dx and dy.
        rightList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
                        || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    leftList.scrollBy(dx, dy);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Holds the views of one room row. They are found once per inflated row so that
     * onBindViewHolder can rebind recycled rows cheaply. GridVeiwAdapter reads itemView's measured
     * height to size the bed cells.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        RelativeLayout drag_item_layout;
        RelativeLayout room_title_layout;
        TextView room_num;
        TextView room_area;
        ImageView room_tuju;
        ImageView room_kongtiao;
        WrapScrollViewGridView bed_gridview;
        LinearLayout other_type_layout;
        ImageView other_type_img;
        TextView other_type_text;
        LinearLayout can_not_select_layout;
        TextView can_not_select;
        RelativeLayout bed_list_layout;
        ImageView direction_tip;

        public ViewHolder(View convertView) {
            super(convertView);
            itemView = convertView;
            drag_item_layout = (RelativeLayout) convertView.findViewById(R.id.drag_item_layout);
            room_title_layout = (RelativeLayout) convertView.findViewById(R.id.room_title_layout);
            room_num = (TextView) convertView.findViewById(R.id.room_num);
            room_area = (TextView) convertView.findViewById(R.id.room_area);
            room_tuju = (ImageView) convertView.findViewById(R.id.room_tuju);
            room_kongtiao = (ImageView) convertView.findViewById(R.id.room_kongtiao);
            bed_gridview = (WrapScrollViewGridView) convertView.findViewById(R.id.bed_gridview);
            other_type_layout = (LinearLayout) convertView.findViewById(R.id.other_type_layout);
            other_type_img = (ImageView) convertView.findViewById(R.id.other_type_img);
            other_type_text = (TextView) convertView.findViewById(R.id.other_type_text);
            can_not_select_layout = (LinearLayout) convertView.findViewById(R.id.can_not_select_layout);
            can_not_select = (TextView) convertView.findViewById(R.id.can_not_select);
            bed_list_layout = (RelativeLayout) convertView.findViewById(R.id.bed_list_layout);
            direction_tip = (ImageView) convertView.findViewById(R.id.direction_tip);
        }
    }

    /**
     * Renders one column of rooms. type 0 (left) or 1 (right) picks the arrow image, its alignment
     * and the bed-area background. The type is also passed to GridVeiwAdapter so that bed taps
     * update the matching side's points.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        List<Room> list;
        List<RoomPoints> roomPointsList;
        private int type;
        public MyAdapter(List<Room> list, List<RoomPoints> roomPointsList , int  type) {
            this.roomPointsList = roomPointsList;
            this.list = list;
            this.type=type;
        }

        /**
         * Returns the point entry at the room's index, or null while the points list is empty, for
         * example before setPointsData has run for the loaded rooms.
         */
        public RoomPoints getRoomPoints(int position){

            if(null!=roomPointsList&&roomPointsList.size()>0){
                return roomPointsList.get(position);
            }
            return  null;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates the same layout. A room, a locked room and a corridor-like space
            // differ only by the visibility toggles in onBindViewHolder, not by view types.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_room_second_item, parent, false);

            return new SelectRoomOnlineSecondActivity.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            final  Room item = list.get(position);
            if(item!=null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on a whole row opens room details only for a bookable room
                        // (spaceType 1 and type 1), passing the Room with "select" set to true.
                        // Taps on other rows do nothing.
                        if (item.getSpaceType() == 1 && item.getType() == 1) {
                            startActivity(new Intent(SelectRoomOnlineSecondActivity.this, HouseManageRoomDetialActivity.class).putExtra("item", item).putExtra("select",true));
                        }
                    }
                });

                // Gives the row the room's ratio through MeasureView. GridVeiwAdapter later splits
                // this row's measured height among its bed rows, so the bed cells follow the size
                // chosen here.
                MeasureView.domeasureView(holder.itemView,item.getRatio());

                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    holder.room_num.setText(item.getRoomNum());
                }

                // Rows are recycled, so each branch sets the visibility of the parts it depends
                // on. A row bound earlier as a corridor or a locked room would otherwise keep that
                // row's hidden or shown parts.
                if (item.getSpaceType() == 1) {//房间
                    holder.room_title_layout.setVisibility(View.VISIBLE);
                    holder.direction_tip.setVisibility(View.VISIBLE);
                    holder.bed_list_layout.setVisibility(View.VISIBLE);
                    holder.other_type_layout.setVisibility(View.GONE);
                    // Left rows align the arrow to the parent's right edge and use the left
                    // background. Right rows align it to the left edge and use the right
                    // background. The layout params are rebuilt on every bind because a recycled
                    // row may come from the other rule set.
                    if(type==0){//左边
                        holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        viewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        holder.direction_tip.setLayoutParams(viewLayoutParams);
                        holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);
                    }else  if(type==1){//右边
                        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        viewLayoutParams .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        viewLayoutParams .addRule(RelativeLayout.CENTER_VERTICAL);
                        holder.direction_tip.setLayoutParams(viewLayoutParams );
                        holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                        holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
                    }

                    // Only ifAir values 0 and 1 are handled. Any other value leaves the icon as
                    // the recycled row had it.
                    if (item.getIfAir() == 0) {//没有空调
                        holder.room_kongtiao.setVisibility(View.GONE);
                    } else if (item.getIfAir() == 1) {
                        holder.room_kongtiao.setVisibility(View.VISIBLE);
                    }
                    holder.can_not_select_layout.setVisibility(View.GONE);

                    // Only type 1 rooms show beds. A new GridVeiwAdapter is built on every bind,
                    // so the grid reflects the current points for this position right after
                    // selectBed or removeBed notifies the adapter.
                    if (item.getType() == 1) {//普通房间
                        holder.bed_gridview.setVisibility(View.VISIBLE);
                        holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                        List<BedList> bedList = item.getBedList();
                        if (bedList != null && bedList.size() > 0) {
                            GridVeiwAdapter bedGridAdapter = new GridVeiwAdapter(SelectRoomOnlineSecondActivity.this, bedList, holder, item.getRatio(), this.getRoomPoints(position),position,type,item);
                            holder.bed_gridview.setAdapter(bedGridAdapter);
                        }
                        holder.room_area.setVisibility(View.VISIBLE);
                        // The area is shown with a square-metre suffix, so an area of 20.5
                        // displays as "20.5㎡".
                        holder.room_area.setText(item.getArea() + "㎡");
                    } else {
                        // Any room type other than 1 is shown as not selectable. The beds, the
                        // arrow and the bed area are hidden, the background is gray and the fixed
                        // label "不可选择" appears. Its area is still shown.
                        holder.direction_tip.setVisibility(View.GONE);
                        holder.bed_list_layout.setVisibility(View.GONE);
                        holder.room_area.setVisibility(View.VISIBLE);
                        holder.room_area.setText(item.getArea() + "㎡");
                        holder.bed_gridview.setVisibility(View.GONE);
                        holder.can_not_select_layout.setVisibility(View.VISIBLE);
                        holder.can_not_select.setText("不可选择");
                        holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                    }

                } else {//其它类型，走道，电梯等
                    // Spaces that are not rooms show only their type name and icon. setPointsData
                    // gives them a RoomPoints with no bed points set, and they get no row-click
                    // action.
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.bed_list_layout.setVisibility(View.GONE);
                    holder.room_title_layout.setVisibility(View.GONE);
                    holder.bed_gridview.setVisibility(View.GONE);
                    holder.other_type_layout.setVisibility(View.VISIBLE);
                    holder.can_not_select_layout.setVisibility(View.GONE);
                    holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                    if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                        holder.other_type_text.setText(item.getSpaceTypeName());
                    }
                    DisplayImg.displayImage(item.getSpaceIcon(), holder.other_type_img);
                }
                // The photo button collects the room's own images followed by its public images.
                // It turns each image's large and small variants into an ImageContainer and opens
                // DynamicListImageActivity with ImageConstants 2. If nothing is collected, it only
                // shows the "房间暂无图片" toast.
                holder.room_tuju.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        List<ImageContainer> imageList = new ArrayList<ImageContainer>();
                        List<RoomImage> roomImageList = item.getRoomImageList();
                        List<RoomImage> roomPublicImageList = item.getRoomPublicImageList();
                        List<RoomImage> mjImageList = new ArrayList<>();
                        // Either source list may be null or empty. Only non-empty lists are
                        // merged, so a room with public images only still opens the viewer.
                        if (null != roomImageList && roomImageList.size() > 0) {
                            mjImageList.addAll(roomImageList);
                        }
                        if (null != roomPublicImageList && roomPublicImageList.size() > 0) {
                            mjImageList.addAll(roomPublicImageList);
                        }
                        if (mjImageList.size() > 0) {
                            for (RoomImage image : mjImageList) {
                                List<RoomImage.ImageBean> imageBeanList = image.getImage();
                                if (null != imageBeanList && imageBeanList.size() > 0) {
                                    for (RoomImage.ImageBean imageBean : imageBeanList) {
                                        ImageContainer imageContainer = new ImageContainer();
                                        RoomImage.ImageBean.SmallBean small = imageBean.getSmall();
                                        RoomImage.ImageBean.SmallBean large = imageBean.getLarge();
                                        ImageDetail smallImageDetailBen = new ImageDetail();
                                        ImageDetail largeImageDetailBen = new ImageDetail();
                                        // Text fields are copied only when they are non-empty,
                                        // which leaves the ImageDetail defaults in place
                                        // otherwise. Id and type are copied as they are, while
                                        // height and width become strings, so a height of 480 is
                                        // stored as "480".
                                        if (null != large) {
                                            if (!TextUtils.isEmpty(large.getUrl())) {
                                                largeImageDetailBen.setUrl(large.getUrl());
                                            }
                                            if (!TextUtils.isEmpty(large.getCreateTime())) {
                                                largeImageDetailBen.setCreateTime(large.getCreateTime());
                                            }
                                            largeImageDetailBen.setId(large.getId());
                                            if (!TextUtils.isEmpty(large.getDescription())) {
                                                largeImageDetailBen.setDescription(large.getDescription());
                                            }
                                            largeImageDetailBen.setHeight(large.getHeight() + "");

                                            if (!TextUtils.isEmpty(large.getUserId())) {
                                                largeImageDetailBen.setUserId(large.getUserId());
                                            }
                                            largeImageDetailBen.setWidth(large.getWidth() + "");
                                            largeImageDetailBen.setType(large.getType());

                                            imageContainer.setLarge(largeImageDetailBen);
                                        }

                                        // The small variant follows the same copy rules. If either
                                        // variant is null, that side of the container is left
                                        // unset, but the container is still added to the list.
                                        if (null != small) {
                                            if (!TextUtils.isEmpty(small.getUrl())) {
                                                smallImageDetailBen.setUrl(small.getUrl());
                                            }
                                            if (!TextUtils.isEmpty(small.getCreateTime())) {
                                                smallImageDetailBen.setCreateTime(small.getCreateTime());
                                            }
                                            smallImageDetailBen.setId(small.getId());
                                            if (!TextUtils.isEmpty(small.getDescription())) {
                                                smallImageDetailBen.setDescription(small.getDescription());
                                            }
                                            smallImageDetailBen.setHeight(small.getHeight() + "");
                                            if (!TextUtils.isEmpty(small.getUserId())) {
                                                smallImageDetailBen.setUserId(small.getUserId());
                                            }
                                            smallImageDetailBen.setWidth(small.getWidth() + "");
                                            smallImageDetailBen.setType(small.getType());
                                            imageContainer.setSmall(smallImageDetailBen);
                                        }
                                        imageList.add(imageContainer);
                                    }
                                }
                            }
                        }

                        // The list is cast to Serializable to fit the extra; this relies on the
                        // ArrayList itself being serializable.
                        if (imageList.size() > 0) {
                            Intent intent = new Intent(context, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("images", (Serializable) imageList);
                            startActivity(intent);
                        } else {
                            showCustomToast("房间暂无图片");
                        }
                    }
                });
            }
        }
        
        @Override
       public int getItemCount() {
            // The list is one of the shared ArrayLists created with the activity, so it is
            // non-null here. The count is simply the number of rooms in the column.
            return list.size();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==leftButton){
            this.finish();
        }else if(v==rightText){
            // Confirming without a marked bed only shows a toast and leaves the screen as it is.
            if(null==selectBed){//未选择床位
                showCustomToast("请选择一个床位");
                return;
            }

            // An air-conditioned room (ifAir 1) first locks the bed on the server, and the next
            // screen opens from that request's success callback with the returned order id. Any
            // other room goes straight to the same screen without an orderId. In both cases
            // request code 1101 routes the result to onActivityResult.
            if(null!=selectRoom&&selectRoom.getIfAir()==1){//需要空调房做领用请求(生成订单)
                lockSaveSelcetBed("1");
            }else{//不需要空调房领用
                // selectBed sets selectRoom together with selectBed, so after a bed tap both are
                // set. If selectRoom is null, the tap does nothing.
                if(null!=selectRoom&&null!=selectBed) {
                    Intent intent = new Intent(SelectRoomOnlineSecondActivity.this,SelectRoomRequestThing.class);
                    intent.putExtra("ifOpenReserveGoods", ifOpenReserveGoods);
                    intent.putExtra("areaPremisesName", areaPremisesName);
                    intent.putExtra("canChoiceFloor", canChoiceFloor);
                    intent.putExtra("selectRoom", selectRoom);
                    intent.putExtra("selectBed", selectBed);
                    intent.putExtra("oldSelectRoom",oldSelectRoom);
                    intent.putExtra("oldSelectBed",oldSelectBed);
                    intent.putExtra("premisesId",premisesId);
                    intent.putExtra("collegeId", AppConstants.indexCollegeId);
                    startActivityForResult(intent, 1101);
                }
            }
        }
    }

    /**
     * Posts the given ChoiceRoom as a UTF-8 JSON body, with the user, token and college ids as
     * query parameters. On code 200 with isselect true, it asks whether to choose dorm goods: OK
     * opens SelectRoomGoodsActivity with type 1, and cancel reports success, sets result 1102 and
     * finishes. With isselect false it does the cancel path directly.
     */
    private void saveSelcetBed(final ChoiceRoom choiceRoom, final  boolean isselect){

        showProcess();
        String url = Config.SAVE_CHOICE_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);

        // The body is JSON, so the content type is set explicitly alongside the query-string
        // credentials.
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity se = new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoom),"utf-8");
            params.setBodyEntity(se);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                JSONObject jsonObject;
                try {
                    String resultStr = responseInfo.result.toString();
                    jsonObject = new JSONObject(resultStr);
                    // The server answers with JSON carrying a "code" field. 200 is success. Any
                    // other code that comes with a "message" shows that message, and a response
                    // with neither shows a generic failure toast.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if(isselect){
                            CustomDialog(SelectRoomOnlineSecondActivity.this.context,"提示","是否选择宿舍用品", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(SelectRoomOnlineSecondActivity.this,SelectRoomGoodsActivity.class);
                                    intent.putExtra("type",1);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    showCustomToast("操作成功");
                                    setResult(1102);
                                    finish();
                                }
                            });
                        }else{
                            showCustomToast("操作成功");
                            setResult(1102);
                            finish();
                       }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optString("message"));
                    } else {
                        showCustomToast("操作失败，稍后请重试");
                    }
                    // stopProcess is called on each parsed outcome, in the JSON parse catch and in
                    // onFailure, which dismisses the indicator started by showProcess on those
                    // paths.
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
     * Sends a PUT that sets the lock flag for selectBed. It is called with "1" when confirming an
     * air-conditioned room and with "0" from onActivityResult on result 1103. Only the "1" path
     * navigates on success, and a "0" success just stops the progress indicator. It reads
     * selectBed.getId(): onClick checks selectBed before the "1" call, and the "0" call relies on
     * the selection still being held when the result returns.
     */
    private void lockSaveSelcetBed(final  String ifAirLock){

        showProcess();
        String url = Config.PUT_UPDATE_IF_AIR_LOCK;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("bedId", selectBed.getId());
        params.addQueryStringParameter("ifAirLock", ifAirLock);
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                JSONObject jsonObject;
                try {
                    String resultStr = responseInfo.result.toString();
                    jsonObject = new JSONObject(resultStr);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        // getString throws a JSONException when "body" is absent. The catch then
                        // stops the progress indicator without opening the next screen.
                        String orderId=  jsonObject.getString("body");
                        // The extras match the direct path in onClick, plus orderId, so
                        // SelectRoomRequestThing receives the same selection data either way.
                        if(ifAirLock.equals("1")){
                            Intent intent = new Intent(SelectRoomOnlineSecondActivity.this,SelectRoomRequestThing.class);
                            intent.putExtra("ifOpenReserveGoods", ifOpenReserveGoods);
                            intent.putExtra("areaPremisesName", areaPremisesName);
                            intent.putExtra("canChoiceFloor", canChoiceFloor);
                            intent.putExtra("selectRoom", selectRoom);
                            intent.putExtra("selectBed", selectBed);
                            intent.putExtra("oldSelectRoom",oldSelectRoom);
                            intent.putExtra("oldSelectBed",oldSelectBed);
                            intent.putExtra("premisesId",premisesId);
                            intent.putExtra("collegeId", AppConstants.indexCollegeId);
                            intent.putExtra("orderId",orderId);
                            startActivityForResult(intent, 1101);
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        // Error codes are shown with their message, so code 409 appears as "409 :
                        // " followed by the server's message.
                        showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                    } else {
                        showCustomToast("操作失败，稍后请重试");
                    }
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
    * Shows one room's beds in a grid and handles taps on them. It keeps the room's RoomPoints so
    * that each bed's look and tap action follow its point. groupPosition and type identify the
    * room and side for selectBed and removeBed.
    */
   class GridVeiwAdapter extends BaseAdapter {

        private Context context;
        private List<BedList> bedListBeen;
        private SelectRoomOnlineSecondActivity.ViewHolder myViewHolder;
        private RoomPoints roomPoints;
        private int groupPosition;
        private double Ratio = 1.00;
       private  int type;
       private  Room  room;

        public GridVeiwAdapter(Context mContext, List<BedList> bedListBeen, SelectRoomOnlineSecondActivity.ViewHolder myViewHolder, double Ratio, RoomPoints roomPoints, int groupPosition, int type ,Room room) {
            this.context = mContext;
            this.bedListBeen = bedListBeen;
            this.myViewHolder = myViewHolder;
            this.groupPosition = groupPosition;
            this.roomPoints=roomPoints;
            this.type=type;
            this.room=room;
            // A room ratio of 0.0 is ignored, and the field keeps its 1.00 default.
            if (Ratio != 0.0) {
                this.Ratio = Ratio;
            }
        }

        /**
         * Returns the bed's point by its index in the grid. It returns 0 (free) when the room has
         * no points.
         */
        public  int getItemPoint(int position){
            if(null!=roomPoints&&null!=roomPoints.getBedPoints()&&roomPoints.getBedPoints().size()>0){
                return  roomPoints.getBedPoints().get(position);
            }
            return 0;
        }


        @Override
        public int getCount() {
            return bedListBeen != null ? bedListBeen.size() : 0;
        }

        @Override
        public BedList getItem(int i) {
            // Returns null for an empty or missing bed list. getView then skips everything for
            // that cell except its height calculation.
            if(null!= bedListBeen&& bedListBeen.size()>0){
                return bedListBeen.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                // Cells are inflated once and tagged with their ViewHolder. A recycled cell reads
                // the holder back from the tag instead of searching for its child views again.
                view = LayoutInflater.from(context).inflate(R.layout.select_room_online_gridview_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            final BedList  item = getItem(position);
            holder = ((ViewHolder) view.getTag());
            // Worked example: the room row measures 300 px, and 59 dp is 118 px when dip2px
            // returns that, which leaves 182 px. With 3 beds, rows2 is 2, so each bed row gets 91
            // px, and the cell gets 91 minus 1 dp (2 px), which is 89 px.
            int defaultHeight = myViewHolder.itemView.getMeasuredHeight();
            int crrruntHeight = defaultHeight - DisplayUtil.dip2px(context, 59);

            double count = this.getCount();
            // 每行两个床位
            int rows2 = (int) Math.ceil(count / 2);
            int realHeight = crrruntHeight / (rows2);
            int gvHeight = realHeight - DisplayUtil.dip2px(context, 1);
            // This screen never uses the check box; choice is shown through the cell background
            // instead.
            holder.check_box.setVisibility(View.GONE);
            if (null != item) {

                OrganStudentBean bedStudentBen =null;
                if(null!=item.getBedStudent()&&null!=item.getBedStudent().getOrganStudentBean()){
                     bedStudentBen = item.getBedStudent().getOrganStudentBean();
                }

                if (!TextUtils.isEmpty(item.getBedNum())) {
                    holder.tips.setText(item.getBedNum());
                }
                // upAndDown 1 to 4 pick the bunk label, and position 2 or 3 appends a side label.
                // For example, upAndDown 2 with position 2 gives "下铺 靠窗". With neither value
                // matched, the text stays empty and the label is hidden.
                String bedFacade="";
                if (item.getUpAndDown() == 1) {
                    bedFacade="上铺";
                } else if (item.getUpAndDown() == 2) {
                    bedFacade="下铺";
                } else if (item.getUpAndDown() == 3) {
                    bedFacade="单床";
                } else if (item.getUpAndDown() == 4) {
                    bedFacade="组合床";
                }
                if (item.getPosition() == 1) {
                    bedFacade= bedFacade+"";
                } else if (item.getPosition() == 2) {
                    bedFacade=bedFacade+" 靠窗";
                } else if (item.getPosition()==3) {
                    bedFacade=bedFacade+" 靠门";
                }

                if (!TextUtils.isEmpty(bedFacade)) {
                    holder.floor_item_gridview_tv.setText(bedFacade);
                } else {
                    holder.floor_item_gridview_tv.setVisibility(View.GONE);
                }

                // A bed without authority gets the no-access image and a gray label and has no tap
                // action. An authorized bed gets one of two looks: taken, or free with a
                // background that follows its point.
                if (item.getIfHasAuthority() == 0) {//没有权限
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    holder.floorItemGridviewImg.setImageResource(R.drawable.select_room_online_no_auth_look);
                    holder.floor_item_gridview_tv.setBackgroundColor(Color.GRAY);
                    MeasureView.measureView(holder.floor_gv_layout, gvHeight);
                } else if (item.getIfHasAuthority() == 1) {

                    // A bed counts as taken when it has a student or when choiceStatus is 2. Its
                    // background then ignores the point entirely.
                    if(null!=bedStudentBen||item.getChoiceStatus()==2){
                        holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                        holder.floorItemGridviewImg.setImageResource(R.drawable.manage_config_manager_type);
                        MeasureView.measureView(holder.floor_gv_layout, gvHeight);
                        holder.floor_item_gridview_tv.setBackgroundColor(Color.GRAY);
                        holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                    }else{
                        holder.floorItemGridviewImg.setVisibility(View.GONE);
                        MeasureView.measureView(holder.floor_gv_layout, gvHeight);
                        holder.floor_item_gridview_tv.setBackgroundColor(0xff8abcf4);

                        // Only points 0 and 1 change the background. A point of 2 leaves whatever
                        // background the cell last had.
                        if(getItemPoint(position)==0){//未选中
                            holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_no_select_bed);
                        }else if(getItemPoint(position)==1){//已选中
                            holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_select);
                        }
                    }

                    // Only authorized beds (ifHasAuthority 1) get this listener, which is an
                    // OnClickEvent using singleClick. A bed with choiceStatus 1 and a student, or
                    // with choiceStatus 2, opens FloorRoomSimpleDetialActivity; status 2 also
                    // passes choiceStatus. Any other bed toggles: point 0 selects it and point 1
                    // deselects it.
                    view.setOnClickListener(new OnClickEvent() {
                                @Override
                                public void singleClick(View v) {
                                    if(item.getChoiceStatus()==1&&null!=item.getBedStudent()){//默认房间已锁状态
                                        Intent intent = new Intent(context, FloorRoomSimpleDetialActivity.class);
                                        intent.putExtra("item", item);
                                        context.startActivity(intent);
                                    }else if(item.getChoiceStatus()==2){//已被他人选中床位

                                        Intent intent = new Intent(context, FloorRoomSimpleDetialActivity.class);
                                        intent.putExtra("choiceStatus", item.getChoiceStatus());
                                        intent.putExtra("item", item);
                                        context.startActivity(intent);

                                    }else {
                                        // Point 2 matches neither branch, so tapping an
                                        // unavailable bed that reached this branch does nothing.
                                        if(getItemPoint(position) == 0){//选择
                                            if( item.getChoiceStatus() != 2){//没有被选中
                                                selectBed(type,item,groupPosition,position);
                                            }else {
                                                showCustomToast("无授权或者房间已经被选走了");
                                                removeBed(type,item,groupPosition,position);
                                            }
                                        }else if(getItemPoint(position) == 1){//取消选中
                                            removeBed(type,item,groupPosition,position);
                                        }
                                    }
                                }
                     });
                }
            }
            return view;
        }


        /**
         * Cell holder stored as the view's tag. Each field is found once, when the cell is first
         * inflated.
         */
        class ViewHolder {

            public View view;
            public ImageView floorItemGridviewImg;
            public TextView floor_item_gridview_tv;
            public RelativeLayout floor_gv_layout;
            public TextView tips;
            public CheckBox check_box;
           public TextView floor_item_tv_invisible;

            ViewHolder(View view) {
                this.view = view;
                floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
                tips = (TextView) view.findViewById(R.id.tips);
                check_box = (CheckBox) view.findViewById(R.id.check_box);
                floor_item_tv_invisible=(TextView)view.findViewById(R.id.floor_item_tv_invisible);
            }

        }
    }


    /**
     * Drops the current selection and sets the tapped bed's point on its side back to 0, then
     * notifies only that side's adapter. The selectBed parameter is not read; the bed is located
     * by type, groupPosition and position.
     */
    private  void  removeBed( int  type ,BedList selectBed ,int  groupPosition ,int  position){

        this.selectBed=null;
        this.selectRoom=null;

        Integer t1 = new Integer(0);//未选择状态
        if(type==0){ //左边
            if(leftRoomPoints.size()>0){
                // The RoomPoints at the room index is edited in place. Its bed-point list is the
                // same object the grid adapter reads after the notify rebuilds the row.
                RoomPoints item = leftRoomPoints.get(groupPosition);

                if(null!=item&&null!=item.getBedPoints()&&item.getBedPoints().size()>0){//房间床位点
                    List<Integer> integerList = item.getBedPoints();
                    integerList.set(position,t1);
                    item.setBedPoints(integerList);
                }

                leftRoomPoints.set(groupPosition,item);
                leftAdapter.notifyDataSetChanged();
            }
        }else  if(type ==1){//右边
            if(rightRoomPoints.size()>0){
                RoomPoints item = rightRoomPoints.get(groupPosition);

                if(null!=item&&null!=item.getBedPoints()&&item.getBedPoints().size()>0){//房间床位点
                    List<Integer> integerList = item.getBedPoints();
                    integerList.set(position,t1);
                    item.setBedPoints(integerList);
                }

                rightRoomPoints.set(groupPosition,item);
                rightAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Records the tapped bed and its room, then passes 1 and 0 to ListUtil.replaceAllItemValue for
     * every room's bed points on both sides. Finally it sets the tapped bed's entry to 1. For
     * example, tapping bed 1 of left room 3 sets selectRoom to leftRoomsBeanList.get(3), processes
     * all right rooms and all left rooms, and then sets left room 3's entry 1 to 1.
     */
    private void selectBed(int type,BedList selectBed,int  groupPosition,int  position) {
             this.selectBed=selectBed;
             Integer t1 = new Integer(0);//未选择状态
             Integer t2 = new Integer(1);//选择状态

            if(type==0){ //左边
                // The room is looked up by the same groupPosition as its points, which relies on
                // the index alignment that setPointsData keeps.
                this.selectRoom = leftRoomsBeanList.get(groupPosition);

                if(rightRoomPoints.size()>0){//更新右边
                    List<RoomPoints> rightRoomPointsList=new ArrayList<>();
                    for(int i =0; i<rightRoomPoints.size();i++){
                        RoomPoints itemPoints = rightRoomPoints.get(i);

                         if(null!=itemPoints&&null!=itemPoints.getBedPoints()&&itemPoints.getBedPoints().size()>0){//房间床位点
                             List<Integer> integerList= itemPoints.getBedPoints();
                              if(null!=integerList){
                                  integerList= ListUtil.replaceAllItemValue(integerList,t2,t1);
                                  itemPoints.setBedPoints(integerList);
                              }
                          }
                             rightRoomPointsList.add(itemPoints);
                     }
                     // The rebuilt list is copied back into the existing list object rather than
                     // assigned, because rightAdapter holds that exact object.
                     rightRoomPoints.clear();
                     rightRoomPoints.addAll(rightRoomPointsList);
                     rightAdapter.notifyDataSetChanged();
               }

                if(leftRoomPoints.size()>0){
                    List<RoomPoints> leftRoomPointsList=new ArrayList<>();
                    for(int i =0; i<leftRoomPoints.size();i++){
                        RoomPoints itemPoints = leftRoomPoints.get(i);
                        if(i == groupPosition){//选择
                            if(null!=itemPoints&&null!=itemPoints.getBedPoints()&&itemPoints.getBedPoints().size()>0){//房间床位点
                                List<Integer> integerList= itemPoints.getBedPoints();

                                integerList= ListUtil.replaceAllItemValue(integerList,t2,t1);
                                // The tapped bed is marked only after the reset call on its own
                                // room's list, so this bed ends up as 1.
                                integerList.set(position,t2);
                                itemPoints.setBedPoints(integerList);
                            }
                        }else{//更新其它
                            if(null!=itemPoints&&null!=itemPoints.getBedPoints()&&itemPoints.getBedPoints().size()>0){//房间床位点
                                List<Integer> integerList= itemPoints.getBedPoints();
                                if(null!=integerList){
                                    integerList= ListUtil.replaceAllItemValue(integerList,t2,t1);
                                    itemPoints.setBedPoints(integerList);
                                }
                            }
                        }
                        leftRoomPointsList.add(itemPoints);
                    }
                    leftRoomPoints.clear();
                    leftRoomPoints.addAll(leftRoomPointsList);
                    leftAdapter.notifyDataSetChanged();
                }

            }else if(type==1){//右边
                // Right-side tap: the same steps as the left side, with the roles of the two lists
                // swapped.
                this.selectRoom = rightRoomsBeanList.get(groupPosition);

                if(rightRoomPoints.size()>0){
                    List<RoomPoints> rightRoomPointsList = new ArrayList<>();
                    for(int i =0; i<rightRoomPoints.size();i++){
                        RoomPoints itemPoints = rightRoomPoints.get(i);
                        if(i == groupPosition){//选择
                            if(null!=itemPoints&&null!=itemPoints.getBedPoints()&&itemPoints.getBedPoints().size()>0){//房间床位点
                                List<Integer> integerList= itemPoints.getBedPoints();
                                integerList= ListUtil.replaceAllItemValue(integerList,t2,t1);
                                integerList.set(position,t2);
                                itemPoints.setBedPoints(integerList);
                            }
                        }else{//更新其它
                            if(null!=itemPoints&&null!=itemPoints.getBedPoints()&&itemPoints.getBedPoints().size()>0){//房间床位点
                                List<Integer> integerList= itemPoints.getBedPoints();
                                if(null!=integerList){
                                    integerList= ListUtil.replaceAllItemValue(integerList,t2,t1);
                                    itemPoints.setBedPoints(integerList);
                                }
                            }
                        }
                        rightRoomPointsList.add(itemPoints);
                    }
                    // As on the left, the contents are replaced in the list object the adapter
                    // already holds, and only then is the adapter notified.
                    rightRoomPoints.clear();
                    rightRoomPoints.addAll(rightRoomPointsList);
                    rightAdapter.notifyDataSetChanged();
                }

                if(leftRoomPoints.size()>0){//更新左边
                    List<RoomPoints> leftRoomPointsList = new ArrayList<>();
                    for(int i =0; i<leftRoomPoints.size();i++){
                        RoomPoints itemPoints = leftRoomPoints.get(i);
                        if(null!=itemPoints&&null!=itemPoints.getBedPoints()&&itemPoints.getBedPoints().size()>0){//房间床位点
                            List<Integer> integerList= itemPoints.getBedPoints();
                            if(null!=integerList){
                                integerList= ListUtil.replaceAllItemValue(integerList,t2,t1);
                                itemPoints.setBedPoints(integerList);
                            }
                        }
                        leftRoomPointsList.add(itemPoints);
                    }
                    leftRoomPoints.clear();
                    leftRoomPoints.addAll(leftRoomPointsList);
                    leftAdapter.notifyDataSetChanged();
                }

            }
    }

    /**
     * Rebuilds both point lists from the current rooms. Each bookable room (spaceType 1 and type
     * 1) gets one point per non-null bed: 2 when the bed has no authority or already has a
     * student, 1 when its id equals the earlier chosen bed id, and 0 otherwise. Beds [no
     * authority, occupied, earlier choice, free] give [2, 2, 1, 0]. Every other room gets a
     * RoomPoints with no bed points, so the indices stay aligned with the room list.
     */
    private void  setPointsData(){//标记房间床位点  0 可选  1 已选  2 不可选

        // Clearing first makes every load rebuild the points from scratch instead of appending to
        // the points of the previous floor data.
        leftRoomPoints.clear();
        rightRoomPoints.clear();

        int leftsize= leftRoomsBeanList.size();
        if(leftsize>0){

            for (int i = 0;i<leftRoomsBeanList.size();i++){

                RoomPoints itemPoints = new RoomPoints();

                Room item = leftRoomsBeanList.get(i);

                if(item.getSpaceType()==1&&item.getType()==1){//普通房间类型

                    itemPoints.setRoomPoint(0);

                    List<Integer> bedPoints = new ArrayList<>();

                    List<BedList> bedList = item.getBedList();

                    Integer t0 = new Integer(0);
                    Integer t1 = new Integer(1);
                    Integer t2 = new Integer(2);
                    if(null!=bedList&&bedList.size()>0){
                        for(BedList bedListItem:bedList){
                            if(null!=bedListItem){
                                // Only authority values 0 and 1 add a point. A bed with any other
                                // value adds nothing, so that room's point list is shorter than
                                // its bed list.
                                if(bedListItem.getIfHasAuthority()==0){//无权限标记已住
                                         bedPoints.add(t2);
                                 }else if(bedListItem.getIfHasAuthority()==1){//有权限
                                        if(null!=bedListItem.getBedStudent()) {//有人也标记已住
                                                 bedPoints.add(t2);
                                         }else{

                                            // A match requires choiceRoomStudent, its ChoiceRoom
                                            // and a non-empty bed id. Without them, every
                                            // authorized empty bed is marked 0, and oldSelectBed
                                            // and oldSelectRoom stay as they were.
                                            if(null!=choiceRoomStudent&&null!=choiceRoomStudent.getChoiceRoom()&&!TextUtils.isEmpty(choiceRoomStudent.getChoiceRoom().getBedId())&&choiceRoomStudent.getChoiceRoom().getBedId().equals(bedListItem.getId())) {
                                                bedPoints.add(t1);//之前选过的床位标记已选
                                               oldSelectBed = bedListItem;
                                               oldSelectRoom = item;
                                            }else{
                                                bedPoints.add(t0);//其余标记可选
                                            }
                                     }
                                  }
                            }
                        }
                    }
                    itemPoints.setBedPoints(bedPoints);
                }

                leftRoomPoints.add(itemPoints);
            }
        }

       // The right side follows exactly the rules used for the left side.
       int rightsize= rightRoomsBeanList.size();
        if(rightsize>0){

            for (int i = 0;i<rightRoomsBeanList.size();i++){

                RoomPoints itemPoints = new RoomPoints();

                Room item = rightRoomsBeanList.get(i);

                if(item.getSpaceType()==1&&item.getType()==1){//普通房间类型

                    itemPoints.setRoomPoint(0);

                    List<Integer> bedPoints = new ArrayList<>();

                    List<BedList> bedList = item.getBedList();

                    Integer t0 =  new Integer(0);
                    Integer t1 =  new Integer(1);
                    Integer t2 =  new Integer(2);

                    if(null!=bedList&&bedList.size()>0){
                        for(BedList bedListItem:bedList){
                            if(null!=bedListItem){
                                if(bedListItem.getIfHasAuthority()==0){//无权限标记已住
                                    bedPoints.add(t2);
                                }else if(bedListItem.getIfHasAuthority()==1){//有权限
                                    if(null!=bedListItem.getBedStudent()) {//有人也标记已住
                                        bedPoints.add(t2);
                                    }else{
                                        if(null!=choiceRoomStudent&&null!=choiceRoomStudent.getChoiceRoom()&&!TextUtils.isEmpty(choiceRoomStudent.getChoiceRoom().getBedId())&&choiceRoomStudent.getChoiceRoom().getBedId().equals(bedListItem.getId())) {
                                            bedPoints.add(t1);//之前选过的床位标记已选
                                            oldSelectBed = bedListItem;
                                            oldSelectRoom = item;
                                        }else{
                                            bedPoints.add(t0);//其余标记可选
                                        }
                                    }
                                }
                            }
                        }
                    }
                    itemPoints.setBedPoints(bedPoints);
                }
                rightRoomPoints.add(itemPoints);
            }
        }

        // Both adapters are notified once, after both point lists are complete, so no row is bound
        // with room data but missing points.
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * GETs the selectable rooms of the floor. On success it shows the floor position text, or an
     * empty string, replaces both room lists with the body's left and right rooms, and rebuilds
     * the points. onCreate calls it once, after the extras are read.
     */
    private void getCanChoiceRoom() {
        showProcess();
        String url = Config.GET_CAN_CHOICE_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Without a floor from the intent, only the user, token and college ids are sent.
        if (null != canChoiceFloor) {
            params.addQueryStringParameter("floorId", canChoiceFloor.getFloorId());
            params.addQueryStringParameter("orgId", canChoiceFloor.getOrgId());
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                JSONObject jsonObject;
                try {
                    String resultStr = responseInfo.result.toString();
                    jsonObject = new JSONObject(resultStr);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        // A code 200 response without a "body" field only shows the "没有更多数据了"
                        // toast and keeps the lists as they were.
                        if (jsonObject.has("body")) {
                            JSONObject jso = jsonObject.getJSONObject("body");
                            houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(jso.toString(), HouseManageFloorDetialBean.class);
                            if (null != houseManageFloorDetialBean) {
                                if (!TextUtils.isEmpty(houseManageFloorDetialBean.getFloorPosition())) {
                                    middleDirection.setText(houseManageFloorDetialBean.getFloorPosition());
                                } else {
                                    middleDirection.setText("");
                                }
                                // The lists are cleared before adding so a reload replaces rows
                                // instead of adding to them. The adapters are not notified here,
                                // because setPointsData notifies both once the points match the
                                // new rooms.
                                leftRoomsBeanList.clear();
                                rightRoomsBeanList.clear();
                                leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                 rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                //标记床位点
                                setPointsData();
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        // Errors are shown as "code : message", the same format lockSaveSelcetBed
                        // uses.
                        showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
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
     * Handles results from SelectRoomRequestThing (request 1101). Result 1102 means the order step
     * succeeded, so this screen passes 1102 up to its own caller and closes. Result 1103 sends
     * ifAirLock "0" for the still-selected bed to undo the lock. Any other request or result code
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1101&&resultCode==1102){//订单操作成功
             setResult(1102);
             finish();
        }else if(requestCode==1101&&resultCode==1103){//还原房间为非领用
             lockSaveSelcetBed("0");
        }
    }
}

/*
 * Shows one floor of an apartment building so beds can be assigned by hand. A header shows
 * occupancy figures from the floor rate data passed in the intent. Below it is either a two-sided
 * layout of left and right rooms or a flat room list, chosen with a switch. onCreate reads the
 * extras and fills the header. onResume fetches room use types, and that request then calls
 * getFloorData, which refills leftRoomsBeanList and rightRoomsBeanList for the two
 * HandRecycleViewAdapters; getListFloorData instead fills allRooms for RoomsAdapter. Tapping a bed
 * opens the student search for request 1001, and a 1002 result posts the chosen student to that
 * bed and reloads the floor.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStuBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomAddActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.OpenSetRoomMessageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HandRecycleViewAdapter;
import com.brabeno.app.adapter.HeaderAndFooterWrapper;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高校管理员公寓管理楼层详情
 */

public class HandHouseManageFloorActivity extends NormalActivity {
    /**
     * The view fields stay package-private because the binder in this package assigns them
     * directly. ButterKnife.bind in onCreate fills them.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;//切换楼层
    @Bind(R.id.right_text2)
    TextView rightText2;//更新房间编号
    @Bind(R.id.manage_floor_ruzhu_rate)
    TextView manageFloorRuzhuRate;
    @Bind(R.id.manage_floor_switch)
    TextView manageFloorSwitch;//切换
    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;
    @Bind(R.id.manage_floor_all_bed_count)
    TextView manageFloorAllBedCount;
    @Bind(R.id.manage_floor_ruzhu_and_empty_count)
    TextView manageFloorRuzhuAndEmptyCount;
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;//详情
    @Bind(R.id.floor_data_listview)
    XSwipeMenuListView_WrapScrollView floorDataListview;//列表
    @Bind(R.id.floor_list_layout)
    LinearLayout floorListLayout;
    @Bind(R.id.floor_room_type_list)
    WarpGridView floorRoomTypeList;
    @Bind(R.id.manage_floor_set_all)
    TextView manageFloorSetAll;
    @Bind(R.id.house_manage_floor_hand_dis_layout)
    LinearLayout houseManageFloorHandDisLayout;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;

    /**
     * One adapter per side of the floor. Each shows its own room list and keeps its own selection
     * for batch bed setup.
     */
    private HandRecycleViewAdapter leftAdapter;
    private HandRecycleViewAdapter rightAdapter;

    /**
     * Wrappers that add a footer view under each side list. The RecyclerViews hold these wrappers,
     * so refreshes go through the wrappers' notifyDataSetChanged.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft;
    private HeaderAndFooterWrapper headerAndFooterWrapperRight;

    /**
     * Footer views for the two sides. A tap on either one opens the add-room screen for that side.
     */
    private View leftVeiw;
    private View rightView;

    private String premisesId;//楼宇id
    /**
     * The floor detail parsed most recently by either getFloorData or getListFloorData; each call
     * overwrites it.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    /**
     * Backing lists passed to the side adapters when they are built. They are cleared and refilled
     * in place, so the adapters keep reading the same list objects.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    /**
     * The floor figures and the current floor's id from the intent. Several click paths call getId
     * on it without a null check, so the screen expects this extra to be present.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    /**
     * Null until a floor is picked in the popup. While it is null, the reloads in getHouseUseType
     * and saveMember fall back to floorRatesBean's id.
     */
    private String pickedFloorId;//弹窗中选中的楼层id
    private String name;
    /**
     * Rooms for list mode, read by RoomsAdapter and replaced by getListFloorData.
     */
    private List<Room> allRooms = new ArrayList<>();
    private RoomsAdapter roomsAdapter;
    private ArrayList<String> floorIdLists = new ArrayList<>();//所有楼层id
    /**
     * Popup labels built by position from floorIdLists, so label i and id i refer to the same
     * floor.
     */
    private ArrayList<String> popFloors = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Rooms gathered from both adapters' selections when the batch button reads 下一步. The list is
     * cleared before each gathering.
     */
    private List<Room> selectList = new ArrayList<>();

    /**
     * Replaced on each successful getHouseUseType response. Only a non-empty result lets that
     * request go on to getFloorData.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The extras are read before initTitle, setTopView and initViews
        // because those methods use name, floorRatesBean and floorIdLists. ButterKnife.bind runs
        // before them because they all touch bound views. No data is fetched in onCreate; onResume
        // starts the first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_floor_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        // getStringArrayListExtra returns null when the extra is absent, which replaces the empty
        // list from the field initializer. initViews checks for null before it builds the popup.
        floorIdLists = getIntent().getStringArrayListExtra("floorIdLists");
        initTitle();
        setTopView();
        initViews();
    }

    private void initViews() {
        // Sets up both side lists with their footers, the scroll syncing, the list-mode adapter,
        // the floor popup and the footer clicks. The hand distribution layout starts hidden.
        houseManageFloorHandDisLayout.setVisibility(View.GONE);
        manageFloorSetAll.setOnClickListener(this);
        leftVeiw = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        rightView = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // A tap on a bed starts SearchRoomMemberActivity for request 1001, carrying the bed, its
        // position and the sex value. The item is cast to BedList, so the adapter must pass a
        // BedList in this callback.
        leftAdapter = new HandRecycleViewAdapter(this, leftRoomsBeanList, new HandRecycleViewAdapter.OnRecycleClickListener() {
            @Override
            public void onItemViewClick(int sex,int position, Object item) {
                Intent intent = new Intent(context, SearchRoomMemberActivity.class);
                intent.putExtra("position",position);
                intent.putExtra("sex",sex);
                intent.putExtra("bedListBean", (BedList) item);
                startActivityForResult(intent,1001);
            }
        });
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper<>(leftAdapter);
        // The footer is added to the wrapper around the adapter, so it sits below that side's
        // rooms.
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        floorLeftListview.setAdapter(headerAndFooterWrapperLeft);

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new HandRecycleViewAdapter(this, rightRoomsBeanList, new HandRecycleViewAdapter.OnRecycleClickListener() {
            @Override
            public void onItemViewClick(int sex,int position, Object item) {//1001 跳转至搜索学生界面
                Intent intent = new Intent(context, SearchRoomMemberActivity.class);
                intent.putExtra("position",position);
                intent.putExtra("sex",sex);
                intent.putExtra("bedListBean", (BedList) item);
                startActivityForResult(intent,1001);
            }
        });
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper<>(rightAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        floorRightListview.setAdapter(headerAndFooterWrapperRight);

        setSyncScrollListener();

        manageFloorSwitch.setOnClickListener(this);

        roomsAdapter = new RoomsAdapter();
        floorDataListview.setAdapter(roomsAdapter);
        // Pull refresh and load more are both off, so this list is filled only by
        // getListFloorData.
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);
        // The popup is built only when there is at least one floor id. Otherwise popupWindow stays
        // null and the floor switch click does nothing. Labels count from 1, so three ids give 1楼,
        // 2楼 and 3楼.
        if (floorIdLists != null && floorIdLists.size() > 0) {//初始化切换楼层弹框数据
            popFloors.clear();
            for (int i = 0; i < floorIdLists.size(); i++) {
                popFloors.add((i + 1) + "楼");
            }
            initSwitchFloorPop();
        }
        leftVeiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Footer clicks open the add-room screen with direction 0 for the left side and 1
                // for the right side. The floor id sent is always the intent's floor, not
                // pickedFloorId.
                startActivity(new Intent(HandHouseManageFloorActivity.this, HouseManageRoomAddActivity.class)
                        .putExtra("direction",0)  .putExtra("premisesId", premisesId)
                        .putExtra("floorId", floorRatesBean.getId()));
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HandHouseManageFloorActivity.this, HouseManageRoomAddActivity.class)
                        .putExtra("direction",1)  .putExtra("premisesId", premisesId)
                        .putExtra("floorId", floorRatesBean.getId()));
            }
        });
    }

    private void setSyncScrollListener() {
        // Keeps the two sides level in two ways. The NestedScrollViews copy each other's offset,
        // and each RecyclerView forwards its scroll deltas to the other while it is being touched,
        // through mLayerOSL or mRoomOSL.
        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                // scrollTo with an offset that is already in place causes no further scroll
                // change. That is what keeps the two listeners from calling each other endlessly.
                rightScrollView.scrollTo(i, i1);
            }
        });
        rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                leftScrollView.scrollTo(i, i1);
            }
        });

        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev){
                // Touches reach onTouchEvent from the intercept step only while this list is idle.
                // Returning false leaves the touch to the list's children, so bed taps still work.
                if(rv.getScrollState()==RecyclerView.SCROLL_STATE_IDLE)
                    onTouchEvent(rv,ev);
                return false;
            }
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent ev){
                // On a press, the forwarding listener is attached only if the other list is idle,
                // so the two lists never forward to each other at once. mLastY records the offset
                // at the start of the touch.
                if(ev.getAction()==MotionEvent.ACTION_DOWN && floorRightListview.getScrollState()==RecyclerView.SCROLL_STATE_IDLE){
                    mLastY=rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);
                }else if(ev.getAction()==MotionEvent.ACTION_UP){
                    // On release with an unchanged offset, the forwarding listener is removed
                    // here. Otherwise MyOnScrollListener removes it once the scrolling goes idle.
                    if(rv.getScrollY()==mLastY)
                        rv.removeOnScrollListener(mLayerOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        // The same touch handling as on the left list, but it forwards this list's scrolling to
        // the left list through mRoomOSL.
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev){
                if(rv.getScrollState()== RecyclerView.SCROLL_STATE_IDLE)
                    onTouchEvent(rv,ev);
                    return false;
            }
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent ev){
                if(ev.getAction()==MotionEvent.ACTION_DOWN && floorLeftListview.getScrollState()==RecyclerView.SCROLL_STATE_IDLE){
                    mLastY=rv.getScrollY();
                    rv.addOnScrollListener(mRoomOSL);
                }else if(ev.getAction()==MotionEvent.ACTION_UP){
                    if(rv.getScrollY()==mLastY)
                        rv.removeOnScrollListener(mRoomOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Feeds popFloors to the floor popup's list. A row view passed back in is reused, and only its
     * label text is set.
     */
    BaseAdapter popAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return popFloors.size();
        }

        @Override
        public String getItem(int i) {
            return popFloors.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(HandHouseManageFloorActivity.this).inflate(R.layout.pop_list_item, viewGroup, false);
            }
            String floor = getItem(i);
            TextView popItem = (TextView) view.findViewById(R.id.pop_item_tv);
            popItem.setText(floor);

            return view;
        }
    };

    //初始化，切换楼层下拉列表的数据
    private void initSwitchFloorPop() {
        // The popup content is inflated once and kept. A row click reads floorIdLists at the same
        // index, so popFloors and floorIdLists must keep the same length.
        View popView = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView popList = (ListView) popView.findViewById(R.id.sr_dialog_left_listview);
        popList.setAdapter(popAdapter);
        popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String floorId = floorIdLists.get(i);
                pickedFloorId = floorId;
                tvTitle2.setText(popFloors.get(i));
                // Loads the picked floor in whichever mode is showing. A visible shape layout
                // means the two-sided view. The new floor is also remembered in pickedFloorId for
                // later reloads.
                if (floorShapeListLayout.getVisibility() == View.VISIBLE) { //图层
                    getFloorData(premisesId, floorId);
                } else {
                    getListFloorData(floorId);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable together with outside touchable lets a tap outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);//加上这个popupwindow中的ListView才可以接收点击事件
    }

    //楼层出租率
    private void setTopView() {
        // Without floor rate data the whole header is left empty.
        if (floorRatesBean != null) {
            //出租率
            if (floorRatesBean.getBedCount() != 0) {
                // Occupancy is persons times 100 divided by beds, rounded half up to two places.
                // For example, 45 persons in 60 beds give 4500 / 60 = 75, shown as 75.00%. The
                // zero check keeps the division away from a zero bed count.
                BigDecimal bigDecimal = new BigDecimal((double) (floorRatesBean.getPersonCount() * 100) / (double) floorRatesBean.getBedCount());
                manageFloorRuzhuRate.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
            } else {
                // With no beds the text is the fixed 0.0%, which has one decimal rather than the
                // two used above.
                manageFloorRuzhuRate.setText("0.0%");
            }
            manageFloorRoomCount.setText(floorRatesBean.getRoomCount() + "");//房间数
            manageFloorAllBedCount.setText(floorRatesBean.getBedCount() + "");//总床位数
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount() + "人" + "/" + floorRatesBean.getEmptyBedCount() + "个");//在住和空床
            //不同房间类型占比
            Map<Integer, Integer> roomPersonCount = floorRatesBean.getRoomPersonCount();
            // Each map entry becomes a one-entry map from the label at index key in
            // ApartmentConst.MoRen_Room_Bed to its count. Keys not below the array's length are
            // dropped; with a four-label array, for example, key 4 is skipped.
            if (roomPersonCount != null && roomPersonCount.size() > 0) {
                List<HashMap<String, Integer>> list = new ArrayList<>();
                for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
                    HashMap<String, Integer> hashMap = new HashMap<>();
                    if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                        hashMap.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                        list.add(hashMap);
                    }
                }
                // The grid adapter is set only when the map has entries. With no entries,
                // floorRoomTypeList keeps whatever adapter it had.
                RoomAdapter roomAdapter = new RoomAdapter(list);
                floorRoomTypeList.setAdapter(roomAdapter);
            }
        }
    }

    private void initTitle() {
        // Fills the title bar with the building name and the floor number plus an F suffix, so
        // floor 3 shows as 3F. It also wires the back button and both right-hand texts. rightText
        // is set to GONE, so the floor popup cannot be opened while it stays hidden.
        if (!TextUtils.isEmpty(name)) {
            titleTxt.setText(name);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(Color.WHITE);
        }
        if (floorRatesBean != null && !TextUtils.isEmpty(floorRatesBean.getFloorNum())) {
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setTextColor(Color.WHITE);
            tvTitle2.setText(floorRatesBean.getFloorNum() + "F");
        }
        rightText.setText("楼层切换");
        // The batch button's text doubles as its state. onClick compares the text with 批量设置床位 and
        // 下一步, so changing this label means changing those comparisons too.
        manageFloorSetAll.setText("批量设置床位");
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightText2.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Each return to the screen refetches the use types and, through them, the current floor.
        // This includes returns from the student search or the add-room screen, so new rooms and
        // bed changes show up.
        super.onResume();
        getHouseUseType();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == leftButton) {
            finish();
        } else if (view == manageFloorSwitch) {//切换
            // The switch flips between the shape and list layouts and reloads the intent's floor
            // in the new mode, not pickedFloorId. Its label names the mode that the next tap will
            // switch to.
            if (floorShapeListLayout.getVisibility() == View.VISIBLE) { //图层
                floorShapeListLayout.setVisibility(View.GONE);
                floorListLayout.setVisibility(View.VISIBLE);
                manageFloorSwitch.setText("切换图层>>");
                getListFloorData(floorRatesBean.getId());
            } else {
                floorShapeListLayout.setVisibility(View.VISIBLE);
                floorListLayout.setVisibility(View.GONE);
                manageFloorSwitch.setText("切换列表>>");
                getFloorData(premisesId, floorRatesBean.getId());
            }
        } else if (rightText == view) {//切换楼层
            // The same view toggles the popup open and closed, anchored below itself.
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(rightText);
                }
            }

        } else if (rightText2 == view) {//修改房间编号
            updateRoomSort();
        } else if (manageFloorSetAll == view) {// 批量设置床位
            // The first tap puts both adapters into selection mode and renames the button to 下一步.
            // Later taps collect the selections. The text is never set back, so every tap after
            // the first repeats the collecting step.
            String textName = manageFloorSetAll.getText().toString();
            if (textName.equals("批量设置床位")) {
                rightAdapter.setSelect(true);
                leftAdapter.setSelect(true);

                headerAndFooterWrapperLeft.notifyDataSetChanged();
                headerAndFooterWrapperRight.notifyDataSetChanged();
                manageFloorSetAll.setText("下一步");
            } else if (textName.equals("下一步")) {
                selectList.clear();
                // Left selections come first, then right ones. A null or empty selection from
                // either side adds nothing.
                if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0) {
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0) {
                    selectList.addAll(rightAdapter.getSelectList());
                }
                if (selectList.size() > 0) {
                    List<String> roomIds = new ArrayList<String>();
                    for (Room room : selectList) {
                        roomIds.add(room.getId());
                    }
                    // The room ids go as an ArrayList extra together with the building id. With no
                    // room selected, a toast asks the user to pick one instead.
                    startActivity(new Intent(HandHouseManageFloorActivity.this, OpenSetRoomMessageActivity.class)
                            .putExtra("roomIds", (ArrayList) roomIds).putExtra("premisesId", premisesId));
                } else {
                    showCustomToast("请选择编辑项");
                }

            }

        }
    }

    //有几种取几种
    private void getHouseUseType() {
        // Fetches the college's room use types. A non-empty result calls getFloorData for the
        // picked floor, or for the intent's floor if none was picked. Any failure shows a toast,
        // and the floor is then not loaded at all.
        showProcess();
        String url = Config.GET_ROOM_USED_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + result);
                            JSONObject json = new JSONObject(result);
                            // A code other than 200 shows the code and message when both are
                            // present, and a generic failure toast otherwise.
                            if (json.has("code") && json.optInt("code") == 200) {
                                if (json.has("body")) {
                                    JSONArray jsonArray = json.getJSONArray("body");
                                    List<PremiseTypeBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                                    if (list != null && list.size() > 0) {
                                        premiseTypeBeanList.clear();
                                        premiseTypeBeanList.addAll(list);
                                        // The progress is stopped before getFloorData, which shows
                                        // its own progress indicator.
                                        stopProcess();
                                        //链式关联
                                        getFloorData(premisesId, pickedFloorId != null ? pickedFloorId : floorRatesBean.getId());
                                    } else {
                                        stopProcess();
                                        showCustomToast("获取数据失败");
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast("获取数据失败");
                                }
                            } else {
                                stopProcess();
                                if (json.has("code") && json.has("message")) {
                                    showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                                } else {
                                    showCustomToast("获取数据失败");
                                }
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            showCustomToast("获取数据失败");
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


    //更新房间编号
    private void updateRoomSort() {
        // Sends every room of both sides, left then right, in their current order. The body is a
        // PUT JSON object of the form {"roomList": [...]}, and the user and token go as query
        // parameters. The outcome is reported only by a toast; nothing is reloaded afterwards.
        showProcess();
        String url = Config.UPDATE_FLOOR_ROOM_SORT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity entity = null;
            List<Room> list = new ArrayList<>();
            list.clear();
            list.addAll(leftRoomsBeanList);
            list.addAll(rightRoomsBeanList);
            //房间列表包在 roomList 键下提交
            String jsonString = "{\"roomList\":" + JSONBuilder.getBuilder().toJson(list) + "}";
            entity = new StringEntity(jsonString, "utf-8");
            // The JSON body is what the Content-Type header above declares. The list is serialized
            // by JSONBuilder, so the field names follow the Room type.
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject json = new JSONObject(result);
                            if (json.has("code") && json.optInt("code") == 200) {
                                showCustomToast("更新成功");
                            } else if (json.has("code") && json.has("message")) {
                                showCustomToast(json.optInt("code") + " : " + json.optString("message"));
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
     * 获取楼层(列表)详情
     */
    private void getListFloorData(String floorId) {
        // Both ids are required; an empty one shows a toast and no request is sent. On code 200
        // the body's allRooms replaces the list and RoomsAdapter is redrawn. Any other code shows
        // nothing.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String url = Config.GET_APARTMENT_FLOOR_DETIAL_LIST;
        RequestParams params = HttpTools.getRequestParams();
        // userId here comes from AppConstants.USERINFO rather than TOKENINFO, which the use type
        // request uses, and collegeId is sent as well.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The progress is stopped before parsing, so every response closes it.
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    if (json.has("code") && json.optInt("code") == 200) {
                        JSONObject body = json.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(),
                                HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
                            // allRooms is cleared even when the body has no rooms, so an empty
                            // floor shows an empty list rather than the previous one.
                            allRooms.clear();
                            if (houseManageFloorDetialBean.getAllRooms() != null && houseManageFloorDetialBean.getAllRooms().size() > 0) {
                                allRooms.addAll(houseManageFloorDetialBean.getAllRooms());
                            }
                            roomsAdapter.notifyDataSetChanged();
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
     * 楼层简介list
     */
    class RoomsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Both null and empty allRooms give zero rows, and getItem returns null in those
            // cases.
            if (allRooms != null && allRooms.size() > 0) {
                return allRooms.size();
            } else {
                return 0;
            }
        }

        @Override
        public Room getItem(int i) {
            if (allRooms != null && allRooms.size() > 0) {
                return allRooms.get(i);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row stores its ViewHolder in the view tag, and a reused row takes its holder
            // back from the tag.
            if (view == null) {
                view = LayoutInflater.from(HandHouseManageFloorActivity.this).inflate(R.layout.house_manage_floor_mainlv_item, viewGroup, false);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            Room item = getItem(i);
            // The first column shows the 1-based row position, not a room field.
            holder.floorItemRoomNo.setText((i + 1) + "");
            if (item != null) {
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    holder.floorItemRoomNumber.setText(item.getRoomNum());
                }
                // Area gets a ㎡ suffix, and an empty type clears the use column.
                holder.floorItemRoomArea.setText(item.getArea() + "㎡");
                if (!TextUtils.isEmpty(item.getTypeName())) {
                    holder.floorItemRoomUse.setText(item.getTypeName());
                } else {
                    holder.floorItemRoomUse.setText("");
                }
                // Beds read as persons over empty beds. For example, 3 persons and 1 empty bed
                // show 3人/1个.
                holder.floorItemRoomBed.setText(item.getPersonCount() + "人" + "/" + item.getEmptyBed() + "个");
            }
            return view;
        }

        class ViewHolder {
            @Bind(R.id.floor_item_room_no)
            TextView floorItemRoomNo;
            @Bind(R.id.floor_item_room_number)
            TextView floorItemRoomNumber;
            @Bind(R.id.floor_item_room_area)
            TextView floorItemRoomArea;
            @Bind(R.id.floor_item_room_use)
            TextView floorItemRoomUse;
            @Bind(R.id.floor_item_room_bed)
            TextView floorItemRoomBed;

            /**
             * ButterKnife.bind fills the five text fields from the row view, once per inflated
             * row.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 获取楼层详情
     */
    private void getFloorData(String premisesId, String floorId) {
        // Loads the two-sided floor detail. It sets the direction text, refills both side lists,
        // redraws both wrappers and closes the progress 600 ms later through handler. An empty id
        // shows a toast and no request is sent.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String url = Config.GET_APARTMENT_FLOOR_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    if (json.has("code") && json.optInt("code") == 200) {
                        JSONObject body = json.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(),
                                HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
                            //楼层朝向
                            if (!TextUtils.isEmpty(houseManageFloorDetialBean.getFloorPosition())) {
                                middleDirection.setText(houseManageFloorDetialBean.getFloorPosition());
                            } else {
                                middleDirection.setText("");
                            }
                            // Both sides are cleared before refilling, so a floor change shows
                            // only the new floor's rooms.
                            leftRoomsBeanList.clear();
                            rightRoomsBeanList.clear();
                            leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                            rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());

                            headerAndFooterWrapperLeft.notifyDataSetChanged();
                            headerAndFooterWrapperRight.notifyDataSetChanged();
                            // On success the progress closes after a 600 ms delay through message
                            // 100 to handler, while every failure branch closes it at once.
                            handler.sendEmptyMessageDelayed(100,600);
                        } else {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    } else {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    showCustomToast("获取数据失败");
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
     * 延时关闭加载框
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 100 is handled; getFloorData sends it after a successful load.
            if (msg.what == 100) {
                stopProcess();
            }
        }
    };

    /**
     * 不同房间类型占比
     */
    class RoomAdapter extends BaseAdapter {
        /**
         * One single-entry map per room type, from label to count, built in setTopView.
         */
        private List<HashMap<String, Integer>> mapList;

        public RoomAdapter(List<HashMap<String, Integer>> mapList) {
            this.mapList = mapList;
        }

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public HashMap<String, Integer> getItem(int i) {
            return mapList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, viewGroup, false);
                RoomViewHolder viewHolder = new RoomViewHolder(view);
                view.setTag(viewHolder);
            }
            RoomViewHolder holder = (RoomViewHolder) view.getTag();
            HashMap<String, Integer> item = getItem(i);
            if (item != null) {
                // Each map holds one entry, so the loop sets the name and count once. For example,
                // a map from label A to 5 shows "A:" and "5".
                Set<Map.Entry<String, Integer>> entries = item.entrySet();
                for (Map.Entry<String, Integer> entry : entries) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText(entry.getValue() + "");
                }
            }
            return view;
        }

        class RoomViewHolder {
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_num)
            TextView itemNum;

            RoomViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Removes itself once its RecyclerView goes idle, so forwarding lasts for one drag or fling.
     * The two subclasses below add the forwarding itself.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(newState==RecyclerView.SCROLL_STATE_IDLE)
                recyclerView.removeOnScrollListener(this);
        }
    }

    /**
     * Attached to the left list during a touch. Each left scroll delta is replayed on the right
     * list by scrollBy, so a dy of 12 scrolls the right list 12 pixels down.
     */
    private final RecyclerView.OnScrollListener mLayerOSL=new MyOnScrollListener(){
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx,dy);
        }
    };

    /**
     * The right-to-left counterpart, attached by the right list's touch listener.
     */
    private final RecyclerView.OnScrollListener mRoomOSL=new MyOnScrollListener(){
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx,dy);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with result code 1002 is handled. data is read without a null check,
        // so that result must carry an intent.
        if(requestCode==1001 && resultCode==1002){
            BedList bedListBean = (BedList) data.getSerializableExtra("bedListBean");
            int position = data.getIntExtra("position",-1);
            // -1 is the default used when the position extra is missing. Past this check, position
            // is not used.
            if(position>-1 && bedListBean!=null){
                BedStuBean bedStuBean = new BedStuBean();
                bedStuBean.setBedId(bedListBean.getId());
                // The student id is taken only when the whole chain from bed to student to organ
                // student is present and the id is non-empty.
                if(bedListBean.getBedStudent()!=null && bedListBean.getBedStudent().getOrganStudentBean()!=null && !TextUtils.isEmpty(bedListBean.getBedStudent().getOrganStudentBean().getId())){
                    bedStuBean.setStudentId(bedListBean.getBedStudent().getOrganStudentBean().getId());
                }
                // The save runs only with both a bed id and a student id, so a bed result without
                // a chosen student does nothing.
                if(!TextUtils.isEmpty(bedStuBean.getBedId()) && !TextUtils.isEmpty(bedStuBean.getStudentId())){
                    saveMember(bedStuBean.getBedId(),bedStuBean.getStudentId());
                }
            }

        }
    }

    /**
     * Posts one student-to-bed binding, with both ids as query parameters. On code 200 it shows a
     * toast and reloads the picked floor, or the intent's floor, through getFloorData so the bed
     * shows its new student.
     */
    private void saveMember(String bedId,String studentId) {
        showProcess();
        String url = Config.POST_ORG_BED_SINGLE_STUDENT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", studentId);
        params.addQueryStringParameter("bedId", bedId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    if (json.has("code") && json.optInt("code") == 200) {
                        showCustomToast("绑定成功");
                        stopProcess();
                        getFloorData(premisesId, pickedFloorId != null ? pickedFloorId : floorRatesBean.getId());
                    } else if (json.has("code") && json.has("message")) {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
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

}

/*
 * Shows one floor of a building in two modes: a two-column layout of left and right rooms that
 * scroll together, and a flat list of every room. Tapping an item can hand a chosen bed back to
 * the caller. onCreate reads the building, current floor and floor lists from the intent, fills
 * the header statistics and wires the views, then requests the room-use types. That request's
 * success calls getFloorData, which refills the left and right lists shared with the two
 * RecyclerView adapters. The floor popup, the mode switch and observer notifications each change
 * floorRatesBean or the visible mode, then refetch through getFloorData or getListFloorData. Item
 * taps open a detail screen for a result, and a returned bed is passed up with RESULT_OK before
 * this screen finishes.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.ImageView;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorWaterElcYiLanActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorYiLanActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomAddActivity;
import com.brabeno.app.activity.CollegeApartment.view.ObserverListener;
import com.brabeno.app.activity.CollegeApartment.view.ObserverManager;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HeaderAndFooterWrapper;
import com.brabeno.app.adapter.RecycleViewAdapter;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.Premises;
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

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Des 楼宇通过手动调整功能所在楼层列表
 */
public class FastChangeRoomHouseThingFloorActivity extends NormalActivity implements ObserverListener {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_lefttext)
    TextView titleLefttext;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_txt2)
    TextView tvTitle2;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.right_button_left)
    ImageButton rightButtonLeft;

    @Bind(R.id.all_count_text)
    TextView allCountText;

    /**
     * Tapping rightText toggles the floor-switch popup; there is no popup when no floors were
     * passed in.
     */
    @Bind(R.id.right_text)
    TextView rightText;//楼层切换
    @Bind(R.id.right_text2)
    TextView rightText2;

    @Bind(R.id.location_search_image)
    ImageView locationSearchImage;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.location_search_title_edit)
    RelativeLayout locationSearchTitleEdit;
    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;//房间数
    @Bind(R.id.manage_floor_ruzhu_rate)
    TextView manageFloorRuzhuRate;//入住率
    @Bind(R.id.manage_floor_all_bed_count)
    TextView manageFloorAllBedCount;//总床位数
    @Bind(R.id.manage_floor_ruzhu_and_empty_count)
    TextView manageFloorRuzhuAndEmptyCount;//入住/空床位
    /**
     * setTopView gives this grid a new RoomAdapter each time it runs with room-type counts.
     */
    @Bind(R.id.floor_room_type_list)
    WarpGridView floorRoomTypeList;//房间类型人数统计显示
    /**
     * Toggles between floorShapeListLayout and floorListLayout and refetches for the mode it
     * shows.
     */
    @Bind(R.id.manage_floor_switch)
    TextView manageFloorSwitch;//切换图层

    @Bind(R.id.shuidian_yilan)
    TextView shuidianYilan;//水电一览
    @Bind(R.id.layout_yilan)
    TextView layoutYilan;//布局一览
    @Bind(R.id.layout_tongji)
    TextView layoutTongji;//房间统计

    @Bind(R.id.house_manage_floor_hand_dis_layout)
    LinearLayout houseManageFloorHandDisLayout;
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;

    /**
     * Whether this layout is visible decides which fetch a floor switch triggers.
     */
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;//图层布局
    @Bind(R.id.floor_data_listview)
    XSwipeMenuListView_WrapScrollView floorDataListview;//列表布局
    @Bind(R.id.floor_list_layout)
    LinearLayout floorListLayout;


    /**
     * Sent with every floor request; when it is empty, both fetches stop with a toast before any
     * request is made.
     */
    private String premisesId;//楼宇id
    private Premises premises;//通过楼宇跳转列表楼宇实体
    private String name;//通过楼宇名称跳转楼宇名称
    /**
     * The floor currently shown. Its getId() supplies floorId to the fetches and footers, and a
     * popup selection replaces it.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;//通过跳转详情页面得到
    /**
     * The empty list assigned here is overwritten in onCreate by the intent extra, which is null
     * when the extra is missing. The popup indexes it by the same position as floorRates.
     */
    private ArrayList<String> floorIdLists = new ArrayList<>();//所有楼层id集合
    /**
     * Popup labels are derived from this list, and a popup pick copies one entry into
     * floorRatesBean.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;//所有楼层集合
    /**
     * Passed through to both RecycleViewAdapters and to the two overview screens.
     */
    private String TAG;

    /**
     * Holds the last parsed body from either getFloorData or getListFloorData, whichever answered
     * last.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;//楼层详情


    private RecycleViewAdapter leftAdapter;
    private RecycleViewAdapter rightAdapter;//左右房间信息列表适配器
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft;
    private HeaderAndFooterWrapper headerAndFooterWrapperRight;

    /**
     * Handed to leftAdapter and rightAdapter in initViews, then cleared and refilled in place by
     * getFloorData rather than replaced. updateRoomSort sends them left first.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();

    /**
     * Backs RoomsAdapter directly. getListFloorData refills it in place before notifying the
     * adapter.
     */
    private List<Room> allRooms = new ArrayList<>();
    /**
     * Footer rows that act as add-room buttons for each column.
     */
    private View leftVeiw;
    private View rightView;

    /**
     * Stays null when floorRates is null or empty, because initSwitchFloorPop runs only when there
     * are floors.
     */
    private PopupWindow popupWindow;
    /**
     * One label per floor, each built as the floor number followed by 楼. popAdapter reads this
     * list live.
     */
    private ArrayList<String> popFloors = new ArrayList<>();//楼层列表
    private RoomsAdapter roomsAdapter;//所有房间列表适配器

    /**
     * Cleared on every onResume together with the adapters' select flag.
     */
    private List<Room> selectList = new ArrayList<>();//全选或全不选
    /**
     * Replaced by each successful getHouseUseType response that carries a non-empty list.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();


    /**
     * Extras are read before any init step because initTitle, setTopView and initViews read them.
     * initViews must finish before getHouseUseType, since that request chain ends in getFloorData,
     * whose callback notifies the footer wrappers of leftAdapter and rightAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_change_room_house_thing_floor);
        // Binding must follow setContentView so the finder can locate the ids in the inflated
        // layout.
        ButterKnife.bind(this);

        // A missing extra leaves its field null. initTitle, setTopView and initViews test name,
        // floorRatesBean, premises and floorRates before reading them.
        premisesId = getIntent().getStringExtra("premisesId");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");

        // Replaces the list created at field initialisation with whatever the caller sent, or with
        // null.
        floorIdLists = getIntent().getStringArrayListExtra("floorIdLists");
        floorRates = (List<HouseManagePremiseDetialBean.FloorRatesBean>) getIntent().getSerializableExtra("floorRates");
        TAG = getIntent().getStringExtra("TAG");

        initTitle();

        setTopView();

        initViews();

        getHouseUseType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again after returning from any started screen. It switches both
        // columns out of select mode and empties the selection.
        selectList.clear();
        rightAdapter.setSelect(false);
        leftAdapter.setSelect(false);
        // The RecyclerViews hold the wrappers, not the inner adapters, so the wrappers must be the
        // ones notified.
        headerAndFooterWrapperLeft.notifyDataSetChanged();
        headerAndFooterWrapperRight.notifyDataSetChanged();


    }

    private void initViews() {
        // Shows the building's floor position only when the building was passed and the value is
        // non-empty.
        if (premises != null && !TextUtils.isEmpty(premises.getFloorPosition()))
            middleDirection.setText(premises.getFloorPosition());


        layoutTongji.setOnClickListener(this);
        // Inflated twice because a view can have only one parent, and each RecyclerView needs its
        // own footer instance.
        leftVeiw = LayoutInflater.from(FastChangeRoomHouseThingFloorActivity.this).inflate(R.layout.house_manage_floor_foot_layout, null);
        rightView = LayoutInflater.from(FastChangeRoomHouseThingFloorActivity.this).inflate(R.layout.house_manage_floor_foot_layout, null);
        // Shared by both columns. A tapped item opens the detail screen, which may answer with a
        // bed.
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items at this point must be BedList objects, or this cast throws.
                BedList bed = (BedList) parent.getItemAtPosition(position);
                Intent intent = new Intent(FastChangeRoomHouseThingFloorActivity.this.context, HandChangeRoomDetialActivity.class);//人房关联
                intent.putExtra("roomId", bed.getRoomId());
                intent.putExtra("TAG", "TAG");
                // Request code 1101 is the one onActivityResult matches.
                startActivityForResult(intent, 1101);
            }
        };


        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // The third argument tells the two adapters apart: 0 for the left column, 1 for the right.
        // Both share the same TAG and click listener.
        leftAdapter = new RecycleViewAdapter(this, leftRoomsBeanList, 0, TAG, onItemClickListener);
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper(leftAdapter);
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));

        // Setting the wrapper rather than leftAdapter is what makes the footer appear after the
        // rooms.
        floorLeftListview.setAdapter(headerAndFooterWrapperLeft);

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new RecycleViewAdapter(this, rightRoomsBeanList, 1, TAG, onItemClickListener);
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper(rightAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));

        floorRightListview.setAdapter(headerAndFooterWrapperRight);

        //RecyclerView同步左右一起滚动
        setSyncScrollListener();

        manageFloorSwitch.setOnClickListener(this);

        // Reads allRooms directly, so it shows no rows until getListFloorData fills that list.
        roomsAdapter = new RoomsAdapter();
        floorDataListview.setAdapter(roomsAdapter);
        // Both pull gestures are turned off because this list has no refresh or paging handlers.
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);


        //弹出框楼层数据
        if (floorRates != null && floorRates.size() > 0) {
            // Clearing first keeps labels from doubling if initViews ever runs again.
            popFloors.clear();
            for (int i = 0; i < floorRates.size(); i++) {
                if (floorRates.get(i) == null) break;
                popFloors.add(floorRates.get(i).getFloorNum() + "楼");
            }
            //popuwindwo显示楼层切换
            initSwitchFloorPop();
        }

        //假的房间单击跳到添加房间
        leftVeiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // floorRatesBean is read at click time, so after a floor switch the add screen
                // receives the newly chosen floor's id. Direction 0 marks the left column.
                startActivity(new Intent(context, HouseManageRoomAddActivity.class)
                        .putExtra("direction", 0)
                        .putExtra("premisesId", premisesId)
                        .putExtra("floorId", floorRatesBean.getId())
                );
            }
        });
        //假的房间单击跳到添加房间
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the left footer, except direction 1 places the new room in the right
                // column.
                startActivity(new Intent(context, HouseManageRoomAddActivity.class)
                        .putExtra("direction", 1)
                        .putExtra("premisesId", premisesId)
                        .putExtra("floorId", floorRatesBean.getId())
                );
            }
        });
    }

    /**
     * Reruns the whole load chain: room types first, then the floor rooms. The passed string is
     * ignored.
     */
    @Override
    public void observerUpData(String obj) {
        //各种数据更新后刷新页面,比如获取更多的楼层数据
        getHouseUseType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initTitle, so the manager stops calling back into a
        // destroyed screen.
        ObserverManager.getInstance().remove(this);
    }

    private void setSyncScrollListener() {
        // A scroll on either NestedScrollView is copied to the other with scrollTo. The copy fires
        // the other view's listener, which calls scrollTo with the position the first view already
        // has. View.scrollTo does nothing for an unchanged position, so the pair settles instead
        // of looping.
        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                rightScrollView.scrollTo(scrollX, scrollY);
            }
        });
        rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                leftScrollView.scrollTo(scrollX, scrollY);
            }
        });
        // Mirrors scrolling of the left RecyclerView onto the right one, but only for gestures
        // that start while the right list is idle.
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Touches are forwarded only while this list is idle, so the mirror listener is
                // attached at the start of a gesture, not in the middle of a fling.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                // Returning false leaves every event with the RecyclerView itself, so normal
                // scrolling and item clicks still work.
                return false;
            }

            @Override public void onTouchEvent(RecyclerView rv, MotionEvent event) {
                // The other list must be idle. Otherwise its own mirror listener is still
                // attached, and both listeners would feed scrollBy back and forth.
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);
                } else if (event.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY) {
                    rv.removeOnScrollListener(mLayerOSL);
                }
            }

            @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        // Mirror image of the left listener: gestures on the right list drive the left one through
        // mRoomOSL.
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override public void onTouchEvent(RecyclerView rv, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mRoomOSL);
                } else if (event.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY) {
                    rv.removeOnScrollListener(mRoomOSL);
                }
            }

            @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    /**
     * Replays each left-list delta on the right list. For example, onScrolled with dy of 30 on the
     * left calls scrollBy(0, 30) on the right.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };
    /**
     * The reverse of mLayerOSL: right-list deltas are applied to the left list.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };

    /**
     * Detaches itself once its list goes idle, so each mirror listener lives for one gesture plus
     * any fling that follows.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(this);
            }
        }
    }

    /**
     * Builds the floor popup once. Its list is driven by popAdapter over popFloors.
     */
    private void initSwitchFloorPop() {
        View menuView = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView menuListView = (ListView) menuView.findViewById(R.id.select_dialog_listview);
        menuListView.setAdapter(popAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One position indexes floorIdLists, floorRates and popFloors alike, so the three
                // must stay in the same order. floorIdLists must also have at least as many
                // entries as there are labels.
                String nextFloorId = floorIdLists.get(position);
                floorRatesBean = floorRates.get(position);
                // Recomputes the header statistics from the newly chosen floor before any data
                // arrives.
                setTopView();
                // The subtitle now reads like 3楼, while initTitle writes the first floor as 3F.
                tvTitle2.setText(popFloors.get(position));
                // Refetches only for the mode now on screen; the other mode's data stays stale
                // until the user switches to it.
                if (floorShapeListLayout.getVisibility() == View.VISIBLE)
                    getFloorData(premisesId, nextFloorId);
                else getListFloorData(nextFloorId);

                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        // 加载popupWindow的布局文件
        popupWindow.setContentView(menuView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty background, combined with outside-touchable and focusable, lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    //设置楼层统计view
    private void setTopView() {
        // With no current floor, the header keeps whatever text the layout or a previous call
        // left.
        if (floorRatesBean != null) {
            if (floorRatesBean.getBedCount() != 0) {
                // The occupancy rate is 100 × persons ÷ beds, rounded half-up to two decimals. For
                // example, 7 persons in 9 beds gives 700 ÷ 9 = 77.777…, shown as 77.78%.
                double d = 100 * floorRatesBean.getPersonCount();
                double x = floorRatesBean.getBedCount();
                BigDecimal b3 = new BigDecimal(d / x);
                manageFloorRuzhuRate.setText(b3.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
            } else {
                // A floor with zero beds would divide by zero, so it shows 0.0% instead, with one
                // decimal where computed rates show two.
                manageFloorRuzhuRate.setText("0.0%");
            }
            manageFloorRoomCount.setText("" + floorRatesBean.getRoomCount());
            manageFloorAllBedCount.setText("" + floorRatesBean.getBedCount());
            // Shown as persons then empty beds, for example 12人/3个.
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount() + "人/" + floorRatesBean.getEmptyBedCount() + "个");
            //统计楼层房间类型个数
            Map<Integer, Integer> map = floorRatesBean.getRoomPersonCount();

            if (map != null && map.size() > 0) {
                List<HashMap<String, Integer>> mapList = new ArrayList<>();
                for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                    HashMap<String, Integer> map2 = new HashMap<>();
                    // Each key is an index into ApartmentConst.MoRen_Room_Bed, whose entry becomes
                    // the label. Keys at or beyond the array length are skipped. Each surviving
                    // entry becomes a one-entry map.
                    if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                        map2.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                        mapList.add(map2);
                    }
                }
                // A new adapter is created for each call that has counts. When the map is null or
                // empty, the grid keeps its previous adapter.
                RoomAdapter roomAdapter = new RoomAdapter(mapList);
                floorRoomTypeList.setAdapter(roomAdapter);
            }
        }

    }

    private void initTitle() {
        // The building name is shown only when one was passed.
        if (!TextUtils.isEmpty(name)) {
            titleTxt.setText(name);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(Color.WHITE);
        }
        if (floorRatesBean != null && !TextUtils.isEmpty(floorRatesBean.getFloorNum())) {
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setTextColor(Color.WHITE);
            // Appends F to the floor number; the popup later rewrites this subtitle in its own
            // format.
            tvTitle2.setText(floorRatesBean.getFloorNum() + "F");
        }
        // rightText becomes the floor-switch trigger handled in onClick.
        rightText.setTextColor(Color.WHITE);
        rightText.setText("楼层切换");
        rightText.setVisibility(View.VISIBLE);

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightText2.setOnClickListener(this);
        shuidianYilan.setOnClickListener(this);
        layoutYilan.setOnClickListener(this);
        // Pairs with the removal in onDestroy. While registered, observer updates rerun the load
        // chain.
        ObserverManager.getInstance().add(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its clicks first; the checks below compare view identity against
        // the bound fields.
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == manageFloorSwitch) {
            //切换图层
            if (floorShapeListLayout.getVisibility() == View.VISIBLE) {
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

        } else if (v == rightText) {
            //楼层切换弹框
            if (popupWindow != null) {
                // Tapping rightText again hides a showing popup. The popup is anchored below
                // rightText.
                if (popupWindow.isShowing()) popupWindow.dismiss();
                else popupWindow.showAsDropDown(rightText);

            }

        } else if (v == rightText2) {
            //排序
            updateRoomSort();

        } else if (v == shuidianYilan) {
            //水电一览
            startActivity(new Intent(context, HouseManageFloorWaterElcYiLanActivity.class)
                    .putExtra("floorIdLists", floorIdLists)
                    .putExtra("premisesId", premisesId)
                    .putExtra("FloorRatesBean", floorRatesBean)
                    .putExtra("premises", premises)
                    .putExtra("TAG", TAG)
                    .putExtra("name", name)
            );


        } else if (v == layoutYilan) {
            //布局一览
            startActivity(new Intent(context, HouseManageFloorYiLanActivity.class)
                            .putExtra("floorIdLists", floorIdLists)
                            .putExtra("premisesId", premisesId)
                            .putExtra("premises", premises)
                            .putExtra("FloorRatesBean", floorRatesBean)
                            .putExtra("TAG", TAG)
                            .putExtra("name", name)
            );
        } else if (v == layoutTongji) {
            //房间统计


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1101 is the request sent by item taps, and 1102 is the result code the detail screen
        // must set. Any other pair is ignored.
        if (requestCode == 1101 && resultCode == 1102) {
            BedList bed = (BedList) data.getSerializableExtra("bed");
            if (bed != null) {
                Intent intent = new Intent();
                intent.putExtra("bed", bed);
                // The bed goes up to this screen's caller under the same extra key, and this
                // screen closes.
                setResult(RESULT_OK, intent);
                finish();

            }
        }
    }


    //根据获取楼宇类型
    private void getHouseUseType() {
        // The spinner is stopped in every callback path. On success it stops before parsing, and
        // getFloorData then shows its own.
        showProcess();
        String path = Config.GET_ROOM_USED_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        // The user id here comes from TOKENINFO, while the floor fetches take it from
        // USERINFO.getId().
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, path, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String jsonString = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + jsonString);
                            stopProcess();
                            // json 解析

                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Only code 200 counts as success. Other codes show code and message
                            // when both exist, otherwise a generic retry toast.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {

                                    JSONArray body = jsonObject.getJSONArray("body");
                                    List<PremiseTypeBean> premiseTypeBeenList = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);
                                    if (premiseTypeBeenList != null) {
                                        // An empty type list shows a toast and stops, so the floor
                                        // rooms are not fetched.
                                        if (premiseTypeBeenList.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            //刷新页面
                                            premiseTypeBeanList.clear();
                                            premiseTypeBeanList.addAll(premiseTypeBeenList);
                                            getFloorData(premisesId, floorRatesBean.getId());
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }

                            } else if (jsonObject.has("code") && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e,
                                          String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    //房间排序更新
    private void updateRoomSort() {
        showProcess();
        String path = Config.UPDATE_FLOOR_ROOM_SORT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());


        // The body is raw JSON, so the content type must be set explicitly.
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity entity = null;
            List<Room> roomList = new ArrayList<>();
            roomList.clear();
            // Left rooms come first, then right. For example, left [A, B] and right [C] send
            // {"roomList":[A,B,C]}.
            roomList.addAll(leftRoomsBeanList);
            roomList.addAll(rightRoomsBeanList);
            String roomLists = JSONBuilder.getBuilder().toJson(roomList);

            entity = new StringEntity("{\"roomList\":" + roomLists + "}", "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, path, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String jsonString = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Success only shows a toast; the room lists are not reloaded.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                showCustomToast("更新成功");
                            } else if (jsonObject.has("code") && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
                    public void onFailure(HttpException e,
                                          String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    //根据楼层id获取所有房间列表(返回房间数据类型不同 此方法返回是所有数据)
    private void getListFloorData(String allId) {
        // Empty ids return before the spinner starts, so there is nothing to stop.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(allId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String path = Config.GET_APARTMENT_FLOOR_DETIAL_LIST;
        RequestParams params = HttpTools.getRequestParams();
        // Unlike getFloorData, this request also sends collegeId.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", allId);


        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, path, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // The spinner stops before parsing. Responses with codes other than 200
                        // are dropped without a toast.
                        stopProcess();
                        try {
                            String jsonString = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(jsonString);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                JSONObject body = jsonObject.getJSONObject("body");

                                HouseManageFloorDetialBean houseManageFloorDetialListBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                                houseManageFloorDetialBean = houseManageFloorDetialListBean;

                                if (houseManageFloorDetialListBean != null) {
                                    // Cleared even when the new floor has no rooms, so the list
                                    // shows empty rather than the previous floor.
                                    allRooms.clear();
                                    if (houseManageFloorDetialListBean.getAllRooms() != null && houseManageFloorDetialListBean.getAllRooms().size() > 0) {
                                        allRooms.addAll(houseManageFloorDetialListBean.getAllRooms());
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
                    public void onFailure(HttpException e,
                                          String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    //根据楼层id获取房间列表
    private void getFloorData(String premisesId, String floorId) {
        // The premisesId parameter shadows the field; callers pass the field itself.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String path = Config.GET_APARTMENT_FLOOR_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);


        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, path, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String jsonString = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(jsonString);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {

                                JSONObject body = jsonObject.getJSONObject("body");

                                HouseManageFloorDetialBean houseManageFloorDetialListBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                                houseManageFloorDetialBean = houseManageFloorDetialListBean;
                                if (houseManageFloorDetialListBean != null) {
                                    // Both columns are emptied before refilling, so rooms from the
                                    // previous floor never linger.
                                    leftRoomsBeanList.clear();
                                    rightRoomsBeanList.clear();

                                    leftRoomsBeanList.addAll(houseManageFloorDetialListBean.getLeftRooms());
                                    rightRoomsBeanList.addAll(houseManageFloorDetialListBean.getRightRooms());

                                    // Notifying the wrappers refreshes the room rows and keeps the
                                    // footers after them.
                                    headerAndFooterWrapperLeft.notifyDataSetChanged();
                                    headerAndFooterWrapperRight.notifyDataSetChanged();

                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e,
                                          String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    /**
     * Counts and labels come straight from popFloors, so the popup reflects whatever that list
     * holds when it is drawn.
     */
    BaseAdapter popAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return popFloors.size();
        }

        @Override
        public String getItem(int position) {
            return popFloors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Inflates only when there is no recycled row; the text is reset on every call.
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, parent, false);
            }
            String item = getItem(position);
            TextView tvPopItem = (TextView) convertView.findViewById(R.id.pop_item_tv);
            tvPopItem.setText(item);

            return convertView;
        }
    };

    //菜单选项
    private String[] menuStrings = {"水电一览", "布局一览", "切换列表"};
    /**
     * Serves menuStrings, one row per label, built the same way as popAdapter.
     */
    BaseAdapter menuPopAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return menuStrings.length;
        }

        @Override
        public String getItem(int position) {
            return menuStrings[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, parent, false);
            }
            String item = getItem(position);
            TextView tvPopItem = (TextView) convertView.findViewById(R.id.pop_item_tv);
            tvPopItem.setText(item);

            return convertView;
        }
    };


    //所有房间列表
    class RoomsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty or null list yields zero rows, so getItem is never asked for a position.
            if (allRooms != null && allRooms.size() > 0) {
                return allRooms.size();
            }
            return 0;
        }

        @Override
        public Room getItem(int position) {
            if (allRooms != null && allRooms.size() > 0)
                return allRooms.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is created once per inflated row and stored in its tag. Recycled rows
            // reuse it without another bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(FastChangeRoomHouseThingFloorActivity.this.context).inflate(R.layout.house_manage_floor_mainlv_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            Room room = getItem(position);

            // Row numbers are 1-based: position 0 shows 1.
            holder.floorItemRoomNo.setText(position + 1 + "");
            if (room != null) {
                if (!TextUtils.isEmpty(room.getRoomNum()))
                    holder.floorItemRoomNumber.setText(room.getRoomNum());
                holder.floorItemRoomArea.setText(room.getArea() + "㎡");
                // Cleared explicitly when the room has no type name, so a recycled row does not
                // keep another room's type.
                if (!TextUtils.isEmpty(room.getRoomTypeName()))
                    holder.floorItemRoomUse.setText(room.getRoomTypeName());
                else holder.floorItemRoomUse.setText("");

                // Persons then empty beds, in the same format as the floor header.
                holder.floorItemRoomBed.setText(room.getPersonCount() + "人/" + room.getEmptyBed() + "个");
            }
            return convertView;
        }

        /**
         * ButterKnife.bind in the constructor fills these fields through the generated ViewHolder
         * binder.
         */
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    //人数统计列表
    class RoomAdapter extends BaseAdapter {
        /**
         * Each element holds the single label-to-count pair that setTopView built.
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
        public HashMap<String, Integer> getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates with the activity's inflater and caches a holder in the tag for reuse.
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                convertView.setTag(new RoomViewHolder(convertView));
            }
            RoomViewHolder holder = (RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> item = getItem(position);
            if (item != null) {
                // The maps built in setTopView hold one entry each, so the loop writes once. With
                // more entries, the last one iterated would win.
                for (Map.Entry<String, Integer> entry : item.entrySet()) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText(entry.getValue() + "");
                }
            }


            return convertView;
        }

        /**
         * The constructor binds both TextViews through the generated RoomViewHolder binder.
         */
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


}

/*
 * Shows one floor of a building: occupancy figures at the top, the floor's rooms in two
 * side-by-side scrolling columns around a direction label, or all rooms in a single table.
 * onCreate reads the building and floor from the intent, fills the title and statistics, and wires
 * the adapters. It then asks the server whether the user's faculty-manager role hides the
 * management controls, and loads room use types, whose success triggers getFloorData for the
 * column view. A popup built from floorRates reloads the chosen floor in whichever mode is
 * visible, and the switch control toggles between the column view and the table view that
 * getListFloorData fills. Paired listeners keep the two columns scrolled together, and
 * registration with ObserverManager makes outside changes re-run the load chain.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FacultyManagemen;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.ApartmentStudentAccountingActivity;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseThingFloorActivity extends NormalActivity implements ObserverListener{


    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.right_text2)
    TextView rightText2;
    @Bind(R.id.manage_floor_ruzhu_rate)
    TextView manageFloorRuzhuRate;
    @Bind(R.id.manage_floor_switch)
    TextView manageFloorSwitch;
    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;
    @Bind(R.id.manage_floor_all_bed_count)
    TextView manageFloorAllBedCount;
    @Bind(R.id.manage_floor_ruzhu_and_empty_count)
    TextView manageFloorRuzhuAndEmptyCount;
    @Bind(R.id.ready_graduate_count)
    TextView manageFloorReadyGraduateCount;
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;
    @Bind(R.id.floor_data_listview)
    XSwipeMenuListView_WrapScrollView floorDataListview;
    @Bind(R.id.floor_list_layout)
    LinearLayout floorListLayout;
    @Bind(R.id.floor_room_type_list)
    WarpGridView floorRoomTypeList;
    @Bind(R.id.shuidian_yilan)
    TextView shuidianYilan;
    @Bind(R.id.layout_yilan)
    TextView layoutYilan;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;
    @Bind(R.id.layout_tongji)
    TextView layoutTongji;

    /**
     * Footer views appended below the left and right room lists. Clicking one opens the room-add
     * screen for that side, with direction 0 for left and 1 for right.
     */
    private View leftVeiw,rightView;
    /**
     * leftAdapter is built with side value 0 and rightAdapter with 1. After data changes the code
     * notifies the wrappers below, not these adapters.
     */
    private RecycleViewAdapter rightAdapter, leftAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft, headerAndFooterWrapperRight;
    /**
     * Backing lists for the two column adapters. getFloorData clears and refills them in place, so
     * the adapters keep the same list instances, and updateRoomSort sends them left first, then
     * right.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<Room>();
    private List<Room> rightRoomsBeanList = new ArrayList<Room>();
    /**
     * Rows of the table view. RoomsAdapter reads this list directly, and getListFloorData refills
     * it in place.
     */
    private List<Room> allRooms = new ArrayList<Room>();
    /**
     * Floor ids from the intent, indexed in step with popFloors. A popup tap at position p loads
     * floorIdLists.get(p) and shows popFloors.get(p) as the floor title.
     */
    private ArrayList<String> floorIdLists = new ArrayList<String>();
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    private RoomsAdapter roomsAdapter;
    private String name;
    private PopupWindow popupWindow;
    private ArrayList<String> popFloors = new ArrayList<String>();
    private String premisesId;
    /**
     * The floor this screen was opened for. The header statistics, the footer add actions, the
     * mode switch, the statistics screen and reloads started by getHouseUseType all use its id,
     * even after another floor was picked in the popup.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    private Premises premises;
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;
    private List<Room> selectList = new ArrayList<>();
    /**
     * Replaced by each successful room use type request; a non-empty result is the condition for
     * loading the floor.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();
    /**
     * Passed through from the intent to both column adapters and to the overview screens this
     * activity opens.
     */
    private String TAG;
    /**
     * Labels for menuPopAdapter, one row per entry.
     */
    private String[] menuStrings = new String[]{
            "水电一览", "布局一览", "切换列表"
    };

    /**
     * Order matters here. The extras must be read before initTitle and setTopView use name and
     * floorRatesBean, and initViews must create the adapters and wrappers before either network
     * request can complete and notify them, and before onResume touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_floor_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        floorIdLists = getIntent().getStringArrayListExtra("floorIdLists");
        floorRates = (List<HouseManagePremiseDetialBean.FloorRatesBean>) getIntent().getSerializableExtra("floorRates");
        TAG = getIntent().getStringExtra("TAG");
        initTitle();
        setTopView();
        initViews();
        checkIfFacultyMgrHideButtons();
        getHouseUseType();

    }

    /**
     * Runs after onCreate on first start and again on every return from the room-add or overview
     * screens. It empties selectList, passes false to setSelect on both column adapters and
     * redraws them through their wrappers, which exist because initViews ran in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        selectList.clear();
        rightAdapter.setSelect(false);
        leftAdapter.setSelect(false);
        headerAndFooterWrapperLeft.notifyDataSetChanged();
        headerAndFooterWrapperRight.notifyDataSetChanged();
    }

    /**
     * Sets up both display modes and the floor popup. The four management controls start hidden,
     * and only checkIfFacultyMgrHideButtons makes them visible, so a failed role check leaves them
     * hidden.
     */
    private void initViews() {
        manageFloorSwitch.setVisibility(View.GONE);
        shuidianYilan.setVisibility(View.GONE);
        layoutYilan.setVisibility(View.GONE);
        layoutTongji.setVisibility(View.GONE);
        // middleDirection keeps its layout text unless the premises carries a non-empty floor
        // position.
        if (premises != null){
            if (!TextUtils.isEmpty(premises.getFloorPosition())){
                middleDirection.setText(premises.getFloorPosition());
            }
        }
        layoutTongji.setOnClickListener(this);
        // Each list gets its own footer instance, because one View cannot be the child of two
        // parents.
        leftVeiw = LayoutInflater.from(HouseThingFloorActivity.this).inflate(R.layout.house_manage_floor_foot_layout, null);
        rightView = LayoutInflater.from(HouseThingFloorActivity.this).inflate(R.layout.house_manage_floor_foot_layout,null);
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // The third argument is 0 here and 1 for the right adapter, matching the direction extra
        // each footer sends.
        leftAdapter = new RecycleViewAdapter(this, leftRoomsBeanList, 0,TAG);
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper<>(leftAdapter);
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        //左侧列表
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        floorLeftListview.setAdapter(headerAndFooterWrapperLeft);
        //右侧列表

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));

        rightAdapter = new RecycleViewAdapter(this, rightRoomsBeanList, 1,TAG);
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper<>(rightAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));

        floorRightListview.setAdapter(headerAndFooterWrapperRight);
        setSyncScrollListener();
        manageFloorSwitch.setOnClickListener(this);
        // The table view reads allRooms, which stays empty until getListFloorData runs.
        // Pull-to-refresh and load-more are turned off, so only the mode switch and the popup
        // reload it.
        roomsAdapter = new RoomsAdapter();
        floorDataListview.setAdapter(roomsAdapter);
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);
        // The popup is built only when floorRates has entries, so popupWindow can stay null, and
        // onClick checks for that. Each label is the floor number plus 楼; for example, floor 3
        // gives 3楼. The loop stops at the first null entry, so popFloors can hold fewer items than
        // floorIdLists.
        if (floorRates != null && floorRates.size() > 0) {
            popFloors.clear();
            for (int i = 0; i < floorRates.size(); i++) {
                if (floorRates.get(i) != null) {
                    popFloors.add(floorRates.get(i).getFloorNum() + "楼");
                } else {
                    break;
                }

            }
            initSwitchFloorPop();
        }
        // Opens the room-add screen for the left side of this floor. floorRatesBean is read when
        // the footer is clicked, not when the listener is created.
        leftVeiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HouseThingFloorActivity.this,HouseManageRoomAddActivity.class)
                        .putExtra("direction", 0)
                        .putExtra("premisesId",premisesId)
                        .putExtra("floorId",floorRatesBean.getId()));
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HouseThingFloorActivity.this,HouseManageRoomAddActivity.class)
                        .putExtra("direction", 1)
                        .putExtra("premisesId",premisesId)
                        .putExtra("floorId",floorRatesBean.getId()));
            }
        });
    }

    /**
     * Called by ObserverManager when data changes elsewhere. The type argument is ignored and the
     * full chain runs again: room use types first, then getFloorData for floorRatesBean's floor.
     */
    @Override
    public void observerUpData(String type) {
        getHouseUseType();
    }

    /**
     * Removes the registration made in initTitle, so ObserverManager no longer calls back into a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().remove(this);
    }
    /**
     * Keeps the two columns aligned in two ways. The outer NestedScrollViews copy each other's
     * position, and each RecyclerView, while the user drags it, forwards its scroll deltas to the
     * other through a temporary scroll listener.
     */
    private void setSyncScrollListener() {

        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollTo on the other view fires its listener, which scrolls this one back to
                // the same position. View.scrollTo does nothing when the position is unchanged, so
                // the exchange ends after one round.
                rightScrollView.scrollTo(scrollX, scrollY);
            }
        });
        rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                leftScrollView.scrollTo(scrollX, scrollY);
            }
        });
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // An OnItemTouchListener only receives onTouchEvent after it intercepts, so events
                // are fed to onTouchEvent by hand here, and false is returned to leave normal
                // scrolling to the RecyclerView. Touches that arrive while the list is still
                // moving are not fed, so the listener attached for that movement is left as it is.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
                    onTouchEvent(rv, e);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent ev) {

                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // Attaching only while the other list is idle keeps mLayerOSL and mRoomOSL
                    // from being active together. Otherwise each forwarded scrollBy would be
                    // forwarded back, and the lists would keep pushing each other.
                    if (floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        // mLastY records the position at touch-down. On ACTION_UP an equal value
                        // is treated as a touch with no scroll, and the forwarding listener is
                        // removed at once. After a real scroll, MyOnScrollListener removes it when
                        // scrolling settles.
                        mLastY = rv.getScrollY();
                        rv.addOnScrollListener(mLayerOSL);
                    }
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    if (rv.getScrollY() == mLastY)
                        rv.removeOnScrollListener(mLayerOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Same scheme for the right list: it forwards through mRoomOSL to the left list and checks
        // the left list's scroll state before attaching.
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
                    onTouchEvent(rv, e);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    if (floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        mLastY = rv.getScrollY();
                        rv.addOnScrollListener(mRoomOSL);
                    }
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    if (rv.getScrollY() == mLastY)
                        rv.removeOnScrollListener(mRoomOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    /**
     * Forwards each left-list delta to the right list, and as a MyOnScrollListener it detaches
     * itself when the left list goes idle. For example, an onScrolled call with dy = 120 calls
     * floorRightListview.scrollBy(0, 120).
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new HouseThingFloorActivity.MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };
    /**
     * Mirror of mLayerOSL: forwards right-list deltas to the left list and detaches when the right
     * list goes idle.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new HouseThingFloorActivity.MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };

    /**
     * Hides the progress dialog when message 1000 arrives. getFloorData posts that message 500 ms
     * after a response, so the dialog stays up briefly after the lists are redrawn.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                stopProcess();
            }
        }
    };

    /**
     * Builds the floor popup once; later taps on rightText only show or hide this same window.
     */
    private void initSwitchFloorPop() {
        View popView = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView listView = (ListView) popView.findViewById(R.id.pop_list);
        listView.setAdapter(popAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same position is used in both floorIdLists and popFloors, so the two lists
                // must be in the same floor order. The reload follows the visible mode:
                // getFloorData for the column view, getListFloorData for the table.
                String id1 = floorIdLists.get(position);
                tvTitle2.setText(popFloors.get(position));
                if (floorShapeListLayout.getVisibility() == View.VISIBLE) {
                    getFloorData(premisesId, id1);
                } else {
                    getListFloorData(id1);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable gives the popup a non-null background, which PopupWindow needs
        // on older Android releases for outside touches and the back key to dismiss it. Together
        // with outsideTouchable and focusable, a tap outside closes it.
        BitmapDrawable drawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Fills the statistics header from floorRatesBean, only from onCreate. Nothing is shown when
     * floorRatesBean is null.
     */
    private void setTopView() {
        if (floorRatesBean != null) {
            if (floorRatesBean.getBedCount() != 0) {
                // Occupancy is persons × 100 / beds as a double, rounded half-up to two decimals:
                // 45 persons in 60 beds gives 75.00%, and 1 in 3 gives 33.33%. The bed count check
                // matters because dividing by zero yields Infinity or NaN, which new BigDecimal
                // rejects with NumberFormatException.
                BigDecimal bigDecimal = new BigDecimal(floorRatesBean.getPersonCount() * 100 / (double) floorRatesBean.getBedCount());
                manageFloorRuzhuRate.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
            } else {
                manageFloorRuzhuRate.setText("0.0%");
            }

            manageFloorRoomCount.setText(floorRatesBean.getRoomCount() + "");
            manageFloorAllBedCount.setText(floorRatesBean.getBedCount() + "");
            manageFloorReadyGraduateCount.setText(floorRatesBean.getGraduate() + "");
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount() + "人/" + floorRatesBean.getEmptyBedCount() + "个");
            // Each key of roomPersonCount indexes ApartmentConst.MoRen_Room_Bed for its label, and
            // keys beyond the array are dropped. Every kept entry becomes its own one-entry map,
            // the shape RoomAdapter expects; for example, key 2 with value 5 becomes
            // {MoRen_Room_Bed[2]: 5}. When the map is null or empty, the grid gets no adapter.
            Map<Integer, Integer> roomPersonCount = floorRatesBean.getRoomPersonCount();
            if (roomPersonCount != null && roomPersonCount.size() > 0) {
                List<HashMap<String, Integer>> list = new ArrayList<HashMap<String, Integer>>();
                Set<Map.Entry<Integer, Integer>> entries = roomPersonCount.entrySet();
                Iterator<Map.Entry<Integer, Integer>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Integer> next = iterator.next();
                    HashMap<String, Integer> map = new HashMap<>();
                    if (next.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                        map.put(ApartmentConst.MoRen_Room_Bed[next.getKey()], next.getValue());
                        list.add(map);
                    }
                }
                RoomAdapter roomAdapter = new RoomAdapter(list);
                floorRoomTypeList.setAdapter(roomAdapter);


            }
        }
    }

    /**
     * Each title text is shown only when its value is present, and the floor title appends F to
     * the floor number, for example 3F. rightText opens the floor popup and stays visible until
     * the role check may hide it.
     */
    private void initTitle() {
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
        rightText.setTextColor(Color.WHITE);
        rightText.setText("楼层切换");
        rightText.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        rightText.setOnClickListener(this);
        rightText2.setOnClickListener(this);
        shuidianYilan.setOnClickListener(this);
        layoutYilan.setOnClickListener(this);
        //      监听数据变化
        ObserverManager.getInstance().add(this);
    }

    /**
     * super.onClick runs first for every view; the view is then matched by identity against this
     * screen's controls.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == manageFloorSwitch) {
            // Toggles between the column view and the table view and loads data for the view now
            // shown. The label names the mode a further tap would switch to, and both reloads use
            // floorRatesBean's id.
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
            // popupWindow is null when the intent carried no floorRates, and then the tap does
            // nothing.
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(rightText);
                }
            }
        }else if (v == rightText2){
            // Sends the current left-then-right room order to the server.
            updateRoomSort();
        }else if (v == shuidianYilan){
            // The overview screens get the same extras this activity received, so they open on the
            // same building, floor and floor list.
            startActivity(new Intent(HouseThingFloorActivity.this,HouseManageFloorWaterElcYiLanActivity.class)
                    .putExtra("floorIdLists",floorIdLists)
                    .putExtra("premisesId",premisesId)
                    .putExtra("FloorRatesBean",floorRatesBean)
                    .putExtra("premises",premises)
                    .putExtra("TAG",TAG)
                    .putExtra("name",name));
        }else if (v == layoutYilan){
            startActivity(new Intent(HouseThingFloorActivity.this,HouseManageFloorYiLanActivity.class)
                    .putExtra("floorIdLists",floorIdLists)
                    .putExtra("premisesId",premisesId)
                    .putExtra("premises",premises)
                    .putExtra("FloorRatesBean",floorRatesBean)
                    .putExtra("TAG",TAG)
                    .putExtra("name",name));
        } else if (v == layoutTongji) { // 统计
            startActivity(new Intent(context, ApartmentStudentAccountingActivity.class)
                    .putExtra("floorId", floorRatesBean.getId()));
        }
    }
    //院系管理员（非高级管理员）查看时隐藏管理按钮
    private void checkIfFacultyMgrHideButtons() {
        // Requests the user's faculty-manager organisations in the current college. If the list is
        // non-empty and AppConstants.isAdmin is below 2, five controls are hidden; any other 200
        // response with a body shows them. A failed request, a non-200 code, a missing body or bad
        // JSON changes nothing, which leaves the four controls initViews hid still hidden and
        // rightText visible.
        String url = Config.GET_FACULTY_MANAGER_ORG_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            Logs.log("get faculty mgr org list data**************************" + json);
                            JSONObject object = new JSONObject(json);
                            if (object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray jsonArray = object.getJSONArray("body");
                                    List<FacultyManagemen> facultyManagemenList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FacultyManagemen.class);
                                    if (facultyManagemenList != null && facultyManagemenList.size() > 0 && AppConstants.isAdmin < 2) {
                                        manageFloorSwitch.setVisibility(View.GONE);
                                        shuidianYilan.setVisibility(View.GONE);
                                        layoutYilan.setVisibility(View.GONE);
                                        layoutTongji.setVisibility(View.GONE);
                                        rightText.setVisibility(View.GONE);
                                    } else {
                                        manageFloorSwitch.setVisibility(View.VISIBLE);
                                        shuidianYilan.setVisibility(View.VISIBLE);
                                        layoutYilan.setVisibility(View.VISIBLE);
                                        layoutTongji.setVisibility(View.VISIBLE);
                                        rightText.setVisibility(View.VISIBLE);
                                    }
                                }

                            } else if (object.has("code")) {
                                object.has("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     *  获取房宇类型信息
     */
    private void getHouseUseType() {
        // First step of the load chain: the floor layout is requested only after this returns a
        // non-empty list of room use types, which replaces premiseTypeBeanList. An empty list or a
        // missing body shows a toast and loads no floor data. stopProcess runs before parsing, and
        // getFloorData then shows its own progress dialog.
        showProcess();
        String url = Config.GET_ROOM_USED_TYPE;
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + json);
                    stopProcess();
                    JSONObject object = new JSONObject(json);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray jsonArray = object.getJSONArray("body");

                            List<PremiseTypeBean> premiseTypeBeansarr = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                            if (premiseTypeBeansarr != null) {
                                if (premiseTypeBeansarr.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    premiseTypeBeanList.clear();
                                    premiseTypeBeanList.addAll(premiseTypeBeansarr);
                                    getFloorData(premisesId, floorRatesBean.getId());
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }

                    } else if (object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新楼层下房间的排序
     */
    private void updateRoomSort() {
        // Builds the body from the two column lists, left rooms first, then right; for example,
        // left [A, B] and right [C] send {"roomList": [A, B, C]} with PUT. The Content-Type header
        // is set because the body is raw JSON rather than form fields. The progress dialog is
        // closed on failure, on success and on bad JSON.
        showProcess();
        String url = Config.UPDATE_FLOOR_ROOM_SORT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            List<Room> list = new ArrayList<>();
            list.clear();
            list.addAll(leftRoomsBeanList);
            list.addAll(rightRoomsBeanList);
            String s = JSONBuilder.getBuilder().toJson(list);
            StringEntity entity = new StringEntity("{\"roomList\":" + s + "}",
                    "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpMethod.PUT, url, params, new RequestCallBack<Object>() {

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String s = responseInfo.result.toString();
                    JSONObject object = new JSONObject(s);
                    if (object.has("code") && object.optInt("code") == 200) {
                        showCustomToast("更新成功");
                    } else if (object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void getListFloorData(String id) {
        // Loads every room of floor id for the table view. The empty-id checks return before
        // showProcess, so no progress dialog is left open. The socket timeout is set to 40000 ms
        // on the HttpUtils instance this call uses.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String url = Config.GET_APARTMENT_FLOOR_DETIAL_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", id);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        //设置超时时间
        httpUtils.configSoTimeout(40000);
        httpUtils.send(HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // stopProcess comes first, so the dialog closes whatever the body contains.
                // allRooms is cleared before the refill, so a body with a null or empty room list
                // empties the table, while a non-200 code leaves the previous rows.
                stopProcess();
                try {
                    String s = responseInfo.result.toString();
                    JSONObject object = new JSONObject(s);
                    if (object.has("code") && object.optInt("code") == 200) {
                        JSONObject jsonObject = object.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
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
        });
    }

    /**
     * 获取数据
     */
    private void getFloorData(String premisesId, String id) {
        // Loads the left and right rooms of floor id for the column view. It uses the same
        // empty-id checks as getListFloorData, with a 30000 ms socket timeout.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String url = Config.GET_APARTMENT_FLOOR_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", id);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        //设置超时时间
        httpUtils.configSoTimeout(30000);
        httpUtils.send(HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String s = responseInfo.result.toString();
                    JSONObject object = new JSONObject(s);
                    if (object.has("code") && object.optInt("code") == 200) {
                        JSONObject jsonObject = object.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
                            // Both lists are emptied and refilled in place, so the adapters built
                            // in initViews see the new rooms once their wrappers are notified.
                            leftRoomsBeanList.clear();
                            rightRoomsBeanList.clear();
                            leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                            rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                            headerAndFooterWrapperLeft.notifyDataSetChanged();
                            headerAndFooterWrapperRight.notifyDataSetChanged();
                        }
                    }
                    // The progress dialog is closed through handler 500 ms later, even when the
                    // code is not 200; only a JSONException closes it at once.
                    handler.sendEmptyMessageDelayed(1000, 500);
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rows of the floor popup, one per popFloors entry. Recycled rows are reused, and only their
     * text is reset.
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
                convertView = LayoutInflater.from(HouseThingFloorActivity.this).inflate(R.layout.pop_list_item, parent, false);
            }
            String floor = getItem(position);
            TextView popItemTv = (TextView) convertView.findViewById(R.id.pop_item_tv);
            popItemTv.setText(floor);
            return convertView;
        }
    };

    /**
     * Same row layout as popAdapter, listing menuStrings by index.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseThingFloorActivity.this).inflate(R.layout.pop_list_item, parent, false);
            }
            String floor = getItem(position);
            TextView popItemTv = (TextView) convertView.findViewById(R.id.pop_item_tv);
            popItemTv.setText(floor);
            return convertView;
        }
    };

    /**
     * Table rows backed by allRooms. The ViewHolder is kept as the row view's tag, so recycled
     * rows skip the ButterKnife lookup.
     */
    class RoomsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (allRooms != null && allRooms.size() > 0) {
                return allRooms.size();
            }
            return 0;
        }

        @Override
        public Room getItem(int position) {
            if (allRooms != null && allRooms.size() > 0) {
                return allRooms.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseThingFloorActivity.this).inflate(R.layout.house_manage_floor_mainlv_item, parent, false);
                convertView.setTag(new RoomsAdapter.ViewHolder(convertView));
            }
            RoomsAdapter.ViewHolder tag = (RoomsAdapter.ViewHolder) convertView.getTag();
            Room item = getItem(position);
            // The first column is the 1-based row position, not a value read from the room.
            tag.floorItemRoomNo.setText("" + (position + 1));
            if (item != null) {
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    tag.floorItemRoomNumber.setText(item.getRoomNum());
                }
                // Area is shown with ㎡ appended. The bed column shows persons and empty beds; for
                // example, 3 and 1 give 3人/1个.
                tag.floorItemRoomArea.setText(item.getArea() + "㎡");
                if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                    tag.floorItemRoomUse.setText(item.getRoomTypeName());
                } else {
                    tag.floorItemRoomUse.setText("");
                }
                tag.floorItemRoomBed.setText(item.getPersonCount() + "人/" + item.getEmptyBed() + "个");
            }
            return convertView;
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }


        }
    }

    /**
     * Grid cells for the per-label counts built in setTopView. Each list item is a one-entry map
     * from label to count.
     */
    class RoomAdapter extends BaseAdapter {
        private List<HashMap<String, Integer>> list;

        public RoomAdapter(List<HashMap<String, Integer>> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public HashMap<String, Integer> getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                convertView.setTag(new RoomViewHolder(convertView));
            }
            RoomViewHolder holder = (RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> item = getItem(position);
            if (item != null) {
                Set<Map.Entry<String, Integer>> entrySet = item.entrySet();
                Iterator<Map.Entry<String, Integer>> iterator = entrySet.iterator();
                // With the one-entry maps that setTopView builds, the loop runs once. If a map
                // held more entries, each one reached later would overwrite the cell's text.
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> next = iterator.next();
                    holder.itemName.setText(next.getKey() + ":");
                    holder.itemNum.setText(next.getValue() + "");
                }
            }
            return convertView;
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
     * Base class for the forwarding listeners. It removes itself from its RecyclerView as soon as
     * that list becomes idle, so forwarding lasts for one drag or fling.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
                recyclerView.removeOnScrollListener(this);
        }
    }
}

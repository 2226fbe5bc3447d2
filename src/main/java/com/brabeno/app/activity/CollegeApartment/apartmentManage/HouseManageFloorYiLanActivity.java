/*
 * Shows one floor of a building in one of two forms: rooms split into a left and a right column,
 * or a flat table of rooms. Occupancy totals for the floor sit alongside either form. onCreate
 * reads the building id, the floor summary and the list of floor ids from the launching intent,
 * then fills the title, the totals and the views. onResume then fetches the floor's rooms from the
 * server each time the screen comes to the front. The two column lists, their scroll views and
 * their batch-selection mode are driven together. The floor popup and the view-mode popup change
 * currentFloorId or the visible layout and then refetch. The batch buttons gather the selected
 * rooms from both columns and hand their ids to another screen, and the sort action sends both
 * columns back to the server.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HeaderAndFooterWrapper;
import com.brabeno.app.adapter.RecycleViewLayoutYLAdapter;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.Serializable;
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

public class HouseManageFloorYiLanActivity extends NormalActivity {

    /**
     * Taken from the intent extra "TAG". Any non-empty value hides both batch buttons, and the
     * value is also passed to the two column adapters.
     */
    private String TAG;

    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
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
    @Bind(R.id.manage_floor_set_all)
    TextView manageFloorSetAll;
    @Bind(R.id.manage_floor_set_all_tuji)
    TextView manageFloorSetAllTuji;
    @Bind(R.id.house_manage_floor_hand_dis_layout)
    LinearLayout houseManageFloorHandDisLayout;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;

    /**
     * Column adapters, 0 for left and 1 for right. Each is wrapped in a HeaderAndFooterWrapper
     * that adds a tappable footer, and the RecyclerViews hold the wrappers. Refreshes therefore
     * call notifyDataSetChanged on the wrapper, not on these adapters.
     */
    private RecycleViewLayoutYLAdapter leftAdapter;
    private RecycleViewLayoutYLAdapter rightAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft;
    private HeaderAndFooterWrapper headerAndFooterWrapperRight;
    private View leftVeiw;
    private View rightView;

    /**
     * Backing lists for the left column, the right column and the table. After initViews hands
     * them to the adapters, they are only cleared and refilled, never reassigned.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private List<Room> allRooms = new ArrayList<>();

    private String premisesId;
    /**
     * Floor summary from the intent, used by initTitle and setTopView. onCreate reads its id
     * immediately, so the extra is required.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    /**
     * The floor used by every fetch and by both room-add footers. It starts as the summary's id
     * and changes only when a floor is picked in the floor popup.
     */
    private String currentFloorId;
    /**
     * Holds whichever floor response arrived last, whether from the column fetch or the table
     * fetch.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    /**
     * Floor ids from the intent; the intent may supply none. Position i here is the floor labelled
     * i + 1 in popFloors, and that shared index is how a popup pick finds its id.
     */
    private ArrayList<String> floorIdLists = new ArrayList<>();
    /**
     * The floor popup is built only when floorIdLists has entries, so it can stay null.
     * popupWindow2 is the view-mode menu, which initTitle always builds.
     */
    private PopupWindow popupWindow;
    private PopupWindow popupWindow2;
    private ArrayList<String> popFloors = new ArrayList<>();

    /**
     * Scratch list rebuilt on each "下一步" tap of either batch button from both adapters'
     * selections, left column first.
     */
    private List<Room> selectList = new ArrayList<>();
    /**
     * Replaced by each successful getHouseUseType response that carries a non-empty array.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();
    private Premises premises;
    private String name;
    private RoomsAdapter roomsAdapter;

    /**
     * Reads all extras before building any UI, because initTitle, setTopView and initViews all
     * depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_floor_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        floorIdLists = getIntent().getStringArrayListExtra("floorIdLists");
        TAG = getIntent().getStringExtra("TAG");
        // floorRatesBean is dereferenced here, so without the "FloorRatesBean" extra this line
        // throws NullPointerException before any view is set up.
        currentFloorId = floorRatesBean.getId();

        // Order matters. initTitle wires the click listeners and builds popupWindow2 through
        // initFloorPop, and setTopView fills the totals. initViews creates the wrappers that the
        // getFloorData callback started from onResume will notify.
        initTitle();
        setTopView();
        initViews();
    }

    private void initViews() {
        if (premises!=null&&!TextUtils.isEmpty(premises.getFloorPosition())){
            middleDirection.setText(premises.getFloorPosition());
        }
        // A non-empty TAG hides both batch buttons, so the select-then-next flow in onClick cannot
        // start.
        if (!TextUtils.isEmpty(TAG)) {
            manageFloorSetAllTuji.setVisibility(View.GONE);
            manageFloorSetAll.setVisibility(View.GONE);
        }
        rightButton.setVisibility(View.GONE);
        //手绘一览
        houseManageFloorHandDisLayout.setVisibility(View.GONE);

        manageFloorSetAll.setOnClickListener(this);
        manageFloorSetAllTuji.setOnClickListener(this);
        // Two separate footer views are inflated from the same layout, one per column, because an
        // Android view can have only one parent.
        leftVeiw = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        rightView = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);

        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // The third argument is 0 for the left column and 1 for the right, the same values the
        // footers send as "direction".
        leftAdapter = new RecycleViewLayoutYLAdapter(this, leftRoomsBeanList, 0, TAG);
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper(leftAdapter);
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        floorLeftListview.setAdapter(headerAndFooterWrapperLeft);

        //右侧
        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new RecycleViewLayoutYLAdapter(this, rightRoomsBeanList, 1, TAG);
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper(rightAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        floorRightListview.setAdapter(headerAndFooterWrapperRight);
        setSyncScrollListener();

        manageFloorSwitch.setOnClickListener(this);

        //列表
        roomsAdapter = new RoomsAdapter();
        floorDataListview.setAdapter(roomsAdapter);
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);
        // Floor labels come from list positions, not from the ids: three ids give "1楼", "2楼",
        // "3楼". With no ids the floor popup is never built and popupWindow stays null, which
        // onClick checks before showing it.
        if (floorIdLists != null && floorIdLists.size() > 0) {
            popFloors.clear();
            for (int i = 0; i < floorIdLists.size(); i++) {
                popFloors.add((i + 1) + "楼");
            }
            initSwitchFloorPop();
        }

        leftVeiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) return;
                // Opens the room-add screen for the left column ("direction" 0) of the current
                // floor. When that screen closes, onResume refetches the floor.
                startActivity(new Intent(HouseManageFloorYiLanActivity.this, HouseManageRoomAddActivity.class)
                        .putExtra("direction", 0).putExtra("premisesId", premisesId).putExtra("floorId", currentFloorId));
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) return;
                // Same as the left footer but with "direction" 1 for the right column.
                startActivity(new Intent(HouseManageFloorYiLanActivity.this, HouseManageRoomAddActivity.class)
                        .putExtra("direction", 1).putExtra("premisesId", premisesId).putExtra("floorId", currentFloorId));
            }
        });
    }

    /**
     * Keeps the two columns scrolled together in two ways. The wrapping NestedScrollViews copy
     * each other's position, and each RecyclerView forwards its own scroll deltas to the other
     * during a gesture that began on it.
     */
    private void setSyncScrollListener() {
        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Mirroring does not loop: the echoed call from the other view asks for the
                // position this view already has, and View.scrollTo reports a scroll change only
                // when the position actually differs.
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
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // On a finger down while the right list is at rest, the current scrollY is
                // recorded and mLayerOSL is attached so the left list's movement is copied to the
                // right. Requiring the other list to be idle keeps both followers from being
                // attached at once, which would bounce each scroll back and forth.
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY) {
                    rv.removeOnScrollListener(mLayerOSL);
                }
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Forwards the event to onTouchEvent only while this list is idle, so the down
                // that starts a drag is seen. Returning false never claims the gesture, leaving
                // normal scrolling to the RecyclerView.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Same scheme in the other direction: the right list attaches mRoomOSL, which moves the
        // left list, and only when the left list is idle.
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mRoomOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY) {
                    rv.removeOnScrollListener(mRoomOSL);
                }
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Attached to the left list during a gesture; replays each scroll delta on the right list. For
     * example, if the left list moves 30 px down, onScrolled gets dy = 30 and the right list
     * scrolls by 30 as well.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };

    /**
     * Attached to the right list during a gesture; replays each delta on the left list with
     * scrollBy.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };

    /**
     * Base for both followers. It removes itself once the list it watches comes to rest, so a
     * follower lasts at most until that list stops moving, and the next down must attach it again.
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
     * The popup rows come from popAdapter over popFloors. A pick at position p reads
     * floorIdLists.get(p), so both lists must keep the same length and order.
     */
    private void initSwitchFloorPop() {
        View popWindowView = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView menuListView = (ListView) popWindowView.findViewById(R.id.PopBaseList);
        menuListView.setAdapter(popAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String floorId = floorIdLists.get(position);
                currentFloorId = floorId;
                tvTitle2.setText(popFloors.get(position));
                // Refetches only with the loader for the layout that is visible, columns or table.
                // The hidden layout keeps the previous floor's data until initFloorPop's toggle
                // refetches it with currentFloorId.
                if (floorShapeListLayout.getVisibility() == View.VISIBLE) {
                    getFloorData(premisesId, floorId);
                } else {
                    getListFloorData(floorId);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popWindowView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        // Outside touches enabled with a background drawable, plus focusable, let a tap outside
        // the popup or the back key close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Labels of the view-mode menu. Entry 2 is rewritten in place to name the mode a tap would
     * switch to, and menuPopAdapter reads this array on every redraw.
     */
    private String[] menuStrings = {"水电一览", "布局一览", "切换列表"};

    private void initFloorPop() {
        View popWindowView = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView menuListView = (ListView) popWindowView.findViewById(R.id.PopBaseList);
        menuListView.setAdapter(menuPopAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 2 has an action; positions 0 and 1 just close the menu.
                switch (position) {
                    case 0:

                        break;
                    case 1:

                        break;
                    case 2:
                        // The visible layout is the only mode state. If the columns are showing,
                        // switch to the table, relabel entry 2 as "切换图层" and load the table for
                        // currentFloorId. Otherwise switch back, restore "切换列表" and reload the
                        // columns.
                        if (floorShapeListLayout.getVisibility() == View.VISIBLE) {
                            floorShapeListLayout.setVisibility(View.GONE);
                            floorListLayout.setVisibility(View.VISIBLE);
                            menuStrings[position] = "切换图层";
                            menuPopAdapter.notifyDataSetChanged();
                            getListFloorData(currentFloorId);
                        } else {
                            floorShapeListLayout.setVisibility(View.VISIBLE);
                            floorListLayout.setVisibility(View.GONE);
                            menuStrings[position] = "切换列表";
                            menuPopAdapter.notifyDataSetChanged();
                            getFloorData(premisesId, currentFloorId);
                        }
                        break;
                }
                popupWindow2.dismiss();
            }
        });
        popupWindow2 = new PopupWindow(this);
        popupWindow2.setContentView(popWindowView);
        popupWindow2.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow2.setTouchable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setFocusable(true);
    }

    /**
     * Rows of the floor popup, one label per popFloors entry, with the position as the item id.
     * Recycled rows are reused and only their text is reset.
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
                convertView = LayoutInflater.from(HouseManageFloorYiLanActivity.this).inflate(R.layout.pop_list_item, parent, false);
            }
            String item = getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.pop_item_tv);
            textView.setText(item);
            return convertView;
        }
    };

    /**
     * Rows of the view-mode menu. getCount and getItem read menuStrings on each call, so a label
     * rewritten in the array shows after notifyDataSetChanged.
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
                convertView = LayoutInflater.from(HouseManageFloorYiLanActivity.this).inflate(R.layout.pop_list_item, parent, false);
            }
            String item = getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.pop_item_tv);
            textView.setText(item);
            return convertView;
        }
    };

    /**
     * Fills the totals strip from floorRatesBean only; none of the server fetches update it.
     */
    private void setTopView() {
        if (floorRatesBean != null) {
            /**
             * 入住率=（已安排人数/总床位数）*100=已安排人数*100/总床位数
             */
            if (floorRatesBean.getBedCount() != 0){
                // Only reached with a non-zero bed count. A zero divisor would make the double
                // quotient infinite or NaN, which the BigDecimal constructor rejects. Example: 37
                // people and 40 beds give 3700 / 40 = 92.5, printed as "92.50%"; 1 person and 3
                // beds give 33.33..., printed as "33.33%".
                double i = floorRatesBean.getPersonCount()*100;
                double j = floorRatesBean.getBedCount();
                // new BigDecimal(double) takes the exact binary value of the quotient, and
                // setScale(2, ROUND_HALF_UP) then rounds it. This branch therefore always prints
                // two decimals, unlike the "0.0%" of the zero-bed branch.
                BigDecimal bigDecimal = new BigDecimal(i / j);
                manageFloorRuzhuRate.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
            }else {
                manageFloorRuzhuRate.setText("0.0%");
            }
            manageFloorRoomCount.setText(floorRatesBean.getRoomCount() + "");
            manageFloorAllBedCount.setText(floorRatesBean.getBedCount() + "");
            // Prints people then empty beds; for example, 12 people and 4 empty beds show
            // "12人/4个".
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount() + "人/" + floorRatesBean.getEmptyBedCount() + "个");

            // Each key indexes ApartmentConst.MoRen_Room_Bed for a label, and the value is the
            // count shown beside it. Keys at or past the array length are dropped: with a
            // four-entry array, an entry keyed 5 is skipped. Each resulting map holds exactly one
            // label-count pair, which RoomAdapter relies on.
            Map<Integer, Integer> roomPersonCount = floorRatesBean.getRoomPersonCount();
            if (roomPersonCount != null && roomPersonCount.size() > 0) {
                List<HashMap<String, Integer>> mapList = new ArrayList<>();
                for (Map.Entry<Integer, Integer> integerIntegerEntry : roomPersonCount.entrySet()) {
                    HashMap<String, Integer> map = new HashMap<>();
                    if (integerIntegerEntry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                        map.put(ApartmentConst.MoRen_Room_Bed[integerIntegerEntry.getKey()], integerIntegerEntry.getValue());
                        mapList.add(map);
                    }
                }
                // When the map is null or empty no adapter is set here, so the grid keeps whatever
                // adapter it already had.
                RoomAdapter roomAdapter = new RoomAdapter(mapList);
                floorRoomTypeList.setAdapter(roomAdapter);
            }
        }
    }

    /**
     * The floor label is the summary's floor number plus "F", so "3" shows "3F". The two batch
     * labels set here are the exact strings onClick compares against to tell a first tap from a
     * "下一步" tap, so they must be changed together. The method ends by building the view-mode menu.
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
        rightButton.setVisibility(View.GONE);
        manageFloorSetAll.setText("批量设置床位");
        manageFloorSetAllTuji.setText("批量设置图集");

        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightText2.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        initFloorPop();
    }

    /**
     * Each return to the screen, including from the room-add and batch screens, refetches the
     * column data for currentFloorId and the room use types. It reloads the column view even while
     * the table layout is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getFloorData(premisesId, currentFloorId);
        getHouseUseType();
    }

    /**
     * All header, switch and batch buttons route here. super.onClick runs before the double-click
     * guard, so the superclass sees every tap.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (UIUtil.isFastDoubleClick()) return;
        if (v == leftButton) {
            this.finish();
        } else if (v == manageFloorSwitch) {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(manageFloorSwitch);
                }
            }
        } else if (v == rightText) {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(rightText);
                }
            }
        } else if (v == rightText2) {
            updateRoomSort();
        } else if (v == manageFloorSetAll) {
            // Two-step flow keyed on the button text. The first tap turns on selection in both
            // column adapters, redraws through the wrappers and relabels the button "下一步". Later
            // taps collect the picks. The label is never set back, so every later tap goes
            // straight to collecting.
            String setAll = manageFloorSetAll.getText().toString();
            if (setAll.equals("批量设置床位")) {
                rightAdapter.setSelect(true);
                leftAdapter.setSelect(true);
                headerAndFooterWrapperLeft.notifyDataSetChanged();
                headerAndFooterWrapperRight.notifyDataSetChanged();
                manageFloorSetAll.setText("下一步");
            } else if (setAll.equals("下一步")) {
                // Cleared first so the previous tap's picks are not added twice, then refilled
                // left column first. Example: rooms A and B picked on the left and C on the right
                // produce roomIds [A, B, C].
                selectList.clear();
                if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0)
                    selectList.addAll(leftAdapter.getSelectList());
                if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0)
                    selectList.addAll(rightAdapter.getSelectList());
                if (selectList.size() > 0) {
                    List<String> roomIds = new ArrayList<>();
                    for (Room room : selectList) {
                        roomIds.add(room.getId());
                    }
                    // The id list goes out as a Serializable extra together with premisesId. With
                    // no picks, a toast asks for a selection and nothing opens.
                    startActivity(new Intent(HouseManageFloorYiLanActivity.this, OpenSetRoomMessageActivity.class)
                            .putExtra("roomIds", (Serializable) roomIds).putExtra("premisesId", premisesId));
                } else {
                    showCustomToast("请选择编辑项");
                }
            }
        } else if (v == manageFloorSetAllTuji) {
            // Same two-step flow, ending in PublicTujiActivity with roomIds only and no
            // premisesId. Both batch buttons switch the same adapters into selection mode, so
            // picks made after tapping one are also what the other would send.
            String text = manageFloorSetAllTuji.getText().toString();
            if (text.equals("批量设置图集")) {
                rightAdapter.setSelect(true);
                leftAdapter.setSelect(true);
                headerAndFooterWrapperLeft.notifyDataSetChanged();
                headerAndFooterWrapperRight.notifyDataSetChanged();
                manageFloorSetAllTuji.setText("下一步");
            } else if (text.equals("下一步")) {
                selectList.clear();
                if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0)
                    selectList.addAll(leftAdapter.getSelectList());
                if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0)
                    selectList.addAll(rightAdapter.getSelectList());
                if (selectList.size() > 0) {
                    List<String> roomIds = new ArrayList<>();
                    for (Room room : selectList) {
                        roomIds.add(room.getId());
                    }
                    startActivity(new Intent(HouseManageFloorYiLanActivity.this, PublicTujiActivity.class)
                            .putExtra("roomIds", (Serializable) roomIds));
                } else {
                    showCustomToast("请选择编辑项");
                }
            }
        } else if (v == rightButton) {
            // Toggles the view-mode menu under rightButton; initFloorPop always builds it, but the
            // null check guards the order of setup.
            if (popupWindow2 != null) {
                if (popupWindow2.isShowing()) {
                    popupWindow2.dismiss();
                } else {
                    popupWindow2.showAsDropDown(rightButton);
                }
            }
        }
    }

    /**
     * 根据获取楼宇类型
     */
    private void getHouseUseType() {
        // Every outcome ends in stopProcess: each success branch, a JSON parse error and a network
        // failure. A 200 response with an empty array keeps the previous premiseTypeBeanList and
        // shows a toast. A non-200 response carrying "message" shows "code : message".
        showProcess();
        String url = Config.GET_ROOM_USED_TYPE;
        RequestParams requestParams = HttpTools.getRequestParams();
        // Identifies the user by TOKENINFO's user id, while the two floor fetches send
        // USERINFO.getId().
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + result);
                    JSONObject jsonOb = new JSONObject(result);
                    if (jsonOb.has("code") && jsonOb.optInt("code") == 200) {
                        if (jsonOb.has("body")) {
                            JSONArray jsSystems = jsonOb.getJSONArray("body");
                            // If JSONBuilder returns null, the list is left as it was and no toast
                            // appears.
                            List<PremiseTypeBean> premiseTypeBeans = JSONBuilder.getBuilder().jsonToObjects(jsSystems.toString(), PremiseTypeBean.class);
                            if (premiseTypeBeans != null) {
                                if (premiseTypeBeans.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    premiseTypeBeanList.clear();
                                    premiseTypeBeanList.addAll(premiseTypeBeans);
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonOb.has("code") && jsonOb.has("message")) {
                        int code = jsonOb.optInt("code");
                        String message = jsonOb.optString("message");
                        showCustomToast(code + " : " + message);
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
     * 房间排序
     */
    private void updateRoomSort() {
        // Sends both columns as one PUT request in their current order, left column first, then
        // right.
        showProcess();
        String url = Config.UPDATE_FLOOR_ROOM_SORT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        StringEntity bodyEntity;
        try {
            // The body is assembled by hand as {"roomList":[...]} around JSONBuilder's array
            // output. For example, left [r1, r2] and right [r3] give {"roomList":[r1,r2,r3]}, with
            // each room serialized by JSONBuilder.
            StringBuilder jsonStr = new StringBuilder();
            jsonStr.append("{");
            List<Room> roomLists = new ArrayList<>();
            roomLists.clear();
            roomLists.addAll(leftRoomsBeanList);
            roomLists.addAll(rightRoomsBeanList);
            jsonStr.append("\"roomList\":").append(JSONBuilder.getBuilder().toJson(roomLists));
            jsonStr.append("}");
            bodyEntity = new StringEntity(jsonStr.toString(), "utf-8");
            params.setBodyEntity(bodyEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonOb = new JSONObject(result);
                    // Only code 200 counts as success, and its toast is the only effect; the local
                    // lists are not refetched.
                    if (jsonOb.has("code") && jsonOb.optInt("code") == 200) {
                        showCustomToast("更新成功");
                    } else if (jsonOb.has("code") && jsonOb.has("message")) {
                        int code = jsonOb.optInt("code");
                        String message = jsonOb.optString("message");
                        showCustomToast(code + " : " + message);
                    } else
                        showCustomToast("发送失败，稍后请重试");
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
     * 获取楼层列表一览
     */
    private void getListFloorData(String floorId) {
        // Both ids must be non-empty; otherwise a toast names the missing one and no request is
        // made.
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
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("premisesId", premisesId);
        requestParams.addQueryStringParameter("floorId", floorId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // stopProcess runs first here, before parsing, so the catch below calls it a
                // second time on malformed JSON. Responses without code 200 are dropped with no
                // toast.
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonOb = new JSONObject(result);
                    if (jsonOb.has("code") && jsonOb.optInt("code") == 200) {
                        JSONObject body = jsonOb.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
                            // allRooms is cleared before refilling, so a floor with no rooms
                            // empties the table instead of keeping the previous floor's rows.
                            // RoomsAdapter reads this field directly, so notifyDataSetChanged is
                            // enough to redraw.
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
     * 获取楼层详细图形一览
     */
    private void getFloorData(String premisesId, String floorId) {
        // The premisesId parameter shadows the field of the same name, and the checks and query
        // use the parameter. The id checks match getListFloorData.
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
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("premisesId", premisesId);
        requestParams.addQueryStringParameter("floorId", floorId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonOb = new JSONObject(result);
                    if (jsonOb.has("code") && jsonOb.optInt("code") == 200) {
                        JSONObject body = jsonOb.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
                            // Both columns are cleared and refilled in place, then the wrappers
                            // attached to the RecyclerViews are notified. addAll rejects a null
                            // list with NullPointerException, so the response is expected to carry
                            // both arrays; the catch here handles only JSONException.
                            leftRoomsBeanList.clear();
                            rightRoomsBeanList.clear();

                            leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                            rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());

                            headerAndFooterWrapperLeft.notifyDataSetChanged();
                            headerAndFooterWrapperRight.notifyDataSetChanged();
                        }
                    }
                    // Unlike getListFloorData, stopProcess runs after the lists are updated, and a
                    // non-200 code falls straight through to it.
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
     * Table rows over allRooms. getCount is 0 and getItem is null when the list is empty, and
     * getView tolerates a null item by setting only the row number.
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
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseManageFloorYiLanActivity.this).inflate(R.layout.house_manage_floor_mainlv_item, parent, false);
                // The holder is created once per inflated row and stored as the tag, so recycled
                // rows reuse the views it already found.
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            Room item = getItem(position);

            // The first column is position + 1, a running number rather than a room field, so the
            // third row shows "3".
            holder.floorItemRoomNo.setText((position + 1) + "");
            if (item != null) {
                if (!TextUtils.isEmpty(item.getRoomNum()))
                    holder.floorItemRoomNumber.setText(item.getRoomNum());
                // The area uses its default string form followed by "㎡".
                holder.floorItemRoomArea.setText(item.getArea() + "㎡");
                // The use column is explicitly blanked when the type name is empty, so a recycled
                // row never keeps another room's type.
                if (!TextUtils.isEmpty(item.getRoomTypeName()))
                    holder.floorItemRoomUse.setText(item.getRoomTypeName());
                else
                    holder.floorItemRoomUse.setText("");

                // Shows people then empty beds; for example, 3 and 1 print "3人/1个".
                holder.floorItemRoomBed.setText(item.getPersonCount() + "人/" + item.getEmptyBed() + "个");
            }
            return convertView;
        }

        /**
         * Its five fields are filled by ButterKnife from the row view passed to the constructor,
         * using the ids in the annotations.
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

    /**
     * Grid of room-type counts built by setTopView, where each item is a one-entry map from label
     * to count. getItemId returns 0 for every cell.
     */
    class RoomAdapter extends BaseAdapter {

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
                // The loop writes the views once per entry. With the single entry setTopView puts
                // in each map, the cell shows that label followed by ":" and its count; with
                // several entries only the last one written would remain.
                for (Map.Entry<String, Integer> stringIntegerEntry : item.entrySet()) {
                    holder.itemName.setText(stringIntegerEntry.getKey() + ":");
                    holder.itemNum.setText(stringIntegerEntry.getValue() + "");
                }
            }

            return convertView;
        }

        /**
         * Holds the label and count views of one grid cell, bound from the cell view by
         * ButterKnife.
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

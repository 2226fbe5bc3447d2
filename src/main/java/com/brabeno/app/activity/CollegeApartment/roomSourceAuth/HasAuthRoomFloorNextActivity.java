/*
 * Shows one floor's rooms and lets the user pick beds and remove them. On resume it fetches the
 * floor's room layout into two RecyclerViews, a left and a right column whose vertical scrolling
 * is mirrored. After a switch it instead shows a flat list fetched from a second endpoint.
 * Selection state lives in leftRoomPoints and rightRoomPoints, which are indexed like the room
 * lists, while addBed collects the picked BedList objects. setPointsData must build the points on
 * the first tap of the right-hand title text before any check box is handled. The second tap posts
 * the picked bed ids and closes the screen on success.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.AuthRoom;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomPoints;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HasAuthRoomFloorRecycleViewAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校区认证房源楼层下第二级界面
 */

public class HasAuthRoomFloorNextActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.floor_select_usefor_room)
    TextView floorSelectUseforRoom;
    @Bind(R.id.floor_select_usefor_bed)
    TextView floorSelectUseforBed;
    /**
     * This label carries two meanings. setTopView writes the occupancy percentage here, and every
     * check box change overwrites it with the count of picked beds.
     */
    @Bind(R.id.floor_select_all_bed_count)
    TextView floorSelectAllBedCount;
    @Bind(R.id.house_manage_floor_hand_dis_layout)
    LinearLayout houseManageFloorHandDisLayout;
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
    @Bind(R.id.floor_switch)
    TextView floorSwitch;
    /**
     * Reads authRoomList by reference, so list mode refreshes by refilling that list in place and
     * then notifying.
     */
    private FloorListAdapter floorListAdapter;

    private HasAuthRoomFloorRecycleViewAdapter leftAdapter;
    private HasAuthRoomFloorRecycleViewAdapter rightAdapter;
    /**
     * The floor summary from the intent extra FloorRatesBean; its id keys every fetch and its
     * counts fill the header. When it is null, onResume fetches nothing and setTopView leaves the
     * header as laid out.
     */
    private FloorAuth floorRatesBean;
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    /**
     * These are the same list objects handed to the left and right adapters. getFloorData clears
     * and refills them instead of replacing them, so the adapters keep seeing the data.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    /**
     * One RoomPoints per room, index-aligned with the matching room list. roomPoint is 0 or 1 for
     * selectable rooms and 2 for the rest, and bedPoints holds 0 or 1 per bed in the room's bed
     * order.
     */
    private List<RoomPoints> leftRoomPoints = new ArrayList<>();
    private List<RoomPoints> rightRoomPoints = new ArrayList<>();
    /**
     * The beds picked across both columns, in the order they were checked. saveAuth turns their
     * ids into the request body, and their count feeds the selected-bed label.
     */
    private List<BedList> addBed = new ArrayList<>();
    private int TAG = 0;
    private List<AuthRoom> authRoomList = new ArrayList<>();
    private String floorPosition;
    private String name;
    private String orgId;
    private int position;
    private int sex;

    /**
     * ButterKnife.bind has to run before initTitle, setTopView and initViews because all three
     * touch bound views. The extras are read first so that the header and title can show them. No
     * data is fetched here; onResume does that, including on the first show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.has_auth_room_floor_next_layout);
        ButterKnife.bind(this);
        floorRatesBean = (FloorAuth) getIntent().getSerializableExtra("FloorRatesBean");
        position = getIntent().getIntExtra("position", -1);
        floorPosition = getIntent().getStringExtra("floorPosition");
        // sex defaults to -1 when the extra is missing and is sent as text, for example "-1", with
        // both floor fetches.
        sex = getIntent().getIntExtra("sex", -1);
        orgId = getIntent().getStringExtra("orgId");
        initTitle();
        setTopView();
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so the rooms are fetched again each time. It
        // does not reset addBed or the selection points.
        if(floorRatesBean!=null&&!TextUtils.isEmpty(floorRatesBean.getId())){//获取楼层图形数据
            getFloorData(floorRatesBean.getId());
        }

    }

    /**
     * The activity itself is the listener for all three controls, so their clicks all arrive in
     * onClick.
     */
    private void initTitle() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        floorSwitch.setOnClickListener(this);
        if (!TextUtils.isEmpty(floorPosition))
            middleDirection.setText(floorPosition);
        else
            middleDirection.setText("");
    }

    /**
     * rightText and floorSwitch act as two-state toggles keyed on their current label. The strings
     * compared here must match the ones set in each branch and in the layout exactly.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            String rightString = rightText.getText().toString().trim();
            // The first tap enters selection mode: the label changes, earlier picks are dropped,
            // and all-zero points are built from the rooms currently loaded. The adapters'
            // check-box handling needs those points to exist first.
            if (rightString.equals("移除床位")) {
                rightText.setText("移除");
                addBed.clear();
                setPointsData(leftRoomsBeanList, rightRoomsBeanList);
            } else if (rightString.equals("移除")) {
                // A second tap with at least one pick resets the label at once, before the request
                // answers, and posts the removal. With no picks the screen stays in selection
                // mode.
                if (addBed.size() > 0) {
                    rightText.setText("移除床位");
                    saveAuth();
                } else {
                    showCustomToast("请选择需要移除的房间床位");
                }

            }

        } else if (v == floorSwitch) {
            String floorSwitchString = floorSwitch.getText().toString().trim();
            // Each switch fetches fresh data rather than reusing what was shown before. List mode
            // uses getListFloorData and graph mode uses getFloorData, both keyed by the same floor
            // id.
            if (floorSwitchString.equals("切换列表查看")) {
                floorListLayout.setVisibility(View.VISIBLE);
                floorShapeListLayout.setVisibility(View.GONE);
                floorSwitch.setText("切换图形查看");
                getListFloorData(floorRatesBean.getId());
            } else if (floorSwitchString.equals("切换图形查看")) {
                floorSwitch.setText("切换列表查看");
                floorListLayout.setVisibility(View.GONE);
                floorShapeListLayout.setVisibility(View.VISIBLE);
                getFloorData(floorRatesBean.getId());
            }

        }
    }

    /**
     * Both columns get the same check-box logic and differ only in the column flag, 0 for left and
     * 1 for right. That flag routes each update to the matching points list and adapter. Scroll
     * linking is attached last, once both RecyclerViews have their layout managers.
     */
    private void initViews() {
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);
        floorListAdapter = new FloorListAdapter(authRoomList);
        floorDataListview.setAdapter(floorListAdapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        floorDataListview.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only rooms with a person count of 0 produce this toast; for any other room the
                // menu click does nothing here.
                if (floorListAdapter.getItem(position).getPersonCount()==0) {
                    showCustomToast("删除没有入住人员的房间");
                }
            }
        });
        // The screen starts with no picked beds; the count label first changes on a check box
        // event.
        addBed.clear();
        floorLeftListview.setLayoutManager(new LinearLayoutManager(HasAuthRoomFloorNextActivity.this));
        leftAdapter = new HasAuthRoomFloorRecycleViewAdapter(HasAuthRoomFloorNextActivity.this, leftRoomsBeanList, leftRoomPoints, new HasAuthRoomFloorRecycleViewAdapter.OnRecycleAdapterItemClickListener() {
            @Override
            public void onItemCheckClickListener(Object obj, int gropPosition, int childPosition, int groupType, CheckBox checkBox) {
                // groupType 0 is a room row, whose check box toggles all of its beds. groupType 1
                // is a single bed, where gropPosition is the room index and childPosition is the
                // bed's index within that room.
                if (groupType == 0) {
                    Room room = (Room) obj;
                    if (checkBox.isChecked()) {
                        addMainPoint(0, room, gropPosition);
                    } else {
                        removeMainPoint(0, room, gropPosition);
                    }
                } else if (groupType == 1) {
                    BedList bedlist = (BedList) obj;
                    if (checkBox.isChecked()) {
                        addChildPoint(0, bedlist, gropPosition, childPosition);
                    } else {
                        removeChildPoint(0, bedlist, gropPosition, childPosition);
                    }
                }
                // The label is recounted after each change. For example, checking a three-bed room
                // and then one bed in another room shows a count of 4.
                floorSelectAllBedCount.setText("共选择" + addBed.size() + "个空床");
            }
        });
        floorLeftListview.setAdapter(leftAdapter);
        floorRightListview.setLayoutManager(new LinearLayoutManager(HasAuthRoomFloorNextActivity.this));
        rightAdapter = new HasAuthRoomFloorRecycleViewAdapter(HasAuthRoomFloorNextActivity.this, rightRoomsBeanList, rightRoomPoints, new HasAuthRoomFloorRecycleViewAdapter.OnRecycleAdapterItemClickListener() {
            @Override
            public void onItemCheckClickListener(Object obj, int gropPosition, int childPosition, int groupType, CheckBox checkBox) {
                if (groupType == 0) {
                    Room room = (Room) obj;
                    if (checkBox.isChecked()) {
                        addMainPoint(1, room, gropPosition);
                    } else {
                        removeMainPoint(1, room, gropPosition);
                    }
                } else if (groupType == 1) {
                    BedList bedlist = (BedList) obj;
                    if (checkBox.isChecked()) {
                        addChildPoint(1, bedlist, gropPosition, childPosition);
                    } else {
                        removeChildPoint(1, bedlist, gropPosition, childPosition);
                    }
                }
                floorSelectAllBedCount.setText("共选择" + addBed.size() + "个空床");
            }
        });
        floorRightListview.setAdapter(rightAdapter);
        setSyncScrollListener();
    }

    /**
     * Mirrors vertical scrolling between the two columns. A touch that starts while the other
     * column is idle attaches a forwarding listener to the touched column. That listener replays
     * each scroll delta on the other column with scrollBy and detaches itself when the touched
     * column goes idle.
     */
    private void setSyncScrollListener() {
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // 当前列表静止时才处理触摸，开始同步滚动
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                // Returning false never claims the gesture, so the column's own scrolling and the
                // check boxes inside it still get the touch. This listener only observes.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // The other column must be idle so that only one column drives at a time. scrollBy
                // fires the other column's onScrolled, so if both had forwarding listeners
                // attached they would keep pushing each other.
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    // A touch that ends with no scroll change attached a listener that no idle
                    // transition will remove, so it is removed here instead.
                    if (rv.getScrollY() == mLastY) {
                        rv.removeOnScrollListener(mLayerOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // 当前列表静止时才处理触摸，开始同步滚动
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // Same as the left column's handler with the roles swapped: the right column
                // drives through mRoomOSL while the left column is idle.
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mRoomOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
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

    //滚动停止(IDLE)时移除自身这个滚动监听器
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Removing itself on idle limits forwarding to one drag or fling; the next ACTION_DOWN
         * attaches it again.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                recyclerView.removeOnScrollListener(this);
            }
        }
    }

    /**
     * Attached to the left column and forwards its deltas to the right one. For example, a left
     * scroll of dy = 120 px scrolls the right column by 120 px as well.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };
    /**
     * Mirror of mLayerOSL: it is attached to the right column and forwards to the left one.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };

    /**
     * Unchecks one bed. It drops the bed from addBed, zeroes its bed point, then sets the room
     * point to 1 if any bed is still picked, else 0. With bed points [1,1,0], unchecking index 0
     * gives [0,1,0] and the room stays 1; unchecking index 1 next gives all zeros and the room
     * becomes 0. The TAG parameter is the column flag and shadows the field of the same name.
     */
    private void removeChildPoint(final int TAG, final BedList obj, final int gropPosition, final int childPosition) {
        if (TAG == 0) {
            addBed.remove(obj);
            RoomPoints roomPoints = leftRoomPoints.get(gropPosition);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            bedPoints.set(childPosition, 0);
            roomPoints.setBedPoints(bedPoints);
            roomPoints.setRoomPoint(0);
            for (Integer status : bedPoints) {
                if (status == 1) {
                    roomPoints.setRoomPoint(1);
                }
            }
            leftRoomPoints.set(gropPosition, roomPoints);
            leftAdapter.setRoomPoints(leftRoomPoints);
        } else if (TAG == 1) {
            addBed.remove(obj);
            RoomPoints roomPoints = rightRoomPoints.get(gropPosition);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            bedPoints.set(childPosition, 0);
            roomPoints.setBedPoints(bedPoints);
            roomPoints.setRoomPoint(0);
            for (Integer status : bedPoints) {
                if (status == 1) {
                    roomPoints.setRoomPoint(1);
                }
            }
            rightRoomPoints.set(gropPosition, roomPoints);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * Checks one bed. It sets that bed point and the room point to 1 and appends the BedList to
     * addBed, so a room counts as picked as soon as any one of its beds is.
     */
    private void addChildPoint(final int TAG, final BedList obj, final int gropPosition, final int childPosition) {
        if (TAG == 0) {
            RoomPoints roomPoints = leftRoomPoints.get(gropPosition);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            bedPoints.set(childPosition, 1);
            roomPoints.setBedPoints(bedPoints);
            roomPoints.setRoomPoint(1);
            addBed.add(obj);
            leftRoomPoints.set(gropPosition, roomPoints);
            leftAdapter.setRoomPoints(leftRoomPoints);
        } else if (TAG == 1) {
            RoomPoints roomPoints = rightRoomPoints.get(gropPosition);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            bedPoints.set(childPosition, 1);
            roomPoints.setBedPoints(bedPoints);
            roomPoints.setRoomPoint(1);
            addBed.add(obj);
            rightRoomPoints.set(gropPosition, roomPoints);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * Unchecks a whole room. It sets the room point to 0 and walks the room's bed list by index,
     * removing each bed from addBed and zeroing the bed point at the same index. It relies on
     * bedPoints having an entry for each bed, as setPointsData builds it.
     */
    private void removeMainPoint(final int TAG, final Room obj, final int gropPosition) {
        if (TAG == 0) {
            List<BedList> bedLists = obj.getBedList();
            RoomPoints roomPoints = leftRoomPoints.get(gropPosition);
            roomPoints.setRoomPoint(0);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            for (int i = 0; i < bedLists.size(); i++) {
                BedList bedList = bedLists.get(i);
                addBed.remove(bedList);
                bedPoints.set(i, 0);
            }
            roomPoints.setBedPoints(bedPoints);
            leftRoomPoints.set(gropPosition, roomPoints);
            leftAdapter.setRoomPoints(leftRoomPoints);
        } else if (TAG == 1) {
            List<BedList> bedLists = obj.getBedList();
            RoomPoints roomPoints = rightRoomPoints.get(gropPosition);
            roomPoints.setRoomPoint(0);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            for (int i = 0; i < bedLists.size(); i++) {
                BedList bedList = bedLists.get(i);
                addBed.remove(bedList);
                bedPoints.set(i, 0);
            }
            roomPoints.setBedPoints(bedPoints);
            rightRoomPoints.set(gropPosition, roomPoints);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * Checks a whole room: the room point becomes 1, every bed point becomes 1, and each bed of
     * the room is appended to addBed.
     */
    private void addMainPoint(final int TAG, final Room obj, final int gropPosition) {
        if (TAG == 0) {
            List<BedList> bedLists = obj.getBedList();
            RoomPoints roomPoints = leftRoomPoints.get(gropPosition);
            roomPoints.setRoomPoint(1);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            for (int i = 0; i < bedLists.size(); i++) {
                BedList bedList = bedLists.get(i);
                addBed.add(bedList);
                bedPoints.set(i, 1);
            }
            roomPoints.setBedPoints(bedPoints);
            leftRoomPoints.set(gropPosition, roomPoints);
            leftAdapter.setRoomPoints(leftRoomPoints);
        } else if (TAG == 1) {
            List<BedList> bedLists = obj.getBedList();
            RoomPoints roomPoints = rightRoomPoints.get(gropPosition);
            roomPoints.setRoomPoint(1);
            List<Integer> bedPoints = roomPoints.getBedPoints();
            for (int i = 0; i < bedLists.size(); i++) {
                BedList bedList = bedLists.get(i);
                addBed.add(bedList);
                bedPoints.set(i, 1);
            }
            roomPoints.setBedPoints(bedPoints);
            rightRoomPoints.set(gropPosition, roomPoints);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * Fills the header from the floor summary: the room total, notUseBedCount/bedAllCount such as
     * "12/60", and occupancy. Occupancy is personCount × 100 / bedAllCount, rounded half-up to two
     * places. With 45 people and 60 beds, 4500 / 60 = 75.0 is shown as "75.0%"; 1 of 3 gives
     * 33.333…, shown as "33.33%". A bed total of 0 skips the division and shows "0.0%".
     */
    private void setTopView() {
        if (floorRatesBean != null) {
            floorSelectUseforRoom.setText(floorRatesBean.getRoomAllCount() + "");
            floorSelectUseforBed.setText(floorRatesBean.getNotUseBedCount() + "/" + floorRatesBean.getBedAllCount());
            if (floorRatesBean.getBedAllCount() != 0) {
                double x = floorRatesBean.getPersonCount() * 100;
                double y = floorRatesBean.getBedAllCount();
                BigDecimal b = new BigDecimal(x / y);
                floorSelectAllBedCount.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
            } else {
                floorSelectAllBedCount.setText("0.0%");
            }
        }
    }

    /**
     * Posts the id of each bed in addBed as the body {"bedIds": …}, with the user, token and
     * college ids in the query string. On code 200 it toasts and finishes the activity. Otherwise
     * it toasts "code : message" when both fields are present, or a generic text if not. The label
     * is already back to its first state by then, so a retry goes through the first tap, which
     * clears addBed. The progress indicator is stopped on success, on a JSON error and on an HTTP
     * failure.
     */
    private void saveAuth() {
        ArrayList<String> bedIds = new ArrayList<String>();
        for (int i = 0; i < addBed.size(); i++) {
            bedIds.add(addBed.get(i).getId());
        }
        showProcess();
        String url = Config.DELETE_AUTH_BED;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.setHeader("Content-Type", "application/json");
        StringEntity stringEntity = null;
        try {
            String json = "{\"bedIds\":" + JSONBuilder.getBuilder().toJson(bedIds) + "}";
            stringEntity = new StringEntity(json, "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject resultJSON = new JSONObject(result);
                            if (resultJSON.has("code") && resultJSON.optInt("code") == 200) {
                                showCustomToast("移除成功");
                                finish();
                            } else {
                                if (resultJSON.has("code") && resultJSON.has("message")) {
                                    showCustomToast(resultJSON.optInt("code") + " : " + resultJSON.optString("message"));

                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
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
     * Loads the graph data. The body object is parsed into a HouseManageFloorDetialBean, and its
     * left and right rooms replace the contents of the two column lists. A code other than 200 is
     * ignored with no message, and an empty floor id only shows a toast and sends nothing.
     */
    private void getFloorData(String floorId) {
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String url = Config.GET_ADD_AUTH_AREA_PREMISES_FLOOR_PICTRUE_LOOK;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("floorId", floorId);
        params.addQueryStringParameter("sex", sex+"");
        params.addQueryStringParameter("orgId", orgId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The socket timeout is set to 40000 ms, that is 40 s, on the HttpUtils used for this
        // call.
        httpUtils.configSoTimeout(40000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject resultJSON = new JSONObject(result);
                            if (resultJSON.has("code") && resultJSON.optInt("code") == 200) {
                                JSONObject body = resultJSON.getJSONObject("body");
                                houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                                if (houseManageFloorDetialBean != null) {
                                    // Clearing and refilling keeps the list objects the adapters
                                    // hold. The points lists are not rebuilt here, so selection
                                    // mode must be entered again to get points for the new rooms.
                                    leftRoomsBeanList.clear();
                                    rightRoomsBeanList.clear();
                                    leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                    rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());

                                    leftAdapter.notifyDataSetChanged();
                                    rightAdapter.notifyDataSetChanged();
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
     * Loads the flat list's rows: the body array becomes AuthRoom objects that replace the
     * contents of authRoomList. A null or empty result shows a toast and leaves the previous rows
     * on screen, and a code other than 200 is ignored.
     */
    private void getListFloorData(String floorId) {
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String url = Config.GET_AUTH_AREA_PREMISES_FLOOR_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("floorId", floorId);
        params.addQueryStringParameter("sex", sex+"");
        params.addQueryStringParameter("orgId", orgId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configSoTimeout(40000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject resultJSON = new JSONObject(result);
                            if (resultJSON.has("code") && resultJSON.optInt("code") == 200) {
                                JSONArray body = resultJSON.getJSONArray("body");
                                List<AuthRoom> authRoomList1 = JSONBuilder.getBuilder().jsonToObjects(body.toString(), AuthRoom.class);
                                if (authRoomList1 != null && authRoomList1.size() > 0) {
                                    authRoomList.clear();
                                    authRoomList.addAll(authRoomList1);
                                    floorListAdapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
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
     * Builds fresh selection state, one RoomPoints per room in room order, so gropPosition indexes
     * both lists. Rooms with spaceType 1 and type 1 start at 0 with one 0 per bed; all other rooms
     * stay at 2 with no bed points. For example, a qualifying three-bed room followed by a room of
     * type 2 gives [0 with [0,0,0], 2]. A null or empty room list leaves that column's old points
     * in place, and both adapters are handed their points at the end either way.
     */
    private void setPointsData(List<Room> leftRoomsBeanList, List<Room> rightRoomsBeanList) {
        if (leftRoomsBeanList != null && leftRoomsBeanList.size() > 0) {
            leftRoomPoints.clear();
            for (Room room : leftRoomsBeanList) {
                RoomPoints roomPoints = new RoomPoints();
                roomPoints.setRoomPoint(2);
                if (room.getSpaceType() == 1 && room.getType() == 1) {
                    roomPoints.setRoomPoint(0);
                    List<Integer> bedPoints = new ArrayList<Integer>();
                    List<BedList> beds = room.getBedList();
                    if (beds != null && beds.size() > 0) {
                        for (BedList bed : beds) {
                            bedPoints.add(0);
                        }
                        roomPoints.setBedPoints(bedPoints);
                    }
                }
                leftRoomPoints.add(roomPoints);
            }
        }
        if (rightRoomsBeanList != null && rightRoomsBeanList.size() > 0) {
            rightRoomPoints.clear();
            for (Room room : rightRoomsBeanList) {
                RoomPoints roomPoints = new RoomPoints();
                roomPoints.setRoomPoint(2);
                if (room.getSpaceType() == 1 && room.getType() == 1) {
                    roomPoints.setRoomPoint(0);
                    List<Integer> bedPoints = new ArrayList<Integer>();
                    List<BedList> beds = room.getBedList();
                    if (beds != null && beds.size() > 0) {
                        for (BedList bed : beds) {
                            bedPoints.add(0);
                        }
                        roomPoints.setBedPoints(bedPoints);
                    }
                }
                rightRoomPoints.add(roomPoints);
            }
        }
        leftAdapter.setRoomPoints(leftRoomPoints);
        rightAdapter.setRoomPoints(rightRoomPoints);
    }

    /**
     * Backs the flat list with the list passed to the constructor, authRoomList, so changes to it
     * show after notifyDataSetChanged. Item ids are just row positions.
     */
    class FloorListAdapter extends BaseAdapter {
        private List<AuthRoom> floorRates;

        public FloorListAdapter(List<AuthRoom> floorRates) {
            this.floorRates = floorRates;
        }

        @Override
        public int getCount() {
            return floorRates.size();
        }

        @Override
        public AuthRoom getItem(int position) {
            return floorRates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then reused. The ViewHolder kept as the view's tag holds
            // the bound TextViews, so recycled rows skip the id lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.has_auth_floor_room_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            AuthRoom bean = getItem(position);
            if (bean != null) {
                // The first column is a running number from 1, not a value from the bean. The
                // other four come from AuthRoom, with the counts turned into text by
                // String.valueOf.
                holder.floorNum.setText((position+1)+"");
                holder.floorAllRooms.setText(bean.getRoomNum());
                holder.floorAllBeds.setText(String.valueOf(bean.getBedAllCount()));
                holder.floorUseBeds.setText(String.valueOf(bean.getNotUseBedCount()));
                holder.floorUnuseBeds.setText(String.valueOf(bean.getPersonCount()));
            }
            return convertView;
        }
    }

    /**
     * Holds one row's five TextViews, bound from the row view in the constructor, so each holder
     * serves only the view it was created for. Being static, it keeps no reference to the
     * activity.
     */
    static class ViewHolder {
        @Bind(R.id.floor_unuse_beds)
        TextView floorUnuseBeds;
        @Bind(R.id.floor_use_beds)
        TextView floorUseBeds;
        @Bind(R.id.floor_all_beds)
        TextView floorAllBeds;
        @Bind(R.id.floor_all_rooms)
        TextView floorAllRooms;
        @Bind(R.id.floor_num)
        TextView floorNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

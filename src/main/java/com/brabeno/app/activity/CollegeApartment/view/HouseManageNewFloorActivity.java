/*
 * Shows the rooms of one floor of a premises, either as left and right columns or as a single
 * list, and lets the user switch floors, select rooms for batch settings, save the room order and
 * open related overview screens. onCreate reads the premises id, floor summary, floor id list and
 * TAG from the intent, fills the header and counts, and wires the adapters. onResume then fetches
 * room use types and, only on success, the floor's left and right rooms, so the columns reload
 * whenever the screen comes back. The network callbacks refill shared lists that the adapters
 * read, and once a floor is picked in the popup, its id replaces the intent's floor on later
 * reloads.
 */
package com.brabeno.app.activity.CollegeApartment.view;

import android.content.Intent;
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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorWaterElcYiLanActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorYiLanActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomAddActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.OpenSetRoomKongTiaoActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.PublicTujiActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HeaderAndFooterWrapper;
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
 * Relies on NormalActivity for showProcess, stopProcess and showCustomToast, which bracket every
 * request below, and for the click-listener type that lets the activity register itself on the
 * header and action views.
 */
public class HouseManageNewFloorActivity extends NormalActivity {

    /**
     * Views assigned by the binder during onCreate; they are package-visible so that binder can
     * write them, and they are null again after unbind.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_Title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.manage_floor_ruzhu_rate)
    TextView manageFloorRuzhuRate;
    @Bind(R.id.layout_yilan)
    TextView layoutYilan;
    @Bind(R.id.manage_floor_set_all_tuji)
    TextView manageFloorSetAllTuji;

    /**
     * Read from the intent, not a constant: a non-empty value hides both batch-setting buttons,
     * and the value is passed to both column adapters and forwarded to the two overview screens.
     */
    private String TAG;

    @Bind(R.id.manage_floor_ruzhu_and_empty_count)
    TextView manageFloorRuzhuAndEmptyCount;
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(R.id.manage_floor_set_all)
    TextView manageFloorSetAll;
    @Bind(R.id.middle_direction)
    TextView middleDirection;

    /**
     * Column adapters, constructed with 0 for the left and 1 for the right column, the same values
     * the footers send as the direction extra.
     */
    private RecycleViewNewAdapter leftAdapter, rightAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft, headerAndFooterWrapperRight;
    /**
     * Handed to leftAdapter at construction; getFloorData clears and refills this same list in
     * place and then notifies the adapter, so the field is never reassigned.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();


    /**
     * Footer views inflated in initViews; each opens the add-room screen with direction 0 or 1 for
     * its side.
     */
    private View leftVeiw, rightView;
    private List<Room> rightRoomsBeanList = new ArrayList<>();

    /**
     * Last floor detail parsed by either fetch; getFloorData and getListFloorData both overwrite
     * it.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;

    private String premisesId, name;

    /**
     * Premises from the intent; only its floor position text is shown, in the middle label.
     */
    private Premises premises;

    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;

    /**
     * Order matters: ButterKnife.bind must come before any bound field is used, and the extras
     * must be read before initTitle, setTopView and initViews, which read name, floorRatesBean,
     * premises, TAG and floorIdLists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_new_floor_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        // If the extra is absent, this replaces the empty default list with null; initViews checks
        // for null before building the floor popup.
        floorIdLists = getIntent().getStringArrayListExtra("floorIdLists");
        TAG = getIntent().getStringExtra("TAG");
        initTitle();
        setTopView();
        initViews();
    }

    /**
     * Runs after onCreate and again on every return to the screen, for example after the add-room
     * or settings screens close, so the column data is re-fetched through getHouseUseType and then
     * getFloorData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //重新获取房间信息
        getHouseUseType();
    }

    /**
     * Summary counts and the room-type grid, all filled by setTopView.
     */
    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;
    @Bind(R.id.manage_floor_all_bed_count)
    TextView manageFloorAllBedCount;
    @Bind(R.id.floor_room_type_list)
    WarpGridView floorRoomTypeList;

    @Bind(R.id.manage_floor_switch)
    TextView manageFloorSwitch;
    /**
     * Container of the two-column mode; its visibility is the mode flag that onClick and the floor
     * popup check to choose which fetch to run.
     */
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;
    @Bind(R.id.floor_data_listview)
    XSwipeMenuListView_WrapScrollView floorDataListview;
    /**
     * Container of the list mode, shown only while floorShapeListLayout is hidden.
     */
    @Bind(R.id.floor_list_layout)
    LinearLayout floorListLayout;

    private RoomsAdapter roomsAdapter;
    private List<Room> allRooms = new ArrayList<>();
    /**
     * Index i here pairs with label i in popFloors, so a popup row position maps straight to its
     * floor id.
     */
    private ArrayList<String> floorIdLists = new ArrayList<>();//每层的id

    /**
     * Builds both column lists, the list-mode adapter, the floor popup and the footer actions; it
     * runs once from onCreate, before any data has arrived.
     */
    private void initViews() {
        if (premises != null && !TextUtils.isEmpty(premises.getFloorPosition()))
            middleDirection.setText(premises.getFloorPosition());
        // Hiding is only visual; the click listeners below are still attached to both buttons.
        if (!TextUtils.isEmpty(TAG)) {
            manageFloorSetAllTuji.setVisibility(View.GONE);
            manageFloorSetAll.setVisibility(View.GONE);
        }
        manageFloorSetAll.setOnClickListener(this);
        manageFloorSetAllTuji.setOnClickListener(this);
        leftVeiw = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        rightView = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new RecycleViewNewAdapter(HouseManageNewFloorActivity.this, leftRoomsBeanList, 0, TAG);
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        floorLeftListview.setAdapter(leftAdapter);
        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new RecycleViewNewAdapter(HouseManageNewFloorActivity.this, rightRoomsBeanList, 1, TAG);
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        floorRightListview.setAdapter(rightAdapter);
        // Links the scrolling of the two columns; this needs both lists and both scroll views
        // already bound.
        setSyncScrollListener();
        manageFloorSwitch.setOnClickListener(this);
        roomsAdapter = new RoomsAdapter();
        floorDataListview.setAdapter(roomsAdapter);
        // List mode shows one fetched page with neither pull-to-refresh nor load-more.
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);
        // Creates one label per floor id, numbered from 1: three ids give 1楼, 2楼 and 3楼. The popup
        // is created only here, so when no ids were passed popupWindow stays null and the
        // floor-switch button does nothing.
        if (floorIdLists != null && floorIdLists.size() > 0) {
            popFloors.clear();
            for (int i = 0; i < floorIdLists.size(); i++) {
                popFloors.add((i + 1) + "楼");
            }
            initSwitchFloorPop();
        }

        // Opens the add-room screen for the left side, direction 0, with the premises id and the
        // id from floorRatesBean.
        leftVeiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HouseManageNewFloorActivity.this, HouseManageRoomAddActivity.class).putExtra("direction", 0).putExtra("premisesId", premisesId).putExtra("floorId", floorRatesBean.getId()));
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HouseManageNewFloorActivity.this, HouseManageRoomAddActivity.class).putExtra("direction", 1).putExtra("premisesId", premisesId).putExtra("floorId", floorRatesBean.getId()));
            }
        });
    }

    /**
     * Keeps the two columns in step at two levels: the outer scroll views copy each other's
     * position, and each list, when touched while idle, attaches a listener that repeats its
     * scroll deltas on the other list.
     */
    private void setSyncScrollListener() {
        // Each side copies the other's absolute position. The echo settles after one round because
        // scrollTo to the position a view already has reports no change.
        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                rightScrollView.scrollTo(scrollX, scrollY);
            }
        });
        rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                leftScrollView.scrollTo(scrollX, scrollY);
            }
        });

        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Scroll offset captured at touch-down and compared at release to tell a tap from a
            // drag.
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Forwarding instead of intercepting lets this listener watch every touch the
                // children still receive, so item clicks keep working; while this list is already
                // moving, no new listener is attached.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) { //only when requested by touch
                    onTouchEvent(rv, e);
                }
                return false; // don't intercept
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // The mirroring listener is attached only if the other list is idle, so the two
                // lists never drive each other at once; for example, touching the left list while
                // the right one is still flinging attaches nothing.
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (rv.getScrollY() == mLastY) {
                        rv.removeOnScrollListener(mLayerOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
            }

        });

        // Same handling as the left list with the roles swapped: it attaches mRoomOSL and waits
        // for the left list to be idle.
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) { //only when requested by touch
                    onTouchEvent(rv, e);
                }
                return false; // don't intercept
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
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
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
            }
        });
    }

    /**
     * Floor-switch popup; it stays null when no floor ids were passed, which onClick checks before
     * showing it.
     */
    private PopupWindow popupWindow;
    private ArrayList<String> popFloors = new ArrayList<>();
    private String[] menuStrings = {"水电一览", "布局一览", "切换列表"};
    /**
     * Feeds the floor popup from popFloors. getView reuses a recycled row and only replaces its
     * text, so every row layout must contain pop_item_tv.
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
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(HouseManageNewFloorActivity.this).inflate(
                        R.layout.pop_list_item, viewGroup, false);
            }
            String s = getItem(i);
            TextView tv = (TextView) view.findViewById(R.id.pop_item_tv);
            tv.setText(s);
            return view;
        }
    };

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
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(HouseManageNewFloorActivity.this).inflate(
                        R.layout.pop_list_item, viewGroup, false);
            }
            String s = getItem(i);
            TextView tv = (TextView) view.findViewById(R.id.pop_item_tv);
            tv.setText(s);
            return view;
        }
    };

    /**
     * Builds the popup once. Tapping row i stores that floor id in pickedFloorId, so later
     * onResume reloads keep the chosen floor. It then shows the row's label in the title, reloads
     * whichever mode is visible and closes the popup.
     */
    private void initSwitchFloorPop() {
        View popupView = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView popListView = (ListView) popupView.findViewById(R.id.swipe_list_view);
        popListView.setAdapter(popAdapter);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String floorId = floorIdLists.get(i);
                pickedFloorId = floorId;
                tvTitle2.setText(popFloors.get(i));
                // A visible shape layout means two-column mode, served by getFloorData; otherwise
                // list mode is active and uses getListFloorData.
                if (floorShapeListLayout.getVisibility() == View.VISIBLE) {
                    getFloorData(premisesId, floorId);
                } else {
                    getListFloorData(floorId);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with outside-touchable and focusable, is what lets a tap
        // outside the popup or the back key dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    @Bind(R.id.right_text2)
    TextView rightText2;

    /**
     * Fills the occupancy figures and room-type grid from floorRatesBean; when that is null, every
     * field keeps its layout text.
     */
    private void setTopView() {
        if (floorRatesBean != null) {
            if(floorRatesBean.getBedCount()!=0) {
                // Rate = personCount × 100 / bedCount, rounded half-up to two decimals: 7 people
                // in 9 beds gives 700 / 9.0 = 77.777…, shown as 77.78%. Dividing by a double keeps
                // the fraction, and the bedCount check above avoids dividing by zero.
                BigDecimal bigDecimal = new BigDecimal(floorRatesBean.getPersonCount() * 100 / (double) floorRatesBean.getBedCount());
                manageFloorRuzhuRate.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
            }else{
                // With no beds the text is a fixed 0.0%, with one decimal unlike the two-decimal
                // rate above.
                manageFloorRuzhuRate.setText("0.0%");
            }
            manageFloorRoomCount.setText(floorRatesBean.getRoomCount() + "");
            manageFloorAllBedCount.setText(floorRatesBean.getBedCount() + "");
            // Shows people and empty beds together, for example 12 people and 3 empty beds as
            // 12人/3个.
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount() + "人" + "/" + floorRatesBean.getEmptyBedCount() + "个");

            // Each key indexes ApartmentConst.MoRen_Room_Bed and its value is a count. Every kept
            // entry becomes its own one-entry map, giving one grid cell each, and keys at or past
            // the array's length are dropped; with four labels, a key of 4 is skipped.
            Map<Integer, Integer> roomPerCount = floorRatesBean.getRoomPersonCount();
            if (roomPerCount != null && roomPerCount.size() > 0) {
                List<HashMap<String, Integer>> listMaps = new ArrayList<>();
                for (Map.Entry<Integer, Integer> entry : roomPerCount.entrySet()) {
                    HashMap<String, Integer> hashMap = new HashMap<>();
                    if(entry.getKey()< ApartmentConst.MoRen_Room_Bed.length){
                        hashMap.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                        listMaps.add(hashMap);
                    }

                }
                // The grid adapter is replaced only when the map has entries; otherwise the grid
                // keeps whatever it had.
                RoomAdapter adapter = new RoomAdapter(listMaps);
                floorRoomTypeList.setAdapter(adapter);
            }
        }
    }


    /**
     * The action labels set here are the initial texts that onClick compares against, so changing
     * a label here means changing the matching check in onClick too.
     */
    private void initTitle() {
        if (!TextUtils.isEmpty(name)) {
            titleTxt.setText(name);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(0xFFFFFFFF);
        }
        if (floorRatesBean != null) {
            if (!TextUtils.isEmpty(floorRatesBean.getFloorNum())) {
                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle2.setTextColor(0xFFFFFFFF);
                // A floor number of 3 is shown as 3F.
                tvTitle2.setText(floorRatesBean.getFloorNum() + "F");
            }
        }

        manageFloorSetAll.setText("房间设置");
        manageFloorSetAllTuji.setText("图集设置");
        rightText.setTextColor(0xFFFFFFFF);
        rightText.setText("楼层切换");
        rightText.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightText2.setOnClickListener(this);
        shuidianYilan.setOnClickListener(this);
        layoutYilan.setOnClickListener(this);
    }

    /**
     * Dispatches on view identity; super.onClick runs first for every click, including views not
     * matched below.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == leftButton) {
            finish();
        } else if (view == manageFloorSwitch) {
            // Toggles between two-column and list mode. The button text names the mode it will
            // switch to next, and the new mode's data is fetched for floorRatesBean's id.
            if (floorShapeListLayout.getVisibility() == View.VISIBLE) {
                floorShapeListLayout.setVisibility(View.GONE);
                floorListLayout.setVisibility(View.VISIBLE);
                manageFloorSwitch.setText("切换图层>>");
                getListFloorData(floorRatesBean.getId());
            } else {
                floorShapeListLayout.setVisibility(View.VISIBLE);
                floorListLayout.setVisibility(View.GONE);
                manageFloorSwitch.setText("切换列表>>");
                getFloorData(premisesId, floorRatesBean.getId());//重新获取房间信息
            }
        } else if (view == rightText) {
            // Shows the floor popup below the button or closes it if open; with no popup, because
            // no floor ids were passed, the click is ignored.
            if (popupWindow != null) {
                if (popupWindow.isShowing()) popupWindow.dismiss();
                else {
                    popupWindow.showAsDropDown(rightText);
                }
            }
        } else if (view == rightText2) {
            updateRoomSort();
        } else if (view == manageFloorSetAll) {
            // Two-step flow driven by the button label. The first click puts both column adapters
            // into selection mode and relabels the button. Later clicks collect the selections and
            // open the settings screen. Nothing here restores the label, so every click after the
            // first takes the second branch.
            String oprKey = manageFloorSetAll.getText().toString();
            if (oprKey.equals("房间设置")) {
                rightAdapter.setSelect(true);
                leftAdapter.setSelect(true);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                manageFloorSetAll.setText("下一步");
            } else if (oprKey.equals("下一步")) {
                // Cleared first so repeated presses do not collect duplicates; left selections
                // come before right ones.
                selectList.clear();
                if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0) {
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0) {
                    selectList.addAll(rightAdapter.getSelectList());
                }
                // With nothing selected in either column, a toast is shown and no screen opens.
                if (selectList.size() <= 0) {
                    showCustomToast("请选择编辑项");
                    return;
                }
                List<String> roomIds=new ArrayList<>();
                for (Room room:selectList){
                    roomIds.add(room.getId());
                }
                // The raw cast lets the list be passed as an ArrayList extra; it succeeds because
                // roomIds was created as an ArrayList.
                startActivity(new Intent(this, OpenSetRoomKongTiaoActivity.class).putExtra("roomIds", (ArrayList)roomIds).putExtra("premisesId",premisesId));

            }
        } else if (view == manageFloorSetAllTuji) {
            // Same two-step flow as room settings, but the second step opens PublicTujiActivity
            // and passes only the room ids, without premisesId.
            String oprKey = manageFloorSetAllTuji.getText().toString();
            if (oprKey.equals("图集设置")) {
                rightAdapter.setSelect(true);
                leftAdapter.setSelect(true);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                manageFloorSetAllTuji.setText("下一步");
            } else if (oprKey.equals("下一步")) {
                selectList.clear();
                if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0) {
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0) {
                    selectList.addAll(rightAdapter.getSelectList());
                }
                if (selectList.size() <= 0) {
                    showCustomToast("请选择编辑项");
                    return;
                }
                List<String> roomIds=new ArrayList<>();
                for(Room room:selectList){
                    roomIds.add(room.getId());
                }
                startActivity(new Intent(this, PublicTujiActivity.class).putExtra("roomIds", (ArrayList<String>)roomIds ));

            }
        }else if(view==shuidianYilan){
            // Both overview screens receive the same extras this screen was opened with, including
            // the full floor id list and TAG.
            startActivity(new Intent(this, HouseManageFloorWaterElcYiLanActivity.class).putExtra("floorIdLists",floorIdLists).putExtra("premisesId",premisesId).putExtra("FloorRatesBean",floorRatesBean).putExtra("premises",premises).putExtra("TAG",TAG).putExtra("name",name));
        }else if(view==layoutYilan){
            startActivity(new Intent(this, HouseManageFloorYiLanActivity.class).putExtra("floorIdLists",floorIdLists).putExtra("premisesId",premisesId).putExtra("premises",premises).putExtra("FloorRatesBean",floorRatesBean).putExtra("TAG",TAG).putExtra("name",name));
        }
    }

    @Bind(R.id.shuidian_yilan)
    TextView shuidianYilan;

    /**
     * Floor summary from the intent; its id is the floor used by every fetch until pickedFloorId
     * is set.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    /**
     * Null until a popup row is tapped; getHouseUseType prefers it over floorRatesBean's id.
     */
    private String pickedFloorId;//弹窗中选中的楼层id
    /**
     * Replaced only when the server returns a non-empty list; otherwise the previous contents
     * stay.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();//房间用途

    /**
     * First step of the reload chain started in onResume: fetches room use types and, only on a
     * code-200 reply with a non-empty body, stores them and calls getFloorData. Every other path
     * stops the progress indicator and shows a toast, and the floor data is not reloaded.
     */
    private void getHouseUseType() {
        showProcess();
        String url = Config.GET_ROOM_USED_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String str = objectResponseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + str);
                            JSONObject json = new JSONObject(str);
                            if (json.has("code") && json.optInt("code") == 200) {
                                if (json.has("body")) {
                                    JSONArray jsonArray = json.getJSONArray("body");
                                    List tmps = JSONBuilder.getBuilder().jsonToObjects(
                                            jsonArray.toString(), PremiseTypeBean.class);
                                    if (tmps != null && tmps.size() > 0) {
                                        premiseTypeBeanList.clear();
                                        premiseTypeBeanList.addAll(tmps);
                                        // Stopped before getFloorData, which starts its own
                                        // progress indicator.
                                        stopProcess();
                                        getFloorData(premisesId, pickedFloorId != null ? pickedFloorId : floorRatesBean.getId());//重新获取房间信息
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
                                // A server error is shown as code and message, for example 500 :
                                // followed by the message text.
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

    // Sends the current order of the left and right rooms to the server
    private void updateRoomSort() {
        // The body is JSON of the form {"roomList":[...]}, with left rooms first and then right
        // rooms, each serialized by JSONBuilder. The user and token still go as query parameters
        // even though the method is PUT.
        showProcess();
        String url = Config.UPDATE_FLOOR_ROOM_SORT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            List<Room> rooms = new ArrayList<>();
            rooms.clear();
            rooms.addAll(leftRoomsBeanList);
            rooms.addAll(rightRoomsBeanList);
            params.setBodyEntity(new StringEntity("{\"roomList\":" + JSONBuilder.getBuilder().toJson(rooms) + "}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String str = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("更新成功");
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Stopped after the toast on every reply that parses; a reply that fails to
                    // parse stops the indicator but shows no message.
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
     * Loads both column lists for one floor; floorNo carries the id sent as floorId. Empty ids are
     * rejected with a toast before any request. On a code-200 reply, the left and right lists are
     * refilled in place and both column adapters are notified.
     */
    private void getFloorData(String preId, String floorNo) {
        if (TextUtils.isEmpty(preId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorNo)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String url = Config.GET_APARTMENT_FLOOR_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", preId);
        params.addQueryStringParameter("floorId", floorNo);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String str = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
                            // Both lists are cleared before either is refilled, so a reply with
                            // fewer rooms leaves no stale rows from the last floor.
                            leftRoomsBeanList.clear();
                            rightRoomsBeanList.clear();
                            leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                            rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                            leftAdapter.notifyDataSetChanged();
                            rightAdapter.notifyDataSetChanged();
                            stopProcess();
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
     * List-mode counterpart of getFloorData: it runs the same id checks, also sends collegeId, and
     * on success refills allRooms in place and refreshes roomsAdapter. Here the progress indicator
     * stops as soon as any reply arrives, and a non-200 code shows no message.
     */
    private void getListFloorData(String floorNo) {

        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorNo)) {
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
        params.addQueryStringParameter("floorId", floorNo);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                stopProcess();
                try {
                    String str = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
                            allRooms.clear();
                            // A null or empty room list leaves allRooms empty, so the list shows
                            // no rows.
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
     * Scratch list rebuilt from both column adapters on each second-step click of either batch
     * button.
     */
    private List<Room> selectList = new ArrayList<>();


    /**
     * List-mode adapter that reads allRooms directly. Rows are numbered from 1 by position, not by
     * any room field.
     */
    class RoomsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the list never asks getItem for a position
            // that does not exist.
            return (allRooms != null && allRooms.size() > 0) ? allRooms.size() : 0;
        }

        @Override
        public Room getItem(int i) {
            return (allRooms != null && allRooms.size() > 0) ? allRooms.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // The holder is created only with a new row and kept as its tag, so recycled rows skip
            // the view lookups.
            ViewHolder _Holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseManageNewFloorActivity.this).inflate(
                        R.layout.house_manage_floor_mainlv_item, viewGroup, false);
                _Holder = new ViewHolder(convertView);
                convertView.setTag(_Holder);
            } else {
                _Holder = (ViewHolder) convertView.getTag();
            }
            Room item = getItem(i);
            _Holder.floorItemRoomNo.setText((i + 1) + "");
            if (item != null) {
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    _Holder.floorItemRoomNumber.setText(item.getRoomNum());
                }
                // The ㎡ unit is appended to the area, so 18.5 is shown as 18.5㎡.
                _Holder.floorItemRoomArea.setText(item.getArea() + "㎡");
                if (!TextUtils.isEmpty(item.getRoomTypeName()))
                    _Holder.floorItemRoomUse.setText(item.getRoomTypeName());
                else
                    _Holder.floorItemRoomUse.setText("");

                // People and empty beds share one text, for example 2 people and 2 empty beds show
                // as 2人/2个.
                _Holder.floorItemRoomBed.setText(item.getPersonCount() + "人" + "/" + item.getEmptyBed() + "个");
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
     * Grid adapter for setTopView's room-type counts; each item is a one-entry map from label to
     * count.
     */
    class RoomAdapter extends BaseAdapter {

        private List<HashMap<String, Integer>> mapList;

        public RoomAdapter(List<HashMap<String, Integer>> map) {
            this.mapList = map;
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            RoomViewHolder roomViewHolder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, viewGroup, false);
                roomViewHolder = new RoomViewHolder(convertView);
                convertView.setTag(roomViewHolder);
            } else {
                roomViewHolder = (RoomViewHolder) convertView.getTag();
            }
            HashMap<String, Integer> stringIntegerHashMap = getItem(i);
            if (stringIntegerHashMap != null) {
                // Each map holds one entry, so the loop sets the two texts once; label L with
                // count 3 shows as "L:" and "3".
                for (Map.Entry<String, Integer> entry : stringIntegerHashMap.entrySet()) {
                    roomViewHolder.itemName.setText(entry.getKey() + ":");
                    roomViewHolder.itemNum.setText(entry.getValue() + "");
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
     * Base of the two mirroring listeners: it removes itself when the list it is attached to goes
     * idle, so mirroring lasts for one touch-started scroll, including any fling that follows.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) { // final state
                view.removeOnScrollListener(this);
            }
        }
    }

    /**
     * Attached to the left list on touch-down and replays each left delta on the right list. The
     * right list's scrollBy does not attach mRoomOSL there, because that happens only on a touch
     * of the right list, so the deltas are not echoed back.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            floorRightListview.scrollBy(dx, dy); // match first's movement
        }
    };

    /**
     * Counterpart of mLayerOSL for scrolls that start with a touch on the right list.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            floorLeftListview.scrollBy(dx, dy); // match second's movement
        }
    };
}

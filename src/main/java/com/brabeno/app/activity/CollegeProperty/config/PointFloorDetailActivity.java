/*
 * Shows one floor of a building: header figures and a per-room-type grid taken from the
 * FloorRatesBean in the launching intent, plus two side-by-side room columns loaded from the
 * server. Loading is a two-step chain, getHouseUseType followed by getFloorData, which refills the
 * left and right room lists and notifies their adapters. observerUpData and a successful
 * doSetHouseModel restart the same chain. The labels of the two mode buttons double as a mode
 * flag: onViewClicked switches both column adapters into selection mode. The confirm actions then
 * gather the selected rooms from both columns, either to pick and post a house model or to open
 * PublicTujiActivity. setSyncScrollListener keeps the two columns scrolled together.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.PublicTujiActivity;
import com.brabeno.app.activity.CollegeApartment.view.ObserverListener;
import com.brabeno.app.activity.CollegeApartment.view.ObserverManager;
import com.brabeno.app.activity.CollegeProperty.model.HouseType;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HeaderAndFooterWrapper;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointFloorDetailActivity extends NormalActivity implements ObserverListener {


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
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;

    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.left_b)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.right_text2)
    TextView rightText2;
    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;
    @Bind(R.id.manage_floor_staff_room_count)
    TextView manageFloorStaffRoomCount;
    @Bind(R.id.manage_floor_ruzhu_and_empty_count)
    TextView manageFloorRuzhuAndEmptyCount;
    @Bind(R.id.manage_floor_ruzhu_rate)
    TextView manageFloorRuzhuRate;
    @Bind(R.id.floor_room_type_list)
    WarpGridView floorRoomTypeList;
    @Bind(R.id.house_manage_floor_hand_dis_layout)
    LinearLayout houseManageFloorHandDisLayout;
    @Bind(R.id.floor_data_listview)
    XSwipeMenuListView_WrapScrollView floorDataListview;
    /**
     * Building id from the intent. getFloorData rejects an empty value with a toast before sending
     * any request.
     */
    private String premisesId;
    private Premises premises;
    private String name;
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;
    /**
     * Floor summary from the intent. It feeds the title and the header in setTopView, and its id
     * is the floorId that getFloorData sends.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    /**
     * When the intent sets TAG to a non-empty string, initViews hides the mode buttons. The value
     * is also passed to both column adapters.
     */
    private String TAG;
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    /**
     * The two column lists are created once. getFloorData only clears and refills them in place,
     * then calls notifyDataSetChanged on the matching adapter.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private List<Room> allRooms = new ArrayList<>();
    private List<Room> selectList = new ArrayList<>();//记录选中要设置的房间
    private StaffRecycleViewAdapter leftAdapter;
    private StaffRecycleViewAdapter rightAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft;
    private HeaderAndFooterWrapper headerAndFooterWrapperRight;
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();
    @Bind(R.id.manage_house_model_set_all)
    TextView manageHouseModelSetAll;
    @Bind(R.id.btn_lay)
    LinearLayout btnsLayout;
    @Bind(R.id.manage_floor_set_all_tuji)
    TextView manageHouseModelSetAllTuji;
    @Bind(R.id.floor_list_layout)
    LinearLayout floorListLayout;
    private View leftVeiw;
    private View rightView;
    /**
     * Attached to the left list only while a touch-driven scroll lasts. It replays each movement
     * of the left list on the right list, so a left scroll with dy of 30 moves the right list by
     * 30 as well.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };
    /**
     * Counterpart of mLayerOSL, attached to the right list so that its movement is replayed on the
     * left list.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };
    private RoomsAdapter roomsAdapter;
    private int allRoomCount = 0;

    /**
     * 描    述：楼层点击进来的Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding comes first because every later step touches the bound views. The extras are
        // read before initTitle and setTopView, which use name and floorRatesBean. initViews runs
        // before getHouseUseType, so the adapters that the network callbacks notify already exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_floor_detail);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        TAG = getIntent().getStringExtra("TAG");
        initTitle();
        setTopView();
        initViews();
        getHouseUseType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, including after returning from the atlas screen
        // opened by right_text2. It drops the pending selection and turns off selection mode in
        // both columns. The adapters already exist here because onCreate always runs before
        // onResume.
        selectList.clear();
        rightAdapter.setSelect(false);
        leftAdapter.setSelect(false);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        // middleDirection keeps the text from the layout unless premises carries a non-empty floor
        // position.
        if (premises != null && !TextUtils.isEmpty(premises.getFloorPosition())) {
            middleDirection.setText(premises.getFloorPosition());
        }
        if (!TextUtils.isEmpty(TAG)) {  // 传入了TAG时隐藏中间的按钮布局
            btnsLayout.setVisibility(View.GONE);
        }
        leftVeiw = LayoutInflater.from(this)
                .inflate(R.layout.house_manage_floor_foot_layout, null);
        rightView = LayoutInflater.from(this)
                .inflate(R.layout.house_manage_floor_foot_layout, null);
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // Both columns are set up the same way. They differ only in the list they get, the 0 or 1
        // passed to StaffRecycleViewAdapter, and the RecyclerView they are placed in.
        leftAdapter = new StaffRecycleViewAdapter(this, leftRoomsBeanList, 0, TAG);
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper(leftAdapter);
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        floorLeftListview.setAdapter(leftAdapter);
        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new StaffRecycleViewAdapter(this, rightRoomsBeanList, 1, TAG);
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper(rightAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        floorRightListview.setAdapter(rightAdapter);
        setSyncScrollListener();

        // RoomsAdapter reads the allRooms field on each call, so nothing is passed to it.
        // Pull-to-refresh and load-more are turned off on its list.
        roomsAdapter = new RoomsAdapter();
        floorDataListview.setAdapter(roomsAdapter);
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);
    }

    @Override
    public void observerUpData(String status) {
        getHouseUseType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in initTitle, so the manager stops calling back into a destroyed
        // activity.
        ObserverManager.getInstance().remove(this);
    }

    //设置左右同时滑动
    private void setSyncScrollListener() {
        // Each outer scroll view copies its new position to the other. The echo stops at once,
        // because scrolling to the position a view already has reports no further change. For
        // example, the left view moves to y=120, the right view is set to 120, and the right
        // view's callback then sets the left view to 120, where it already is.
        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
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
            // Scroll offset recorded at ACTION_DOWN and compared again at ACTION_UP.
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
                // This method returns false, so RecyclerView never routes events to onTouchEvent
                // below, and this call is its only caller. Events are examined only while the list
                // is idle, so touching a list that is still flinging does not attach another
                // listener.
                if (view.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(view, motionEvent);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
                // The mirror listener is attached only when the right list is idle, so a scroll
                // the right list is driving is not fed back into it. MyOnScrollListener detaches
                // it once the left list settles.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = view.getScrollY();
                    view.addOnScrollListener(mLayerOSL);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // If the offset has not changed on release, the listener is detached here.
                    // Without a scroll there is no change to the idle state, and that change is
                    // what would otherwise remove it.
                    if (view.getScrollY() == mLastY) {
                        view.removeOnScrollListener(mLayerOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Same listener as above with the two lists' roles swapped. Touching the right list
        // attaches mRoomOSL, so the right list drives the left one.
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
                if (view.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(view, motionEvent);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = view.getScrollY();
                    view.addOnScrollListener(mRoomOSL);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (view.getScrollY() == mLastY) {
                        view.removeOnScrollListener(mRoomOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }


    /**
     * 描    述：设置上部的显示的东西
     */
    private void setTopView() {
        // When the intent carried no FloorRatesBean, nothing is filled in and the layout keeps its
        // own text.
        if (floorRatesBean != null) {
            // An empty occupancy rate is shown as 0%.
            manageFloorRuzhuRate.setText(!TextUtils.isEmpty(floorRatesBean.getStaffOccupancyRate()) ? floorRatesBean.getStaffOccupancyRate() : "0%");
            manageFloorRoomCount.setText(floorRatesBean.getRoomCount() + "");
            manageFloorStaffRoomCount.setText(floorRatesBean.getStaffRoomCount() + "");
            // Shows persons and empty rooms in one label; for example, personCount 12 and
            // staffEmptyRoomCount 3 give 12人/3个.
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount() + "人/" + floorRatesBean.getStaffEmptyRoomCount() + "个");
            // Each key is an index into ApartmentConst.MoRen_Room_Bed and each value is a count.
            // Every entry becomes its own one-entry map, which RoomAdapter shows as one grid cell.
            Map<Integer, Integer> roomMaps = floorRatesBean.getRoomPersonCount();
            if (roomMaps != null && roomMaps.size() > 0) {
                List<HashMap<String, Integer>> datas = new ArrayList<>();
                Set<Map.Entry<Integer, Integer>> entries = roomMaps.entrySet();
                for (Map.Entry<Integer, Integer> entry : entries) {
                    HashMap<String, Integer> map = new HashMap<>();
                    // Keys at or beyond the array length have no label and are skipped instead of
                    // causing an index error. With a three-label array, for example, a key of 3 is
                    // dropped.
                    if (entry.getKey() >= ApartmentConst.MoRen_Room_Bed.length) {
                        continue;
                    }
                    map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                    datas.add(map);
                }
                // The grid adapter is set only when the map has at least one entry. A null or
                // empty map leaves floorRoomTypeList without an adapter.
                RoomAdapter adapter = new RoomAdapter(datas);
                floorRoomTypeList.setAdapter(adapter);
            }
        }
    }

    /**
     * 描    述：标题设置内容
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
            // The floor number gets an F suffix; for example, 3 is shown as 3F.
            tvTitle2.setText(floorRatesBean.getFloorNum() + "F");
        }
        // onViewClicked compares the button text against these exact labels to tell which mode is
        // active. They must stay identical to the strings used there.
        manageHouseModelSetAll.setText("户型设置");
        manageHouseModelSetAllTuji.setText("图集设置");
        rightText.setVisibility(View.GONE);
        rightText2.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        // The observer is registered here, and onDestroy removes it.
        ObserverManager.getInstance().add(this);
    }

    @OnClick({R.id.left_b,R.id.manage_house_model_set_all, R.id.manage_floor_set_all_tuji, R.id.right_text, R.id.right_text2})
    public void onViewClicked(View view) {
        // Each mode button reads its own label to decide whether to enter or leave its mode. While
        // one mode is on, the other button is disabled, so only one selection mode can be active
        // at a time.
        switch (view.getId()) {
            case R.id.left_b:
                finish();
                break;
            case R.id.manage_house_model_set_all:   //设置户型，可以多选
                String houseTitle = manageHouseModelSetAll.getText().toString();
                if (houseTitle.equals("户型设置")) {
                    // Entering house model mode turns on selection in both columns and shows
                    // right_text as the confirm action.
                    rightAdapter.setSelect(true);
                    leftAdapter.setSelect(true);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    manageHouseModelSetAll.setText("取消户型设置");
                    rightText.setVisibility(View.VISIBLE);
                    rightText2.setVisibility(View.GONE);
                    manageHouseModelSetAllTuji.setEnabled(false);

                } else if (houseTitle.equals("取消户型设置")) {
                    // Leaving the mode reverses each step of entering it and re-enables the atlas
                    // button.
                    rightAdapter.setSelect(false);
                    leftAdapter.setSelect(false);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    manageHouseModelSetAll.setText("户型设置");
                    rightText.setVisibility(View.GONE);
                    manageHouseModelSetAllTuji.setEnabled(true);
                }
                break;
            case R.id.manage_floor_set_all_tuji:
                String tujiTitle = manageHouseModelSetAllTuji.getText().toString();
                // Atlas mode works like house model mode, but it shows right_text2 as its confirm
                // action and disables the house model button.
                if (tujiTitle.equals("图集设置")) {
                    rightAdapter.setSelect(true);
                    leftAdapter.setSelect(true);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    manageHouseModelSetAllTuji.setText("取消图集设置");
                    rightText.setVisibility(View.GONE);
                    rightText2.setVisibility(View.VISIBLE);
                    manageHouseModelSetAll.setEnabled(false);
                } else if (tujiTitle.equals("取消图集设置")) {
                    rightAdapter.setSelect(false);
                    leftAdapter.setSelect(false);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    manageHouseModelSetAllTuji.setText("图集设置");
                    rightText2.setVisibility(View.GONE);
                    manageHouseModelSetAll.setEnabled(true);
                }
                break;
            case R.id.right_text:   //设置保存的是左侧和右侧全部的
                // selectList is rebuilt on every confirm, with left column entries first and then
                // right ones. A null or empty selection from an adapter is skipped. If neither
                // column has a selection, only a toast is shown.
                selectList.clear();
                if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0) {
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0) {
                    selectList.addAll(rightAdapter.getSelectList());
                }
                if (selectList.size() > 0) {
                    List<String> ids = new ArrayList<>();
                    for (Room room : selectList) {
                        // Only the room ids are passed on, in the same left-then-right order.
                        ids.add(room.getId());
                    }
                    getHouseModelData(ids);
                } else {
                    showCustomToast("请选择编辑项");
                }
                break;
            case R.id.right_text2:
                selectList.clear();
                if (leftAdapter.getSelectList() != null && leftAdapter.getSelectList().size() > 0) {
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if (rightAdapter.getSelectList() != null && rightAdapter.getSelectList().size() > 0) {
                    selectList.addAll(rightAdapter.getSelectList());
                }
                if (selectList.size() > 0) {
                    List<String> ids = new ArrayList<>();
                    for (Room room : selectList) {
                        ids.add(room.getId());
                    }
                    // ids is created as an ArrayList a few lines above, so the cast for putExtra
                    // holds. The atlas screen receives the ids under the key roomIds.
                    startActivity(new Intent(context, PublicTujiActivity.class).putExtra("roomIds", (ArrayList<String>) ids));
                } else {
                    showCustomToast("请选择编辑项");
                }
                break;
        }
    }

    /**
     * 描    述：获取数据后再获取楼层信息
     */
    private void getHouseUseType() {
        // The success callback hides the progress indicator before parsing. The chained
        // getFloorData then shows its own.
        showProcess();
        String url = Config.GET_ROOM_USED_TYPE;
        RequestParams requestParams = HttpTools.getRequestParams();
        // userId here comes from TOKENINFO, while getFloorData and doSetHouseModel use
        // USERINFO.getId().
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                requestParams, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + json);
                            stopProcess();
                            JSONObject obj = new JSONObject(json);
                            // Only code 200 counts as success. A response with both code and
                            // message shows them as code : message; any other response shows a
                            // generic retry message.
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                if (obj.has("body")) {
                                    JSONArray jsonArray = obj.getJSONArray("body");
                                    List<PremiseTypeBean> chartList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                                    if (chartList != null) {
                                        // An empty list ends the chain with a toast, and
                                        // getFloorData is not called. A null parse result ends the
                                        // chain without any message.
                                        if (chartList.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            premiseTypeBeanList.clear();
                                            // The fetched types replace the earlier ones instead
                                            // of being appended, so repeated reloads from
                                            // observerUpData do not duplicate them.
                                            premiseTypeBeanList.addAll(chartList);

                                            //根据获取楼宇类型，进行获取楼层房间情况
                                            getFloorData(premisesId, floorRatesBean.getId());
                                        }
                                    }
                                } else {  //后台没有返回body时，没有更多数据了
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (obj.has("code") && obj.has("message")) {  //其他错误，但是后台会返回错误信息。
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                        } catch (JSONException e) {
                            // A malformed body only hides the progress indicator; no toast is
                            // shown.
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
     * 描    述：获取楼层信息
     * <p>
     * premisesId：楼宇id
     * floorId：楼层id
     */
    private void getFloorData(String premisesId, String floorId) {
        // Both ids are checked before the progress indicator is shown, so an early return leaves
        // no indicator running.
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
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                requestParams, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject obj = new JSONObject(result);
                            // On code 200 the body is mapped to HouseManageFloorDetialBean, and
                            // both column lists are cleared and refilled in place. Any other code,
                            // or a null bean, keeps the current rooms and only hides the
                            // indicator.
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                JSONObject objBody = obj.getJSONObject("body");
                                houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(objBody.toString(), HouseManageFloorDetialBean.class);
                                if (houseManageFloorDetialBean != null) {
                                    leftRoomsBeanList.clear();
                                    rightRoomsBeanList.clear();
                                    leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                    rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                    // Notifying the column adapters is what makes the refilled
                                    // lists appear.
                                    leftAdapter.notifyDataSetChanged();
                                    rightAdapter.notifyDataSetChanged();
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
     * 描    述：获取更新房屋户型需要的数据
     * <p>
     * collegeId：学校id
     * tokenId：令牌
     */
    private void getHouseModelData(final List<String> ids) {
        // Without a connection only a toast is shown, and no request starts.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams rp = HttpTools.getRequestParams();
            String url = Config.PROPERTY_HOUSE_MODEL_LIST;
            rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            http.send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String json = objectResponseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing code reads as 0 through optInt and falls into the error branch
                        // below.
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<HouseType> houseTypeList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), HouseType.class);
                            stopProcess();
                            if (houseTypeList != null && houseTypeList.size() > 0) {
                                // keys and vals are parallel arrays: index i holds the name and id
                                // of the i-th house type. Two types, for example, give keys
                                // [nameA, nameB] and vals [idA, idB], so a chosen name can be
                                // mapped back to its id.
                                final String[] keys = new String[houseTypeList.size()];
                                final String[] vals = new String[houseTypeList.size()];
                                for (int i = 0; i < keys.length; i++) {
                                    keys[i] = houseTypeList.get(i).getName();
                                    vals[i] = houseTypeList.get(i).getId();
                                }
                                // The selected room ids pass unchanged into the dialog and on to
                                // doSetHouseModel.
                                showHouseModelDialog(keys, vals, ids);
                            } else {
                                showCustomToast("没有获取到户型信息");
                            }
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取户型数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 描    述：显示设置户型的dialog
     * <p>
     * vals：户型的id
     * keys：户型的名称
     */
    private void showHouseModelDialog(final String[] keys, final String[] vals, final List<String> ids) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.house_model_select_dialog_layout, null);
        TextView titleText = (TextView) contentView.findViewById(R.id.edit_title_text);
        final TextView houseModelText = (TextView) contentView.findViewById(R.id.item_house_model);
        // The OK handler below reads the choice back from this TextView's text and tag. Whatever
        // showSelectDialog picks has to end up in both.
        houseModelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(keys, vals, houseModelText);
            }
        });
        final TextView cancelButton = (TextView) contentView.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) contentView.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(contentView);
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also leaves house model mode, undoing the same steps as the cancel
                // branch in onViewClicked.
                dialog.dismiss();
                rightAdapter.setSelect(false);
                leftAdapter.setSelect(false);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                manageHouseModelSetAll.setText("户型设置");
                rightText.setVisibility(View.GONE);
                manageHouseModelSetAllTuji.setEnabled(true);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String modelText = houseModelText.getText().toString().trim();
                // An empty choice keeps the dialog open and shows a toast.
                if (TextUtils.isEmpty(modelText)) {
                    showCustomToast("户型不能为空");
                    return;
                }
                // The model id comes from the view's tag, not its text. A view that has text but
                // no tag would throw here.
                String modelId = houseModelText.getTag().toString();
                doSetHouseModel(modelId, ids);
                // The dialog closes as soon as the request is started, not when the request
                // completes.
                dialog.dismiss();
            }
        });
    }

    /**
     * 描    述：点击弹框的确定后，开始提交设置，设置户型
     */
    private void doSetHouseModel(String houseModelId, List<String> ids) {
        // Unlike the GET requests above, this is a POST with a JSON body. User, token and model id
        // still go in the query string.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            String url = Config.DO_SET_HOUSE_MODEL;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("roomPropertyId", houseModelId);
            params.setHeader("Content-Type", "application/json");
            try {
                // The id list is serialized by JSONBuilder and wrapped under the key ids. For
                // example, a list serialized as ["7","9"] gives the body {"ids":["7","9"]}.
                params.setBodyEntity(new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(ids) + "}", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    try {
                        String json = objectResponseInfo.result.toString();
                        JSONObject jsonObject = new JSONObject(json);
                        stopProcess();
                        // On code 200 the selection mode is left the same way as when cancelling.
                        // The whole load chain then runs again, so the columns show the new
                        // models. Other codes produce no message.
                        if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                            showCustomToast("设置成功");
                            rightAdapter.setSelect(false);
                            leftAdapter.setSelect(false);
                            leftAdapter.notifyDataSetChanged();
                            rightAdapter.notifyDataSetChanged();
                            manageHouseModelSetAll.setText("户型设置");
                            rightText.setVisibility(View.GONE);
                            manageHouseModelSetAllTuji.setEnabled(true);

                            getHouseUseType();   //如果成功了，则要刷新数据

                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("提交数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 描    述：显示房屋使用类型
     */
    class RoomAdapter extends BaseAdapter {
        /**
         * Each element holds one label-to-count entry built in setTopView.
         */
        private List<HashMap<String, Integer>> mapList;

        public RoomAdapter(List<HashMap<String, Integer>> maplist) {
            this.mapList = maplist;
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
            // Rows are reused through the view's tag, so a holder is created only when a new row
            // is inflated.
            RoomViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                holder = new RoomViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RoomViewHolder) convertView.getTag();
            }
            HashMap<String, Integer> bean = getItem(position);
            if (bean != null) {
                Set<Map.Entry<String, Integer>> entries = bean.entrySet();
                // The loop writes each entry into the same two views, so a map with several
                // entries would show only the last one iterated. setTopView builds maps with
                // exactly one entry each.
                for (Map.Entry<String, Integer> entry : entries) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText(entry.getValue() + "");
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
     * 描    述：房屋的显示的adapter
     */
    class RoomsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the allRooms field on every call. A null or empty list gives no rows.
            if (allRooms != null && allRooms.size() > 0) {
                return allRooms.size();
            } else {
                return 0;
            }
        }

        @Override
        public Room getItem(int position) {
            if (allRooms != null && allRooms.size() > 0) {
                return allRooms.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.house_manage_floor_mainlv_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Room bean = getItem(position);
            // Row numbers start at 1; position 0, for example, shows 1.
            holder.floorItemRoomNo.setText((position + 1) + "");
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getRoomNum())) {
                    holder.floorItemRoomNumber.setText(bean.getRoomNum());
                }
                // The area is shown as given, with ㎡ appended.
                holder.floorItemRoomArea.setText(bean.getArea() + "㎡");
                if (!TextUtils.isEmpty(bean.getRoomTypeName())) {
                    holder.floorItemRoomUse.setText(bean.getRoomTypeName());
                } else {
                    // The use text is cleared when the room has none, so a reused row does not
                    // keep the previous room's value.
                    holder.floorItemRoomUse.setText("");
                }
                // Occupancy reads as persons/empty beds; for example, 2 and 1 give 2人/1个.
                holder.floorItemRoomBed.setText(bean.getPersonCount() + "人/" + bean.getEmptyBed() + "个");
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
     * Base class for the two mirror listeners. It removes itself from the list once scrolling
     * settles to idle, so mirroring lasts from the touch that attached it until that scroll ends,
     * including any fling.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                view.removeOnScrollListener(this);
            }
        }
    }

}

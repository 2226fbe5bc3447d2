/*
 * Shows occupancy for one floor of a building. The screen has summary counts, a room-type
 * breakdown, left and right room columns that scroll in step, and a list of all rooms. onCreate
 * reads the building and floor from the intent, fills the header and summary, and starts a request
 * chain. The chain loads room use types, then the floor's side rooms with getFloorData, then the
 * floor statistics and all-rooms list with getListFloorData. The last call refreshes the summary
 * through setTopView. The floor popup re-enters this chain for the floor the user picks, and
 * floorIdLists and popFloors must stay index-aligned for that to work.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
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

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼层房间入住情况
 */

public class PeoplesSituationFloorRoomActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_lefttext)
    TextView titleLefttext;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tvTitle2)
    TextView tvTitle2;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.right_button_left)
    ImageButton rightButtonLeft;
    @Bind(R.id.all_count_text)
    TextView allCountText;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.right_text2)
    TextView rightText2;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.location_search_image)
    ImageView locationSearchImage;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.location_search_title_edit)
    RelativeLayout locationSearchTitleEdit;
    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;
    @Bind(R.id.manage_floor_ruzhu_rate)
    TextView manageFloorRuzhuRate;
    @Bind(R.id.manage_floor_all_bed_count)
    TextView manageFloorAllBedCount;
    @Bind(R.id.manage_floor_ruzhu_and_empty_count)
    TextView manageFloorRuzhuAndEmptyCount;//入住人数/空床位
    @Bind(R.id.floor_room_type_list)
    WarpGridView floorRoomTypeList;
    @Bind(R.id.nation_han_count)
    TextView nationHanCount;
    @Bind(R.id.nation_other_count)
    TextView nationOtherCount;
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
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;
    @Bind(R.id.floor_data_listview)
    XSwipeMenuListView_WrapScrollView floorDataListview;
    @Bind(R.id.floor_list_layout)
    LinearLayout floorListLayout;
    /**
     * The popup exists only after initSwitchFloorPop has run, which needs a non-empty floorRates
     * list. Callers therefore check for null before showing it.
     */
    private PopupWindow popupWindow;
    /**
     * The left and right adapters wrap the two list fields below. The request callbacks change
     * those lists in place and then notify these adapters, so the list objects must never be
     * replaced.
     */
    private NationsRecycleViewAdapter leftAdapter;//左侧房间
    private NationsRecycleViewAdapter rightAdapter;//右侧房间
    private List<Room> leftRoomsBeanList = new ArrayList<>();//左侧房间列表
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    /**
     * TAG is read from the intent and passed unchanged to both side adapters.
     */
    private String TAG;
    private String premisesId;//楼宇id
    private String name;//楼宇名称
    private Premises premises;//楼宇
    private PeoplesSituationPremisesFloorActivity.FloorRatesBean floorRatesBean;//楼层信息

    /**
     * The list of floor ids from the intent. A position in the floor popup is used as an index
     * into this list.
     */
    private ArrayList<String> floorIdLists = new ArrayList<>();
    /**
     * Popup labels, one for each floor in floorRates. The popup reads position i here and uses
     * position i of floorIdLists as the id, so both lists must have the same order.
     */
    private ArrayList<String> popFloors = new ArrayList<>();
    private RoomsAdapter roomsAdapter;
    /**
     * The all-rooms list is cleared and refilled by getListFloorData. RoomsAdapter reads it
     * directly.
     */
    private List<Room> allRooms = new ArrayList<>();//查看所有房间
    private View leftVeiw;
    private View rightView;
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft;
    private HeaderAndFooterWrapper headerAndFooterWrapperRight;
    /**
     * The floor statistics for every floor of the building. This list is used only to build the
     * popup labels.
     */
    private List<PeoplesSituationPremisesFloorActivity.FloorRatesBean> floorRates;
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();//房间用途类型
    /**
     * Holds the most recent response body from either floor request. getFloorData reads only its
     * side-room lists, and getListFloorData reads only its floor rate and all-rooms list.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;

    /**
     * The intent extras must be read before initTitle, setTopView and initViews, because all three
     * use them. getHouseUseType comes last, since its request chain fills adapters that initViews
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peoples_situation_floor_room);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (PeoplesSituationPremisesFloorActivity.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        floorIdLists = getIntent().getStringArrayListExtra("floorIdLists");
        // This is an unchecked cast of a Serializable extra to a list of floor statistics beans.
        // It is null when the extra is absent.
        floorRates = (List<PeoplesSituationPremisesFloorActivity.FloorRatesBean>) getIntent().getSerializableExtra("floorRates");
        TAG = getIntent().getStringExtra("TAG");
        initTitle();
        setTopView();
        initViews();
        // This starts the asynchronous chain: use types, then side rooms, then the all-rooms list
        // and statistics.
        getHouseUseType();
    }

    /**
     * Each time the activity comes back to the foreground, the selection list is emptied,
     * selection mode is turned off in both side adapters, and both columns are redrawn. This needs
     * the adapters that onCreate creates first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        selectList.clear();
        rightAdapter.setSelect(false);
        leftAdapter.setSelect(false);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the building direction label, the two side columns, the all-rooms list and the floor
     * popup. The adapters made here must exist before any request callback notifies them.
     */
    private void initViews() {
        if (premises != null) {
            if (!TextUtils.isEmpty(premises.getFloorPosition())) {
                middleDirection.setText(premises.getFloorPosition());
            }
        }
        // One footer view is inflated for each column. A single view instance cannot be added to
        // two parents.
        leftVeiw = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        rightView = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);

        //左侧房间
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // The 0 and 1 arguments tell the shared adapter class which side of the floor it is
        // drawing.
        leftAdapter = new NationsRecycleViewAdapter(this, leftRoomsBeanList, 0, TAG);
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper(leftAdapter);
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        //添加空白的间隔线
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        // The RecyclerView gets the plain adapter, not the footer wrapper built just above.
        floorLeftListview.setAdapter(leftAdapter);
        //右侧房间
        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new NationsRecycleViewAdapter(this, rightRoomsBeanList, 1, TAG);
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper(rightAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        //添加空白的间隔线
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        floorRightListview.setAdapter(rightAdapter);
        //设置滚动
        setSyncScrollListener();

        // The all-rooms list has pull refresh and load-more turned off, because it only shows what
        // getListFloorData supplies.
        roomsAdapter = new RoomsAdapter();
        floorDataListview.setAdapter(roomsAdapter);
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);
        //楼层切换列表
        if (floorRates != null && floorRates.size() > 0) {
            // The labels are rebuilt from floorRates in order. For example, floor numbers 1 and 2
            // become "1楼" and "2楼".
            popFloors.clear();
            for (int i = 0; i < floorRates.size(); i++) {
                if (floorRates.get(i) != null) {
                    popFloors.add(floorRates.get(i).getFloorNum() + "楼");
                } else {
                    // The first null entry ends the label list, so later floors get no label.
                    break;
                }
            }
            // The popup is created only when there is at least one floor; otherwise popupWindow
            // stays null.
            initSwitchFloorPop();
        }
    }

    /**
     * Fills the title bar. The building name appears only when it is non-empty. The floor number
     * from the intent is shown with an "F" suffix, so floor 3 shows "3F". The right text becomes
     * the floor-switch trigger.
     */
    private void initTitle() {
        if (!TextUtils.isEmpty(name)) {
            titleTxt.setText(name);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(Color.WHITE);
        }
        if (floorRatesBean != null) {
            if (!TextUtils.isEmpty(floorRatesBean.getFloorNum())) {
                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle2.setTextColor(Color.WHITE);
                tvTitle2.setText(floorRatesBean.getFloorNum() + "F");
            }
        }
        rightText.setTextColor(Color.WHITE);
        rightText.setText("楼层切换");
        rightText.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化楼层切换弹窗
     */
    private void initSwitchFloorPop() {
        // Builds the floor-switch popup on top of popAdapter, which reads popFloors live, so label
        // changes appear the next time the popup is drawn.
        View popupWindow_view = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView lv_classes = (ListView) popupWindow_view.findViewById(R.id.dialog_listview);
        lv_classes.setAdapter(popAdapter);
        lv_classes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position picks the floor id from floorIdLists and the label from
                // popFloors. Both lists must have at least i+1 entries.
                String s = floorIdLists.get(i);
                tvTitle2.setText(popFloors.get(i));
                // When the side-by-side floor layout is visible, both the side columns and the
                // list are reloaded, because getFloorData goes on to call getListFloorData.
                // Otherwise only the list and statistics are fetched.
                if (floorShapeListLayout.getVisibility() == View.VISIBLE) {
                    getFloorData(premisesId, s);
                } else {
                    getListFloorData(s);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupWindow_view);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // On older Android versions, a popup needs a background to be dismissed by an outside
        // touch. Together with the outside-touchable and focusable flags, this lets a tap
        // elsewhere close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Fills the summary from floorRatesBean and does nothing when that bean is null. It runs once
     * from onCreate, and again after getListFloorData replaces the bean with the floor rate from
     * the response.
     */
    private void setTopView() {
        // 入住率   总床位    已入住
        if (floorRatesBean != null) {
            // A zero bed count is handled on its own to avoid dividing by zero.
            if (floorRatesBean.getBedCount() != 0) {
                // The occupancy rate is the person count times 100 divided by the bed count,
                // rounded half-up to two decimals. For example, 45 persons and 60 beds give 4500 /
                // 60 = 75 and show as "75.00%", while 1 person and 3 beds give 33.333… and show as
                // "33.33%".
                double bedCount = (floorRatesBean.getPersonCount()) * 100;
                double rate = bedCount / (floorRatesBean.getBedCount());
                BigDecimal bg = new BigDecimal(rate);
                manageFloorRuzhuRate.setText(bg.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
            } else {
                manageFloorRuzhuRate.setText("0.0%");
            }
            manageFloorRoomCount.setText(floorRatesBean.getRoomCount() + "");

            manageFloorAllBedCount.setText(floorRatesBean.getBedCount() + "");
            nationHanCount.setText(floorRatesBean.getNationHan() + "");
            nationOtherCount.setText(floorRatesBean.getNationOther() + "");
            // The occupancy cell combines the person count and the empty bed count, for example
            // "45人/15个".
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount() + "人/" + floorRatesBean.getEmptyBedCount() + "个");

            // Turns the room person-count map into a list of one-entry maps for the grid. The key
            // is an index into ApartmentConst.MoRen_Room_Bed and picks the label, and the value is
            // the count. The list follows the map's iteration order.
            Map<Integer, Integer> roomPersonCount = floorRatesBean.getRoomPersonCount();
            if (roomPersonCount != null && roomPersonCount.size() > 0) {
                List<HashMap<String, Integer>> list = new ArrayList<>();
                for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
                    HashMap<String, Integer> map = new HashMap<>();
                    // Keys at or beyond the length of the label array get no row. For a
                    // three-label array, a key of 5 is dropped.
                    if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                        map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                        list.add(map);
                    }
                }
                // A new adapter is created on every call, so the grid always reflects the current
                // bean. When the map is null or empty, the grid keeps its earlier adapter.
                RoomAdapter adapter = new RoomAdapter(list);
                floorRoomTypeList.setAdapter(adapter);
            }
        }
    }

    /**
     * Handles both clicks wired in bind. The back button closes the screen, and the right text
     * toggles the floor popup under itself.
     */
    @OnClick({R.id.left_button, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // A building with no floors never gets a popup, so the tap is ignored.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(rightText);
                    }
                }
                break;
        }
    }

    /**********************楼层列表******************************/
    BaseAdapter popAdapter = new BaseAdapter() {
        // The popup's list adapter reads popFloors directly. Its count and items therefore follow
        // whatever that list holds when the popup list is laid out.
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
            // Rows are inflated only when there is no recycled view to reuse. The label is set on
            // every call so that reused rows show the right floor.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, parent, false);
            }
            String item = getItem(position);
            TextView title = (TextView) convertView.findViewById(R.id.pop_item_tv);
            title.setText(item);
            return convertView;
        }
    };

    /**
     * This handler hides the progress indicator when it receives what code 1000 and ignores every
     * other message.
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
     * 获取房间用途
     */
    private void getHouseUseType() {
        // Shows progress and asks for the room use types of the current college. Only a non-empty
        // success result goes on to getFloorData, which continues the chain.
        showProcess();
        String url = Config.GET_ROOM_USED_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The request carries the user id and token from the global token info, along with the
        // selected college id.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + result);
                            // The progress indicator is hidden here. getFloorData shows it again,
                            // so it stays up until getListFloorData ends the chain.
                            stopProcess();
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 counts as success. A body that is missing or parsed to
                            // an empty list shows a toast and stops the chain, so no rooms load.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONArray constantArray = jsonObject.getJSONArray("body");
                                    List<PremiseTypeBean> premiseTypeBeans = JSONBuilder.getBuilder().jsonToObjects(constantArray.toString(), PremiseTypeBean.class);
                                    if (premiseTypeBeans != null) {
                                        if (premiseTypeBeans.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            premiseTypeBeanList.clear();
                                            premiseTypeBeanList.addAll(premiseTypeBeans);
                                            // The first floor load uses the id of the floor bean
                                            // passed in the intent.
                                            getFloorData(premisesId, floorRatesBean.getId());//获取当前楼层的房间
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (jsonObject.has("code") && jsonObject.has("message")) {
                                // When the server sends both a code and a message, both are shown,
                                // for example "401 : …". Any other response shape gets a generic
                                // retry toast.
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    //获取楼层左右两侧的房间，之后获取房间列表
    private void getFloorData(String premisesId, String floorId) {
        // Fetches the left and right rooms of one floor, then always moves on to getListFloorData
        // for the same floor. An empty building or floor id shows a toast and returns before any
        // request is made or progress is shown.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        // The floor id is copied into a final local so the callback can pass it on to
        // getListFloorData.
        final String currentFloorId = floorId;
        String url = Config.GET_APARTMENT_FLOOR_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        // This request takes the user id from the user info, not from the token info used by
        // getHouseUseType.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // On code 200 both side lists are cleared and refilled in place before
                            // the adapters are notified. Any other code leaves the columns as they
                            // were.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                JSONObject constantArray = jsonObject.getJSONObject("body");
                                houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(constantArray.toString(), HouseManageFloorDetialBean.class);
                                if (houseManageFloorDetialBean != null) {
                                    leftRoomsBeanList.clear();
                                    rightRoomsBeanList.clear();
                                    leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                    rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                    leftAdapter.notifyDataSetChanged();
                                    rightAdapter.notifyDataSetChanged();
                                }
                            }
                            // This runs whatever the response code was, so the list and statistics
                            // are still requested and it is getListFloorData that hides the
                            // progress.
                            getListFloorData(currentFloorId);
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    //获取楼层的房间列表和统计信息
    private void getListFloorData(String floorId) {
        // Fetches the floor statistics and all-rooms list, including nation counts, and ends the
        // progress shown earlier in the chain. It shows no progress of its own, so a call from the
        // popup in list mode runs without an indicator.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        String url = Config.GET_APARTMENT_FLOOR_DETIAL_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);
        // containNation is set to true. The nation counts that setTopView shows come from this
        // response's floor rate.
        params.addQueryStringParameter("containNation", "true");

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // Progress is hidden before parsing, so even an unexpected response shape
                        // ends the loading state.
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                JSONObject constantArray = jsonObject.getJSONObject("body");
                                houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(constantArray.toString(), HouseManageFloorDetialBean.class);
                                if (houseManageFloorDetialBean != null) {
                                    // The intent's floor bean is replaced with the server's floor
                                    // rate, and the summary is recomputed. If that rate is null,
                                    // setTopView leaves the summary as it was.
                                    floorRatesBean = houseManageFloorDetialBean.getFloorRate();
                                    setTopView();
                                    // The all-rooms list is always cleared. It is refilled only
                                    // when the response holds rooms, so a floor without rooms
                                    // shows an empty list.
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * The response body for both floor requests, filled by JSONBuilder from the "body" object. A
     * field absent from the JSON stays null, or 0 for the int.
     */
    class HouseManageFloorDetialBean implements Serializable {
        private PeoplesSituationPremisesFloorActivity.FloorRatesBean floorRate;//楼层统计
        private List<Room> leftRooms;//楼层左侧房间列表
        private List<Room> rightRooms;//楼层右侧房间列表
        private List<FloorsBean> floors;//楼层列表
        private List<Room> allRooms;//楼层所有房间列表
        private String currentFloorNum;//楼层名称
        private int allRoomCount;//房间数量
        private String floorPosition;//楼层位置
        private String updateUserPhone;
        private String updateTime;

        public PeoplesSituationPremisesFloorActivity.FloorRatesBean getFloorRate() {
            return floorRate;
        }

        public void setFloorRate(PeoplesSituationPremisesFloorActivity.FloorRatesBean floorRate) {
            this.floorRate = floorRate;
        }

        public List<Room> getLeftRooms() {
            return leftRooms;
        }

        public void setLeftRooms(List<Room> leftRooms) {
            this.leftRooms = leftRooms;
        }

        public List<Room> getRightRooms() {
            return rightRooms;
        }

        public void setRightRooms(List<Room> rightRooms) {
            this.rightRooms = rightRooms;
        }

        public List<FloorsBean> getFloors() {
            return floors;
        }

        public void setFloors(List<FloorsBean> floors) {
            this.floors = floors;
        }

        public List<Room> getAllRooms() {
            return allRooms;
        }

        public void setAllRooms(List<Room> allRooms) {
            this.allRooms = allRooms;
        }

        public String getCurrentFloorNum() {
            return currentFloorNum;
        }

        public void setCurrentFloorNum(String currentFloorNum) {
            this.currentFloorNum = currentFloorNum;
        }

        public int getAllRoomCount() {
            return allRoomCount;
        }

        public void setAllRoomCount(int allRoomCount) {
            this.allRoomCount = allRoomCount;
        }

        public String getFloorPosition() {
            return floorPosition;
        }

        public void setFloorPosition(String floorPosition) {
            this.floorPosition = floorPosition;
        }

        public String getUpdateUserPhone() {
            return updateUserPhone;
        }

        public void setUpdateUserPhone(String updateUserPhone) {
            this.updateUserPhone = updateUserPhone;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * The floor entry type used by the floors list of HouseManageFloorDetialBean; this screen
     * never reads it.
     */
    class FloorsBean implements Serializable {
        private String premisesId;
        private String id;
        private String floorNum;
        private List<Room> roomList;
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFloorNum() {
            return floorNum;
        }

        public void setFloorNum(String floorNum) {
            this.floorNum = floorNum;
        }

        public String getPremisesId() {
            return premisesId;
        }

        public void setPremisesId(String premisesId) {
            this.premisesId = premisesId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<Room> getRoomList() {
            return roomList;
        }

        public void setRoomList(List<Room> roomList) {
            this.roomList = roomList;
        }
    }

    /**********************所有房间列表******************************/
    class RoomsAdapter extends BaseAdapter {

        /**
         * Returns 0 when allRooms is null or empty, so getItem is never asked for a position in
         * that case.
         */
        @Override
        public int getCount() {
            int sum = 0;
            if (allRooms != null && allRooms.size() > 0) {
                sum = allRooms.size();
            }
            return sum;
        }

        @Override
        public Room getItem(int i) {
            if (allRooms != null && allRooms.size() > 0) {
                return allRooms.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;

            // The holder is bound once per inflated row and kept in the row's tag. Later calls
            // reuse it without looking the views up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.house_manage_floor_mainlv_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Room room = getItem(position);
            // The first cell is a 1-based sequence number. Position 0 shows "1".
            viewHolder.floorItemRoomNo.setText((position + 1) + "");

            if (room != null) {
                if (!TextUtils.isEmpty(room.getRoomNum())) {
                    viewHolder.floorItemRoomNumber.setText(room.getRoomNum());
                }
                viewHolder.floorItemRoomArea.setText(room.getArea() + "㎡");

                // An empty use name clears the cell, so a reused row does not keep the previous
                // room's use.
                if (!TextUtils.isEmpty(room.getRoomTypeName())) {
                    viewHolder.floorItemRoomUse.setText(room.getRoomTypeName());
                } else {
                    viewHolder.floorItemRoomUse.setText("");
                }
                // The bed cell shows the person count and the empty bed count, for example
                // "3人/1个".
                viewHolder.floorItemRoomBed.setText(room.getPersonCount() + "人/" + room.getEmptyBed() + "个");
            }

            return convertView;
        }

        /**
         * Holds the five cells of one all-rooms row. Its fields are filled through ButterKnife in
         * the constructor.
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
     * Grid adapter for the room-type breakdown. Each item is a map with one entry, built by
     * setTopView, mapping a label to a count.
     */
    class RoomAdapter extends BaseAdapter {

        private List<HashMap<String, Integer>> mapList;

        public RoomAdapter(List<HashMap<String, Integer>> mapList) {
            this.mapList = mapList;
        }

        @Override
        public int getCount() {
            // The list comes from setTopView and is never null, since that method creates it
            // before constructing the adapter.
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            final RoomViewHolder roomViewHolder;

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                roomViewHolder = new RoomViewHolder(convertView);
                convertView.setTag(roomViewHolder);
            } else {
                roomViewHolder = (RoomViewHolder) convertView.getTag();
            }

            HashMap<String, Integer> map = getItem(position);
            if (map != null) {
                // The loop writes both text views for each entry. With the single entry setTopView
                // adds, the row shows that label followed by ":" and its count.
                for (Map.Entry entry : map.entrySet()) {
                    roomViewHolder.itemName.setText(entry.getKey() + ":");
                    roomViewHolder.itemNum.setText(entry.getValue() + "");
                }
            }

            return convertView;
        }

        /**
         * Holds the name and count text views of one grid cell.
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

    /**********************两边滚动******************************/
    private void setSyncScrollListener() {
        // Each NestedScrollView copies its position to the other. When the other view is already
        // at that position, scrollTo changes nothing, so the mirroring does not bounce back and
        // forth.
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
        // Links the two RecyclerViews only during a touch. On press, when the right list is idle,
        // a listener is added that forwards this list's scroll deltas to the right list. The right
        // list's idle check stops both lists from forwarding to each other at the same moment.
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // onInterceptTouchEvent returns false so the list still scrolls normally. It calls
                // onTouchEvent itself because an item touch listener only gets onTouchEvent after
                // it has intercepted.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) { //不在滚动状态时才处理触摸
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) { //按下时，添加滚动事件监听
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);//添加滚动监听
                } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY) {  //抬起时位置未变，移除滚动监听
                    // A release at the same scrollY that was recorded at press counts as a tap, so
                    // the forwarding listener is removed at once and does not wait for the idle
                    // state.
                    rv.removeOnScrollListener(mLayerOSL);//移除滚动监听
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // This mirrors the left list's handler. On press, and only while the left list is idle, it
        // forwards this list's scroll deltas to the left list.
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) { //不在滚动状态时才处理触摸
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // The other list must be idle here too. Without that check, both forwarding
                // listeners could be active together, and each scroll would feed back into the
                // other.
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) { //按下时，添加滚动事件监听
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mRoomOSL);//添加滚动监听
                } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY) {  //抬起时位置未变，移除滚动监听
                    rv.removeOnScrollListener(mRoomOSL);//移除滚动监听
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    //左右同步监听
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        // Sends each scroll step of the left list to the right list. For example, a dy of 30
        // pixels moves the right list by 30 as well.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };

    /**
     * This is the reverse link, sending scroll steps from the right list to the left list.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };


    /**
     * The base class for both forwarding listeners. It detaches itself as soon as its list settles
     * to idle, so the lists move independently again until the next press.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Removing the listener when the list goes idle ends the link after a drag or fling,
            // so a later scroll of this list does not move the other one.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(this);
            }
        }
    }

    /**
     * onResume clears this selection list, which is declared here after its first use in the file.
     */
    private List<Room> selectList = new ArrayList<>();
}

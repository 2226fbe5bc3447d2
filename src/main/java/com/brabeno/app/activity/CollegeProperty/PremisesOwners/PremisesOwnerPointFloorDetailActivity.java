/*
 * Shows one floor of a building. The header figures and a bed-type grid come from the
 * FloorRatesBean passed in the intent, and the room columns come from the server. onCreate reads
 * the intent extras, fills the title and header, and builds the adapters. It then calls
 * getHouseUseType, whose successful non-empty reply leads to getFloorData. getFloorData refills
 * the left and right room lists in place and refreshes their adapters, and observerUpData runs the
 * same chain again. The two room columns and their enclosing scroll views are kept at matching
 * positions by listeners that copy one side's scrolling to the other.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorWaterElcYiLanActivity;
import com.brabeno.app.activity.CollegeApartment.view.ObserverListener;
import com.brabeno.app.activity.CollegeProperty.config.StaffRecycleViewAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业房东详情页---点击楼层之后
 * */
public class PremisesOwnerPointFloorDetailActivity extends NormalActivity implements ObserverListener {

    /**
     * The fields below are filled by ButterKnife.bind in onCreate and are null before that call.
     */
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
     * initViews hides this row when TAG is non-empty.
     */
    @Bind(R.id.btn_lay)
    LinearLayout btnsLayout;
    @Bind(R.id.btn_water_and_electric)
    TextView btnWaterAndElectric;

    /**
     * These are created in initViews and then used by onResume and getFloorData, so both depend on
     * onCreate having run first.
     */
    private StaffRecycleViewAdapter leftAdapter;
    private StaffRecycleViewAdapter rightAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft;
    private HeaderAndFooterWrapper headerAndFooterWrapperRight;

    private RoomsAdapter roomsAdapter;

    /**
     * These lists are handed to leftAdapter and rightAdapter by reference. getFloorData clears and
     * refills them rather than assigning new lists, so the adapters keep seeing the same objects.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private List<Room> allRooms = new ArrayList<>();

    /**
     * This list is emptied on every onResume.
     */
    private List<Room> selectList = new ArrayList<>();

    private String premisesId;
    private Premises premises;//楼宇
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;//楼层详情  里面有楼层名称等信息
    private String name;//楼什么字样

    private View leftVeiw;
    private View rightView;
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;//楼宇中的楼层
    private HouseManageFloorDetialBean houseManageFloorDetialBean;//楼栋中楼层(房间)详情
    /**
     * Taken from the intent extra "TAG". When it is non-empty the bottom button row is hidden. It
     * is also passed to both column adapters and on to the water-and-electricity screen.
     */
    private String TAG;

    /**
     * Each successful getHouseUseType reply replaces this list before the floor rooms are
     * requested.
     */
    private List<PremiseTypeBean> premiseTypeBeanList=new ArrayList<>();//宿舍类型list

    /**
     * Attached to the left column during a touch-driven scroll. It copies every scroll delta to
     * the right column, and its MyOnScrollListener base removes it once the left column stops.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView,dx,dy);
            floorRightListview.scrollBy(dx,dy);
        }
    };

    /**
     * Works like mLayerOSL but in the other direction: it is attached to the right column and
     * forwards its deltas to the left column.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView,dx,dy);
            floorLeftListview.scrollBy(dx,dy);
        }
    };

    private int allRoomCount = 0;

    /**
     * ButterKnife.bind must run before initTitle, setTopView and initViews use the bound fields.
     * The extras must be read before those calls, because they read name, floorRatesBean, premises
     * and TAG.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premises_owner_point_floor_detail);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        premises= (Premises) getIntent().getSerializableExtra("premises");
        name= getIntent().getStringExtra("name");
        floorRatesBean= (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        TAG= getIntent().getStringExtra("TAG");
        initTitle();
        setTopView();
        initViews();
        // Starts the network chain. The room columns stay empty until both requests succeed.
        getHouseUseType();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the selection each time the screen returns to the foreground, for example after
        // the water-and-electricity screen, and redraws both columns so the cleared state shows.
        selectList.clear();
        rightAdapter.setSelect(false);
        leftAdapter.setSelect(false);
        leftAdapter.notifyDataSetChanged();;
        rightAdapter.notifyDataSetChanged();
    }

    private void initViews()
    {
        if(premises!=null&&!TextUtils.isEmpty(premises.getFloorPosition()))
        {
            middleDirection.setText(premises.getFloorPosition());
        }
        // A non-empty TAG hides the whole bottom button row, including the water-and-electricity
        // button.
        if(!TextUtils.isEmpty(TAG))
        {
            btnsLayout.setVisibility(View.GONE);
        }
        leftVeiw= LayoutInflater.from(PremisesOwnerPointFloorDetailActivity.this).inflate(R.layout.house_manage_floor_foot_layout,null);
        rightView= LayoutInflater.from(PremisesOwnerPointFloorDetailActivity.this).inflate(R.layout.house_manage_floor_foot_layout,null);

        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // The two columns use the same adapter class and differ only in their backing list and the
        // third argument: 0 here and 1 for the right column.
        leftAdapter=new StaffRecycleViewAdapter(this, leftRoomsBeanList, 0, TAG, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        headerAndFooterWrapperLeft=new HeaderAndFooterWrapper(leftAdapter);
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        floorLeftListview.setAdapter(leftAdapter);
        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter=new StaffRecycleViewAdapter(this, rightRoomsBeanList, 1, TAG, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        headerAndFooterWrapperRight=new HeaderAndFooterWrapper(rightAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        floorRightListview.setAdapter(rightAdapter);
        // Called after both recycler views have layout managers and adapters, because the
        // listeners it installs scroll one list by the other's deltas.
        setSyncScrollListener();

        // The table reads allRooms on every call. Pull-to-refresh and load-more are turned off, so
        // it shows only what that list holds.
        roomsAdapter=new RoomsAdapter();
        floorDataListview.setAdapter(roomsAdapter);
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);
    }

    /**
     * Any update message, whatever its text, reloads the room types and then the floor data.
     */
    @Override
    public void observerUpData(String msg) {
        getHouseUseType();
    }

    /**
     * Keeps the two columns scrolled together at two levels. The outer NestedScrollViews copy
     * absolute positions with scrollTo. The RecyclerViews forward relative deltas with scrollBy,
     * through a listener that is attached only while a touch-driven scroll lasts.
     */
    private void setSyncScrollListener() {

        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // View.scrollTo to the position the view already has does not fire a scroll
                // change, so after one round the two mirror listeners stop rather than looping.
                rightScrollView.scrollTo(scrollX,scrollY);
            }
        });
        rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                leftScrollView.scrollTo(scrollX,scrollY);
            }
        });

        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            private int mLastY;
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // onTouchEvent of an item touch listener only runs when intercept returns true.
                // Calling it here is how this list sees the press and release, while returning
                // false leaves the gesture to the list's own scrolling.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // On a press the forwarder is attached only if the right column is idle. If the
                // right column were still moving, its own forwarder would also be attached, and
                // each list would push its deltas back into the other. mLastY records the position
                // so a tap can be recognised on release.
                if (e.getAction() == MotionEvent.ACTION_DOWN && (floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)){
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);
                }else if (e.getAction() == MotionEvent.ACTION_UP && (rv.getScrollY()== mLastY)){
                    rv.removeOnScrollListener(mLayerOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // The right column is handled the same way: it forwards through mRoomOSL and checks the
        // left column's scroll state before attaching.
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            private int mLastY;
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN && (floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)){
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mRoomOSL);
                }else if (e.getAction() == MotionEvent.ACTION_UP && (rv.getScrollY()== mLastY)){
                    rv.removeOnScrollListener(mRoomOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Fills the header from the FloorRatesBean extra; without it the header keeps its layout
     * defaults and the grid gets no adapter. Occupancy falls back to "0%" when the rate is empty.
     * The resident text joins two counts, so 12 people and 3 empty rooms give "12人/3个".
     */
    private void setTopView()
    {
        if(floorRatesBean!=null)
        {
            manageFloorRuzhuRate.setText(!TextUtils.isEmpty(floorRatesBean.getStaffOccupancyRate())?floorRatesBean.getStaffOccupancyRate():"0%");
            manageFloorRoomCount.setText(floorRatesBean.getRoomCount()+"");
            manageFloorStaffRoomCount.setText(floorRatesBean.getStaffRoomCount()+"");
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount()+"人" +
                    "/"+floorRatesBean.getStaffEmptyRoomCount()+"个");
            // Each key is used as an index into ApartmentConst.MoRen_Room_Bed, and each value is
            // shown as a number. Every pair becomes its own one-entry map, so RoomAdapter shows
            // one label per cell: key 2 with value 5 becomes {MoRen_Room_Bed[2]: 5}. Keys at or
            // beyond the array length are skipped. The grid adapter is set only when the map has
            // entries.
            Map<Integer, Integer> RoomMap = floorRatesBean.getRoomPersonCount();
            if (RoomMap!= null){
                if(RoomMap.size()>0){
                    List<HashMap<String, Integer>> list = new ArrayList<>();
                    for (Map.Entry<Integer, Integer> entry : RoomMap.entrySet()) {
                        HashMap<String, Integer> map = new HashMap<>();
                        if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length){
                            map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()],entry.getValue());
                            list.add(map);
                        }
                    }
                    RoomAdapter roomAdapter = new RoomAdapter(list);
                    floorRoomTypeList.setAdapter(roomAdapter);
                }
            }
        }

    }

    /**
     * Shows name as the main title and the floor number with an "F" suffix as the second title, so
     * floorNum "3" gives "3F". Either title keeps its layout state when its value is empty. The
     * right-hand texts are always hidden and the back button is always shown.
     */
    private void initTitle()
    {
        if(!TextUtils.isEmpty(name))
        {
            titleTxt.setText(name);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(Color.WHITE);
        }
        if(floorRatesBean!=null&&!TextUtils.isEmpty(floorRatesBean.getFloorNum()))
        {
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setTextColor(Color.WHITE);
            tvTitle2.setText(floorRatesBean.getFloorNum()+"F");
        }
        rightText.setVisibility(View.GONE);
        rightText2.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
    }


    /**
     * Grid adapter over the one-entry maps built in setTopView. It keeps the list it is given, and
     * getItemId returns 0 for every cell.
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

            // Row views are recycled. A holder is created and stored in the tag only for a newly
            // inflated view, and a reused view gets its holder back from the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                RoomViewHolder viewHolder = new RoomViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            RoomViewHolder viewHolder = (RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> item = getItem(position);
            if (item != null) {
                // Each map built in setTopView holds one entry, so the loop writes once. With
                // several entries, the last one visited would be the one shown.
                for (Map.Entry<String, Integer> entry : item.entrySet()) {
                    viewHolder.itemName.setText(entry.getKey() + ":");
                    viewHolder.itemNum.setText(entry.getValue() + "");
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
     * Table adapter that reads the activity's allRooms list on every call. A null or empty list
     * gives no rows, and getItem then returns null.
     */
    class RoomsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if(allRooms!=null&&allRooms.size()>0)
             return allRooms.size();
            return 0;
        }

        @Override
        public Room getItem(int i) {
            if(allRooms!=null&&allRooms.size()>0)
            return allRooms.get(i);
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.house_manage_floor_mainlv_item, parent, false);
                RoomsAdapter.ViewHolder viewHolder = new RoomsAdapter.ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            RoomsAdapter.ViewHolder viewHolder = (RoomsAdapter.ViewHolder) convertView.getTag();
            Room item = getItem(i);
            // The first column shows the 1-based row position, not a value from the room, so
            // position 0 shows "1".
            viewHolder.floorItemRoomNo.setText((i+1)+"");//表头的序号
            if (item != null) {
                if(!TextUtils.isEmpty(item.getRoomNum()))
                viewHolder.floorItemRoomNumber.setText(item.getRoomNum());//房号
                // The area gets a square-metre suffix, so 18.5 shows as "18.5㎡".
                viewHolder.floorItemRoomArea.setText(item.getArea() + "㎡");//使用面积
                // An empty use text is written as "", so a recycled row does not keep the previous
                // room's use.
                if(!TextUtils.isEmpty(item.getRoomTypeName()))//用途
                viewHolder.floorItemRoomUse.setText(item.getRoomTypeName());
                else viewHolder.floorItemRoomUse.setText("");
                // Joins occupants and empty beds, so 3 and 1 give "3人/1个".
                viewHolder.floorItemRoomBed.setText(item.getPersonCount() + "人" +
                        "/" + item.getEmptyBed() + "个");//床位数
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
     * A single handler for both bound buttons, dispatched by view id. Back closes this screen. The
     * other button opens the water-and-electricity list with the same five extras this screen
     * received, so that screen gets the same building and floor.
     */
    @OnClick({R.id.left_button, R.id.btn_water_and_electric})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                PremisesOwnerPointFloorDetailActivity.this.finish();
                break;
            case R.id.btn_water_and_electric:
                Intent intent=new Intent(context, HouseManageFloorWaterElcYiLanActivity.class)
                        .putExtra("premisesId",premisesId)
                        .putExtra("FloorRatesBean",floorRatesBean)
                        .putExtra("premises",premises)
                        .putExtra("TAG",TAG)
                        .putExtra("name",name);
                startActivity(intent);
                break;
        }
    }


    //get请求
    /*************************根据获取楼宇类型**begin**********************************/
    /***********
     * 功能描述：根据查询楼栋类型
     */
    private void getHouseUseType() {
        // First step of the data chain. It fetches the room-use types for the current college, and
        // on a successful non-empty reply it stores them and requests the floor's rooms. The
        // progress indicator is stopped as soon as a reply arrives, before parsing, and
        // getFloorData shows its own.
        showProcess();
        String uri = Config.GET_ROOM_USED_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String reStr = responseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + reStr);
                    stopProcess();
                    JSONObject jsonObject = new JSONObject(reStr);
                    // Only code 200 counts as success. Any other code shows "code : message" when
                    // both fields exist, so 500 with "error" gives "500 : error"; otherwise a
                    // generic retry message is shown.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<PremiseTypeBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                            if (list != null) {
                                // An empty array ends the chain with a toast. The floor rooms are
                                // then not requested, and the columns keep their previous
                                // contents.
                                if (list.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    premiseTypeBeanList.clear();
                                    premiseTypeBeanList.addAll(list);
                                    //具体楼层房间数据
                                    getFloorData(premisesId, floorRatesBean.getId());
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if(jsonObject.has("code")&&jsonObject.has("message"))
                            showCustomToast(jsonObject.optInt("code") +" : "+ jsonObject.optString("message"));
                        else showCustomToast("发送失败，稍后请重试");
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed only stops the progress indicator; no toast is
                    // shown.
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
    /*************************根据获取楼宇类型**end**********************************/

    /***********
     * 功能描述：根据楼宇id 和 楼层id获取 楼层(房间详情数据)
     */
    private void getFloorData(String premisesId,String floorId) {

        // Both ids are required. An empty one shows a toast and returns before any progress
        // indicator is shown or any request is sent.
        if(TextUtils.isEmpty(premisesId))
        {
            showCustomToast("楼宇id为空");
            return;
        }
        if(TextUtils.isEmpty(floorId))
        {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String uri = Config.GET_APARTMENT_FLOOR_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        // Here userId comes from AppConstants.USERINFO.getId(), while getHouseUseType takes it
        // from TOKENINFO.getUserId().
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String reStr = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(reStr);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("body");
                        // On code 200 the body is parsed into a HouseManageFloorDetialBean, whose
                        // left and right room lists replace the column lists in place. A reply
                        // with any other code changes nothing and shows no message.
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(jsonObject1.toString(), HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
                            leftRoomsBeanList.clear();
                            rightRoomsBeanList.clear();
                            leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                            rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                            leftAdapter.notifyDataSetChanged();
                            rightAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs for every reply that parses as JSON, so the indicator is dismissed
                    // whether or not the code was 200.
                    stopProcess();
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
     * Base class for the two forwarding listeners. It removes itself when the list it is attached
     * to comes to rest, so forwarding lasts from the press until the drag or fling ends.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView,newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(this);
            }
        }
    }
}

/*
 * Shows one floor of a building as two columns of rooms on either side of a direction label, or as
 * a single list, with occupancy totals at the top. onCreate reads the building id, building, floor
 * summary, floor id list and floor summaries from the Intent, then fills the title and header.
 * getHouseUseType loads room use types and, on success, getFloorData fills leftRoomsBeanList and
 * rightRoomsBeanList for the two RecyclerViews. The floor popup and the layout switch reload data
 * through getFloorData or getListFloorData, and tempFloorId keeps the floor last loaded into the
 * columns so that a return from the room-settings screen reloads it. The settings buttons turn on
 * selection in both column adapters, gather the picks into selectList and pass them on as room
 * ids. The activity registers with ObserverManager in initTitle, observerUpData reloads through
 * getHouseUseType, and onDestroy removes the registration.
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

/**
 * 宿舍管理页面--floor列表--右侧点击进入房间管理
 */
public class HouseManageFloorActivity extends NormalActivity implements ObserverListener{

    //返回按钮
    @Bind(R.id.left_btn)
    ImageButton leftButton;
    //title
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    /**
     * Second title line. initTitle shows the floor number followed by F, and a popup pick replaces
     * it with that floor's label.
     */
    @Bind(R.id.title_2)
    TextView tvTitle2;
    //rightText
    @Bind(R.id.right_text)
    TextView rightText;
    //rightText2
    @Bind(R.id.right_text2)
    TextView rightText2;
    //right_top_rate
    @Bind(R.id.manage_floor_ruzhu_rate)
    TextView manageFloorRuzhuRate;
    //right_switch
    @Bind(R.id.manage_floor_switch)
    TextView manageFloorSwitch;
    //right_room_count
    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;
    //right_room_bed_count
    @Bind(R.id.manage_floor_all_bed_count)
    TextView manageFloorAllBedCount;
    //right_top_ruzhu_count
    @Bind(R.id.manage_floor_ruzhu_and_empty_count)
    TextView manageFloorRuzhuAndEmptyCount;
    //left_rv
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    //right_rv
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    //图层切换
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;
    //list_view
    @Bind(R.id.floor_data_listview)
    XSwipeMenuListView_WrapScrollView floorDataListview;
    //list_view_rl
    @Bind(R.id.floor_list_layout)
    LinearLayout floorListLayout;
    //数量
    @Bind(R.id.floor_room_type_list)
    WarpGridView floorRoomTypeList;
    //房间设置(列表)
    @Bind(R.id.manage_floor_set_all)
    TextView manageFloorSetAll;
    //房间设置(图集)
    @Bind(R.id.manage_floor_set_all_tuji)
    TextView manageFloorSetAllTuji;
    //水电一览
    @Bind(R.id.shuidian_yilan)
    TextView shuidianYilan;
    //布局一览
    @Bind(R.id.layout_yilan)
    TextView layoutYilan;
    //方位
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    //左边sv
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    //右边sv
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;

    /**
     * Building id from the Intent. Every floor request and the add-room screen need it, and both
     * load methods stop with a toast when it is empty.
     */
    private String premisesId;
    private String name;
    /**
     * Summary of the floor the screen opened on. setTopView and initTitle read it, and its id is
     * the floor loaded at start and on every layout switch, even after the popup has shown another
     * floor.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    /**
     * Summaries of every floor in the building; they are used only to build the popup labels.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;
    /**
     * Backing lists for the two column adapters. getFloorData clears and refills them in place
     * rather than assigning new lists, and updateRoomSort sends the left list first, then the
     * right one.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    /**
     * Last parsed floor detail, overwritten by both load methods.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    private RecycleViewAdapter leftAdapter;
    private RecycleViewAdapter rightAdapter;
    /**
     * Footer views placed below each column. Clicking one opens the add-room screen for that side,
     * with direction 0 for left and 1 for right.
     */
    private View leftVeiw;
    private View rightView;
    /**
     * Rooms for the list layout, read by RoomsAdapter and cleared and refilled by
     * getListFloorData.
     */
    private List<Room> allRooms=new ArrayList<>();
    private RoomsAdapter roomsAdapter;
    /**
     * Intent extra. When it is non-empty, both settings buttons are hidden. It is also passed to
     * both column adapters and forwarded to the two overview screens.
     */
    private String TAG;
    /**
     * Floor ids that line up with popFloors by index: a popup pick at position i loads
     * floorIdLists.get(i).
     */
    private ArrayList<String> floorIdLists=new ArrayList<>();
    private PopupWindow popupWindow;
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft;
    private HeaderAndFooterWrapper headerAndFooterWrapperRight;
    /**
     * Popup labels, one per floor summary, each made of the floor number followed by the floor
     * suffix character.
     */
    private ArrayList<String> popFloors=new ArrayList<>();
    /**
     * Rooms picked in selection mode. They are gathered from both adapters when a settings button
     * is pressed a second time.
     */
    private List<Room> selectList=new ArrayList<>();//多选集合
    private Premises premises;//楼宇
    /**
     * Room use types from getHouseUseType. Only a non-empty result goes on to trigger the floor
     * load.
     */
    private List<PremiseTypeBean> premiseTypeBeanList=new ArrayList<>();
    private String[] menuStrings={"水电一览","布局一览","切换列表"};

    /**
     * The order matters. Binding must come before any view is touched, initTitle and setTopView
     * need the Intent extras, and initViews creates the adapters that onResume uses. The network
     * load in getHouseUseType therefore starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_floor_layout);
        ButterKnife.bind(this);
        this.premisesId = getIntent().getStringExtra("premisesId");
        this.premises= (Premises) getIntent().getSerializableExtra("premises");
        this.name = getIntent().getStringExtra("name");
        this.floorRatesBean= (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        // getStringArrayListExtra returns null when the extra is absent, which replaces the empty
        // list set at the field.
        this.floorIdLists=getIntent().getStringArrayListExtra("floorIdLists");
        this.floorRates= (List<HouseManagePremiseDetialBean.FloorRatesBean>) getIntent().getSerializableExtra("floorRates");
        this.TAG=getIntent().getStringExtra("TAG");
        initTitle();
        setTopView();
        initViews();
        getHouseUseType();
    }

    /**
     * Resets selection mode every time the screen comes back to the foreground, including after
     * the settings screens. Both buttons show their first labels again, and a later press starts a
     * fresh selection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //多选
        selectList.clear();
        //清楚选中
        manageFloorSetAll.setText("房间设置");
        manageFloorSetAllTuji.setText("图集设置");
        //标记为没选中
        rightAdapter.setSelect(false);
        leftAdapter.setSelect(false);
        //移除数据
        leftAdapter.clearSelectList();
        rightAdapter.clearSelectList();
        //刷新适配器
        headerAndFooterWrapperLeft.notifyDataSetChanged();
        headerAndFooterWrapperRight.notifyDataSetChanged();
    }

    //初始化view
    private void initViews() {
        //初始化楼宇 方位
        if (premises!=null&&!TextUtils.isEmpty(premises.getFloorPosition())){
            middleDirection.setText(premises.getFloorPosition());
        }
        // A non-empty TAG hides both settings buttons, so selection mode cannot be entered from
        // this screen.
        if (!TextUtils.isEmpty(TAG)){
            manageFloorSetAllTuji.setVisibility(View.GONE);
            manageFloorSetAll.setVisibility(View.GONE);
        }
        //点击事件
        manageFloorSetAll.setOnClickListener(this);
        manageFloorSetAllTuji.setOnClickListener(this);

        //rv初始化
        leftVeiw = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        rightView = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // The left adapter gets 0 and the right adapter gets 1, matching the direction extras the
        // two footers send.
        leftAdapter = new RecycleViewAdapter(this, leftRoomsBeanList,0,TAG);
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper(leftAdapter);
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        floorLeftListview.setAdapter(headerAndFooterWrapperLeft);

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new RecycleViewAdapter(this, rightRoomsBeanList,1,TAG);
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper(rightAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        floorRightListview.setAdapter(headerAndFooterWrapperRight);
        //同步滚动
        setSyncScrollListener();
        //set floor_switch
        manageFloorSwitch.setOnClickListener(this);

        roomsAdapter=new RoomsAdapter();
        floorDataListview.setAdapter(roomsAdapter);
        // Pull-to-refresh and load-more are both off, so the list is refilled only through
        // getListFloorData.
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);
        //楼层pop数据
        if (floorRates!=null&&floorRates.size()>0){
            popFloors.clear();
            // Labels are built in order until the first null summary, where the loop stops.
            // popFloors therefore holds at most floorRates.size() labels.
            for (int i = 0; i <floorRates.size() ; i++) {
                if (floorRates.get(i)!=null){
                    popFloors.add(floorRates.get(i).getFloorNum()+"楼");
                }else {
                    break;
                }
            }
            //楼层pop
            initSwitchFloorPop();
        }
        //左右无数据时候点击空白进入添加
        leftVeiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // floorRatesBean is read at click time, so the new room is added to the floor the
                // screen opened on.
                startActivity(new Intent(HouseManageFloorActivity.this, HouseManageRoomAddActivity.class)
                        .putExtra("direction",0).putExtra("premisesId",premisesId)
                        .putExtra("floorId",floorRatesBean.getId()));
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HouseManageFloorActivity.this, HouseManageRoomAddActivity.class)
                        .putExtra("direction",1).putExtra("premisesId",premisesId)
                        .putExtra("floorId",floorRatesBean.getId()));
            }
        });
    }

    /**
     * Called through ObserverManager after rooms are changed elsewhere. The state argument is not
     * read, and the reload goes through getHouseUseType, which in turn reloads the opening floor.
     */
    @Override
    public void observerUpData(String state) {
        //房间设置后,更新左右数据
        getHouseUseType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initTitle, so the manager stops calling back into this
        // finished activity.
        ObserverManager.getInstance().remove(this);
    }


    //设置滚动响应
    private void setSyncScrollListener(){
        //三个滚动同时滚动问题,在各自的滚动回调中,调整scroyll的y值
        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //更新左右边y值
                rightScrollView.scrollTo(scrollX,scrollY);
            }
        });
        rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                leftScrollView.scrollTo(scrollX,scrollY);
            }
        });
        // On ACTION_DOWN, and only while the right list is idle, the left list attaches mLayerOSL
        // so that the right list follows it. Checking the other list's state keeps both mirrors
        // from being attached at once, since each scrollBy would then drive the other back.
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // An OnItemTouchListener gets onTouchEvent only after it intercepts, and this one
                // never does, so the method is called by hand. Returning false leaves the touch to
                // the RecyclerView, so normal scrolling and item clicks still work.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN
                        && floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);

                } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY) {
                    rv.removeOnScrollListener(mLayerOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Mirror of the left listener: the right list drives the left one through mRoomOSL, and
        // only while the left list is idle.
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN
                        && floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mRoomOSL);

                } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY) {
                    rv.removeOnScrollListener(mRoomOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }
    /**
     * Base for the two mirror listeners. Each one detaches itself once its list reaches
     * SCROLL_STATE_IDLE, so a later scroll of the other list is not copied back.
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
     * Copies each left-list scroll delta to the right list with scrollBy. For example, dy 30 on
     * the left moves the right list down 30 pixels.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };
    /**
     * Same as mLayerOSL in the other direction: right-list deltas move the left list.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };


    /**
     * Set only when the two-column layout is loaded. onActivityResult therefore reloads the floor
     * the columns last showed, not one picked while the list layout was on.
     */
    private String tempFloorId="";//临时记录上一次的楼层id
    //初始化楼层pop
    private void initSwitchFloorPop() {
        View popView=getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView filtratePop_lv=(ListView) popView.findViewById(R.id.filtratePopList_lv);
        filtratePop_lv.setAdapter(popAdapter);
        filtratePop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String floorId=floorIdLists.get(position);
                tvTitle2.setText(popFloors.get(position));
                //更新数据
                //1.左右滑动条件下
                if (floorShapeListLayout.getVisibility()==View.VISIBLE){
                    tempFloorId=floorId;
                    getFloorData(premisesId,floorId);
                }else {//2.列表
                    getListFloorData(floorId);
                }
                //关闭popwindow
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popView);
        //设置可用大小
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable combined with outside-touchable lets a touch outside the popup
        // dismiss it, and focusable lets the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Rows are reused through convertView, so each call sets the label text again instead of
     * relying on what the row showed before.
     */
    BaseAdapter popAdapter=new BaseAdapter() {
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView==null){
                convertView=LayoutInflater.from(HouseManageFloorActivity.this).inflate(R.layout.pop_list_item,viewGroup,false);
            }
            String type=getItem(i);
            TextView textView=(TextView) convertView.findViewById(R.id.pop_item_tv);
            textView.setText(type);
            return convertView;
        }
    };

    /**
     * Adapter over menuStrings that uses the same row layout and label view as the floor popup.
     */
    BaseAdapter menuPopAdapter=new BaseAdapter() {
        @Override
        public int getCount() {
            return menuStrings.length;
        }

        @Override
        public String getItem(int i) {
            return menuStrings[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView==null){
                convertView=LayoutInflater.from(HouseManageFloorActivity.this).inflate(R.layout.pop_list_item,viewGroup,false);
            }
            String menu=getItem(i);
            TextView textView=(TextView) convertView.findViewById(R.id.pop_item_tv);
            textView.setText(menu);
            return convertView;
        }
    };

    //初始化top数据
    private void setTopView() {
        if (floorRatesBean!=null){
            //入住率
            if (floorRatesBean.getBedCount()!=0){
                // The occupancy percentage is person count times 100 divided by bed count, rounded
                // half up to two places. For 7 people and 12 beds, 700/12 = 58.333... shows as
                // 58.33%. The bed-count check avoids a division by zero, which as doubles gives
                // Infinity or NaN, and BigDecimal would throw on those.
                BigDecimal v1 = new BigDecimal((Double.valueOf(floorRatesBean.getPersonCount()*100))/(floorRatesBean.getBedCount()));
                manageFloorRuzhuRate.setText(v1.setScale(2, BigDecimal.ROUND_HALF_UP)+"%");//保留两位小数
            }else {//当没有床位时显示0.0%
                manageFloorRuzhuRate.setText("0.0%");
            }
            //房间数量
            manageFloorRoomCount.setText(""+floorRatesBean.getRoomCount());
            //总床位量
            manageFloorAllBedCount.setText(""+floorRatesBean.getBedCount());
            //入住/空床
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount()+"人/"+floorRatesBean.getEmptyBedCount()+"个");
            //房间数量一览
            Map<Integer,Integer> allRoomsType= floorRatesBean.getRoomPersonCount();
            if (allRoomsType!=null&&allRoomsType.size()>0){
                List<HashMap<String,Integer>> maps=new ArrayList<HashMap<String,Integer>>();
                Set<Map.Entry<Integer,Integer>> entrySet=allRoomsType.entrySet();
                Iterator iterator=entrySet.iterator();
                while (iterator.hasNext()){
                    Map.Entry mapEntry= (Map.Entry) iterator.next();
                    HashMap<String,Integer> map=new HashMap<>();
                    // A key equal to or above the label array's length would throw
                    // ArrayIndexOutOfBoundsException, so such entries are left out of the grid.
                    if ((Integer)mapEntry.getKey()<ApartmentConst.MoRen_Room_Bed.length){
                        map.put(ApartmentConst.MoRen_Room_Bed[(Integer)mapEntry.getKey()],(Integer)mapEntry.getValue());
                        maps.add(map);
                    }
                }
                RoomAdapter roomAdapter=new RoomAdapter(maps);
                floorRoomTypeList.setAdapter(roomAdapter);
            }
        }
    }

    /**
     * Feeds the room-type grid. Each item is a map with one entry: the label and its count.
     */
    class RoomAdapter extends BaseAdapter{
        private List<HashMap<String,Integer>> mapList;
        public RoomAdapter(List<HashMap<String,Integer>> mapList){
            this.mapList=mapList;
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
            if (convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.premises_floor_room_type_item,viewGroup,false);
                convertView.setTag(new RoomViewHolder(convertView));
            }
            // The holder is created once per inflated row and kept in the tag, so recycled rows
            // skip the ButterKnife lookup.
            RoomViewHolder holder= (RoomViewHolder) convertView.getTag();
            HashMap<String,Integer> map=getItem(i);
            if (map!=null){
                Set<Map.Entry<String,Integer>> entries = map.entrySet();
                Iterator iterator=entries.iterator();
                // With one entry per map, the loop writes once. With more entries, the last one
                // iterated would be the one shown.
                while (iterator.hasNext()){
                    Map.Entry entry= (Map.Entry) iterator.next();
                    holder.itemName.setText(entry.getKey()+":");
                    holder.itemNum.setText(""+entry.getValue());
                }
            }
            return convertView;
        }

        class RoomViewHolder{
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_num)
            TextView itemNum;

            public RoomViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

    //initTitle
    private void initTitle() {
        if (!TextUtils.isEmpty(name)){
            titleTxt.setText(name);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(Color.WHITE);
        }
        if (floorRatesBean!=null&&!TextUtils.isEmpty(floorRatesBean.getFloorNum())){
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setTextColor(Color.WHITE);
            // For floor number 3, the subtitle reads 3F.
            tvTitle2.setText(floorRatesBean.getFloorNum()+"F");
        }
        manageFloorSetAll.setText("房间设置");
        manageFloorSetAllTuji.setText("图集设置");
        rightText.setTextColor(Color.WHITE);
        rightText.setText("楼层切换");
        rightText.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        //set_listener
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightText2.setOnClickListener(this);
        shuidianYilan.setOnClickListener(this);
        layoutYilan.setOnClickListener(this);
        ObserverManager.getInstance().add(this);
    }

    /**
     * Dispatches on the identity of the clicked view. The two settings buttons work in two steps.
     * The first press turns on selection in both adapters and changes the button to the next-step
     * label. The second press collects the selections and opens the next screen, or shows a toast
     * when nothing is picked. onResume restores the first label.
     */
    @Override
    public void onClick(View view) {
        // super.onClick runs first for every view, before the branches below.
        super.onClick(view);
        if (view==leftButton){
            this.finish();
        }else if (view==manageFloorSwitch){//房间切换视图
            //切换图层为List
            if (floorShapeListLayout.getVisibility()==View.VISIBLE){
                floorShapeListLayout.setVisibility(View.GONE);
                floorListLayout.setVisibility(View.VISIBLE);
                manageFloorSwitch.setText("切换图层>>");
                // Switching to the list always loads the floor the screen opened on, not one
                // chosen in the popup.
                getListFloorData(floorRatesBean.getId());
            }else {
                floorShapeListLayout.setVisibility(View.VISIBLE);
                floorListLayout.setVisibility(View.GONE);
                manageFloorSwitch.setText("切换列表>>");
                // tempFloorId is reset to the opening floor, so a later result from the
                // room-settings screen reloads that floor.
                tempFloorId=floorRatesBean.getId();
                getFloorData(premisesId,floorRatesBean.getId());
            }
        }else if (view==rightText){//楼层切换
            // popupWindow is null when no floor summaries arrived, and then this click does
            // nothing.
            if (popupWindow!=null){
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }else {
                    popupWindow.showAsDropDown(rightText);
                }
            }
        }else if (view==rightText2){//房间排序
            //将左边右边数据合并在发送到后台
            updateRoomSort();
        }else if (view==manageFloorSetAll){//房间设置:
            String text=manageFloorSetAll.getText().toString();
            // The button's own label serves as the mode flag. A label other than the two expected
            // texts does nothing.
            if (text.equals("房间设置")){
                //标记为点击状态
                rightAdapter.setSelect(true);
                leftAdapter.setSelect(true);
                //刷新数据
                headerAndFooterWrapperLeft.notifyDataSetChanged();
                headerAndFooterWrapperRight.notifyDataSetChanged();
                manageFloorSetAll.setText("下一步");
            }else if (text.equals("下一步")){
                selectList.clear();
                //保存数据
                if (leftAdapter.getSelectList()!=null&&leftAdapter.getSelectList().size()>0){
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if (rightAdapter.getSelectList()!=null&&rightAdapter.getSelectList().size()>0){
                    selectList.addAll(rightAdapter.getSelectList());
                }
                //跳转到空调房间设置界面
                if (selectList.size()>0){
                    ArrayList<String> roomIds=new ArrayList<String>();
                    for (Room room:selectList){
                        roomIds.add(room.getId());
                    }
                    // 2001 is the only request code onActivityResult handles, and it reloads the
                    // columns when the result is RESULT_OK.
                    startActivityForResult(new Intent(this,OpenSetRoomKongTiaoActivity.class)
                            .putExtra("roomIds",roomIds).putExtra("premisesId",premisesId),2001);
                }else {
                    showCustomToast("请选择编辑项");
                }
            }
        }else if(view==manageFloorSetAllTuji){//图集设置
            String text=manageFloorSetAllTuji.getText().toString();
            if (text.equals("图集设置")){
                //标记为选中
                rightAdapter.setSelect(true);
                leftAdapter.setSelect(true);
                //刷新数据
                headerAndFooterWrapperLeft.notifyDataSetChanged();
                headerAndFooterWrapperRight.notifyDataSetChanged();
                manageFloorSetAllTuji.setText("下一步");
            }else if (text.equals("下一步")){
                selectList.clear();
                //保存数据
                if (leftAdapter.getSelectList()!=null&&leftAdapter.getSelectList().size()>0){
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if (rightAdapter.getSelectList()!=null&&rightAdapter.getSelectList().size()>0){
                    selectList.addAll(rightAdapter.getSelectList());
                }
                //跳转到图集设置界面
                if (selectList.size()>0){
                    ArrayList<String> roomIds=new ArrayList<String>();
                    for (Room room:selectList){
                        roomIds.add(room.getId());
                    }
                    // Request code 2002 has no branch in onActivityResult, so only onResume's
                    // reset follows a return from this screen.
                    startActivityForResult(new Intent(this,PublicTujiActivity.class).putExtra("roomIds",roomIds),2002);
                }else {
                    showCustomToast("请选择编辑项");
                }
            }
        }else if (view==shuidianYilan){
            //跳转到水电一览
            startActivity(new Intent(this, HouseManageFloorWaterElcYiLanActivity.class).putExtra("floorIdLists",floorIdLists)
            .putExtra("premisesId",premisesId).putExtra("FloorRatesBean",floorRatesBean).putExtra("premises",premises)
            .putExtra("TAG",TAG).putExtra("name",name));
        }else if (view==layoutYilan){
            startActivity(new Intent(this,HouseManageFloorYiLanActivity.class).putExtra("floorIdLists",floorIdLists).putExtra("premisesId",premisesId)
                    .putExtra("premises",premises).putExtra("FloorRatesBean",floorRatesBean).putExtra("TAG",TAG).putExtra("name",name));
        }
    }

    /**
     * 根据获取房间的使用type;
     */

    private void getHouseUseType(){
        showProcess();
        String url= Config.GET_ROOM_USED_TYPE;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String s = responseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    // The progress indicator stops before the response is examined, so
                    // getFloorData can start its own.
                    stopProcess();
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {

                        if (jsonObject.has("body")) {
                            JSONArray jsonarray = jsonObject.getJSONArray("body");
                            // If JSONBuilder returns null, no toast is shown and nothing is
                            // loaded.
                            List<PremiseTypeBean> returnAreaBeanList = JSONBuilder.getBuilder().jsonToObjects(jsonarray.toString(),PremiseTypeBean.class);
                            if (returnAreaBeanList != null) {
                                if (returnAreaBeanList.size() > 0) {
                                    premiseTypeBeanList.clear();
                                    premiseTypeBeanList.addAll(returnAreaBeanList);
                                    // tempFloorId is set together with the request, so
                                    // onActivityResult reloads the same floor.
                                    tempFloorId=floorRatesBean.getId();
                                    getFloorData(premisesId,floorRatesBean.getId());
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }

                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if ((jsonObject.has("code") && jsonObject.has("message"))) {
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    //floor_room_sort
    private void updateRoomSort() {
        showProcess();
        String url= Config.UPDATE_FLOOR_ROOM_SORT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        // The JSON content type matches the string body built below.
        params.setHeader("Content-Type", "application/json");
        try {
            List<Room> roomList=new ArrayList<>();
            roomList.clear();
            roomList.addAll(leftRoomsBeanList);
            roomList.addAll(rightRoomsBeanList);
            JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
            String json_left = jsonBuilder.toJson(roomList);
            // For rooms A and B on the left and C on the right, the body is {"roomList":[A,B,C]},
            // with each room serialized by JSONBuilder.
            params.setBodyEntity(new StringEntity("{\"roomList\":"+json_left+"}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String s=responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("更新成功");
                    }else if ((jsonObject.has("code") && jsonObject.has("message"))) {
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /*
    * 获得请求数据；
    * */

    private void getListFloorData(String floorId) {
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
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String s=responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        // getJSONObject throws JSONException when body is missing or not an
                        // object. That lands in the catch and leaves the old rooms on screen.
                        JSONObject jsonObject1=jsonObject.getJSONObject("body");
                        houseManageFloorDetialBean= JSONBuilder.getBuilder().jsonToObject(jsonObject1.toString(),HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean!=null){
                            allRooms.clear();
                            if (houseManageFloorDetialBean.getAllRooms()!=null&&houseManageFloorDetialBean.getAllRooms().size()>0){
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
    /*
        * 获得请求数据；
        * */

    private void getFloorData(String premisesId,String floorId) {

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
                    String s=responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        JSONObject jsonObject1=jsonObject.getJSONObject("body");
                        houseManageFloorDetialBean= JSONBuilder.getBuilder().jsonToObject(jsonObject1.toString(),HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean!=null){
                            leftRoomsBeanList.clear();
                            rightRoomsBeanList.clear();
                            leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                            rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Only a RESULT_OK return from the room-settings screen triggers a reload. It uses tempFloorId
     * rather than the opening floor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==2001&&resultCode==RESULT_OK){
            getFloorData(premisesId,tempFloorId);
        }
    }

    //SwipeMenuListView_Adapter
    class RoomsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null or empty allRooms reports zero rows, so the list never asks getItem for a row
            // in that case.
            if (allRooms!=null&&allRooms.size()>0){
                return allRooms.size();
            }
            return 0;
        }

        @Override
        public Room getItem(int i) {
            if (allRooms!=null&&allRooms.size()>0){
                return allRooms.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseManageFloorActivity.this).inflate(R.layout.house_manage_floor_mainlv_item,viewGroup,false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Room room=getItem(position);
            // The row number comes from the position, not from the room data, so it always counts
            // from 1 in list order.
            holder.floorItemRoomNo.setText(""+(position+1));
            if (room!=null){
                //门牌号
                if (!TextUtils.isEmpty(room.getRoomNum())){
                    holder.floorItemRoomNumber.setText(room.getRoomNum());
                }
                //面积
                holder.floorItemRoomArea.setText(room.getArea()+"㎡");
                //用途
                if (!TextUtils.isEmpty(room.getRoomTypeName())){
                    holder.floorItemRoomUse.setText(room.getRoomTypeName());
                }else {
                    holder.floorItemRoomUse.setText("");
                }
                //床位量
                holder.floorItemRoomBed.setText(room.getPersonCount() + "人/" + room.getEmptyBed() + "个");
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

}

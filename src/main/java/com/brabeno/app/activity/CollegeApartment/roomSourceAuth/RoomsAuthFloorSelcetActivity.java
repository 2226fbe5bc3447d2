/*
 * Lets the user pick empty beds on one floor and returns the chosen bed ids to the calling screen.
 * The floor arrives in the intent, and onResume fetches its rooms. setPointsData turns those rooms
 * into two parallel lists of RoomPoints marks, one for the left room column and one for the right,
 * where 0 is unchecked, 1 is checked and 2 is not selectable. Checkbox callbacks from the two
 * adapters and the select-all box edit those marks and the shared addBed list, whose size is shown
 * as the selected-bed count. The two RecyclerViews scroll together through scroll listeners that
 * are attached per touch, and the confirm button packs addBed's ids into the result intent.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomPoints;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.RoomsAuthRecycleViewAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空房授权选择内容
 */
public class RoomsAuthFloorSelcetActivity extends NormalActivity {

    /**
     * All fourteen view fields are filled by ButterKnife.bind in onCreate; they are
     * package-private so the binder can assign them.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    /**
     * This id is taken from the io.rong.imkit R class, not from the app's R.
     */
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    /**
     * Shows the floorPosition extra as the centre title, or blank text when it is empty.
     */
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.floor_select_usefor_room)
    TextView floorSelectUseforRoom;
    @Bind(R.id.floor_select_usefor_bed)
    TextView floorSelectUseforBed;
    /**
     * Clicks on this box go to onClick, where its checked state after the click decides between
     * select all and clear all.
     */
    @Bind(R.id.floor_select_all)
    CheckBox floorSelectAll;
    @Bind(R.id.house_manage_floor_hand_dis_layout)
    LinearLayout houseManageFloorHandDisLayout;
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;
    /**
     * Text is rebuilt as 共选择N个空床 from addBed.size() after every selection change.
     */
    @Bind(R.id.floor_select_all_bed_count)
    TextView floorSelectAllBedCount;

    /**
     * Read from the FloorRatesBean extra. Its counts feed setTopView, and its id is the floorId
     * fetched in onResume; with no bean or an empty id, nothing is fetched.
     */
    private FloorAuth floorRatesBean;
    private String floorPosition;
    /**
     * Read from the position extra (-1 when absent) and handed back unchanged in the confirm
     * result.
     */
    private int position;

    /**
     * Built once in initViews over each side's row list and points list. Later code clears and
     * refills those same list objects in place, then passes the marks on through setRoomPoints.
     */
    private RoomsAuthRecycleViewAdapter leftAdapter;
    private RoomsAuthRecycleViewAdapter rightAdapter;

    /**
     * Room rows for each column; the click handlers look up the matching RoomPoints by the same
     * row position.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    //是否是勾选的标志位
    private List<RoomPoints> leftRoomPoints = new ArrayList<>();
    /**
     * Right-column marks, edited in place by the helpers with side 1.
     */
    private List<RoomPoints> rightRoomPoints = new ArrayList<>();
    //当前的授权楼层
    private HouseManageFloorDetialBean houseManageFloorDetialBean;

    /**
     * Read from the sex extra (-1 when absent) and sent as a query parameter when fetching the
     * floor.
     */
    private int sex;
    //已选中的床位
    private List<BedList> addBed = new ArrayList<>();
    /**
     * Returned as the TAG extra. It becomes 1 after select all or after a load with selectTag 1,
     * and 0 after clear all; single room or bed clicks leave it as it is.
     */
    private int TAG = 0;// 是否全选

    private String name;
    /**
     * Any value other than 1, including the default -1, takes setPointsData's branch where nothing
     * starts selected.
     */
    private int selectTag = -1;//为1时进入页面默认全选
    private String parentOrgId;//组织id

    /**
     * Reads the extras and then wires listeners and adapters. initViews must finish here because
     * onResume, which runs next, reaches both adapters through setPointsData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rooms_auth_floor_select_layout);
        // Binding has to come before initTitle, setTopView and initViews, since all three read the
        // view fields.
        ButterKnife.bind(this);
        //可以做初始化传值，UI赋值等
        floorRatesBean = (FloorAuth) getIntent().getSerializableExtra("FloorRatesBean"); // 楼层实体
        floorPosition = getIntent().getStringExtra("floorPosition");//  楼层名字
        position = getIntent().getIntExtra("position", -1);//楼层在list中的下标
        sex = getIntent().getIntExtra("sex", -1);
        selectTag = getIntent().getIntExtra("tag",-1);
        parentOrgId = getIntent().getStringExtra("parentOrgId");
        initTitle();
        setTopView();
        initViews();
    }

    /**
     * Runs after onCreate and on every return to this screen, so each resume fetches the floor
     * again. setPointsData is handed the activity's own row lists and clears them first, so here
     * they arrive empty. The rooms themselves come in when getFloorData's response calls
     * setPointsData again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setPointsData(leftRoomsBeanList,  rightRoomsBeanList);
        if (floorRatesBean != null && !TextUtils.isEmpty(floorRatesBean.getId())) {
            getFloorData(floorRatesBean.getId());
        }
    }

    private void initViews() {
        // Starts with no selected beds; the count text is only rewritten by later clicks or loads.
        addBed.clear();
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // position is the room's row in this column, and bedPosition is the bed's index in that
        // room's bed list. Side 0 tells the helpers to edit leftRoomPoints and leftAdapter.
        leftAdapter = new RoomsAuthRecycleViewAdapter(this, leftRoomsBeanList, leftRoomPoints, new RoomsAuthRecycleViewAdapter.OnRecycleAdapterItemClickListener() {
            @Override
            public void onItemCheckClickListener(Object obj, int position, int bedPosition, int mainOrChildren, CheckBox checkBox) {
                //position 勾选或者取消勾选的项的下标  mianOrChildren 如果是0是勾选或则取消主条目   如果是1 就是自条目勾选或取消
                //勾选或者取消勾选  如果是点击了主条目 其下面的所有子item要跟着变 勾选时全部都要勾选 取消勾选时全部取消
                //如果勾选或者取消的是子条目  那么此条目所在的主条目的勾选框要更新
                if (mainOrChildren == 0) {//点击的是主条目
                    final Room room = (Room) obj;
                    if (checkBox.isChecked()) {
                        addMainPoint(0, room, position);
                    } else {//取消主条目勾选
                       removeMainPoint(0, room, position);
                    }
                } else if (mainOrChildren == 1) {//点击的是子条目
                    final BedList bedList = (BedList) obj;
                    if(checkBox.isChecked()){
                        addChildPoint(0,bedList,position,bedPosition);
                    }else {
                        removeChildPoint(0,bedList,position,bedPosition);
                    }
                }
                // The count is refreshed after every click from addBed's size, whichever helper
                // ran.
                floorSelectAllBedCount.setText("共选择" + addBed.size() + "个空床");
            }
        });
        floorLeftListview.setAdapter(leftAdapter);
        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        // Same handling as the left column, but with side 1, so the helpers edit rightRoomPoints
        // and rightAdapter.
        rightAdapter = new RoomsAuthRecycleViewAdapter(this, rightRoomsBeanList, rightRoomPoints, new RoomsAuthRecycleViewAdapter.OnRecycleAdapterItemClickListener() {
            @Override
            public void onItemCheckClickListener(Object obj, int position, int bedPosition, int mainOrChildren, CheckBox checkBox) {
                if (mainOrChildren == 0) {//点击的是主条目
                    final Room room = (Room) obj;
                    if (checkBox.isChecked()) {
                        addMainPoint(1, room, position);
                    } else {//取消主条目勾选
                        removeMainPoint(1, room, position);
                    }
                } else if (mainOrChildren == 1) {//点击的是子条目
                    final BedList bedList = (BedList) obj;
                    if(checkBox.isChecked()){
                        addChildPoint(1,bedList,position,bedPosition);
                    }else {
                        removeChildPoint(1,bedList,position,bedPosition);
                    }
                }
                floorSelectAllBedCount.setText("共选择" + addBed.size() + "个空床");
            }
        });
        floorRightListview.setAdapter(rightAdapter);
        // Called once, so each list carries a single touch listener for the lifetime of the
        // screen.
        setSyncScrollListener();
    }

    /**
     * Each list gets a touch listener that, on a press, attaches a scroll listener copying this
     * list's scroll deltas onto the other list. MyOnScrollListener detaches it again when the
     * scroll settles.
     */
    private void setSyncScrollListener() {
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Events are forwarded to onTouchEvent only while this list is idle. Returning
                // false leaves the touch to the list itself, so normal scrolling and item clicks
                // still happen.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // A press attaches mLayerOSL only if the right list is not already moving. This
                // stops both copy listeners from being attached at once, where each scrollBy would
                // feed back into the other list.
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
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
        // Mirror of the left-list listener: touching the right list attaches mRoomOSL, which
        // copies its scrolls onto the left list.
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
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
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
     * Attached to the left list. Each delta is applied to the right list with scrollBy, so a 120
     * px drag on the left also moves the right list by 120 px.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {// 滚动时触发
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);//同时滚动
        }
    };
    /**
     * Shared base of both copy listeners. Once the list it is attached to reaches
     * SCROLL_STATE_IDLE, it removes itself, so copying stops until the next press attaches it
     * again.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {//状态改变时触发
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(this);
            }
        }
    }
    /**
     * Attached to the right list, and copies each of its deltas onto the left list.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);//同时滚动
        }
    };

    /**
     * 取消子条目标记
     */
    private void removeChildPoint( int i,BedList obj, int position ,int bedPosition) {
        // Side 0 edits the left column and side 1 the right; any other value changes nothing. The
        // bed leaves addBed and its mark becomes 0. The room mark is then reset to 0 and goes back
        // to 1 only if some other bed in the room is still 1.
        if(i == 0 ){//点击的是左侧栏
            addBed.remove(obj);
            RoomPoints leftRoom = leftRoomPoints.get(position);
            List<Integer> bedPoints = leftRoom.getBedPoints();
            // For example, marks [1,1,2] with bed 0 cleared become [0,1,2], so the room stays 1;
            // [1,0,2] becomes [0,0,2], so the room drops to 0.
            bedPoints.set(bedPosition,0);
            leftRoom.setBedPoints(bedPoints);
            leftRoom.setRoomPoint(0);//取消这间房间的选中状态
            //还有选中的床位时，主条目保持选中
            for(int num:bedPoints){
                if(num==1){
                    leftRoom.setRoomPoint(1);
                }
            }
            leftRoomPoints.set(position, leftRoom);
            leftAdapter.setRoomPoints(leftRoomPoints);
        }else if (i == 1){//右侧栏目
            addBed.remove(obj);
            RoomPoints rightRoom = rightRoomPoints.get(position);
            List<Integer> bedPoints = rightRoom.getBedPoints();
            bedPoints.set(bedPosition,0);
            rightRoom.setBedPoints(bedPoints);
            rightRoom.setRoomPoint(0);//取消这间房间的选中状态
            //还有选中的床位时，主条目保持选中
            for(int num:bedPoints){
                if(num==1){
                    rightRoom.setRoomPoint(1);
                }
            }
            rightRoomPoints.set(position, rightRoom);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * 标记子条目
     */
    private void addChildPoint(int i, BedList obj, int position, int bedPosition) {
        // Marks the bed as 1, appends it to addBed, and forces the room mark to 1. One checked bed
        // is enough for the room box to show as checked.
        if(i == 0 ){//点击的是左侧栏
            RoomPoints leftRoom = leftRoomPoints.get(position);
            List<Integer> bedPoints = leftRoom.getBedPoints();
            bedPoints.set(bedPosition,1);
            leftRoom.setBedPoints(bedPoints);
            leftRoom.setRoomPoint(1);//选中这间房间
            addBed.add(obj);
            leftRoomPoints.set(position,leftRoom);
            leftAdapter.setRoomPoints(leftRoomPoints);
        }else if (i == 1){//右侧栏目
            RoomPoints rightRoom = rightRoomPoints.get(position);
            List<Integer> bedPoints = rightRoom.getBedPoints();
            bedPoints.set(bedPosition,1);
            rightRoom.setBedPoints(bedPoints);
            rightRoom.setRoomPoint(1);//选中这间房间
            addBed.add(obj);
            rightRoomPoints.set(position,rightRoom);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * 取消主条目标记
     */
    private void removeMainPoint(int i, Room obj, int position) {
        // Unchecking a room sets its mark to 0. For each bed j, beds whose getIfAlreadyUse is not
        // 1 leave addBed and get mark 0, while beds in use get 2. The room's bed list must be
        // non-null, and its marks list at least as long, because marks are set by the same index
        // j.
        if(i ==0 ){
            List<BedList> bedList = obj.getBedList();
            RoomPoints pointsBean = leftRoomPoints.get(position);
            pointsBean.setRoomPoint(0);
            List<Integer> points = pointsBean.getBedPoints();
            for (int j = 0; j < bedList.size(); j++) {
                BedList bedRoomBean = bedList.get(j);
                if (bedRoomBean.getIfAlreadyUse() != 1) {
                    addBed.remove(bedRoomBean);
                    points.set(j, 0);
                }else if(bedRoomBean.getIfAlreadyUse()==1){
                    points.set(j,2);
                }
            }
            pointsBean.setBedPoints(points);
            leftRoomPoints.set(position, pointsBean);
            leftAdapter.setRoomPoints(leftRoomPoints);
        }else if(i==1){
            List<BedList> bedList = obj.getBedList();
            RoomPoints pointsBean = rightRoomPoints.get(position);
            pointsBean.setRoomPoint(0);
            List<Integer> points = pointsBean.getBedPoints();
            for (int j = 0; j < bedList.size(); j++) {
                BedList bedRoomBean = bedList.get(j);
                if (bedRoomBean.getIfAlreadyUse() != 1) {
                    addBed.remove(bedRoomBean);
                    points.set(j, 0);
                }else if(bedRoomBean.getIfAlreadyUse()==1){
                    points.set(j,2);
                }
            }
            pointsBean.setBedPoints(points);
            rightRoomPoints.set(position, pointsBean);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }

    /**
     * 添加主条目标记
     */
    private void addMainPoint(int i, Room obj, int position) {
        // Checking a room sets its mark to 1. Every bed whose getIfAlreadyUse is not 1 is appended
        // to addBed and marked 1, and beds in use are marked 2. For example, beds (free, in use,
        // free) give marks [1,2,1] and add two beds.
        if(i ==0 ){//主条目的选中项
            List<BedList> bedList = obj.getBedList();
            RoomPoints pointsBean = leftRoomPoints.get(position);
            pointsBean.setRoomPoint(1);
            List<Integer> points = pointsBean.getBedPoints();
            for (int j = 0; j < bedList.size(); j++) {
                BedList bedRoomBean = bedList.get(j);
                if (bedRoomBean.getIfAlreadyUse() != 1) {
                    addBed.add(bedRoomBean);
                    points.set(j, 1);
                }else if(bedRoomBean.getIfAlreadyUse()==1){
                    points.set(j,2);
                }
            }
            pointsBean.setBedPoints(points);
            leftRoomPoints.set(position, pointsBean);
            leftAdapter.setRoomPoints(leftRoomPoints);
        }else if (i == 1){
            List<BedList> bedList = obj.getBedList();
            RoomPoints pointsBean = rightRoomPoints.get(position);
            pointsBean.setRoomPoint(1);
            List<Integer> points = pointsBean.getBedPoints();
            for (int j = 0; j < bedList.size(); j++) {
                BedList bedRoomBean = bedList.get(j);
                if (bedRoomBean.getIfAlreadyUse() != 1) {
                    addBed.add(bedRoomBean);
                    points.set(j, 1);
                }else if(bedRoomBean.getIfAlreadyUse()==1){
                    points.set(j,2);
                }
            }
            pointsBean.setBedPoints(points);
            rightRoomPoints.set(position, pointsBean);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }
    /**
     * Fills the two header counts straight from the intent's floor bean; with no bean, both views
     * keep their layout text.
     */
    private void setTopView() {//房间总数信息
        if (floorRatesBean != null) {
            floorSelectUseforRoom.setText(floorRatesBean.getRoomAllCount() + "");
            floorSelectUseforBed.setText(floorRatesBean.getNotAuthBedCount() + "");
        }
    }

    /**
     * 标题栏设置
     */
    private void initTitle() {
        // All three clicks are handled in this activity's onClick.
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        floorSelectAll.setOnClickListener(this);
        if (!TextUtils.isEmpty(floorPosition)) {
            middleDirection.setText(floorPosition);
        } else {
            middleDirection.setText("");
        }
    }

    /**
     * Back closes without setting a result, confirm returns the selection, and the all box selects
     * or clears both columns.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {//返回
            finish();
        } else if (v == rightText) {//确定
            // Confirming with no selected beds only shows a toast and stays on this screen.
            if (addBed == null || addBed.size() <= 0) {
                showCustomToast("请选择授权房间");
                return;
            }
            //将授权的bedId返回上个页面 刷新页面
            ArrayList<String> bedIds = new ArrayList<>();
            // Beds that are null or have an empty id are skipped, so bedIds can be shorter than
            // addBed.
            for (BedList bedBean : addBed) {
                if (bedBean != null && !TextUtils.isEmpty(bedBean.getId())) {
                    bedIds.add(bedBean.getId());
                }
            }
            Intent addIntent = new Intent();
            addIntent.putStringArrayListExtra("bedIds", bedIds);
            addIntent.putExtra("TAG", TAG);//返回的勾选标志
            addIntent.putExtra("position", position);
            // Result code 1002 carries bedIds, TAG and the position extra that was received in
            // onCreate.
            setResult( 1002, addIntent);
            finish();
        } else if (v == floorSelectAll) {//点击全选框
            if (floorSelectAll.isChecked()) {
                //首先清空一遍坐标集合
                addBed.clear();
                leftRoomPoints.clear();
                rightRoomPoints.clear();
                if (leftRoomsBeanList.size() > 0) {
                    for (Room roomsBean : leftRoomsBeanList) {
                        RoomPoints pointsBean = new RoomPoints();
                        //2表示没有可选项
                        pointsBean.setRoomPoint(2);
                        // Only rooms with spaceType 1 and type 1 get bed marks; other rooms stay
                        // at 2 with none. A bed is selected only if it is neither authorized
                        // (getIfAuthority 0) nor in use (getIfAlreadyUse 0). For example, beds
                        // (free, in use, authorized) give [1,2,2] and add one bed.
                        if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                            pointsBean.setRoomPoint(1);
                            List<Integer> points = new ArrayList<>();
                            List<BedList> bedList = roomsBean.getBedList();
                            if (bedList != null && bedList.size() > 0) {
                                for (BedList bedRoomBean : bedList) {
                                    if (bedRoomBean != null && bedRoomBean.getIfAuthority() == 0 && bedRoomBean.getIfAlreadyUse() == 0) {
                                        addBed.add(bedRoomBean);
                                        points.add(1);
                                    } else {
                                        points.add(2);//已授权或已占用不可选择
                                    }
                                }
                                pointsBean.setBedPoints(points);
                            }
                        }
                        leftRoomPoints.add(pointsBean);
                    }
                }
                // The right column follows the same rules as the left.
                if (rightRoomsBeanList.size() > 0) {
                    for (Room roomsBean : rightRoomsBeanList) {
                        RoomPoints pointsBean = new RoomPoints();
                        pointsBean.setRoomPoint(2);
                        if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                            pointsBean.setRoomPoint(1);
                            List<Integer> points = new ArrayList<>();
                            List<BedList> bedList = roomsBean.getBedList();
                            if (bedList != null && bedList.size() > 0) {
                                for (BedList bedRoomBean : bedList) {
                                    if (bedRoomBean != null && bedRoomBean.getIfAuthority() == 0 && bedRoomBean.getIfAlreadyUse() == 0) {
                                        addBed.add(bedRoomBean);
                                        points.add(1);
                                    } else {
                                        points.add(2);
                                    }
                                }
                                pointsBean.setBedPoints(points);
                            }
                        }
                        rightRoomPoints.add(pointsBean);
                    }
                }
                // Both adapters get the rebuilt marks, TAG 1 records that select all was used, and
                // the count shows the beds just added.
                leftAdapter.setRoomPoints(leftRoomPoints);
                rightAdapter.setRoomPoints(rightRoomPoints);
                TAG = 1;
                floorSelectAllBedCount.setText("共选择"+addBed.size()+"个空床");
            } else {//全部清空
                addBed.clear();
                floorSelectAllBedCount.setText("共选择"+addBed.size()+"个空床");
                // Clearing only turns 1s into 0s in room and bed marks. 2s are kept, so
                // unselectable rooms and beds stay unselectable.
                for (int i = 0; i < leftRoomPoints.size(); i++) {
                    if (leftRoomPoints.get(i).getRoomPoint() == 1 ) {
                        leftRoomPoints.get(i).setRoomPoint(0);
                    }
                    List<Integer> bedPoints = leftRoomPoints.get(i).getBedPoints();
                    if (bedPoints != null && bedPoints.size() > 0) {
                        for (int j = 0; j < bedPoints.size(); j++) {
                            if (bedPoints.get(j) == 1) {
                                bedPoints.set(j, 0);
                            }
                        }
                        leftRoomPoints.get(i).setBedPoints(bedPoints);
                    }
                    leftRoomPoints.set(i, leftRoomPoints.get(i));
                }
                for (int i = 0; i < rightRoomPoints.size(); i++) {
                    if (rightRoomPoints.get(i).getRoomPoint() == 1) {
                        rightRoomPoints.get(i).setRoomPoint(0);
                    }
                    List<Integer> bedPoints = rightRoomPoints.get(i).getBedPoints();
                    if (bedPoints != null && bedPoints.size() > 0) {
                        for (int j = 0; j < bedPoints.size(); j++) {
                            if (bedPoints.get(j) == 1) {
                                bedPoints.set(j, 0);
                            }
                        }
                        rightRoomPoints.get(i).setBedPoints(bedPoints);
                    }
                    rightRoomPoints.set(i, rightRoomPoints.get(i));
                }
                leftAdapter.setRoomPoints(leftRoomPoints);
                rightAdapter.setRoomPoints(rightRoomPoints);
                TAG = 0;
            }
        }

    }

    /**
     * 房间排序编辑方法  现无调用
     */
    private void updateRoomSort() {
        // Sends every room, left column first, to UPDATE_FLOOR_ROOM_SORT as a PUT whose JSON body
        // is {"roomList": [...]}. Here the user id comes from TOKENINFO.
        showProcess();
        String uri = Config.UPDATE_FLOOR_ROOM_SORT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            List<Room> listPost = new ArrayList<>();
            listPost.clear();
            listPost.addAll(leftRoomsBeanList);
            listPost.addAll(rightRoomsBeanList);
            // The room list is serialized with JSONBuilder and then wrapped by hand as the
            // roomList field of the body.
            String json = JSONBuilder.getBuilder().toJson(listPost);
            StringEntity stringEntity = new StringEntity("{\"roomList\":" + json + "}", "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.PUT;
        RequestCallBack<Object> httpHandler = new RequestCallBack<Object>() {


            @Override
            public void onSuccess(ResponseInfo<Object> info) {//处理成功的请求
                try {
                    String json = info.result.toString();
                    JSONObject object = new JSONObject(json);
                    // Code 200 shows success, any other code that has a message shows the code and
                    // message, and anything else shows a generic failure toast.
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

            @Override
            public void onFailure(HttpException error, String msg) {//处理失败的请求
                stopProcess();
                showCustomToast("获取数据失败");
            }
        };

        // No socket timeout is set here, unlike getFloorData.
        HttpTools.getHttpUtils().send(httpMethod, uri, params, httpHandler);
    }

    /**
     * 请求对应楼层数据
     */
    private void getFloorData(String floorId) {

        // An empty floor id stops here with a toast, before the progress indicator is shown.
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String uri = Config.GET_ADD_AUTH_AREA_PREMISES_FLOOR_PICTRUE;
        RequestParams params = HttpTools.getRequestParams();
        // The user id here comes from USERINFO, while updateRoomSort takes it from TOKENINFO.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());//当前用户Id
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());//唯一标识
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//学院id
        params.addQueryStringParameter("floorId", floorId);//楼层id
        params.addQueryStringParameter("parentOrgId", parentOrgId);//组织id
        // Sent as a decimal string, which is -1 when the extra was missing.
        params.addQueryStringParameter("sex", sex + "");
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.GET;
        RequestCallBack<Object> httpHandler = new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                // Progress stops before parsing. A response whose code is not 200 changes nothing
                // on screen.
                stopProcess();

                try {
                    String json = info.result.toString();
                    JSONObject object = new JSONObject(json);
                    if (object.has("code") && object.optInt("code") == 200) {
                        JSONObject body = object.getJSONObject("body");
                        // The body is mapped onto HouseManageFloorDetialBean, and its left and
                        // right room lists go to setPointsData, which rebuilds the rows, marks and
                        // selection.
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
                            setPointsData(houseManageFloorDetialBean.getLeftRooms(), houseManageFloorDetialBean.getRightRooms());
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
        };

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        //重新设置下超时时间
        httpUtils.configSoTimeout(60 * 1000);
        httpUtils.send(httpMethod, uri, params, httpHandler);
    }

    /**
     * 拿到对应的数据后 统一处理一下 主要是选择框的初始化  已经占用的床铺不可选择
     *
     * @param leftRooms
     * @param rightRooms
     */
    private void setPointsData(List<Room> leftRooms, List<Room> rightRooms) {
        // The row lists are cleared first. When a caller passes these same lists, as onResume
        // does, they are empty by the time they are read below.
        leftRoomsBeanList.clear();
        rightRoomsBeanList.clear();
        // Marks are built from the passed rooms, then the rows are copied in. A second pass over
        // the rows then marks each bed whose getIfAlreadyUse is 0 as 1 and appends it to addBed.
        // Unlike select all, this branch does not check getIfAuthority.
        if (selectTag == 1) {//默认全选
            if (leftRooms != null && leftRooms.size() > 0) {
                leftRoomPoints.clear();
                for (Room roomsBean : leftRooms) {
                    RoomPoints pointsBean = new RoomPoints();
                    pointsBean.setRoomPoint(2);
                    // Rooms with spaceType 1 and type 1 start checked, with in-use beds at 2 and
                    // the rest at 1. Any other room is 2 and has no bed marks.
                    if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                        pointsBean.setRoomPoint(1);
                        List<Integer> points = new ArrayList<>();
                        List<BedList> bedList = roomsBean.getBedList();
                        if (bedList != null && bedList.size() > 0) {
                            for (BedList bedBean : bedList) {
                                if (bedBean.getIfAlreadyUse() == 1) {
                                    points.add(2);//占用不可选择
                                } else {
                                    points.add(1);
                                }
                            }
                        }
                        pointsBean.setBedPoints(points);
                    }
                    leftRoomPoints.add(pointsBean);
                }
            }
            if (rightRooms != null && rightRooms.size() > 0) {
                rightRoomPoints.clear();
                for (Room roomsBean : rightRooms) {
                    RoomPoints pointsBean = new RoomPoints();
                    pointsBean.setRoomPoint(2);
                    if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                        pointsBean.setRoomPoint(1);
                        List<Integer> points = new ArrayList<>();
                        List<BedList> bedList = roomsBean.getBedList();
                        if (bedList != null && bedList.size() > 0) {
                            for (BedList bedBean : bedList) {
                                if (bedBean.getIfAlreadyUse() == 1) {
                                    points.add(2);
                                } else {
                                    points.add(1);
                                }
                            }
                        }
                        pointsBean.setBedPoints(points);
                    }
                    rightRoomPoints.add(pointsBean);
                }
            }
            // A null list leaves that side without rows.
            if (leftRooms != null) {
                leftRoomsBeanList.addAll(leftRooms);
            }
            if (rightRooms != null) {
                rightRoomsBeanList.addAll(rightRooms);
            }
            // addBed is emptied so that its size, shown below, counts only the beds added by the
            // next pass.
            addBed.clear();
            //依次遍历左右listView集合   标记选中状态，能否点击，主条目是否需要标记  子条目显示选中状态
            if (leftRoomsBeanList.size() > 0) {
                for (Room roomsBean : leftRoomsBeanList) {
                    RoomPoints pointsBean = new RoomPoints();
                    pointsBean.setRoomPoint(2);
                    if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                        pointsBean.setRoomPoint(1);//设置是需要子条目的展示
                        List<Integer> points = new ArrayList<>();
                        List<BedList> bedList = roomsBean.getBedList();
                        if (bedList != null && bedList.size() > 0) {
                            for (BedList bedRoomBean : bedList) {
                                // Only beds with getIfAlreadyUse 0 are selected; any other value,
                                // or a null entry, is marked 2.
                                if (bedRoomBean != null && bedRoomBean.getIfAlreadyUse() ==0) {//床位未占用
                                    addBed.add(bedRoomBean);
                                    points.add(1);
                                } else {
                                    points.add(2);//已占用床位不可选择
                                }
                            }
                            pointsBean.setBedPoints(points);
                        }
                    }
                    leftRoomPoints.add(pointsBean);
                }
            }
            if (rightRoomsBeanList.size() > 0) {
                for (Room roomsBean : rightRoomsBeanList) {
                    RoomPoints pointsBean = new RoomPoints();
                    pointsBean.setRoomPoint(2);
                    if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                        pointsBean.setRoomPoint(1);
                        List<Integer> points = new ArrayList<>();
                        List<BedList> bedList = roomsBean.getBedList();
                        if (bedList != null && bedList.size() > 0) {
                            for (BedList bedRoomBean : bedList) {
                                if (bedRoomBean != null && bedRoomBean.getIfAlreadyUse() == 0) {
                                    addBed.add(bedRoomBean);
                                    points.add(1);
                                } else {
                                    points.add(2);
                                }
                            }
                            pointsBean.setBedPoints(points);
                        }
                    }
                    rightRoomPoints.add(pointsBean);
                }
            }
            leftAdapter.setRoomPoints(leftRoomPoints);
            rightAdapter.setRoomPoints(rightRoomPoints);
            // TAG becomes 1 as after select all, and the count shows the free beds just added.
            TAG = 1;
            floorSelectAllBedCount.setText("共选择" + addBed.size() + "个空床");
        } else {//默认全部不选   只标记不可选择的条目
            // Each side's marks are replaced only when that side has rooms. Valid rooms start at
            // 0, with free beds at 0 and in-use beds at 2, and addBed is not touched in this
            // branch.
            if (leftRooms != null && leftRooms.size() > 0) {
                leftRoomPoints.clear();
                for (Room roomsBean : leftRooms) {
                    RoomPoints pointsBean = new RoomPoints();
                    pointsBean.setRoomPoint(2);
                    if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                        pointsBean.setRoomPoint(0);
                        List<Integer> points = new ArrayList<>();
                        List<BedList> bedList = roomsBean.getBedList();
                        if (bedList != null && bedList.size() > 0) {
                            for (BedList bedBean : bedList) {
                                if (bedBean.getIfAlreadyUse() == 1) {
                                    points.add(2);//占用不可选择   默认不选中
                                } else {
                                    points.add(0);
                                }
                            }
                        }
                        pointsBean.setBedPoints(points);
                    }
                    leftRoomPoints.add(pointsBean);
                }
            }
            if (rightRooms != null && rightRooms.size() > 0) {
                rightRoomPoints.clear();
                for (Room roomsBean : rightRooms) {
                    RoomPoints pointsBean = new RoomPoints();
                    pointsBean.setRoomPoint(2);
                    if (roomsBean.getSpaceType() == 1 && roomsBean.getType() == 1) {
                        pointsBean.setRoomPoint(0);
                        List<Integer> points = new ArrayList<>();
                        List<BedList> bedList = roomsBean.getBedList();
                        if (bedList != null && bedList.size() > 0) {
                            for (BedList bedBean : bedList) {
                                if (bedBean.getIfAlreadyUse() == 1) {
                                    points.add(2);
                                } else {
                                    points.add(0);
                                }
                            }
                        }
                        pointsBean.setBedPoints(points);
                    }
                    rightRoomPoints.add(pointsBean);
                }
            }
            // Rows are copied in after the marks are built, so row i and mark i come from the same
            // room.
            if (leftRooms != null) {
                leftRoomsBeanList.addAll(leftRooms);
            }
            if (rightRooms != null) {
                rightRoomsBeanList.addAll(rightRooms);
            }
            leftAdapter.setRoomPoints(leftRoomPoints);
            rightAdapter.setRoomPoints(rightRoomPoints);
        }
    }
}

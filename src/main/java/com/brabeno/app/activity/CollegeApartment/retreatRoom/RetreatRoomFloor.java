/*
 * Shows one floor of a dormitory building and lets the user pick students to send, as a batch, to
 * HandleBatchRetreatRoom for room retreat. onCreate reads the building, floor and title from the
 * intent. getManagerUserIds then fetches the user's manager type and permitted student ids, and
 * only on success calls getFloorData, which fills a left and a right room list shown in two
 * side-by-side lists that scroll together. mChangeList switches between this diagram and a person
 * list loaded by getListFloorData, and each switch or reload clears the current selection. Grade,
 * type, faculty and major filters live in the text and tag of four TextViews, and both loaders
 * read them.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.SelectMajorsActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.DataChangeInterface;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.CheckInPerson;
import com.brabeno.app.activity.CollegeApartment.view.ObserverListener;
import com.brabeno.app.activity.CollegeApartment.view.ObserverManager;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.TaskSelectRoomGrade;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.RetreatRoomFloorAdapter;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.UserCollegeOrgUserIdVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ObserverListener so it can register with ObserverManager in initTitle; it unregisters
 * in onDestroy, and observerUpData ignores every message.
 */
public class RetreatRoomFloor extends NormalActivity implements ObserverListener {
    @Bind(R.id.close_button)
    ImageButton mCloseButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView mTitleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout mTxtTitleLayout;
    /**
     * Although it sits in the title bar, this is the action that collects the selected students
     * and opens HandleBatchRetreatRoom.
     */
    @Bind(R.id.right_text)
    TextView mRightText;//编辑
    @Bind(R.id.card_view)
    CardView mCardView;
    @Bind(R.id.select_person_count)
    TextView mSelectPersonCount;
    /**
     * Its text is also the selection state: onClick compares it with 全选 or 取消全选 to decide whether
     * to select or clear.
     */
    @Bind(R.id.select_all_or_cancel)
    TextView mSelectAllOrCancel;//全选或者取消全选
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout mHouseManageTitleLayout;
    /**
     * mStuGrade, mStuSchool, mStuMajor and mStuType each hold a filter as display text plus a tag
     * holding the value sent to the server. The loaders send the tag only when the text is
     * non-empty, so any of these fields with text must also have a non-null tag.
     */
    @Bind(R.id.stu_grade)
    TextView mStuGrade;
    @Bind(R.id.stu_school)
    TextView mStuSchool;
    @Bind(R.id.stu_major)
    TextView mStuMajor;
    @Bind(R.id.stu_type)
    TextView mStuType;
    @Bind(R.id.search_btn)
    TextView mSearchBtn;
    @Bind(R.id.clear_btn)
    TextView mClearBtn;
    @Bind(R.id.floor_left_listview)
    RecyclerView mFloorLeftListview;
    @Bind(R.id.left_scroll_view)
    NestedScrollView mLeftScrollView;

    @Bind(R.id.middle_direction)
    TextView mMiddleDirection;//楼层位置

    @Bind(R.id.floor_right_listview)
    RecyclerView mFloorRightListview;
    @Bind(R.id.right_scroll_view)
    NestedScrollView mRightScrollView;//右边

    /**
     * Whether this layout is visible decides the mode throughout onClick. VISIBLE means diagram
     * mode with the two room adapters; otherwise the person list in mFloorListLayout is active.
     */
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout mFloorShapeListLayout;//图形列表
    @Bind(R.id.floor_data_listview)
    SwipeMenuRecyclerView mFloorDataListview;
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    @Bind(R.id.change_list)
    TextView mChangeList;//切换列表
    @Bind(R.id.floor_list_layout)
    LinearLayout mFloorListLayout;//人员列表
    /**
     * These two lists are passed to leftAdapter and rightAdapter once, in initViews, so
     * getFloorData clears and refills the same objects instead of assigning new lists.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();//左
    private List<Room> rightRoomsBeanList = new ArrayList<>();//右
    /**
     * Rows of the person list. Positions in this list are the keys of mSparseBooleanArray, so the
     * two must be reset together.
     */
    private List<CheckInPerson> mCheckInPersonList = new ArrayList<>();//人员列表
    /**
     * Both come from intent extras. An empty premisesId makes both loaders stop with a toast
     * before any request is sent.
     */
    private String premisesId,name;//成员变量

    /**
     * Supplies the floor id for every floor request, and the floor number in the subtitle, where a
     * floor number of 3 is shown as 3F.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    /**
     * Ids of checked people in list mode. It is rebuilt from mSparseBooleanArray on every change,
     * and its size drives the count label.
     */
    private ArrayList<String> stuIdLists = new ArrayList<>();
    /**
     * Diagram-mode selection: the union of both adapters' selected beds, rebuilt from scratch on
     * each change rather than updated item by item.
     */
    private List<BedList> selectList = new ArrayList<>();
    /**
     * Checked state per row of the person list, keyed by position in mCheckInPersonList. It is
     * cleared whenever that list is reloaded or the mode changes, because old positions would
     * point at different people.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();
    private Premises premises;
    /**
     * Created while the activity is constructed on the main thread, so the work setChecked posts
     * runs on the UI thread after the current click handler returns.
     */
    private Handler mHandler = new Handler();
    private RoomsAdapter roomsAdapter;


    /**
     * Student ids the user may act on when managerType is 2; getManagerUserIds fills it before any
     * floor data is loaded.
     */
    private ArrayList<String> stuIds = new ArrayList<>();
    /**
     * Set from the server. 1 lets every person be selected and 2 only those in stuIds. Any other
     * value, including the default 0 before the response arrives, lets no one be selected in list
     * mode.
     */
    private int managerType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retreat_room_floor_layout);
        ButterKnife.bind(this);

        premisesId = getIntent().getStringExtra("premisesId");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        name = getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");

        // initTitle and initViews must run before the request, because its callbacks write into
        // the views and adapters these two methods set up.
        initTitle();
        initViews();
        getManagerUserIds();//获取管理权限及可操作的学生，成功后加载楼层数据
    }

    private RetreatRoomFloorAdapter leftAdapter;
    private RetreatRoomFloorAdapter rightAdapter;
    /**
     * 初始化View
     *
     */
    private void initViews() {
        // The middle label keeps its default from the layout unless the building has a non-empty
        // floor position.
        if (premises != null && !TextUtils.isEmpty(premises.getFloorPosition())) {
            mMiddleDirection.setText(premises.getFloorPosition());
        }

        mFloorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // The callback runs when this adapter reports a change. It rebuilds selectList from both
        // adapters because a change on either side alters the combined count; for example, 2 beds
        // on the left and 3 on the right show 5人.
        leftAdapter = new RetreatRoomFloorAdapter(this, leftRoomsBeanList,0, new DataChangeInterface() {
            @Override
            public void addDataChangeInterface(int operateType, Object obj) {
                selectList.clear();
                if(leftAdapter.getSelectList()!=null && leftAdapter.getSelectList().size()>0){
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if(rightAdapter.getSelectList()!=null && rightAdapter.getSelectList().size()>0){
                    selectList.addAll(rightAdapter.getSelectList());
                }
                if(selectList.size()>0){
                    mSelectPersonCount.setText(selectList.size()+"人");
                }else{
                    mSelectPersonCount.setText("0人");
                }

            }
        });
        mFloorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        mFloorLeftListview.setAdapter(leftAdapter);

        mFloorRightListview.setLayoutManager(new LinearLayoutManager(this));
        // Same callback as the left side. Because it reads both adapters, it can only work once
        // both exist; that holds here, since both are created before any data is loaded.
        rightAdapter = new RetreatRoomFloorAdapter(this, rightRoomsBeanList,1, new DataChangeInterface() {
            @Override
            public void addDataChangeInterface(int operateType, Object obj) {
                selectList.clear();
                if(leftAdapter.getSelectList()!=null && leftAdapter.getSelectList().size()>0){
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if(rightAdapter.getSelectList()!=null && rightAdapter.getSelectList().size()>0){
                    selectList.addAll(rightAdapter.getSelectList());
                }
                if(selectList.size()>0){
                    mSelectPersonCount.setText(selectList.size()+"人");
                }else{
                    mSelectPersonCount.setText("0人");
                }
            }
        });
        mFloorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        mFloorRightListview.setAdapter(rightAdapter);


        // Installed after both adapters are set so the paired lists and scroll views are ready to
        // follow each other.
        setSyncScrollListener();

        mChangeList.setOnClickListener(this);
        mFloorDataListview.setLayoutManager(new LinearLayoutManager(this));
        // RoomsAdapter reads mCheckInPersonList and mSparseBooleanArray directly, so any change to
        // either needs notifyDataSetChanged to be seen.
        roomsAdapter = new RoomsAdapter();
        mFloorDataListview.addItemDecoration(new SpaceGradeItemDecoration(4));
        mFloorDataListview.setAdapter(roomsAdapter);

        mSelectAllOrCancel.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);
        mStuGrade.setOnClickListener(this);
        mStuType.setOnClickListener(this);
        mStuSchool.setOnClickListener(this);
        mStuMajor.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and again each time the screen returns, including from
        // HandleBatchRetreatRoom when that screen does not close this one. Diagram selections are
        // dropped and both labels reset to match. The list-mode state in mSparseBooleanArray and
        // stuIdLists is not touched here.
        selectList.clear();
        mSelectPersonCount.setText("0人");
        mSelectAllOrCancel.setText("全选");
        rightAdapter.setSelect(true);
        leftAdapter.setSelect(true);
        rightAdapter.cancleSelectAll(false);
        leftAdapter.cancleSelectAll(false);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * 滚动监听
     *
     */
    private void setSyncScrollListener() {
        // The two NestedScrollViews copy each other's position. The echo stops after one round
        // because scrollTo to the position a view already has reports no scroll change.
        mLeftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mRightScrollView.scrollTo(scrollX, scrollY);
            }
        });
        mRightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mLeftScrollView.scrollTo(scrollX, scrollY);

            }
        });

        // Lets a drag on the left list drive the right list through mLayerOSL, for the length of
        // one gesture.
        mFloorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // RecyclerView only passes onTouchEvent to listeners that intercepted, so events
                // are fed in here by hand while the list is idle. Returning false keeps the touch
                // going to the item views.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // The mirroring listener is attached only while the other list is idle, so the two
                // lists never drive each other at once and scrollBy calls can't bounce back and
                // forth.
                if (e.getAction() == MotionEvent.ACTION_DOWN && mFloorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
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

        // Mirror image of the left listener: touches on the right list attach mRoomOSL, which
        // moves the left list.
        mFloorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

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
                if (e.getAction() == MotionEvent.ACTION_DOWN && mFloorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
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

    //滚动监听
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Detaches itself as soon as its list reaches SCROLL_STATE_IDLE, including after a fling
         * ends, so each attachment lasts exactly one gesture.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(this);
            }
        }
    }

    /**
     * Left-to-right follower: each movement of the left list, for example dy = 12, is applied to
     * the right list with scrollBy(0, 12).
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mFloorRightListview.scrollBy(dx, dy);
        }
    };

    /**
     * Right-to-left follower, attached by the right list's touch listener.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mFloorLeftListview.scrollBy(dx, dy);
        }
    };


    /**
     * 初始化标题
     *
     */
    private void initTitle() {
        // The title changes only when a name extra was passed; otherwise it keeps its state from
        // the layout.
        if(!TextUtils.isEmpty(name)){
            mTitleTxt.setText(name);
            mTitleTxt.setVisibility(View.VISIBLE);
            mTitleTxt.setTextColor(Color.WHITE);

        }

        // The subtitle appears only with a non-empty floor number, which is shown with F appended.
        if(floorRatesBean!=null && !TextUtils.isEmpty(floorRatesBean.getFloorNum())){
            mTitleTxtBottom.setVisibility(View.VISIBLE);
            mTitleTxtBottom.setTextColor(Color.WHITE);
            mTitleTxtBottom.setText(floorRatesBean.getFloorNum() + "F");
        }

        mCloseButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);

        // This registration is paired with the removal in onDestroy.
        ObserverManager.getInstance().add(this);

    }

    /**
     * Dispatches on which view was clicked by comparing references, so each view that is given
     * this activity as its click listener needs a branch here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mCloseButton) {
            finish();
        } else if (v == mChangeList) {
            // The selection is cleared in both modes before switching, because the other mode's
            // data is reloaded and the old positions and beds would no longer match.
            selectList.clear();
            stuIdLists.clear();
            rightAdapter.cancleSelectAll(false);
            leftAdapter.cancleSelectAll(false);
            mSparseBooleanArray.clear();

            mSelectPersonCount.setText("0人");
            mSelectAllOrCancel.setText("全选");
            // The layout that is visible now decides which way the switch goes, and the loader for
            // the layout just shown is called.
            if (mFloorShapeListLayout.getVisibility() == View.VISIBLE) {
                mFloorShapeListLayout.setVisibility(View.GONE);
                mFloorListLayout.setVisibility(View.VISIBLE);
                mChangeList.setText("切换图层列表");
                getListFloorData(floorRatesBean.getId());
            } else {
                mFloorShapeListLayout.setVisibility(View.VISIBLE);
                mFloorListLayout.setVisibility(View.GONE);
                mChangeList.setText("切换人员列表");
                getFloorData(premisesId, floorRatesBean.getId());
            }
        } else if (v == mRightText) {

            // Both modes end at HandleBatchRetreatRoom with the same extras and request code 2001;
            // they differ only in where the student ids come from.
            if (mFloorShapeListLayout.getVisibility() == View.VISIBLE) {
                selectList.clear();
                if(leftAdapter.getSelectList()!=null && leftAdapter.getSelectList().size()>0){
                    selectList.addAll(leftAdapter.getSelectList());
                }
                if(rightAdapter.getSelectList()!=null && rightAdapter.getSelectList().size()>0){
                    selectList.addAll(rightAdapter.getSelectList());
                }
                if (selectList.size() > 0) {
                    // This local list hides the field of the same name, so diagram-mode ids never
                    // reach the field. Beds with no student, or with an empty student id, are
                    // skipped: 3 selected beds of which one has no student yield 2 ids.
                    ArrayList<String> stuIdLists = new ArrayList<>();
                    for (BedList bedList : selectList) {
                        if(bedList!=null && bedList.getBedStudent()!=null){
                            BedStudent bedStudent = bedList.getBedStudent();
                            if(bedStudent!=null && !TextUtils.isEmpty(bedStudent.getStudentId())){
                                stuIdLists.add(bedStudent.getStudentId());
                            }
                        }

                    }

                    Intent intent = new Intent(this, HandleBatchRetreatRoom.class);
                    intent.putExtra("stuIdLists", stuIdLists);
                    intent.putExtra("type", 2);
                    intent.putExtra("retreat", true);
                    // For request 2001, a result code of 2002 finishes this screen in
                    // onActivityResult.
                    startActivityForResult(intent, 2001);
                } else {
                    showCustomToast("请选择编辑项");
                }
            } else {
                // List mode rebuilds the ids from the checked positions, in the same way as
                // setChecked.
                stuIdLists.clear();
                for (int i = 0; i < mCheckInPersonList.size(); i++) {
                    CheckInPerson checkInPerson = mCheckInPersonList.get(i);
                    if (mSparseBooleanArray.get(i)) {
                        stuIdLists.add(checkInPerson.getId());
                    }
                }
                if (stuIdLists.size() > 0) {
                    Intent intent = new Intent(this, HandleBatchRetreatRoom.class);
                    intent.putExtra("stuIdLists", stuIdLists);
                    intent.putExtra("type", 2);
                    intent.putExtra("retreat", true);
                    startActivityForResult(intent, 2001);
                } else {
                    showCustomToast("请选择编辑项");
                }
            }
        } else if (v == mSelectAllOrCancel) {
            // The label's current text is the state: 全选 selects, 取消全选 clears, and any other text
            // does nothing.
            String type = mSelectAllOrCancel.getText().toString();
            if (mFloorShapeListLayout.getVisibility() == View.VISIBLE) {
                if (type.equals("全选")) {
                    // In diagram mode the adapters do the selecting. selectList is then rebuilt
                    // from them, so the count shows what they report as selected, not the number
                    // of beds.
                    rightAdapter.setSelectAll(true);
                    leftAdapter.setSelectAll(true);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    mSelectAllOrCancel.setText("取消全选");
                    selectList.clear();
                    if(leftAdapter.getSelectList()!=null && leftAdapter.getSelectList().size()>0){
                        selectList.addAll(leftAdapter.getSelectList());
                    }
                    if(rightAdapter.getSelectList()!=null && rightAdapter.getSelectList().size()>0){
                        selectList.addAll(rightAdapter.getSelectList());
                    }

                    if(selectList.size()>0){
                        mSelectPersonCount.setText(selectList.size()+"人");
                    }else{
                        mSelectPersonCount.setText("0人");
                    }

                } else if (type.equals("取消全选")) {
                    rightAdapter.cancleSelectAll(true);
                    leftAdapter.cancleSelectAll(true);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    mSelectAllOrCancel.setText("全选");
                    mSelectPersonCount.setText("0人");
                }
            } else {
                // List mode marks only the people the user may act on: everyone with an id when
                // managerType is 1, and only ids in stuIds when it is 2. With people A and B,
                // managerType 2 and stuIds [A], only position 0 is checked and the label shows 1人.
                if (type.equals("全选")) {
                    stuIdLists.clear();
                    for (int i = 0; i < mCheckInPersonList.size(); i++) {
                        CheckInPerson checkInPerson = mCheckInPersonList.get(i);
                        if (checkInPerson != null && !TextUtils.isEmpty(checkInPerson.getId())) {
                            if(managerType == 1){
                                mSparseBooleanArray.put(i, true);
                                stuIdLists.add(checkInPerson.getId());
                            }else if(managerType==2 && stuIds.contains(checkInPerson.getId())){
                                mSparseBooleanArray.put(i, true);
                                stuIdLists.add(checkInPerson.getId());
                            }
                        }
                    }
                    roomsAdapter.notifyDataSetChanged();
                    if (stuIdLists.size() > 0) {
                        mSelectPersonCount.setText(stuIdLists.size() + "人");
                    } else {
                        mSelectPersonCount.setText("0人");
                    }
                    mSelectAllOrCancel.setText("取消全选");
                } else if (type.equals("取消全选")) {
                    stuIdLists.clear();
                    // Clearing the map unchecks every row, since getIfChecked treats a missing
                    // position as false.
                    mSparseBooleanArray.clear();
                    roomsAdapter.notifyDataSetChanged();
                    mSelectAllOrCancel.setText("全选");
                    mSelectPersonCount.setText("0人");
                }

            }

        } else if (v == mStuGrade) {
            // Request codes 1101, 1103 and 1104 bring back the chosen grade, faculty and major;
            // onActivityResult stores each as text plus tag.
            Intent intent = new Intent(RetreatRoomFloor.this, TaskSelectRoomGrade.class);
            intent.putExtra("title", "选年级");
            startActivityForResult(intent, 1101);
        } else if (v == mStuType) {
            // Passes the label and code arrays together with mStuType. The loaders later read
            // mStuType's tag as the studentType value.
            showSelectDialog(R.array.student_type, R.array.student_type_code, mStuType);
        } else if (v == mStuSchool) {
            Intent toSchool = new Intent(context, OrgSelectActivity.class);
            toSchool.putExtra("isFilter", true);//选择学院是否过滤学院
            toSchool.putExtra("collegeId", AppConstants.indexCollegeId);
            toSchool.putExtra("parentId", "");
            startActivityForResult(toSchool, 1103);
        } else if (v == mStuMajor) {
            Intent toMajor = new Intent(context, SelectMajorsActivity.class);
            // With multichoice false, the result comes back as a single Major in the major extra.
            toMajor.putExtra("multichoice", false);
            startActivityForResult(toMajor, 1104);
        } else if (v == mSearchBtn) {
            // Search reloads whichever mode is visible, using the current filter fields.
            if (mFloorShapeListLayout.getVisibility() == View.VISIBLE) {
                getFloorData(premisesId, floorRatesBean.getId());
            } else {
                getListFloorData(floorRatesBean.getId());
            }
        } else if (v == mClearBtn) {
            // Clearing the text is what drops a filter, because the loaders check the text before
            // sending the tag. The tags are reset as well so no old id remains.
            mStuGrade.setText("");
            mStuGrade.setTag("");
            mStuType.setText("");
            mStuType.setTag("");

            mStuSchool.setText("");
            mStuSchool.setTag("");
            mStuMajor.setText("");
            mStuMajor.setTag("");
            if (mFloorShapeListLayout.getVisibility() == View.VISIBLE) {
                getFloorData(premisesId, floorRatesBean.getId());
            } else {
                getListFloorData(floorRatesBean.getId());
            }
        }
    }

    /**
     * First request of the screen. getFloorData is called only from its success branch, so a
     * failure, a non-200 code or a missing network leaves the floor empty and managerType at 0.
     */
    private void getManagerUserIds(){
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams rp = HttpTools.getRequestParams();
            String url = Config.GET_USER_COLLEGE_ORG_MANAGER_ALL_USER_IDS;
            rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // userId here comes from TOKENINFO, while both floor loaders take it from USERINFO.
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            //发送请求
            http.send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();

                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        int code = jsonObj.optInt("code");
                        if (code == 200) {
                            JSONObject jsonObject = jsonObj.getJSONObject("body");
                            UserCollegeOrgUserIdVo userCollegeOrgUserIdVo = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), UserCollegeOrgUserIdVo.class);
                            managerType = userCollegeOrgUserIdVo.getManagerType();
                            List<String> Ids = userCollegeOrgUserIdVo.getStuIds();
                            // stuIds is cleared and refilled in place. A null or empty list from
                            // the server leaves it empty, so a type-2 manager then cannot select
                            // anyone.
                            stuIds.clear();
                            if(Ids!=null && Ids.size()>0){
                                stuIds.addAll(Ids);
                            }
                            // The progress indicator is stopped before getFloorData, which starts
                            // its own.
                            stopProcess();
                            getFloorData(premisesId, floorRatesBean.getId());
                        } else {
                            stopProcess();
                            showCustomToast(jsonObj.optInt("code") + " " + jsonObj.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed response only stops the progress indicator. The user sees no
                        // message, and no floor data is requested.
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
        } else {
            showCustomToast("网络未连接");
        }
    }



    /**
     * Loads the person list for one floor under the current filters, replacing mCheckInPersonList.
     * Both ids are checked before showProcess, so an early return leaves no progress indicator on
     * screen.
     */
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
        String url = Config.GET_FLOOR_RETREAT_ROOM_PERSON;
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("premisesId", premisesId);
        rp.addQueryStringParameter("floorId", floorId);
        if (!TextUtils.isEmpty(mStuGrade.getText())) {
            // The grade tag can be "0", which onActivityResult stores when 不限 is chosen.
            rp.addQueryStringParameter("gradeId", mStuGrade.getTag().toString());
        }
        if (!TextUtils.isEmpty(mStuType.getText())) {
            rp.addQueryStringParameter("studentType", mStuType.getTag().toString());
        }
        if (!TextUtils.isEmpty(mStuSchool.getText())) {
            rp.addQueryStringParameter("facultyId", mStuSchool.getTag().toString());
        }
        if (!TextUtils.isEmpty(mStuMajor.getText())) {
            rp.addQueryStringParameter("majorId", mStuMajor.getTag().toString());
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String s = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            String body = jsonObject.getString("body");
                            List<CheckInPerson> checkInPeople = JSONBuilder.getBuilder().jsonToObjects(body, CheckInPerson.class);
                            // The old selection is dropped together with the rows, because
                            // mSparseBooleanArray is keyed by position and would otherwise check
                            // the wrong people.
                            mCheckInPersonList.clear();
                            mSparseBooleanArray.clear();
                            stuIdLists.clear();
                            mSelectPersonCount.setText("0人");
                            mSelectAllOrCancel.setText("全选");

                            // An empty array just leaves the list empty, while a body that parses
                            // to null also shows a toast. The adapter is refreshed in both cases,
                            // so the old rows disappear.
                            if (checkInPeople!=null) {

                                if (checkInPeople.size() > 0) {
                                    mCheckInPersonList.addAll(checkInPeople);
                                }
                            }else{
                                showCustomToast("没有数据");
                            }
                            roomsAdapter.notifyDataSetChanged();

                        } else {
                            // A 200 response with no body changes nothing except stopping the
                            // progress indicator.
                            ToastUtil.showS(context, "数据格式错误");
                        }
                    } else {
                        ToastUtil.showS(context, jsonObject.optString("message"));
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
     * Holds the twelve views of one person row. ButterKnife fills them in the constructor, before
     * the adapter first binds the row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_checkbox)
        CheckBox mItemCheckbox;
        @Bind(R.id.item_icon)
        CircleImageView mItemIcon;
        @Bind(R.id.item_position)
        TextView mItemPosition;
        @Bind(R.id.item_name)
        TextView mItemName;
        @Bind(R.id.item_sex)
        TextView mItemSex;
        @Bind(R.id.item_student_no)
        TextView mItemStudentNo;
        @Bind(R.id.item_room_num)
        TextView mItemRoomNum;
        @Bind(R.id.item_premises)
        TextView mItemPremises;
        @Bind(R.id.item_student_yuanxi)
        TextView mItemStudentYuanxi;
        @Bind(R.id.item_grade_class)
        TextView mItemGradeClass;
        @Bind(R.id.item_student_major)
        TextView mItemStudentMajor;
        @Bind(R.id.item_student_jiguan)
        TextView mItemStudentJiguan;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 宿舍列表人员详情
     *
     */
    class RoomsAdapter extends RecyclerView.Adapter<ViewHolder> {


        /**
         * The row is inflated without being attached, because RecyclerView adds it to the parent
         * itself.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.retreat_room_floor_list_item, parent, false);
            return new ViewHolder(view);
        }


        /**
         * Fills one row from mCheckInPersonList at the same position. The index shown is 1-based,
         * so position 0 shows 1, and each text value passes through getNotNullString first.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final CheckInPerson bedItem = mCheckInPersonList.get(position);
            if (bedItem != null) {

                holder.mItemPosition.setText("" + (position + 1));
                Glide.with(RetreatRoomFloor.this).load(getNotNullString(bedItem.getImageUrl()))
                        .asBitmap().placeholder(R.drawable.no_user_icon).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mItemIcon);
                holder.mItemName.setText(getNotNullString(bedItem.getName()));

                // The sex code maps 0 to 男 and 1 to 女. Any other value, including null, sets empty
                // text so a recycled row doesn't keep the previous person's value.
                if("0".equals(bedItem.getSex())){
                    holder.mItemSex.setText("男");
                }else if("1".equals(bedItem.getSex())){
                    holder.mItemSex.setText("女");
                }else{
                    holder.mItemSex.setText("");
                }

                holder.mItemStudentNo.setText(getNotNullString(bedItem.getStudentNo()));
                holder.mItemRoomNum.setText(getNotNullString(bedItem.getRoomNum()));
                holder.mItemPremises.setText(getNotNullString(bedItem.getPremisesName()));
                holder.mItemStudentYuanxi.setText(getNotNullString(bedItem.getFacultyName()));
                holder.mItemGradeClass.setText(getNotNullString(bedItem.getGrade()));
                holder.mItemStudentMajor.setText(getNotNullString(bedItem.getProgram()));
                holder.mItemStudentJiguan.setText(getNotNullString(bedItem.getNativePlace()));
                // The checked state is restored from mSparseBooleanArray on each bind because rows
                // are recycled and would otherwise show another person's tick.
                holder.mItemCheckbox.setChecked(getIfChecked(position));
                // A new listener is set on each bind so it captures this row's position and
                // person.
                holder.mItemCheckbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = bedItem.getId();
                        // The CheckBox has already flipped by the time this runs, so isChecked is
                        // the new value. For a person the user may not act on, toggle flips it
                        // back and the map is left unchanged.
                        if(managerType == 1){
                            setChecked(position,holder.mItemCheckbox.isChecked());
                        }else if(managerType==2 && stuIds!=null && stuIds.contains(id)){
                            setChecked(position,holder.mItemCheckbox.isChecked());
                        }else{
                            holder.mItemCheckbox.toggle();
                            showCustomToast("抱歉，您暂时无权操作该人员");
                            return;
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mCheckInPersonList.size();
        }
    }

    /**
     * Loads the room diagram for one floor under the current filters. managerType and stuIds must
     * already be set, since they are passed to both adapters before the rooms.
     */
    private void getFloorData(String premisesId, String floorId) {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String url = Config.GET_FLOOR_RETREAT_ROOM;
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("premisesId", premisesId);
        rp.addQueryStringParameter("floorId", floorId);
        if (!TextUtils.isEmpty(mStuGrade.getText())) {
            rp.addQueryStringParameter("gradeId", mStuGrade.getTag().toString());
        }
        if (!TextUtils.isEmpty(mStuType.getText())) {
            rp.addQueryStringParameter("studentType", mStuType.getTag().toString());
        }
        if (!TextUtils.isEmpty(mStuSchool.getText())) {
            rp.addQueryStringParameter("facultyId", mStuSchool.getTag().toString());
        }
        if (!TextUtils.isEmpty(mStuMajor.getText())) {
            rp.addQueryStringParameter("majorId", mStuMajor.getTag().toString());
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String s = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(s);
                    // A response without code 200, or a body that parses to null, changes nothing
                    // and shows no message; the progress indicator is still stopped below.
                    if(jsonObject.has("code") && jsonObject.optInt("code")==200){
                        JSONObject result = jsonObject.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(result.toString(), HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null ) {
                            // The permissions reach the adapters before the lists are refilled and
                            // redrawn, so the redraw already uses them.
                            leftAdapter.setManagerType(managerType);
                            rightAdapter.setManagerType(managerType);
                            leftAdapter.setStuIds(stuIds);
                            rightAdapter.setStuIds(stuIds);
                            // Both sides are cleared first, so a reload replaces the previous
                            // rooms rather than adding to them.
                            leftRoomsBeanList.clear();
                            rightRoomsBeanList.clear();

                            leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                            rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());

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
     * Messages from ObserverManager are ignored; the method only satisfies ObserverListener.
     */
    @Override
    public void observerUpData(String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so ObserverManager no longer holds a reference to this activity once it is
        // destroyed.
        ObserverManager.getInstance().remove(this);
    }

    /**
     * A BaseAdapter over label/count rows, one HashMap per row, which keeps each row's holder in
     * the view's tag.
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
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A newly inflated view gets its RoomViewHolder stored as its tag; a recycled view
            // reuses the holder it already has.
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                convertView.setTag(new RoomViewHolder(convertView));
            }
            RoomViewHolder holder = (RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> item = getItem(position);
            if (item != null) {
                // Each entry overwrites the same two views, so a map with several entries shows
                // only the last one visited in HashMap order. A single entry such as Single=4
                // shows "Single:" and "4".
                for (Map.Entry<String, Integer> entry : item.entrySet()) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText(entry.getValue() + "");
                }
            }
            return convertView;
        }

        /**
         * Plain holder for the label and count views; ButterKnife binds both in the constructor.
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

    /**
     * Records one row's state immediately, then posts the recount to the main thread, so the ids
     * and the count label update after the current click returns. The recount walks every
     * position: with 3 people and positions 0 and 2 checked, stuIdLists gets those two ids and the
     * label shows 2人.
     */
    public void setChecked(int position, boolean checked) {
        mSparseBooleanArray.put(position, checked);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                stuIdLists.clear();
                for (int i = 0; i < mCheckInPersonList.size(); i++) {
                    CheckInPerson checkInPerson = mCheckInPersonList.get(i);
                    if (mSparseBooleanArray.get(i)) {
                        stuIdLists.add(checkInPerson.getId());
                    }
                }

                if (stuIdLists.size() > 0) {
                    mSelectPersonCount.setText(stuIdLists.size() + "人");
                } else {
                    mSelectPersonCount.setText("0人");
                }


            }
        });
    }

    /**
     * A position that was never set reads as false, which is how cleared or reloaded rows come
     * back unchecked.
     */
    public boolean getIfChecked(int position) {
        return mSparseBooleanArray.get(position, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grade picker answers with result code 1104, not RESULT_OK, and both extras must be
        // non-empty. 不限 is stored with tag "0"; any other grade uses its display text as the tag.
        if (requestCode == 1101 && resultCode == 1104) {
            String object = data.getStringExtra("selectObject");
            String keys = data.getStringExtra("selectKeys");
            if (!TextUtils.isEmpty(object) && !TextUtils.isEmpty(keys)) {
                mStuGrade.setText(object);
                if(object.equals("不限")){
                    mStuGrade.setTag("0");
                }else{
                    mStuGrade.setTag(object);
                }

            }
        } else if (requestCode == 1103) {
            // The organization name is shown, and the organization id becomes the tag sent as
            // facultyId; any other result code leaves the filter as it was.
            if (resultCode == Activity.RESULT_OK) {
                String orgId = data.getStringExtra("orgId");
                String orgName = data.getStringExtra("orgName");
                mStuSchool.setText(orgName);
                mStuSchool.setTag(orgId);
            }
        } else if (requestCode == 1104) {
            if (resultCode == Activity.RESULT_OK) {
                Major major = (Major) data.getSerializableExtra("major");
                // A null major leaves the filter unchanged; otherwise its id becomes the tag sent
                // as majorId.
                if (major != null) {
                    mStuMajor.setText(major.getName());
                    mStuMajor.setTag(major.getId());

                }
            }
        } else if (requestCode == 2001 && resultCode == 2002) {
            // When HandleBatchRetreatRoom answers 2002, this screen closes as well; any other
            // answer returns here, and onResume then clears the diagram selection.
            finish();
        }
    }

}

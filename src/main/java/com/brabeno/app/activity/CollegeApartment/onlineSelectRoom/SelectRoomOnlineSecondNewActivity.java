/*
 * Shows one floor's rooms in two side-by-side columns and lets the student pick a single free bed
 * before moving to the next step. onCreate reads the floor, task and any earlier choice from the
 * intent, builds the two room lists, and fetches the floor layout. The fetch fills
 * leftRoomsBeanList and rightRoomsBeanList in place, so both MyAdapter instances redraw. Each room
 * row creates a GridVeiwAdapter for its beds. Bed taps there change activity-wide selection fields
 * (selectType, selectGroupPosition, selectChildPosition, selectRoom, selectBed) and the layoutList
 * of highlighted cells through selectBed and removeBed. Confirming either locks the bed on the
 * server first (rooms with air conditioning) or opens SelectRoomRequestThing directly. The result
 * codes it returns then decide whether this screen reloads or finishes.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomImage;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoom;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoomStudent;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectRoomOnlineSecondNewActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.left_list)
    RecyclerView leftList;
    @Bind(R.id.right_list)
    RecyclerView rightList;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.floor_direction_layout)
    LinearLayout floorDirectionLayout;
    @Bind(R.id.data_layout)
    LinearLayout dataLayout;
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;

    /**
     * Earlier choice passed in by the caller. Its choiceRoom bedId marks a bed as selected in
     * setPointsData, in bed rendering and in the bed click toggle.
     */
    private ChoiceRoomStudent choiceRoomStudent;
    private CanChoiceFloorAndBedCount canChoiceFloor;
    /**
     * The adapters hold these two lists by reference. They are cleared and refilled in place,
     * never replaced, so notifyDataSetChanged shows the new rooms.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private MyAdapter leftAdapter;
    private MyAdapter rightAdapter;
    private String premisesId;
    /**
     * Given to the adapters as per-room maps. MyAdapter.getRoomPoints returns null while a list is
     * empty.
     */
    private List<SparseBooleanArray> leftSparseBooleanArrays = new ArrayList<>();
    private List<SparseBooleanArray> rightSparseBooleanArrays = new ArrayList<>();
    /**
     * Current selection as indices. -1 means none. selectType is 0 for the left column and 1 for
     * the right. The group index is the room's row and the child index is the bed's position
     * within that room.
     */
    private int selectGroupPosition = -1;
    private int selectChildPosition = -1;
    private int selectType = -1;
    /**
     * Set together by selectBed and cleared together by removeBed. The confirm button refuses to
     * continue while selectBed is null.
     */
    private Room selectRoom;
    private BedList selectBed;
    private String taskId = "";
    private Room oldSelectRoom;
    private BedList oldSelectBed;
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    /**
     * Bed cell holders that are or were highlighted. selectBed keeps only the newest one,
     * removeBed repaints them all as unselected, and each fetch clears the list before rows
     * rebind.
     */
    private List<GridVeiwAdapter.ViewHolder> layoutList = new ArrayList<>();
    private int ifOpenReserveGoods;
    private String areaPremisesName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_second_layout);
        ButterKnife.bind(this);
        choiceRoomStudent = (ChoiceRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        taskId = getIntent().getStringExtra("taskId");
        canChoiceFloor = (CanChoiceFloorAndBedCount) getIntent().getSerializableExtra("item");
        // Falls back to 1 when the caller did not pass the extra. The value is only forwarded to
        // the next screen.
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods",1);
        areaPremisesName = getIntent().getStringExtra("name");
        premisesId = getIntent().getStringExtra("premisesId");
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        // initViews must run before getCanChoiceRoom. The response callback calls
        // notifyDataSetChanged on leftAdapter and rightAdapter, which are created there.
        initViews();
        getCanChoiceRoom();
    }

    private void initViews() {
        layoutList.clear();
        // Stays hidden until a fetch returns at least one room on either side.
        dataLayout.setVisibility(View.GONE);
        leftList.setLayoutManager(new LinearLayoutManager(this));
        // The third argument is the column type that the adapter and its bed grids compare with
        // selectType: 0 for left, 1 for right.
        leftAdapter = new MyAdapter(leftRoomsBeanList, leftSparseBooleanArrays, 0);
        // Adds 8 px below every row and 8 px above the first row only.
        leftList.addItemDecoration(new SpacesItemDecoration(8));
        leftList.setAdapter(leftAdapter);

        rightList.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new MyAdapter(rightRoomsBeanList, rightSparseBooleanArrays, 1);
        rightList.addItemDecoration(new SpacesItemDecoration(8));
        rightList.setAdapter(rightAdapter);

        setSyncScrollListener();
    }

    //滚动同步
    private void setSyncScrollListener() {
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
        leftList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Scroll offset read at ACTION_DOWN. It is compared at ACTION_UP to tell a tap from a
            // drag.
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Touches seen while the list is idle are passed to onTouchEvent so the down and
                // up events are recorded. Returning false leaves the gesture to the RecyclerView's
                // own handling.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }


            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    // Forwarding starts only if the other list is idle. Otherwise a list that is
                    // being driven by the other would start driving it back.
                    if (rightList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        mLastY = rv.getScrollY();
                        rv.addOnScrollListener(mLayerOSL);
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    // No movement between down and up means a tap, so the forwarding listener is
                    // removed at once. After a real drag it stays attached until
                    // MyOnScrollListener sees the idle state, so flings are forwarded too.
                    if (rv.getScrollY() == mLastY) {
                        rv.removeOnScrollListener(mLayerOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        // Mirror of the left-list listener. It attaches mRoomOSL and checks that leftList is idle
        // before forwarding.
        rightList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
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
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (leftList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        mLastY = rv.getScrollY();
                        rv.addOnScrollListener(mRoomOSL);
                    }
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

    /**
     * Attached to leftList only for the length of a gesture. It repeats each delta on rightList;
     * for example, left scrolling by dy = 30 calls rightList.scrollBy(0, 30).
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            rightList.scrollBy(dx, dy);
        }
    };

    /**
     * Counterpart of mLayerOSL. It is attached to rightList and moves leftList by the same deltas.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            leftList.scrollBy(dx, dy);
        }
    };

    /**
     * Removes itself once its list goes back to idle, so forwarding lasts for a single drag or
     * fling. The next ACTION_DOWN attaches it again.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            if (selectBed == null) {
                showCustomToast("请选择一个床位");
                return;
            }
            // Rooms with air conditioning must lock the bed on the server before the next screen
            // opens. A non-zero air fee sends ifAirLock "1" and a zero fee sends "0". All other
            // rooms skip the lock.
            if (selectRoom != null && selectRoom.getIfAir() == 1) {//需要锁定床位
                if (selectRoom.getAirFee() != 0) {//金额不为0的空调房间
                    //展示走下一个页面
                    lockSaveSelcetBed("1");
                } else {//免费的空调房间锁定床位
                    lockSaveSelcetBed("0");
                }
            } else if (selectRoom != null && selectBed != null) {
                //展示走下一个页面
                Intent intent = new Intent(SelectRoomOnlineSecondNewActivity.this, SelectRoomRequestThing.class);
                intent.putExtra("ifOpenReserveGoods", ifOpenReserveGoods);
                intent.putExtra("areaPremisesName", areaPremisesName);
                intent.putExtra("canChoiceFloor", canChoiceFloor);
                intent.putExtra("selectRoom", selectRoom);
                intent.putExtra("selectBed", selectBed);
                intent.putExtra("oldSelectRoom", oldSelectRoom);
                intent.putExtra("oldSelectBed", oldSelectBed);
                intent.putExtra("premisesId",premisesId);
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                intent.putExtra("taskId", taskId);
                // Request code 1101 is the one onActivityResult checks for the 1102, 1103 and 1201
                // results.
                startActivityForResult(intent, 1101);
            }
        }
    }

    /**
     * POSTs choiceRoom as a UTF-8 JSON body, with user, token, college and task ids as query
     * parameters. On code 200 it either asks about dorm goods (when isselect is true) or reports
     * success, sets result 1102 and finishes. Any other code shows the server message or a generic
     * failure toast.
     */
    private void saveSelcetBed(ChoiceRoom choiceRoom, final boolean isselect) {
        showProcess();
        String url_ = Config.SAVE_CHOICE_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("taskId", taskId);
        params.setHeader("Content-Type", "application/json");
        try {
            // If the encoding step throws, the stack trace is printed and the request is still
            // sent without this body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoom),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url_, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonText = responseInfo.result.toString();
                    JSONObject jObj = new JSONObject(jsonText);
                    if (jObj.has("code") && jObj.optInt("code") == 200) {
                        if (isselect) {
                            // CustomDialog's buttons and the dialog are reached through the
                            // inherited okButton, cancelButton and dialog fields. That is why
                            // their listeners are set only after this call.
                            CustomDialog(context, "提示", "是否选择宿舍用品", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Choosing goods opens SelectRoomGoodsActivity with type 1 and
                                    // leaves this screen open without setting a result. Only the
                                    // cancel path finishes with 1102.
                                    startActivity(new Intent(SelectRoomOnlineSecondNewActivity.this, SelectRoomGoodsActivity.class).putExtra("type", 1).putExtra("taskId", taskId));
                                    dialog.dismiss();
                                }
                            });
                            //取消不选时
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    showCustomToast("操作成功");
                                    setResult(1102);
                                    finish();
                                }
                            });
                        } else {
                            showCustomToast("操作成功");
                            setResult(1102);
                            finish();
                        }
                    } else {
                        if (jObj.has("code") && jObj.has("message")) {
                            String errMsg = jObj.optString("message");
                            showCustomToast(errMsg);
                        } else {
                            showCustomToast("操作失败，稍后请重试");
                        }
                    }
                    // The progress indicator is stopped after every parsed response. A JSON parse
                    // failure stops it in the catch block instead.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作数据失败");
            }
        });
    }

    /**
     * PUTs the lock flag for the selected bed. selectBed cannot be null here because onClick
     * checks it first. Code 200 returns an order id in body, which is forwarded with the same
     * extras as the direct path. Code 20418 shows a dialog whose button reloads the rooms and sets
     * result 1201. Any other code shows "code : message" or a generic failure.
     */
    private void lockSaveSelcetBed(String ifAirLock) {
        showProcess();
        String url_ = Config.PUT_UPDATE_IF_AIR_LOCK;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("bedId", selectBed.getId());
        params.addQueryStringParameter("ifAirLock", ifAirLock);

        params.addQueryStringParameter("taskId", taskId);
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url_, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonText = responseInfo.result.toString();
                    JSONObject jObj = new JSONObject(jsonText);
                    if (jObj.has("code") && jObj.optInt("code") == 200) {
                        //展示走下一个页面
                        String orderId = jObj.getString("body");
                        Intent intent = new Intent(SelectRoomOnlineSecondNewActivity.this, SelectRoomRequestThing.class);
                        intent.putExtra("ifOpenReserveGoods", ifOpenReserveGoods);
                        intent.putExtra("areaPremisesName", areaPremisesName);
                        intent.putExtra("canChoiceFloor", canChoiceFloor);
                        intent.putExtra("selectRoom", selectRoom);
                        intent.putExtra("selectBed", selectBed);
                        intent.putExtra("oldSelectRoom", oldSelectRoom);
                        intent.putExtra("oldSelectBed", oldSelectBed);
                        intent.putExtra("premisesId",premisesId);
                        intent.putExtra("collegeId", AppConstants.indexCollegeId);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("taskId", taskId);
                        startActivityForResult(intent, 1101);
                    } else if (jObj.has("code") && jObj.optInt("code") == 20418) {
                        SimpleDialog(context, "提示", jObj.optString("message"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reloading refreshes the bed states from the server. Result 1201
                                // tells the calling screen that its data changed as well.
                                getCanChoiceRoom();
                                setResult(1201);
                            }
                        });
                    } else {
                        if (jObj.has("code") && jObj.has("message")) {
                            String errMsg = jObj.optInt("code") + " : " + jObj.optString("message");
                            showCustomToast(errMsg);
                        } else {
                            showCustomToast("操作失败，稍后请重试");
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
                showCustomToast("操作数据失败");
            }
        });
    }

    //清除选中的床位
    private void removeBed(int type, BedList bedlist, int gPosition, int position) {
        selectBed = null;
        selectRoom = null;
        selectGroupPosition = -1;
        selectChildPosition = -1;
        selectType = -1;
        // With no tracked cells there is nothing to repaint. The selection fields have already
        // been reset above.
        if (layoutList.size() > 0) {
            for (int i = 0; i < layoutList.size(); i++) {
                GridVeiwAdapter.ViewHolder holder = layoutList.get(i);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_no_select_bed);
            }
        }
    }

    //设置选中的床位
    private void selectBed(int type, BedList bedlist, int gPosition, int position) {
        selectBed = bedlist;
        if (type == 0) {
            selectRoom = leftRoomsBeanList.get(gPosition);
            selectGroupPosition = gPosition;
            selectChildPosition = position;
            selectType = type;
        } else if (type == 1) {
            selectRoom = rightRoomsBeanList.get(gPosition);
            selectGroupPosition = gPosition;
            selectChildPosition = position;
            selectType = type;
        }

        // The bed click handler has just appended its cell, so the last entry is the new
        // selection. It gets the selected background, all earlier cells are repainted as
        // unselected, and the list is cut down to that one cell. Example: [A, B, C] becomes A and
        // B unselected, C selected, list [C].
        if (layoutList.size() > 0) {
            List<GridVeiwAdapter.ViewHolder> temp = new ArrayList<>();
            for (int i = 0; i < layoutList.size(); i++) {
                GridVeiwAdapter.ViewHolder holder = layoutList.get(i);
                if (i == layoutList.size() - 1) {
                    holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_select);
                    temp.add(holder);
                    // The list is emptied during the last iteration. Afterwards its size is 1, so
                    // with i already at the old last index the loop ends. For three entries i
                    // becomes 3, and 3 < 1 is false.
                    layoutList.clear();
                    layoutList.addAll(temp);
                } else {
                    holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_no_select_bed);
                }
            }
        }
    }

    /**
     * Finds the bed whose id equals the student's earlier bedId and stores its column, room and
     * bed indices. Only dorm rooms (spaceType 1) of normal type 1 are scanned. The right column is
     * scanned after the left, so a match on the right overrides one on the left.
     */
    private void setPointsData() {
        //左边
        if (leftRoomsBeanList.size() > 0) {
            for (int groupPosition = 0; groupPosition < leftRoomsBeanList.size(); groupPosition++) {
                Room room = leftRoomsBeanList.get(groupPosition);
                if (room.getSpaceType() == 1) {//是宿舍
                    if (room.getType() == 1) {//是正常的房间
                        List<BedList> bedListBeen = room.getBedList();
                        if (bedListBeen != null && bedListBeen.size() > 0) {
                            for (int childPosition = 0; childPosition < bedListBeen.size(); childPosition++) {
                                BedList bedList = bedListBeen.get(childPosition);
                                if (bedList != null && choiceRoomStudent != null && choiceRoomStudent.getChoiceRoom() != null
                                        && !TextUtils.isEmpty(choiceRoomStudent.getChoiceRoom().getBedId()) && choiceRoomStudent.getChoiceRoom().getBedId().equals(bedList.getId())) {
                                    selectGroupPosition = groupPosition;
                                    selectChildPosition = childPosition;
                                    selectType = 0;
                                }
                            }
                        }
                    }
                }
            }
        }
        //右边
        if (rightRoomsBeanList.size() > 0) {
            for (int groupPosition = 0; groupPosition < rightRoomsBeanList.size(); groupPosition++) {
                Room room = rightRoomsBeanList.get(groupPosition);
                if (room.getSpaceType() == 1) {//是宿舍
                    if (room.getType() == 1) {//是正常的房间
                        List<BedList> bedListBeen = room.getBedList();
                        if (bedListBeen != null && bedListBeen.size() > 0) {
                            for (int childPosition = 0; childPosition < bedListBeen.size(); childPosition++) {
                                BedList bedList = bedListBeen.get(childPosition);
                                if (bedList != null && choiceRoomStudent != null && choiceRoomStudent.getChoiceRoom() != null
                                        && !TextUtils.isEmpty(choiceRoomStudent.getChoiceRoom().getBedId()) && choiceRoomStudent.getChoiceRoom().getBedId().equals(bedList.getId())) {
                                    selectGroupPosition = groupPosition;
                                    selectChildPosition = childPosition;
                                    selectType = 1;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The bed grids read the selection fields while rendering, so both columns are refreshed
        // after the fields change.
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }


    /**
     * GETs the floor layout, adding floorId and orgId only when canChoiceFloor is present. On code
     * 200 with a body, it parses the body into HouseManageFloorDetialBean, shows the floor
     * direction text, and rebuilds both room lists. Every failure branch stops the progress
     * indicator immediately and shows a toast.
     */
    private void getCanChoiceRoom() {
        showProcess();
        String url = Config.GET_CAN_CHOICE_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (canChoiceFloor != null) {
            params.addQueryStringParameter("floorId", canChoiceFloor.getFloorId());
            params.addQueryStringParameter("orgId", canChoiceFloor.getOrgId());
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonText = responseInfo.result.toString();
                    JSONObject jObj = new JSONObject(jsonText);
                    if (jObj.has("code") && jObj.optInt("code") == 200) {
                        if (jObj.has("body")) {
                            JSONObject jsonObject = jObj.getJSONObject("body");
                            houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), HouseManageFloorDetialBean.class);
                            if (houseManageFloorDetialBean != null) {
                                //设置朝向
                                if (!TextUtils.isEmpty(houseManageFloorDetialBean.getFloorPosition())) {
                                    middleDirection.setText(houseManageFloorDetialBean.getFloorPosition());
                                } else {
                                    middleDirection.setText("");
                                }
                                //左边数据
                                layoutList.clear();
                                leftRoomsBeanList.clear();
                                if (houseManageFloorDetialBean.getLeftRooms() != null && houseManageFloorDetialBean.getLeftRooms().size() > 0) {
                                    leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                    // Either column having rooms is enough to show the content.
                                    // When both sides are empty the layout keeps its current
                                    // visibility.
                                    dataLayout.setVisibility(View.VISIBLE);
                                }
                                leftAdapter.notifyDataSetChanged();
                                //右边数据
                                rightRoomsBeanList.clear();
                                if (houseManageFloorDetialBean.getRightRooms() != null && houseManageFloorDetialBean.getRightRooms().size() > 0) {
                                    rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                    dataLayout.setVisibility(View.VISIBLE);
                                }
                                rightAdapter.notifyDataSetChanged();
                                // On success the progress indicator is not stopped here. It is
                                // stopped 500 ms later by message 100 through mHandler.
                                mHandler.sendEmptyMessageDelayed(100, 500);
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
                        if (jObj.has("code") && jObj.has("message")) {
                            String errMsg = jObj.optInt("code") + " : " + jObj.optString("message");
                            showCustomToast(errMsg);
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

    /**
     * Only message 100 is handled. It stops the progress indicator, and any other what value is
     * ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    stopProcess();
                    break;
            }
        }
    };

    /**
     * One row per room in one column. type (0 left, 1 right) sets which side the direction marker
     * sits on and which background the bed area uses, and it is passed to each row's bed grid.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        List<Room> list;
        private int type;
        List<SparseBooleanArray> sparseBooleanArrayList;

        /**
         * Returns null when the list is null or empty. Otherwise it returns the entry at
         * groupPosition, so the index must be within the list's size.
         */
        public SparseBooleanArray getRoomPoints(int groupPosition) {
            if (sparseBooleanArrayList != null && sparseBooleanArrayList.size() > 0) {
                return sparseBooleanArrayList.get(groupPosition);
            } else {
                return null;
            }
        }

        /**
         * Replaces the reference and redraws all rows.
         */
        public void setSparseBooleanArrayList(List<SparseBooleanArray> sparseBooleanArrayList) {
            this.sparseBooleanArrayList = sparseBooleanArrayList;
            notifyDataSetChanged();
        }

        public MyAdapter(List<Room> list, List<SparseBooleanArray> sparseBooleanArrayList, int type) {
            this.sparseBooleanArrayList = sparseBooleanArrayList;
            this.list = list;
            this.type = type;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_room_second_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Rows are marked not recyclable, so each bind works on its own holder and builds a
            // fresh GridVeiwAdapter for its beds.
            holder.setIsRecyclable(false);
            final Room roomsBean = list.get(position);
            if (roomsBean != null) {
                // The empty listener makes the row consume clicks without doing anything. Bed
                // cells and the photo icon handle their own taps.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                //设置view宽高
                MeasureView.domeasureView(holder.itemView, roomsBean.getRatio());

                //设置宿舍号显示
                if (!TextUtils.isEmpty(roomsBean.getRoomNum())) {
                    holder.room_num.setText(roomsBean.getRoomNum());
                }
                //判断房间的空间类型
                if (roomsBean.getSpaceType() == 1) {//是宿舍
                    holder.room_title_layout.setVisibility(View.VISIBLE);
                    holder.direction_tip.setVisibility(View.VISIBLE);
                    holder.bed_list_layout.setVisibility(View.VISIBLE);
                    holder.other_type_layout.setVisibility(View.GONE);
                    // In the left column the marker is aligned to the parent's right edge. In the
                    // right column it is aligned to the left edge. Both are vertically centered.
                    if (type == 0) {
                        holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                        RelativeLayout.LayoutParams centre = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        centre.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        centre.addRule(RelativeLayout.CENTER_VERTICAL);
                        holder.direction_tip.setLayoutParams(centre);
                        holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);
                    } else if (type == 1) {
                        RelativeLayout.LayoutParams centre = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        centre.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        centre.addRule(RelativeLayout.CENTER_VERTICAL);
                        holder.direction_tip.setLayoutParams(centre);
                        holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                        holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
                    }
                    //设置空调
                    if (roomsBean.getIfAir() == 0) {
                        holder.room_kongtiao.setVisibility(View.GONE);
                    } else if (roomsBean.getIfAir() == 1) {
                        holder.room_kongtiao.setVisibility(View.VISIBLE);
                    }
                    //判断房间类型
                    holder.can_not_select_layout.setVisibility(View.GONE);
                    if (roomsBean.getType() == 1) {//宿舍
                        holder.bed_gridview.setVisibility(View.VISIBLE);
                        holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                        //判断床位的对应关系
                        final List<BedList> bedListBeen = roomsBean.getBedList();
                        if (bedListBeen != null && bedListBeen.size() > 0) {
                            // The row holder is passed in so the bed grid can size its cells from
                            // the row's measured height. position and type let each bed cell
                            // compare itself with the current selection.
                            GridVeiwAdapter adapter = new GridVeiwAdapter(SelectRoomOnlineSecondNewActivity.this, bedListBeen, holder, roomsBean.getRatio(), null, position, type, roomsBean);
                            holder.bed_gridview.setAdapter(adapter);
                        } else {//如果没有床位信息
                            holder.direction_tip.setVisibility(View.GONE);
                            holder.bed_list_layout.setVisibility(View.GONE);
                            holder.bed_gridview.setVisibility(View.GONE);
                            holder.can_not_select_layout.setVisibility(View.GONE);
                            holder.other_type_layout.setVisibility(View.VISIBLE);
                            holder.other_type_text.setText("空房");
                            holder.other_type_img.setImageResource(R.drawable.house_manage_floor_item_kongfang);
                        }
                        //设置房间面积
                        holder.room_area.setVisibility(View.VISIBLE);
                        // The area number is shown with a square-metre suffix, for example 20.5
                        // becomes "20.5㎡".
                        holder.room_area.setText(roomsBean.getArea() + "㎡");
                    } else {//可用资源房间
                        holder.direction_tip.setVisibility(View.GONE);
                        holder.bed_list_layout.setVisibility(View.GONE);
                        //设置房间面积
                        holder.room_area.setVisibility(View.VISIBLE);
                        holder.room_area.setText(roomsBean.getArea() + "㎡");
                        holder.bed_gridview.setVisibility(View.GONE);
                        holder.can_not_select_layout.setVisibility(View.VISIBLE);
                        holder.can_not_select.setText("不可选择");
                        holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);//直接设置背景图片
                    }
                } else {//非床铺类型，显示其他类型的信息
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.bed_list_layout.setVisibility(View.GONE);
                    //房间号
                    holder.room_title_layout.setVisibility(View.GONE);
                    holder.bed_gridview.setVisibility(View.GONE);
                    holder.other_type_layout.setVisibility(View.VISIBLE);
                    holder.can_not_select_layout.setVisibility(View.GONE);
                    holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);//直接设置背景图片
                    //不是床铺，显示其他类型的信息
                    if (!TextUtils.isEmpty(roomsBean.getSpaceTypeName())) {
                        holder.other_type_text.setText(roomsBean.getSpaceTypeName());
                    }
                    DisplayImg.displayImage(roomsBean.getSpaceIcon(), holder.other_type_img);
                }
                MeasureView.domeasureView(holder.itemView, roomsBean.getRatio());
                //查看宿舍照片
                holder.room_tuju.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ImageContainer> images = new ArrayList<ImageContainer>();
                        List<RoomImage> roomImagesList = roomsBean.getRoomImageList();
                        List<RoomImage> roomPublicImageList = roomsBean.getRoomPublicImageList();
                        List<RoomImage> listAll = new ArrayList<>();
                        if (roomImagesList != null && roomImagesList.size() > 0) {
                            listAll.addAll(roomImagesList);
                        }
                        if (roomPublicImageList != null && roomPublicImageList.size() > 0) {
                            listAll.addAll(roomPublicImageList);
                        }
                        if (listAll.size() > 0) {
                            for (RoomImage roomImage : listAll) {
                                List<RoomImage.ImageBean> imageList = roomImage.getImage();
                                if (imageList != null && imageList.size() > 0) {
                                    for (RoomImage.ImageBean imageBean : imageList) {
                                        ImageContainer image = new ImageContainer();
                                        RoomImage.ImageBean.SmallBean smallBean = imageBean.getSmall();
                                        RoomImage.ImageBean.SmallBean large = imageBean.getLarge();
                                        ImageDetail small = new ImageDetail();
                                        ImageDetail largeImage = new ImageDetail();
                                        if (large != null) {
                                            if (!TextUtils.isEmpty(large.getUrl())) {
                                                largeImage.setUrl(large.getUrl());
                                            }
                                            if (!TextUtils.isEmpty(large.getCreateTime())) {
                                                largeImage.setCreateTime(large.getCreateTime());
                                            }
                                            largeImage.setId(large.getId());
                                            if (!TextUtils.isEmpty(large.getDescription())) {
                                                largeImage.setDescription(large.getDescription());
                                            }
                                            largeImage.setHeight(large.getHeight() + "");
                                            if (!TextUtils.isEmpty(large.getUserId())) {
                                                largeImage.setUserId(large.getUserId());
                                            }
                                            largeImage.setWidth(large.getWidth() + "");
                                            largeImage.setType(large.getType());
                                            image.setLarge(largeImage);
                                        }
                                        if (smallBean != null) {
                                            if (!TextUtils.isEmpty(smallBean.getUrl())) {
                                                small.setUrl(smallBean.getUrl());
                                            }
                                            if (!TextUtils.isEmpty(smallBean.getCreateTime())) {
                                                small.setCreateTime(smallBean.getCreateTime());
                                            }
                                            small.setId(smallBean.getId());
                                            if (!TextUtils.isEmpty(smallBean.getDescription())) {
                                                small.setDescription(smallBean.getDescription());
                                            }
                                            small.setHeight(smallBean.getHeight() + "");
                                            if (!TextUtils.isEmpty(smallBean.getUserId())) {
                                                small.setUserId(smallBean.getUserId());
                                            }
                                            small.setWidth(smallBean.getWidth() + "");
                                            small.setType(smallBean.getType());
                                            image.setSmall(small);
                                        }
                                        images.add(image);
                                    }
                                }
                            }
                        }
                        // With at least one image the gallery opens in mode 2. With none, a toast
                        // reports that the room has no photos.
                        if (images.size() > 0) {
                            Intent intent = new Intent(context, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("images", (Serializable) images);
                            startActivity(intent);
                        } else {
                            showCustomToast("房间暂无图片");
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Looks up each row's views once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout drag_item_layout;
        RelativeLayout room_title_layout;
        ImageView direction_tip;
        TextView room_num;
        TextView room_area;
        ImageView room_tuju;
        ImageView room_kongtiao;
        WrapScrollViewGridView bed_gridview;
        LinearLayout other_type_layout;
        ImageView other_type_img;
        TextView other_type_text;
        LinearLayout can_not_select_layout;
        TextView can_not_select;
        RelativeLayout bed_list_layout;
        /**
         * Holds the same root view that was passed to the constructor. GridVeiwAdapter reads its
         * measured height to size bed cells.
         */
        View itemView;

        public ViewHolder(View v) {
            super(v);
            itemView = v;
            drag_item_layout = (RelativeLayout) v.findViewById(R.id.drag_item_layout);
            room_title_layout = (RelativeLayout) v.findViewById(R.id.room_title_layout);
            room_num = (TextView) v.findViewById(R.id.room_num);
            room_area = (TextView) v.findViewById(R.id.room_area);
            room_tuju = (ImageView) v.findViewById(R.id.room_tuju);
            room_kongtiao = (ImageView) v.findViewById(R.id.room_kongtiao);
            bed_gridview = (WrapScrollViewGridView) v.findViewById(R.id.bed_gridview);
            other_type_layout = (LinearLayout) v.findViewById(R.id.other_type_layout);
            other_type_img = (ImageView) v.findViewById(R.id.other_type_img);
            other_type_text = (TextView) v.findViewById(R.id.other_type_text);
            can_not_select_layout = (LinearLayout) v.findViewById(R.id.can_not_select_layout);
            can_not_select = (TextView) v.findViewById(R.id.can_not_select);
            bed_list_layout = (RelativeLayout) v.findViewById(R.id.bed_list_layout);
            direction_tip = (ImageView) v.findViewById(R.id.direction_tip);
        }
    }

    /**
     * Bed cells for one room row. gPosition and type identify the row and column, so each cell can
     * be compared with selectGroupPosition and selectType. Taps then go to the activity's
     * selectBed and removeBed.
     */
    class GridVeiwAdapter extends BaseAdapter {
        private Context context;
        private List<BedList> bedListBeen;
        private SelectRoomOnlineSecondNewActivity.ViewHolder myViewHolder;
        private double Ratio = 1.0;

        public GridVeiwAdapter(Context context, List<BedList> bedListBeen, SelectRoomOnlineSecondNewActivity.ViewHolder myViewHolder, double Ratio, SparseBooleanArray sparseBooleanArray, int gPosition, int type, Room room) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.myViewHolder = myViewHolder;
            this.gPosition = gPosition;
            this.type = type;
            this.room = room;
            // A ratio of 0 keeps the default of 1.0.
            if (Ratio != 0) {
                this.Ratio = Ratio;
            }
        }

        @Override
        public int getCount() {
            // A null bed list counts as no cells.
            return bedListBeen != null ? bedListBeen.size() : 0;
        }

        @Override
        public BedList getItem(int position) {
            return bedListBeen != null && bedListBeen.size() > 0 ? bedListBeen.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private int gPosition;
        private int type;
        private Room room;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_room_online_gridview_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            // Looked up freshly for each position. A recycled convertView only reuses its holder.
            BedList bedListBeen = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            //计算 item的高度
            int itemHeight = myViewHolder.itemView.getMeasuredHeight() - DisplayUtil.dip2px(context, 59);
            int itemLayoutHeight = itemHeight / (int) Math.ceil(getCount() / 2.0) - DisplayUtil.dip2px(context, 1);
            holder.check_box.setVisibility(View.GONE);
            if (bedListBeen != null) {
                OrganStudentBean myBean = null;
                if (bedListBeen.getBedStudent() != null && bedListBeen.getBedStudent().getOrganStudentBean() != null) {
                    myBean = bedListBeen.getBedStudent().getOrganStudentBean();
                }

                //设置床位
                if (!TextUtils.isEmpty(bedListBeen.getBedNum())) {
                    holder.tips.setText(bedListBeen.getBedNum());
                }
                //设置床位上下铺
                String UpAndDown = "";
                // Codes 1 to 4 each map to the bunk label below. Any other code leaves the label
                // empty.
                if (bedListBeen.getUpAndDown() == 1) {
                    UpAndDown = "上铺";
                } else if (bedListBeen.getUpAndDown() == 2) {
                    UpAndDown = "下铺";
                } else if (bedListBeen.getUpAndDown() == 3) {
                    UpAndDown = "单床";
                } else if (bedListBeen.getUpAndDown() == 4) {
                    UpAndDown = "组合床";
                }
                //设置床位方向
                String Position = "";
                // Code 1 adds nothing. Codes 2 and 3 add a leading space so the combined label
                // reads bunk then position.
                if (bedListBeen.getPosition() == 1) {
                    Position = "";
                } else if (bedListBeen.getPosition() == 2) {
                    Position = " 靠窗";
                } else if (bedListBeen.getPosition() == 3) {
                    Position = " 靠门";
                }
                //显示上下铺和靠窗
                if (!TextUtils.isEmpty(UpAndDown + Position)) {
                    holder.floor_item_gridview_tv.setText(UpAndDown + Position);
                } else {
                    holder.floor_item_gridview_tv.setVisibility(View.GONE);
                }
                //判断是否有权限
                if (bedListBeen.getIfHasAuthority() == 0) {//无权限
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    holder.floorItemGridviewImg.setImageResource(R.drawable.select_room_online_no_auth_look);
                    holder.floor_item_gridview_tv.setBackgroundColor(Color.GRAY);
                    //设置高度
                    MeasureView.measureView(holder.floor_gv_layout, itemLayoutHeight);
                } else if (bedListBeen.getIfHasAuthority() == 1) {//有权限
                    // A bed with a student assigned, or with choiceStatus 2, is shown as taken:
                    // grey label, marker icon and the taken background.
                    if (myBean != null || bedListBeen.getChoiceStatus() == 2) {
                        holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                        holder.floorItemGridviewImg.setImageResource(R.drawable.manage_config_manager_type);
                        MeasureView.measureView(holder.floor_gv_layout, itemLayoutHeight);
                        holder.floor_item_gridview_tv.setBackgroundColor(Color.GRAY);
                        holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                    } else {
                        holder.floorItemGridviewImg.setVisibility(View.GONE);
                        MeasureView.measureView(holder.floor_gv_layout, itemLayoutHeight);
                        holder.floor_item_gridview_tv.setBackgroundColor(Color.rgb(138, 188, 244));
                        // A free bed is highlighted if it matches the in-memory selection or the
                        // student's earlier bedId. The selection indices are then re-synced to
                        // this cell, and its holder is added to layoutList so later taps can
                        // repaint it.
                        if ((selectType == type && selectGroupPosition == gPosition && selectChildPosition == position) ||
                                (choiceRoomStudent != null && choiceRoomStudent.getChoiceRoom() != null && !TextUtils.isEmpty(choiceRoomStudent.getChoiceRoom().getBedId()) && choiceRoomStudent.getChoiceRoom().getBedId().equals(bedListBeen.getId()))) {
                            holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_select);
                            selectGroupPosition = gPosition;
                            selectChildPosition = position;
                            selectType = type;
                            layoutList.add(holder);
                        } else {
                            holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_no_select_bed);
                        }
                    }
                    convertView.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void singleClick(View v) {
                            // Status 1 with a student, and status 2, both open the detail screen
                            // instead of selecting. Only status 2 passes choiceStatus along.
                            if (bedListBeen.getChoiceStatus() == 1 && bedListBeen.getBedStudent() != null) {
                                //查看用户信息
                                Intent intent = new Intent(context, SelectRoomSimpleDetialActivity.class);
                                intent.putExtra("item", bedListBeen);
                                context.startActivity(intent);
                            } else if (bedListBeen.getChoiceStatus() == 2) {
                                //简单信息
                                Intent intent = new Intent(context, SelectRoomSimpleDetialActivity.class);
                                intent.putExtra("choiceStatus", bedListBeen.getChoiceStatus());
                                intent.putExtra("item", bedListBeen);
                                context.startActivity(intent);
                            } else {
                                // The cell is added before toggling, so selectBed finds it as the
                                // last entry and highlights it.
                                layoutList.add(holder);
                                // Because && binds tighter than ||, the bed is cleared when either
                                // it matches every in-memory selection field, or its id equals the
                                // student's earlier bedId. Tapping the selected bed again
                                // therefore clears the selection, and any other free bed becomes
                                // the new selection.
                                if ((selectType == type && gPosition == selectGroupPosition && selectChildPosition == position && selectRoom != null && selectRoom.getId().equals(room.getId())) && (selectBed != null && selectBed.getId().equals(bedListBeen.getId())) ||
                                        (choiceRoomStudent != null && choiceRoomStudent.getChoiceRoom() != null && !TextUtils.isEmpty(choiceRoomStudent.getChoiceRoom().getBedId()) && choiceRoomStudent.getChoiceRoom().getBedId().equals(bedListBeen.getId()))) {
                                    removeBed(type, bedListBeen, gPosition, position);
                                } else {
                                    if (bedListBeen.getChoiceStatus() != 2) {
                                        selectBed(type, bedListBeen, gPosition, position);
                                    } else {
                                        showCustomToast("无授权或者房间已经被选走了");
                                        removeBed(type, bedListBeen, gPosition, position);
                                    }
                                }
                            }
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Looked up once per inflated cell and stored as the cell's tag.
         */
        class ViewHolder {

            public View view;
            public TextView floor_item_tv_invisible;
            public ImageView floorItemGridviewImg;
            public TextView floor_item_gridview_tv;
            public CheckBox check_box;
            public TextView tips;
            public RelativeLayout floor_gv_layout;

            ViewHolder(View view) {
                this.view = view;
                floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
                tips = (TextView) view.findViewById(R.id.tips);
                check_box = (CheckBox) view.findViewById(R.id.check_box);
                floor_item_tv_invisible = (TextView) view.findViewById(R.id.floor_item_tv_invisible);
            }

        }

    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        /**
         * space is in pixels, with no density conversion applied.
         */
        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // With space 8, each item has 8 px below it and only the first also has 8 px above it.
            outRect.bottom = space;
            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == 1102) {
            setResult(1102);
            finish();
        } else if (requestCode == 1101 && resultCode == 1103) {
            getCanChoiceRoom();
        } else if (requestCode == 1101 && resultCode == 1201) {
            getCanChoiceRoom();
            setResult(1201);
        }
    }
}

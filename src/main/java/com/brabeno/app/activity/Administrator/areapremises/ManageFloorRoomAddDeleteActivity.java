/*
 * Lets an administrator view one floor's rooms in two side-by-side lists (left and right of the
 * floor), delete single rooms, open an add-room screen for either side and save the combined room
 * order. onCreate reads the premises, floor and premises object from the launching intent, then
 * sets up the title bar and both lists. Every onResume refetches the floor detail, so the lists
 * refresh after returning from the add screen. Deletes patch the local list in place, while saving
 * sends left rooms followed by right rooms and closes the screen on success. Two touch listeners
 * mirror one list's scrolling onto the other so rows stay aligned.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomAddActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FloorAddDeteleRecycleViewAdapter;
import com.brabeno.app.adapter.HeaderAndFooterWrapper;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room lists are shown through HeaderAndFooterWrapper adapters that append an add-room footer, and
 * all network calls go through HttpTools with the user and token ids from AppConstants.
 */
public class ManageFloorRoomAddDeleteActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;
    @Bind(R.id.manage_floor_count)
    TextView manageFloorCount;
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(R.id.floor_shape_list_layout)
    LinearLayout floorShapeListLayout;
    @Bind(R.id.middle_direction)
    TextView middleDirection;

    /**
     * Taken from the launching intent and sent on every fetch. An empty premisesId or floorId
     * makes getFloorData show a toast instead of requesting.
     */
    private String premisesId, floorId;
    /**
     * These two list objects are handed to the adapters in initViews, so later updates must mutate
     * them in place rather than replace them.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private FloorAddDeteleRecycleViewAdapter leftAdapter, rirhtAdapter;
    private Premises item;
    /**
     * Footer rows inflated from the same layout; clicking one opens the add-room screen for that
     * side.
     */
    private View leftVeiw, rightView;
    /**
     * Data changes are notified on these wrappers, not on the inner adapters, so the footer
     * position is recalculated as well.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft, headerAndFooterWrapperRight;
    private HouseManageFloorDetialBean houseManageFloorDetialBean;

    /**
     * The order matters: initData must run before initTitle, which reads item, and
     * ButterKnife.bind must precede both view setups.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_floor_room_layout);
        ButterKnife.bind(this);
        initData();
        initTitle();
        initViews();
    }

    /**
     * Runs on first show and on every return, so rooms added in HouseManageRoomAddActivity appear
     * without extra wiring.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getFloorData(premisesId, floorId);
    }

    private void initData() {
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        item = (Premises) getIntent().getSerializableExtra("item");
    }


    /**
     * Both sides are built the same way, with only the direction passed to the adapter, the list
     * backing it and the footer's extra differing: 0 for left, 1 for right.
     */
    private void initViews() {
        leftVeiw = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        rightView = LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout, null);
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new FloorAddDeteleRecycleViewAdapter(this, leftRoomsBeanList, 0, new FloorAddDeteleRecycleViewAdapter.OnFloorRoomClick() {
            @Override
            public void onclick(int pos, String roomid, int direction) {
                // Only a callback direction of 0 leads to a delete. The bounds check skips a
                // position that no longer exists in the list, such as one reported for the footer
                // row.
                if (direction == 0) {
                    if (!TextUtils.isEmpty(roomid) && pos < leftRoomsBeanList.size()) {
                        deleteRoom(pos, roomid, 0);
                    }
                }
            }
        });
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper<>(leftAdapter);
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        floorLeftListview.setAdapter(headerAndFooterWrapperLeft);

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rirhtAdapter = new FloorAddDeteleRecycleViewAdapter(this, rightRoomsBeanList, 1, new FloorAddDeteleRecycleViewAdapter.OnFloorRoomClick() {
            @Override
            public void onclick(int pos, String roomid, int direction) {
                if (direction == 0) {
                    if (!TextUtils.isEmpty(roomid) && pos < rightRoomsBeanList.size()) {
                        deleteRoom(pos, roomid, 1);
                    }
                }
            }
        });
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper<>(rirhtAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        floorRightListview.setAdapter(headerAndFooterWrapperRight);

        // Launches the add screen with direction 0 plus the current premises and floor ids; the
        // resulting room appears after onResume refetches.
        leftVeiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap within the double-click window is ignored, so a quick double tap
                // opens only one add screen.
                if (UIUtil.isFastDoubleClick()) {

                } else {
                    startActivity(new Intent(ManageFloorRoomAddDeleteActivity.this, HouseManageRoomAddActivity.class).putExtra("direction", 0).putExtra("premisesId", premisesId).putExtra("floorId", floorId));
                }
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UIUtil.isFastDoubleClick()) {

                } else {
                    startActivity(new Intent(ManageFloorRoomAddDeleteActivity.this, HouseManageRoomAddActivity.class).putExtra("direction", 1).putExtra("premisesId", premisesId).putExtra("floorId", floorId));

                }
            }
        });
        setSyncScrollListener();
    }

    /**
     * Scroll mirroring works per gesture. A touch-down on one list, while the other list is idle,
     * attaches a listener that copies its scroll deltas to the other list. That listener removes
     * itself when scrolling settles or, for a tap that did not move, on touch-up.
     */
    private void setSyncScrollListener() {
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // onTouchEvent is only called for gestures this listener intercepts. Forwarding
                // here while idle lets it see ACTION_DOWN, and returning false keeps the items
                // receiving their own touches.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // Requiring the other list to be idle stops a touch during a mirrored fling from
                // attaching a second, opposing listener.
                if (e.getAction() == MotionEvent.ACTION_DOWN && floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    // When the position is unchanged since touch-down, no scroll state change will
                    // come to detach the listener, so it is removed here.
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
     * Detaches itself once its list returns to idle, so mirroring ends with the gesture or fling
     * that started it.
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
     * Copies the left list's movement to the right list. Only mRoomOSL scrolls the left list, and
     * it is attached only by a touch on the right list, so a mirrored scroll does not bounce back.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };

    /**
     * The floor position from the intent's Premises fills the middle label, or blanks it when
     * empty. The right text acts as the save button.
     */
    private void initTitle() {
        titleTxt.setText("楼层查看");
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        rightText.setText("保存");
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getFloorPosition())) {
            middleDirection.setText(item.getFloorPosition());
        } else {
            middleDirection.setText("");
        }
    }

    /**
     * The double-click guard applies before the superclass handling too. The back button closes
     * the screen and the save text submits the current room order.
     */
    @Override
    public void onClick(View view) {
        if (UIUtil.isFastDoubleClick()) {

        } else {
            super.onClick(view);
            if (view == leftButton) {
                finish();
            } else if (view == rightText) {
                updateRoomSort();
            }
        }
    }

    /**
     * Sends a DELETE with the room id as a query parameter. On code 200 it removes the row at the
     * position captured when the item was clicked, instead of refetching. Any other code only
     * dismisses the progress indicator.
     */
    private void deleteRoom(final int position, String roomId, final int direction) {
        showProcess();
        String url = Config.DELETE_ITEM_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roomId", roomId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                stopProcess();
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    if (json.has("code") && json.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        if (direction == 0) {
                            leftRoomsBeanList.remove(position);
                            headerAndFooterWrapperLeft.notifyDataSetChanged();
                        } else if (direction == 1) {
                            rightRoomsBeanList.remove(position);
                            headerAndFooterWrapperRight.notifyDataSetChanged();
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
     * Sends a PUT whose JSON body wraps the rooms as {"roomList":[...]}, with left rooms first and
     * then right rooms in list order. For example, left [A, B] and right [C] give roomList [A, B,
     * C].
     */
    private void updateRoomSort() {
        showProcess();
        String url = Config.UPDATE_FLOOR_ROOM_SORT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            List<Room> list = new ArrayList<>();
            // A fresh list built on each call, so the saved order reflects the lists exactly as
            // they are when save is tapped.
            list.clear();
            list.addAll(leftRoomsBeanList);
            list.addAll(rightRoomsBeanList);
            params.setBodyEntity(new StringEntity("{\"roomList\":" + JSONBuilder.getBuilder().toJson(list) + "}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    // On success the screen closes. A reply with both code and message shows them
                    // as "code : message". Otherwise a generic retry toast is shown.
                    if (json.has("code") && json.optInt("code") == 200) {
                        showCustomToast("更新成功");
                        finish();
                    } else if (json.has("code") && json.has("message")) {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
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
     * Checks both ids before requesting. On code 200 the body is parsed into
     * HouseManageFloorDetialBean, and both room lists are cleared and refilled from it, in place,
     * because the adapters hold these same list objects.
     */
    private void getFloorData(String premisesId, String floorId) {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
        } else {
            showProcess();
            String url = Config.GET_APARTMENT_FLOOR_DETIAL;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("floorId", floorId);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    try {
                        String result = objectResponseInfo.result.toString();
                        JSONObject json = new JSONObject(result);
                        if (json.has("code") && json.optInt("code") == 200) {
                            JSONObject body = json.getJSONObject("body");
                            houseManageFloorDetialBean = JSONBuilder.getBuilder().
                                    jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                            if (houseManageFloorDetialBean != null) {
                                leftRoomsBeanList.clear();
                                rightRoomsBeanList.clear();
                                leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                headerAndFooterWrapperLeft.notifyDataSetChanged();
                                headerAndFooterWrapperRight.notifyDataSetChanged();
                                // The total room count is concatenated with an empty string so
                                // setText receives text; getCurrentFloorNum's value is passed as
                                // returned.
                                manageFloorCount.setText(houseManageFloorDetialBean.getCurrentFloorNum());
                                manageFloorRoomCount.setText(houseManageFloorDetialBean.getAllRoomCount() + "");
                            }
                        }
                        // Reached for any parsed reply, including a non-200 code or a null bean,
                        // so the progress indicator always stops once JSON parsing succeeds.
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
    }

}

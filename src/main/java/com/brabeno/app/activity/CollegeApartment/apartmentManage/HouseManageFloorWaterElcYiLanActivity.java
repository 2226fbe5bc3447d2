/*
 * Shows the rooms on one floor of a building as two lists, left and right, with the building's
 * floor position between them. `onCreate` reads the building id, premises, name, floor and adapter
 * tag from the intent, fills the title bar and sets up both lists. `onResume` fetches the floor's
 * data by GET each time the screen returns. A successful response refills the two room lists in
 * place and notifies their adapters. Scrolling is mirrored both ways: between the two
 * `NestedScrollView`s, and between the two `RecyclerView`s through scroll listeners that are
 * attached on touch-down and removed when scrolling stops.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ApartmentFloorEnergyDetail;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.RecycleViewWaterElcAdapter;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseManageFloorWaterElcYiLanActivity extends NormalActivity {

    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;
    private String premisesId;
    private Premises premises;
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    /**
     * The two adapters keep references to these list instances, so the lists must be changed in
     * place (clear and addAll) and never reassigned.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private String name;
    private RecycleViewWaterElcAdapter leftAdapter;
    private RecycleViewWaterElcAdapter rightAdapter;
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.rightText)
    TextView rightText;
    /**
     * Passed unchanged to both adapters; it is read from the intent extra "TAG".
     */
    private String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_floor_water_elc_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        name = getIntent().getStringExtra("name");
        // `onResume` reads this object's id without a null check, so callers pass the floor under
        // the "FloorRatesBean" key.
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        TAG = getIntent().getStringExtra("TAG");
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, not only once, so the lists are reloaded after
        // returning from any other screen.
        getFloorData(premisesId, floorRatesBean.getId());
    }


    private void initViews() {
        // The middle label is left unchanged if there are no premises or the floor position is
        // empty.
        if (premises != null && !TextUtils.isEmpty(premises.getFloorPosition())) {
            middleDirection.setText(premises.getFloorPosition());
        }
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new RecycleViewWaterElcAdapter(this, leftRoomsBeanList, TAG);
        // The same `SpaceItemDecoration(4)` is added to both lists so their rows stay the same
        // height and spacing.
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        floorLeftListview.setAdapter(leftAdapter);
        rightAdapter = new RecycleViewWaterElcAdapter(this, rightRoomsBeanList, TAG);
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        floorRightListview.setAdapter(rightAdapter);
        setSyncScrollListener();
    }


    /**
     * 设置两边滑动条同步滚动
     */
    private void setSyncScrollListener() {
        // Each scroll view copies its new x and y (`i`, `i1`) onto the other with `scrollTo`, so
        // moving either side moves both to the same offset.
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
        // The listener only starts the mirroring; `mLayerOSL` does the actual copying of scroll
        // deltas to the right list.
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // State 0 is `SCROLL_STATE_IDLE`, so touches are only handled while this list is
                // idle. Returning false never consumes the event.
                if (rv.getScrollState() == 0) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                int curY;
                // The mirror listener is attached only if the right list is idle, so the two lists
                // don't both drive each other at once.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && (floorRightListview.getScrollState() == 0)) {
                    mLastY = recyclerView.getScrollY();
                    recyclerView.addOnScrollListener(mLayerOSL);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    curY = recyclerView.getScrollY();
                    // If the scroll Y at up equals the value saved at down, the listener is
                    // removed here. Otherwise `MyOnScrollListener` removes it when scrolling
                    // returns to idle.
                    if (curY == mLastY) {
                        recyclerView.removeOnScrollListener(mLayerOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

        });
        // Mirror image of the left-list listener: it attaches `mRoomOSL`, which copies this list's
        // scrolls to the left list, and checks that the left list is idle.
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == 0) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                int curY;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && (floorLeftListview.getScrollState() == 0)) {
                    mLastY = recyclerView.getScrollY();
                    recyclerView.addOnScrollListener(mRoomOSL);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    curY = recyclerView.getScrollY();
                    if (curY == mLastY) {
                        recyclerView.removeOnScrollListener(mRoomOSL);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

        });

    }

    /**
     * Copies each scroll step of the left list onto the right list with `scrollBy`. For example, a
     * dy of 30 on the left scrolls the right list down by 30 as well.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };

    /**
     * Base class for both mirror listeners; it detaches itself when its list's scroll state
     * returns to idle, which ends one gesture's mirroring.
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
     * Copies each scroll step of the right list onto the left list, the reverse of `mLayerOSL`.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };

    private void initTitle() {
        if (!TextUtils.isEmpty(name)) {
            titleTxt.setText(name);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(Color.WHITE);
        }
        // The floor number gets an "F" suffix, so a floor number of "3" shows as "3F".
        if (floorRatesBean != null && !TextUtils.isEmpty(floorRatesBean.getFloorNum())) {
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setTextColor(Color.WHITE);
            tvTitle2.setText(floorRatesBean.getFloorNum() + "F");
        }
        leftButton.setVisibility(View.VISIBLE);
        // Clicks are routed to this activity's `onClick`, which closes the screen for this button.
        leftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first for every click; only the back button then calls
        // `finish`.
        super.onClick(v);
        if (v == leftButton) {
            finish();
        }
    }

    /**
     * Sends the building and floor ids with the current user id and token. If either id is empty,
     * it shows a toast and no request or progress dialog is started.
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
        String url = Config.GET_APARTMENT_FLOOR_WATER_ECL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String s = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a response with code 200 updates the lists; any other code, or a
                    // missing code, just closes the progress dialog and leaves the lists as they
                    // were.
                    if (jsonObject.has("code")) {
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            JSONObject bodyJson = jsonObject.getJSONObject("body");
                            ApartmentFloorEnergyDetail apartmentFloorEnergyDetail = JSONBuilder.getBuilder().jsonToObject(bodyJson.toString(), ApartmentFloorEnergyDetail.class);
                            if (apartmentFloorEnergyDetail != null) {
                                // Both lists are emptied before refilling, so repeated resumes
                                // replace the rooms instead of adding duplicates.
                                leftRoomsBeanList.clear();
                                rightRoomsBeanList.clear();
                                leftRoomsBeanList.addAll(apartmentFloorEnergyDetail.getLeftRooms());
                                rightRoomsBeanList.addAll(apartmentFloorEnergyDetail.getRightRooms());
                                leftAdapter.notifyDataSetChanged();
                                rightAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // The progress dialog is closed on every success path, including non-200 codes
                    // and a null parsed body.
                    stopProcess();
                } catch (JSONException e) {
                    // A malformed JSON body also closes the progress dialog, but shows no toast.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // A network or HTTP failure closes the progress dialog and shows a failure toast;
                // the lists keep their previous contents.
                showCustomToast("获取数据失败");
            }
        });
    }


}

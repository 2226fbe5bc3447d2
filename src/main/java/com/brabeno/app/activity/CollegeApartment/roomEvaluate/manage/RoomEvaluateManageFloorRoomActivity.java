/*
 * Shows one floor of a building as two side-by-side room lists that scroll together, and lets the
 * user switch to another floor from a drop-down popup. onCreate reads the building, floor and
 * floor-list extras from the intent, and initViews binds the views and builds the adapters and the
 * popup. getFloorData then fetches the floor's rooms and refills the left and right lists in
 * place. shownFloorId holds the floor currently on screen, so a popup pick or a refresh on resume
 * reloads that floor. Touch listeners attach a scroll listener to whichever list the finger is on,
 * and that listener copies each scroll delta onto the other list.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomEvaluateManageFloorRoomActivity extends NormalActivity {

    /**
     * Checked in onResume: when true, the shown floor is fetched again and the flag is reset, so
     * each setting causes one reload. Because it is static, every instance of this activity shares
     * it.
     */
    public static boolean isNeedRefresh;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    /**
     * Holds the last parsed floor response; it is read only while its room lists are copied into
     * the adapters' lists.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    /**
     * Both lists are the same objects the adapters were built with, so a fetch clears and refills
     * them rather than reassigning them; a new list would leave an adapter showing the old one.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private PopupWindow popupWindow;
    private String premisesId;
    private String floorId;
    private String shownFloorId;
    private String name;
    private Premises item;
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    private RoomRecycleViewAdapter leftAdapter;
    private RoomRecycleViewAdapter rightAdapter;
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;
    /**
     * The popup's click handler reads floorIdLists and floorNameLists at the clicked position of
     * popFloors, which is built from floorRates. All three must line up index by index for a pick
     * to load the floor it shows.
     */
    private ArrayList<String> floorIdLists = new ArrayList<>();
    private ArrayList<String> floorNameLists = new ArrayList<>();
    /**
     * Popup labels: each floor number from floorRates with the floor suffix appended, for example
     * floor number 3 gives "3楼".
     */
    private ArrayList<String> popFloors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_evaluate_manage_floor_room);
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        name = getIntent().getStringExtra("name");
        item = (Premises) getIntent().getSerializableExtra("premises");
        premisesId = getIntent().getStringExtra("premisesId");
        // floorRatesBean is required: initViews reads its floor number and onCreate reads its id,
        // with no null check, so the starting intent must carry it.
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        floorIdLists = getIntent().getStringArrayListExtra("floorIdLists");
        floorNameLists = getIntent().getStringArrayListExtra("floorNameLists");
        floorRates = (List<HouseManagePremiseDetialBean.FloorRatesBean>) getIntent().getSerializableExtra("floorRates");
        // initViews must run before the first fetch, because the fetch's callback notifies the
        // adapters that initViews creates.
        initViews();
        // Loads the floor given by floorRatesBean; a floor picked from the popup replaces it for
        // later reloads.
        shownFloorId = floorRatesBean.getId();
        getFloorData(premisesId, shownFloorId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            isNeedRefresh = false;
            getFloorData(premisesId, shownFloorId);
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The header text comes from the premises extra when it is present; otherwise each label
        // is set to empty text.
        if (item != null && !TextUtils.isEmpty(item.getFloorPosition())) {
            middleDirection.setText(item.getFloorPosition());
        } else {
            middleDirection.setText("");
        }
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            titleTxt.setText(item.getName());
        } else {
            titleTxt.setText("");
        }
        // If the floor number is empty, the button keeps its layout text.
        if (!TextUtils.isEmpty(floorRatesBean.getFloorNum())) {
            btnSwitchListType.setText(floorRatesBean.getFloorNum() + "楼");
        }

        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new RoomRecycleViewAdapter(this, leftRoomsBeanList);
        floorLeftListview.setAdapter(leftAdapter);

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new RoomRecycleViewAdapter(this, rightRoomsBeanList);
        floorRightListview.setAdapter(rightAdapter);

        setSyncScrollListener();

        // The popup is built only when floorRates has entries; otherwise popupWindow stays null
        // and the switch button does nothing. Label building stops at the first null entry, so
        // floors after a null are not offered.
        if (floorRates != null && floorRates.size() > 0) {
            popFloors.clear();
            for (int i = 0; i < floorRates.size(); i++) {
                if (floorRates.get(i) != null) {
                    popFloors.add(floorRates.get(i).getFloorNum() + "楼");
                } else {
                    break;
                }
            }
            initSwitchFloorPop();
        }
    }

    /**
     * Both ids must be non-empty, or a toast is shown and no request is sent. The GET request
     * carries the user and token ids, the two ids and the current date string.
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
        String url = Config.GET_APARTMENT_FLOOR_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);
        params.addQueryStringParameter("date", TimeUtils.getDateString());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 counts as success. Any other code shows the code and the
                    // server's message in a toast. A missing body makes getJSONObject throw, and
                    // that exception is caught below.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        JSONObject body = obj.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
                            leftRoomsBeanList.clear();
                            rightRoomsBeanList.clear();
                            leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                            rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                            leftAdapter.notifyDataSetChanged();
                            rightAdapter.notifyDataSetChanged();
                        }
                        // On success the spinner is not stopped here; handler message 1000 stops
                        // it 500 ms later.
                        handler.sendEmptyMessageDelayed(1000, 500);
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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

    private void initSwitchFloorPop() {
        View layout = getLayoutInflater().inflate(R.layout.area_list_popwindow,
                null, true);
        ListView lvList = (ListView) layout
                .findViewById(R.id.lv_popup_list);
        lvList.setAdapter(popAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the id and name lists directly, so they must be at least as
                // long as popFloors.
                String floorId = floorIdLists.get(position);
                String floorName = floorNameLists.get(position);
                btnSwitchListType.setText(floorName + "楼");
                // Recording the pick before fetching makes a later refresh on resume reload this
                // floor instead of the starting one.
                shownFloorId = floorId;
                getFloorData(premisesId, floorId);
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        // With outside touches enabled and a background set, a tap outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);//设置PopupWindow可获得焦点
    }

    @OnClick({R.id.leftButton, R.id.btn_switch_list_type})
    public void onViewClicked(View view) {
        // The back button closes the screen, and the floor button toggles the popup as a drop-down
        // below itself.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_switch_list_type:
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(btnSwitchListType);
                    }
                }
                break;
        }
    }

    private void setSyncScrollListener() {
        // Each list's touch listener attaches the scroll-copying listener to the touched list, but
        // only when a touch starts and the other list is idle. This means only the list under the
        // finger drives the other one, and both copy listeners are never attached at once, which
        // would bounce each delta back and forth.
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Touches are passed to onTouchEvent only while this list is idle, and false is
                // returned so the rows still receive the touch. During a fling, the listener
                // already attached keeps copying the scroll.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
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
     * Base class for the copy listeners: once the list it watches comes to rest, it detaches
     * itself, so a scroll, including its fling, is copied only until it stops.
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
     * Copies left-list scrolling onto the right list. The right list's copy listener is attached
     * only by a touch on that list, so this scrollBy does not start a copy in the reverse
     * direction.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };

    /**
     * Works like mLayerOSL in the other direction: right-list scrolling is copied onto the left
     * list.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };

    /**
     * Message 1000 is the delayed spinner stop posted after a successful fetch; any other message
     * id is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    stopProcess();
                    break;
            }
        }
    };

    /**
     * Adapter for the popup list that reads popFloors by position. Rows are reused through
     * convertView, so each call only resets the label text.
     */
    BaseAdapter popAdapter = new BaseAdapter() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, parent, false);
            }
            String floor = getItem(position);
            TextView titleTxt = (TextView) convertView.findViewById(R.id.pop_item_tv);
            titleTxt.setText(floor);
            return convertView;
        }
    };
}

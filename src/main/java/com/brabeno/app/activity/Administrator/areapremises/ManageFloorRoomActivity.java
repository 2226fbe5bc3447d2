/*
 * Shows one floor of a premises as two side-by-side room lists loaded from the server and kept
 * scrolling together. onCreate reads premisesId, floorId, bottomName and item from the starting
 * intent, then sets up the title bar, the two RecyclerViews with their adapters, and the pop-up
 * menu. onResume fetches the floor detail each time the screen comes back, refilling the two room
 * lists that the adapters read from in place. The menu opens the add/delete or edit screen with
 * the same three extras. The rightText branch of onClick PUTs both lists back to the server and
 * closes the screen on success.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FloorRecycleViewAdapter;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.PopListMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageFloorRoomActivity extends NormalActivity {

    /**
     * onItemClick matches the tapped item's text against these exact strings: index 0 opens the
     * add/delete screen and index 1 the edit screen. Changing a label therefore changes both what
     * is shown and what is matched.
     */
    private String[] menus  ={"添加删除","房间编辑"};


    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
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
    @Bind(R.id.tv_title2)
    TextView tvTitle2; //底部标题
    @Bind(R.id.middle_direction)
    TextView middleDirection;  //中间相对位置
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;  //变更人手机号码
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;   //变更时间
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;  //当没有变更时间时，隐藏这一行显示
    private PopListMenu popListMenu;
    /**
     * Both ids come from the intent and are used as query parameters for the floor request and
     * forwarded unchanged to the child screens. getFloorData stops with a toast if either is
     * empty.
     */
    private String premisesId;
    private String floorId;

    private String bottomName;//底部标题

    /**
     * Forwarded to the child screens; its floor position fills middleDirection.
     */
    private Premises item;

    private FloorRecycleViewAdapter leftAdapter;
    private FloorRecycleViewAdapter rirhtAdapter;

    /**
     * Each adapter holds a reference to one of these lists. They must be cleared and refilled
     * rather than reassigned, or the adapters would keep showing the old objects.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();

    /**
     * Last successfully parsed floor response, written and read only inside the fetch callback.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_floor_room_layout);
        ButterKnife.bind(this);
        // Extras are read before initTitle because the title uses bottomName and item.
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        bottomName = getIntent().getStringExtra("bottomName");
        item = (Premises) getIntent().getSerializableExtra("item");
        initTitle();
        initViews();
        initPop();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means changes made in the add/delete or edit screen
        // show up once the user returns.
        getFloorData(premisesId,floorId);
    }

    private void initPop() {
        popListMenu = new PopListMenu(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's text decides the action, not its position, so the order the menu
                // shows the items in doesn't matter as long as the strings match menus.
                String menu = (String) parent.getAdapter().getItem(position);
                if(!TextUtils.isEmpty(menu)){
                    if(menus[0].equals(menu)){
                        /*
                         *   添加删除
                         * */
                        startActivity(new Intent(ManageFloorRoomActivity.this,ManageFloorRoomAddDeleteActivity.class)
                        .putExtra("premisesId",premisesId)
                        .putExtra("floorId",floorId)
                        .putExtra("item",item));

                    }else if(menus[1].equals(menu)){
                        /*
                         *   房间编辑
                         * */
                        startActivity(new Intent(ManageFloorRoomActivity.this,ManageFloorRoomEditActivity.class)
                                .putExtra("premisesId",premisesId)
                                .putExtra("floorId",floorId)
                                .putExtra("item",item));
                    }
                }
                // Dismissed after any tap, including one whose text matches neither entry.
                popListMenu.dismiss();
            }
        });

        popListMenu.addItems(menus);
    }

    private void initViews() {
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new FloorRecycleViewAdapter(this,leftRoomsBeanList,0);
        floorLeftListview.setAdapter(leftAdapter);
        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rirhtAdapter = new FloorRecycleViewAdapter(this,rightRoomsBeanList,1);
        floorRightListview.setAdapter(rirhtAdapter);
        setSyncScrollListener();
    }

    /**
     * Attached to the left list while it is being dragged; each scroll delta it receives is
     * replayed on the right list with scrollBy. It detaches itself once the left list goes idle.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx, dy);
        }
    };
    /**
     * Mirror of mLayerOSL: replays the right list's scroll deltas on the left list.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx, dy);
        }
    };
    /**
     * Keeps the two lists scrolled together. Only the list the user touches gets a mirror
     * listener, and only while the other list is idle. This means scrollBy on one list is never
     * fed back into the other.
     */
    private void setSyncScrollListener() {
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Scroll position at ACTION_DOWN. An ACTION_UP at the same value counts as a tap
            // without scrolling, and the listener is removed at once instead of waiting for an
            // idle state.
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView,
                                                 MotionEvent ev) {
                // onTouchEvent is only called by RecyclerView after an intercept returns true, so
                // it is called by hand here. Returning false lets the list still handle the
                // gesture itself. Touches arriving mid-scroll are skipped because the listener
                // from the earlier ACTION_DOWN is still attached.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(recyclerView, ev);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN
                        && floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {//在固定不滚动的时候再进行处理
                    mLastY = recyclerView.getScrollY();
                    recyclerView.addOnScrollListener(mLayerOSL);//给另一个记录滚动的事件传递滚动情况
                } else if (ev.getAction() == MotionEvent.ACTION_UP
                        && recyclerView.getScrollY() == mLastY) {
                    recyclerView.removeOnScrollListener(mLayerOSL);//滚动完成后移除
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        // Same handler with the roles swapped: dragging the right list attaches mRoomOSL to it so
        // the left list follows.
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView,
                                                 MotionEvent ev) {
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(recyclerView, ev);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN
                        && floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = recyclerView.getScrollY();
                    recyclerView.addOnScrollListener(mRoomOSL);
                } else if (ev.getAction() == MotionEvent.ACTION_UP
                        && recyclerView.getScrollY() == mLastY) {
                    recyclerView.removeOnScrollListener(mRoomOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

    }


    /**
     * Base for both mirror listeners. Removing itself when its list goes idle means the next
     * ACTION_DOWN starts with a single attached copy instead of adding another.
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

    private void initTitle() {
        titleTxt.setText("楼层查看");
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        // When bottomName is empty, the second title line keeps its layout default.
        if(!TextUtils.isEmpty(bottomName)){
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setText(bottomName);
            tvTitle2.setTextColor(Color.WHITE);
        }
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        // Both buttons route to onClick below, which tells them apart by identity.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Empty text is set explicitly so a missing item or floor position clears whatever the
        // layout shows.
        if (item !=null && !TextUtils.isEmpty(item.getFloorPosition())){
            middleDirection.setText(item.getFloorPosition());
        }else {
            middleDirection.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view == leftButton){
            finish();
        }else if(view == rightText){
            updateRoomSort();
        }else if(view == rightButton){
            // popListMenu is normally built in onCreate; the null branch rebuilds it before
            // showing. Tapping the button while the menu is open closes it instead.
            if(popListMenu != null){
                if(popListMenu.isShowing()){
                    popListMenu.dismiss();
                }else{
                    popListMenu.showAsDropDown(rightButton);
                }
            }else{
                initPop();
                popListMenu.showAsDropDown(rightButton);
            }
        }
    }

    /**
     * Sends every room in display order, left list first and then right, as {"roomList":[...]} in
     * a PUT body. For example, with 3 left rooms and 2 right rooms the array has 5 entries, and
     * the left rooms are at indexes 0 to 2.
     */
    private void updateRoomSort(){
        showProcess();
        String url = Config.UPDATE_FLOOR_ROOM_SORT;
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type","application/json");
        try {
            List<Room> allRoomsList = new ArrayList<>();
            allRoomsList.clear();
            allRoomsList.addAll(leftRoomsBeanList);
            allRoomsList.addAll(rightRoomsBeanList);
            // UTF-8 is always supported in Java, so the catch below is not expected to run.
            params.setBodyEntity(new StringEntity("{\"roomList\":"+ JSONBuilder.getBuilder().toJson(allRoomsList)+"}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT,url, params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String	responseInfo = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    // Success needs a code field equal to 200. Any other code that comes with a
                    // message shows both, for example "500 : error". A response lacking either
                    // field shows a generic message instead.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("更新成功");
                        finish();
                    } else if(jsonObject.has("code") && jsonObject.has("message")){
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }else{
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Called in the catch as well, so the progress indicator is hidden whether or
                    // not the body parses.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // A network or HTTP failure only hides progress and shows a toast; the lists stay
                // as they are.
                showCustomToast("获取数据失败");
            }
        });
    }


    private void getFloorData(String premisesId,String floorId) {
        // Ids are checked before showProcess, so an early return needs no matching stopProcess.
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
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String responseInfo = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        // getJSONObject throws if body is missing, which ends in the catch and
                        // only hides progress.
                        JSONObject content = jsonObject.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(content.toString(), HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
                            // The change row is shown only when an update time exists. The phone
                            // is set only when non-empty; otherwise the view keeps its previous
                            // text.
                            if (!TextUtils.isEmpty(houseManageFloorDetialBean.getUpdateTime())){
                                    changeTimeLayout.setVisibility(View.VISIBLE);
                                    layoutChangeTime.setText(houseManageFloorDetialBean.getUpdateTime());
                                if (!TextUtils.isEmpty(houseManageFloorDetialBean.getUpdateUserPhone())){
                                    layoutChangePhone.setText(houseManageFloorDetialBean.getUpdateUserPhone());
                                }

                            }else {
                                changeTimeLayout.setVisibility(View.GONE);
                            }
                            // Cleared and refilled in place because the adapters hold these same
                            // list objects, then both adapters are told to redraw.
                            leftRoomsBeanList.clear();
                            rightRoomsBeanList.clear();
                            leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                            rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                            leftAdapter.notifyDataSetChanged();
                            rirhtAdapter.notifyDataSetChanged();
                            manageFloorCount.setText(houseManageFloorDetialBean.getCurrentFloorNum());  //当前楼层
                            // Appending "" passes a String; an int passed to setText would be read
                            // as a resource id.
                            manageFloorRoomCount.setText(houseManageFloorDetialBean.getAllRoomCount() + "");  //房间总数
                        }
                    }
                    // Also reached for a non-200 code, where the screen keeps its previous data
                    // and shows no message.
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

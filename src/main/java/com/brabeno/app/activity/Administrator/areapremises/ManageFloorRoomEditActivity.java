/*
 * Shows one floor's rooms as two drag-sortable columns and saves the edited order and space types.
 * onCreate reads the premises id, floor id and Premises item from the intent, then sets up the
 * title bar and both RecyclerViews. onResume reloads the floor's rooms and the space-type choices
 * from the server each time the screen comes back. Dragging swaps sort values inside the left and
 * right Room lists, and picking from a popup sets a room's space type. The save text sends both
 * lists in one PUT request, and the two columns scroll in step through paired scroll listeners.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FloorEditRecycleViewAdapter;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.PopObjListMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间编辑
 */
public class ManageFloorRoomEditActivity extends NormalActivity {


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
     * One adapter per column; each is built over the matching Room list below and is notified
     * after getFloorData refills that list.
     */
    private FloorEditRecycleViewAdapter leftAdapter;
    private FloorEditRecycleViewAdapter rirhtAdapter;
    /**
     * These lists are cleared and refilled in place, never reassigned, because the adapters and
     * the touch and popup callbacks all read these same list objects.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private String floorId;
    private String premisesId;
    /**
     * Rebuilt on every space-type click and shared by both columns; onItemClick dismisses
     * whichever menu this field holds at that moment.
     */
    private PopObjListMenu popListMenu;
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    /**
     * Space-type choices shown in every popup menu; getSpaceType replaces its contents only when
     * the server returns a non-empty array.
     */
    private List<PremiseTypeBean> list = new ArrayList<>();
    /**
     * Read only by initTitle, for the floor position shown in the middle label.
     */
    private Premises item;

    /**
     * ButterKnife.bind must run before initTitle and initViews, because both use the bound views.
     * No network request starts here; the first load happens in onResume, which follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_floor_room_edit_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        item = (Premises) getIntent().getSerializableExtra("item");

        initTitle();
        initViews();
    }

    /**
     * Reloading on every resume means any unsaved drags or type picks are replaced by server data
     * when the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getFloorData(premisesId, floorId);
        getSpaceType();
    }

    /**
     * Builds the same setup twice, once per column: an adapter, a long-press drag helper for up
     * and down moves only, and a scroll listener that mirrors scrolling to the other column.
     */
    private void initViews() {
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new FloorEditRecycleViewAdapter(this, leftRoomsBeanList, new FloorEditRecycleViewAdapter.OnFloorEditListener() {
            @Override
            public void onChange(int pos, Room roomsBean) {
               // Writes the room the adapter reports back into the left list at its position, so a
               // later save sends the edited object.
               leftRoomsBeanList.set(pos,roomsBean);
            }

            @Override
            public void onTextViewClick(final int positon, final TextView textView) {
                // The room is captured at click time, so a later pick updates this room even if
                // the popup stays open while the list changes.
                final Room roomsBeanTemp = leftRoomsBeanList.get(positon);
                popListMenu = new PopObjListMenu(ManageFloorRoomEditActivity.this, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                        // Picks the chosen entry from the popup's adapter; with a null entry
                        // nothing changes and the menu stays open.
                        PremiseTypeBean obj = (PremiseTypeBean) parent.getAdapter().getItem(index);
                        if (obj != null) {
                            if (!TextUtils.isEmpty(obj.getValue())) {
                                textView.setText(obj.getValue());
                            }
                            int key=obj.getKey();
                            // Text turns black only for keys other than 1; for key 1 the label
                            // text may change, but its color stays as it was.
                            if (key != 1) {
                                textView.setTextColor(Color.BLACK);
                            }
                            // The picked key and name are stored on the Room itself, which is what
                            // updateRoomSort later serializes.
                            if (roomsBeanTemp!=null){
                                roomsBeanTemp.setSpaceType(key);
                                roomsBeanTemp.setSpaceTypeName(obj.getValue());
                                leftRoomsBeanList.set(positon,roomsBeanTemp);
                            }
                            popListMenu.dismiss();
                        }
                    }
                });
                // Fills the menu from the cached space types; if getSpaceType has not yet
                // succeeded, the menu opens with no entries.
                popListMenu.addItems(list);
                popListMenu.showAsDropDown(textView);
            }
        });
        floorLeftListview.setAdapter(leftAdapter);

        // Vertical drag flags with swipe flags of 0 allow reordering but never swipe-to-dismiss,
        // so onSwiped is never needed.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //设置拖拽方向为上下
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                //不支持侧滑删除
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves are handled only between the adapter's own holders; onMove still returns
                // true either way.
                if (viewHolder instanceof FloorEditRecycleViewAdapter.MyViewHolder && target instanceof FloorEditRecycleViewAdapter.MyViewHolder) {
                    //获取拖动的position
                    int fromPosition = viewHolder.getAdapterPosition();
                    //获取目的地的position
                    int toPosition = target.getAdapterPosition();
                    Room fromRoomsBean = leftRoomsBeanList.get(fromPosition);
                    Room toRoomsBean = leftRoomsBeanList.get(toPosition);

                    // Swaps the two rooms' sort values: if the dragged room has sort 3 and the
                    // target has sort 5, they end up with 5 and 3. Since the saved order comes
                    // from these fields, a drag across several rows swaps values one step at a
                    // time.
                    int fromSort=fromRoomsBean.getSort();
                    fromRoomsBean.setSort(toRoomsBean.getSort());
                    toRoomsBean.setSort(fromSort);

                    // These sets store the same objects back at their current indices, so this
                    // method changes only the sort fields; itemMove is what updates the adapter.
                    leftRoomsBeanList.set(fromPosition,fromRoomsBean);
                    leftRoomsBeanList.set(toPosition,toRoomsBean);

                    leftAdapter.itemMove(fromPosition, toPosition);
                }

                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            // Dragging starts on a long press, so no separate drag handle or startDrag call is
            // needed.
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });

        mItemTouchHelper.attachToRecyclerView(floorLeftListview);

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        // The right column repeats the left column's setup, but against rightRoomsBeanList and its
        // own adapter.
        rirhtAdapter = new FloorEditRecycleViewAdapter(this, rightRoomsBeanList, new FloorEditRecycleViewAdapter.OnFloorEditListener() {
            @Override
            public void onChange(int pos, Room roomsBean) {
                // Keeps the right list in sync with edits the adapter reports for a row.
                rightRoomsBeanList.set(pos,roomsBean);
            }

            @Override
            public void onTextViewClick(final int position, final TextView textView) {

                // As in the left column, the room is captured when its label is clicked and
                // changed in place when a type is picked.
                final Room roomTemp = rightRoomsBeanList.get(position);
                popListMenu = new PopObjListMenu(ManageFloorRoomEditActivity.this, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // Same handling as the left popup: a null pick is ignored, key 1 keeps the
                        // text color, and the Room gets the key and name.
                        PremiseTypeBean obj = (PremiseTypeBean) parent.getAdapter().getItem(pos);
                        if (obj != null) {
                            if (!TextUtils.isEmpty(obj.getValue())) {
                                textView.setText(obj.getValue());
                            }
                            int key=obj.getKey();
                            if (key != 1) {
                                textView.setTextColor(Color.BLACK);
                            }
                            if (roomTemp!=null){
                                roomTemp.setSpaceType(key);
                                roomTemp.setSpaceTypeName(obj.getValue());
                                rightRoomsBeanList.set(position,roomTemp);
                            }
                            popListMenu.dismiss();
                        }
                    }
                });
                // Uses the same shared type list as the left column, so both menus offer the same
                // choices.
                popListMenu.addItems(list);
                popListMenu.showAsDropDown(textView);
            }
        });
        floorRightListview.setAdapter(rirhtAdapter);

        // A separate helper is needed for the right column, since each ItemTouchHelper attaches to
        // a single RecyclerView.
        ItemTouchHelper mItemTouchHelper2 = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags1 = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//不允许向左右滑动
                //不支持侧滑删除
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags1, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Same sort swap as the left column, applied to the right list and adapter.
                if (viewHolder instanceof FloorEditRecycleViewAdapter.MyViewHolder && target instanceof FloorEditRecycleViewAdapter.MyViewHolder) {
                    //获取拖动的position
                    int fromPosition = viewHolder.getAdapterPosition();
                    //获取目的地的position
                    int toPosition = target.getAdapterPosition();
                    Room fromRoomsBean = rightRoomsBeanList.get(fromPosition);
                    Room toRoomsBean = rightRoomsBeanList.get(toPosition);

                    int fromSort=fromRoomsBean.getSort();
                    fromRoomsBean.setSort(toRoomsBean.getSort());
                    toRoomsBean.setSort(fromSort);

                    rightRoomsBeanList.set(fromPosition,fromRoomsBean);
                    rightRoomsBeanList.set(toPosition,toRoomsBean);

                    rirhtAdapter.itemMove(fromPosition, toPosition);
                }

                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });

        mItemTouchHelper2.attachToRecyclerView(floorRightListview);

        // 左右两列同步滚动
        floorLeftListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Forwards the offset only while this list is being dragged or is settling from a
                // fling. The partner's scrollBy does not put the partner into either state, so the
                // mirrored scroll is not sent back and the two listeners do not loop.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    floorRightListview.scrollBy(dx, dy);
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Mirror of the left listener, so scrolling either column moves both by the same dx and
        // dy.
        floorRightListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    floorLeftListview.scrollBy(dx, dy);
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Reads item without a null check, so it expects the caller to have put a Premises under
     * "item" in the intent.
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
        // An empty or null floor position shows as a blank label.
        if (!TextUtils.isEmpty(item.getFloorPosition())){
            middleDirection.setText(item.getFloorPosition());
        }else {
            middleDirection.setText("");
        }
    }

    /**
     * Both the back button and the save text are routed here through setOnClickListener(this) in
     * initTitle.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {//保存按钮
            updateRoomSort();
        }
    }

    /**
     * Sends every room from both columns in a single PUT, with userId and tokenId as query
     * parameters and a JSON body.
     */
    private void updateRoomSort() {
        showProcess();
        String url = Config.UPDATE_FLOOR_ROOM_SORT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // Left rooms come first, then right rooms; each room's column and order are carried
            // only by its own fields.
            List<Room> rooms = new ArrayList<>();
            rooms.clear();
            rooms.addAll(leftRoomsBeanList);
            rooms.addAll(rightRoomsBeanList);
            // Wraps the serialized list as {"roomList": [...]}, and the entity is encoded as
            // UTF-8.
            String msg = "{\"roomList\":" + JSONBuilder.getBuilder().toJson(rooms) + "}";
            StringEntity se = new StringEntity(msg, "utf-8");
            params.setBodyEntity(se);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT,
                url, params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject obj = new JSONObject(result);
                            // Only code 200 counts as success and closes the screen; otherwise the
                            // server's code and message are shown if both are present, or a
                            // generic retry toast if not.
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                finish();
                            } else if (obj.has("code") && obj.has("message")) {
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    /**
     * 获取比如第一,二,三,四等楼层数据（左右多少间）
     *
     * @param premisesId
     * @param floorId
     */
    private void getFloorData(String premisesId, String floorId) {
        // Missing ids stop the load before showProcess, so no progress indicator is left running.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        // The user id here comes from USERINFO, while the other requests in this class take it
        // from TOKENINFO.
        showProcess();
        String url = Config.GET_APARTMENT_FLOOR_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url, params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject obj = new JSONObject(result);
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), HouseManageFloorDetialBean.class);
                                // A non-200 code or a null parse result leaves both columns
                                // unchanged, and no toast is shown in those cases.
                                if (houseManageFloorDetialBean != null) {

                                    // Clearing both lists before refilling means a reload replaces
                                    // rows rather than adding to them.
                                    leftRoomsBeanList.clear();
                                    rightRoomsBeanList.clear();
                                    leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                    rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                    leftAdapter.notifyDataSetChanged();
                                    rirhtAdapter.notifyDataSetChanged();
                                    manageFloorCount.setText(houseManageFloorDetialBean.getCurrentFloorNum());//楼层
                                    // Appending the empty string hands setText a String built from
                                    // the room count.
                                    manageFloorRoomCount.setText(houseManageFloorDetialBean.getAllRoomCount() + "");//房间总数
                                }
                            }
                            // Progress stops on every path after parsing, including when the code
                            // is not 200.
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
     * 获取房间类型
     */
    private void getSpaceType() {
        // Runs with getFloorData on each resume; each request shows and stops the progress
        // indicator on its own.
        showProcess();
        String url = Config.GET_SPACE_LIST_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {

                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + result);
                    JSONObject obj = new JSONObject(result);
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONArray jsonArray = obj.getJSONArray("body");
                            List<PremiseTypeBean> premiseTypeBeanList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),
                                    PremiseTypeBean.class);
                            // A null or empty result keeps the previously loaded types, so the
                            // popups keep their old choices rather than going blank.
                            if (premiseTypeBeanList != null && premiseTypeBeanList.size() > 0) {
                                list.clear();
                                list.addAll(premiseTypeBeanList);
                            }
                        } else {
                            // A 200 response without a body only shows this toast and leaves the
                            // cached types unchanged.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (obj.has("code") && obj.has("message")) {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Reached after each toast or list update, so any parsed response ends the
                    // progress display; only JSON errors take the catch path.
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

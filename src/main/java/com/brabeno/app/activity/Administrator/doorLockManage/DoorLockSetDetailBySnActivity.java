/*
 * Lists the door locks that belong to one controller serial number, taken from the "SN" extra, and
 * shows that controller's serial, IP, gateway and mask from the first lock returned. onCreate
 * checks the serial and sets up the list. onResume fetches the locks again each time the screen
 * becomes visible, so changes made in DoorLockEdit appear on return. Swipe menus open the edit
 * screen or, after confirmation, delete a lock. The row button toggles online opening, or opens
 * the authorized-member list when "fromAuth" is true. entranceList backs the adapter and is
 * updated by adapter position from the swipe handlers and network callbacks.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockSetDetailBySnActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.title_name_layout)
    LinearLayout titleNameLayout;
    @Bind(R.id.title_count)
    TextView titleCount;
    @Bind(R.id.add_door_lock)
    TextView mAddDoorLock;
    @Bind(R.id.lock_list_view)
    SwipeMenuRecyclerView lockListView;

    /**
     * The only data source for LockAdapter: a successful fetch refills it, and delete or enable
     * calls change entries by position.
     */
    private List<Entrance> entranceList = new ArrayList<>();
    private LockAdapter mAdapter;
    /**
     * Sent as "controllerSn" on every fetch; if it is empty or null the activity closes in
     * onCreate.
     */
    private String controllerSN = "";
    /**
     * Chooses between the two row-button modes in onBindViewHolder.
     */
    private boolean fromLockAuth = false;
    @Bind(R.id.tv_sn)
    TextView tvSn;
    @Bind(R.id.tv_ip)
    TextView tvIp;
    @Bind(R.id.tv_gateway)
    TextView tvGateway;
    @Bind(R.id.tv_mask)
    TextView tvMask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_lock_set_detail_new);
        controllerSN = getIntent().getStringExtra("SN");
        fromLockAuth = getIntent().getBooleanExtra("fromAuth", false);
        // finish() inside onCreate means onResume is never reached, so no fetch runs without a
        // serial and no views are bound.
        if (!TextUtils.isEmpty(controllerSN)) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so initViews must
        // already have bound the views and created mAdapter.
        getDoorLocksList();
    }

    private void initViews() {
        // The bind has to come first because every later line here uses the bound fields.
        ButterKnife.bind(this);
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.item_height);
        // Each row gets two right-side items, edit at menu index 0 and delete at 1; the switch in
        // the click listener depends on this order.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem editItem = new SwipeMenuItem(context);
                editItem.setText("编辑");
                editItem.setTextSize(18);
                editItem.setTextColor(Color.WHITE);
                editItem.setBackgroundColor(0xFF73D260);
                editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                editItem.setWidth(dp2px(90));
                rightMenu.addMenuItem(editItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setText("删除");
                deleteItem.setTextSize(18);
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setBackgroundColor(0xFFFF8B78);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setWidth(dp2px(90));
                rightMenu.addMenuItem(deleteItem);
            }
        };

        lockListView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        mAdapter = new LockAdapter();
        lockListView.addItemDecoration(new SpaceGradeItemDecoration(4));// 添加分割线。
        // 添加菜单到RecyclerView。
        lockListView.setSwipeMenuCreator(mSwipeMenuCreator);
        // 菜单点击监听。
        lockListView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge) {
                // getPosition is the index of the menu item that was tapped, and
                // getAdapterPosition is the row it belongs to.
                switch (menuBridge.getPosition()) {
                    case 0: { // EDIT
                        // Passes the row's Entrance as "childBean"; add_door_lock opens the same
                        // screen without it.
                        startActivity(new Intent(context, DoorLockEdit.class).putExtra("childBean", (Serializable) entranceList.get(menuBridge.getAdapterPosition())));
                        break;
                    }
                    case 1: { // DELETE
                        // Deleting first needs confirmation in a dialog with a cancel button and a
                        // single "确定" entry in the others array.
                        new AlertView("操作确认", "是否确认删除该门锁？删除后，所有关联数据将无法恢复！", "取消"
                                , new String[]{"确定"},
                                null, context, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // The code treats position 0 as that single "确定" entry.
                                if (position == 0) {
                                    // The row is read again when the user confirms, through the
                                    // captured bridge; entries that are null or have no id are not
                                    // sent.
                                    Entrance entrance = entranceList.get(menuBridge.getAdapterPosition());
                                    if (entrance != null && !TextUtils.isEmpty(entrance.getId())) {
                                        deleteDoorLock(entrance.getId(), menuBridge.getAdapterPosition());
                                    }
                                }
                            }
                        }).show();
                        break;
                    }
                }
                // The menu closes after either action, even while the delete dialog is still open.
                menuBridge.closeMenu();
            }
        });
        lockListView.setAdapter(mAdapter);
    }


    /**
     * Every path that finishes (success, JSON error, failure) calls stopProcess to match this
     * showProcess.
     */
    private void getDoorLocksList() {
        showProcess();
        String url = Config.GET_ENTRANCE_DOOR_LOCK_GET_BY_SN;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("controllerSn", controllerSN);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject rs = new JSONObject(result);
                    // Any code other than 200 does nothing beyond hiding the progress indicator,
                    // so the current list and header stay as they are.
                    if (rs.has("code") && rs.optInt("code") == 200) {
                        if (rs.has("body")) {
                            // If body is not an array, getJSONArray throws and the catch below
                            // only stops the progress indicator.
                            JSONArray body = rs.getJSONArray("body");
                            List<Entrance> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Entrance.class);
                            // The list is cleared before filling, so an empty or null result
                            // leaves no rows, but the count and header texts keep their previous
                            // values.
                            entranceList.clear();
                            if (list != null && list.size() > 0) {
                                // For example, three locks show "(3)" next to the title.
                                titleCount.setText("(" + list.size() + ")");
                                // The header fields show only the first entry's controller data,
                                // and empty values become blank text.
                                Entrance entrance = list.get(0);
                                tvSn.setText("" + entrance.getControllerSn());
                                if (!TextUtils.isEmpty(entrance.getControllerIp())) {
                                    tvIp.setText(entrance.getControllerIp());
                                } else {
                                    tvIp.setText("");
                                }
                                if (!TextUtils.isEmpty(entrance.getGateway())) {
                                    tvGateway.setText(entrance.getGateway());
                                } else {
                                    tvGateway.setText("");
                                }
                                if (!TextUtils.isEmpty(entrance.getSubnetMask())) {
                                    tvMask.setText(entrance.getSubnetMask());
                                } else {
                                    tvMask.setText("");
                                }
                                entranceList.addAll(list);
                            }
                            // Runs even when the list came back empty so that old rows are
                            // removed.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // If the reply has no body, a toast is shown and entranceList keeps
                            // its old contents.
                            showCustomToast("没有更多数据了");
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
     * position is the adapter row captured when the user confirmed the delete dialog.
     */
    private void deleteDoorLock(String entranceId, final int position) {
        showProcess();
        String url = Config.DELETE_DOOR_LOCK;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("id", entranceId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject rs = new JSONObject(result);
                    if (rs.has("code") && rs.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // The size check stops remove from throwing if the list shrank, for
                        // example after a reload, before the reply came back.
                        if (entranceList.size() > position) {
                            entranceList.remove(position);
                            // A full rebind renumbers the rows, because each row shows its
                            // position plus one.
                            mAdapter.notifyDataSetChanged();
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
                showCustomToast("删除失败");
            }
        });
    }


    /**
     * Sends the target state as the string "true" or "false" in the "enabled" query parameter.
     */
    private void updateDoorLockEnable(String entranceId, final int position, final boolean enable) {
        showProcess();
        String url = Config.PUT_LOCK_UPDATE_ENABLE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("entranceId", entranceId);
        params.addQueryStringParameter("enabled", "" + enable);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject rs = new JSONObject(result);
                    if (rs.has("code") && rs.optInt("code") == 200) {
                        if (enable) {
                            showCustomToast("已设置开启");
                        } else {
                            showCustomToast("已设置");
                        }
                        // On success the local entry is changed in place and no refetch runs; the
                        // rebind then flips the row's label and button.
                        if (entranceList.size() > position) {
                            Entrance entrance = entranceList.get(position);
                            entrance.setEnabled(enable);
                            entranceList.set(position, entrance);
                            mAdapter.notifyDataSetChanged();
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
                showCustomToast("删除失败");
            }
        });
    }

    /**
     * One handler for the back and add buttons, told apart by view id.
     */
    @OnClick({R.id.left_button, R.id.add_door_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.add_door_lock:
                // Opens the edit screen with "type" = 1 and no "childBean"; the reload in onResume
                // picks up the new lock after return.
                startActivity(new Intent(context, DoorLockEdit.class).putExtra("type", 1));
                break;
        }
    }

    /**
     * Reads entranceList directly, so every change to it must be followed by a notify call to
     * refresh the rows.
     */
    class LockAdapter extends RecyclerView.Adapter<LockHolder> {


        @Override
        public LockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false applies the row's layout params and
            // lets RecyclerView attach the view itself.
            View view = getLayoutInflater().inflate(R.layout.door_lock_set_detial_item_new, parent, false);
            return new LockHolder(view);
        }

        @Override
        public void onBindViewHolder(LockHolder holder, final int position) {
            final Entrance item = entranceList.get(position);
            if (item != null) {
                // The shown number starts at one: position 0 shows "1".
                holder.itemno.setText("" + (position + 1));
                // Area and premises are joined with "-": area "A" and premises "B" give "A-B",
                // only "B" gives "-B", and only "A" gives "A".
                String premisesName = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    premisesName = item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    premisesName += "-" + item.getPremisesName();
                }
                if (!TextUtils.isEmpty(premisesName)) {
                    holder.iteminstalllocation.setText(premisesName);
                } else {
                    holder.iteminstalllocation.setText("");
                }
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemlockname.setText(item.getName());
                } else {
                    holder.itemlockname.setText("");
                }
            }

            // In auth mode the status label still shows the state, but the button always opens the
            // authorized-member list and shows the member count; memberCount 5 gives "授权人(5)".
            if (fromLockAuth) {
                if (item.isEnabled()) {
                    holder.itemstate.setText("(已启动在线开门)");
                    holder.itemstate.setTextColor(0xFF60B348);
                } else {
                    holder.itemstate.setText("(已禁用在线开门)");
                    holder.itemstate.setTextColor(0xFFE96A5F);
                }
                holder.itemcontroldoor.setBackgroundResource(R.drawable.approve_detial_agree);
                holder.itemcontroldoor.setText("授权人(" + item.getMemberCount() + ")");
                holder.itemcontroldoor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null) {
                            // The whole Entrance goes to DoorLockAuthList under "item".
                            startActivity(new Intent(context, DoorLockAuthList.class).putExtra("item", item));
                        }
                    }
                });
            } else {
                // Otherwise the button offers the opposite of the current state: an enabled lock
                // shows the disable label with the "over" background.
                if (item.isEnabled()) {
                    holder.itemstate.setText("(已启动在线开门)");
                    holder.itemstate.setTextColor(0xFF60B348);
                    holder.itemcontroldoor.setText("禁用在线开门");
                    holder.itemcontroldoor.setBackgroundResource(R.drawable.approve_detial_over);
                } else {
                    holder.itemstate.setText("(已禁用在线开门)");
                    holder.itemstate.setTextColor(0xFFE96A5F);
                    holder.itemcontroldoor.setText("启用在线开门");
                    holder.itemcontroldoor.setBackgroundResource(R.drawable.approve_detial_agree);
                }
                // The click sends the inverse of item.isEnabled() for the position captured at
                // bind time; an enabled lock sends false.
                holder.itemcontroldoor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null) {
                            if (item.isEnabled()) {
                                updateDoorLockEnable(item.getId(), position, false);
                            } else {
                                updateDoorLockEnable(item.getId(), position, true);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return entranceList.size();
        }
    }

    /**
     * Holds the five text views of an inflated row, found once here so that onBindViewHolder does
     * not search the view tree again.
     */
    class LockHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView itemno, itemstate, iteminstalllocation, itemlockname, itemcontroldoor;

        public LockHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemcontroldoor = (TextView) itemView.findViewById(R.id.item_control_door);
            itemlockname = (TextView) itemView.findViewById(R.id.item_lock_name);
            iteminstalllocation = (TextView) itemView.findViewById(R.id.item_install_location);
            itemstate = (TextView) itemView.findViewById(R.id.item_state);
            itemno = (TextView) itemView.findViewById(R.id.item_no);
        }
    }
}

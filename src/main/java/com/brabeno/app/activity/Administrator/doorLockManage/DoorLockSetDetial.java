/*
 * Shows a paged list of entrances that match the filter carried in the "doorLock" intent extra.
 * Each row has a swipe menu for edit and delete, plus a button that switches online opening on or
 * off. onCreate reads the filter and remembers its starting page; each onResume resets to that
 * page and reloads, and the load-more listener moves the page forward and appends. Every server
 * reply passes through getDoorLockDetialList into mDoorLockDetialBean, and frashUI merges it into
 * mList, the one list the adapter renders. Delete and enable requests then edit mList in place by
 * row position. The filter object mDoorLock also serves as the paging cursor.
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
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLock;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLockDetialBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockSetDetial extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_bottom)
    TextView mTitleBottom;
    @Bind(R.id.title_name_layout)
    LinearLayout mTitleNameLayout;
    @Bind(R.id.title_count)
    TextView mTitleCount;
    @Bind(R.id.add_door_lock)
    TextView mAddDoorLock;
    @Bind(R.id.lock_list)
    SwipeMenuRecyclerView mLockList;
    /**
     * Holds the filter criteria sent to the server and also the current page number. It is null
     * when the intent carries no extra, and then nothing is ever loaded.
     */
    private DoorLock mDoorLock;

    private LockAdapter mAdapter;

    /**
     * When true, frashUI appends the next page instead of replacing the list. Only the load-more
     * listener sets it true; onCreate, initViews and onResume reset it to false.
     */
    private boolean isLoadMore;
    /**
     * The page the incoming filter started on. It is restored on every resume so a reload begins
     * from that same page.
     */
    private int mFirstPage;
    /**
     * The last parsed reply, whose total page count limits load-more. It stays null until the
     * first successful load.
     */
    private DoorLockDetialBean mDoorLockDetialBean;

    /**
     * The rows the adapter shows. Indexes into this list are the positions used by the swipe menu,
     * delete and the enable toggle.
     */
    private List<Entrance> mList = new ArrayList<Entrance>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_set_detial_layout);
        ButterKnife.bind(this);
        // If the extra is missing, mDoorLock stays null; initViews still runs, but onResume skips
        // every request.
        mDoorLock = (DoorLock) getIntent().getSerializableExtra("doorLock");
        if (mDoorLock != null) {
            mFirstPage = mDoorLock.getCurPage();
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on returning from DoorLockEdit, so edits and
        // additions show up. Clearing isLoadMore and restoring the first page makes frashUI clear
        // the list and refill it.
        if (mDoorLock != null) {
            isLoadMore = false;
            mDoorLock.setCurPage(mFirstPage);
            getDoorLockDetialList();
        }
    }

    private void initViews() {
        if (mDoorLock != null) {
            if (!TextUtils.isEmpty(mDoorLock.getPremisesName())) {
                mTitleName.setText(mDoorLock.getPremisesName());
            }
            if (!TextUtils.isEmpty(mDoorLock.getAreaName())) {
                mTitleBottom.setText(mDoorLock.getAreaName());
            }
            // A count of zero leaves the count label as the layout set it.
            if (mDoorLock.getEntranceCount() != 0) {
                mTitleCount.setText("(" + mDoorLock.getEntranceCount() + ")");
            }
        }
        isLoadMore = false;
        mLeftButton.setOnClickListener(this);
        mAddDoorLock.setOnClickListener(this);
        getResources().getDimensionPixelSize(R.dimen.item_height);
        // Every row gets the same two right-side items, edit then delete. That order fixes the
        // menu indexes 0 and 1 that the click listener switches on.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem editItem = new SwipeMenuItem(DoorLockSetDetial.this);
                editItem.setText("编辑");
                editItem.setTextSize(18);
                editItem.setTextColor(Color.WHITE);
                editItem.setBackgroundColor(0xFF73D260);
                editItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                editItem.setWidth(dp2px(90));
                rightMenu.addMenuItem(editItem); // 在Item右侧添加一个菜单。
                // 添加一个按钮到菜单。
                SwipeMenuItem deleteItem = new SwipeMenuItem(DoorLockSetDetial.this);
                deleteItem.setText("删除");
                deleteItem.setTextSize(18);
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setBackgroundColor(0xFFFF8B78);
                deleteItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                deleteItem.setWidth(dp2px(90));
                rightMenu.addMenuItem(deleteItem);
            }
        };
        mLockList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LockAdapter();
        // Shows the library's built-in footer at the end of the list; scrolling to it calls the
        // load-more listener set below.
        mLockList.useDefaultLoadMore();
        mLockList.addItemDecoration(new SpaceGradeItemDecoration(4));// 添加分割线。
        mLockList.setSwipeMenuCreator(mSwipeMenuCreator);
        mLockList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge) {
                // getPosition is the index of the tapped menu item (0 edit, 1 delete), not the
                // row. The row comes from getAdapterPosition.
                int position = menuBridge.getPosition();
                switch (position) {
                    case 0:
                        // Hands the selected Entrance to DoorLockEdit as the Serializable extra
                        // "childBean".
                        startActivity(new Intent(DoorLockSetDetial.this, DoorLockEdit.class).putExtra("childBean", (Serializable)
                                mList.get(menuBridge.getAdapterPosition())));
                        break;
                    case 1:
                        // The dialog has one action item, "确定", at index 0; cancel is passed
                        // separately.
                        String[] deleteClientItems = {"确定"};
                        new AlertView("操作确认", "是否确认删除该门锁？删除后，所有关联数据将无法恢复！",
                                "取消",
                                deleteClientItems,
                                null,
                                DoorLockSetDetial.this,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Index 0 is the confirm item. The row is read again when
                                // confirmed, and no request is sent when the entrance or its id is
                                // missing.
                                if (position == 0) {
                                    Entrance entrance = mList.get(menuBridge.getAdapterPosition());
                                    if (entrance != null && !TextUtils.isEmpty(entrance.getId())) {
                                        deleteDoorLock(entrance.getId(), menuBridge.getAdapterPosition());
                                    }
                                }
                            }
                        }).show();
                        break;
                }
                // The menu closes as soon as an item is tapped, before the user answers the
                // dialog.
                menuBridge.closeMenu();
            }
        });
        mLockList.setAdapter(mAdapter);
        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Before any page has loaded, the footer finishes without moving the page forward.
                if (mDoorLockDetialBean == null) {
                    mLockList.loadMoreFinish(false, true);
                    return;
                }
                // The page moves forward before the check. With curPage 1 and totalPage 3, it
                // becomes 2, and 2 <= 3, so page 2 loads in append mode. From page 3 it becomes 4,
                // and the footer reports no more data; curPage stays at 4 until frashUI or
                // onResume sets it again.
                mDoorLock.setCurPage(mDoorLock.getCurPage() + 1);
                if (mDoorLock.getCurPage() <= mDoorLockDetialBean.getTotalPage()) {
                    isLoadMore = true;
                    getDoorLockDetialList();
                    // The footer finishes right away, before the reply arrives; frashUI calls it
                    // again once data comes in.
                    mLockList.loadMoreFinish(false, true);
                } else {
                    mLockList.loadMoreFinish(false, false);
                }
            }
        });
    }

    /**
     * On a refresh the list is cleared first. A page with a null or empty list then leaves the
     * screen empty, while in append mode it adds nothing.
     */
    private void frashUI() {
        if (mDoorLockDetialBean != null) {
            if (!isLoadMore) {
                mList.clear();
            }
            if (mDoorLockDetialBean.getList() != null && mDoorLockDetialBean.getList().size() > 0) {
                mList.addAll(mDoorLockDetialBean.getList());
            }
            mAdapter.notifyDataSetChanged();
            mLockList.loadMoreFinish(false, true);
            // Sets the paging cursor to the page the server says it returned, so the next
            // load-more continues from there.
            mDoorLock.setCurPage(mDoorLockDetialBean.getCurPage());
        }
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; then the back and add views are checked by
        // identity.
        super.onClick(v);
        if (v == this.mLeftButton) {
            finish();
        } else if (v == this.mAddDoorLock) {
            // Unlike the edit path, this opens DoorLockEdit with "type" 1 and no "childBean".
            startActivity(new Intent(this, DoorLockEdit.class).putExtra("type", 1));
        }
    }

    /**
     * Keeps the ten text views of one row, found once when the holder is built, so binding does
     * not search the layout each time.
     */
    class LockHolder extends RecyclerView.ViewHolder {
        TextView itemno;
        TextView itemname;
        TextView itemstate;
        TextView iteminstalllocation;
        TextView itemlockname;
        TextView itemsn;
        TextView itemip;
        TextView itemgateway;
        TextView itemsubnetmask;
        TextView itemcontroldoor;
        View itemView;

        public LockHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemcontroldoor = (TextView) itemView.findViewById(R.id.item_control_door);
            this.itemsubnetmask = (TextView) itemView.findViewById(R.id.item_subnet_mask);
            this.itemgateway = (TextView) itemView.findViewById(R.id.item_gateway);
            this.itemip = (TextView) itemView.findViewById(R.id.item_ip);
            this.itemsn = (TextView) itemView.findViewById(R.id.item_sn);
            this.itemlockname = (TextView) itemView.findViewById(R.id.item_lock_name);
            this.iteminstalllocation = (TextView) itemView.findViewById(R.id.item_install_location);
            this.itemstate = (TextView) itemView.findViewById(R.id.item_state);
            this.itemname = (TextView) itemView.findViewById(R.id.item_name);
            this.itemno = (TextView) itemView.findViewById(R.id.item_no);
        }
    }

    class LockAdapter extends RecyclerView.Adapter<LockHolder> {

        @Override
        public LockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent without attaching, so the parent's layout params apply
            // but RecyclerView adds the view itself.
            View view = getLayoutInflater().inflate(R.layout.door_lock_set_detial_item, parent, false);
            return new LockHolder(view);
        }

        @Override
        public void onBindViewHolder(LockHolder holder, final int position) {
            final Entrance item = mList.get(position);
            if (item != null) {
                // Positions start at 0, so the first row shows "1".
                holder.itemno.setText((position + 1) + "");
                holder.itemname.setText("大门");
                // The enabled flag sets the state label, its color, and the toggle button's text
                // and background together. The button always offers the opposite of the current
                // state.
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
                // Joins area and premises with "-". Area "A" and premises "P" give "A-P"; premises
                // alone gives "-P"; neither gives an empty label.
                String address = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    address = item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    address += ("-" + item.getPremisesName());
                }
                if (!TextUtils.isEmpty(address)) {
                    holder.iteminstalllocation.setText(address);
                } else {
                    holder.iteminstalllocation.setText("");
                }
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemlockname.setText(item.getName());
                } else {
                    holder.itemlockname.setText("");
                }
                // Joining with an empty string turns the serial into text whatever its type, so a
                // null would show as the word null.
                holder.itemsn.setText(item.getControllerSn() + "");

                if (!TextUtils.isEmpty(item.getControllerIp())) {
                    holder.itemip.setText(item.getControllerIp());
                } else {
                    holder.itemip.setText("");
                }
                if (!TextUtils.isEmpty(item.getGateway())) {
                    holder.itemgateway.setText(item.getGateway());
                } else {
                    holder.itemgateway.setText("");
                }
                if (!TextUtils.isEmpty(item.getSubnetMask())) {
                    holder.itemsubnetmask.setText(item.getSubnetMask());
                } else {
                    holder.itemsubnetmask.setText("");
                }
            }

            // A new listener is set on each bind and captures this row's item and position. A
            // click asks the server for the opposite state, and the position is used later to
            // update that row.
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

        @Override
        public int getItemCount() {
            return mList.size();
        }

    }

    /**
     * The query always carries the college and token. Each text filter is added only when it is
     * non-empty, status only when it is not -1, and the page only when it is not 0. mDoorLock must
     * be non-null here.
     */
    private void getDoorLockDetialList() {
        showProcess();
        String api = Config.GET_ENTRANCE_DOOR_LOCK_DETIAL_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(mDoorLock.getAreaId())) {
            params.addQueryStringParameter("areaId", mDoorLock.getAreaId());
        }
        if (!TextUtils.isEmpty(mDoorLock.getPremisesId())) {
            params.addQueryStringParameter("premisesId", mDoorLock.getPremisesId());
        }
        if (!TextUtils.isEmpty(mDoorLock.getName())) {
            params.addQueryStringParameter("name", mDoorLock.getName());
        }

        if (!TextUtils.isEmpty(mDoorLock.getSn())) {
            params.addQueryStringParameter("sn", mDoorLock.getSn());
        }
        if (!TextUtils.isEmpty(mDoorLock.getIp())) {
            params.addQueryStringParameter("ip", mDoorLock.getIp());
        }
        if (!TextUtils.isEmpty(mDoorLock.getGateway())) {
            params.addQueryStringParameter("gateway", mDoorLock.getGateway());
        }
        if (!TextUtils.isEmpty(mDoorLock.getSubnetMask())) {
            params.addQueryStringParameter("subnetMask", mDoorLock.getSubnetMask());
        }
        if (mDoorLock.getStatus() != -1) {
            params.addQueryStringParameter("status", mDoorLock.getStatus() + "");
        }
        // Page 0 is left out of the query, so the server picks the page.
        if (mDoorLock.getCurPage() != 0) {
            params.addQueryStringParameter("curPage", mDoorLock.getCurPage() + "");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                api, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String xx = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(xx);
                            // Only replies with code 200 change the list; any other code just
                            // hides the progress indicator.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    // The body becomes the new mDoorLockDetialBean. frashUI then
                                    // replaces or appends depending on isLoadMore.
                                    mDoorLockDetialBean = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"),
                                            DoorLockDetialBean.class);
                                    frashUI();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }
                            // The progress indicator is hidden after a parsed reply, after a JSON
                            // error and after a network failure.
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
     * Sends a DELETE for the given id. On code 200 it removes the row at the given position
     * locally instead of reloading.
     */
    private void deleteDoorLock(String doorLockId, final int postion) {
        showProcess();
        String api = Config.DELETE_DOOR_LOCK;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("id", doorLockId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
                api, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String xx = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(xx);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                // The position was taken when the user confirmed. The size check
                                // skips removal if the list has since shrunk below it.
                                if (mList.size() > postion) {
                                    mList.remove(postion);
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
     * Sends a PUT with entranceId and enabled set to true or false. On code 200 it flips the local
     * entity's flag and redraws, so the label and button switch without a reload.
     */
    private void updateDoorLockEnable(String doorLockId, final int position, final boolean enable) {
        showProcess();
        String api = Config.PUT_LOCK_UPDATE_ENABLE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("entranceId", doorLockId);
        params.addQueryStringParameter("enabled", enable + "");

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT,
                api, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String xx = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(xx);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                // The confirmation text depends on which way the flag was set.
                                if (enable) {
                                    showCustomToast("已设置开启");
                                } else {
                                    showCustomToast("已设置");
                                }
                                if (mList.size() > position) {
                                    Entrance entrance = mList.get(position);
                                    entrance.setEnabled(enable);
                                    // The entity was already changed in place; writing it back to
                                    // the same index leaves the list contents unchanged.
                                    mList.set(position, entrance);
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
}

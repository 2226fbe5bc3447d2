/*
 * Shows a paged, swipeable list of entrances matching a lock filter that the caller passes in the
 * "doorLock" extra. `onResume` resets the filter's page to the starting page and calls
 * `getDoorLockDetialList`, which sends the filter's non-empty fields as a GET query. On success
 * `frashUI` either replaces or appends rows, depending on `isLoadMore`, and copies the server's
 * page number back into the filter. The load-more listener advances that page and fetches again
 * until it passes the reported total. Swiping a row offers edit, which opens `DoorLockEdit`, or
 * delete, which asks for confirmation, calls the server and then drops the row locally.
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

public class DoorLockAuthDetial extends NormalActivity {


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
     * Rows shown by `LockAdapter`; filled by `frashUI` and shrunk by a successful delete.
     */
    private List<Entrance> mList = new ArrayList<>();
    private LockAdapter mAdapter;
    /**
     * Last parsed server page; stays null until the first successful load, and load-more reads its
     * total page count.
     */
    private DoorLockDetialBean mDoorLockDetialBean;
    /**
     * Filter sent as query parameters; its curPage field also serves as the paging cursor and is
     * changed in place.
     */
    private DoorLock mDoorLock;
    /**
     * Set to true just before a load-more request so `frashUI` appends instead of replacing;
     * `frashUI` sets it back to false after appending.
     */
    private boolean isLoadMore;
    /**
     * Page the caller started from, restored on each resume so a returning user sees the list from
     * the top again.
     */
    private int mFirstPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_set_detial_layout);
        ButterKnife.bind(DoorLockAuthDetial.this);
        // Without the extra, `mDoorLock` stays null: the header keeps its layout text and
        // `onResume` loads nothing.
        mDoorLock = (DoorLock) getIntent().getSerializableExtra("doorLock");
        if (mDoorLock != null) {
            mFirstPage = mDoorLock.getCurPage();
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDoorLock != null) {
            // Reload from the page the caller asked for, so the replaced list starts at the top.
            mDoorLock.setCurPage(mFirstPage);
            isLoadMore = false;
            getDoorLockDetialList();
        }
    }

    private void initViews() {
        // The add control is hidden here, though its click handler is still registered below.
        mAddDoorLock.setVisibility(View.GONE);
        if (mDoorLock != null) {
            if (!TextUtils.isEmpty(mDoorLock.getPremisesName())) {
                mTitleName.setText(mDoorLock.getPremisesName());
            }
            if (!TextUtils.isEmpty(mDoorLock.getAreaName())) {
                mTitleBottom.setText(mDoorLock.getAreaName());
            }
            // A count of zero leaves the count label untouched, so no "(0)" is shown.
            if (mDoorLock.getEntranceCount() != 0) {
                mTitleCount.setText("(" + mDoorLock.getEntranceCount() + ")");
            }
        }
        isLoadMore = false;
        mLeftButton.setOnClickListener(this);
        mAddDoorLock.setOnClickListener(this);
        int width = getResources().getDimensionPixelSize(R.dimen.item_height);
        // Builds two right-side swipe items in a fixed order: edit at menu index 0 and delete at
        // index 1, which the click switch below depends on.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                //添加右侧的，如果不添加，则右侧不会出现菜单。
                {

                    SwipeMenuItem aItem = new SwipeMenuItem(DoorLockAuthDetial.this)
                            .setText("编辑")// 文字。
                            .setTextSize(18)// 文字大小。
                            .setTextColor(Color.WHITE)// 文字颜色。
                            .setBackgroundColor(0xFF73D260).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)// 高度。
                            .setWidth(dp2px(90));// 宽度。
                    rightMenu.addMenuItem(aItem);// 添加一个按钮到右侧菜单。

                    SwipeMenuItem deleteItem = new SwipeMenuItem(DoorLockAuthDetial.this)
                            .setText("删除")// 文字。
                            .setTextSize(18)// 文字大小。
                            .setTextColor(Color.WHITE)// 文字颜色。
                            .setBackgroundColor(0xFFFF8B78).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)// 高度。
                            .setWidth(dp2px(90));// 宽度。
                    rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
                }
            }
        };
        mLockList.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        mAdapter = new LockAdapter();
        mLockList.useDefaultLoadMore(); // 使用默认的加载更多的View。
        mLockList.addItemDecoration(new SpaceGradeItemDecoration(6));// 添加分割线。
        mLockList.setSwipeMenuCreator(mSwipeMenuCreator);
        mLockList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // `getPosition` is the index within the swipe menu; `getAdapterPosition` is the
                // row in `mList`.
                switch (menuBridge.getPosition()) {
                    case 0:
                        startActivity(new Intent(DoorLockAuthDetial.this, DoorLockEdit.class)
                                .putExtra("childBean", (Serializable) mList.get(menuBridge.getAdapterPosition())));
                        break;
                    case 1:
                        String[] stoTypes = {"确定"};
                        // The dialog has a cancel button plus the single "确定" button, and the
                        // handler acts only on item position 0.
                        AlertView alert = new AlertView("操作确认", "是否确认删除该门锁？删除后，所有关联数据将无法恢复！", "取消", stoTypes, null, DoorLockAuthDetial.this, AlertView.Style.Alert, new OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        // The row is read again when the user confirms, using the
                                        // adapter position at that moment.
                                        Entrance entrance = mList.get(menuBridge.getAdapterPosition());
                                        if (entrance != null&&!TextUtils.isEmpty(entrance.getId())){
                                            deleteDoorLock(entrance.getId(),menuBridge.getAdapterPosition());
                                        }
                                        break;
                                }
                            }
                        });
                        alert.show();
                        break;
                }
            }
        });
        mLockList.setAdapter(mAdapter);
        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Nothing has loaded yet, so the paging is closed out without advancing the page.
                if (mDoorLockDetialBean == null) {
                    mLockList.loadMoreFinish(false, true);
                    return;
                }
                // The page is advanced before the check; for example curPage 2 with totalPage 3
                // becomes 3, which is ≤ 3, so page 3 is requested; the next call makes 4 and takes
                // the else branch.
                mDoorLock.setCurPage(mDoorLock.getCurPage() + 1);
                if (mDoorLock.getCurPage() <= mDoorLockDetialBean.getTotalPage()) {
                    isLoadMore = true;
                    getDoorLockDetialList();
                    // The load-more state is finished right away, before the response arrives;
                    // `frashUI` finishes it again when rows come in.
                    mLockList.loadMoreFinish(false, true);
                } else {
                    // Past the last page: finish with the no-more-data state so the footer stops
                    // offering more.
                    mLockList.loadMoreFinish(false, false);
                }
            }
        });
    }

    /**
     * Applies `mDoorLockDetialBean` to the list. An empty or missing row list leaves the current
     * rows unchanged, even on a fresh load.
     */
    private void frashUI() {
        if (mDoorLockDetialBean != null) {
            if (mDoorLockDetialBean.getList() != null && mDoorLockDetialBean.getList().size() > 0) {
                if (!isLoadMore) {
                    mList.clear();
                }
                mList.addAll(mDoorLockDetialBean.getList());
                mAdapter.notifyDataSetChanged();
                isLoadMore = false;
                mLockList.loadMoreFinish(false, true);
            }
            // Syncs the cursor to the page the server says it returned, so the next load-more
            // counts from there.
            mDoorLock.setCurPage(mDoorLockDetialBean.getCurPage());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mLeftButton) {
            finish();
        } else if (v == mAddDoorLock) {
            // Opens the editor with type 1 and no lock attached, unlike the swipe-edit path, which
            // passes "childBean".
            startActivity(new Intent(this, DoorLockEdit.class).putExtra("type",1));
        }
    }

    /**
     * Request parameters come from `mDoorLock`, so callers change the query by changing that
     * object and the cursor before calling.
     */
    private void getDoorLockDetialList() {
        showProcess();
        String url = Config.GET_ENTRANCE_DOOR_LOCK_DETIAL_LIST;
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
        // -1 means no status filter; any other value, 0 included, is sent as text, for example
        // "0".
        if (mDoorLock.getStatus()!=-1) {
            params.addQueryStringParameter("status", "" + mDoorLock.getStatus());
        }
        // Page 0 is left out, so the server chooses the page.
        if (mDoorLock.getCurPage()!=0){
            params.addQueryStringParameter("curPage",""+mDoorLock.getCurPage());
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String value = responseInfo.result.toString();
                    JSONObject obj = new JSONObject(value);
                    // Only code 200 changes data; any other code, or a missing code, just hides
                    // the progress indicator.
                    if (obj.has("code")) {
                        if (obj.optInt("code") == 200) {
                            if (obj.has("body")) {
                                // Overwrites the previous page bean, so load-more always compares
                                // against the latest reported total.
                                mDoorLockDetialBean = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), DoorLockDetialBean.class);
                                frashUI();
                            } else {
                                // Code 200 without a body is taken to mean the results are
                                // exhausted.
                                showCustomToast("没有更多数据了");
                            }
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
     * Sends a DELETE for entrance `id` as the current user. On success it removes `position` from
     * the local list without reloading, so row numbering shifts down by one below it.
     */
    private void deleteDoorLock(String id,final int position) {
        showProcess();
        String url = Config.DELETE_DOOR_LOCK;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String value = responseInfo.result.toString();
                    JSONObject obj = new JSONObject(value);
                    if (obj.has("code")) {
                        if (obj.optInt("code") == 200) {
                            showCustomToast("删除成功");
                            // The size check skips removal when the list has shrunk below
                            // `position` since the dialog was confirmed.
                            if (mList.size()>position){
                                mList.remove(position);
                                mAdapter.notifyDataSetChanged();
                            }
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
     * Looks up each row widget once per inflated row, so binding only sets text and colours.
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
            itemcontroldoor = (TextView) itemView.findViewById(R.id.item_control_door);
            itemsubnetmask = (TextView) itemView.findViewById(R.id.item_subnet_mask);
            itemgateway = (TextView) itemView.findViewById(R.id.item_gateway);
            itemip = (TextView) itemView.findViewById(R.id.item_ip);
            itemsn = (TextView) itemView.findViewById(R.id.item_sn);
            itemlockname = (TextView) itemView.findViewById(R.id.item_lock_name);
            iteminstalllocation = (TextView) itemView.findViewById(R.id.item_install_location);
            itemstate = (TextView) itemView.findViewById(R.id.item_state);
            itemname = (TextView) itemView.findViewById(R.id.item_name);
            itemno = (TextView) itemView.findViewById(R.id.item_no);
        }
    }

    /**
     * Reads `mList` directly, so each change to it must be followed by a notify call, as `frashUI`
     * and the delete path do.
     */
    class LockAdapter extends RecyclerView.Adapter<LockHolder> {

        @Override
        public LockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = getLayoutInflater().inflate(R.layout.door_lock_set_detial_item, parent, false);
            return new LockHolder(convertView);
        }

        @Override
        public void onBindViewHolder(LockHolder holder, int position) {
            final Entrance item = mList.get(position);
            if (item != null) {
                // Numbers rows from 1: position 0 shows "1".
                holder.itemno.setText("" + (position+1));
                holder.itemname.setText("大门");
                if (item.isEnabled()) {
                    holder.itemstate.setText("(已启动在线开门)");
                    holder.itemstate.setTextColor(0xFF60B348);
                } else {
                    holder.itemstate.setText("(已禁用在线开门)");
                    holder.itemstate.setTextColor(0xFFE96A5F);
                }
                // Builds the location text from area and premises, for example "A" and "B" give
                // "A-B"; only a premises name "B" gives "-B".
                String areaName = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    areaName = item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    areaName = areaName + "-" + item.getPremisesName();
                }
                if (!TextUtils.isEmpty(areaName)) {
                    holder.iteminstalllocation.setText(areaName);
                } else {
                    // Views are recycled, so each optional field is cleared explicitly instead of
                    // keeping a previous row's text.
                    holder.iteminstalllocation.setText("");
                }

                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemlockname.setText(item.getName());
                } else {
                    holder.itemlockname.setText("");
                }

                // String concatenation turns any value, null included, into text without a null
                // check.
                holder.itemsn.setText("" + item.getControllerSn());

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
                holder.itemcontroldoor.setTextColor(Color.WHITE);
                holder.itemcontroldoor.setBackgroundResource(R.drawable.approve_detial_agree);
                // The button label carries the entrance's member count, for example "授权人(3)".
                holder.itemcontroldoor.setText("授权人("+item.getMemberCount()+")");
            }
            // The listener is attached even when the item is null; the click handler itself checks
            // for null before opening the list.
            holder.itemcontroldoor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item!=null) {
                        // Opens `DoorLockAuthList` for this entrance, passing the row object in
                        // the "item" extra.
                        startActivity(new Intent(DoorLockAuthDetial.this, DoorLockAuthList.class).putExtra("item",item));
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            // Size comes straight from `mList`, matching what `onBindViewHolder` indexes.
            return mList.size();
        }
    }
}

/*
 * Shows one premises' entrance controllers as a paged list loaded from the server, using the
 * filter fields of the DoorLock passed in the intent. onCreate reads that DoorLock and remembers
 * its starting page. onResume resets to that page and reloads, and the list's load-more listener
 * moves to the next page and fetches again with isLoadMore set, so frashUI appends rows instead of
 * replacing them. mList backs LockAdapter, and each row holds a two-column DoorAdapter grid of the
 * entrance's doors. Rows and doors open the student, water record, inside-person and water list
 * screens, each guarded against fast repeat clicks.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLock;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLockDetialBean;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.PremisesInsideSearchActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.Door;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessWaterDoorLockDetial extends NormalActivity {

    @Bind(R.id.lock_list)
    SwipeMenuRecyclerView mLockList;

    @Bind(R.id.title_name)
    TextView mTitleName;

    @Bind(R.id.title_bottom)
    TextView mTitleBottom;

    @Bind(R.id.title_name_layout)
    LinearLayout mTitleNameLayout;

    @Bind(R.id.title_count)
    TextView mTitleCount;

    @Bind(R.id.left_button)
    ImageButton mLeftButton;

    @Bind(R.id.right_text)
    TextView mRightText;

    private LockAdapter mAdapter;
    /**
     * Holds both the query filters and the current page number; the page is changed by load-more,
     * by onResume and by each response.
     */
    private DoorLock mDoorLock;
    /**
     * Last parsed page response; load-more reads its total page count to decide whether another
     * request is made.
     */
    private DoorLockDetialBean mDoorLockDetialBean;
    /**
     * Rows shown by LockAdapter; replaced on a fresh load and extended on load-more.
     */
    private List<Entrance> mList = new ArrayList<>();
    private boolean isLoadMore;//是否加载更多
    /**
     * Page number the screen was opened with, restored on every resume so a reload starts from the
     * first page again.
     */
    private int mFirstPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_water_door_lock_detial_layout);
        ButterKnife.bind(this);
        // Without a "doorLock" extra, mDoorLock stays null and onResume never sends a request, so
        // the list stays empty.
        mDoorLock =(DoorLock) getIntent().getSerializableExtra("doorLock");
        if (mDoorLock != null) {
            mFirstPage = mDoorLock.getCurPage();
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again on each return from a child screen; resetting isLoadMore
        // and the page makes the reload replace the list instead of appending later pages to it.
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
        }
        isLoadMore = false;
        mLeftButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // In search mode the right-hand action is hidden and the count text is cleared.
        if (getIntent().getBooleanExtra("search", false)) {
            mRightText.setVisibility(View.GONE);
            mTitleCount.setText("");
        }
        mLockList.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new LockAdapter();
        // The list's built-in load-more footer is used; it calls the listener below when the user
        // scrolls to the end.
        mLockList.useDefaultLoadMore();
        mLockList.setAdapter(mAdapter);

        mLockList.addItemDecoration(new SpaceGradeItemDecoration(4));
        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the check. For example, with curPage 1 and totalPage
                // 3, page 2 passes and is requested; from page 3 the next value is 4, which is
                // greater than 3, so the footer is told there is no more data.
                mDoorLock.setCurPage(mDoorLock.getCurPage() + 1);
                if (mDoorLock.getCurPage() <= mDoorLockDetialBean.getTotalPage()) {
                    isLoadMore = true;
                    getDoorLockDetialList();
                    mLockList.loadMoreFinish(false, true);
                } else {
                    mLockList.loadMoreFinish(false, false);
                }
            }
        });
    }

    private void frashUI() {
        if (mDoorLockDetialBean != null) {
            // An empty or missing list leaves the rows already shown untouched, even on a fresh
            // load; only the page number below is still updated.
            if (mDoorLockDetialBean.getList() != null && mDoorLockDetialBean.getList().size() > 0) {
                // A fresh load clears the old rows first; load-more keeps them and adds the new
                // page after them.
                if (!isLoadMore) {
                    mList.clear();
                }
                mList.addAll(mDoorLockDetialBean.getList());
                mAdapter.notifyDataSetChanged();
                // The flag is reset here so that the next request counts as a fresh load unless
                // load-more sets it again.
                isLoadMore = false;
                mLockList.loadMoreFinish(false, true);
            }
            // The current page is taken from the server's reply, so the next load-more counts from
            // the page that was actually returned.
            mDoorLock.setCurPage(mDoorLockDetialBean.getCurPage());
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mLeftButton) {
            finish();
        } else if (view == mRightText) {
            // isFastDoubleClick lets rapid repeat taps through only once, so the time screen is
            // not opened twice.
            if (UIUtil.isFastDoubleClick()) {
                return;
            }
            // SetDoorLockTime receives the premises id and the title currently shown.
            startActivity(new Intent(this, SetDoorLockTime.class).putExtra(
                    "premisesId", mDoorLock.getPremisesId()).putExtra("name",mTitleName.getText()));
        }
    }

    private void getDoorLockDetialList() {
        showProcess();
        String url = Config.GET_ENTRANCE_DOOR_LOCK_DETIAL_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Each filter is sent only when it has a value, so empty fields of mDoorLock do not narrow
        // the query.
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

        // A status of -1 sends no status filter, and a page of 0 sends no curPage, which leaves
        // the page choice to the server.
        if (mDoorLock.getStatus() != -1) {
            params.addQueryStringParameter("status", mDoorLock.getStatus() + "");
        }
        if (mDoorLock.getCurPage() != 0) {
            params.addQueryStringParameter("curPage", mDoorLock.getCurPage() + "");
        }

        params.addQueryStringParameter("containInside", "true");
        HttpUtils utils = HttpTools.getHttpUtils();
        // The socket timeout is 60 × 1000 ms, which is 60 seconds, for this request.
        utils.configSoTimeout(60 * 1000);
        utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String json = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    // Only a code of 200 updates the list; any other code just closes the progress
                    // indicator with no message.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            // The body is parsed into DoorLockDetialBean and stored before frashUI
                            // runs, because frashUI and load-more both read it.
                            mDoorLockDetialBean = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), DoorLockDetialBean.class);
                            frashUI();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                    // The progress indicator is closed on every path: after success, after a JSON
                    // error and in onFailure.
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
     * 远程开门接口
     *
     * @param entranceId
     * @param doorNo
     */
    private void remoteOpen(String entranceId, String doorNo) {
        // An empty entrance id stops the call with a toast, before any request is sent or progress
        // is shown.
        if (TextUtils.isEmpty(entranceId)) {
            showCustomToast("门锁id不能为空");
            return;
        }

        if (!TextUtils.isEmpty(doorNo)) {
            // A door number of "0" is turned into an empty value, so no doorNo parameter is sent
            // for it, the same as when none is given.
            if (doorNo.equals("0")) {
                doorNo = "";
            }
        }
        showProcess();
        String url = Config.POST_REMOTE_OPEN;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Unlike the list request, the remote open also sends the current user's id.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("entranceId", entranceId);
        if (!TextUtils.isEmpty(doorNo)) {
            params.addQueryStringParameter("doorNo", doorNo);
        }

        HttpUtils utils = HttpTools.getHttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String json = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    // A code of 200 shows the success toast; other codes close the progress
                    // indicator with no message.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("开门成功");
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
                showCustomToast("开启失败");
            }
        });
    }

    /**
     * Adapts mList into entrance rows; every listener is set again on each bind, so a recycled row
     * always acts on its current entrance.
     */
    class LockAdapter extends RecyclerView.Adapter<LockHolder> {

        @Override
        public LockHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = getLayoutInflater().inflate(R.layout.access_water_door_lock_detial_item, viewGroup, false);
            return new LockHolder(view);
        }

        @Override
        public void onBindViewHolder(LockHolder lockHolder, int i) {
            final Entrance item = mList.get(i);
            if (item != null) {
                // Both number fields show the 1-based position, so the row at index 0 shows "1".
                lockHolder.itemno.setText("" + (i + 1));
                lockHolder.itemposition.setText("" + (i + 1));
                lockHolder.itemname.setText(item.getName());
                // Visibility is set in both branches because holders are recycled and would
                // otherwise keep the previous row's state.
                if(item.isFace()){
                    lockHolder.face_tv.setVisibility(View.VISIBLE);
                }else {
                    lockHolder.face_tv.setVisibility(View.GONE);
                }

                // The enabled flag chooses the state text, its color and the door icon together.
                if (item.isEnabled()) {
                    lockHolder.itemnamestate.setText("(已启用)");
                    lockHolder.itemnamestate.setTextColor(0xff60b348);
                    lockHolder.itemcontroldoor.setImageResource(R.drawable.premises_entrance_open_door);
                } else {
                    lockHolder.itemnamestate.setText("(已禁用)");
                    lockHolder.itemnamestate.setTextColor(0xffe96a5f);
                    lockHolder.itemcontroldoor.setImageResource(R.drawable.access_water_door_lock_detial_item_stop_icon);
                }

                lockHolder.itemserno.setText("" + item.getControllerSn());
                // An empty IP is cleared explicitly so that a recycled row does not keep another
                // controller's address.
                if (!TextUtils.isEmpty(item.getControllerIp())) {
                    lockHolder.itemip.setText(item.getControllerIp());
                } else {
                    lockHolder.itemip.setText("");
                }

                lockHolder.itemstudentno.setText("授权学生(" + item.getStudentCount() + ")");
                lockHolder.iteminsideCount.setText(item.getInside() + "");
                lockHolder.itemInsideLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        // The inside count in the title is the same value shown in the row when it
                        // was bound.
                        startActivity(new Intent(AccessWaterDoorLockDetial.this, PremisesInsideSearchActivity.class).
                                putExtra("name", "楼内人员(" +item.getInside()+ ")" ).putExtra("item", item));
                    }
                });

                final List<Door> doors = item.getDoors();

                // The door grid has two columns and gets a new layout manager and adapter on every
                // bind; with no doors, the grid is hidden.
                if (doors != null && doors.size() > 0) {
                    lockHolder.doorList.setVisibility(View.VISIBLE);
                    lockHolder.doorList.setLayoutManager(new GridLayoutManager(AccessWaterDoorLockDetial.this, 2));

                    lockHolder.doorList.setAdapter(new DoorAdapter(item));
                } else {
                    lockHolder.doorList.setVisibility(View.GONE);
                }

                lockHolder.itemstudent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        startActivity(new Intent(AccessWaterDoorLockDetial.this, AuthStudentLook.class).putExtra("name", "授权学生(" + item.getStudentCount() + ")").putExtra("item", item));
                    }
                });

                lockHolder.itemlookwater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        startActivity(new Intent(AccessWaterDoorLockDetial.this, AccessWaterNew.class).putExtra("item", item));
                    }
                });

                // The whole-entrance control opens AccessWaterList without a door number; a tap on
                // a single door passes that door's number.
                lockHolder.itemcontrol.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        startActivity(new Intent(AccessWaterDoorLockDetial.this, AccessWaterList.class).putExtra("item", item));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * Looks up each row's child views once, so binding only sets values and listeners.
     */
    class LockHolder extends RecyclerView.ViewHolder {
        View itemView;
        LinearLayout itemstudent, itemlookwater, itemInsideLay;
        ImageView itemcontroldoor;
        TextView itemip, itemserno, itemno, itemname, itemnamestate, itemposition, itemstudentno, iteminsideCount;
        RecyclerView doorList;
        LinearLayout itemcontrol;
        TextView face_tv;
        public LockHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            itemstudent = (LinearLayout) itemView.findViewById(R.id.item_student);
            itemlookwater = (LinearLayout) itemView.findViewById(R.id.item_look_water);

            itemcontroldoor = (ImageView) itemView.findViewById(R.id.item_control_door);
            itemip = (TextView) itemView.findViewById(R.id.item_ip);
            itemserno = (TextView) itemView.findViewById(R.id.item_ser_no);
            itemnamestate = (TextView) itemView.findViewById(R.id.item_name_state);
            itemname = (TextView) itemView.findViewById(R.id.item_name);
            itemposition = (TextView) itemView.findViewById(R.id.item_position);
            itemno = (TextView) itemView.findViewById(R.id.item_no);
            itemcontrol = (LinearLayout) itemView.findViewById(R.id.item_control);

            itemInsideLay = (LinearLayout) itemView.findViewById(R.id.inside_count_layout);
            itemstudentno = (TextView) itemView.findViewById(R.id.item_student_no);
            iteminsideCount  = (TextView) itemView.findViewById(R.id.item_inside_count);

            doorList = (RecyclerView) itemView.findViewById(R.id.door_list);
            // The spacing decoration is added once, when the holder is created; adding it on each
            // bind would add up the spacing on reused rows.
            doorList.addItemDecoration(new SpaceGradeItemDecoration( 4));
            face_tv = (TextView) itemView.findViewById(R.id.face_tv);
        }
    }

    /**
     * Adapts one entrance's doors into grid cells; it is only built when that list is non-empty,
     * and it keeps the entrance to pass on to the next screen.
     */
    class DoorAdapter extends RecyclerView.Adapter<DoorHolder> {
        List<Door> doors;
        Entrance item;
        public DoorAdapter(Entrance item) {
            // Keeps the entrance's door list, whose size getItemCount reports.
            doors = item.getDoors();
            this.item = item;
        }

        @Override
        public DoorHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = getLayoutInflater().inflate(R.layout.door_open_item_layout, viewGroup, false);
            return new DoorHolder(view);
        }

        @Override
        public void onBindViewHolder(DoorHolder doorHolder, int i) {
            final Door door = doors.get(i);
            if (door != null) {

                if (!TextUtils.isEmpty(door.getName())) {
                    doorHolder.doorName.setText(door.getName());
                } else {
                    // An unnamed door clears the text so a recycled cell does not show another
                    // door's name.
                    doorHolder.doorName.setText("");
                }

                doorHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The door number is read before the double-click check and is passed
                        // along with the entrance, so AccessWaterList opens for that single door.
                        int no = door.getDoorNo();
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        startActivity(new Intent(context, AccessWaterList.class)
                                .putExtra("item", item).putExtra("doorNo", no));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return doors.size();
        }
    }

    /**
     * Holds a door cell's root view and name label.
     */
    class DoorHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView doorName;
        public DoorHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            doorName = (TextView) itemView.findViewById(R.id.door_name);
        }
    }
}

/*
 * Shows door-lock statistics in one of two modes and opens edit or detail screens from them. In
 * the building mode, a GET request fills mList with area groups whose children are premises; these
 * appear in an ExpandableListView with all groups opened. In the lock mode, another GET fills
 * lockList with lock controllers for a flat ListView. A popup opened from btnSwitchListType swaps
 * the visible list and header and reloads, and onResume reloads whichever mode the button text
 * names. onCreate must bind views before initViews, which sets up both adapters, the click
 * listeners and the popup.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLock;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLockController;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.LockSetBean;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.LockSetChildBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门锁管理
 *
 */
public class DoorLockSet extends NormalActivity {

    /**
     * Number shown in brackets after the title, read from the "count" intent extra. The default 0,
     * used when the extra is absent, leaves the bracket text empty.
     */
    private int count;
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_count)
    TextView mTitleCount;
    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;
    @Bind(R.id.right_search)
    LinearLayout mRightSearch;
    @Bind(R.id.list_view)
    ExpandableListView mListView;

    private MyAdapter mMyAdapter;
    /**
     * Groups behind MyAdapter, which reads this field directly. Loads refill it in place instead
     * of replacing the list object.
     */
    private List<LockSetBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.door_lock_set_layout);
        // Binding has to happen before initViews, which uses the bound widgets straight away.
        ButterKnife.bind(this);
        count = getIntent().getIntExtra("count", 0);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button text is the only record of the current mode. Text equal to the first label
        // reloads building data; any other text, including whatever the layout sets at start,
        // reloads per-lock data. Because this runs on every resume, returning from the edit or
        // detail screens refreshes the list.
        if(btnSwitchListType.getText().toString().equals(listType[0])){
            getDoorLockData();
        }else{
            getDataByDoorLock();
        }
    }

    /**
     * 创建视图
     */
    private void initViews() {
        // For example, count 5 shows "(5)", while 0 clears the text.
        if (count != 0) {
            mTitleCount.setText("(" + count + ")");
        } else {
            mTitleCount.setText("");
        }

        mMyAdapter = new MyAdapter();
        mListView.setAdapter(mMyAdapter);
        // The adapter keeps the lockList object itself, so the later clear and addAll in
        // getDataByDoorLock appear through notifyDataSetChanged. lockList is non-null here because
        // field initializers run before onCreate.
        lockAdapter = new LockListAdapter(context,lockList);
        lockListView.setAdapter(lockAdapter);

        // All four clickable views send their clicks to this activity's onClick, which dispatches
        // on the view id.
        mLeftButton.setOnClickListener(this);
        mRightSearch.setOnClickListener(this);
        mAddDoorLock.setOnClickListener(this);
        btnSwitchListType.setOnClickListener(this);

        // Must run during creation because onClick uses listTypePopWindow without a null check.
        initListTypeList();
    }

    @Bind(R.id.add_door_lock)
    TextView mAddDoorLock;
	@Bind(R.id.premises_title_tvs_lay)
	LinearLayout premisesTitleTvsLay;
	@Bind(R.id.lock_title_tvs_lay)
	LinearLayout lockTitleTvsLay;
	@Bind(R.id.lock_list_view)
	ListView lockListView;

	private LockListAdapter lockAdapter;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Search and add both open DoorLockEdit. Only the "type" extra, 2 or 1, separates the two
        // entry points.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_search :
                startActivity(new Intent(DoorLockSet.this, DoorLockEdit.class).putExtra("type", 2));
                break;
            case R.id.add_door_lock:
                startActivity(new Intent(DoorLockSet.this, DoorLockEdit.class).putExtra("type", 1));
                break;
            case R.id.btn_switch_list_type:
                // Tapping the selector while its popup is open closes the popup instead of showing
                // it again.
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                } else {
                    listTypePopWindow.showAsDropDown(btnSwitchListType);
                }
                break;
        }
    }

    private PopupWindow listTypePopWindow;

    /**
     * Popup labels, where the position picked in the popup is the index used here. Index 0 selects
     * the building view and index 1 the lock view, and onResume compares the button text against
     * element 0.
     */
    private String[] listType = new String[]{"按楼宇查看","按门锁查看"};

    private void initListTypeList() {
        // Inflated without a parent because the PopupWindow supplies the container.
        View c = LayoutInflater.from(context).inflate(
                R.layout.area_list_popwindow, null);
        ListView popup_list = (ListView) c.findViewById(R.id.lv_popup_list);
        // Full screen width and content height. The last argument makes the popup focusable, so it
        // receives touches and key events such as back.
        listTypePopWindow = new PopupWindow(c, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        listTypePopWindow.setFocusable(true);
        ArrayAdapter<String> aa = new ArrayAdapter<String>(context,
                R.layout.dropdown_list_item,
                listType);
        popup_list.setAdapter(aa);
        popup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                }
                String value = (String) parent.getItemAtPosition(position);
                // Position 0 shows the expandable list and its header, hides the lock header and
                // list, then reloads building data; position 1 does the reverse and loads lock
                // data. The button text is updated first, and onResume reads that text later.
                if(position == 0){
                    btnSwitchListType.setText(listType[0]);
                    mListView.setVisibility(View.VISIBLE);
                    premisesTitleTvsLay.setVisibility(View.VISIBLE);
                    lockTitleTvsLay.setVisibility(View.GONE);
                    lockListView.setVisibility(View.GONE);
                    getDoorLockData();
                }else if(position == 1){
                    btnSwitchListType.setText(listType[1]);
                    mListView.setVisibility(View.GONE);
                    premisesTitleTvsLay.setVisibility(View.GONE);
                    lockTitleTvsLay.setVisibility(View.VISIBLE);
                    lockListView.setVisibility(View.VISIBLE);
                    getDataByDoorLock();
                }
            }
        });
        // A non-null background, here built from a null bitmap, together with outside touchability
        // lets a tap outside the popup dismiss it.
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        listTypePopWindow.setOutsideTouchable(true);
    }

    private void getDoorLockData() {
        // The progress indicator started here is stopped after a response with or without a "code"
        // field, on a JSON parse error and on request failure.
        showProcess();
        String url = Config.GET_ENTRANCE_DOOR_LOCK_SET_AREA_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String jsonData = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if (jsonObject.has("code")) {
                        Integer code = jsonObject.optInt("code");
                        // Only code 200 is acted on. Any other code stops the indicator without a
                        // message and leaves the current rows.
                        switch (code) {
                            case 200:
                                if (jsonObject.has("body")) {
                                    //获取列表数据
                                    List<LockSetBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), LockSetBean.class);
                                    // A non-empty result replaces the groups. An empty list or a
                                    // missing body keeps the rows already shown and only shows a
                                    // toast; the lock mode behaves differently and clears first.
                                    if (list != null && list.size() > 0) {
                                        mList.clear();
                                        mList.addAll(list);
                                        // Notifying before expanding means expandGroup sees the
                                        // new group count.
                                        mMyAdapter.notifyDataSetChanged();
                                        // 打开所有分组
                                        openListViewChild();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                                break;
                        }
                        stopProcess();
                    } else {
                        stopProcess();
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
     * 打开所有分组
     */
    private void openListViewChild() {
        // Expands groups 0 to getGroupCount()-1. With three areas, groups 0, 1 and 2 open, and
        // every premises row shows without a tap.
        for (int i = 0; i < mMyAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }

    /**
     * Controllers for the lock mode. The same instance is handed to LockListAdapter, so it must be
     * refilled in place.
     */
    private List<DoorLockController> lockList = new ArrayList<>();

    private void getDataByDoorLock() {
        showProcess();
        String url = Config.GET_DOOR_LOCK_COUNT_BY_ENTRANCE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Unlike the building request, this one also sends the user id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String jsonData = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if (jsonObject.has("code")) {
                        Integer code = jsonObject.optInt("code");
                        switch (code) {
                            case 200:
                                if (jsonObject.has("body")) {
                                    //获取列表数据
                                    List<DoorLockController> list = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), DoorLockController.class);
                                    // Cleared before the result is checked, so an empty body list
                                    // empties the screen and also shows a toast. A missing "body"
                                    // field skips this and leaves the old rows.
                                    lockList.clear();
                                    if (list != null && list.size() > 0) {
                                        lockList.addAll(list);
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                    // Notified whether the list was refilled or emptied.
                                    lockAdapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                                break;
                        }
                        stopProcess();
                    } else {
                        stopProcess();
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
     * Flat adapter for DoorLockController rows. It reads whatever list it holds at each call, and
     * a null list reports zero rows.
     */
    class LockListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<DoorLockController> list;

        public LockListAdapter(Context context, List<DoorLockController> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public List<DoorLockController> getList() {
            return list;
        }

        /**
         * Swaps the backing list and redraws. After this, the adapter no longer sees changes made
         * to lockList.
         */
        public void setList(List<DoorLockController> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (list == null) ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return (list == null) ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply the row positions.
            return (list == null) ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are recycled. A new row is inflated and its holder stored as the tag only when
            // no old row is passed in; otherwise the holder is read back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.door_lock_list_item, null);
                // 编号
                holder.tvSN = (TextView) convertView.findViewById(R.id.item_serial_num);
                // IP
                holder.tvIP = (TextView) convertView.findViewById(R.id.item_ip);
                // 位置
                holder.tvPremises = (TextView) convertView.findViewById(R.id.item_premises);
                // 授权数量
                holder.tvAuthCnt = (TextView) convertView.findViewById(R.id.item_auth);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final DoorLockController dlc = list.get(position);
            // Concatenating with "" turns the serial number into text, and the member count below
            // is handled the same way.
            holder.tvSN.setText(""+dlc.getControllerSn());
            // Empty values write an empty string instead of being skipped; otherwise a recycled
            // row would still show the previous controller's IP. The premises names follow the
            // same rule.
            if (!TextUtils.isEmpty(dlc.getControllerIp())) {
                holder.tvIP.setText(dlc.getControllerIp());
            } else {
                holder.tvIP.setText("");
            }
            if (!TextUtils.isEmpty(dlc.getPremisesNames())) {
                holder.tvPremises.setText(dlc.getPremisesNames());
            } else {
                holder.tvPremises.setText("");
            }
            holder.tvAuthCnt.setText(""+dlc.getMemberCount());
            // A new listener is set on every bind, so a tap uses this position's controller rather
            // than the one the recycled row first showed. The serial number is passed as the "SN"
            // string extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, DoorLockSetDetailBySnActivity.class).putExtra("SN", ""+dlc.getControllerSn()));
                }
            });

            return convertView;
        }

        /**
         * ViewHolder
         *
         */
        class ViewHolder {
            // 编号
            public TextView tvSN;
            // IP
            public TextView  tvIP;
            // 楼宇
            public TextView tvPremises;
            // 授权数量
            public TextView tvAuthCnt;

        }
    }

    /**
     * Expandable菜单适配
     *
     */
    class MyAdapter extends BaseExpandableListAdapter {

        /**
         * Group and child counts come straight from mList at call time, which is why each load
         * must notify after changing it.
         */
        @Override
        public int getGroupCount() {

            return mList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null group, or a null or empty child list, yields zero children. For example, an
            // area with no premises shows only its header row.
            LockSetBean rp = mList.get(groupPosition);
            if (rp != null && rp.getList() != null && rp.getList().size() > 0) {
                return rp.getList().size();
            }
            return 0;
        }

        @Override
        public LockSetBean getGroup(int groupPosition) {
            return mList.get(groupPosition);
        }

        @Override
        public LockSetChildBean getChild(int groupPosition, int childPosition) {
            // Returns null in the same cases where getChildrenCount returns 0, and getChildView
            // checks for that.
            LockSetBean rp = mList.get(groupPosition);
            if (rp != null && rp.getList() != null && rp.getList().size() > 0) {
                return rp.getList().get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                // Group and child rows share one layout and one holder type. Inflating against the
                // parent without attaching keeps the layout's parameters.
                convertView = getLayoutInflater().inflate(R.layout.door_lock_set_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                // Group rows get their grey background once, when created, while child rows reset
                // theirs to white on every bind.
                convertView.setBackgroundColor(0xffe5e5e5);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Group rows leave the number column blank; only children are numbered.
            holder.mItemNo.setText("");

            LockSetBean rp = getGroup(groupPosition);
            if (rp != null) {
                if (!TextUtils.isEmpty(rp.getAreaName())) {
                    holder.mItemName.setText(rp.getAreaName());
                } else {
                    holder.mItemName.setText("");
                }
                // Counts become text by concatenation with an empty string.
                holder.mItemInstall.setText(rp.getEntranceCount() + "");
                holder.mItemOpen.setText(rp.getEnabledCount() + "");
                holder.mItemClose.setText(rp.getDenabledCount() + "");
                holder.mItemAuth.setText(rp.getMemberCount() + "");
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.door_lock_set_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Set on every bind, so a child row never keeps a colour from earlier use.
            convertView.setBackgroundColor(Color.WHITE);

            final LockSetChildBean lockSetChildBean = getChild(groupPosition, childPosition);

            if (lockSetChildBean != null) {
                // Numbering starts at 1 within each group: childPosition 0 shows "1", and
                // childPosition 2 shows "3".
                holder.mItemNo.setText((childPosition + 1) + "");
                if (!TextUtils.isEmpty(lockSetChildBean.getPremisesName())) {
                    holder.mItemName.setText(lockSetChildBean.getPremisesName());
                } else {
                    holder.mItemName.setText("");
                }
                holder.mItemInstall.setText(lockSetChildBean.getEntranceCount() + "");
                holder.mItemOpen.setText(lockSetChildBean.getEnabledCount() + "");
                holder.mItemClose.setText(lockSetChildBean.getDenabledCount() + "");
                holder.mItemAuth.setText(lockSetChildBean.getMemberCount() + "");

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the query for the detail screen starting at page 1. Ids and names
                        // are copied only when non-empty, so unset fields keep DoorLock's
                        // defaults, and the entrance count is copied too. The object travels as
                        // the "doorLock" extra, so DoorLock is Serializable or Parcelable.
                        DoorLock doorLock = new DoorLock();
                        doorLock.setCurPage(1);
                        if (!TextUtils.isEmpty(lockSetChildBean.getAreaId())) {
                            doorLock.setAreaId(lockSetChildBean.getAreaId());
                        }
                        if (!TextUtils.isEmpty(lockSetChildBean.getPremisesId())) {
                            doorLock.setPremisesId(lockSetChildBean.getPremisesId());
                        }
                        if (!TextUtils.isEmpty(lockSetChildBean.getPremisesName())) {
                            doorLock.setPremisesName(lockSetChildBean.getPremisesName());
                        }
                        if (!TextUtils.isEmpty(lockSetChildBean.getAreaName())) {
                            doorLock.setAreaName(lockSetChildBean.getAreaName());
                        }
                        doorLock.setEntranceCount(lockSetChildBean.getEntranceCount());
                        Intent intent = new Intent(DoorLockSet.this, DoorLockSetDetial.class);
                        intent.putExtra("doorLock", doorLock);
                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children report themselves selectable, so the expandable list treats them as
            // clickable items.
            return true;
        }

        /**
         * ViewHolder
         *
         */
        class ViewHolder {
            @Bind(R.id.item_no)
            TextView mItemNo;
            @Bind(R.id.item_name)
            TextView mItemName;
            @Bind(R.id.item_install)
            TextView mItemInstall;
            @Bind(R.id.item_open)
            TextView mItemOpen;
            @Bind(R.id.item_close)
            TextView mItemClose;
            @Bind(R.id.item_auth)
            TextView mItemAuth;


            /**
             * ButterKnife.bind fills the six TextView fields from the row view by id. Each of
             * those ids has to exist in door_lock_set_list_item, or binding fails.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

/*
 * Shows door lock authorization data in one of two lists chosen from a popup: a grouped list of
 * areas with their premises, or a flat list of door lock controllers. onCreate binds the views and
 * builds both adapters and the popup. onResume then reloads whichever list the switch button's
 * text names, and picking an entry from the popup swaps which views are visible and also reloads.
 * Each loader sends a GET with the college id and token, refills its shared backing list (mList or
 * lockList) in place on a 200 response, and notifies the adapter that reads that same list.
 * Tapping a row opens a detail screen for that premises or controller.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
 * 门锁授权
 */

public class DoorLockAuth extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;

    // 标题文本
    @Bind(R.id.title_name)
    TextView mTitleName;

    // 标题数量
    @Bind(R.id.title_count)
    TextView mTitleCount;

    @Bind(R.id.right_search)
    LinearLayout mRightSearch;

    @Bind(R.id.list_view)
    ExpandableListView mListView;

    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;


    @Bind(R.id.premises_title_tvs_lay)
    LinearLayout premisesTitleTvsLay;

    @Bind(R.id.lock_title_tvs_lay)
    LinearLayout lockTitleTvsLay;

    @Bind(R.id.lock_list_view)
    ListView lockListView;




    /**
     * Backing list for the grouped view. MyAdapter reads this field directly, so loaders must
     * clear and refill it rather than assign a new list.
     */
    private List<LockSetBean> mList = new ArrayList<>();
    private MyAdapter mMyAdapter;
    /**
     * Only read in initViews, where it is still 0, so the count label starts empty. The loader
     * sums into its own local variable instead.
     */
    private int count;

    private PopupWindow listTypePopWindow;
    /**
     * Index 0 selects the by-building view and index 1 the by-lock view. onResume compares the
     * button text with entry 0, so the text set on the button must match these strings exactly.
     */
    private String[] listType = {"按楼宇查看","按门锁查看"};

    /**
     * Handed by reference to LockListAdapter, which stores the same list object, so refilling this
     * list and then notifying the adapter updates the flat list.
     */
    private List<DoorLockController> lockList = new ArrayList<DoorLockController>();
    private LockListAdapter lockAdapter;



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 默认设置
        setContentView(R.layout.door_lock_auth_layout);
        // Must follow setContentView, because the bound views are looked up in the layout just
        // inflated; initViews then relies on those fields.
        ButterKnife.bind(this);

        // 初始化获取控件
        initViews();
    }

    private void initViews() {
        // With count at 0 on the first call the label is cleared; a count of 12 would show "(12)".
        if (count != 0) {
            mTitleCount.setText("(" + count + ")");
        } else {
            mTitleCount.setText("");
        }
        // 设置ExpandableListView
        mMyAdapter=  new MyAdapter();
        mListView.setAdapter(mMyAdapter);

        // The adapter keeps this exact list instance, which getDataByDoorLock later refills.
        lockAdapter = new LockListAdapter(context, lockList);
        lockListView.setAdapter(lockAdapter);

        // The activity itself is the listener, and onClick dispatches on the view id.
        mLeftButton.setOnClickListener(this);
        mRightSearch.setOnClickListener(this);
        btnSwitchListType.setOnClickListener(this);

        // 加载列表类型的popupwindow
        initListTypeList();

    }

    /**
     * The data is fetched again every time the screen comes back into view, not only when it is
     * created. Any button text other than entry 0 runs the lock loader.
     */
    protected void onResume(){
        super.onResume();
        // 按当前列表类型获取数据
        if(btnSwitchListType.getText().toString().equals(listType[0])){
            getDoorLockData();
        }else{
            getDataByDoorLock();
        }
    }

    private void initListTypeList() {
        // Inflated without a parent because the popup supplies the container.
        View contentView = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);

        ListView lvPopupList = (ListView) contentView.findViewById(R.id.lv_popup_list);

        // The popup is full width, as tall as its content, and focusable, so it takes input while
        // it is shown.
        listTypePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow.setFocusable(true);

        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dropdown_list_item, listType);
        lvPopupList.setAdapter(adapter);
        lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                }
                String s = (String) parent.getItemAtPosition(position);

                // Position 0 shows the expandable list and its header and hides the lock header
                // and list; position 1 does the reverse. The button text is updated too, so a
                // later onResume reloads the same view.
                if(position == 0){
                    // 加载按楼宇显示的数据
                    btnSwitchListType.setText(listType[0]);
                    mListView.setVisibility(View.VISIBLE);
                    premisesTitleTvsLay.setVisibility(View.VISIBLE);
                    lockTitleTvsLay.setVisibility(View.GONE);
                    lockListView.setVisibility(View.GONE);

                    getDoorLockData();
                }else if(position == 1){
                    // 显示按门锁显示的数据
                    btnSwitchListType.setText(listType[1]);
                    mListView.setVisibility(View.GONE);
                    premisesTitleTvsLay.setVisibility(View.GONE);
                    lockTitleTvsLay.setVisibility(View.VISIBLE);
                    lockListView.setVisibility(View.VISIBLE);

                    // 获取门锁列表
                    getDataByDoorLock();
                }
            }
        });
        // The popup is given a background drawable together with outside-touchable, which lets a
        // touch outside the popup dismiss it.
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        listTypePopWindow.setOutsideTouchable(true);

    }

    @Override
    public void onClick(View v) {
        // The base handler runs for every click before this switch, which handles the views
        // registered in initViews; other ids do nothing here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_switch_list_type:
                // A second tap on the button closes an open popup; otherwise the popup opens
                // anchored below the button.
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                } else {
                    listTypePopWindow.showAsDropDown(btnSwitchListType);
                }
                break;
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_search:
                Intent intent = new Intent(this, DoorLockEdit.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;

        }
    }


    /**
     * 获取门禁数据信息
     */
    private void getDoorLockData() {
        // showProcess is matched by stopProcess on the success path, on a JSON error and on
        // network failure.
        showProcess();
        String url = Config.GET_ENTRANCE_DOOR_LOCK_SET_AREA_PREMISES;
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String res = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(res);
                    // Only a code of exactly 200 touches the list. Any other code leaves the
                    // previous data on screen with no message.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            String json = jsonObject.getString("body");
                            // The body string is handed to JSONBuilder to become the group
                            // objects.
                            List<LockSetBean> list = JSONBuilder.getBuilder().jsonToObjects(json, LockSetBean.class);

                            // The list is refilled in place, because MyAdapter reads mList rather
                            // than its own copy.
                            mList.clear();
                            mList.addAll(list);

                            // The total sums getEntranceCount over the non-null groups. For
                            // example, groups with 3, 0 and 5 entrances give "(8)", and a total of
                            // 0 clears the label. This local variable shadows the count field.
                            int count = 0;
                            for (LockSetBean bean : list) {
                                if (bean != null) {
                                    count += bean.getEntranceCount();
                                }
                            }

                            if (count != 0) {
                                mTitleCount.setText("(" + count + ")");
                            } else {
                                mTitleCount.setText("");
                            }
                            mMyAdapter.notifyDataSetChanged();
                            // Runs after the refill, so every group of the new data starts
                            // expanded on each load.
                            openListViewChild();
                        } else {
                            // Reached when a 200 response has no body; the old list stays.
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
                // On network failure the list is left unchanged, and only the spinner and a toast
                // respond.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    // 设置ExpandableListView默认打开
    private void openListViewChild() {
        // getGroupCount is mList.size(), so 4 groups expands indices 0 through 3.
        int groupCount = mMyAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mListView.expandGroup(i);
        }
    }

    // 按门禁显示的封装数据
    class LockListAdapter extends BaseAdapter{
        private LayoutInflater inflater = null;
        private Context context;
        private List<DoorLockController> list;
        /**
         * Keeps the caller's list reference rather than copying it.
         */
        public LockListAdapter(Context context, List<DoorLockController> list){
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }
        public List<DoorLockController> getList() {
            return list;
        }

        /**
         * After this call the adapter no longer reads the activity's lockList, so refills done by
         * getDataByDoorLock would not show in it.
         */
        public void setList(List<DoorLockController> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return list == null ? 0 : position;
        }

        @Override
        public View getView(int position, View view, android.view.ViewGroup viewGroup) {
            // A fresh holder is only used when the row is inflated; a recycled row swaps it for
            // the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if(view == null){
                view = inflater.inflate(R.layout.door_lock_list_item, null);
                holder.tvSN = (TextView) view.findViewById(R.id.item_serial_num);
                holder.tvIP = (TextView) view.findViewById(R.id.item_ip);
                holder.tvPremises = (TextView) view.findViewById(R.id.item_premises);
                holder.tvAuthCnt = (TextView) view.findViewById(R.id.item_auth);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            final DoorLockController dlc = list.get(position);

            // Concatenating with "" turns the serial number into text whatever its type.
            holder.tvSN.setText(dlc.getControllerSn()+"");
            // An empty IP is written as "" so a recycled row does not keep the previous row's IP;
            // the premises names are handled the same way.
            if(!TextUtils.isEmpty(dlc.getControllerIp())){
                holder.tvIP.setText(dlc.getControllerIp());
            }else{
                holder.tvIP.setText("");
            }
            if(!TextUtils.isEmpty(dlc.getPremisesNames())){
                holder.tvPremises.setText(dlc.getPremisesNames());
            }else{
                holder.tvPremises.setText("");
            }
            holder.tvAuthCnt.setText(dlc.getMemberCount()+"");

            // The listener is replaced on every bind, so a recycled row opens the controller it
            // now shows, captured through the final dlc.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the serial number as a string and the fromAuth
                    // flag set to true.
                    DoorLockAuth.this.startActivity(new Intent(context,DoorLockSetDetailBySnActivity.class)
                            .putExtra("SN",dlc.getControllerSn()+"").putExtra("fromAuth",true));
                }
            });

            return view;
        }

        class ViewHolder{
            public TextView tvSN;
            public TextView tvIP;
            public TextView tvPremises;
            public TextView tvAuthCnt;
        }
    }


    /**
     * 获取门禁控制器数据，需传入userId
     */
    private void getDataByDoorLock(){
        // Works like getDoorLockData but also sends the user id and fills lockList for the flat
        // view.
        showProcess();
        String url = Config.GET_DOOR_LOCK_COUNT_BY_ENTRANCE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String res = responseInfo.result.toString();
                    JSONObject response = new JSONObject(res);
                    if (response.has("code") && response.optInt("code") == 200) {
                        if(response.has("body")) {
                            String json = response.getString("body");
                            List<DoorLockController> list = JSONBuilder.getBuilder().jsonToObjects(json, DoorLockController.class);
                            // The list is cleared before the result is checked. A null or empty
                            // result therefore empties the view and shows the no-data toast, and
                            // the adapter is notified in both cases.
                            lockList.clear();
                            if (list != null && list.size() > 0) {
                                lockList.addAll(list);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                            lockAdapter.notifyDataSetChanged();
                        }else{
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

    // 封装数据
    class MyAdapter extends BaseExpandableListAdapter {

        /**
         * Group count and rows come straight from the activity's mList, with no copy.
         */
        @Override
        public int getGroupCount() {
            return mList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null group, or a group with a null or empty child list, counts as having zero
            // children.
            LockSetBean bean = mList.get(groupPosition);
            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                return bean.getList().size();
            }
            return 0;
        }

        @Override
        public LockSetBean getGroup(int groupPosition) {
            return mList.get(groupPosition);
        }

        @Override
        public LockSetChildBean getChild(int groupPosition, int childPosition) {
            // Returns null for such groups, and getChildView checks for that null.
            LockSetBean bean = mList.get(groupPosition);
            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                return bean.getList().get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are group positions, and child ids are child positions within their group.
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
            if (convertView == null) {
                // The gray background is applied only when a group row is first inflated, and the
                // same view keeps it while it is reused.
                convertView = getLayoutInflater().inflate(R.layout.door_lock_auth_list_item, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                //  设置item背景颜色
                convertView.setBackgroundColor(0xffe5e5e5);
            }
            // Group rows leave the number cell blank, while child rows number from 1.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // 隐藏第一条显示的分组序号
            holder.mItemNo.setText("");

            LockSetBean bean = getGroup(groupPosition);
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getAreaName())) {
                    holder.mItemName.setText(bean.getAreaName());
                } else {
                    holder.mItemName.setText("");
                }
                // The entrance, student and employee totals for the area are shown as plain
                // numbers.
                holder.mItemInstall.setText(String.valueOf(bean.getEntranceCount()));
                holder.mItemStudent.setText(String.valueOf(bean.getStudentCount()));
                holder.mItemManager.setText(String.valueOf(bean.getEmployeeCount()));
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.door_lock_auth_list_item, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final LockSetChildBean lockSetChildBean = getChild(groupPosition, childPosition);
            if (lockSetChildBean != null) {
                // Child numbering is one-based, so the first child shows "1".
                holder.mItemNo.setText(String.valueOf(childPosition + 1));
                if (!TextUtils.isEmpty(lockSetChildBean.getPremisesName())) {
                    holder.mItemName.setText(lockSetChildBean.getPremisesName());
                } else {
                    holder.mItemName.setText("");
                }
                holder.mItemInstall.setText(String.valueOf(lockSetChildBean.getEntranceCount()));
                holder.mItemStudent.setText(String.valueOf(lockSetChildBean.getStudentCount()));
                holder.mItemManager.setText(String.valueOf(lockSetChildBean.getEmployeeCount()));

                // On a tap, a DoorLock for this premises is built starting at page 1. Area and
                // premises ids and names are copied only when non-empty, so an empty field keeps
                // DoorLock's own default.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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


                        Intent intent = new Intent(DoorLockAuth.this, DoorLockAuthDetial.class);
                        // Passing the object as an extra requires DoorLock to be Serializable or
                        // Parcelable.
                        intent.putExtra("doorLock", doorLock);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows have to be selectable for their click listeners to matter.
            return true;
        }

        class ViewHolder {
            @Bind(R.id.item_no)
            TextView mItemNo;
            @Bind(R.id.item_name)
            TextView mItemName;
            @Bind(R.id.item_install)
            TextView mItemInstall;
            @Bind(R.id.item_student)
            TextView mItemStudent;
            @Bind(R.id.item_manager)
            TextView mItemManager;

            ViewHolder(View view) {
                // Fills the five row fields through the generated ViewHolder binder, which fails
                // if the row lacks one of the ids.
                ButterKnife.bind(this, view);
            }
        }
    }
}

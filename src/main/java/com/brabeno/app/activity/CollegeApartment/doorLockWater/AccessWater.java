/*
 * Shows door-lock access records for the current college in one of two modes, chosen from a
 * drop-down. One mode is an expandable list of area groups with their entrances, filled by
 * getDoorLockData; the other is a flat list of door lock controllers, filled by getDataByDoorLock.
 * The text on btnSwitchListType records the mode: the drop-down rewrites it and swaps which list
 * and header are visible, and onResume reads it to reload the matching data each time the screen
 * returns. A second popup menu opens other screens, and each list row opens a detail screen for
 * its entrance or controller.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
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
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockEdit;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLock;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLockController;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.LockSetBean;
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
 * 门锁流水
 */

public class AccessWater extends NormalActivity {

    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_count)
    TextView mTitleCount;
    /**
     * Expandable list for the by-building mode. It has one group per area from mList, with that
     * area's entrances as children.
     */
    @Bind(R.id.list_view)
    ExpandableListView mListView;
    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;
    @Bind(R.id.premises_title_tvs_lay)
    LinearLayout premisesTitleTvsLay;
    @Bind(R.id.lock_title_tvs_lay)
    LinearLayout lockTitleTvsLay;
    @Bind(R.id.lock_list_view)
    ListView lockListView; //按门锁显示的list

    /**
     * Area groups backing MyAdapter. getDoorLockData replaces them only when the server returns at
     * least one group, so an empty reply leaves the previous groups on screen.
     */
    private List<LockSetBean> mList = new ArrayList<LockSetBean>();
    private MyAdapter mMyAdapter;
    private LockListAdapter lockAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_water_layout);
        // Must follow setContentView so the bound ids can be found in the inflated layout.
        // initViews then relies on these fields being set.
        ButterKnife.bind(this);
        initViews();
    }

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.right_search)
    LinearLayout mRightSearch;

    /**
     * Sets up both lists and both popups once. Both backing lists start empty and are filled
     * later, from onResume or a mode change.
     */
    private void initViews() {
        mLeftButton.setOnClickListener(this);
        mRightSearch.setOnClickListener(this);
        btnSwitchListType.setOnClickListener(this);

        mMyAdapter = new MyAdapter();
        mListView.setAdapter(mMyAdapter);

        // The adapter keeps a reference to lockList itself. getDataByDoorLock therefore refreshes
        // this list by clearing and refilling lockList and then calling notifyDataSetChanged.
        // lockList is a field initializer, so it already exists when onCreate runs.
        lockAdapter = new LockListAdapter(context,lockList);
        lockListView.setAdapter(lockAdapter);

        initListTypeList();
        initMenuPop();
    }

    /**
     * Reloads on every resume, including the first one after onCreate and each return from a
     * detail screen. Only text exactly equal to listType[0] selects the by-building loader; any
     * other button text selects the controller loader.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(btnSwitchListType.getText().toString().equals(listType[0])){
            getDoorLockData();
        }else{
            getDataByDoorLock();
        }
    }


    private PopupWindow menuPopWindow;
    /**
     * Entries of the menu popup. Their order must match the position switch in initMenuPop.
     */
    private String[] menuStrings = new String[]{"门禁出入统计", "智能门锁查询"};

    /**
     * Plain adapter over menuStrings. It reuses recycled rows and only rewrites the pop_item_tv
     * text.
     */
    BaseAdapter menuPopAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return menuStrings.length;
        }

        @Override
        public String getItem(int position) {
            return menuStrings[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, parent, false);
            }
            String item = getItem(position);
            TextView text = (TextView) convertView.findViewById(R.id.pop_item_tv);

            text.setText(item);
            return convertView;
        }
    };

    /**
     * Builds the popup that the right search view toggles in onClick. Because it is focusable and
     * outside-touchable, a tap outside it also closes it.
     */
    private void initMenuPop() {
        View view = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView listView = (ListView) view.findViewById(R.id.lock_function_list);
        listView.setAdapter(menuPopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens DoorIOSearchActivity and position 1 opens DoorLockEdit with
                // type 0. The popup is dismissed after either choice.
                switch (position){
                    case 0:
                        startActivity(new Intent(AccessWater.this,DoorIOSearchActivity.class));
                        break;
                    case 1:
                        Intent i = new Intent(AccessWater.this,DoorLockEdit.class);
                        i.putExtra("type",0);
                        startActivity(i);
                        break;
                }
                menuPopWindow.dismiss();
            }
        });
        menuPopWindow = new PopupWindow(this);
        menuPopWindow.setContentView(view);
        menuPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        menuPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        menuPopWindow.setTouchable(true); // 设置popupwindow可点击
        menuPopWindow.setOutsideTouchable(true); // 设置popupwindow外部可点击
        menuPopWindow.setFocusable(true); // 获取焦点
    }

    /**
     * Labels of the two display modes. Index 0 is the area-group list and index 1 the controller
     * list. The chosen label is written to btnSwitchListType, and onResume reads it back from
     * there.
     */
    private String[] listType = new String[]{"按楼宇查看","按门锁查看"};
    private PopupWindow listTypePopWindow;
    /**
     * Creates the full-width mode drop-down shown under btnSwitchListType. Choosing an entry
     * closes it, sets the button text, swaps which list and header layout are visible, and loads
     * that mode's data at once without waiting for onResume.
     */
    private void initListTypeList(){
        View menuView = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView areaListView = (ListView) menuView.findViewById(R.id.lv_popup_list);
        //创建PopupWindow实例,宽度与父视图相同，高度包裹内容
        listTypePopWindow = new PopupWindow(menuView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow.setFocusable(true);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.dropdown_list_item, listType);
        areaListView.setAdapter(adapter);
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listTypePopWindow.isShowing()){
                    listTypePopWindow.dismiss();
                }
                String word = (String) parent.getItemAtPosition(position);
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
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 设置允许在外点击消失
        listTypePopWindow.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back button finishes the activity. Each popup trigger toggles its popup, opening it
        // when hidden and dismissing it when shown.
        if (v == mLeftButton) {
            finish();
        } else if (v == mRightSearch) {
            if (menuPopWindow != null) {
                if (!menuPopWindow.isShowing()) {
                    menuPopWindow.setFocusable(true); //聚焦
                    // Anchored to the view with id anchor, not to mRightSearch itself.
                    menuPopWindow.showAsDropDown(findViewById(R.id.anchor));
                } else {
                    menuPopWindow.setFocusable(false); //不聚焦
                    menuPopWindow.dismiss();
                }
            }
        }else if(v == btnSwitchListType){
            if(listTypePopWindow.isShowing()){
                listTypePopWindow.dismiss();
            }else{
                listTypePopWindow.showAsDropDown(btnSwitchListType);
            }
        }
    }

    /**
     * Two-level adapter over mList: groups are LockSetBean areas and children are each area's
     * entrances. Group and child ids are their plain positions.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mList.size();
        }

        /**
         * Returns 0 for a null group or for a null or empty entrance list, so such an area shows
         * as a header with no children.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            LockSetBean lockSet = mList.get(groupPosition);
            if(lockSet != null && lockSet.getEntrances() != null && lockSet.getEntrances().size() > 0){
                return lockSet.getEntrances().size();
            }
            return 0;
        }

        @Override
        public LockSetBean getGroup(int groupPosition) {
            return mList.get(groupPosition);
        }

        /**
         * Returns null in the same cases where getChildrenCount returns 0. getChildView checks for
         * null before filling the row.
         */
        @Override
        public Entrance getChild(int groupPosition, int childPosition) {
            LockSetBean lockSet = mList.get(groupPosition);
            if(lockSet != null && lockSet.getEntrances() != null && lockSet.getEntrances().size() > 0){
                List<Entrance> list = lockSet.getEntrances();
                return list.get(childPosition);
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

        /**
         * Group rows reuse the child row layout, so the number column is blanked here. The light
         * grey background, set only when the row is inflated, tells groups apart from the white
         * child rows. The last column shows the area's member count.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.access_water_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
                convertView.setBackgroundColor(Color.parseColor("#f7f7f7"));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.mItemNo.setText("");
            LockSetBean lockSet = getGroup(groupPosition);
            if(lockSet != null){
                if(!TextUtils.isEmpty(lockSet.getAreaName())){
                    holder.mItemName.setText(lockSet.getAreaName());
                }else{
                    holder.mItemName.setText("");
                }
                holder.mItemStudent.setText(String.valueOf(lockSet.getMemberCount()));
            }

            return convertView;
        }

        /**
         * Fills an entrance row with its number, name, stranger label, face icon and member count.
         * It then sets a click listener that opens AccessWaterDoorLockDetial for that entrance.
         */
        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.access_water_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Entrance entrance = getChild(groupPosition, childPosition);
            if(entrance != null){
                // Numbers are 1-based within each group, so the third entrance of an area shows 3.
                holder.mItemNo.setText(String.valueOf(childPosition + 1));
                if(!TextUtils.isEmpty(entrance.getPremisesName())){
                    holder.mItemName.setText(entrance.getPremisesName());

                    if (!TextUtils.isEmpty(entrance.getName())) {
                        // Appends the entrance name in parentheses: premises A with entrance B
                        // gives "A (B)". The name suffix, stranger label and face icon are only
                        // updated when the premises name is non-empty.
                        holder.mItemName.setText(holder.mItemName.getText() + " (" + entrance.getName() + ")"
                        );
                    }
                    // A positive stranger count shows the label, with the count and a fixed suffix
                    // wrapped in parentheses. Zero or less hides the label, so a reused row does
                    // not keep an old count.
                    if (entrance.getStrangerCount() > 0) {
                        holder.stranger_text.setText("(" + entrance.getStrangerCount() + "外来人员)");
                        holder.stranger_text.setVisibility(View.VISIBLE);
                    }else{
                        holder.stranger_text.setVisibility(View.GONE);
                    }
                    if (entrance.isFace()) { //有人脸采集仪
                        Drawable drawableRight = context.getResources().getDrawable(R.drawable.face_icon);
                        //这一步必须要做,否则不会显示.
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        // Places the icon to the right of the name. The else branch clears it, so
                        // a reused row that once showed the icon does not keep it.
                        holder.mItemName.setCompoundDrawables(null, null, drawableRight, null);
                    }else{
                        holder.mItemName.setCompoundDrawables(null, null, null, null);
                    }
                }else{
                    holder.mItemName.setText("");
                }
                holder.mItemStudent.setText(String.valueOf(entrance.getMemberCount()));

                // The listener captures this row's entrance and groupPosition, which is why both
                // are final. It is replaced on each bind, so a reused row opens the entrance it
                // now shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds the request object for the detail screen starting at page 1. Only
                        // non-empty area and premises fields are copied, so empty strings stay
                        // unset.
                        DoorLock doorLock = new DoorLock();
                        doorLock.setCurPage(1);
                        if(!TextUtils.isEmpty(entrance.getAreaId())){
                            doorLock.setAreaId(entrance.getAreaId());
                        }
                        if(!TextUtils.isEmpty(entrance.getPremisesId())){
                            doorLock.setPremisesId(entrance.getPremisesId());
                        }
                        if(!TextUtils.isEmpty(entrance.getPremisesName())){
                            doorLock.setPremisesName(entrance.getPremisesName());
                        }
                        if(!TextUtils.isEmpty(entrance.getAreaName())){
                            doorLock.setAreaName(entrance.getAreaName());
                        }
                        // Passes the number of entrances in the whole group, not one. For example,
                        // an area with 4 entrances sends 4 whichever entrance was tapped.
                        doorLock.setEntranceCount(getChildrenCount(groupPosition));
                        Intent i = new Intent(AccessWater.this,AccessWaterDoorLockDetial .class);
                        i.putExtra("doorLock", doorLock);
                        startActivity(i);
                    }
                });
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Row holder filled by its generated ViewBinder when it is constructed. It is stored as
         * the view tag so recycled rows skip the lookup.
         */
        class ViewHolder {
            @Bind(R.id.item_no)
            TextView mItemNo;
            @Bind(R.id.item_name)
            TextView mItemName;
            @Bind(R.id.item_install)
            TextView mItemInstall;
            @Bind(R.id.item_student)
            TextView mItemStudent;
            @Bind(R.id.stranger_text)
            TextView stranger_text;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Loads the by-building data. showProcess is matched by stopProcess after a handled response,
     * after a JSON parse error and after an HTTP failure.
     */
    private void getDoorLockData() {
        showProcess();
        String url = Config.GET_ENTRANCE_DOOR_LOCK_SHOW_AREA_PREMISES;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The user id comes from USERINFO here, while getDataByDoorLock takes it from TOKENINFO.
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The response text is parsed as a JSON object. Only code 200 with a body field
                // updates the screen; any other code just hides the progress indicator.
                String result = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (jsonObject.has("body")) {
                                List<LockSetBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), LockSetBean.class);
                                if (list != null && list.size() > 0) {
                                    mList.clear();
                                    mList.addAll(list);
                                    // Sums the entrance counts of all non-null groups for the
                                    // title. For example, areas with 3 and 5 entrances give "(8)",
                                    // and a total of 0 clears the title count.
                                    int cnt = 0 ;
                                    for (LockSetBean lock: list) {
                                        if(lock != null){
                                            cnt += lock.getEntranceCount();
                                        }
                                    }
                                    if(cnt != 0){
                                        mTitleCount.setText("(" + cnt + ")");
                                    }else{
                                        mTitleCount.setText("");
                                    }
                                    mMyAdapter.notifyDataSetChanged();
                                    // Expands every group once the adapter has the new data, so
                                    // entrances are visible without tapping each area.
                                    openListViewChild();
                                } else {
                                    // An empty body list keeps the previous mList and title count
                                    // and only shows a toast.
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Expands groups 0 through getGroupCount() - 1. With no groups, the loop does nothing.
     */
    private void openListViewChild() {
        for (int i = 0; i < mMyAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }

    //按门锁控制器显示数据
    private List<DoorLockController> lockList = new ArrayList<>();
    /**
     * Flat adapter for the controller mode. It shares lockList with the activity by reference;
     * after setList swaps in another list, refilling lockList no longer reaches this adapter.
     */
    class LockListAdapter extends BaseAdapter {
        //加载界面控制对象
        private LayoutInflater inflater = null;
        /**
         * The context passed in, used to start the detail screens from row clicks. It is not the
         * activity's own context field.
         */
        private Context context;
        private List<DoorLockController> list;

        public LockListAdapter(Context context,List<DoorLockController> list){
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }
        public List<DoorLockController> getList() {
            return list;
        }

        public void setList(List<DoorLockController> list) {
            this.list = list;
            this.notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // A null list counts as empty, so the list view asks for no rows.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is created on every call but kept only when a new row is inflated.
            // Reused rows take their holder from the tag instead.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.door_lock_list_item, null);

                holder.tvSN = (TextView) convertView.findViewById(R.id.item_serial_num);
                holder.tvIP = (TextView) convertView.findViewById(R.id.item_ip);
                holder.tvPremises = (TextView) convertView.findViewById(R.id.item_premises);
                holder.tvAuthCnt = (TextView)convertView.findViewById(R.id.item_auth);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final DoorLockController dlc = list.get(position);

            // Appending an empty string turns the serial value into text, whatever its type. The
            // controllerSn extras below use the same form.
            holder.tvSN.setText(dlc.getControllerSn()+"");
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
            // A positive member count shows as an underlined, coloured number that opens
            // AuthStudentLookByController for this controller. Otherwise "0" is shown and the
            // listener is removed, so a reused row does not open the previous controller's list.
            if(dlc.getMemberCount() > 0){
                holder.tvAuthCnt.setText(Html.fromHtml("<u><font color=#5599E5 >"+dlc.getMemberCount()+"</font></u>"));
                holder.tvAuthCnt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(context,AuthStudentLookByController.class).putExtra("controllerSn",dlc.getControllerSn()+""));
                    }
                });
            }else{
                holder.tvAuthCnt.setText("0");
                holder.tvAuthCnt.setOnClickListener(null);
            }

            // The whole row opens AccessWaterByControllerActivity with the serial as controllerSn.
            // It is reset on every bind for the same reuse reason.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context,AccessWaterByControllerActivity.class).putExtra("controllerSn",dlc.getControllerSn()+""));
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView tvSN;
            public TextView tvIP;
            public TextView tvPremises;
            public TextView tvAuthCnt;

        }
    }

    /**
     * Loads the controller list with the same request pattern and response checks as
     * getDoorLockData.
     */
    private void getDataByDoorLock() {
        showProcess();
        String url = Config.GET_DOOR_LOCK_COUNT_BY_ENTRANCE;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (jsonObject.has("body")) {
                                List<DoorLockController> list = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), DoorLockController.class);
                                // Unlike the by-building loader, lockList is cleared before the
                                // emptiness check. An empty body therefore empties the list on
                                // screen as well as showing the toast.
                                lockList.clear();
                                if (list != null && list.size() > 0) {
                                    lockList.addAll(list);
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                                // Needed because the adapter reads lockList in place; without it
                                // the list view would not redraw with the new rows.
                                lockAdapter.notifyDataSetChanged();
                            } else {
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

}

/*
 * Shows a college's water and electricity charge records, page by page, in two tabs. The records
 * can be filtered by date range, room number, device number and payment status. onCreate binds the
 * views, builds the tabs, lists and filter popup, then loads electricity, the default tab. Every
 * load goes through getData, which sends the filters and the current page of one energy type to
 * the server. On success it replaces or extends that type's record list and refreshes its adapter.
 * The field tag (1 water, 2 electricity) marks the active tab, and pageNum and totalPage keep
 * per-type paging at index tag - 1, shared by search, pull-to-refresh and load-more.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnergyChargeActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.tv_time_period)
    TextView tvTimePeriod;
    @Bind(R.id.btn_search)
    ImageButton btnSearch;
    @Bind(R.id.cal_print_btn)
    TextView calPrintBtn;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.et_room_num)
    EditText etRoomNum;
    @Bind(R.id.et_dev_num)
    EditText etDevNum;
    @Bind(R.id.btn_do_search)
    Button btnDoSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.btn_show_table)
    TextView btnShowTable;

    /**
     * Backs mAdapter1 and listView1 (water, tag 1), while electricRecList backs mAdapter2 and
     * listView2 (tag 2). The adapters keep these same list objects, so getData changes them in
     * place and then notifies.
     */
    private List<ChargeRecordRoom> waterRecList = new ArrayList<ChargeRecordRoom>();
    private List<ChargeRecordRoom> electricRecList = new ArrayList<ChargeRecordRoom>();
    private EnergyChargeListAdapter mAdapter1;
    private EnergyChargeListAdapter mAdapter2;
    /**
     * 1 selects water and listView1, 2 selects electricity and listView2. The same number is sent
     * as the request's type and passed as energyType to the table screen.
     */
    private int tag = 2;//默认是电费
    /**
     * Index 0 holds the water page, index 1 the electricity page. Both this array and totalPage
     * start at 1 in initViews.
     */
    private int[] pageNum = new int[2];
    private int[] totalPage = new int[2];
    private int waterCnt = 0;
    private int electricCnt = 0;
    /**
     * While true, the next tab change triggers a load. That change clears it, so later switches
     * show the list already loaded without a request. A change of the status filter sets it back
     * to true.
     */
    private boolean firsrComein = true;
    private PopupWindow listTypePopWindow; // 列表类型选择弹窗
    private String[] listType = {"全部","缴费成功","缴费失败"};
    /**
     * -1 means no filter and leaves the parameter out of the request. 1 and 2 come from the
     * popup's second and third entries.
     */
    private int payStatus = -1;//缴费状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_charge);
        initViews();
        // Loads electricity first because tab index 0, which TabHost selects when the tabs are
        // added, is "tab2".
        getData(tag);
    }

    private void initViews() {
        ButterKnife.bind(this);
        // "tab2" is added first below, so tab index 0 is electricity and index 1 is water. That is
        // why tvTab1 (water) maps to 1 and tvTab2 to 0.
        tvTab1.setOnClickListener(new MyOnClickListener(1));
        tvTab2.setOnClickListener(new MyOnClickListener(0));
        final Drawable drawable = getResources().getDrawable(
                R.drawable.tab_base);
        // The underline drawable is half the screen wide, one half per tab button. dm is inherited
        // from NormalActivity.
        drawable.setBounds(0, 0, dm.widthPixels / 2,
                drawable.getMinimumHeight());
        // Electricity starts underlined because it is the tab shown at start.
        tvTab2.setCompoundDrawables(null, null, null, drawable);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.listView2));
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.listView1));

        // This listener is set after the tabs are added, so the first selection made during addTab
        // does not fire it. The first electricity load comes from onCreate instead.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                    // Only the first switch after start, or after a filter change, fetches. Later
                    // switches rely on the list already held.
                    if (firsrComein) {
                        firsrComein = false;
                        getData(tag);
                    }
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tag = 2;
                    if (firsrComein) {
                        firsrComein = false;
                        getData(tag);
                    }
                }
            }
        });
        // totalPage starts at 1 as well, so load-more before any response reports that there is no
        // more data.
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }
        // 初始化listview
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        mAdapter1 = new EnergyChargeListAdapter(context, waterRecList);
        listView1.setAdapter(mAdapter1);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new EnergyChargeListAdapter(context, electricRecList);
        listView2.setAdapter(mAdapter2);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               ChargeRecordRoom cr =(ChargeRecordRoom) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(context,EnergyChargeDetailActivity.class);
                intent.putExtra("cr", cr);
                // type tells the detail screen which energy the record belongs to: 1 here for
                // water, 2 in the electricity list below.
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ChargeRecordRoom cr =(ChargeRecordRoom) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(context,EnergyChargeDetailActivity.class);
                intent.putExtra("cr", cr);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });


        String currentTime = TimeUtils.getDateString();
        tvEndTime.setText(currentTime);
        // Assumes the date string begins with a four-digit year. A value such as "YYYY-MM-DD"
        // gives a start of "YYYY-01-01", the first day of that year.
        String year = currentTime.substring(0, 4);
        tvStartTime.setText(year + "-01-01");
        initListTypeList();

    }
    /**
     * 初始化列表类型弹窗列表
     */
    private void initListTypeList() {
        // Inflates the popup layout and fills its list with the three entries of listType. A tap
        // on an entry picks the payment status filter and reloads.
        View populrtWindowView = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow,
                null);
        ListView listTypeView = (ListView) populrtWindowView.findViewById(R.id.lv_popup_list);
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // shown.
        listTypePopWindow = new PopupWindow(populrtWindowView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow.setFocusable(true);
        listTypeView.setAdapter(new ArrayAdapter<String>(context,
                R.layout.dropdown_list_item, listType));
        listTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                }
                String type = (String) parent.getItemAtPosition(position);
                btnSwitchListType.setText(type);
               // Positions follow listType: 0 shows everything (-1), 1 filters successful
               // payments, 2 filters failed ones.
               if (position == 0) {
                   payStatus = -1;
               } else if (position == 1){
                   payStatus = 1;
               }else if (position == 2){
                   payStatus = 2;
               }
                // Lets the other tab reload with the new filter the next time the user switches to
                // it.
                firsrComein = true;
                pageNum[2 - tag] = 1;
               // onRefresh sets the current tab's page back to 1 and fetches, so the filtered
               // results replace the list.
               onRefresh();

            }
        });
        // 需要设置一个背景才能点击弹窗外部，弹窗消失
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        listTypePopWindow.setOutsideTouchable(true);
    }


    /**
     * The ids here match the six views that the generated binder wires to this method.
     */
    @OnClick({R.id.btn_show_table, R.id.tv_start_time, R.id.tv_end_time, R.id.btn_do_search, R.id.btn_search, R.id.btn_switch_list_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_show_table:
                // Hands the current filters and energy type to the table screen. Room and device
                // numbers are trimmed, the dates are passed as shown.
                startActivity(new Intent(context, EnergyChargeTableActivity.class)
                .putExtra("startTime",tvStartTime.getText().toString())
                        .putExtra("endTime",tvEndTime.getText().toString())
                        .putExtra("roomNum",etRoomNum.getText().toString().trim())
                        .putExtra("devNum",etDevNum.getText().toString().trim())
                        .putExtra("energyType",tag));
                break;
            case R.id.tv_start_time:
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.btn_do_search:
                // Dates are checked only when both are set. A compare result of zero or less is
                // taken to mean the end is not after the start, so the toast shows and the search
                // is dropped.
                if(!TextUtils.isEmpty(tvStartTime.getText().toString())&&!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    if (DateTimePicker.compareDateByString(tvStartTime.getText().toString(), tvEndTime.getText().toString())<=0){
                        showCustomToast("结束时间应晚于开始时间");
                        break;
                    }
                }
                // A new search starts again at page 1, so the response replaces the list instead
                // of adding to it.
                pageNum[tag - 1] = 1;
                getData(tag);
                break;
            case R.id.btn_search:
                // Each tap on the search icon shows or hides the filter panel in turn.
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_switch_list_type:
                // The same button opens the popup below itself or closes it if it is already open.
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                } else {
                    listTypePopWindow.showAsDropDown(btnSwitchListType);
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData(final int tag) {
        // Every branch of the callback calls stopProcess, so the progress indicator is always
        // closed again.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("type", tag + "");
        params.addQueryStringParameter("pageNum", pageNum[tag - 1] + "");
        // Empty filters are left out of the request. Room and device numbers are trimmed only
        // after the emptiness check on the raw text.
        if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
            params.addQueryStringParameter("startTime", tvStartTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
            params.addQueryStringParameter("endTime", tvEndTime.getText().toString());
        }
        if (!TextUtils.isEmpty(etRoomNum.getText().toString())) {
            params.addQueryStringParameter("roomNum", etRoomNum.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etDevNum.getText().toString())) {
            params.addQueryStringParameter("devNum", etDevNum.getText().toString().trim());
        }
        // The header reads "start -- end". It is blank only when both dates are empty, and shows
        // one side blank when only one date is set.
        if (TextUtils.isEmpty(tvStartTime.getText().toString()) && TextUtils.isEmpty(tvEndTime.getText().toString())){
            tvTimePeriod.setText("");
        } else {
            tvTimePeriod.setText(tvStartTime.getText().toString() + " -- " + tvEndTime.getText().toString());
        }
        if (payStatus != -1) {
            params.addQueryStringParameter("payStatus", payStatus + "");
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(0);// 不缓存
        http.send(HttpRequest.HttpMethod.GET, Config.GET_CHARGE_RECORD_PAGE, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        String result = objectResponseInfo.result.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 counts as success. Any other code shows the server's
                            // message and leaves the lists as they are.
                            if (jsonObject.optInt("code") == 200) {
                                stopProcess();
                                JSONObject obj = jsonObject.getJSONObject("body");
                                // Both counts come with every response, so both tab labels stay
                                // current whichever type was loaded.
                                waterCnt = obj.optInt("waterCount");
                                electricCnt = obj.optInt("eleCount");
                                tvTab1.setText("水费(" + waterCnt + ")");
                                tvTab2.setText("电费(" + electricCnt + ")");
                                JSONObject pageObj = obj.getJSONObject("chargeRecordRoomPage");
                                if (tag == 1) {
                                    // Stored for onLoadMore, which stops once pageNum reaches this
                                    // value.
                                    totalPage[tag - 1] = pageObj.optInt("totalPage");
                                    JSONArray jsonArray = pageObj.getJSONArray("list");
                                    List<ChargeRecordRoom> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ChargeRecordRoom.class);
                                    // Page 1 replaces the list and later pages are appended. For
                                    // example, a response for page 3 adds to the records of pages
                                    // 1 and 2.
                                    if (pageNum[tag - 1] == 1) {
                                        waterRecList.clear();
                                    }
                                    // A null or empty page adds nothing. On page 1 this leaves the
                                    // list cleared, so the tab shows no rows.
                                    if (list != null && list.size() > 0) {
                                        waterRecList.addAll(list);
                                    }
                                    mAdapter1.notifyDataSetChanged();
                                } else if (tag == 2) {
                                    totalPage[tag - 1] = pageObj.optInt("totalPage");
                                    JSONArray jsonArray = pageObj.getJSONArray("list");
                                    List<ChargeRecordRoom> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ChargeRecordRoom.class);
                                    if (pageNum[tag - 1] == 1) {
                                        electricRecList.clear();
                                    }
                                    if (list != null && list.size() > 0) {
                                        electricRecList.addAll(list);
                                    }
                                    mAdapter2.notifyDataSetChanged();
                                }
                            } else {
                                stopProcess();
                                showCustomToast(jsonObject.optString("message"));
                            }

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        listView1.stopRefresh();
                        listView2.stopRefresh();
                        showCustomToast("获取数据失败");
                    }
                }
        );
    }

    @Override
    public void onRefresh() {
        // 刷新功能，重置页码为1
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (tag == 1) {
                // The pull header's time label uses month-day and hour:minute:second.
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
                String refreshTime = format.format(new Date());
                listView1.setRefreshTime(refreshTime);
                pageNum[0] = 1;
            } else if (tag == 2) {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
                String refreshTime = format.format(new Date());
                listView2.setRefreshTime(refreshTime);
                pageNum[1] = 1;
            }

            getData(tag);
        }
        // getData is asynchronous, so the headers close as soon as the request is sent, before any
        // data arrives.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (pageNum[tag - 1] < totalPage[tag - 1]) {
                pageNum[tag - 1] = pageNum[tag - 1] + 1;
                getData(tag);
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        // As in onRefresh, the footers close right away instead of waiting for the response.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }


    /**
     * Each instance holds a fixed tab index and switches the tab host to it. The tab listener then
     * restyles the buttons and updates tag.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }

    class EnergyChargeListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context = null;
        private List<ChargeRecordRoom> list;

        public EnergyChargeListAdapter(Context context,
                                          List<ChargeRecordRoom> list) {
            super();
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used here. Item clicks read the record through getItemAtPosition,
            // which returns getItem's value.
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their ViewHolder as the view tag, so the seven text views are
            // looked up only when a row is first inflated.
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.energy_charge_record_list_item, parent, false);
                holder = new ViewHolder();
                holder.itemIndex = (TextView) convertView
                        .findViewById(R.id.item_index);
                holder.itemRoomNo = (TextView) convertView
                        .findViewById(R.id.item_room_no);
                holder.itemFee = (TextView) convertView
                        .findViewById(R.id.item_fee);
                holder.itemPremises = (TextView) convertView
                        .findViewById(R.id.item_premises);
                holder.itemName = (TextView) convertView
                        .findViewById(R.id.item_name);
                holder.itemTime = (TextView) convertView
                        .findViewById(R.id.item_time);
                holder.itemStatus = (TextView) convertView
                        .findViewById(R.id.item_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChargeRecordRoom object = list.get(position);
            // The row number is one-based and follows list order, so it restarts at 1 whenever
            // page 1 replaces the list.
            holder.itemIndex.setText(position + 1 + "");
            holder.itemRoomNo.setText(object.getRoomNum());
            double fee = object.getChargeMoney();
            // "#.00" always gives two decimals but drops a leading zero, so 0.5 becomes ".50" and
            // is fixed to "0.50". A value of 12.3 becomes "12.30".
            DecimalFormat df=new DecimalFormat("#.00");
            String evaluatedMoney = df.format(fee);
            if(evaluatedMoney.startsWith(".")){
                evaluatedMoney = "0"+evaluatedMoney;
            }
            holder.itemFee.setText(evaluatedMoney + "元");
            holder.itemPremises.setText(object.getPremisesName());
            holder.itemName.setText(object.getName());
            holder.itemTime.setText(object.getChargeTime());
            // A status of "2", the same value the popup sends for its third entry, shows the
            // status label. The visibility is set in both branches because a recycled row would
            // otherwise keep the previous record's state.
            if(!TextUtils.isEmpty(object.getPayStatus())&&object.getPayStatus().equals("2")){
                holder.itemStatus.setVisibility(View.VISIBLE);
            }else{
                holder.itemStatus.setVisibility(View.GONE);
            }


            return convertView;
        }

        /**
         * Holds the seven text views of one row so that getView can refill a recycled row without
         * searching for them again.
         */
        class ViewHolder {
            public TextView itemIndex;
            public TextView itemRoomNo;
            public TextView itemFee;
            public TextView itemPremises;
            public TextView itemName;
            public TextView itemTime;
            public TextView itemStatus;
        }

    }

}

/*
 * Shows the user's physical-exam bookings on a two-tab screen, where each tab is a pull-to-refresh
 * list backed by its own adapter and list. The tab buttons switch the TabHost, and its change
 * listener restyles the buttons, records the visible tab in tag and reloads. Pull-to-refresh
 * reloads whichever tab tag names. getData fetches the records with a GET and fills the list of
 * the tab that requested them. Tapping a record in the first list opens MyNumberPlateActivity with
 * that record's exam id.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBodyCheckOrderActivity  extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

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

    /**
     * Each adapter wraps one of the lists below by reference, so a tab redraws by clearing or
     * filling examRecList or resultList and then calling notifyDataSetChanged.
     */
    private BodyCheckRecListAdapter mAdapter2;
    private BodyCheckRecListAdapter mAdapter1;
    private List<Physicalstu> examRecList = new ArrayList<>();
    private List<Physicalstu> resultList = new ArrayList<>();
    /**
     * Names the visible tab: 1 for the first, 2 for the second. It starts at 1 to match the
     * TabHost's default tab, and onRefresh reads it to choose what to reload.
     */
    private int tag = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_body_check_order);
        initViews();
        // Loads the first tab directly, because the tab-change listener only runs on later
        // switches.
        getData(tag);
    }

    private void initViews() {
        ButterKnife.bind(this);
        // These buttons stand in for the TabWidget indicators; index 0 and 1 select the TabHost
        // tab at the same position.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        final Drawable b = getResources().getDrawable(R.drawable.tab_base);
        // The underline drawable is made half the screen width, for example 540 px on a 1080 px
        // display, to match one of the two buttons. setCompoundDrawables draws nothing unless
        // bounds are set.
        b.setBounds(0, 0, dm.widthPixels / 2, b.getMinimumHeight());

        tvTab1.setCompoundDrawables(null, null, null, b);
        // setup has to run before addTab, because this TabHost is found by id rather than provided
        // by a TabActivity.
        tabHost.setup();
        // onTabChanged compares against the ids "tab1" and "tab2", so renaming them here stops the
        // restyling and the tag update without any error.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The selected button gets opaque white text and the underline; the other gets
                // white at alpha 0x80, about half transparent, and no underline.
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, b);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, b);
                    tag = 2;
                }
                // TabHost calls this listener only when the current tab actually changes, so
                // tapping the visible tab's button does not reload.
                getData(tag);
            }
        });

        //listView1
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadNotShow();
        // Both lists report to this activity's onRefresh and onLoadMore, which act on the tab
        // named by tag rather than on the list that fired.
        listView1.setXListViewListener(this);
        mAdapter1 = new BodyCheckRecListAdapter(context, examRecList);
        listView1.setAdapter(mAdapter1);

        //listView2
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadNotShow();
        listView2.setXListViewListener(this);
        mAdapter2 = new BodyCheckRecListAdapter(context, resultList);
        listView2.setAdapter(mAdapter2);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's Physicalstu is taken from the list view itself, and its physicalExamId
                // is passed to MyNumberPlateActivity as the "ItemId" extra.
                Physicalstu physicalstu = (Physicalstu) parent.getItemAtPosition(position);
                startActivity(new Intent(context,MyNumberPlateActivity.class).putExtra("ItemId",physicalstu.getPhysicalExamId()));
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }
    // 数据获取
    private void getData(final int tag) {
        // The tag parameter shadows the field and is captured by the callback, so a reply is
        // applied to the tab that asked for it even if the user has switched tabs since.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A cache expiry of zero keeps xUtils from answering this GET from its response cache, so
        // each refresh goes to the server.
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_GET_MY_RECORD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result = objectResponseInfo.result.toString();
                try {
                    JSONObject json = new JSONObject(result);
                    // stopProcess is called in each branch below (success, error code, parse
                    // failure and network failure), so the indicator shown above is closed on all
                    // of them.
                    if (json.optInt("code") == 200) {
                        stopProcess();
                        // 实例化列表数据
                        if (tag == 1) {
                            // A missing "body" array throws JSONException, which closes the
                            // indicator and leaves the list as it was. A null or empty parse
                            // result leaves the first list empty after the clear.
                            JSONArray body = json.getJSONArray("body");
                            List<Physicalstu> newsList = JSONBuilder.getBuilder()
                                    .jsonToObjects(body.toString(), Physicalstu.class);
                            examRecList.clear();
                            if (newsList != null && newsList.size() > 0) {
                                examRecList.addAll(newsList);
                            }
                            mAdapter1.notifyDataSetChanged();
                            listView1.stopRefresh();
                        } else if (tag == 2) {
                            resultList.clear();
                            mAdapter2.notifyDataSetChanged();
                            listView2.stopRefresh();
                        }
                    } else {
                        stopProcess();
                        // A non-200 code shows the server's message and leaves both lists
                        // unchanged.
                        showCustomToast(json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // On a network failure both lists stop their refresh state, whichever tab made the
                // request.
                listView1.stopRefresh();
                listView2.stopRefresh();
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a connection no request is made and only a toast is shown. Otherwise the visible
        // list's refresh label is set to month-day and 24-hour time before reloading.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (tag == 1) {
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            }
            getData(tag);
        }
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more has no request behind it; both lists just leave the loading state.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }
    /**
     * Click handler for one tab button. Its fixed index selects the TabHost tab, and the
     * tab-change listener does the restyling and reloading.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }

    /**
     * One adapter class serves both lists. It reads rows straight from the list it was given, so
     * the caller changes that list and then calls notifyDataSetChanged.
     */
    class BodyCheckRecListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<Physicalstu> list;

        public BodyCheckRecListAdapter(Context context, List<Physicalstu> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        // 用来控制每行数据显示
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A new row inflates the layout, then caches its six text views in a holder stored as
            // the view's tag; a recycled row reuses that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.body_check_record_list_item, parent, false);
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
                holder.numPlate = (TextView) convertView.findViewById(R.id.numplate);
                holder.nums = (TextView) convertView.findViewById(R.id.nums);
                holder.itemDateTime = (TextView) convertView.findViewById(R.id.date_time);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.unread = (TextView) convertView.findViewById(R.id.unread_count_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Physicalstu physicalstu = list.get(position);

            holder.itemName.setText(physicalstu.getExamName());
            // The plate number gets a trailing "#", so 12 shows as "12#", and the range reads like
            // "1 - 20".
            holder.numPlate.setText(physicalstu.getNumPlate()+"#");
            holder.nums.setText(physicalstu.getStartNum()+" - "+physicalstu.getEndNum());
            String startTime;
            // Times longer than five characters are cut to their first five, so "08:30:00" becomes
            // "08:30"; shorter strings are shown as they are.
            if(physicalstu.getStartTime().length()>5){
                startTime = physicalstu.getStartTime().substring(0,5);
            }else {
                startTime = physicalstu.getStartTime();
            }
            String endTime;
            if(physicalstu.getEndTime().length()>5){
                endTime = physicalstu.getEndTime().substring(0,5);
            }else {
                endTime = physicalstu.getEndTime();
            }
            // The unread badge is shown only for records flagged abnormal.
            if(physicalstu.isIfAbnormal()){
                holder.unread.setVisibility(View.VISIBLE);
            }else {
                holder.unread.setVisibility(View.GONE);
            }
            // Status 1 means examined and takes precedence over projectStatus: the row shows the
            // examined time and a gray label. Otherwise projectStatus picks the label: 0 not
            // started, 1 in progress, 2 ended.
            if(physicalstu.getStatus()==1){
                // 已体检
                holder.itemDateTime.setText("体检时间:"+physicalstu.getExamedTime());
                holder.status.setText("已体检");
                holder.status.setBackgroundColor(Color.parseColor("#CACACA"));
            }else { // 未体检
                switch (physicalstu.getProjectStatus()){
                    case 0: // 未开始
                        holder.itemDateTime.setText("预约时间:"+physicalstu.getDate()+"　"+startTime+" - "+endTime);
                        holder.status.setText("未开始");
                        holder.status.setBackgroundColor(Color.parseColor("#FC8C39"));
                        break;
                    case 1: // 开始
                        // 状态进行中 显示预约时间
                        if(physicalstu.getStatus()==1){ // 已体检
                            holder.itemDateTime.setText("体检时间:"+physicalstu.getExamedTime());
                            holder.status.setText("已体检");
                            holder.status.setBackgroundColor(Color.parseColor("#CACACA"));
                        }else if(physicalstu.getStatus()==2){ // 过号
                            // Within a running project, status 2 marks a missed number, shown in
                            // gray with the booking time. Any other status counts as in progress
                            // and is shown in green.
                            holder.itemDateTime.setText("预约时间:"+physicalstu.getDate()+"　"+startTime+" - "+endTime);
                            holder.status.setText("已过号");
                            holder.status.setBackgroundColor(Color.parseColor("#9F9F9F"));
                        }else{ //未体检 进行中
                            holder.itemDateTime.setText("预约时间:"+physicalstu.getDate()+"　"+startTime+" - "+endTime);
                            holder.status.setText("进行中");
                            holder.status.setBackgroundColor(Color.parseColor("#44CF2E"));
                        }
                        break;
                    case 2: // 结束
                        // An ended project gets the ended label in light gray and shows the
                        // booking date with the trimmed time slot.
                        holder.status.setText("已结束");
                        holder.status.setBackgroundColor(Color.parseColor("#B4B4B4"));
                        // 状态结束 进行中的过号 || 未过号 显示预约时间 体检显示体检时间
                        if(physicalstu.getStatus()==1){
                            holder.itemDateTime.setText("体检时间:"+physicalstu.getExamedTime());
                        }else {
                            holder.itemDateTime.setText("预约时间:"+physicalstu.getDate()+"　"+startTime+" - "+endTime);
                        }
                        break;
                }
            }
            return convertView;
        }


        /**
         * Holds a row's text views so that recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView itemName;
            public TextView numPlate;
            public TextView nums;
            public TextView itemDateTime;
            public TextView status;
            public TextView unread;
        }

    }
}

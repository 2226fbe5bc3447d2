/*
 * Shows two paged lists of the people booked into one check project and time slot: the first tab
 * requests status 0 and the second requests status 1. Two buttons act as the visible tab headers
 * for a TabHost, and each tab holds one pull-to-refresh list. onCreate reads projectId, ItemName
 * and ItemDateTime from the Intent, sets up the views in initViews and loads page 1 of the first
 * list. The field tag records which list is active, and tab changes, refresh and load-more all act
 * on it. getData replaces a list from the current page and getMore appends the next page, and
 * every successful response also rewrites both tab labels with the two counts the server returns.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * Description: 检查项目时间适用人数详情列表页
 */

public class BodyCheckItemTimeDetailListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    /**
     * Filled by ButterKnife.bind in initViews; every bound field stays null until that call, so
     * nothing may touch them earlier.
     */
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.tv_date_time)
    TextView tvDateTime;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    /**
     * TabHost.setup looks for its tab widget and content frame under the platform ids
     * android.R.id.tabs and android.R.id.tabcontent, which is why these two use them.
     */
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
     * Backing lists shared with mAdapter1 and mAdapter2, which keep these same references, so the
     * lists are cleared and refilled in place and never reassigned.
     */
    private List<Physicalstu> noExamList = new ArrayList<>();
    private List<Physicalstu> alreadyExamList = new ArrayList<>();
    /**
     * Set from the Intent in onCreate; if it is empty or missing, the activity finishes before any
     * request is sent.
     */
    private String projectId = "";
    private String ItemName = "";
    private String ItemDateTime = "";
    /**
     * Active list selector: 1 means the first tab (status 0) and 2 means the second tab (status
     * 1). Minus one, it indexes pageNum and totalPage.
     */
    private int tag = 1;//页面加载完成，第一次默认获取未体检列表

    /**
     * Slot 0 belongs to tag 1 and slot 1 to tag 2. Java starts both arrays at 0, and onCreate sets
     * every slot to 1 before the first request.
     */
    private int[] pageNum = new int[2];//保存两个列表下次请求页码 初始化值为1
    private int[] totalPage = new int[2];//保存两个列表的总页数, 初始化值为1

    private BodyCheckItemListAdapter mAdapter1;
    private BodyCheckItemListAdapter mAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_item_time_detail_list);
        projectId = getIntent().getStringExtra("projectId");
        ItemName = getIntent().getStringExtra("ItemName");
        ItemDateTime = getIntent().getStringExtra("ItemDateTime");
        // ItemDateTime is not checked and is shown as given. finish() does not return from
        // onCreate, which is why the setup and loading sit in the else branch.
        if(TextUtils.isEmpty(projectId)|| TextUtils.isEmpty(ItemName)){
            showCustomToast("参数传递错误");
            finish();
        }else {
            // initViews must run first, because ButterKnife.bind inside it fills the view fields
            // that getData's callback writes to.
            initViews();
            //初始化当前页码数列表
            for (int i = 0; i < pageNum.length; i++) {
                pageNum[i] = 1;
                totalPage[i] = 1;
            }
            // tag is still 1 here, so the first load is page 1 of the status-0 list.
            getData(tag);
        }
    }

    /**
     * Sets up the two-tab host with the buttons as headers and a shared underline drawable. It
     * gives each list its adapter, refresh listener and row click handler.
     */
    private void initViews() {
        ButterKnife.bind(this);
        titleTv.setText(ItemName);
        tvDateTime.setText(ItemDateTime);
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        //设置下划线
        Drawable drawablr_base = this.getResources().getDrawable(R.drawable.tab_base);
        // setCompoundDrawables draws a drawable only within the bounds already set on it, so the
        // underline is sized here: dm.widthPixels / 2 wide and the drawable's minimum height tall.
        drawablr_base.setBounds(0,0,dm.widthPixels/2,drawablr_base.getMinimumHeight());
        final Drawable drawable = drawablr_base;
        // The same Drawable instance moves between the two buttons on tab changes; tab 1 starts
        // underlined to match the initially selected tab.
        tvTab1.setCompoundDrawables(null,null,null,drawable);
        // setup() must run before addTab. Each tab's content is one of the two list views already
        // present in the layout.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The selected tab's text is opaque white (#ffffffff) and the other tab's text is
                // half-alpha white (#80ffffff). An unknown tabId leaves tag unchanged and just
                // reloads the current list.
                if(tabId.equals("tab1")){
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null,null,null,drawable);
                    tvTab2.setCompoundDrawables(null,null,null,null);
                    tag = 1;
                }else if (tabId.equals("tab2")){
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null,null,null,null);
                    tvTab2.setCompoundDrawables(null,null,null,drawable);
                    tag = 2;
                }
                // Switching tabs always resets that list to page 1 and reloads it, so pages
                // appended earlier are replaced by page 1.
                pageNum[tag - 1] = 1;
                getData(tag);
            }
        });
        //初始化 List
        //配置下拉刷新，上拉刷新
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        mAdapter1 = new BodyCheckItemListAdapter(context, noExamList);
        listView1.setAdapter(mAdapter1);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new BodyCheckItemListAdapter(context,alreadyExamList);
        listView2.setAdapter(mAdapter2);

        //点击item->学生体检详情页
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Physicalstu student = (Physicalstu)parent.getItemAtPosition(position);
                Intent intent = new Intent(context, BodyCheckStudentInfoActivity.class);
                intent.putExtra("pStudent",student);
                startActivity(intent);
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Physicalstu student = (Physicalstu)parent.getItemAtPosition(position);
                Intent intent = new Intent(context, BodyCheckStudentInfoActivity.class);
                intent.putExtra("pStudent",student);
                startActivity(intent);
            }
        });

    }

    /**
     * Requests the page held in pageNum for the given tag and replaces that list's contents with
     * the result. The parameter shadows the field, so the callback fills the list that was active
     * when the request was sent, even if the user switches tabs in between.
     */
    private void getData(final int tag) {
        showProcess();
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("projectId",projectId);
        // curPage is this list's 1-based counter; for example, tag 2 reads pageNum[1]. status 0 or
        // 1 matches the status values the adapter tests.
        params.addQueryStringParameter("curPage",pageNum[tag - 1] + "");
        if(tag == 1){
            params.addQueryStringParameter("status","0");
        }else if (tag == 2){
            params.addQueryStringParameter("status","1");
        }
        HttpUtils utils = HttpTools.getHttpUtils();
        // A zero cache expiry makes each refresh fetch from the server rather than reuse a cached
        // GET response.
        utils.configCurrentHttpCacheExpiry(0);
        utils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_GET_ITEM_STU_LIST_BY_TIME, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String json = responseInfo.result.toString();
                try {
                    JSONObject root = new JSONObject(json);
                    // Only code 200 counts as success. Any other code shows the code and message
                    // in a toast and leaves both lists unchanged.
                    if(root.optInt("code") == 200){
                        JSONObject jsonData = root.getJSONObject("body");
                        // Both counts arrive with every response, so both tab labels are rewritten
                        // whichever list was requested. optInt yields 0 when a count is missing.
                        int noExam = jsonData.optInt("noExam");
                        int alreadyExam = jsonData.optInt("alreadyExam");
                        String str1 = "未体检("+noExam+")";
                        String str2 = "已体检("+alreadyExam+")";
                        SpannableString styledText1 = new SpannableString(str1);
                        // The first four characters (the label word and the opening parenthesis)
                        // get 16dp and the rest get 13dp. For example, noExam 12 gives an
                        // 8-character string with 13dp on "12)".
                        styledText1.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styledText1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        SpannableString styledText2 = new SpannableString(str2);
                        styledText2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styledText2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTab1.setText(styledText1);
                        tvTab2.setText(styledText2);
                        stopProcess();
                        if(tag == 1){
                            totalPage[0] = jsonData.optInt("totalPage");
                            JSONArray jsonArray = jsonData.getJSONArray("list");
                            List<Physicalstu> nlist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Physicalstu.class);
                            // The list is cleared before adding, so a refresh replaces it. A null
                            // or empty page leaves the list empty, and the adapter is still
                            // notified.
                            noExamList.clear();
                            if (nlist != null && nlist.size()>0) {
                                noExamList.addAll(nlist);
                            }
                            mAdapter1.notifyDataSetChanged();
                            // Only the requested list's refresh header stops here; onFailure stops
                            // both lists because it does not look at tag.
                            listView1.stopRefresh();
                        }else if (tag == 2) {
                            totalPage[1] = jsonData.optInt("totalPage");
                            JSONArray jsonArray = jsonData.getJSONArray("list");
                            List<Physicalstu> alist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Physicalstu.class);
                            alreadyExamList.clear();
                            if (alist != null && alist.size()>0) {
                                alreadyExamList.addAll(alist);
                            }
                            mAdapter2.notifyDataSetChanged();
                            listView2.stopRefresh();
                        }

                    }else{
                        stopProcess();
                        showCustomToast(root.optInt("code")+" "+root.optString("message"));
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
        });
    }

    /**
     * Requests the page that onLoadMore has just advanced to and appends it to the tag's list,
     * keeping the rows already shown. It shows no progress dialog of its own.
     */
    private void getMore(final int tag) {
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("projectId",projectId);
        params.addQueryStringParameter("curPage",pageNum[tag - 1] + "");
        if(tag == 1){
            params.addQueryStringParameter("status","0");
        }else if (tag == 2){
            params.addQueryStringParameter("status","1");
        }

        utils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_GET_ITEM_STU_LIST_BY_TIME, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The callback is typed String, so result is used directly as the JSON text.
                String json = responseInfo.result;
                try {
                    JSONObject root = new JSONObject(json);
                    Log.d("info","code"+root.optInt("code"));
                    if(root.optInt("code") == 200){
                        JSONObject jsonData = root.getJSONObject("body");
                        int noExam = jsonData.optInt("noExam");
                        int alreadyExam = jsonData.optInt("alreadyExam");
                        String str1 = "未体检("+noExam+")";
                        String str2 = "已体检("+alreadyExam+")";
                        SpannableString styledText1 = new SpannableString(str1);
                        styledText1.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styledText1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        SpannableString styledText2 = new SpannableString(str2);
                        styledText2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styledText2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTab1.setText(styledText1);
                        tvTab2.setText(styledText2);
                        stopProcess();
                        if(tag == 1){
                            totalPage[0] = jsonData.optInt("totalPage");
                            JSONArray jsonArray = jsonData.getJSONArray("list");
                            List<Physicalstu> nlist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Physicalstu.class);
                            // An empty page appends nothing and shows a toast. totalPage is still
                            // refreshed from the response, so onLoadMore's bound follows the
                            // server.
                            if (nlist != null && nlist.size()>0) {
                                noExamList.addAll(nlist);
                                mAdapter1.notifyDataSetChanged();
                            }else {
                                showCustomToast("没有更多数据了");
                            }

                        }else if (tag == 2) {
                            totalPage[1] = jsonData.optInt("totalPage");
                            JSONArray jsonArray = jsonData.getJSONArray("list");
                            List<Physicalstu> alist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Physicalstu.class);
                            if (alist != null && alist.size()>0) {
                                alreadyExamList.addAll(alist);
                                mAdapter2.notifyDataSetChanged();
                            }else {
                                showCustomToast("没有更多数据了");
                            }
                        }
                        // The load-more footers of both lists stop on every outcome, because this
                        // callback does not track which list fired.
                        listView1.stopLoadMore();
                        listView2.stopLoadMore();
                    }else{
                        stopProcess();
                        listView1.stopLoadMore();
                        listView2.stopLoadMore();
                        showCustomToast(root.optInt("code")+" "+root.optString("message"));
                    }

                } catch (JSONException e) {
                    stopProcess();
                    listView1.stopLoadMore();
                    listView2.stopLoadMore();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                listView1.stopLoadMore();
                listView2.stopLoadMore();
                showCustomToast("获取更多数据失败");
            }
        });

    }

    /**
     * Resets only the active list to page 1, stamps its refresh time as month-day
     * hour:minute:second and reloads it through getData.
     */
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            pageNum[tag - 1 ] = 1;//加载第一页
            if(tag == 1){
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }else if (tag == 2){
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData(tag);
        }else {
            showCustomToast("当前无可用网络");
        }
        // These calls run as soon as getData has dispatched its request, without waiting for the
        // callback; getData's success path calls stopRefresh again on the list it filled.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){

            // For example, with pageNum 1 and totalPage 3, pageNum becomes 2 and page 2 is
            // requested; at pageNum 3 a toast shows instead. If the server sent no totalPage,
            // optInt stored 0 and no further page is requested.
            if(pageNum[tag - 1] < totalPage[tag - 1]) {
                pageNum[tag - 1]++;
                getMore(tag);
            }else {
                showCustomToast("没有更多数据了");
            }
        }else {
            showCustomToast("当前无可用网络");
        }
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    /**
     * tab点击事件
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        /**
         * @Description:页签点击事件
         * @param i 页签下标
         */
        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }

    }
    /**
     * 体检人员列表adapter
     *
     */
    class BodyCheckItemListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<Physicalstu> list;

        class ViewHolder {
            public TextView itemName;
            public ImageView itemSex;
            public TextView itemNumPlate;
            public TextView itemPhone;
            public TextView itemDateTime;
            public TextView itemOperator;
        }

        public BodyCheckItemListAdapter(Context ctx,List<Physicalstu> list) {
            inflater = LayoutInflater.from(ctx);
            this.context = ctx;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();
            // A recycled convertView carries its ViewHolder in its tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.body_check_item_stu_list_item, parent, false);
                viewHolder.itemName = (TextView) convertView.findViewById(R.id.name);
                viewHolder.itemSex = (ImageView) convertView.findViewById(R.id.sex);
                viewHolder.itemNumPlate = (TextView) convertView.findViewById(R.id.numplate);
                viewHolder.itemPhone = (TextView) convertView.findViewById(R.id.phone);
                viewHolder.itemDateTime = (TextView) convertView.findViewById(R.id.date_time);
                viewHolder.itemOperator = (TextView) convertView.findViewById(R.id.operator);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Physicalstu entity = list.get(position);
            viewHolder.itemName.setText(entity.getName());
            // Sex 1 shows the female icon; any other value shows the male icon.
            viewHolder.itemSex.setBackgroundResource(entity.getSex()==1?R.drawable.sexfemale:R.drawable.sexmale);
            viewHolder.itemNumPlate.setText(entity.getNumPlate()+"#");
            viewHolder.itemPhone.setText(entity.getPhone());
            // Keeps at most the first five characters of each time; for example, 08:30:00 becomes
            // 08:30, while shorter strings pass through unchanged.
            String startTime = entity.getStartTime().length() > 5?entity.getStartTime().substring(0,5):entity.getStartTime();
            String endTime = entity.getEndTime().length() > 5? entity.getEndTime().substring(0,5):entity.getEndTime();
            //体检状态:1已体检,0未体检
            if(entity.getStatus() == 1){
                viewHolder.itemDateTime.setText("体检时间:" + entity.getExamedTime());
                viewHolder.itemOperator.setVisibility(View.VISIBLE);
                viewHolder.itemOperator.setText("操作人:" + entity.getOperatorName());
                viewHolder.itemPhone.setText("人员编号:" + entity.getSalarNo());
            }else {
                viewHolder.itemDateTime.setText("预约时间:" + entity.getDate() + "　" + startTime + " - " + endTime);
                viewHolder.itemOperator.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}

/*
 * Shows umbrella borrow requests for approval in two tabs, pending and handled, each with its own
 * list, adapter, record list and page counters. Tapping a tab button switches the TabHost, whose
 * change listener restyles the buttons, records the current tab in tab and calls onRefresh.
 * onRefresh, onLoadMore and the search button all set the page for the current tab and then call
 * getData. getData sends a GET with the login ids, college id, optional phone and number filters,
 * the tab's type and its page number. Page 1 replaces the list, later pages append to it, and a
 * failed request rolls the page back. Rows open the detail screen, or the confirm screen for
 * pending rows, and an OK result from either reloads the current tab from page 1.
 */
package com.brabeno.app.activity.Umbrella;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.Umbrella.model.UmbrellaBorrowRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 雨伞审批列表
 */
public class UmbrellaAuditListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.et_phone_search)
    EditText etPhoneSearch;
    @Bind(R.id.et_num_search)
    EditText etNumSearch;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    /**
     * Holds 1 for the pending tab and 2 for the handled tab, so tab - 1 indexes curPage and
     * totalPage. This differs from the 0-based index given to the TabHost.
     */
    private int tab = 1;    //tab索引
    @Bind(R.id.tv_tab_1)
    Button tvTab1;  //待审批
    @Bind(R.id.tv_tab_2)
    Button tvTab2;  //已审批
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.layout1)
    LinearLayout layout1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.layout2)
    LinearLayout layout2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    /**
     * Index 0 belongs to tab 1 and index 1 to tab 2. curPage never drops below 1: it is reset to 1
     * on refresh, raised only while it is below totalPage, and lowered only when it is above 1.
     * totalPage holds the pages value from the latest successful reply, or 0 when the body lacks
     * it.
     */
    private int[] curPage = new int[2];  //当前页，1为第一页   索引0：待审批  1：已审批
    private int[] totalPage = new int[2];

    private int doneApply;
    private int waitApply;
    /**
     * Request codes for the confirm and detail screens; onActivityResult refreshes the list on
     * RESULT_OK from either one.
     */
    private final int REQUEST_CONFIRM = 777;  //审批
    private final int REQUEST_ADMIN_DETAIL = 888;

    private BorrowListAdapter adapter1;
    private BorrowListAdapter adapter2;

    /**
     * The adapters keep these very lists. getData therefore clears and appends here and then only
     * has to call notifyDataSetChanged.
     */
    private List<UmbrellaBorrowRecord> dataList1 = new ArrayList<>();
    private List<UmbrellaBorrowRecord> dataList2 = new ArrayList<>();

    /**
     * initViews leaves tab at 1 and both pages at 1, so the getData call that follows loads the
     * first pending page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umbrella_audit_list);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        // One underline drawable, set to half of dm.widthPixels wide, is moved between the two
        // buttons to mark the selected tab.
        final Drawable drawable = getResources().getDrawable(
                R.drawable.tab_base_blue);
        drawable.setBounds(0, 0, dm.widthPixels / 2,
                drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must run before addTab. The two tabs get the ids tab1 and tab2, which the change
        // listener compares against.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));

        // Runs on each tab switch. It restyles both buttons, sets tab, shows the matching layout
        // and reloads that tab from page 1 through onRefresh, so search text typed earlier applies
        // to the new tab too.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#5599e5"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tab = 1;
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);

                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#5599e5"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tab = 2;
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);

                }
                onRefresh();
            }
        });

        // Each list gets its own adapter over its own data list. Both lists report pull-to-refresh
        // and load-more to this activity, which acts on whichever tab is current rather than on
        // the list that fired.
        adapter1 = new BorrowListAdapter(context, dataList1);
        adapter2 = new BorrowListAdapter(context, dataList2);
        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);

        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);

        // Both lists open the same detail screen, passing the tapped record under the key item.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {     //待审批
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmbrellaBorrowRecord item = (UmbrellaBorrowRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, UmbrellaAuditActivity.class);
                intent.putExtra("item", item);
                startActivityForResult(intent, REQUEST_ADMIN_DETAIL);
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {     //已审批
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmbrellaBorrowRecord item = (UmbrellaBorrowRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, UmbrellaAuditActivity.class);
                intent.putExtra("item", item);
                startActivityForResult(intent, REQUEST_ADMIN_DETAIL);
            }
        });

        tabHost.setCurrentTab(0);
        // tab is set directly here, so it matches the pending tab before any tab change has been
        // reported.
        tab = 1;
    }

    /**
     * Restarts the current tab at page 1 and stamps the refresh time on its list before fetching;
     * offline, it only shows a toast and keeps the page. Both lists' refresh indicators are
     * stopped straight away, without waiting for the response.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            if (tab == 1) {
                curPage[0] = 1;
                listView1.setRefreshTime(new SimpleDateFormat(
                        "MM-dd HH:mm:ss").format(new Date()));
            } else if (tab == 2) {
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat(
                        "MM-dd HH:mm:ss").format(new Date()));
            }
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    /**
     * Asks for the next page only while the tab's page is below its total. For example, curPage 2
     * of 3 becomes 3 and is fetched, while 3 of 3 only shows the no-more toast. The page is raised
     * before the request, and the failure paths in getData lower it again.
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (curPage[tab - 1] < totalPage[tab - 1]) {
                curPage[tab - 1]++;
                getData();

            } else {
                showCustomToast("没有更多数据了");
            }

        } else {
            showCustomToast("当前无可用网络");
        }
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    /**
     * Builds and sends the list request for the current tab. Each call reads the search fields
     * again, so the filters apply to refresh, load-more and tab switches alike.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A zero cache expiry keeps this GET from being answered from the HTTP cache, so a
            // list reloaded after an approval shows the server's current data.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams requestParams = HttpTools.getRequestParams();

            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // phone and num are sent only when their fields are not empty, so a blank field means
            // no filter.
            if (!TextUtils.isEmpty(etPhoneSearch.getText().toString())) {
                requestParams.addQueryStringParameter("phone", etPhoneSearch.getText().toString());
            }
            if (!TextUtils.isEmpty(etNumSearch.getText().toString())) {
                requestParams.addQueryStringParameter("num", etNumSearch.getText().toString());
            }
            // type and pageNum come from the same tab. For example, tab 2 with curPage[1] = 3
            // sends type 1 and pageNum 3.
            if (tab == 1) {
                requestParams.addQueryStringParameter("type", "0");   //0待审批
                requestParams.addQueryStringParameter("pageNum", "" + curPage[0]);
            } else if (tab == 2) {
                requestParams.addQueryStringParameter("type", "1");   //1已审批
                requestParams.addQueryStringParameter("pageNum", "" + curPage[1]);
            }

            String url = Config.GET_UMBRELLA_AUDIT_LIST;
            // The tab is captured now, so a tab switch before the response arrives cannot send the
            // result or the page rollback to the other tab.
            final int reqTab = tab;
            httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "get umbrella audit list:" + tab + " " + responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + object.optInt("code"));
                        // Only code 200 fills a list. Any other code shows the code and message
                        // and leaves the page counter as it is.
                        if (object.optInt("code") == 200) {
                            stopProcess();
                            JSONObject obj = object.getJSONObject("body");
                            // The target list is picked by tab as it was when the request was sent.
                            if (reqTab == 1) {
                                // pages becomes the new total for load-more. On page 1 the list is
                                // cleared first, so a refresh replaces the rows while later pages
                                // add to them. A null or empty result leaves the rows unchanged.
                                totalPage[0] = obj.optInt("pages");
                                JSONArray jsonArray = obj.getJSONArray("list");
                                List<UmbrellaBorrowRecord> datas = JSONBuilder.getBuilder().jsonToObjects(
                                        jsonArray.toString(), UmbrellaBorrowRecord.class);
                                if (curPage[0] == 1) dataList1.clear();
                                if (datas != null && datas.size() > 0) {
                                    dataList1.addAll(datas);
                                }
                                adapter1.notifyDataSetChanged();
                            } else if (reqTab == 2) {
                                totalPage[1] = obj.optInt("pages");
                                JSONArray jsonArray = obj.getJSONArray("list");
                                List<UmbrellaBorrowRecord> datas = JSONBuilder.getBuilder().jsonToObjects(
                                        jsonArray.toString(), UmbrellaBorrowRecord.class);
                                if (curPage[1] == 1) dataList2.clear();
                                if (datas != null && datas.size() > 0) {
                                    dataList2.addAll(datas);
                                }
                                adapter2.notifyDataSetChanged();
                            }

                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A reply missing body or list ends up here. The progress indicator is
                        // closed and a page raised by load-more is lowered again, for example from
                        // 3 back to 2, so the same page is asked for next time; no toast is shown.
                        stopProcess();
                        if (curPage[reqTab - 1] > 1) curPage[reqTab - 1]--;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A network failure undoes the page step the same way, never going below 1,
                    // and reports it with a toast.
                    stopProcess();
                    if (curPage[reqTab - 1] > 1) curPage[reqTab - 1]--;
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * The search button reloads the current tab from page 1, which picks up the phone and number
     * filters.
     */
    @OnClick(R.id.btn_do_search)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_do_search:
                onRefresh();
                break;
        }
    }

    /**
     * 列表适配器
     */
    class BorrowListAdapter extends BaseAdapter {
        /**
         * Holds one row's child views and is stored as the row's tag, so a recycled row skips the
         * findViewById calls.
         */
        class ViewHolder {
            public TextView titleOperTime;
            public TextView borrowTime;
            public TextView status;
            public TextView umbrellaNum;
            public TextView name;
            public CircleImageView head;
            public TextView phone;
            public TextView btnOperate;

        }

        private LayoutInflater inflater = null;
        private List<UmbrellaBorrowRecord> list;
        private Context context;

        /**
         * Keeps the list passed in rather than a copy, so the activity's changes to it show after
         * notifyDataSetChanged.
         */
        public BorrowListAdapter(Context context, List<UmbrellaBorrowRecord> list) {
            //根据context上下文加载布局
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;

        }

        @Override
        public int getCount() {
            //How many items are in the data set represented by this Adapter.
            //在此适配器中所代表的数据集中的条目数
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Get the data item associated with the specified position in the data set.
            //获取数据集中与指定索引对应的数据项
            return list.get(position);   //返回指定项
        }

        @Override
        public long getItemId(int position) {
            //Get the row id associated with the specified position in the list.
            //获取在列表中与指定索引对应的行id
            return 0;
        }

        //Get a View that displays the data at the specified position in the data set.
        //获取一个在数据集中指定索引的视图来显示数据
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            //如果缓存convertView为空，则需要创建View
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.umbrella_audit_list_item, parent, false);
                holder.titleOperTime = (TextView) convertView.findViewById(R.id.tv_title_oper_time);
                holder.borrowTime = (TextView) convertView.findViewById(R.id.borrow_time);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.umbrellaNum = (TextView) convertView.findViewById(R.id.umbrella_num);
                holder.name = (TextView) convertView.findViewById(R.id.user_name);
                holder.head = (CircleImageView) convertView.findViewById(R.id.head_photo);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.btnOperate = (TextView) convertView.findViewById(R.id.item_operate);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field is set on each call because rows are reused. The status branch below
            // then changes the label and, for some statuses, the time.
            final UmbrellaBorrowRecord borrow = list.get(position);
            holder.borrowTime.setText(borrow.getCreateTime());
            holder.umbrellaNum.setText(borrow.getUmbrellaNum());//雨伞编号
            holder.name.setText(borrow.getNickName());
            if (!TextUtils.isEmpty(borrow.getLargePortrait())) {
                ImageLoader.getInstance().displayImage(borrow.getLargePortrait(), holder.head, App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.head.setImageResource(R.drawable.default_head);
            }
            // The phone goes through hideRealPhoneNum when present; otherwise an empty string
            // clears a reused row's text.
            holder.phone.setText(!TextUtils.isEmpty(borrow.getPhone()) ? hideRealPhoneNum(borrow.getPhone()) : "");
            // The action button is hidden first and shown again only for pending rows, so a
            // recycled row from a pending record does not keep it.
            holder.btnOperate.setVisibility(View.GONE);
            // 0 待审批    1 同意    2 拒绝,    3 已归还     4报废/无法归还
            if (borrow.getStatus() == 0) {
                // Pending rows show the application time and get an action button that opens the
                // confirm screen for this record. UIUtil.isFastDoubleClick drops quick repeat
                // taps.
                holder.titleOperTime.setText("申请时间");
                holder.status.setText("待审批");
                holder.status.setTextColor(Color.parseColor("#76B422"));
                holder.btnOperate.setVisibility(View.VISIBLE);
                holder.btnOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        startActivityForResult(new Intent(context, UmbrellaAuditConfirmActivity.class).putExtra("item", borrow), REQUEST_CONFIRM);
                    }
                });

            } else if (borrow.getStatus() == 1) {
                // Statuses 1, 3 and 4 replace the creation time set above with the borrow time and
                // label it as such, while status 2 keeps the creation time.
                holder.titleOperTime.setText("借伞时间");
                holder.borrowTime.setText(borrow.getBorrowTime());
                holder.status.setText("已通过");
                holder.status.setTextColor(Color.parseColor("#20A9ED"));

            } else if (borrow.getStatus() == 2) {
                holder.titleOperTime.setText("申请时间");
                holder.status.setText("已拒绝");
                holder.status.setTextColor(Color.parseColor("#ff0000"));

            } else if (borrow.getStatus() == 3) {
                holder.titleOperTime.setText("借伞时间");
                holder.borrowTime.setText(borrow.getBorrowTime());
                holder.status.setText("已归还");
                holder.status.setTextColor(Color.parseColor("#76B422"));

            } else if (borrow.getStatus() == 4) {
                holder.titleOperTime.setText("借伞时间");
                holder.borrowTime.setText(borrow.getBorrowTime());
                holder.status.setText("报废/无法归还");
                holder.status.setTextColor(Color.parseColor("#ff0000"));

            } else {
                // Any other status code blanks the status text.
                holder.status.setText("");
            }

            return convertView;
        }
    }


    /**
     * Maps a tab button to its 0-based TabHost index. Changing the tab fires the change listener,
     * which does the restyling and the reload.
     */
    class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either screen returning RESULT_OK reloads the current tab from page 1. Other results
        // leave the list as it is.
        if (requestCode == REQUEST_ADMIN_DETAIL && resultCode == RESULT_OK) {  //审批操作后
            onRefresh();
        } else if (requestCode == REQUEST_CONFIRM && resultCode == RESULT_OK) {  //审批操作后
            onRefresh();
        }

    }
}

/*
 * Lists umbrella borrow records in three tabs, each with its own XSwipeMenuListView,
 * BorrowListAdapter, record list and 1-based page counters kept at index tab-1. Switching tabs,
 * pulling down and starting a search all go through onRefresh, which resets the current tab to
 * page 1 and calls getData; pulling up goes through onLoadMore, which raises the page while it is
 * below the server's page count. getData sends one GET with the tab's status and page, adds the
 * search popup's filters on tab 1 only, and files the parsed records into the list of the tab that
 * sent the request. A Timer posts to mHandler every second so the visible rows redraw their
 * elapsed borrow time, and onDestroy cancels it. Tapping any row opens
 * UmbrellaRecordDetailActivity with the record as the "item" extra.
 */
package com.brabeno.app.activity.Umbrella;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Umbrella.model.UmbrellaServicePoint;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UmbrellaRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.btn_search)
    TextView btnSearch;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;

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
    @Bind(R.id.listView3)
    XSwipeMenuListView listView3;
    @Bind(R.id.layout3)
    LinearLayout layout3;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;

    /**
     * One adapter per tab, each wrapping the matching dataListN. The lists are cleared and
     * refilled in place and never replaced, so each adapter keeps reading the live list it was
     * given.
     */
    private BorrowListAdapter adapter1;
    private BorrowListAdapter adapter2;
    private BorrowListAdapter adapter3;

    /**
     * Current tab numbered 1 to 3, unlike the TabHost's 0-based index. onTabChanged sets it, and
     * getData, onLoadMore, onRefresh and mHandler read it to pick the list and page.
     */
    private int tab = 1;
    /**
     * Page state per tab at index tab-1; initViews sets every entry to 1. totalPage takes the
     * server's "pages" value on each successful response for that tab.
     */
    private int[] curPage = new int[3];
    private int[] totalPage = new int[3];

    private List<UmbrellaBorrowRecord> dataList1 = new ArrayList<>();
    private List<UmbrellaBorrowRecord> dataList2 = new ArrayList<>();
    private List<UmbrellaBorrowRecord> dataList3 = new ArrayList<>();

    /**
     * Given to showSelectDialog as both the names and the ids, so the returnStatus filter sends
     * the displayed text itself.
     */
    private String[] umbrellaStatusNames = {"完好","轻微破损","损坏"};
    /**
     * Parallel arrays: pointIds[i] is the id of pointNames[i]. Both start empty and are rebuilt by
     * getPointData on each successful fetch that returns points.
     */
    private String[] pointNames = new String[0];
    private String[] pointIds = new String[0];
    /**
     * Parallel to staIds, so the status option shown at index i goes with staIds[i]; for example
     * the fourth name goes with "3".
     */
    private String[] staNames = {"待审批", "待归还(所有未归还)", "超时未还", "报废/无法归还", "已归还","未通过"};
    private String[] staIds = {"0", "1", "2", "3", "4","5"};

    /**
     * Views of the search popup, found in initSearchPop. getData reads all of them on tab 1, so
     * initSearchPop must run before the first getData.
     */
    private TextView btnStartSearch;
    private TextView tvSearchBorrowStart;
    private TextView tvSearchBorrowEnd;
    private TextView tvSearchReturnStart;
    private TextView tvSearchReturnEnd;
    private TextView tvSearchStatus;
    private TextView tvSearchBorrowServicePoint;
    private TextView tvSearchReturnServicePoint;
    private TextView tvSearchReturnUmbrellaStatus;
    private PopupWindow popupWindow;
    private EditText etSearchOrderNum;
    private EditText etSearchNum;
    private EditText etSearchNickName;
    private EditText etSearchPhone;

    private int usingCnt;
    private int overTimeCnt;
    private int allCnt;
    /**
     * Started in initViews and cancelled in onDestroy. It runs on its own thread, so it only posts
     * a message and never touches views.
     */
    private Timer timer;
    /**
     * Built with the no-argument constructor during activity construction, so messages are handled
     * on the main thread, where adapters may be changed. Message 100 redraws only the adapter of
     * the visible tab, which makes getView recompute each row's elapsed borrow time; any other
     * what value is ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==100){
                if(tab==1){
                    adapter1.notifyDataSetChanged();
                }else if(tab==2){
                    adapter2.notifyDataSetChanged();
                }else if(tab==3){
                    adapter3.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * The order matters: initViews binds the views and adapters, initSearchPop creates the popup
     * views, and only then can getData read those popup views for tab 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umbrella_record_list);
        initViews();
        initSearchPop();
        getData();
    }

    /**
     * ButterKnife.bind has to come first, because every later line uses the bound fields.
     */
    private void initViews() {
        ButterKnife.bind(this);
        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }

        // MyOnClickListener takes the TabHost's 0-based index, so tvTab1 selects index 0, which is
        // tab 1.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));

        // setCompoundDrawables draws nothing without bounds, so the underline is sized here: a
        // third of dm.widthPixels wide, for example 1080 / 3 = 360 px, and the drawable's minimum
        // height.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base_blue);
        drawable.setBounds(0, 0, dm.widthPixels / 3, drawable.getMinimumHeight()); //设置边界
        tvTab1.setCompoundDrawables(null, null, null, drawable);

        // setup() is required before addTab when the TabHost is not hosted by a TabActivity, and
        // it needs the tabs and tabcontent children bound earlier.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        // The tags "tab1" to "tab3" are what onTabChanged compares. The TabWidget indicators "1"
        // to "3" are not the tab buttons the user sees; those are tvTab1 to tvTab3.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.listView3));
        // Each branch colours the chosen button, moves the underline to it, sets tab, shows only
        // the matching layoutN and shows the search button only on tab 1, the one tab whose
        // request carries the filters.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabName) {
                if (tabName.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#5599e5"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tab = 1;
                    layout1.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                } else if (tabName.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#5599e5"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tab = 2;
                    layout1.setVisibility(View.GONE);
                    btnSearch.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.GONE);
                } else if (tabName.equals("tab3")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#5599e5"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, drawable);
                    tab = 3;
                    layout1.setVisibility(View.GONE);
                    btnSearch.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.VISIBLE);
                }
                // Every switch reloads page 1 of the newly shown tab, so returning to a tab drops
                // the pages loaded before.
                onRefresh();
            }
        });

        adapter1 = new BorrowListAdapter(context, dataList1);
        adapter2 = new BorrowListAdapter(context, dataList2);
        adapter3 = new BorrowListAdapter(context, dataList3);
        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
        listView3.setAdapter(adapter3);

        // All three lists share the activity as listener, so onRefresh and onLoadMore act on the
        // current tab, whichever list fired them.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        listView3.setXListViewListener(this);

        // putExtra with a record resolves to the Serializable or Parcelable overload, so
        // UmbrellaBorrowRecord must be one of them. The three item listeners are the same apart
        // from the list they are set on.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmbrellaBorrowRecord item = (UmbrellaBorrowRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(context,UmbrellaRecordDetailActivity.class);
                intent.putExtra("item",item);
                startActivity(intent);
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmbrellaBorrowRecord item = (UmbrellaBorrowRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(context,UmbrellaRecordDetailActivity.class);
                intent.putExtra("item",item);
                startActivity(intent);
            }
        });
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmbrellaBorrowRecord item = (UmbrellaBorrowRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(context,UmbrellaRecordDetailActivity.class);
                intent.putExtra("item",item);
                startActivity(intent);
            }
        });
        // tab is set to 1 by hand to match TabHost index 0.
        tabHost.setCurrentTab(0);
        tab = 1;

        // First tick after 1000 ms, then every 1000 ms until cancel.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(100);
            }
        },1000,1000);
    }


    /**
     * Resets only the current tab to page 1 and stamps its refresh time as month-day
     * hour:minute:second; getData then clears that tab's list when page 1 arrives.
     */
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            if(tab==1){
                curPage[0] = 1;
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }else if(tab == 2){
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }else if(tab == 3){
                curPage[2] = 1;
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        // The refresh header is stopped right after the request is sent, not when the response
        // arrives, and on all three lists since the listener does not know which one fired.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            // Pages are 1-based and kept per tab at index tab-1. With totalPage 3, pages 2 and 3
            // load and a fourth pull only shows the toast. curPage is raised before the request
            // and lowered again if the request fails.
            if(curPage[tab-1]<totalPage[tab-1]){
                curPage[tab-1]++;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the footers stop at once on all three lists.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
    }

    /**
     * initSearchPop must have run first, because on tab 1 every popup field is read. The page sent
     * is curPage of the current tab. The response is filed by the value of tab when it was sent.
     */
    private void getData() {
        if(NetworkState.hasInternet(this)){
            // Every callback path below calls stopProcess, whether the code is 200, another code,
            // a parse error or a network failure.
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of 0 makes each call fetch fresh data; the socket timeout is 40 *
            // 1000 = 40000 ms.
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.configSoTimeout(40 * 1000);
            RequestParams params = HttpTools.getRequestParams();
            // Token, user and college ids are sent with every request on every tab.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            if (tab == 1) {
                // The two status checks are opposites, so tab 1 sends exactly one status: "6" when
                // no status is chosen, otherwise the chosen one.
                if (TextUtils.isEmpty(tvSearchStatus.getText().toString())) {
                    params.addQueryStringParameter("status","6");
                }
                params.addQueryStringParameter("pageNum", "" + curPage[0]);
                if (!TextUtils.isEmpty(tvSearchBorrowStart.getText().toString())) {// 开始时间
                    params.addQueryStringParameter("borrowStartDate", tvSearchBorrowStart.getText().toString());
                }
                if (!TextUtils.isEmpty(tvSearchBorrowEnd.getText().toString())) {// 结束时间
                    params.addQueryStringParameter("borrowEndDate", tvSearchBorrowEnd.getText().toString());
                }
                if (!TextUtils.isEmpty(tvSearchReturnStart.getText().toString())) {// 开始时间
                    params.addQueryStringParameter("returnStartDate", tvSearchReturnStart.getText().toString());
                }
                if (!TextUtils.isEmpty(tvSearchReturnEnd.getText().toString())) {// 结束时间
                    params.addQueryStringParameter("returnEndDate", tvSearchReturnEnd.getText().toString());
                }
                if (!TextUtils.isEmpty(tvSearchStatus.getText().toString())) {// 状态
                    // The status view's tag is sent, not its text, so the tag must be set whenever
                    // the text is.
                    params.addQueryStringParameter("status", tvSearchStatus.getTag().toString());
                }
                if(!TextUtils.isEmpty(tvSearchBorrowServicePoint.getText().toString())){
                    params.addQueryStringParameter("borrowPointId", tvSearchBorrowServicePoint.getTag().toString());
                }
                if(!TextUtils.isEmpty(tvSearchReturnServicePoint.getText().toString())){
                    params.addQueryStringParameter("returnPointId", tvSearchReturnServicePoint.getTag().toString());
                }
                // Unlike the other choice fields, returnStatus sends the text, which matches the
                // dialog being given umbrellaStatusNames as both names and ids.
                if(!TextUtils.isEmpty(tvSearchReturnUmbrellaStatus.getText().toString())){
                    params.addQueryStringParameter("returnStatus", tvSearchReturnUmbrellaStatus.getText().toString());
                }
                // Typed fields are trimmed, so text of only spaces counts as empty and is not
                // sent.
                if(!TextUtils.isEmpty(etSearchOrderNum.getText().toString().trim())){//订单号
                    params.addQueryStringParameter("recordNum",etSearchOrderNum.getText().toString().trim());
                }
                if(!TextUtils.isEmpty(etSearchNum.getText().toString().trim())){//雨伞编号
                    params.addQueryStringParameter("umbrellaNum",etSearchNum.getText().toString().trim());
                }
                if(!TextUtils.isEmpty(etSearchNickName.getText().toString().trim())){
                    params.addQueryStringParameter("nickName",etSearchNickName.getText().toString().trim());
                }
                if(!TextUtils.isEmpty(etSearchPhone.getText().toString().trim())){
                    params.addQueryStringParameter("phone",etSearchPhone.getText().toString().trim());
                }
            } else if (tab == 2) {
                // Tabs 2 and 3 send a fixed status, "1" and "2", and no filters.
                params.addQueryStringParameter("status","1");
                params.addQueryStringParameter("pageNum", "" + curPage[1]);
            } else if (tab == 3) {
                params.addQueryStringParameter("status","2");
                params.addQueryStringParameter("pageNum", "" + curPage[2]);
            }
            String url = Config.UMBRELLA_GET_RECORD_LIST;
            // reqTab is captured so the response lands in the list of the tab that asked, even if
            // the user has switched tabs before it returns.
            final int reqTab = tab;
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    Log.d("info", "get umbrella audit list:"+tab+" "+info.result);
                    try {
                        JSONObject jsonObject = new JSONObject(info.result);
                        Log.d("info", "code" + jsonObject.optInt("code"));
                        // Only code 200 reads the body; any other code shows a toast built from
                        // the code and the "message" field.
                        if (jsonObject.optInt("code") == 200) {
                            stopProcess();
                            JSONObject body = jsonObject.getJSONObject("body");
                            if (reqTab == 1) {
                                // optInt gives 0 when "pages" is missing, so a later onLoadMore
                                // finds 1 < 0 false and shows its no-more-data toast.
                                totalPage[0] = body.optInt("pages");
                                JSONArray array = body.getJSONArray("list");
                                // A null or empty parse result adds nothing. On page 1 the list
                                // has already been cleared, so the tab then shows no rows.
                                List<UmbrellaBorrowRecord> refrishDatas = JSONBuilder.getBuilder()
                                        .jsonToObjects(
                                                array.toString(),
                                                UmbrellaBorrowRecord.class);
                                // 刷新数据
                                if (curPage[0] == 1) {
                                    // Page 1 replaces the list and later pages append; for example
                                    // page 2 of tab 1 adds its rows after page 1's rows in
                                    // dataList1.
                                    dataList1.clear();
                                }
                                if (refrishDatas != null && refrishDatas.size() > 0) {
                                    dataList1.addAll(refrishDatas);
                                }
                                adapter1.notifyDataSetChanged();
                            } else if (reqTab == 2) {
                                totalPage[1] = body.optInt("pages");
                                JSONArray array = body.getJSONArray("list");
                                List<UmbrellaBorrowRecord> refrishDatas = JSONBuilder.getBuilder()
                                        .jsonToObjects(
                                                array.toString(),
                                                UmbrellaBorrowRecord.class);
                                // 刷新数据
                                if (curPage[1] == 1) {
                                    dataList2.clear();
                                }
                                if (refrishDatas != null && refrishDatas.size() > 0) {
                                    dataList2.addAll(refrishDatas);
                                }
                                adapter2.notifyDataSetChanged();
                            } else if (reqTab == 3) {
                                totalPage[2] = body.optInt("pages");
                                JSONArray array = body.getJSONArray("list");
                                List<UmbrellaBorrowRecord> refrishDatas = JSONBuilder.getBuilder()
                                        .jsonToObjects(
                                                array.toString(),
                                                UmbrellaBorrowRecord.class);
                                // 刷新数据
                                if (curPage[2] == 1) {
                                    dataList3.clear();
                                }
                                if (refrishDatas != null && refrishDatas.size() > 0) {
                                    dataList3.addAll(refrishDatas);
                                }
                                adapter3.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // getJSONObject and getJSONArray throw when "body" or "list" is missing,
                        // which lands here. The page raised by onLoadMore is lowered again, but
                        // never below 1.
                        stopProcess();
                        if (curPage[reqTab - 1] > 1) curPage[reqTab - 1]--;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    // Example: a failed load of page 3 sets curPage back to 2, so the next pull
                    // asks for page 3 again; a failed page 1 stays at 1.
                    if (curPage[reqTab - 1] > 1) curPage[reqTab - 1]--;
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Reads the list it was given on every call, so changes to the activity's list show after
     * notifyDataSetChanged.
     */
    class BorrowListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<UmbrellaBorrowRecord> list;
        private Context context;

        public BorrowListAdapter(Context context, List<UmbrellaBorrowRecord> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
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

        /**
         * A new holder is filled only when a row is inflated; a recycled row reuses the holder
         * stored in its tag.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.umbrella_return_list_item, parent,
                        false);
                holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
                holder.borrowTime = (TextView) convertView.findViewById(R.id.borrow_time);
                holder.borrowTimeCalc = (TextView) convertView.findViewById(R.id.borrow_time_calc);
                holder.name = (TextView) convertView.findViewById(R.id.user_name);
                holder.head = (CircleImageView) convertView.findViewById(R.id.head_photo);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.borrowStatus = (TextView) convertView.findViewById(R.id.borrow_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final UmbrellaBorrowRecord record = list.get(position);
            holder.orderNum.setText(record.getNum());
            // Borrow time and elapsed time are filled first, and the status branch below may
            // overwrite them with dashes, so this order must stay.
            if(!TextUtils.isEmpty(record.getBorrowTime())){
                holder.borrowTime.setText(record.getBorrowTime());
                // The elapsed time is counted up to now, and the one-second timer redraw keeps it
                // current.
                holder.borrowTimeCalc.setText(TimeUtils.getWholeTimeStringFromNow(record.getBorrowTime()));
            }else{
                holder.borrowTime.setText("");
                holder.borrowTimeCalc.setText("");
            }
            holder.name.setText(record.getNickName());
            if (!TextUtils.isEmpty(record.getLargePortrait())) {
                ImageLoader.getInstance().displayImage(
                        record.getLargePortrait(), holder.head,
                        App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.head.setImageResource(R.drawable.default_head);
            }
            // A phone number is shown only through hideRealPhoneNum; an empty phone shows empty
            // text.
            holder.phone.setText(!TextUtils.isEmpty(record.getPhone())?hideRealPhoneNum(record.getPhone()):"");

            // Status codes 0 to 4 each set the label, its colour and the time columns. Codes 0 and
            // 2 blank both time columns with dashes; code 4 blanks only the elapsed time.
            if(record.getStatus() == 0){//待审核
                holder.borrowStatus.setText("待审批");
                holder.borrowStatus.setTextColor(Color.parseColor("#ff0000"));
                holder.borrowTime.setText("---------------");
                holder.borrowTimeCalc.setText("---------------");
                holder.borrowTimeCalc.setTextColor(Color.parseColor("#666666"));
            }else if(record.getStatus() == 1){//待归还
                // Among records still out (status 1), overTime 1 turns both the label and the
                // elapsed time red; any other value shows them in green.
                if(record.getOverTime() == 1){//超时未还
                    holder.borrowStatus.setText("超时未还");
                    holder.borrowStatus.setTextColor(Color.parseColor("#ff0000"));
                    holder.borrowTimeCalc.setTextColor(Color.parseColor("#ff0000"));
                }else{//待归还
                    holder.borrowStatus.setText("未归还");
                    holder.borrowStatus.setTextColor(Color.parseColor("#76B422"));
                    holder.borrowTimeCalc.setTextColor(Color.parseColor("#76B422"));
                }
            }else if(record.getStatus() == 2){//未通过
                holder.borrowStatus.setText("未通过");
                holder.borrowStatus.setTextColor(Color.parseColor("#666666"));
                holder.borrowTime.setText("---------------");
                holder.borrowTimeCalc.setText("---------------");
                holder.borrowTimeCalc.setTextColor(Color.parseColor("#666666"));
            }else if(record.getStatus() == 3){//已归还
                holder.borrowStatus.setText("已归还");
                holder.borrowStatus.setTextColor(Color.parseColor("#0000ff"));
                // A returned record shows the time between borrow and return, which needs both
                // times; otherwise it shows dashes.
                if(!TextUtils.isEmpty(record.getBorrowTime()) && !TextUtils.isEmpty(record.getReturnTime())) {
                    holder.borrowTimeCalc.setText(TimeUtils.getWholePassedTimeBetweenTimes(record.getBorrowTime(), record.getReturnTime()));
                }else{
                    holder.borrowTimeCalc.setText("---------------");
                }
                holder.borrowTimeCalc.setTextColor(Color.parseColor("#666666"));
            }else if(record.getStatus() == 4){//报废/无法归还
                holder.borrowStatus.setText("报废/无法归还");
                holder.borrowStatus.setTextColor(Color.parseColor("#999999"));
                holder.borrowTimeCalc.setText("---------------");
                holder.borrowTimeCalc.setTextColor(Color.parseColor("#666666"));
            }
            return convertView;
        }

        /**
         * Caches the row's views in the row's tag, so findViewById runs once per inflated row.
         */
        class ViewHolder {
            public TextView orderNum;
            public TextView borrowTime;
            public TextView borrowTimeCalc;
            public TextView name;
            public CircleImageView head;
            public TextView phone;
            public TextView borrowStatus;
        }
    }

    //标签按钮点击切换页签
    class MyOnClickListener implements View.OnClickListener {
        /**
         * 0-based TabHost index. TabHost ignores a request for the tab already shown, so tapping
         * the current tab's button fires no onTabChanged and no reload.
         */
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
     * Fetches the service points for tv, fills pointIds and pointNames, and opens the choice
     * dialog on tv only when at least one point comes back.
     */
    private void getPointData(final TextView tv) {
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("enable", "1");
            String url = Config.UMBRELLA_GET_MINE_SERVICE_POINTS;
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> info) {
                    // The callback is typed Object, so the body is turned back into a string
                    // before parsing.
                    String result = info.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("code") == 200) {
                            stopProcess();
                            JSONArray array = jsonObject.getJSONArray("body");
                            List<UmbrellaServicePoint> points = JSONBuilder.getBuilder()
                                    .jsonToObjects(array.toString(), UmbrellaServicePoint.class);
                            // The arrays are built index by index from the same list; for example
                            // two points give two ids and two names, and pointIds[1] goes with
                            // pointNames[1].
                            if(points!=null && points.size()>0){
                                pointIds = new String[points.size()];
                                pointNames = new String[points.size()];
                                for (int i = 0; i < points.size(); i++) {
                                    pointIds[i] = points.get(i).getId();
                                    pointNames[i] = points.get(i).getName();
                                }
                                showSelectDialog(pointNames, pointIds, tv);
                            }else{
                                showCustomToast("没有可用的服务点数据");
                            }
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Toggles the search popup under the title bar; the click binding calls this only for
     * btn_search.
     */
    @OnClick(R.id.btn_search)
    public void onViewClicked(View view) {
        if(view.getId() == R.id.btn_search){
            if(popupWindow!=null){
                if(!popupWindow.isShowing()){
                    // The popup is made focusable only while shown, so its text fields can take
                    // typing, and focus is dropped again before each dismiss.
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(findViewById(R.id.title_lay));
                }else{
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        }
    }

    /**
     * The popup is created once and reused; its views keep the chosen filters between openings
     * until the user changes them.
     */
    private void initSearchPop() {
        View v = LayoutInflater.from(this).inflate(R.layout.umbrella_record_search_pop_layout,null);
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // With outside touches enabled and a background set, a tap outside the popup closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tvSearchBorrowStart = (TextView) v.findViewById(R.id.pop_tv_borrow_start);
        tvSearchBorrowEnd = (TextView) v.findViewById(R.id.pop_tv_borrow_end);
        tvSearchReturnStart = (TextView) v.findViewById(R.id.pop_tv_return_start);
        tvSearchReturnEnd = (TextView) v.findViewById(R.id.pop_tv_return_end);
        tvSearchStatus = (TextView) v.findViewById(R.id.pop_tv_status);
        tvSearchBorrowServicePoint = (TextView) v.findViewById(R.id.pop_tv_borrow_service_point);
        tvSearchReturnServicePoint = (TextView) v.findViewById(R.id.pop_tv_return_service_point);
        tvSearchReturnUmbrellaStatus = (TextView) v.findViewById(R.id.pop_tv_return_umbrella_status);
        etSearchOrderNum = (EditText) v.findViewById(R.id.pop_et_order_num);
        etSearchNum = (EditText) v.findViewById(R.id.pop_et_umbrella_num);
        etSearchNickName = (EditText) v.findViewById(R.id.pop_et_nickName);
        etSearchPhone = (EditText) v.findViewById(R.id.pop_et_phone);
        btnStartSearch = (TextView) v.findViewById(R.id.pop_start_search);

        // Passing the activity as listener routes these clicks to onClick below.
        tvSearchBorrowStart.setOnClickListener(this);
        tvSearchBorrowEnd.setOnClickListener(this);
        tvSearchReturnStart.setOnClickListener(this);
        tvSearchReturnEnd.setOnClickListener(this);
        tvSearchStatus.setOnClickListener(this);
        tvSearchBorrowServicePoint.setOnClickListener(this);
        tvSearchReturnServicePoint.setOnClickListener(this);
        tvSearchReturnUmbrellaStatus.setOnClickListener(this);
        btnStartSearch.setOnClickListener(this);
    }

    /**
     * super.onClick runs first so the base activity can handle its own views; ids not listed here
     * fall through the switch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.pop_tv_borrow_start://借出开始时间
                if(UIUtil.isFastDoubleClick())return;
                showDateTimeSelecterBeforeNow(tvSearchBorrowStart);
                break;
            case R.id.pop_tv_borrow_end://借出结束时间
                if(UIUtil.isFastDoubleClick())return;
                showDateTimeSelecterBeforeNow(tvSearchBorrowEnd);
                break;
            case R.id.pop_tv_return_start://归还开始时间
                if(UIUtil.isFastDoubleClick())return;
                showDateTimeSelecterBeforeNow(tvSearchReturnStart);
                break;
            case R.id.pop_tv_return_end://归还结束时间
                if(UIUtil.isFastDoubleClick())return;
                showDateTimeSelecterBeforeNow(tvSearchReturnEnd);
                break;
            case R.id.pop_tv_status://状态
                if(UIUtil.isFastDoubleClick())return;
                // The chosen status fills tvSearchStatus, whose tag getData sends as "status".
                showSelectDialog(staNames, staIds, tvSearchStatus);
                break;
            case R.id.pop_tv_borrow_service_point://借出服务点
                if(UIUtil.isFastDoubleClick())return;
                // Both service-point fields share one fetch and pass the tapped view, so the
                // choice lands in the field that was tapped.
                getPointData((TextView)v);
                break;
            case R.id.pop_tv_return_service_point://归还服务点
                if(UIUtil.isFastDoubleClick())return;
                getPointData((TextView)v);
                break;
            case R.id.pop_tv_return_umbrella_status://归还雨伞状态
                if(UIUtil.isFastDoubleClick())return;
                showSelectDialog(umbrellaStatusNames, umbrellaStatusNames, tvSearchReturnUmbrellaStatus);
                break;
            // Starting a search reloads page 1 of the current tab with the filters and closes the
            // popup; the filters only take effect on tab 1, the only tab showing the search
            // button.
            case R.id.pop_start_search://开始搜索
                if(UIUtil.isFastDoubleClick())return;
                onRefresh();
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
        }
    }

    /**
     * Cancelling the timer stops new ticks after the activity is gone; the field is cleared so a
     * second call does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }

}

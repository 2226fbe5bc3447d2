/*
 * Shows four tabbed lists of memorabilia records, each loaded from its own server endpoint and
 * filtered by dates, type, range or college chosen on screen. The field tag holds the selected tab
 * as 1 to 4 and indexes pageNum and totalPage at tag - 1. Each filter change, tab switch, pull
 * refresh, or resume with the static isRefresh flag set resets that tab's page to 1 and calls
 * requestDatas, which replaces the list. onLoadMore advances the page and calls getMore, which
 * appends instead. Tab 1 is a single unpaged list for one day. The response callbacks use the tab
 * number captured when the request was sent.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TabHost;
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
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MemorabiliaListAdapter;
import com.brabeno.app.model.Memorabilia;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校史大事记列表界面
 */
public class MemorabiliaListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Request code for the college picker. It is also passed to the picker as the REQUESTFROM
     * extra, and onActivityResult only handles a result carrying it.
     */
    public static final int COLLEGEREQUEST = 100;

    /**
     * These fields are filled by ButterKnife.bind in initViews and are null before that call.
     */
    @Bind(R.id.menu_btn)
    Button menuBtn;
    @Bind(R.id.tv_tab_1)
    RadioButton tvTab1;
    @Bind(R.id.tv_tab_2)
    RadioButton tvTab2;
    @Bind(R.id.tv_tab_3)
    RadioButton tvTab3;
    @Bind(R.id.tv_tab_4)
    RadioButton tvTab4;
    /**
     * Its text is sent as the date parameter for tab 1. The arrow buttons and the day picker
     * rewrite it.
     */
    @Bind(R.id.tv_time1)
    TextView tvTime1;
    @Bind(R.id.time1_left)
    LinearLayout time1Left;
    @Bind(R.id.time1_right)
    LinearLayout time1Right;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.linear1)
    LinearLayout linear1;
    @Bind(R.id.tv_start_time2)
    TextView tvStartTime2;
    @Bind(R.id.tv_end_time2)
    TextView tvEndTime2;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.linear2)
    LinearLayout linear2;
    @Bind(R.id.tv_start_time3)
    TextView tvStartTime3;
    @Bind(R.id.tv_end_time3)
    TextView tvEndTime3;
    /**
     * tvRange, tvType3, tvType4 and tvSchool carry the value to send in their view tag, while
     * their text is only a label. requestDatas reads the tag.
     */
    @Bind(R.id.tv_range)
    TextView tvRange;
    @Bind(R.id.tv_type3)
    TextView tvType3;
    @Bind(R.id.listView3)
    XSwipeMenuListView listView3;
    @Bind(R.id.linear3)
    LinearLayout linear3;
    @Bind(R.id.tabhost)
    TabHost tabhost;
    @Bind(R.id.tv_start_time4)
    TextView tvStartTime4;
    @Bind(R.id.tv_end_time4)
    TextView tvEndTime4;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.tv_type4)
    TextView tvType4;
    @Bind(R.id.listView4)
    XSwipeMenuListView listView4;
    @Bind(R.id.linear4)
    LinearLayout linear4;

    /**
     * canlendarDialog serves the range pickers, which have a reset button, and cDialog serves the
     * tab 1 day picker. pickDate replaces the dialog on every call, and the dialog's own listener
     * reads the field back to dismiss it.
     */
    private MyCalendarDialog canlendarDialog;
    private MyCalendarDialog cDialog;
    /**
     * Created on the first showTitleMenu call and reused after that.
     */
    private PopupWindow mPopupWindow;

    /**
     * One backing list per tab, numbered like tag. Each adapter is built over the list with the
     * same number.
     */
    private List<Memorabilia> mlist1 = new ArrayList<Memorabilia>();
    private List<Memorabilia> mlist2 = new ArrayList<Memorabilia>();
    private List<Memorabilia> mlist3 = new ArrayList<Memorabilia>();
    private List<Memorabilia> mlist4 = new ArrayList<Memorabilia>();
    private MemorabiliaListAdapter mAdapter1;
    private MemorabiliaListAdapter mAdapter2;
    private MemorabiliaListAdapter mAdapter3;
    private MemorabiliaListAdapter mAdapter4;
    /**
     * The selected tab, starting at 1. Only the tab-change listener changes it, and the page
     * arrays are read at tag - 1.
     */
    private int tag = 1;
    /**
     * The last requested page per tab, set to 1 in initViews. onLoadMore raises it before the
     * request. getMore lowers it again on an empty page, an error code or a request failure.
     */
    private int[] pageNum = new int[4];//页数
    /**
     * The page count reported by the server per tab. It starts at 1, so onLoadMore refuses extra
     * pages until a paged response sets it. optInt makes it 0 when the field is absent.
     */
    private int[] totalPage = new int[4];
    /**
     * Read once in onCreate. showTitleMenu shows the add and config entries only when this value
     * and the login check are both true.
     */
    private boolean hasMgrPermission = false;

    /**
     * Public static flag. When it is true at onResume, the current tab reloads from page 1 and the
     * flag is cleared.
     */
    public static boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorabilia_list);
        // Cleared here so a value left over from an earlier instance does not trigger a second
        // load in the onResume that follows this request.
        isRefresh = false;
        // Must run before the first request. It binds the views whose text requestDatas reads and
        // builds the adapters the callback notifies.
        this.initViews();
        hasMgrPermission = judgePermission(ResourceId.PUBLISH_MEMORABILIA_OPERATE);
        // tag is still 1 here, so the first load is tab 1's list for the current day.
        requestDatas(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            // Only the current tab is reloaded. The other tabs keep their lists until they are
            // selected again.
            pageNum[tag - 1] = 1;
            requestDatas(tag);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Binding comes first, because every field used below is null until it runs.
        ButterKnife.bind(this);
        // The arguments are 0-based TabHost positions. The tab-change listener turns the resulting
        // switch into tag 1 to 4.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        tvTab4.setOnClickListener(new MyOnClickListener(3));

        // setup is required before addTab when the TabHost is not hosted by a TabActivity. Each
        // tab's content is one of the bound linear containers, and the indicator strings only tell
        // the tabs apart.
        tabhost.setup();
        TabHost.TabSpec pageOne = tabhost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.linear1);
        tabhost.addTab(pageOne);
        TabHost.TabSpec pageTwo = tabhost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.linear2);
        tabhost.addTab(pageTwo);
        TabHost.TabSpec threeTwo = tabhost.newTabSpec("tab3").setIndicator("3")
                .setContent(R.id.linear3);
        tabhost.addTab(threeTwo);
        TabHost.TabSpec fourTwo = tabhost.newTabSpec("tab4").setIndicator("4")
                .setContent(R.id.linear4);
        tabhost.addTab(fourTwo);
        // Attached after all four addTab calls. The first addTab selects position 0 by itself, and
        // with no listener attached yet that selection sends no request, which leaves the initial
        // load to onCreate.
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // The ids compared here match those given to newTabSpec. The chosen button turns
                // white and checked, the others turn #333333 and unchecked, and tag becomes the
                // tab number. An unmatched id leaves tag unchanged but still reloads.
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab4.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(true);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(false);
                    tvTab4.setChecked(false);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#ffffff"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab4.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(true);
                    tvTab3.setChecked(false);
                    tvTab4.setChecked(false);
                    tag = 2;
                } else if (tabId.equals("tab3")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#ffffff"));
                    tvTab4.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(true);
                    tvTab4.setChecked(false);
                    tag = 3;
                } else if (tabId.equals("tab4")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab4.setTextColor(Color.parseColor("#ffffff"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(false);
                    tvTab4.setChecked(true);
                    tag = 4;

                }
                // Every tab switch reloads the new tab from page 1.
                pageNum[tag - 1] = 1;
                requestDatas(tag);
            }
        });
        // Every tab starts at page 1 with one known page, which is what onLoadMore compares
        // against before any paged response arrives.
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }
        // Tab 1 has neither pull refresh nor load more and no XListView listener, so onRefresh and
        // onLoadMore are only triggered from lists 2 to 4. All four lists share one item click
        // listener.
        listView1.setPullRefreshEnable(false);
        listView1.setPullLoadEnable(false);
        mAdapter1 = new MemorabiliaListAdapter(context, mlist1);
        listView1.setAdapter(mAdapter1);
        listView1.setOnItemClickListener(itemClickListener);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new MemorabiliaListAdapter(context, mlist2);
        listView2.setAdapter(mAdapter2);
        listView2.setOnItemClickListener(itemClickListener);
        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        listView3.setXListViewListener(this);
        mAdapter3 = new MemorabiliaListAdapter(context, mlist3);
        listView3.setAdapter(mAdapter3);
        listView3.setOnItemClickListener(itemClickListener);
        listView4.setPullRefreshEnable(true);
        listView4.setPullLoadEnable(true);
        listView4.setXListViewListener(this);
        mAdapter4 = new MemorabiliaListAdapter(context, mlist4);
        listView4.setAdapter(mAdapter4);
        listView4.setOnItemClickListener(itemClickListener);

        // The substring offsets assume the yyyy-MM-dd layout returned by TimeUtils.getDateString.
        // Any other layout makes the parseInt calls below fail.
        String date = TimeUtils.getDateString();
        tvTime1.setText(date);
        String yearStr = date.substring(0, 4);
        String monthStr = date.substring(5, 7);
        String dayStr = date.substring(8);
        int year = Integer.parseInt(yearStr);
        int month = Integer.parseInt(monthStr);
        // Default start of the range: before July it is the same month and day one year earlier,
        // otherwise January 1 of this year. For example, year Y, month 03, day 15 gives
        // (Y-1)-03-15, while month 09 gives Y-01-01. The end of the range is always today.
        if (month < 7) {
            tvStartTime2.setText((year - 1) + "-" + monthStr + "-" + dayStr);
            tvStartTime3.setText((year - 1) + "-" + monthStr + "-" + dayStr);
            tvStartTime4.setText((year - 1) + "-" + monthStr + "-" + dayStr);
        } else {
            tvStartTime2.setText(yearStr + "-01-01");
            tvStartTime3.setText(yearStr + "-01-01");
            tvStartTime4.setText(yearStr + "-01-01");
        }

        tvEndTime2.setText(date);
        tvEndTime3.setText(date);
        tvEndTime4.setText(date);

        // A text change on tvRange, tvType3 or tvType4 resets the current tab, not necessarily the
        // one holding the view, to page 1 and reloads. The request reads the view tag, so the tag
        // must already hold the new value when the text changes.
        tvRange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pageNum[tag - 1] = 1;
                requestDatas(tag);
            }
        });

        tvType3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pageNum[tag - 1] = 1;
                requestDatas(tag);
            }
        });

        tvType4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pageNum[tag - 1] = 1;
                requestDatas(tag);
            }
        });
    }

    /**
     * 刷新list
     */
    public void onRefresh() {
        // Called on pull-to-refresh from lists 2 to 4. It resets the current tab to page 1, stamps
        // the refresh time on that tab's list and reloads. With no network it only shows a
        // message.
        if (NetworkState.hasInternet(this)) {
            pageNum[tag - 1] = 1;
            if (tag == 1) {
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 3) {
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 4) {
                listView4.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            requestDatas(tag);
        } else {
            showCustomToast("当前无可用网络");
        }
        // All four headers are stopped at once, before any response arrives, so the pull header
        // does not wait for the request.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
        listView4.stopRefresh();
    }

    /**
     * 获取更多
     */
    public void onLoadMore() {
        // The page only advances while pages remain. For example, pageNum 2 with totalPage 3
        // becomes 3 and calls getMore, while 3 of 3 shows the no-more-data message instead. The
        // increment comes before the request, so getMore has to undo it when nothing is loaded.
        if (NetworkState.hasInternet(this)) {
            if (pageNum[tag - 1] < totalPage[tag - 1]) {
                pageNum[tag - 1]++;
                getMore(tag);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Footers are stopped on all lists at once, independently of the request.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
        listView4.stopLoadMore();
    }

    /**
     * Builds the query for the given tab from the on-screen filters and replaces that tab's list
     * with the response. The parameter shadows the field, so the callbacks fill the tab the
     * request was sent for even if the user switches tabs meanwhile.
     */
    private void requestDatas(final int tag) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps a repeated GET with the same query from being answered out of
        // the HTTP cache, so reloads reach the server. getMore does not set this.
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams requestParams = HttpTools.getRequestParams();
        String url = "";
        // Tab 1 sends only the day. Tabs 2 to 4 add the user id when checkUserState passes, leave
        // out empty dates (the range picker's reset clears them) and always send curPage.
        if (tag == 1) {
            url = Config.MEMORABILIA_GET_TODAY_HISTORY;
            requestParams.addQueryStringParameter("date", tvTime1.getText().toString());
        } else if (tag == 2) {
            url = Config.MEMORABILIA_GET_HISTORY_EVENT;
            if (checkUserState()) {
                requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            if (!TextUtils.isEmpty(tvStartTime2.getText().toString())) {
                requestParams.addQueryStringParameter("startDate", tvStartTime2.getText().toString());
            }
            if (!TextUtils.isEmpty(tvEndTime2.getText().toString())) {
                requestParams.addQueryStringParameter("endDate", tvEndTime2.getText().toString());
            }
            requestParams.addQueryStringParameter("curPage", pageNum[tag - 1] + "");
        } else if (tag == 3) {
            url = Config.MEMORABILIA_GET_INDUSTRY_EVENT;
            if (checkUserState()) {
                requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            if (!TextUtils.isEmpty(tvStartTime3.getText().toString())) {
                requestParams.addQueryStringParameter("startDate", tvStartTime3.getText().toString());
            }
            if (!TextUtils.isEmpty(tvEndTime3.getText().toString())) {
                requestParams.addQueryStringParameter("endDate", tvEndTime3.getText().toString());
            }
            // Type and range come from the view tags, not the text. A null or empty tag leaves
            // that filter out of the query.
            if (tvType3.getTag() != null && !TextUtils.isEmpty(tvType3.getTag().toString())) {
                requestParams.addQueryStringParameter("eventType", tvType3.getTag().toString());
            }
            if (tvRange.getTag() != null && !TextUtils.isEmpty(tvRange.getTag().toString())) {
                requestParams.addQueryStringParameter("eventRange", tvRange.getTag().toString());
            }
            requestParams.addQueryStringParameter("curPage", pageNum[tag - 1] + "");
        } else if (tag == 4) {
            url = Config.MEMORABILIA_GET_COLLEGE_EVENT;
            if (checkUserState()) {
                requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            if (!TextUtils.isEmpty(tvStartTime4.getText().toString())) {
                requestParams.addQueryStringParameter("startDate", tvStartTime4.getText().toString());
            }
            if (!TextUtils.isEmpty(tvEndTime4.getText().toString())) {
                requestParams.addQueryStringParameter("endDate", tvEndTime4.getText().toString());
            }
            if (tvType4.getTag() != null && !TextUtils.isEmpty(tvType4.getTag().toString())) {
                requestParams.addQueryStringParameter("eventType", tvType4.getTag().toString());
            }
            // college is the code stored in the tag by onActivityResult.
            if (tvSchool.getTag() != null && !TextUtils.isEmpty(tvSchool.getTag().toString())) {
                requestParams.addQueryStringParameter("college", tvSchool.getTag().toString());
            }
            requestParams.addQueryStringParameter("curPage", pageNum[tag - 1] + "");
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get memorabilia list:" + tag + " " + responseInfo.result);
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(jo.optInt("code")));
                    // A code of 200 in the JSON body marks success. Any other code is shown to the
                    // user as the code followed by the message.
                    if (jo.optInt("code") == 200) {
                        stopProcess();
                        if (tag == 1) {
                            // Tab 1's body is a bare array with no paging, while tabs 2 to 4 wrap
                            // the list in an object that also carries totalPage.
                            JSONArray array = jo.getJSONArray("body");
                            List<Memorabilia> objList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Memorabilia.class);
                            // The list is cleared before the new items are added, so a null or
                            // empty parse empties the screen list instead of keeping old rows.
                            mlist1.clear();
                            if (objList != null && objList.size() > 0) {
                                mlist1.addAll(objList);
                            }
                            mAdapter1.notifyDataSetChanged();
                        } else if (tag == 2) {
                            JSONObject body = jo.getJSONObject("body");
                            // totalPage is refreshed on every reload, and onLoadMore compares the
                            // page number against it.
                            totalPage[tag - 1] = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<Memorabilia> objList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Memorabilia.class);
                            mlist2.clear();
                            if (objList != null && objList.size() > 0) {
                                mlist2.addAll(objList);
                            }
                            mAdapter2.notifyDataSetChanged();
                        } else if (tag == 3) {
                            JSONObject body = jo.getJSONObject("body");
                            totalPage[tag - 1] = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<Memorabilia> objList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Memorabilia.class);
                            mlist3.clear();
                            if (objList != null && objList.size() > 0) {
                                mlist3.addAll(objList);
                            }
                            mAdapter3.notifyDataSetChanged();
                        } else if (tag == 4) {
                            JSONObject body = jo.getJSONObject("body");
                            totalPage[tag - 1] = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<Memorabilia> objList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Memorabilia.class);
                            mlist4.clear();
                            if (objList != null && objList.size() > 0) {
                                mlist4.addAll(objList);
                            }
                            mAdapter4.notifyDataSetChanged();
                        }
                    } else {
                        stopProcess();
                        showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed body closes the progress indicator but shows no message. Parsing
                    // fails before the clear, so the list keeps its old rows.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure leaves the list and page number unchanged and shows a
                // generic failure message.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }

    /**
     * 获取更多
     *
     * @param tag
     */
    private void getMore(final int tag) {
        // Defaults to tab 1's list and adapter, so even an unmatched tag has a target.
        List<Memorabilia> mlist = mlist1;
        MemorabiliaListAdapter mAdapter = mAdapter1;
        if (tag == 1) {
            mlist = mlist1;
            mAdapter = mAdapter1;
        } else if (tag == 2) {
            mlist = mlist2;
            mAdapter = mAdapter2;
        } else if (tag == 3) {
            mlist = mlist3;
            mAdapter = mAdapter3;
        } else if (tag == 4) {
            mlist = mlist4;
            mAdapter = mAdapter4;
        }
        // Load more only applies once a first page is on screen. With an empty list it undoes
        // onLoadMore's increment and reports that there is no more data.
        if (mlist != null && mlist.size() > 0) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // The query repeats requestDatas' filters for the tab, with curPage already advanced
            // by onLoadMore.
            RequestParams requestParams = HttpTools.getRequestParams();
            String url = "";
            if (tag == 1) {
                url = Config.MEMORABILIA_GET_TODAY_HISTORY;
                requestParams.addQueryStringParameter("date", tvTime1.getText().toString());
            } else if (tag == 2) {
                url = Config.MEMORABILIA_GET_HISTORY_EVENT;
                if (checkUserState()) {
                    requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                }
                if (!TextUtils.isEmpty(tvStartTime2.getText().toString())) {
                    requestParams.addQueryStringParameter("startDate", tvStartTime2.getText().toString());
                }
                if (!TextUtils.isEmpty(tvEndTime2.getText().toString())) {
                    requestParams.addQueryStringParameter("endDate", tvEndTime2.getText().toString());
                }
                requestParams.addQueryStringParameter("curPage", pageNum[tag - 1] + "");
            } else if (tag == 3) {
                url = Config.MEMORABILIA_GET_INDUSTRY_EVENT;
                if (checkUserState()) {
                    requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                }
                if (!TextUtils.isEmpty(tvStartTime3.getText().toString())) {
                    requestParams.addQueryStringParameter("startDate", tvStartTime3.getText().toString());
                }
                if (!TextUtils.isEmpty(tvEndTime3.getText().toString())) {
                    requestParams.addQueryStringParameter("endDate", tvEndTime3.getText().toString());
                }
                if (tvType3.getTag() != null && !TextUtils.isEmpty(tvType3.getTag().toString())) {
                    requestParams.addQueryStringParameter("eventType", tvType3.getTag().toString());
                }
                if (tvRange.getTag() != null && !TextUtils.isEmpty(tvRange.getTag().toString())) {
                    requestParams.addQueryStringParameter("eventRange", tvRange.getTag().toString());
                }
                requestParams.addQueryStringParameter("curPage", pageNum[tag - 1] + "");
            } else if (tag == 4) {
                url = Config.MEMORABILIA_GET_COLLEGE_EVENT;
                if (checkUserState()) {
                    requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                }
                if (!TextUtils.isEmpty(tvStartTime4.getText().toString())) {
                    requestParams.addQueryStringParameter("startDate", tvStartTime4.getText().toString());
                }
                if (!TextUtils.isEmpty(tvEndTime4.getText().toString())) {
                    requestParams.addQueryStringParameter("endDate", tvEndTime4.getText().toString());
                }
                if (tvType4.getTag() != null && !TextUtils.isEmpty(tvType4.getTag().toString())) {
                    requestParams.addQueryStringParameter("eventType", tvType4.getTag().toString());
                }
                if (tvSchool.getTag() != null && !TextUtils.isEmpty(tvSchool.getTag().toString())) {
                    requestParams.addQueryStringParameter("college", tvSchool.getTag().toString());
                }
                requestParams.addQueryStringParameter("curPage", pageNum[tag - 1] + "");
            }
            // Copied to a final local so the anonymous callback can capture it.
            final MemorabiliaListAdapter finalMAdapter = mAdapter;
            httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "getMore memorabilia list" + responseInfo.result);
                    try {
                        JSONObject jo = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(jo.optInt("code")));
                        if (jo.optInt("code") == 200) {
                            // A non-empty page is appended through the adapter's addItemLast, not
                            // through the mlist field. An empty page rolls the page back, for
                            // example from 3 to 2, so the next load more asks for the same page
                            // again.
                            if (tag == 1) {
                                JSONArray array = jo.getJSONArray("body");
                                List<Memorabilia> objList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Memorabilia.class);
                                stopProcess();
                                if (objList != null && objList.size() != 0) {
                                    finalMAdapter.addItemLast(objList);
                                    finalMAdapter.notifyDataSetChanged();
                                } else {
                                    pageNum[tag - 1]--;
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                JSONObject body = jo.getJSONObject("body");
                                // totalPage is updated from each appended page as well, so the
                                // limit can change while scrolling.
                                totalPage[tag - 1] = body.optInt("totalPage");
                                JSONArray array = body.getJSONArray("list");
                                List<Memorabilia> objList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Memorabilia.class);
                                stopProcess();
                                if (objList != null && objList.size() != 0) {
                                    finalMAdapter.addItemLast(objList);
                                    finalMAdapter.notifyDataSetChanged();
                                } else {
                                    pageNum[tag - 1]--;
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        } else {
                            stopProcess();
                            // An error code also rolls the page back before showing the server
                            // message.
                            pageNum[tag - 1]--;
                            showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    // A transport failure rolls the page back, so the next load more retries the
                    // same page.
                    pageNum[tag - 1]--;
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            // Rolls back the increment made in onLoadMore, since no request was sent.
            pageNum[tag - 1]--;
            showCustomToast("没有更多数据了");
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is read through parent, so this one listener serves all four lists. The
            // detail screen receives the record id and the current tab number.
            Memorabilia memorabilia = (Memorabilia) parent.getItemAtPosition(position);
            Intent intent1 = new Intent(context, MemorabiliaDetailActivity.class);
            intent1.putExtra("id", memorabilia.getId());
            intent1.putExtra("tag", tag);
            startActivity(intent1);
        }
    };

    @Override
    @OnClick({R.id.menu_btn, R.id.time1_left, R.id.time1_right, R.id.tv_time1,
            R.id.tv_start_time2, R.id.tv_end_time2, R.id.tv_start_time3,
            R.id.tv_end_time3, R.id.tv_start_time4, R.id.tv_end_time4,
            R.id.tv_school, R.id.tv_range, R.id.tv_type3, R.id.tv_type4})
    public void onClick(View view) {
        // The single handler for all fourteen views wired in the binder, dispatched by view id.
        switch (view.getId()) {
            case R.id.menu_btn:
                showTitleMenu();
                break;

            // The arrow buttons pass tvTime1, its current text and the offsets 0, 0 and -1 or +1
            // to the inherited setPlusDateTime, which updates the view. They then reset tab 1's
            // page and reload the current tag.
            case R.id.time1_left:
                setPlusDateTime(tvTime1, tvTime1.getText().toString(), 0, 0, -1);
                pageNum[0] = 1;
                requestDatas(tag);
                break;
            case R.id.time1_right:
                setPlusDateTime(tvTime1, tvTime1.getText().toString(), 0, 0, +1);
                pageNum[0] = 1;
                requestDatas(tag);
                break;

            // Resets the page before the picker opens. The request itself is only sent when a day
            // is chosen, and this picker has no reset, so tvTime1 always keeps a day.
            case R.id.tv_time1:
                pageNum[0] = 1;
                pickDate(view.getId(), false);
                break;

            // The six range date fields share one path: the current tab goes back to page 1, and
            // the picker can also clear the field.
            case R.id.tv_start_time2:
            case R.id.tv_end_time2:
            case R.id.tv_start_time3:
            case R.id.tv_end_time3:
            case R.id.tv_start_time4:
            case R.id.tv_end_time4:
                pageNum[tag - 1] = 1;
                pickDate(view.getId(), true);
                break;

            // The first argument selects what the inherited selection dialog offers. Both type
            // fields pass the same value, and the range field passes another.
            case R.id.tv_range:
                showSelectDialog(30, tvRange);
                break;
            case R.id.tv_type3:
                showSelectDialog(31, tvType3);
                break;
            case R.id.tv_type4:
                showSelectDialog(31, tvType4);
                break;
            // Opens the college picker for a result with showall set to true. The request code is
            // sent both as the extra and as the result code to match.
            case R.id.tv_school:
                Intent intent = new Intent(context, SelectCollegeActivity.class);
                intent.putExtra("REQUESTFROM", COLLEGEREQUEST);
                intent.putExtra("showall", true);
                startActivityForResult(intent, COLLEGEREQUEST);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the college request is handled. data must then carry both
        // extras, because calling toString on a missing key throws.
        if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {
            String key_collegecode = data.getExtras().get("KEY_COLLEGECODE").toString();
            String key_collegename = data.getExtras().get("KEY_COLLEGENAME").toString();
            // The code goes into the tag, which requestDatas sends as college. When the name
            // equals the literal checked next, the label is emptied but the code is still stored
            // and sent.
            tvSchool.setTag(key_collegecode);
            if (key_collegename.equals("全部大学")) {
                tvSchool.setText("");
            } else {
                tvSchool.setText(key_collegename);
            }
            // Resets and reloads the current tab, which is not necessarily tab 4, where tvSchool
            // is read.
            pageNum[tag - 1] = 1;
            requestDatas(tag);
        }
    }

    private void pickDate(final int id, boolean isDateRange) {
        // Looks the view up by id rather than using a bound field, so any date TextView in this
        // layout works. The dialog opens on the view's current text.
        final TextView tv = (TextView) findViewById(id);
        if (isDateRange) {
            // The listener dismisses through the field because the dialog does not exist yet while
            // its own listener is being built. The field is assigned before show, so it is set by
            // the time a day is picked.
            canlendarDialog = new MyCalendarDialog(MemorabiliaListActivity.this, tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String targetDate) {
                    Log.i("info", " dialog=" + canlendarDialog);
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    String myMonth = "";
                    // Month and day are zero-padded to two digits. For example, month 3 and day 7
                    // become 03 and 07, giving year-03-07, the same yyyy-MM-dd form as the
                    // defaults set in initViews.
                    if (month < 10) {
                        myMonth = "0" + month;
                    } else {
                        myMonth = "" + month;
                    }
                    String myDay = "";
                    if (day < 10) {
                        myDay = "0" + day;
                    } else {
                        myDay = "" + day;
                    }
                    tv.setText(year + "-" + myMonth + "-" + myDay);
                    // onClick reset the page before the dialog opened, so this reload starts at
                    // page 1.
                    requestDatas(tag);
                }
            }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View view) {
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    // Reset empties the field, which requestDatas treats as no bound and leaves
                    // out of the query.
                    tv.setText("");
                    requestDatas(tag);
                }
            });
            canlendarDialog.show();
        } else {
            // The tab 1 day picker, with no reset button. It uses the same padding and sends the
            // same reload on selection.
            cDialog = new MyCalendarDialog(MemorabiliaListActivity.this, tv.getText().toString(), new OnChooseListener() {

                @Override
                public void onDaySelecte(int day, int month, int year, String targetDate) {
                    if (cDialog != null) {
                        cDialog.dismiss();
                    }
                    String myMonth = "";
                    if (month < 10) {
                        myMonth = "0" + month;
                    } else {
                        myMonth = "" + month;
                    }
                    String myDay = "";
                    if (day < 10) {
                        myDay = "0" + day;
                    } else {
                        myDay = "" + day;
                    }
                    tv.setText(year + "-" + myMonth + "-" + myDay);
                    requestDatas(tag);
                }
            });
            cDialog.show();
        }

    }

    /**
     * 标题菜单
     */
    private void showTitleMenu() {
        // The menu drops down under the title bar view. A new menu view is inflated on every call.
        View anchorView = findViewById(R.id.rl_title);
        View popupView = LayoutInflater.from(context).inflate(R.layout.memorabilia_top_menu_layout, null);
        LinearLayout menuLL = (LinearLayout) popupView.findViewById(R.id.menu_layout);
        TextView tvAdd = (TextView) popupView.findViewById(R.id.add_memorabilia);
        TextView tvconfig = (TextView) popupView.findViewById(R.id.config_memorabilia);
        TextView tvSearch = (TextView) popupView.findViewById(R.id.search_memorabilia);
        // The add and config entries are made visible, and the menu box is sized 150 by 160 dp,
        // only for a logged-in user with the publish permission. Otherwise the layout's own
        // visibility settings apply.
        if (checkUserState() && hasMgrPermission) {
            tvAdd.setVisibility(View.VISIBLE);
            tvconfig.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(dp2px(150), dp2px(160));
            menuLL.setLayoutParams(llp);
        }
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background, together with setOutsideTouchable, lets a touch outside the
        // window dismiss it on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Toggles the menu, so a second tap on the menu button closes an open menu.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(anchorView);
        }
        // Each menu entry closes the popup before starting its screen. A record added there only
        // shows here if isRefresh is true on return.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent(context, MemorabiliaAddActivity.class);
                startActivity(intent);
            }
        });
        tvconfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent1 = new Intent(context, MemorabiliaConfigActivity.class);
                startActivity(intent1);
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent2 = new Intent(context, MemorabiliaSearchListActivity.class);
                startActivity(intent2);
            }
        });
    }

    /**
     * Switches the TabHost to the 0-based position given at construction when a tab radio button
     * is tapped. The tab-change listener then sets tag and reloads.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            tabhost.setCurrentTab(index);
        }
    }

}

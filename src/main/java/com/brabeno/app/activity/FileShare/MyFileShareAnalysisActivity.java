/*
 * Shows the signed-in user's upload and download records in two tabs, each with a pull-to-refresh
 * list and its own adapter, filtered by optional start and end dates. onRefresh and onLoadMore
 * both feed getMyFileStaticticsList, whose GET request carries the selected tab as its type. Its
 * callback applies a reply only if that tab is still selected, replacing the list on a refresh and
 * appending on a load-more. Both tabs share one set of paging fields and the isRefresh and
 * isLoadMore flags, so a tab switch or a date change restarts from page 1. Tapping a row opens
 * FileDetailActivity with that record's document.
 */
package com.brabeno.app.activity.FileShare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.FileShare.bean.Document;
import com.brabeno.app.activity.FileShare.bean.DocumentMetadata;
import com.brabeno.app.activity.FileShare.bean.DocumentUploadAndDownloadRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements IXListViewListener so both lists send pull-down and pull-up gestures to the same
 * onRefresh and onLoadMore, which act on whichever tab is current.
 */
public class MyFileShareAnalysisActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.ll1_header__layout)
    LinearLayout ll1_header__layout;
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;
    @Bind(R.id.listview2)
    XSwipeMenuListView listview2;
    @Bind(R.id.ll2_header__layout)
    LinearLayout ll2_header__layout;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    @Bind(R.id.tv_title2)
    TextView tv_title2;
    /**
     * Adapters created in initViews: adapter1 renders uploadList in listview1, adapter2 renders
     * downloadList in listview2.
     */
    MyAdapter1 adapter1;
    MyAdapter2 adapter2;
    private Context mContext;
    /**
     * pickDate keeps the dialog it builds in one of these two fields so the chooser callback can
     * dismiss it: canlendarDialog for the single-month picker, cDialog for the other.
     */
    private MyCalendarDialog cDialog;
    private MyCalendarDialog canlendarDialog;
    private TabHost tabHost;
    /**
     * 0 while the upload tab is selected, 1 for downloads; it is sent to the server as the type
     * parameter and decides which list a reply updates.
     */
    private int tab = 0;
    private LayoutInflater inflater;
    private TextView tabButton1;
    private TextView tabButton2;
    /**
     * Backing data for adapter1 and adapter2; only the request callbacks change them.
     */
    private List<DocumentUploadAndDownloadRecord> uploadList = new ArrayList<>();
    private List<DocumentUploadAndDownloadRecord> downloadList = new ArrayList<>();
    /**
     * Page number of the last request, shared by both tabs. onRefresh resets it to 1, onLoadMore
     * increments it before sending, a usable reply overwrites it with the server's curPage, and an
     * empty or failed load-more steps it back by one.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Page count from the last usable reply; it is 0 until one arrives, so a load-more before then
     * stops at once because 1 >= 0.
     */
    private int totalPage = 0;
    /**
     * Mark which kind of request is pending. The reply handler uses them to choose between
     * replacing and appending, and clears whichever one it handled; onResume also reads isRefresh.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Totals from the last usable reply, shown in the two tab labels.
     */
    private int uploadCount;
    private int downloadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind fills the fields, inflater must exist before initTab
        // inflates the indicators, and initViews must install the adapters before onRefresh sends
        // the first request, whose reply notifies them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_file_share_analysis_layout);
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        initViews();
        onRefresh();
    }

    /**
     * leftButton closes the screen through onClick; right_text is given a save label and a
     * listener but stays hidden.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的上载/下载");
        titleTxt.setTextColor(Color.WHITE);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14.0F);
        right_text.setOnClickListener(this);
    }

    /**
     * Builds both tab indicators from the same layout. The selected one gets opaque white text and
     * a yellow underline, the other half-transparent white text and a transparent underline. tab1
     * shows linear1 and tab2 shows linear2.
     */
    private void initTab() {
        RelativeLayout tabLayout1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tabLayout1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) tabLayout1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) tabLayout1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("我的上载");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));
        RelativeLayout tabLayout2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tabLayout2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) tabLayout2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) tabLayout2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我的下载");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabLayout1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabLayout2).setContent(R.id.linear2));
        // Each tab change recolours both indicators, records the new tab and reloads from page 1.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (tabId.equals("tab2")) {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
                // A load-more still in flight belongs to the tab left behind and its reply is
                // dropped, so the reload of this tab must not also be appended.
                isLoadMore = false;
                onRefresh();
            }
        });
    }

    private void initViews() {
        // Looks the two lists up again by id, enables pull-to-refresh and pull-to-load on both,
        // and points both at this activity's listener.
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        adapter1 = new MyAdapter1();
        listview1.setAdapter(adapter1);
        listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);
        listview2.setXListViewListener(this);
        adapter2 = new MyAdapter2();
        listview2.setAdapter(adapter2);
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the AdapterView rather than uploadList, so the adapter the
                // list actually holds resolves the position.
                DocumentUploadAndDownloadRecord record = (DocumentUploadAndDownloadRecord) parent.getItemAtPosition(position);
                Document doc = record.getDocument();
                startActivity(new Intent(MyFileShareAnalysisActivity.this, FileDetailActivity.class).putExtra("doc", doc));
            }
        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the upload list: opens the detail screen for the tapped record's
                // document.
                DocumentUploadAndDownloadRecord record = (DocumentUploadAndDownloadRecord) parent.getItemAtPosition(position);
                Document doc = record.getDocument();
                startActivity(new Intent(MyFileShareAnalysisActivity.this, FileDetailActivity.class).putExtra("doc", doc));
            }
        });
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs the base handler first, then drops taps that UIUtil reports as too quick a repeat.
        // Both date fields open the single-month picker, which writes into the tapped field.
        super.onClick(v);
        if (UIUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_start_time2:
                pickDate(v.getId(), true);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(), true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads while isRefresh is still set. The flag stays set after a refresh that found no
        // network, after one whose reply was dropped as stale, and while a reply is still pending,
        // which includes the first one started in onCreate.
        if (isRefresh) onRefresh();
    }

    /**
     * 获取文献统计列表
     *
     * @param startTime
     * @param endTime
     * @param currentPage
     * @param search
     */
    private void getMyFileStaticticsList(String startTime, String endTime, int currentPage, String search) {
        // Shows the progress indicator that every callback path stops. The request carries the
        // user's id and token, the page and the current tab as type. startTime, endTime and search
        // are each added only when non-empty, so a blank date field sends no bound.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", currentPage + "");
        // Captures the tab at send time; both callbacks compare it with the current tab to
        // recognise a reply for a tab the user has since left.
        final int requestTab = tab;
        params.addQueryStringParameter("type", tab + "");
        if (!TextUtils.isEmpty(startTime)) params.addQueryStringParameter("startTime", startTime);
        if (!TextUtils.isEmpty(endTime)) params.addQueryStringParameter("endTime", endTime);
        if (!TextUtils.isEmpty(search)) params.addQueryStringParameter("search", search);
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.GET, Config.GET_MY_FILE_STATISTICS_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                stopProcess();
                // Stale reply: only the spinners of the list it was sent for are stopped. Its
                // data, flags and paging are left alone for the request that the tab switch
                // started.
                if (requestTab != tab) {
                    XSwipeMenuListView staleList = requestTab == 0 ? listview1 : listview2;
                    staleList.stopRefresh();
                    staleList.stopLoadMore();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(objectResponseInfo.result);
                    int reCode = json.getInt("code");
                    // A usable reply needs code 200 and a body object. getInt on any missing
                    // paging or count key throws, which lands in the catch block below.
                    if (reCode == 200 && json.has("body")) {
                        JSONObject body = json.getJSONObject("body");
                        pageSize = body.getInt("pageSize");
                        totalPage = body.getInt("totalPage");
                        // Takes the page number from the server, so later paging follows the page
                        // that was actually returned.
                        MyFileShareAnalysisActivity.this.currentPage = body.getInt("curPage");
                        uploadCount = body.getInt("uploadCount");
                        downloadCount = body.getInt("downloadCount");
                        // Both tab labels take their totals from every usable reply, whichever tab
                        // it was for; for example, uploadCount 12 labels the first tab 我的上载(12).
                        tabButton1.setText("我的上载(" + uploadCount + ")");
                        tabButton2.setText("我的下载(" + downloadCount + ")");
                        String sList = body.optString("list");
                        // Parses the list string into records; a null or empty result takes the
                        // else branch below.
                        List<DocumentUploadAndDownloadRecord> list = JSONBuilder.getBuilder().jsonToObjects(sList, DocumentUploadAndDownloadRecord.class);
                        if (list != null && list.size() > 0) {
                            // A refresh replaces the selected tab's list and a load-more appends
                            // to it. Each one clears its own flag and stops that list's spinner.
                            // The two flags are checked separately, so if both are set, both steps
                            // run.
                            if (isRefresh) {
                                if (tab == 0) {
                                    uploadList.clear();
                                    uploadList.addAll(list);
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                } else if (tab == 1) {
                                    downloadList.clear();
                                    downloadList.addAll(list);
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }
                            }
                            if (isLoadMore) {
                                if (tab == 0) {
                                    uploadList.addAll(list);
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                } else if (tab == 1) {
                                    downloadList.addAll(list);
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                            if (tab == 0) {
                                adapter1.notifyDataSetChanged();
                            } else if (tab == 1) {
                                adapter2.notifyDataSetChanged();
                            }
                        } else {
                            // No records: a refresh empties the list, and a load-more undoes its
                            // page step. For example, on page 2 of 3 a load-more asks for page 3;
                            // if the server answers curPage 3 with no records, currentPage drops
                            // back to 2.
                            if (isRefresh) {
                                if (tab == 0) {
                                    uploadList.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                } else if (tab == 1) {
                                    downloadList.clear();
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }
                            }
                            if (isLoadMore) {
                                if (tab == 0) {
                                    MyFileShareAnalysisActivity.this.currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                } else if (tab == 1) {
                                    MyFileShareAnalysisActivity.this.currentPage--;
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                            if (tab == 0) {
                                adapter1.notifyDataSetChanged();
                            } else if (tab == 1) {
                                adapter2.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Server-side error: the server's message is toasted and the same cleanup
                        // as an empty reply runs. Paging and counts are not read from this reply.
                        String sMessage = json.optString("message");
                        showCustomToast(sMessage);
                        if (isRefresh) {
                            if (tab == 0) {
                                uploadList.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            } else if (tab == 1) {
                                downloadList.clear();
                                listview2.stopRefresh();
                                isRefresh = false;
                            }
                        }
                        if (isLoadMore) {
                            if (tab == 0) {
                                MyFileShareAnalysisActivity.this.currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            } else if (tab == 1) {
                                MyFileShareAnalysisActivity.this.currentPage--;
                                listview2.stopLoadMore();
                                isLoadMore = false;
                            }
                        }
                        if (tab == 0) {
                            adapter1.notifyDataSetChanged();
                        } else if (tab == 1) {
                            adapter2.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing key: the same cleanup as an error reply, then a
                    // generic unknown-error toast. Fields assigned before the failing key keep
                    // their new values.
                    if (isRefresh) {
                        if (tab == 0) {
                            uploadList.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        } else if (tab == 1) {
                            downloadList.clear();
                            listview2.stopRefresh();
                            isRefresh = false;
                        }
                    }
                    if (isLoadMore) {
                        if (tab == 0) {
                            MyFileShareAnalysisActivity.this.currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        } else if (tab == 1) {
                            MyFileShareAnalysisActivity.this.currentPage--;
                            listview2.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                    if (tab == 0) {
                        adapter1.notifyDataSetChanged();
                    } else if (tab == 1) {
                        adapter2.notifyDataSetChanged();
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failure. A stale reply only stops its own list's spinners.
                // Otherwise the cleanup matches the error paths above, then the progress indicator
                // is stopped and a retry toast is shown.
                if (requestTab != tab) {
                    XSwipeMenuListView staleList = requestTab == 0 ? listview1 : listview2;
                    staleList.stopRefresh();
                    staleList.stopLoadMore();
                    stopProcess();
                    return;
                }
                if (isRefresh) {
                    if (tab == 0) {
                        uploadList.clear();
                        listview1.stopRefresh();
                        isRefresh = false;
                    } else if (tab == 1) {
                        downloadList.clear();
                        listview2.stopRefresh();
                        isRefresh = false;
                    }
                }
                if (isLoadMore) {
                    if (tab == 0) {
                        MyFileShareAnalysisActivity.this.currentPage--;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    } else if (tab == 1) {
                        MyFileShareAnalysisActivity.this.currentPage--;
                        listview2.stopLoadMore();
                        isLoadMore = false;
                    }
                }
                if (tab == 0) {
                    adapter1.notifyDataSetChanged();
                } else if (tab == 1) {
                    adapter2.notifyDataSetChanged();
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Shared by pull-down on either list, tab changes, date picks and onResume. The date
        // filters are read from the two fields. isRefresh and page 1 are set before the network
        // check, so without a network both spinners stop and the flag stays set for onResume to
        // retry.
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(MyFileShareAnalysisActivity.this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            listview2.stopRefresh();
        } else {
            getMyFileStaticticsList(startTime, endTime, currentPage, "");
        }
    }

    @Override
    public void onLoadMore() {
        // Without a network, both spinners stop and no flag or page changes.
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        if (!NetworkState.hasInternet(MyFileShareAnalysisActivity.this)) {
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
            listview2.stopLoadMore();
        } else {
            // On the last page it stops without changing currentPage; for example, with
            // currentPage 3 and totalPage 3 it toasts and returns. Otherwise it marks a load-more,
            // advances the page and requests it, and the reply handler rolls the page back if
            // nothing arrives.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                listview2.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            currentPage++;
            getMyFileStaticticsList(startTime, endTime, currentPage, "");
        }
    }

    /**
     * 选择日期
     *
     * @param v
     */
    private void pickDate(int v, boolean isSingleMonth) {
        // v is a view id. The dialog opens at the field's current text, writes the chosen date
        // back into that same field, then reloads from page 1.
        final TextView target = (TextView) findViewById(v);
        // Both branches build the same chooser. The single-month one adds a reset action that
        // blanks the field, which drops that date bound from the next request.
        if (isSingleMonth) {
            canlendarDialog = new MyCalendarDialog(MyFileShareAnalysisActivity.this, target.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int day, int month, int year, String date) {
                            Log.i("info", " dialog=" + canlendarDialog);
                            if (canlendarDialog != null) {
                                canlendarDialog.dismiss();
                            }
                            String showMonth = "";//获取指定的月字符串表示形式
                            // Pads month and day to two digits: month 3 and day 7 in year Y give
                            // Y-03-07, the text that onRefresh then sends as a date bound.
                            if (month < 10) {
                                showMonth = "0" + month;
                            } else {
                                showMonth = "" + month;
                            }
                            String showDay = "";//获取指定的日字符串表示形式
                            if (day < 10) {
                                showDay = "0" + day;
                            } else {
                                showDay = "" + day;
                            }
                            target.setText(year + "-" + showMonth + "-" + showDay);
                            onRefresh();
                        }
                    }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a repeated reset tap, as onClick does for the date fields.
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    target.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        } else {
            // Same chooser without a reset action, kept in cDialog so its callback can dismiss it.
            cDialog = new MyCalendarDialog(MyFileShareAnalysisActivity.this, target.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int day, int month, int year, String date) {
                            if (cDialog != null) {
                                cDialog.dismiss();
                            }
                            String showMonth = "";//获取指定的月字符串表示形式
                            if (month < 10) {
                                showMonth = "0" + month;
                            } else {
                                showMonth = "" + month;
                            }
                            String showDay = "";//获取指定的日字符串表示形式
                            if (day < 10) {
                                showDay = "0" + day;
                            } else {
                                showDay = "" + day;
                            }
                            target.setText(year + "-" + showMonth + "-" + showDay);
                            onRefresh();
                        }
                    });
            cDialog.show();
        }

    }

    /**
     * Renders uploadList rows with an icon chosen by file extension, the headline, the download
     * count and the upload time; the college line is filled but hidden.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return uploadList.size();
        }

        @Override
        public Object getItem(int position) {
            return uploadList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no view is offered for reuse; a reused row has every field
            // overwritten below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_up_down_file_list_item_layout, null);
            }
            ImageView iconImage = (ImageView) convertView.findViewById(R.id.icon_image);
            TextView titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            TextView fromTv = (TextView) convertView.findViewById(R.id.from_tv);
            TextView collegeTv = (TextView) convertView.findViewById(R.id.college_tv);
            TextView timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            DocumentUploadAndDownloadRecord record = uploadList.get(position);
            Document doc = record.getDocument();
            DocumentMetadata metadata = doc.getMetadata();
            String iconUrl;
            if (metadata.getExt().equals("doc") || metadata.getExt().equals("docx")) {
                iconUrl = "drawable://" + R.drawable.word_file;
            } else if (metadata.getExt().equals("xls") || metadata.getExt().equals("xlsx")) {
                iconUrl = "drawable://" + R.drawable.excel_file;
            } else if (metadata.getExt().equals("ppt") || metadata.getExt().equals("pptx")) {
                iconUrl = "drawable://" + R.drawable.ppt_file;
            } else if (metadata.getExt().equals("pdf")) {
                iconUrl = "drawable://" + R.drawable.pdf_file;
            } else if (metadata.getExt().equals("txt")) {
                iconUrl = "drawable://" + R.drawable.txt_file;
            } else {
                iconUrl = "drawable://" + R.drawable.other_file;
            }
            ImageLoader.getInstance().displayImage(iconUrl,
                    iconImage, App.getImageLoaderDisplayOpition());
            // A null headline shows as empty text, so a reused row never keeps an old title.
            titleTv.setText(doc.getHeadline() == null ? "" : doc.getHeadline());
            fromTv.setText("下载次数:" + doc.getDownloadCount());
            collegeTv.setText(doc.getCollegeName());
            timeTv.setText("上传时间:" + record.getRecordTime());
            collegeTv.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Same row layout for downloadList, but it shows the uploader's nickname and the download
     * time, and leaves the college line's visibility as the layout sets it.
     */
    class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return downloadList.size();
        }

        @Override
        public Object getItem(int position) {
            return downloadList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_up_down_file_list_item_layout, null);
            }
            ImageView iconImage = (ImageView) convertView.findViewById(R.id.icon_image);
            TextView titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            TextView fromTv = (TextView) convertView.findViewById(R.id.from_tv);
            TextView collegeTv = (TextView) convertView.findViewById(R.id.college_tv);
            TextView timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            DocumentUploadAndDownloadRecord record = downloadList.get(position);
            Document doc = record.getDocument();
            DocumentMetadata metadata = doc.getMetadata();
            String iconUrl;
            // Same extension-to-icon mapping as MyAdapter1, including the case-sensitive match and
            // the non-null ext.
            if (metadata.getExt().equals("doc") || metadata.getExt().equals("docx")) {
                iconUrl = "drawable://" + R.drawable.word_file;
            } else if (metadata.getExt().equals("xls") || metadata.getExt().equals("xlsx")) {
                iconUrl = "drawable://" + R.drawable.excel_file;
            } else if (metadata.getExt().equals("ppt") || metadata.getExt().equals("pptx")) {
                iconUrl = "drawable://" + R.drawable.ppt_file;
            } else if (metadata.getExt().equals("pdf")) {
                iconUrl = "drawable://" + R.drawable.pdf_file;
            } else if (metadata.getExt().equals("txt")) {
                iconUrl = "drawable://" + R.drawable.txt_file;
            } else {
                iconUrl = "drawable://" + R.drawable.other_file;
            }
            ImageLoader.getInstance().displayImage(iconUrl,
                    iconImage, App.getImageLoaderDisplayOpition());
            titleTv.setText(doc.getHeadline() == null ? "" : doc.getHeadline());
            // Needs the document to carry a non-null user, whose nickname fills the from line.
            fromTv.setText("来自:" + doc.getUser().getNickName());
            collegeTv.setText(doc.getCollegeName());
            timeTv.setText("下载时间:" + record.getRecordTime());
            return convertView;
        }
    }
}

/*
 * Lists dictionary entries under review, split across three tabs whose authStatus values 0, 1 and
 * 2 are pending, reviewed and rejected. onCreate builds the tabs, list and swipe menu in initViews
 * and then calls getData. getData fetches entries for the current authStatus and stores them in
 * one of three per-tab list fields, which a tab switch reuses while they are non-empty. One
 * DicCheckAdapter is pointed at whichever cached list matches the visible tab. Pull-to-refresh, a
 * tap on the empty view, a RESULT_OK return and a successful swipe delete all reload the current
 * tab.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.model.DictionaryAuth;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IXListViewListener lets pull-to-refresh call onRefresh. onLoadMore stays empty
 * because initViews turns loading more off.
 */
public class DicCheckActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.tvNoDataTxt)
    TextView tvNoDataTxt;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;
    @Bind(R.id.llTitle)
    LinearLayout llTitle;

    /**
     * The review screen and the detail screen share this request code. onActivityResult reloads
     * only when a screen started with it returns RESULT_OK.
     */
    private static final int REQUEST_CODE_DETAIL = 100;

    private TextView tabButton1, tabButton2, tabButton3,tab1count, tab2count, tab3count;

    /**
     * These are the per-tab caches: lists 1, 2 and 3 hold the entries for authStatus 0, 1 and 2. A
     * null or empty list means nothing is cached, so the next switch to that tab fetches from the
     * server.
     */
    private List<DictionaryAuth> mDictionaryAuthList1;
    private List<DictionaryAuth> mDictionaryAuthList2;
    private List<DictionaryAuth> mDictionaryAuthList3;
    /**
     * Sent as the authStatus query parameter. The tab listener sets it before it fetches, and
     * getData's callback compares against it to drop stale responses. It starts at 0 to match the
     * first tab.
     */
    private String authStatus = "0";
    private DicCheckAdapter mAdapter;
    /**
     * Taken from the launching Intent's collegeId extra and sent with every list fetch.
     */
    private String collegeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dic_check);
        // Binding has to happen before initViews, because initViews uses listview, llTitle and
        // llNoData straight away.
        ButterKnife.bind(this);
        initViews();
        // The first load is for authStatus 0, which matches the tab selected at start.
        getData();
    }

    /**
     * Ends both list indicators after a fetch, whether it succeeded or failed.
     */
    private void stopRefreshAndLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    private void initViews() {
        collegeId = getIntent().getStringExtra("collegeId");
        setTitle("词条审核");

        // Each tab inflates its own copy of paper_tab_layout, so the three tabs have separate
        // title, count and underline views.
        RelativeLayout tabIndicator1 = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) tabIndicator1.findViewById(R.id.tv_tab_1);
        tab1count = (TextView) tabIndicator1.findViewById(R.id.tv_tab_1_count);
        final TextView tabLine1 = (TextView) tabIndicator1
                .findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("待审核");

        RelativeLayout tabIndicator2 = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) tabIndicator2.findViewById(R.id.tv_tab_1);
        tab2count = (TextView) tabIndicator2.findViewById(R.id.tv_tab_1_count);
        final TextView tabLine2 = (TextView) tabIndicator2
                .findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("已审核");

        RelativeLayout tabIndicator3 = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.paper_tab_layout, null);
        tabButton3 = (TextView) tabIndicator3.findViewById(R.id.tv_tab_1);
        tab3count = (TextView) tabIndicator3.findViewById(R.id.tv_tab_1_count);
        final TextView tabLine3 = (TextView) tabIndicator3
                .findViewById(R.id.tv_tab_bottom_text);
        tabButton3.setText("未通过");

        // Only tabs 2 and 3 are dimmed here, with a transparent underline, because tab 1 is
        // selected first. Tab 1 keeps its colours as inflated.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tab2count.setTextColor(Color.parseColor("#80ffffff"));
        tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton3.setTextColor(Color.parseColor("#80ffffff"));
        tab3count.setTextColor(Color.parseColor("#80ffffff"));
        TabHost tabHost = (TabHost) this.findViewById(R.id.tabhost);
        // setup() must run before addTab when the TabHost is found with findViewById rather than
        // through a TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabIndicator1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabIndicator2).setContent(R.id.linear2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(tabIndicator3).setContent(R.id.linear3));
        // On each switch the chosen tab gets white text and a coloured underline and the other two
        // are dimmed. authStatus is then set, and the tab's cached list is shown; if that cache is
        // null or empty, getData runs instead.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tab1count.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tab2count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tab3count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));

                    // authStatus must change before getData, because both the request parameter
                    // and the stale-response check read it.
                    authStatus = "0";
                    if (mDictionaryAuthList1 != null && mDictionaryAuthList1.size() != 0) {
                        llTitle.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);

                        mAdapter.setList(mDictionaryAuthList1);
                    } else {
                        // While this fetch is in flight the list still shows the previous tab's
                        // rows. The callback then replaces them or switches to the empty view.
                        getData();
                    }
                } else if (tabId.equals("tab2")) {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tab1count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tab2count.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tab3count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));

                    authStatus = "1";
                    if (mDictionaryAuthList2 != null && mDictionaryAuthList2.size() != 0) {
                        llTitle.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);

                        mAdapter.setList(mDictionaryAuthList2);
                    } else {
                        getData();
                    }
                } else if (tabId.equals("tab3")) {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tab1count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tab2count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#ffffffff"));
                    tab3count.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#fada77"));

                    authStatus = "2";
                    if (mDictionaryAuthList3 != null && mDictionaryAuthList3.size() != 0) {
                        llTitle.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);

                        mAdapter.setList(mDictionaryAuthList3);
                    } else {
                        getData();
                    }
                }
            }
        });

        // Pull-to-refresh calls onRefresh. Load-more stays off because getData sends no paging
        // parameters.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes through the parent view, so the list view maps the position
                // itself. A null item is ignored.
                DictionaryAuth item = (DictionaryAuth) parent.getItemAtPosition(position);
                if (item == null) return;
                // A pending entry (status 0) opens DicReviewActivity with the entry under "item".
                // Any other status opens DicDetailActivity with a TYPE marker and the entry under
                // "DictionaryAuth". Both screens use REQUEST_CODE_DETAIL, so a RESULT_OK return
                // refreshes the current tab.
                if (item.getAuthStatus() == 0) {
                    //进入审核页面
                    Intent intent = new Intent(DicCheckActivity.this.context, DicReviewActivity.class);
                    intent.putExtra("item", item);
                    startActivityForResult(intent, REQUEST_CODE_DETAIL);
                } else {
                    Intent intent = new Intent(DicCheckActivity.this.context, DicDetailActivity.class);
                    intent.putExtra("TYPE", "DictionaryAuth");
                    intent.putExtra("DictionaryAuth", item);
                    startActivityForResult(intent, REQUEST_CODE_DETAIL);
                }
            }
        });

        // 创建Item
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // View type 0 comes from DicCheckAdapter.getItemViewType and only occurs on the
                // rejected tab, for rows the user may delete. Only those rows get the delete
                // button; type 1 rows get a menu with no items.
                if (menu.getViewType() == 0) {
                    SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
                    item1.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                    item1.setWidth(dp2px(90));
                    item1.setTitle("删除");
                    item1.setTitleSize(18);
                    item1.setTitleColor(Color.WHITE);
                    menu.addMenuItem(item1);
                }
            }
        };
        // set creator
        listview.setMenuCreator(creator);
        listview.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Reads from mDictionaryAuthList3 because delete items exist only on type-0 rows.
                // Type 0 arises only while authStatus is 2, when that list backs the adapter.
                DictionaryAuth item = mDictionaryAuthList3.get(position);
                switch (index) {
                    case 0://删除
                        // CustomDialog, okButton, cancelButton and dialog are inherited from
                        // NormalActivity. The button listeners are attached after the dialog has
                        // been built.
                        CustomDialog(context, "提示", "确认删除该词条？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The dialog is dismissed first, then the delete is sent with the
                                // entry's id as postId.
                                DelDic(item.getId());
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;

                }
            }
        });


        // mDictionaryAuthList1 is still null at this point, so the adapter shows no rows until
        // getData's callback calls setList.
        mAdapter = new DicCheckAdapter(mDictionaryAuthList1);
        listview.setAdapter(mAdapter);
    }

    private void getData() {
        // Shows a progress indicator. Every callback path below ends with stopProcess to hide it
        // again.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        LogForYJP.i(TAG,"getData: "+SelectCollegeActivity.getCollegeNameById(this,collegeId));
        params.addQueryStringParameter("authStatus", authStatus);
        // Records which status this request is for. Example: a request goes out for 0, then the
        // user moves to tab 3 (authStatus 2). When the response arrives, "0" does not equal "2",
        // so nothing is cached or shown.
        final String requestStatus = authStatus;

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DIC_REVIEW, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "获取词条审核信息——>onSuccess: " + responseInfo.result);
                stopRefreshAndLoadMore();
                try {
                    // Returning here still runs the finally block, so the progress indicator is
                    // hidden even for a dropped response.
                    if (!requestStatus.equals(authStatus)) {
                        return;
                    }
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only code 200 is handled. Any other code leaves the caches and the visible
                    // list unchanged.
                    if (200 == (obj.optInt("code"))) {
                        // The body string is turned into DictionaryAuth objects. A null or empty
                        // result is treated as no data for this tab.
                        List<DictionaryAuth> list = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), DictionaryAuth.class);
                        if (list != null && list.size() > 0) {
                            llTitle.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                            if (mAdapter == null) {
                                mAdapter = new DicCheckAdapter(null);
                            }
                            // The response is filed under the authStatus it was requested for,
                            // which is still the current one here.
                            if (authStatus.equals("0")) {
                                mDictionaryAuthList1 = list;
                                mAdapter.setList(mDictionaryAuthList1);
                            } else if (authStatus.equals("1")) {
                                mDictionaryAuthList2 = list;
                                mAdapter.setList(mDictionaryAuthList2);
                            } else if (authStatus.equals("2")) {
                                mDictionaryAuthList3 = list;
                                mAdapter.setList(mDictionaryAuthList3);
                            }
                        } else {
                            // The tab's cache is cleared, so the next switch to this tab fetches
                            // it again.
                            if (authStatus.equals("0")) {
                                mDictionaryAuthList1 = null;
                            } else if (authStatus.equals("1")) {
                                mDictionaryAuthList2 = null;
                            } else if (authStatus.equals("2")) {
                                mDictionaryAuthList3 = null;
                            }
                            // Hides the title row and the list and shows the tappable empty view,
                            // whose onClick starts a new fetch.
                            llTitle.setVisibility(View.GONE);
                            listview.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }

                        stopProcess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "获取词条审核信息——>onFailure: " + e + (" " + s));
                stopProcess();
                stopRefreshAndLoadMore();
            }
        });
    }

    /**
     * Holds a single List reference that setList swaps as tabs change. The adapter and the tab
     * cache therefore share the same list object.
     */
    public class DicCheckAdapter extends BaseAdapter {
        private List<DictionaryAuth> mList;

        /**
         * Two view types let the swipe list build one menu per type: 0 for rows that can be
         * deleted, 1 for all others.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            DictionaryAuth dictionaryAuth = mList.get(position);
            // Reads the activity's current authStatus rather than the item's status, so a row's
            // type depends on the visible tab. On tab 2, a row is type 0 when isAdmin equals 2 or
            // the entry's userId matches the logged-in user's id.
            if (authStatus.equals("2") && (AppConstants.isAdmin == 2 || dictionaryAuth.getUserId().equals(AppConstants.USERINFO.getId()))) {
                return 0;
            }
            return 1;
        }

        public DicCheckAdapter(List<DictionaryAuth> list) {
            this.mList = list;
        }

        public void setList(List<DictionaryAuth> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which is how the adapter starts out.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public DictionaryAuth getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids do not stay stable across setList calls.
            return position;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new row is inflated, and its ViewHolder stored as the tag, only
            // when convertView is null; otherwise the holder in the tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(DicCheckActivity.this).inflate(
                        R.layout.item_dic_check, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView
                        .getTag();
            }
            DictionaryAuth item = getItem(position);
            if (item != null) {
                holder.tvName.setText(item.getName());
                // The time shown is authTime if present, then createTime, else an empty string.
                // Setting an empty string stops a recycled row from keeping the previous entry's
                // time.
                if (!TextUtils.isEmpty(item.getAuthTime())) {
                    holder.tvTime.setText(item.getAuthTime());
                } else if (!TextUtils.isEmpty(item.getCreateTime())) {
                    holder.tvTime.setText(item.getCreateTime());
                } else {
                    holder.tvTime.setText("");
                }
                // The label and colour follow the item's own status. Any value other than 0 or 1
                // is shown as rejected.
                if (item.getAuthStatus() == 0) {
                    holder.tvType.setText("待审核");
                    holder.tvType.setTextColor(Color.parseColor("#f6b404"));
                } else if (item.getAuthStatus() == 1) {
                    holder.tvType.setText("已审核");
                    holder.tvType.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.tvType.setText("未通过");
                    holder.tvType.setTextColor(Color.parseColor("#f4261b"));
                }
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvTime)
            TextView tvTime;
            @Bind(R.id.tvType)
            TextView tvType;
            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

    /**
     * Sends a DELETE request for one entry, identified by postId, along with the logged-in user's
     * id and token. A reply code of 200 means success.
     */
    private void DelDic(String postId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("postId", postId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.DELETE,
                Config.DELETE_AUTH_DIC, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        stopProcess();

                        String body = result.result;
                        try {
                            JSONObject object = new JSONObject(body);
                            // getInt throws if "code" is missing. That exception is caught below
                            // and shows the failure toast with its message.
                            int errcode = object.getInt("code");
                            if (errcode == 200) {
                                ToastUtil.showS(context, "删除词条成功");
                                // Reloads from the server. The tab's cache is replaced, or cleared
                                // if the new response is empty.
                                onRefresh();
                            } else {
                                ToastUtil.showS(context, "删除词条失败");
                            }

                        } catch (Exception e) {
                            ToastUtil.showS(context, "删除词条失败:" + e.getMessage());
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "删除词条失败：" + s);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_DETAIL is handled. A RESULT_OK from the review or detail screen
        // reloads the current tab; any other result keeps the cached list.
        switch (requestCode) {
            case REQUEST_CODE_DETAIL:
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * The view binder's debounced listeners also route both ids here. A tap on either fetches the
     * current tab again.
     */
    @Override
    @OnClick({R.id.llNoData, R.id.tvNoDataTxt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llNoData:
            case R.id.tvNoDataTxt:
                onRefresh();
                break;
        }
    }
}

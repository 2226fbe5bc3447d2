/*
 * Lists the user's parcels in two tabs, type "0" for the first and "1" for the second, each with
 * its own cached list loaded page by page. Two shared fields drive every request. type picks the
 * tab's list and is sent to the server; page is reset to 1 by onRefresh, advanced by onLoadMore
 * and wound back on failure. A successful first page replaces the current tab's list, later pages
 * append to it, and the adapter is then pointed at that list. Switching tabs swaps the adapter to
 * the cached list and refreshes only when that list is empty. Tapping a row opens the detail
 * screen, and a RESULT_OK reply from it triggers a reload.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MyExpressAdapter;
import com.brabeno.app.model.Express;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的快件
 */
public class MyExpressActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener
{

    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.tvNoDataTxt)
    TextView tvNoDataTxt;
    @Bind(R.id.tv_titlebar_bottom)
    TextView bottomTitle;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    /**
     * A single adapter serves both tabs; setList switches whether it shows mExpressList1 or
     * mExpressList2.
     */
    private MyExpressAdapter mAdapter;
    /**
     * Comes from the "collegeName" extra and, when present, is written into the bottom title text.
     */
    private String collegeName;
    private TextView tabButton1, tabButton2, tab1count,tab2count;
    /**
     * "0" while the first tab is active and "1" for the second. It is sent as the "type"
     * parameter, and the response and click handlers use it to pick which list to work on.
     */
    private String type = "0";
    /**
     * mExpressList1 caches the type "0" results and mExpressList2 the type "1" results, so each
     * tab keeps its rows while the other is shown. Each stays null until its tab's first
     * successful page.
     */
    private List<Express> mExpressList1, mExpressList2;
    /**
     * The 1-based page number sent with the next request.
     */
    private int page = 1;
    /**
     * Identifies the detail screen's reply in onActivityResult.
     */
    private static final int REQUEST_CODE_DETAIL = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_express);
        // Read before initViews, which writes it into the title bar.
        collegeName = getIntent().getStringExtra("collegeName");
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews so that mAdapter exists by the time the response callback calls
        // setList on it.
        getMyExpress();
    }

    private void getMyExpress()
    {
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        // page and type are read when the request is built, so they reflect whichever page and tab
        // were current when it was sent.
        params.addQueryStringParameter("page", "" + page);
        params.addQueryStringParameter("type", type);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.EXPRESS_GET_MY_EXPRESS, params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                stopProcess();
                stopRefreshAndLoadMore();
                LogForYJP.i(TAG, "getMySendExpress-->onSuccess: " + decodeUnicode(responseInfo.result));
                JSONObject jsonObject = null;
                try
                {
                    jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.optInt("status");
                    if (status == 1)
                    {
                        JSONArray items = jsonObject.optJSONArray("item");
                        List<Express> expresslist = JSONBuilder.getBuilder().jsonToObjects(items.toString(), Express.class);
                        JSONObject page1 = jsonObject.optJSONObject("page");
                        // Load-more is turned off once the page just fetched equals "page_total".
                        // With page_total 3, fetching page 2 leaves it on, and fetching page 3
                        // turns it off.
                        if (page == page1.optInt("page_total"))
                        {
                            listview.setPullLoadEnable(false);
                        }
                        else
                        {
                            listview.setPullLoadEnable(true);
                        }
                        // Page 1 replaces the current tab's cache, and only this branch switches
                        // the no-data panel. A null or empty first page shows the panel; anything
                        // else shows the list.
                        if (page == 1)
                        {
                            if (type.equals("0"))
                            {
                                mExpressList1 = expresslist;
                                if (mExpressList1 == null || mExpressList1.size() == 0)
                                {
                                    llNoData.setVisibility(View.VISIBLE);
                                    listview.setVisibility(View.GONE);
                                }
                                else
                                {
                                    llNoData.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                            {
                                mExpressList2 = expresslist;
                                if (mExpressList2 == null || mExpressList2.size() == 0)
                                {
                                    llNoData.setVisibility(View.VISIBLE);
                                    listview.setVisibility(View.GONE);
                                }
                                else
                                {
                                    llNoData.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        else
                        {
                            // Later pages append to the current tab's cache, creating the cache if
                            // no first page ever arrived. The no-data panel is left as it was.
                            if (type.equals("0"))
                            {
                                if (mExpressList1 == null)
                                {
                                    mExpressList1 = new ArrayList<>();
                                }
                                mExpressList1.addAll(expresslist);
                            }
                            else
                            {
                                if (mExpressList2 == null)
                                {
                                    mExpressList2 = new ArrayList<>();
                                }
                                mExpressList2.addAll(expresslist);
                            }
                        }
                        // Repointing the adapter after either branch keeps it on the list of the
                        // tab that is current when the response arrives.
                        if (type.equals("0"))
                        {
                            mAdapter.setList(mExpressList1);
                        }
                        else
                        {
                            mAdapter.setList(mExpressList2);
                        }
                    }
                    else
                    {
                        showCustomToast("获取我的寄件列表失败，请稍后再试");
                    }

                }
                catch (JSONException e)
                {
                    // A malformed body is only printed, and the cached lists keep their rows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                stopProcess();
                stopRefreshAndLoadMore();
                // Stepping page back undoes onLoadMore's increment, so the next load-more asks for
                // the same page again. For example, a failed fetch of page 3 leaves page at 2, and
                // the next onLoadMore requests 3 again. Page 1 is never lowered.
                if (page > 1)
                {
                    page--;
                }
                LogForYJP.i(TAG, "getCount-->onFailure: " + e + "   " + s);
            }
        });
    }

    private void stopRefreshAndLoadMore()
    {
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    private void initViews()
    {
        setTitle("我的快件");
        ivMenu.setVisibility(View.GONE);
        if (collegeName != null)
        {
            bottomTitle.setText(collegeName);
        }
        // Both tab headers inflate the same layout, so each lookup below runs on its own inflated
        // root to get separate views that share the same IDs.
        RelativeLayout tab1 = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton1 = (TextView)tab1.findViewById(R.id.tv_tab_1);
        tab1count = (TextView)tab1.findViewById(R.id.tv_tab_1_count);
        final TextView tabLine1 = (TextView)tab1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("未签收");
        RelativeLayout tab2 = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton2 = (TextView)tab2.findViewById(R.id.tv_tab_1);
        tab2count = (TextView)tab2.findViewById(R.id.tv_tab_1_count);
        final TextView tabLine2 = (TextView)tab2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("已签收");
        // The second tab starts dimmed: its underline is fully transparent and its text is white
        // with alpha 0x80, about half opacity. The first tab keeps the layout's own colours.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tab2count.setTextColor(Color.parseColor("#80ffffff"));
        final TabHost tabHost = (TabHost)findViewById(R.id.tabhost);
        // setup must be called before addTab when the TabHost is obtained with findViewById rather
        // than through a TabActivity.
        tabHost.setup();
        TabHost.TabSpec tabspec1 = tabHost.newTabSpec("tab1").setIndicator(tab1).setContent(R.id.linear1);
        tabHost.addTab(tabspec1);
        TabHost.TabSpec tabspec2 = tabHost.newTabSpec("tab2").setIndicator(tab2).setContent(R.id.linear2);
        tabHost.addTab(tabspec2);
        // The change listener is set after both tabs are added, so adding them does not run it; it
        // runs only on later tab switches.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {
            @Override
            public void onTabChanged(String tabId)
            {
                // Selecting a tab brightens its text and underline and dims the other's. It then
                // sets type and points the adapter at that tab's cache.
                if (tabId.equals("tab1"))
                {
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tab1count.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tab2count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

                    type = "0";
                    mAdapter.setList(mExpressList1);
                    if (mExpressList1 == null || mExpressList1.size() == 0)
                    {
                        // A missing or empty cache triggers onRefresh, which fetches page 1 of the
                        // newly selected type.
                        onRefresh();
                    }
                    else
                    {
                        llNoData.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                    }
                }
                else if (tabId.equals("tab2"))
                {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tab1count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tab2count.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));

                    type = "1";
                    mAdapter.setList(mExpressList2);
                    if (mExpressList2 == null || mExpressList2.size() == 0)
                    {
                        onRefresh();
                    }
                    else
                    {
                        llNoData.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Express bean = null;
                if (type.equals("0"))
                {
                    // The row position is shifted down by one before indexing, so position 1 maps
                    // to the first item of the current tab's list. The size check keeps the index
                    // below the end of that list.
                    if (mExpressList1!=null && mExpressList1.size()>position-1)
                    {
                        bean = mExpressList1.get(position - 1);
                        LogForYJP.i(TAG, "onItemClick: " + JSONBuilder.getBuilder().toJson(mExpressList1.get(position - 1)));
                    }
                }
                else
                {
                    if (mExpressList2!=null && mExpressList2.size()>position-1)
                    {
                        bean = mExpressList2.get(position - 1);
                        LogForYJP.i(TAG, "onItemClick: " + JSONBuilder.getBuilder().toJson(mExpressList2.get(position - 1)));
                    }
                }
                // A row whose item has no id opens nothing.
                if (bean != null && !TextUtils.isEmpty(bean.getId()))
                {
                    // The detail screen is started for a result so that onActivityResult can
                    // reload the list when the screen reports RESULT_OK.
                    startActivityForResult(new Intent(MyExpressActivity.this, MyExpressDetailActivity.class).putExtra("ExpressId", bean.getId()),REQUEST_CODE_DETAIL);
                }
            }
        });
        // Created last, with mExpressList1 still null, so the list is empty until the first
        // response arrives.
        mAdapter = new MyExpressAdapter(this, mExpressList1);
        listview.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code leaves the list untouched.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode==RESULT_OK)
        {
            onRefresh();
        }
    }

    @Override
    public void onRefresh()
    {
        // Resetting to page 1 makes the response replace the current tab's cache rather than
        // append to it.
        page = 1;
        getMyExpress();
    }

    @Override
    public void onLoadMore()
    {
        // page is advanced before the request is sent, and onFailure steps it back if the request
        // fails.
        page++;
        getMyExpress();
    }
}

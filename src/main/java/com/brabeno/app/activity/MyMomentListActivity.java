/*
 * Shows two pageable lists of Moment items, each fed by its own endpoint and placed in one tab of
 * a TabHost. tag records the active tab as 1 or 2, and the arrays pageNum and totalPage hold
 * paging state per tab at index tag-1. Opening the screen, switching tabs and pull-to-refresh all
 * call getData, which fetches page 1 and replaces that tab's list. Pulling up calls onLoadMore,
 * which advances the page while it is below the server's total and calls getMore to append it.
 * Tapping an item opens CustomImageShowDetailActivity with that Moment.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.DynamicListByIdAdapter;
import com.brabeno.app.model.Moment;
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
 * 我的说说和加入的说说
 */
public class MyMomentListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    /**
     * Each instance switches the TabHost to the 0-based tab index it was built with. The change
     * then reaches onTabChanged, but tapping the tab already shown fires no change, because
     * TabHost ignores a switch to the current index.
     */
    public class MyOnClickListener implements View.OnClickListener {

        private int index = 0;

        public MyOnClickListener(int i) {

            this.index = i;

        }
        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);

        }
    }

    @Bind(R.id.tv_tab_1) Button tvTab1;
    @Bind(R.id.tv_tab_2) Button tvTab2;
    @Bind(android.R.id.tabs) TabWidget tabs;
    @Bind(R.id.listView1) XSwipeMenuListView listView1;
    @Bind(R.id.listView2) XSwipeMenuListView listView2;
    @Bind(android.R.id.tabcontent) FrameLayout tabcontent;
    @Bind(R.id.tabhost) TabHost tabHost;

    /**
     * getData clears and refills these lists in place rather than replacing them, then notifies
     * the matching adapter.
     */
    private List<Moment> myPublishList = new ArrayList<Moment>();
    private List<Moment> partInList = new ArrayList<Moment>();

    /**
     * Active tab, 1-based (1 or 2), while the TabHost uses 0-based indices. It starts at 1 to
     * match the first tab shown.
     */
    private int tag=1;
    /**
     * Last page requested per tab, at index tag-1. initViews and every getData set it to 1, and
     * onLoadMore raises it.
     */
    private int[] pageNum=new int[2];
    /**
     * Page count reported by the server per tab. It starts at 1, so before the first response
     * onLoadMore sees 1<1 as false and loads nothing.
     */
    private int[] totalPage=new int[2];

    private DynamicListByIdAdapter mAdapter1;
    private DynamicListByIdAdapter mAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_moment_list);
        initViews();
        // Loads the first tab here, because it is already current when the tab listener is set, so
        // no change event is fired for it.
        getData(tag);
    }

    private void initViews(){
        // Must run before any use of the bound fields below.
        ButterKnife.bind(this);
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        final Drawable d = getResources().getDrawable(R.drawable.tab_base);
        // The underline drawable spans half the screen width and moves between the two buttons as
        // the selection changes.
        d.setBounds(0, 0, dm.widthPixels / 2, d.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, d);// 设置图片在下面，当然还有：setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
        tabHost.setup();// 如果没有这一行，报错：“Did you remember to call setup() ?”
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.listView2));
        // On every switch this restyles both buttons, sets tag and reloads page 1 of the new tab,
        // dropping any pages appended there earlier.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, d);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tag=1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, d);
                    tag=2;
                }
                getData(tag);
            }

        });

        // Paging for both tabs starts at page 1 of 1; the first getData runs only after this loop.
        for(int i=0;i<pageNum.length;i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }

        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        mAdapter1 = new DynamicListByIdAdapter(context, myPublishList,true);
        listView1.setAdapter(mAdapter1);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new DynamicListByIdAdapter(context, partInList,false);
        listView2.setAdapter(mAdapter2);

        // Both lists open the same detail screen, with the tapped Moment and the extra
        // ImageConstants set to 3.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the item up through the parent view rather than the backing list, which
                // leaves position mapping to the list's own adapter.
                Moment moment=(Moment)parent.getItemAtPosition(position);
                Intent intent = new Intent(context, CustomImageShowDetailActivity.class);
                intent.putExtra("moment", moment);
                intent.putExtra("ImageConstants", 3);
                startActivity(intent);
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Moment moment = (Moment) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, CustomImageShowDetailActivity.class);
                intent.putExtra("moment", moment);
                intent.putExtra("ImageConstants", 3);
                startActivity(intent);
            }
        });
    }

    /**
     * Resets pageNum[tag-1] to 1 and replaces the tab's list with that page from the server. Only tag 1 or 2 is valid;
     * other values index outside the page arrays.
     */
    private void getData(final int tag){
        showProcess();
        // Each request carries the token and user id from AppConstants.TOKENINFO, plus the page
        // number.
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        String url="";
        if(tag==1){
            url=Config.DYNAMIC_ID_PUBLISH_INFO;
        }else if(tag==2){
            url=Config.DYNAMIC_GET_PART_IN_BY_USERID;
        }
        pageNum[tag-1]=1;
        params.addQueryStringParameter("pageNum", pageNum[tag-1]+"");
        final HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps HttpUtils from answering this GET from its cache, so a refresh
        // always reaches the server.
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String momentListJson = responseInfo.result.toString();
                try {
                    JSONObject jsonObj = new JSONObject(momentListJson);
                    // Only code 200 in the JSON counts as success. Any other code shows the
                    // server's message and leaves the list as it was.
                    if (jsonObj.optInt("code") == 200) {
                        stopProcess();
                        if(tag==1){
                            JSONObject bodyObject = jsonObj.getJSONObject("body");
                            // optInt gives 0 when totalPage is missing, and then onLoadMore
                            // refuses further pages for this tab.
                            totalPage[tag-1]=bodyObject.optInt("totalPage");
                            JSONArray list = bodyObject.getJSONArray("list");
                            List<Moment> mDataList = JSONBuilder.getBuilder().jsonToObjects(list.toString(), Moment.class);
                            // The list is cleared even when the new page is empty, so an empty
                            // result leaves the tab blank.
                            myPublishList.clear();
                            if (mDataList != null && mDataList.size() > 0) {
                                myPublishList.addAll(mDataList);
                            }
                            mAdapter1.notifyDataSetChanged();
                        }else if(tag==2){
                            JSONObject bodyObject = jsonObj.getJSONObject("body");
                            totalPage[tag-1]=bodyObject.optInt("totalPage");
                            JSONArray list = bodyObject.getJSONArray("list");
                            List<Moment> mDataList = JSONBuilder.getBuilder().jsonToObjects(list.toString(), Moment.class);
                            partInList.clear();
                            if (mDataList != null && mDataList.size() > 0) {
                                partInList.addAll(mDataList);
                            }
                            mAdapter2.notifyDataSetChanged();
                        }
                    } else {
                        stopProcess();
                        showCustomToast(jsonObj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Both lists stop refreshing, because this callback does not check which tab it
                // served.
                listView1.stopRefresh();
                listView2.stopRefresh();
                showCustomToast("获取数据失败");
            }
        });
    }


    private void getMore(final int tag) {
        // Defaults to the first tab's list and adapter, so both variables are always set, whatever
        // tag is passed.
        List<Moment> dataList = myPublishList;
        DynamicListByIdAdapter courserAdapter = mAdapter1;
        if (tag==1) {
            dataList = myPublishList;
            courserAdapter = mAdapter1;
        }else if(tag==2){
            dataList=partInList;
            courserAdapter=mAdapter2;
        }
        // With nothing loaded yet there is no page to follow, so no request is sent.
        if (dataList != null && dataList.size() > 0) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            final RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            String url="";
            if(tag==1){
                url=Config.DYNAMIC_ID_PUBLISH_INFO;
            }else if(tag==2){
                url=Config.DYNAMIC_GET_PART_IN_BY_USERID;
            }
            // onLoadMore has already advanced pageNum, so this requests the next page: after page
            // 1 it sends 2.
            params.addQueryStringParameter("pageNum", pageNum[tag-1]+"");
            // Copied into a final local so the anonymous callback can reach the chosen adapter.
            final DynamicListByIdAdapter adapter = courserAdapter;
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info","getMore moment list" + responseInfo.result);
                            try {
                                JSONObject jsonObj = new JSONObject(responseInfo.result);
                                Log.d("info","code"+String.valueOf(jsonObj.optInt("code")));
                                if (jsonObj.optInt("code") == 200) {
                                    JSONObject bodyObject = jsonObj.getJSONObject("body");
                                    // totalPage is read again from each response, so the paging
                                    // limit follows the server if the total changes.
                                    totalPage[tag-1]=bodyObject.optInt("totalPage");
                                    JSONArray list = bodyObject.getJSONArray("list");
                                    List<Moment> mDataList = JSONBuilder.getBuilder().jsonToObjects(list.toString(), Moment.class);
                                    stopProcess();
                                    // An empty page only shows a notice and leaves the adapter
                                    // untouched.
                                    if(mDataList == null || mDataList.size() == 0){
                                        showCustomToast("没有更多数据了");
                                    }else{
                                        adapter.addItemLast(mDataList);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    stopProcess();
                                    // Unlike getData, this toast puts the numeric code in front of
                                    // the server message.
                                    showCustomToast(jsonObj.optInt("code")+" "+jsonObj.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("没有更多数据了");
        }
    }


    @Override
    public void onRefresh() {
        // Without a network only a toast is shown, and the refresh headers are still closed below.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Only the visible tab's list gets a new refresh time, shown as month-day and 24-hour
            // time.
            if(tag==1){
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            }else if (tag==2){
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            }
            getData(tag);
        }
        // Both headers close at once instead of waiting for the response, while the progress
        // dialog shown by getData covers the wait.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Worked example: with totalPage 3 and pageNum 1, the first pull-up asks for page 2
            // and the second for page 3. The third finds 3<3 false and only shows the no-more-data
            // toast.
            if(pageNum[tag-1]<totalPage[tag-1]){
                pageNum[tag-1]++;
                getMore(tag);
            }else{
                showCustomToast("没有更多数据了");
            }
        }
        // Both footers close at once, as the headers do in onRefresh.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }
}

/*
 * Hosts a refund list screen with a search bar and two tabbed lists, and keeps a separate page
 * count for each tab. onCreate sets the layout and binds the views. onViewClicked receives clicks
 * from the five search controls and branches on their id. onRefresh and onLoadMore adjust the page
 * counter of the tab named by the field tab, then stop the pull indicators of both lists.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements the list view's pull listener, so one pair of callbacks serves both list views.
 */
public class FieldRefundMgrListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.menu_search)
    ImageView menuSearch;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_search_field_type)
    TextView tvSearchFieldType;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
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
     * tab is 1 or 2 and picks the active list. tab - 1 indexes curPage and totalPage, so tab 1
     * uses slot 0 and tab 2 uses slot 1.
     */
    private int tab = 1;
    /**
     * These are per-tab page counters. Java zero-fills new int arrays, so every slot starts at 0
     * until something sets it.
     */
    private int[] curPage = new int[3];
    private int[] totalPage = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_refund_mgr_list);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.menu_search, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_search_field_type, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_search:
                break;
            case R.id.tv_start_time:
                break;
            case R.id.tv_end_time:
                break;
            case R.id.tv_search_field_type:
                break;
            case R.id.btn_do_search:
                break;
        }
    }

    /**
     * Resets only the active tab's page to 1 and stamps its refresh time in MM-dd HH:mm:ss form.
     * Both lists' refresh indicators are stopped in every case, because the callback is not told
     * which list fired.
     */
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            if (tab == 1) {
                curPage[0] = 1;
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tab == 2) {
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    /**
     * Increments the active tab's page only while it is below that tab's total. For example,
     * curPage 1 of 2 becomes 2, while 2 of 2 shows the no-more-data toast.
     */
    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            if ( curPage[tab - 1] <totalPage[tab - 1]) {
                curPage[tab - 1]++;
            } else{
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

}

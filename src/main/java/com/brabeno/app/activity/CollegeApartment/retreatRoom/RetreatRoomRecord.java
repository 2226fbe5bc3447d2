/*
 * Shows two paged lists of leave records: tab 1 asks the server with goWhere=2 and tab 2 with
 * goWhere=1. The field tag holds the current tab, and pageNum/totalPage keep each tab's paging at
 * index tag-1. getRetreatPage fetches one page, writes the counts into both tab labels and the
 * title, and then replaces the tab's list on page 1 or adds to it on later pages. A search filter
 * returned by RetreatRoomRecordSearch is kept in mRetreatSearch and applied to every later request
 * of either tab. Tab 2 is fetched only the first time it is opened.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecord;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecordPage;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatSearch;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退宿记录
 */
public class RetreatRoomRecord extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Request code for the by-area screen. When that screen returns RESULT_OK, onActivityResult
     * refreshes the current tab.
     */
    private static final int REQUEST_AREA_PREMISES = 8000;
    @Bind(R.id.close_button)
    ImageButton mCloseButton;
    @Bind(R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.titleTxt_count)
    TextView mTitleTxtCount;
    @Bind(R.id.rightText)
    TextView mRightText;
    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    /**
     * Entries of the list-type popup. Only position 0 is handled in the item click listener.
     */
    private String[] listType = new String[]{"按楼宇查看"};
    private PopupWindow listTypePopWindow;
    private int tag = 1;//1.毕业，2.待重新安置
    /**
     * Current page per tab, with index 0 for tab 1 and index 1 for tab 2. initViews sets both to 1
     * before the first request; without that, page 0 would be sent.
     */
    private int[] pageNum = new int[2];
    /**
     * Last totalPage reported by the server for each tab. It starts at 1, so onLoadMore refuses to
     * load more until a response has arrived.
     */
    private int[] totalPage = new int[2];

    /**
     * These keep the last values the server sent. A response without a count leaves the old value
     * in place.
     */
    private int graduateCount;
    private int waitCount;
    private MyAdapter mAdapter1, mAdapter2;


    private RetreatSearch mRetreatSearch;
    /**
     * Lets the tab-change listener fetch tab 2 once. Later switches show the rows already loaded.
     */
    private boolean firsrComein = true;
    private List<RetreatRecord> mList1 = new ArrayList<>();
    private List<RetreatRecord> mList2 = new ArrayList<>();
    /**
     * Sum of graduateCount and waitCount from the last successful response. It is 0 before the
     * first one and is passed to the by-area screen as "count".
     */
    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retreat_room_record_layout);
        // Binding must come before initViews, which uses the bound views. initViews must come
        // before getRetreatPage because it sets pageNum to 1.
        ButterKnife.bind(this);
        initViews();
        getRetreatPage(tag);
    }

    private void initViews() {
        this.tvTab1.setOnClickListener(new MyOnClickListener(0));
        this.tvTab2.setOnClickListener(new MyOnClickListener(1));

        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        // The underline drawable is half of dm.widthPixels wide, one of two tabs side by side.
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        // Tab 1 is the tab shown first, so it starts with the underline.
        tvTab1.setCompoundDrawables(null, null, null, drawable);

        // A TabHost taken from a layout needs setup before addTab will work.
        this.tabHost.setup();

        // The tab ids "tab1" and "tab2" are the strings the change listener compares. Each tab's
        // content is one of the two list views.
        this.tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        this.tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));

        // Moves the text color and the underline to the selected tab and updates tag. Switching
        // back to tab 1 does not reload it.
        this.tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);

                    tag = 2;
                    // Tab 2 is fetched here only on the first switch; onCreate fetched tab 1
                    // already.
                    if (firsrComein) {
                        firsrComein = false;
                        getRetreatPage(tag);
                    }
                }
            }
        });

        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }

        // Both lists share this activity as their listener, so onRefresh and onLoadMore act on
        // whichever tab tag points to.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        // The adapters hold the same list objects that getRetreatPage clears and fills. mList1 and
        // mList2 must not be replaced, or the adapters would stop seeing new rows.
        mAdapter1 = new MyAdapter(mList1);
        listView1.setAdapter(mAdapter1);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new MyAdapter(mList2);
        listView2.setAdapter(mAdapter2);

        initListTypeList();
    }


    private void initListTypeList() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView popupList = (ListView) popupView.findViewById(R.id.lv_popup_list);
        // The last argument makes the popup focusable, so it takes key and touch events while
        // shown.
        listTypePopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow.setFocusable(true);

        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dropdown_list_item, listType);

        popupList.setAdapter(adapter);
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before the next screen is started, so it is not still open
                // when the user comes back.
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                }
                String listTypeStr = (String) parent.getItemAtPosition(position);
                if (position == 0) {
                    // 按楼宇查看
                    Intent intent = new Intent(context, RetreatRoomRecordByAreaPremisesActivity.class);
                    intent.putExtra("count", totalCount);
                    startActivityForResult(intent, REQUEST_AREA_PREMISES);

                }
            }
        });

        // 这里如果不设置背景，在点击其他地方的时候是无法dismiss pop的
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 设置点击外部可以dismiss
        listTypePopWindow.setOutsideTouchable(true);
    }


    /**
     * ButterKnife's binder attaches this method to the three ids, and the switch picks the action
     * by view id.
     */
    @OnClick({R.id.close_button, R.id.rightText, R.id.btn_switch_list_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.rightText:
                // Filtering is allowed only when the current tab has rows. For example, with tag 2
                // and mList2 empty, the toast shows even if mList1 has rows.
                if ((tag == 1 && mList1.size() > 0) || (tag == 2 && mList2.size() > 0)) {
                    Intent intent = new Intent(this, RetreatRoomRecordSearch.class);
                    // The search screen is expected to answer with result code 1102 and a
                    // "retreatSearch" extra, which onActivityResult reads.
                    startActivityForResult(intent, 1101);
                } else {
                    showCustomToast("暂无数据，无法筛选");
                }
                break;
            case R.id.btn_switch_list_type:
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                } else {
                    listTypePopWindow.showAsDropDown(btnSwitchListType);
                }
                break;
        }
    }

    /**
     * Restarts the current tab at page 1 and fetches it again. Both lists stop their refresh
     * indicator at once, before the response arrives, and also when there is no network.
     */
    @Override
    public void onRefresh() {

        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            switch (tag) {
                case 1:
                    listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    pageNum[0] = 1;
                    break;
                case 2:
                    listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    pageNum[1] = 1;
                    break;
            }
            getRetreatPage(tag);
        }
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Example: with pageNum[0]=2 and totalPage[0]=3, the page becomes 3 and is fetched. A
            // later call with 3 against 3 shows the "no more data" toast instead.
            if (pageNum[tag - 1] < totalPage[tag - 1]) {
                pageNum[tag - 1]++;
                getRetreatPage(tag);
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        // Both lists stop their load indicator as soon as the request is sent, or at once if
        // nothing is sent.
        listView1.stopLoadMore();
        listView2.stopLoadMore();

    }

    /**
     * The parameter tag hides the field. The callback uses the value captured when the request was
     * made, so a response fills the tab that asked for it even if the user has switched tabs
     * since.
     */
    private void getRetreatPage(final int tag) {
        showProcess();
        String url = Config.GET_RETREAT_PAGE;
        RequestParams par = HttpTools.getRequestParams();
        par.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        par.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        par.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The page number is read when the request is built, so onLoadMore must increment it
        // before calling here.
        par.addQueryStringParameter("pageNum", pageNum[tag - 1] + "");
        // The mapping runs the other way round: tab 1 sends goWhere "2" and tab 2 sends goWhere
        // "1".
        if (tag == 1) {
            //毕业
            par.addQueryStringParameter("goWhere", "2");
        } else {
            //待重新安置
            par.addQueryStringParameter("goWhere", "1");
        }
        // Only non-empty filter fields are sent. The same filter applies to both tabs until a new
        // search result replaces it.
        if (mRetreatSearch != null) {
            if (!TextUtils.isEmpty(mRetreatSearch.getStartTime())) {
                par.addQueryStringParameter("startTime", mRetreatSearch.getStartTime());
            }

            if (!TextUtils.isEmpty(mRetreatSearch.getEndTime())) {
                par.addQueryStringParameter("endTime", mRetreatSearch.getEndTime());
            }
            if (!TextUtils.isEmpty(mRetreatSearch.getName())) {
                par.addQueryStringParameter("name", mRetreatSearch.getName());
            }
            if (!TextUtils.isEmpty(mRetreatSearch.getCardNo())) {
                par.addQueryStringParameter("cardNo", mRetreatSearch.getCardNo());
            }
            if (!TextUtils.isEmpty(mRetreatSearch.getIdentityNo())) {
                par.addQueryStringParameter("identityNo", mRetreatSearch.getIdentityNo());
            }
            if (!TextUtils.isEmpty(mRetreatSearch.getRoomNum())) {
                par.addQueryStringParameter("roomNum", mRetreatSearch.getRoomNum());
            }
            if (!TextUtils.isEmpty(mRetreatSearch.getPremisesId())) {
                par.addQueryStringParameter("premisesId", mRetreatSearch.getPremisesId());
            }

        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, par, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> result) {
                // The progress indicator is stopped before parsing, so it closes even when the
                // response is not code 200.
                stopProcess();
                try {
                    String resultS = result.result.toString();
                    JSONObject json = new JSONObject(resultS);
                    // A missing code or a code other than 200 changes nothing and shows no
                    // message.
                    if (json.has("code")) {
                        int code = json.optInt("code");
                        if (code == 200) {
                            JSONObject body = json.getJSONObject("body");
                            if (body.has("graduateCount")) {
                                graduateCount = body.getInt("graduateCount");
                                tvTab1.setText("毕业退宿(" + graduateCount + ")");

                            }

                            if (body.has("waitCount")) {
                                waitCount = body.getInt("waitCount");
                                tvTab2.setText("待重新安置住宿(" + waitCount + ")");

                            }

                            // Example: graduateCount 12 and waitCount 5 give a title of "(17)". If
                            // one count is missing from the body, its previous value is used in
                            // the sum.
                            totalCount = graduateCount + waitCount;
                            mTitleTxtCount.setText("(" + totalCount + ")");

                            if (body.has("retreatRecordPage")) {
                                String retreatRecordPage = body.getString("retreatRecordPage");
                                RetreatRecordPage mRetreatRecordPage = JSONBuilder.getBuilder().jsonToObject(retreatRecordPage, RetreatRecordPage.class);
                                switch (tag) {
                                    case 1:
                                        totalPage[0] = mRetreatRecordPage.getTotalPage();
                                        // Page 1 replaces the rows and later pages are added at
                                        // the end. A page-1 response with an empty or null list
                                        // leaves the tab empty.
                                        if (pageNum[0] == 1) {
                                            mList1.clear();
                                        }
                                        if (mRetreatRecordPage.getList() != null && mRetreatRecordPage.getList().size() > 0) {
                                            mList1.addAll(mRetreatRecordPage.getList());
                                        }
                                        mAdapter1.notifyDataSetChanged();
                                        break;
                                    case 2:
                                        totalPage[1] = mRetreatRecordPage.getTotalPage();
                                        if (pageNum[1] == 1) {
                                            mList2.clear();
                                        }
                                        if (mRetreatRecordPage.getList() != null && mRetreatRecordPage.getList().size() > 0) {
                                            mList2.addAll(mRetreatRecordPage.getList());
                                        }
                                        mAdapter2.notifyDataSetChanged();
                                        break;

                                }

                            }


                        }
                    }

                } catch (JSONException e) {
                    // A malformed body only logs the error. The lists and counts keep whatever was
                    // set before the failure.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // The page number that onLoadMore already increased is not restored here.
                showCustomToast("获取数据失败");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result replaces the filter and reloads only the current tab from page 1. The
        // other tab keeps its old rows until it is refreshed.
        if (requestCode == 1101 && resultCode == 1102) {
            mRetreatSearch = (RetreatSearch) data.getSerializableExtra("retreatSearch");
            onRefresh();

        } else if (requestCode == REQUEST_AREA_PREMISES && resultCode == Activity.RESULT_OK) {
            // Coming back from the by-area screen reloads the current tab with the filter left as
            // it was.
            onRefresh();
        }
    }


    /**
     * Holds one row's text views. A new holder is filled on every getView call and is not stored
     * on the row.
     */
    class ViewHolder {
        TextView mNo;
        TextView mTime;
        TextView mName;
        TextView mCardNo;
        TextView mRoomNumAndBed;
    }

    /**
     * Wraps a list owned by the activity, so it shows whatever getRetreatPage last put in that
     * list.
     */
    class MyAdapter extends BaseAdapter {
        private List<RetreatRecord> recordList;


        public MyAdapter(List<RetreatRecord> recordList) {
            this.recordList = recordList;
        }

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = new ViewHolder();
            // A recycled row is reused, and only a new one is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.retreat_room_record_list_item, null);
            }
            mViewHolder.mNo = (TextView) convertView.findViewById(R.id.no);
            mViewHolder.mTime = (TextView) convertView.findViewById(R.id.time);
            mViewHolder.mName = (TextView) convertView.findViewById(R.id.name);
            mViewHolder.mCardNo = (TextView) convertView.findViewById(R.id.card_no);
            mViewHolder.mRoomNumAndBed = (TextView) convertView.findViewById(R.id.room_num_and_bed);
            final RetreatRecord item = recordList.get(position);
            if (item != null) {
                // The number is 1-based and counts across all loaded pages. For example, the 11th
                // loaded row shows 11.
                mViewHolder.mNo.setText((position + 1) + "");
                mViewHolder.mTime.setText(getNotNullString(item.getCreateTime()));
                mViewHolder.mName.setText(getNotNullString(item.getName()));
                mViewHolder.mCardNo.setText(getNotNullString(item.getCardNo()));
                // Room and bed number are joined with a slash.
                mViewHolder.mRoomNumAndBed.setText(getNotNullString(item.getRoomNum() + "/" + item.getBedNum()));

                //性别显示小标识
                if (item.getSex() == 0) {
                    mViewHolder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sexmale), null);
                } else if (item.getSex() == 1) {
                    mViewHolder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sexfemale), null);
                }

                // The listener is set again on every bind, so a recycled row opens the detail
                // screen of the record it now shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RetreatRoomRecord.this, RetreatRoomDetial.class);
                        intent.putExtra("retreatId", item.getRetreatId());
                        startActivity(intent);
                    }
                });


            }

            return convertView;
        }
    }

    /**
     * Each tab button holds a fixed index, 0 or 1. setCurrentTab then triggers the TabHost change
     * listener that does the restyling.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }


}

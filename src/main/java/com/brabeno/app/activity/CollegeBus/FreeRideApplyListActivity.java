/*
 * Shows the user's free-ride application records in three tabs, each a pull-to-refresh swipe list
 * that loads one applyStatus value (1, 2 or 3) from the same endpoint. The TabHost, the three
 * radio buttons and the shared field tag stay in step: a button click switches the tab, and the
 * tab-change listener updates the buttons and tag. tag then picks which list, adapter and page
 * counters every request and callback works on. requestDatas replaces a tab's rows with its first
 * page, while getMore appends the next page. Tapping a row opens the detail screen for that
 * record.
 */
package com.brabeno.app.activity.CollegeBus;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarApplyRecord;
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
 * 免费顺风车申请记录列表
 */
public class FreeRideApplyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * These fields are filled by ButterKnife.bind in initViews and stay null until that call, so
     * nothing may touch them earlier.
     */
    @Bind(R.id.tv_tab_1)
    RadioButton tvTab1;
    @Bind(R.id.tv_tab_2)
    RadioButton tvTab2;
    @Bind(R.id.tv_tab_3)
    RadioButton tvTab3;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.listView3)
    XSwipeMenuListView listView3;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabhost;

    /**
     * Backing rows for the three tabs. Each adapter keeps this same list object, so rows change by
     * mutating it (clear, addAll) and then notifying the adapter, never by assigning a new list.
     */
    private List<CarApplyRecord> mlist1 = new ArrayList<CarApplyRecord>();
    private List<CarApplyRecord> mlist2 = new ArrayList<CarApplyRecord>();
    private List<CarApplyRecord> mlist3 = new ArrayList<CarApplyRecord>();


    private ApplyListAdapter mAdapter1;
    private ApplyListAdapter mAdapter2;
    private ApplyListAdapter mAdapter3;
    /**
     * Current tab as 1, 2 or 3, which is one more than the TabHost index. It starts at 1 to match
     * the first tab, which is current after setup, and array lookups use tag - 1.
     */
    private int tag = 1;//标签页index

    /**
     * Per-tab paging indexed by tag - 1: pageNum is the last page shown and totalPage is the page
     * count the server reported. For example, with pageNum[1] = 1 and totalPage[1] = 3, a
     * load-more on tab 2 asks for page 2.
     */
    private int[] pageNum = new int[3];
    private int[] totalPage = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_apply_list);
        // Must follow setContentView, because the binding it starts looks the views up in that
        // layout.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the visible tab each time the screen is shown, including the first start and the
        // return from the detail screen. The page sent is always the first page of that tab,
        // which requestDatas resets.
        requestDatas(tag);
    }


    private void initViews() {
        ButterKnife.bind(this);
        // Indices 0 to 2 are TabHost positions. The click only switches the tab; the tab-change
        // listener is what updates tag.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        // A TabHost taken from a layout needs setup() before addTab, otherwise adding a tab fails.
        tabhost.setup();
        // Each tab's content is one of the three list views, so switching tab shows that list. The
        // ids tab1 to tab3 are the strings the listener below matches.
        tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
        tabhost.addTab(tabhost.newTabSpec("tab3").setIndicator("3").setContent(R.id.listView3));
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Shows the chosen button in white, dims the other two, checks only the chosen one
                // and sets tag; the line after the branches then reloads that tab's first page.
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(true);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(false);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#ffffff"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(true);
                    tvTab3.setChecked(false);
                    tag = 2;
                } else if (tabId.equals("tab3")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#ffffff"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(true);
                    tag = 3;
                }
                requestDatas(tag);
            }

        });

        // All counters start at 1, so a load-more before any reply finds 1 < 1 false and reports
        // no more data.
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }
        // All three lists use the activity as their refresh and load-more listener, so those
        // callbacks choose the list from tag, not from the list that fired.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        // The adapter receives mlist1 itself, so later changes to mlist1 show once
        // notifyDataSetChanged is called.
        mAdapter1 = new ApplyListAdapter(context, mlist1);
        listView1.setAdapter(mAdapter1);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new ApplyListAdapter(context, mlist2);
        listView2.setAdapter(mAdapter2);

        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        listView3.setXListViewListener(this);
        mAdapter3 = new ApplyListAdapter(context, mlist3);
        listView3.setAdapter(mAdapter3);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the record's user id and application id to the detail screen as the extras
                // userId and applyId.
                CarApplyRecord record= (CarApplyRecord) parent.getItemAtPosition(position);
                startActivity(new Intent(context ,FreeRideCarDetailActivity.class).putExtra("userId",record.getUserId()).putExtra("applyId",record.getId()));
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarApplyRecord record= (CarApplyRecord) parent.getItemAtPosition(position);
                startActivity(new Intent(context ,FreeRideCarDetailActivity.class).putExtra("userId",record.getUserId()).putExtra("applyId",record.getId()));
            }
        });

        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarApplyRecord record= (CarApplyRecord) parent.getItemAtPosition(position);
                startActivity(new Intent(context ,FreeRideCarDetailActivity.class).putExtra("userId",record.getUserId()).putExtra("applyId",record.getId()));
            }
        });

    }

    /**
     * Works over a list it shares with the activity without copying it, so its count and items
     * follow whatever the activity last put in that list.
     */
    class ApplyListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;

        private List<CarApplyRecord> list;

        public ApplyListAdapter(Context context, List<CarApplyRecord> list) {
            inflater = LayoutInflater.from(context);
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

        /**
         * Every row reports id 0, so the click listeners look records up by position instead.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Appends without notifying; the caller must call notifyDataSetChanged afterwards, as
         * getMore does.
         */
        public void addItemLast(List<CarApplyRecord> datas) {
            list.addAll(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled. A new row inflates the layout and keeps its child views in a
            // holder through setTag, and a reused row gets the holder back through getTag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.free_ride_apply_list_item, parent, false);
                holder.portrait = (ImageView) convertView.findViewById(R.id.head_pic);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.contact = (TextView) convertView.findViewById(R.id.contact);
                holder.driveLicense = (TextView) convertView.findViewById(R.id.drive_license);
                holder.carNum = (TextView) convertView.findViewById(R.id.car_num);
                holder.driveModel = (TextView) convertView.findViewById(R.id.drive_model);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CarApplyRecord record = list.get(position);
            String imgUrl = record.getSmallImageUrl();
            // Falls back to the default head image when there is no URL, which also replaces any
            // picture left on a recycled row.
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.getInstance().displayImage(imgUrl, holder.portrait, App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.portrait.setImageResource(R.drawable.default_head);
            }
            holder.name.setText(record.getName());
            holder.driveLicense.setText("驾驶证号:" + record.getDriverLicense());
            holder.carNum.setText("车牌号:" + record.getCarNum());
            // The contact line is blanked when there is no phone number, otherwise a recycled row
            // would keep the previous record's number.
            if (!TextUtils.isEmpty(record.getPhone())) {
                holder.contact.setText("手机号:" + record.getPhone());
            } else {
                holder.contact.setText("");
            }
            holder.driveModel.setText(record.getType());
            return convertView;
        }

        /**
         * Child views of one row, stored as that row's tag so getView skips findViewById on reuse.
         */
        class ViewHolder {

            public ImageView portrait;
            public TextView driveModel;
            public TextView contact;
            public TextView carNum;
            public TextView name;
            public TextView driveLicense;
        }

    }

    /**
     * Pull-down on any list. With a connection, it stamps the current time on the current tab's
     * list and reloads that tab's first page; without one, it shows a no-network toast. The
     * refresh indicator on all three lists is then stopped right away, without waiting for the
     * reply.
     */
    @Override
    public void onRefresh() {
        //设置下拉刷新的时间
        if (NetworkState.hasInternet(this)) {
            if (tag == 1) {
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 3) {
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            requestDatas(tag);
        } else {
            showCustomToast("当前无可用网络");
        }
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
    }

    /**
     * Pull-up asks for the next page only while the current tab has pages left. For example,
     * pageNum 2 and totalPage 3 fetch page 3; once pageNum reaches 3, 3 < 3 is false and the
     * no-more-data toast shows. A totalPage of 0, which optInt gives when the field is missing,
     * also stops paging.
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (pageNum[tag - 1] < totalPage[tag - 1]) {
                // The page number is advanced only once getMore has added that page's rows.
                getMore(tag);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, all three lists stop their load-more indicator right away, whether or
        // not a request was sent.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();

    }


    /**
     * Loads the first page of the given tab and replaces that tab's rows. The parameter tag
     * shadows the field, so the callback fills the tab that was current when the request was sent,
     * even if the user has switched tabs since.
     */
    private void requestDatas(final int tag) {

        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets the cache expiry for this request to zero, so a reload is not answered from an
        // earlier cached reply to the same GET.
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must be non-null here, or building the query throws before any
        // request is sent.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        // A reload replaces the list, so it always starts again from the first page.
        pageNum[tag - 1] = 1;
        params.addQueryStringParameter("curPage", pageNum[tag - 1] + "");
        String url = Config.CAR_GET_FREE_RIDE_APPLY_STATUS;

        // applyStatus carries the same number as tag, so tab 1 lists status 1 and so on. A tag
        // outside 1 to 3 would already have failed on pageNum[tag - 1].
        if (tag == 1) {
            params.addQueryStringParameter("applyStatus", "1");
        }else if (tag == 2) {
            params.addQueryStringParameter("applyStatus", "2");
        } else if (tag == 3) {
            params.addQueryStringParameter("applyStatus", "3");
        }

        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get free ride apply list:" + tag +" "+ responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                    // Only code 200 counts as success; a missing code reads as 0. The body must
                    // then hold totalPage and a list array; if either is missing, JSONException is
                    // thrown, which stops the progress and leaves the rows as they were.
                    if (jsonObject.optInt("code") == 200) {
                        stopProcess();
                        if (tag == 1) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            totalPage[tag - 1] = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<CarApplyRecord> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CarApplyRecord.class);
                            // The old rows are cleared even when the reply has none, so an empty
                            // first page empties the tab.
                            mlist1.clear();
                            if (list != null && list.size() > 0) {
                                mlist1.addAll(list);
                            }
                            mAdapter1.notifyDataSetChanged();

                        } else if (tag == 2){
                            JSONObject body = jsonObject.getJSONObject("body");
                            totalPage[tag - 1] = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<CarApplyRecord> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CarApplyRecord.class);
                            mlist2.clear();
                            if (list != null && list.size() > 0) {
                                mlist2.addAll(list);
                            }
                            mAdapter2.notifyDataSetChanged();
                        }else if (tag == 3){
                            JSONObject body = jsonObject.getJSONObject("body");
                            totalPage[tag - 1] = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<CarApplyRecord> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CarApplyRecord.class);
                            mlist3.clear();
                            if (list != null && list.size() > 0) {
                                mlist3.addAll(list);
                            }
                            mAdapter3.notifyDataSetChanged();
                        }
                    } else {
                        stopProcess();
                        // Any other code shows the code and the server's message and leaves the
                        // rows unchanged.
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));

                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // A transport failure only hides the progress and shows a toast; the rows and page
                // counters stay as they were.
                showCustomToast("获取数据失败");

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });

    }

    /**
     * Fetches page pageNum + 1 for the given tab and appends it. list and adapter start as tab 1's
     * and are replaced for tags 2 and 3.
     */
    private void getMore(final int tag) {
        List<CarApplyRecord> list = mlist1;
        ApplyListAdapter adapter = mAdapter1;
        if (tag == 1) {
            list = mlist1;
            adapter = mAdapter1;
        } else if (tag == 2) {
            list = mlist2;
            adapter = mAdapter2;
        } else if (tag == 3) {
            list = mlist3;
            adapter = mAdapter3;
        }
        // An empty tab has nothing to continue from, so it shows the no-more-data toast without
        // sending a request.
        if (list != null && list.size() > 0) {
            showProcess();
            HttpUtils sendCodeUtil = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.CAR_GET_FREE_RIDE_APPLY_STATUS;
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // Asks for one page past the last one shown without changing pageNum yet; for example,
            // pageNum 1 sends curPage 2.
            params.addQueryStringParameter("curPage", (pageNum[tag - 1] + 1) + "");
            if (tag == 1) {
                params.addQueryStringParameter("applyStatus", "1");

            }else if (tag == 2) {
                params.addQueryStringParameter("applyStatus", "2");

            } else if (tag == 3) {
                params.addQueryStringParameter("applyStatus", "3");

            }


            // Gives the callback the adapter chosen above, which holds the same list object as the
            // matching mlist field.
            final ApplyListAdapter finalAdapter = adapter;
            sendCodeUtil.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "getMore free ride apply list" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            totalPage[tag - 1] = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<CarApplyRecord> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CarApplyRecord.class);
                            stopProcess();
                            // An empty page leaves pageNum as it was and shows the no-more-data
                            // toast instead. totalPage is refreshed from the reply in both cases.
                            if (list != null && list.size() != 0) {
                                pageNum[tag - 1]++;
                                finalAdapter.addItemLast(list);
                                finalAdapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));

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

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }
            });
        } else {
            showCustomToast("没有更多数据了");

        }


    }

    /**
     * 按钮监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * TabHost position 0 to 2. setCurrentTab fires the tab-change listener, which updates the
         * buttons, tag and data. Clicking the tab already shown does nothing, because
         * setCurrentTab ignores the current index.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabhost.setCurrentTab(index);
        }

    }
}

/*
 * Lists overdue umbrella borrow records page by page and lets the user start an urge reminder for
 * each. onCreate binds the views, sets up the adapter over the shared recList and starts a
 * one-second timer, then getData requests the page held in pageNum. Pull-to-refresh resets pageNum
 * to 1 and load-more advances it up to totalPage, and each response either replaces or extends
 * recList. The timer posts message 100 to mHandler so rows redraw on the main thread and their
 * elapsed-time text stays current. Returning successfully from the urge screen triggers a refresh
 * so the urge state is reloaded.
 */
package com.brabeno.app.activity.Umbrella;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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

public class UmbrellaOverTimeListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    /**
     * One-based page to request next; it is compared with totalPage so load-more knows when to
     * stop.
     */
    private int pageNum = 1;
    /**
     * Page count taken from the last successful response's body.pages. It starts at 1, so
     * load-more before any response only shows a toast.
     */
    private int totalPage = 1;
    /**
     * Same list instance the adapter reads, so changes here show up after notifyDataSetChanged
     * without handing the adapter a new list.
     */
    private List<UmbrellaBorrowRecord> recList = new ArrayList<>();
    private OverTimeListAdapter adapter;
    private Timer timer;

    /**
     * Created on the main thread, so handleMessage runs there; the timer thread cannot touch the
     * adapter directly and posts message 100 instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private final int REQUEST_URGE = 666;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umbrella_over_time_list);
        initViews();
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new OverTimeListAdapter(context, recList);
        listView.setAdapter(adapter);
        //每秒刷新一次
        timer = new Timer();
        // First tick comes after one second, then one every second until onDestroy cancels the
        // timer; each tick makes every visible row recompute its time-since-borrow text.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(100);
            }
        }, 1000, 1000);
    }

    @OnClick({R.id.leftButton, R.id.title_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.title_name:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            // Resetting to page 1 makes the response handler clear recList before adding, so a
            // refresh replaces the list rather than appending to it.
            pageNum = 1;
            getData();
        }
        // Runs on both branches, so the pull header closes whether or not a request was started;
        // the response itself arrives later.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // For example, with totalPage 3 and pageNum 2, a pull requests page 3; the next pull,
            // with pageNum 3, only shows the no-more-data toast.
            if (pageNum < totalPage) {
                pageNum += 1;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        listView.stopLoadMore();
    }

    private void getData() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
        } else {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // Session token, user and college come from AppConstants; pageNum is read at call
            // time, so it must be set before getData runs.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("pageNum", pageNum + "");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.UMBRELLA_GET_OVERTIME_LIST
                    , params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String res = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // Only code 200 counts as success; a missing code or any other value shows
                        // the server's code and message instead.
                        if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            // totalPage is updated on each success, so later load-more checks use
                            // the server's current page count.
                            totalPage = body.optInt("pages");
                            JSONArray list = body.getJSONArray("list");
                            List<UmbrellaBorrowRecord> records = JSONBuilder.getBuilder().jsonToObjects(list.toString(), UmbrellaBorrowRecord.class);
                            // Page 1 replaces the list; later pages are appended in arrival order.
                            if (pageNum == 1) {
                                recList.clear();
                            }
                            // An empty or null page leaves the list as it is but still refreshes
                            // the adapter.
                            if (records != null && records.size() > 0) {
                                recList.addAll(records);
                            }
                            adapter.notifyDataSetChanged();
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        // Here and in onFailure, rolling pageNum back after a failed later page
                        // means the next load-more asks for that same page again; page 1 is never
                        // decremented.
                        if (pageNum > 1) {
                            pageNum -= 1;
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the urge screen reloads; onRefresh starts again from page 1,
        // dropping any later pages already loaded.
        if (requestCode == REQUEST_URGE && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Reads directly from the activity's recList, so it holds no copy and sees each change made by
     * getData.
     */
    class OverTimeListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<UmbrellaBorrowRecord> list;
        private Context context;

        public OverTimeListAdapter(Context context, List<UmbrellaBorrowRecord> list) {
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // When a recycled row is given, the holder from its tag replaces this fresh one, so
            // the view lookups run only when a row is first inflated.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.umbrella_overtime_list_item, parent, false);
                holder.orderNum = (TextView) convertView.findViewById(R.id.umbrella_num);
                holder.borrowTime = (TextView) convertView.findViewById(R.id.borrow_time);
                holder.borrowTimeCalc = (TextView) convertView.findViewById(R.id.borrow_time_calc);
                holder.name = (TextView) convertView.findViewById(R.id.user_name);
                holder.head = (CircleImageView) convertView.findViewById(R.id.head_photo);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.btnDoUrge = (TextView) convertView.findViewById(R.id.btn_do_urge);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final UmbrellaBorrowRecord borrow = list.get(position);
            holder.orderNum.setText(borrow.getNum());
            holder.borrowTime.setText(borrow.getBorrowTime());
            // This elapsed-time text is why the timer keeps redrawing: each notifyDataSetChanged
            // recomputes it from the stored borrow time.
            holder.borrowTimeCalc.setText(TimeUtils.getWholeTimeStringFromNow(borrow.getBorrowTime()));
            holder.name.setText(borrow.getNickName());
            // Rows with no portrait URL get the default head image, which also overwrites any
            // image left from a recycled row.
            if (!TextUtils.isEmpty(borrow.getLargePortrait())) {
                ImageLoader.getInstance().displayImage(borrow.getLargePortrait(), holder.head, App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.head.setImageResource(R.drawable.default_head);
            }
            holder.phone.setText(TextUtils.isEmpty(borrow.getPhone()) ? "" : hideRealPhoneNum(borrow.getPhone()));
            //催还次数：0.未催还 1.已催还
            if (borrow.getUrge() == 1) {
                holder.btnDoUrge.setText("再次催还");
                holder.btnDoUrge.setBackgroundResource(R.drawable.group_btn_gongzuo_shape);
            } else {
                holder.btnDoUrge.setText("发起催还");
                holder.btnDoUrge.setBackgroundResource(R.drawable.group_btn_yundong_shape);
            }
            holder.btnDoUrge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores a second tap that comes too soon after the previous one, as judged
                    // by UIUtil.
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(OverTimeListAdapter.this.context, UmbrellaUrgeActivity.class);
                    // The tapped record goes to the urge screen as the "item" extra, and
                    // REQUEST_URGE makes its OK result reload the list.
                    intent.putExtra("item", borrow);
                    startActivityForResult(intent, REQUEST_URGE);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView orderNum;
            public TextView borrowTime;
            public TextView borrowTimeCalc;
            public CircleImageView head;
            public TextView name;
            public TextView phone;
            public TextView btnDoUrge;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so no redraw messages are posted after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

/*
 * Shows the signed-in user's own alarm reports in a swipeable, pull-to-refresh list and lets the
 * user open, disarm or delete them. getAlarmByUserId fetches a page from the server. Depending on
 * the isRefresh or isLoadMore flag its caller set, the response replaces or extends the shared
 * alarms list that SwipeMenuAdapter renders. Each row's status picks one of two view types, and
 * the menu creator and onMenuItemClick must agree on which buttons each type shows. Disarm and
 * delete send a broadcast that this activity's own receiver handles by reloading the list; the
 * receiver lives from onCreate to onDestroy.
 */
package com.brabeno.app.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Alarm;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, pull-to-refresh, row-click and swipe-menu listener, so every list
 * callback lands in a method of this class.
 */
public class MyAlarmActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener,XSwipeMenuListView.OnMenuItemClickListener {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 视图中的所需对象
     */
    private XSwipeMenuListView listView;
    private SwipeMenuAdapter adapter;

    /**
     * Backing data for the adapter; the response callbacks mutate it and then call
     * notifyDataSetChanged so rows match it.
     */
    private List<Alarm> alarms = new ArrayList<>();

    /**
     * Created with the activity so it exists before onCreate registers it and can be the same
     * instance unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new AlarmBroadCaseReceiver();

    /**
     * Callers set one of these before calling getAlarmByUserId. The response callback reads them
     * to choose between replacing and appending and to know which spinner to stop, then clears
     * them.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Created once in initViews and reused by every disarm request.
     */
    private ProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_alarm_list_layout);
        mContext = this;
        registerReceiver();
        initTitle();
        initViews();

        // The flag is set before the first fetch so its response replaces the empty list and stops
        // the refresh header.
        isRefresh = true;
        getAlarmByUserId("");
    }

    private void initTitle() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.titleBack);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的报急");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(22);
    }

    /**
     * 初始化所有的控件
     */
    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.my_alarm_listview);
        // creator is a field initialized when the activity is constructed, so it is already
        // non-null here.
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        adapter = new SwipeMenuAdapter();
        listView.setAdapter(adapter);

        dialog = new ProgressDialog(mContext);
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // disAlarm and doDelete send this same action after a successful change, so those
        // operations reload this list through the receiver.
        filter.addAction("com.ydt.broadcast.update.my.alarms");
        registerReceiver(receiver, filter);
    }

    /**
     * Pairs with the registration in onCreate; without it the system would keep a reference to the
     * receiver after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        //注销广播接收器
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            isRefresh = true;
            getAlarmByUserId("");
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Paging uses the id of the last loaded alarm as the lastId cursor. With an empty list
            // there is no cursor, so the spinner is stopped here and no request is sent.
            if (alarms.size() > 0) {
                isLoadMore = true;
                getAlarmByUserId(alarms.get(alarms.size() - 1).getId());
            } else {
                showCustomToast("没有数据了哦");
                listView.stopLoadMore();
                isLoadMore = false;
            }
        }
    }

    /**
     * 获取报警数据
     *
     * @param lastId 最后一条的id
     */
    private void getAlarmByUserId(String lastId) {
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "暂无网络，请先连接网络后再试");
            return;
        }
        RequestParams param = HttpTools.getRequestParams();
        // A null or empty lastId leaves the parameter out, which is what separates a refresh
        // request from a load-more request.
        if (lastId != null && !"".equals(lastId)) {
            param.addQueryStringParameter("lastId", lastId);
        }
        // A null user or token id is sent as "0", so both parameters are always attached.
        param.addQueryStringParameter("userId", AppConstants.USERINFO
                .getId() == null ? "0"
                : AppConstants.USERINFO.getId()
        );
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId() != null ? AppConstants.TOKENINFO
                .getTokenId() : "0");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.My_ALARM, param, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                //解析数据
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // The list changes only when code is 200 and a "body" is present. Any other
                    // code shows the server's message and stops the spinners.
                    if (jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            List<Alarm> tmps = parseAlarmsFromResult(jsonObject);
                            // A non-empty page either replaces the whole list (refresh) or is
                            // appended after the existing rows (load more), and the matching
                            // spinner is stopped.
                            if (tmps != null && tmps.size() > 0) {
                                if (isRefresh) {
                                    //清空原数据，重新填充
                                    alarms.clear();
                                    alarms.addAll(tmps);
                                    listView.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    alarms.addAll(tmps);
                                    listView.stopLoadMore();
                                    isLoadMore = false;
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page is handled per mode. A refresh clears the list so
                                // no stale alarms remain. A load more keeps the existing rows and
                                // tells the user there is nothing further.
                                if (isRefresh) {
                                    listView.stopRefresh();
                                    isRefresh = false;
                                    alarms.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                if (isLoadMore) {
                                    listView.stopLoadMore();
                                    isLoadMore = false;
                                    ToastUtil.showS(context, "没有数据了");
                                }
                            }
                        } else {
                            // A 200 response without a body leaves the list untouched and only
                            // stops the active spinner.
                            stopLoading();
                            ToastUtil.showS(mContext, "亲，没有报急数据");
                        }
                    } else {
                        stopLoading();
                        ToastUtil.showL(mContext, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure leaves the current list as it is and only ends the loading
                // indicators.
                stopLoading();
                stopProcess();
                ToastUtil.showS(mContext, "获取数据失败");
            }
        });
    }

    private List<Alarm> parseAlarmsFromResult(JSONObject jsonObject) throws JSONException {
        // getString yields the body as JSON text, which JSONBuilder maps element by element into
        // Alarm objects.
        JSONBuilder builder = JSONBuilder.getBuilder();
        return builder.jsonToObjects(jsonObject.getString("body"), Alarm.class);
    }

    /**
     * Shared exit path for fetches that bring no new rows. It stops only the spinner that was
     * started and clears its flag, so the next pull can begin.
     */
    private void stopLoading() {
        if (isRefresh) {
            listView.stopRefresh();
            isRefresh = false;
        }
        if (isLoadMore) {
            listView.stopLoadMore();
            isLoadMore = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleBack) {
            finish();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 120 dp at density
     * 2.0 gives 240.5, which becomes 240; at density 1.5 it gives 180.5, which becomes 180.
     */
    public int Dp2Px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent alarmInfoIntent = new Intent(this, AlarmInfoActivity.class);
        // The click position runs one ahead of the alarms index, so position 1 opens
        // alarms.get(0). The Alarm goes into the intent as an extra, together with a flag marking
        // it as the user's own.
        alarmInfoIntent.putExtra("alarm", alarms.get(position - 1));
        alarmInfoIntent.putExtra("ismine", true);
        startActivity(alarmInfoIntent);
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The view type mirrors getItemViewType, and index follows the order in which the creator
        // added the buttons. Any status other than 0 has only delete, at index 0. Unlike
        // onItemClick, position is used directly as the alarms index.
        switch (menu.getViewType()) {
            case 0:
                switch (index) {
                    //第0个是解除，第1个是删除
                    case 0:
                        disAlarm(Config.DISARM_ALARM, alarms.get(position).getId());
                        break;
                    case 1:
                        doDelete(alarms.get(position).getId());
                        break;
                }
                break;
            case 1:
                switch (index) {
                    case 0:
                        doDelete(alarms.get(position).getId());
                        break;
                }
                break;
        }
    }

    /**
     * Reads alarms directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class SwipeMenuAdapter extends BaseAdapter{

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType returns (0 and 1), so
            // recycled rows and swipe menus are kept apart by type.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Status 0 maps to type 0, which gets disarm and delete buttons; every other status
            // maps to type 1, which gets delete only.
            return alarms.get(position).getStatus() == 0 ? 0 : 1;
        }

        @Override
        public int getCount() {
            return alarms.size();
        }

        @Override
        public Object getItem(int position) {
            return alarms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and its TextViews are looked up only when no recycled view is
            // offered; recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.my_alarm_item_layout, null);

                holder.my_alarm_title = (TextView) convertView.findViewById(R.id.my_alarm_title);
                holder.my_alarm_createTime = (TextView) convertView.findViewById(R.id.my_alarm_create_time);
                holder.alarm_state = (TextView) convertView.findViewById(R.id.my_alarm_state);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            transValue(1, holder.my_alarm_title, alarms.get(position).getType() + "");
            // The state label comes from the same status value that chose this row's view type and
            // swipe buttons.
            AlarmUtil.showAlarmStateTextByState(alarms.get(position).getStatus(), holder.alarm_state, mContext);
            // The creation time is shown after the fixed prefix "上报于", formatted by TimeUtils
            // relative to now.
            holder.my_alarm_createTime.setText("上报于" + TimeUtils.getBeforeTimeFromNow(alarms.get(position).getCreateTime()));

            return convertView;
        }
    }

    /**
     * Sends a PUT with the alarm id as postId and shows the shared progress dialog until one of
     * the callbacks dismisses it. The only caller passes Config.DISARM_ALARM as url.
     */
    private void disAlarm(String url, String id) {
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "当前无可用网络");
            return;
        }
        dialog.setMessage("正在解除");
        dialog.show();
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId() != null ? AppConstants.USERINFO
                .getId() : "0");
        param.addQueryStringParameter("postId", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, param, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                dialog.dismiss();
                String result=responseInfo.result.toString();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // Only code 200 counts as success; any other code shows the server's message
                    // and leaves the list unchanged.
                    if (jsonObject.optInt("code") == 200) {
                        ToastUtil.showS(mContext, "解除成功");
                        Intent intent = new Intent();
                        intent.setAction("com.ydt.broadcast.update.alarms");
                        // setAction replaces the previous action, so the intent carries only this
                        // second action. That is the one this activity's receiver filters on, so a
                        // successful disarm reloads the list from the first page.
                        intent.setAction("com.ydt.broadcast.update.my.alarms");
                        mContext.sendBroadcast(intent);
                    } else {
                        ToastUtil.showL(mContext, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ToastUtil.showL(mContext,
                        "解除失败");
            }
        });
    }

    /**
     * Caches the three row TextViews so findViewById runs once per inflated row rather than on
     * every bind.
     */
    class ViewHolder {
        TextView my_alarm_title;
        TextView my_alarm_createTime;
        TextView alarm_state;
    }
    /**
     * 弹出菜单创建工厂
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "open" item
            SwipeMenuItem openItem;

            // create "delete" item
            SwipeMenuItem deleteItem;
            // Buttons are added in the order that onMenuItemClick's index depends on. Changing
            // their order or count here must be matched there, or a tap will trigger the wrong
            // action.
            switch (menu.getViewType()) {
                case 0:
                    //解除
                    openItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    openItem.setBackground(new ColorDrawable(Color.parseColor("#ffe395")));
                    // set item width
                    openItem.setWidth(Dp2Px(120));
                    // set item title
                    openItem.setTitle("解除");
                    // set item title fontsize
                    openItem.setTitleSize(18);
                    // set item title font color
                    openItem.setTitleColor(getResources().getColor(R.color.white));
                    // add to menu
                    menu.addMenuItem(openItem);

                    deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // Both view types build an identical delete button, so it looks the same
                    // whether it sits at index 1 or index 0.
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    deleteItem.setWidth(Dp2Px(120));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(getResources().getColor(R.color.white));
                    menu.addMenuItem(deleteItem);
                    break;
                case 1:
                    deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    deleteItem.setWidth(Dp2Px(120));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(getResources().getColor(R.color.white));
                    menu.addMenuItem(deleteItem);
                    break;
            }

        }
    };

    /**
     * Handles the broadcast sent after a disarm or delete. It switches to refresh mode and reloads
     * from the start.
     */
    class AlarmBroadCaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the registered update action triggers a reload; any other action is ignored.
            if (intent.getAction().equals("com.ydt.broadcast.update.my.alarms")) {
                Log.i("我的警情列表收到广播", "我的警情列表收到广播");
                isRefresh = true;
                getAlarmByUserId("");
            }
        }
    }
    /**
     * Sends a DELETE with the alarm id under the parameter name "Id". The user id is taken from
     * the token info rather than the user info used by the other requests, and a null value has no
     * "0" fallback.
     */
    private void doDelete(String id) {
        HttpUtils http = HttpTools
                .getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("Id",
                id);
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        http.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_ALARM, params,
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
                        // Called in both callbacks so the loading state ends whether the request
                        // succeeds or fails.
                        stopProcess();
                        LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                Intent intent = new Intent();
                                intent.setAction("com.ydt.broadcast.update.alarms");
                                // As in disAlarm, only this last action is sent, so a successful
                                // delete reloads this list through the receiver.
                                intent.setAction("com.ydt.broadcast.update.my.alarms");
                                sendBroadcast(intent);
                            } else {
                                // On a non-200 reply both the code and the server message are
                                // shown, joined by a space: code 404 with message "x" shows "404
                                // x".
                                showCustomToast(jsonObject.optInt("code") + " " +
                                        jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed request leaves the list unchanged and only reports a generic
                        // failure.
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }
}

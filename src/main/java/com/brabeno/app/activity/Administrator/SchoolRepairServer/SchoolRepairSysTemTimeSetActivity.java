/*
 * Shows and edits a college's list of repair time slots, each stored as a start and end in minutes
 * of the day. The first onResume after onCreate builds the title bar and a list with a
 * swipe-to-delete menu and an "add" footer, then loads the slots with a GET request. Rows added
 * locally have no id, and only those rows let the user pick times; the save button posts all of
 * them in one JSON body and then reloads the list. Swipe-deleting a row without an id only drops
 * it locally; a row with an id is deleted on the server and removed once the reply is 200. The
 * shared `data` list backs the adapter and is changed by the UI callbacks and by the network
 * handlers.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.RepairHour;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修空闲时间
 */
public class SchoolRepairSysTemTimeSetActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Used both as the log prefix and as the title text; onResume replaces it with a non-empty
     * "title" extra before the title is drawn.
     */
    private String TAG = "维修空闲时间";
    private MyAdapter adapter;
    private XSwipeMenuListView mainlistview = null;
    private List<RepairHour> data;
    /**
     * Set to the row count after each load that returned at least one slot.
     */
    private int length;
    private ImageButton right_button;
    private boolean editAble = false;
    /**
     * Set in onCreate and cleared on the first onResume, so setup and the initial load run once
     * per instance rather than on every return to the screen.
     */
    private boolean isOnCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_set_time_layout);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            //上个界面跳转获得的参考
            String tag = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(tag)) {
                TAG = tag;
            }
            initTitle();
            initViews();
            getTime(true);
        }
    }

    private void initTitle() {
        ImageButton title_left_btn = (ImageButton) findViewById(R.id.title_left_button);
        TextView center_txt = (TextView) findViewById(R.id.titleTxt);
        title_left_btn.setVisibility(View.VISIBLE);
        center_txt.setVisibility(View.VISIBLE);
        center_txt.setText(TAG);
        center_txt.setTextColor(getResources().getColor(R.color.white));
        center_txt.setTextSize(16.0f);
        title_left_btn.setOnClickListener(this);
        TextView title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setText("保存");
        title_right_text.setTextColor(Color.WHITE);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setOnClickListener(this);
        // Uses the same college id that is sent with every request and given to new rows.
        String college_title = SelectCollegeActivity
                .getCollegeNameById(context, AppConstants.indexCollegeId);
        // 显示学校名称
        TextView small_title = (TextView) findViewById(R.id.small_title);
        small_title.setTextSize(8.0f);
        small_title.setTextColor(Color.WHITE);
        small_title.setVisibility(View.VISIBLE);
        small_title.setText(college_title);
    }

    private void initViews() {
        mainlistview = (XSwipeMenuListView) findViewById(R.id.listview);
        data = new ArrayList<>();
        // Pull-to-refresh reloads the whole list through getTime(true); load-more is off, so
        // onLoadMore does nothing.
        mainlistview.setPullRefreshEnable(true);
        mainlistview.setPullLoadEnable(false);
        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getTime(true);
            }

            @Override
            public void onLoadMore() {

            }
        });

        // The creator adds exactly one item to each row's menu, so the click listener below only
        // needs to handle index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        mainlistview.setMenuCreator(creator);
        mainlistview.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Rows without an id exist only on this device, so they are dropped at once; rows
                // with an id go through a server delete first.
                final RepairHour item = data.get(position);
                switch (index) {
                    case 0:
                        if (TextUtils.isEmpty(item.getId())) {
                            data.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            delete(item.getId(), position);
                        }
                        break;
                }

            }
        });
//footerView
        View footerView = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
        TextView tv_name = (TextView) footerView.findViewById(R.id.tv_name);
        tv_name.setText("添加时间段");
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        mainlistview.addFooterView(footerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_button:
            case R.id.title_left_text:
                this.finish();
                break;
            case R.id.title_right_text:
                addCommit();
                break;
            default:
                break;
        }

    }

    /**
     * Only rows with an empty id are sent, and each must have start strictly before end: start 540
     * (09:00) with end 480 (08:00), or 600 with 600, shows a toast and sends nothing. If there are
     * no new rows, nothing is sent and no message appears.
     */
    private void addCommit() {
        // `data` is null only before initViews has run.
        if (data == null) {
            showCustomToast("没有数据");
            stopProcess();
            return;
        }
        List<RepairHour> add = new ArrayList<>();
        List<RepairHour> update = new ArrayList<RepairHour>();
        for (int i = 0; i < data.size(); i++) {
            RepairHour item = data.get(i);
            if (TextUtils.isEmpty(item.getId())) {
                if (item.getStartTime() >= item.getEndTime()) {
                    showCustomToast("结束时间要大于开始时间");
                    return;
                }
                add.add(item);
            }
        }
        if (add.size() > 0) {
            add(add, update);
        }
    }

    /**
     * The new row keeps an empty id, which makes its time fields clickable in getView and makes
     * addCommit treat it as new.
     */
    private void add() {
        RepairHour item = new RepairHour();
        item.setCollegeId(AppConstants.indexCollegeId);
        data.add(item);
        adapter.notifyDataSetChanged();
    }


    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The footer is not counted here; the list view adds it on its own.
            return data.size();
        }

        @Override
        public RepairHour getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final RepairHour item = getItem(position);
            if (view == null) {
                LayoutInflater in = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = in.inflate(R.layout.sr_time_list_item, parent, false);
                // The ViewHolder constructor stores itself as the view's tag, so it is read back
                // through getTag below rather than kept in a variable.
                new ViewHolder(view);
            }
            final ViewHolder holder = (ViewHolder) view.getTag();
            if (item != null) {
                // Rows are numbered from 1 for display.
                holder.num.setText("" + (position + 1));
                holder.name.setText(minitesToString(item.getStartTime()));
                holder.name2.setText(minitesToString(item.getEndTime()));
                // The bordered background marks rows that can still be edited (no id); saved rows
                // show plain text.
                if (TextUtils.isEmpty(item.getId())) {
                    holder.name.setBackgroundResource(R.drawable.edittext_black_shape);
                    holder.name2.setBackgroundResource(R.drawable.edittext_black_shape);

                } else {
                    holder.name.setBackgroundResource(R.color.transparent);
                    holder.name2.setBackgroundResource(R.color.transparent);
                }

            }
            // Listeners are set again on every call because a recycled view must act on the item
            // at its current position.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.getId())) {
                        showTimeSelecter(holder.name, new CallBack() {
                            @Override
                            public void onBack(Object result, List list, int selectindex) {
                                // The result is parsed as "HH:MM"; the start is not compared with
                                // the end here, which is left to addCommit.
                                item.setStartTime(stringToMinites(((String) result)));
                            }

                            @Override
                            public void onFail(String msg) {
                            }
                        });
                    }
                }
            });
            holder.name2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.getId())) {
                        showTimeSelecter(holder.name2, new CallBack() {
                            @Override
                            public void onBack(Object result, List list, int selectindex) {
                                // The end must be strictly later than the stored start: with start
                                // 510 (08:30), picking 08:00 (480) is rejected and the end text is
                                // reset to the stored end.
                                if (stringToMinites(((String) result)) > item.getStartTime()) {
                                    item.setEndTime(stringToMinites(((String) result)));
                                } else {
                                    showCustomToast("结束时间要大于开始时间哦.");
                                    holder.name2.setText(minitesToString(item.getEndTime()));
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                            }
                        });
                    }
                }
            });
            return view;
        }

        class ViewHolder {

            TextView num;
            TextView name;
            TextView name2;

            public ViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                name = (TextView) view.findViewById(R.id.name);
                name2 = (TextView) view.findViewById(R.id.name2);
                view.setTag(this);
            }
        }
    }

    /**
     * Splits minutes into hours and minutes, zero-padding each to two digits: 545 gives 9 and 5,
     * so "09:05". Hours do not wrap, so 1500 gives "25:00".
     */
    private String minitesToString(int minutes) {
        int hour = minutes / 60;
        String hourStr = hour < 10 ? ("0" + hour) : (hour + "");
        int min = minutes % 60;
        String minStr = min < 10 ? ("0" + min) : (min + "");
        String time = hourStr + ":" + minStr;
        return time;
    }

    /**
     * Parses "HH:MM" back to minutes: "09:05" gives 9*60+5 = 545. Null, empty or colon-free input
     * gives 0, parts after the second are ignored, and a non-numeric part makes Integer.parseInt
     * throw NumberFormatException.
     */
    private int stringToMinites(String time) {
        int minutes = 0;
        if (!TextUtils.isEmpty(time)) {
            String[] t = time.split(":");
            if (t != null && t.length > 1) {
                if (!TextUtils.isEmpty(t[0])) {
                    minutes = minutes + Integer.parseInt(t[0]) * 60;
                }
                if (!TextUtils.isEmpty(t[1])) {
                    minutes = minutes + Integer.parseInt(t[1]);
                }
            }
        }
        return minutes;
    }

    /**
     * The flag is false when called after a save, because the save has already shown the progress
     * dialog that this request will close.
     */
    private void getTime(boolean showProcess) {
        if (showProcess) {
            showProcess();
        }
        String url = Config.GET_REPAIR_TIME;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // This query takes the user id from TOKENINFO, while save, update and delete take it from
        // USERINFO.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                // Ends the pull-to-refresh animation before parsing, so it stops whatever the
                // outcome.
                mainlistview.stopRefresh();
                try {
                    Logs.log(TAG + json);
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("code") == 200) {
                        if (object.has("body")) {
                            List<RepairHour> temp;
                            temp = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), RepairHour.class);
                            // An empty or missing list leaves the current rows as they are,
                            // unsaved local rows included; a non-empty list replaces all rows,
                            // which discards any unsaved ones.
                            if (temp == null || temp.size() == 0) {
                                ToastUtil.showL(context, "没有数据");
                                stopProcess();
                            } else {
                                data.clear();
                                data.addAll(temp);
                                adapter.notifyDataSetChanged();
                                length = data.size();
                            }
                        } else {
                            ToastUtil.showL(context, "未获取工价");
                        }
                    } else {
                        ToastUtil.showL(context, "未获取工价：" + object.getInt("code") + "==" + object.optString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showL(context, "未获取工价：" + e.getMessage());
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showL(context, "未获取工价：" + msg);
                stopProcess();
            }
        });
    }

    /**
     * The body is {"repairHourList": [...]} built by wrapping JSONBuilder's array output in a
     * string, with userId and tokenId sent as query parameters. On a 200 reply the list is
     * reloaded and getTime closes the progress dialog; every other outcome closes it here.
     */
    private void add(List<RepairHour> add, List<RepairHour> update) {
        String head = Config.SAVE_REPAIR_TIME;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"repairHourList\":" + JSONBuilder.getBuilder().toJson(add) + "} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, head, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log(TAG + "**************************" + result);
                    JSONObject json = new JSONObject(result);
                    // Success needs "code" to be present and equal to 200; a reply without "code"
                    // counts as failure.
                    if (json.has("code") && json.optInt("code") == 200) {
                        showCustomToast("添加成功");
                        // 重新加载列表，进度框在加载完成后关闭
                        getTime(false);
                    } else {
                        if (json.has("code") && json.has("message")) {
                            showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                        } else {
                            showCustomToast("删除失败，稍后请重试");
                        }
                        stopProcess();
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
    }

    /**
     * Sends every given row in one PUT, in the same {"repairHourList": [...]} shape as the save
     * request. A null list shows a toast and sends nothing.
     */
    private void update(List<RepairHour> list) {
        if (list == null) {
            showCustomToast("没有数据");
            stopProcess();
            return;
        }
        String head = Config.UPDATE_REPAIR_TIME;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"repairHourList\": " + JSONBuilder.getBuilder().toJson(list) + "} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, head, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log(TAG + "**************************" + result);
                    JSONObject json = new JSONObject(result);
                    // A 200 reply shows a confirmation; a reply missing "code" or "message" shows
                    // a generic failure message.
                    if (json.has("code") && json.optInt("code") == 200) {
                        showCustomToast("提交成功");
                    } else if (!json.has("code") || !json.has("message")) {
                        showCustomToast("修改失败，稍后请重试");
                    }
                    stopProcess();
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
    }

    /**
     * Deletes one saved slot by sending its id as the repairHourId query parameter; a null id
     * shows a toast and sends nothing.
     */
    private void delete(String id, final int position) {
        if (id == null) {
            showCustomToast("id为空");
            stopProcess();
            return;
        }
        String head = Config.DELETE_REPAIR_TIME;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("repairHourId", id);
        Logs.log(params);
        // A final copy lets the anonymous callback read the id.
        final String deletedId = id;
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, head, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log(TAG + "**************************" + result);
                            JSONObject json = new JSONObject(result);
                            if (json.has("code") && json.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                // The row is looked up by id, since the list may have changed
                                // since the swipe. The row is removed locally only after a
                                // 200 response.
                                for (int i = 0; i < data.size(); i++) {
                                    // deletedId is never null here because of the null check at
                                    // the top of the method, so equals works even for rows whose
                                    // id is null.
                                    if (deletedId.equals(data.get(i).getId())) {
                                        data.remove(i);
                                        break;
                                    }
                                }
                                // If no row has the id any more, nothing is removed and the list
                                // is simply redrawn.
                                adapter.notifyDataSetChanged();
                            } else {
                                if (json.has("code") && json.has("message")) {
                                    showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                                } else {
                                    showCustomToast("删除失败，稍后请重试");
                                }
                            }
                            stopProcess();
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
    }

}

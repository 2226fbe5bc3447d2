/*
 * Lets the user view and edit the key-borrowing time slots of the current college and sync them
 * with the server. onCreate binds the views and loads the slots with a GET request into the shared
 * data list, which backs the list adapter. Each row's start and end labels open a time picker that
 * checks start is before end before writing into the slot. The footer appends a blank slot, and
 * the delete button removes a slot locally or through a DELETE request. Submit checks that every
 * slot is filled and POSTs the whole list, then reloads it from the server.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.TBorrowKeyTime;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约时间设置
 */

public class KeyBorrowOrderTimeSettingActivity extends NormalActivity {


    /**
     * Single source of truth for the list. It is replaced on each successful load, appended to by
     * add, edited in place by the row pickers, shrunk by deletes and sent whole by save.
     */
    private List<TBorrowKeyTime> data = new ArrayList<>();
    private MyAdapter adapter;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow_order_time_setting);

        // initViews must run before getTime, because the request callbacks use listView and
        // adapter, which are only set up there.
        initViews();
        getTime(true);
    }

    private void initViews() {
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        // Load-more is turned off and its callback does nothing, since the GET carries no paging
        // parameters and every load replaces the whole list.
        listView.setPullLoadEnable(false);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getTime(true);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The footer reuses a shared row layout, and its label is changed to "添加时间段" (add time
        // slot). Tapping anywhere on the footer appends a blank slot.
        View listViewFooter = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
        TextView textView = (TextView) listViewFooter.findViewById(R.id.tv_name);
        textView.setText("添加时间段");
        listViewFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        listView.addFooterView(listViewFooter);


    }

    @OnClick({R.id.close_button, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.btn_submit:
                // Submit is refused when there are no slots or when any slot lacks a start or end,
                // so save only ever posts complete slots.
                if (data.size() == 0) {
                    showCustomToast("没有数据");
                    return;
                }
                if (isEmptyValue()) {
                    showCustomToast("开始时间和结束均不能为空");
                    return;
                }
                save();
                break;
        }
    }

    /**
     * The new slot carries only the college id and has no id. The adapter therefore draws it with
     * an editable border, and deleting it removes it locally without a server call.
     */
    private void add() {
        TBorrowKeyTime time = new TBorrowKeyTime();
        time.setCollegeId(AppConstants.indexCollegeId);
        data.add(time);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true at the first slot with a blank start or end. An empty list returns false, which
     * is why the caller checks size first.
     */
    private boolean isEmptyValue() {
        for (TBorrowKeyTime time : data) {
            if (TextUtils.isEmpty(time.getStartTime()) ||
                    TextUtils.isEmpty(time.getEndTime())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns minutes since midnight into zero-padded "HH:mm", e.g. 545 gives 545/60=9 → "09" and
     * 545%60=5 → "05", so "09:05".
     */
    private String minitesToString(int ms) {
        int d = ms / 60;
        String s = d < 10 ? "0" + d : "" + d;
        d = ms % 60;
        s = s + ":" + (d < 10 ? "0" + d : "" + d);
        return s;
    }

    /**
     * Inverse of minitesToString: "09:05" gives 9*60+5=545. Blank input or text without a colon
     * yields 0, an empty part adds 0, and a non-numeric part throws NumberFormatException.
     */
    private int stringToMinites(String s) {
        int result = 0;
        if (!TextUtils.isEmpty(s)) {
            String[] ms = s.split(":");
            if (ms != null && ms.length > 1) {
                if (!TextUtils.isEmpty(ms[0])) {
                    result = Integer.parseInt(ms[0]) * 60;
                }
                if (!TextUtils.isEmpty(ms[1])) {
                    result += Integer.parseInt(ms[1]);
                }
            }
        }
        return result;
    }

    /**
     * Loads the college's slots. The query carries collegeId and the user and token ids from
     * TOKENINFO, and isShowProcess only decides whether the progress dialog opens; every shown
     * caller passes true.
     */
    private void getTime(final boolean isShowProcess) {

        if (isShowProcess) {
            showProcess();
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.APARTMENT_KEY_GET_BORROW_KEY_TIME, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // The refresh header is stopped before parsing, so it closes even when the
                // response cannot be read.
                listView.stopRefresh();
                try {
                    Logs.log(TAG + result);
                    JSONObject object = new JSONObject(result);
                    // Only code 200 with a non-empty body replaces data. An empty result keeps the
                    // slots already on screen and only shows a toast.
                    if (object.getInt("code") == 200) {
                        if (object.has("body")) {
                            JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                            List<TBorrowKeyTime> list = jsonBuilder.jsonToObjects(object.getString("body"), TBorrowKeyTime.class);
                            if (list == null || list.size() == 0) {
                                ToastUtil.showL(context, "没有数据");
                                stopProcess();
                            } else {
                                data.clear();
                                data.addAll(list);

                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            ToastUtil.showL(context, "未获取数据");
                        }
                    } else {
                        ToastUtil.showL(context, "未获取数据：" + object.getInt("code") + "==" + object.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showL(context, "未获取数据：" + e.getMessage());
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showL(context, "获取数据失败：" + s);
                listView.stopRefresh();
                stopProcess();
            }
        });

    }

    /**
     * Posts every slot, new and saved, as the JSON object {"timeList":[...]}, built by wrapping
     * the array from JSONBuilder. The user id here comes from USERINFO, whereas getTime takes it
     * from TOKENINFO.
     */
    private void save() {
        showProcess();
        String url = Config.APARTMENT_KEY_SAVE_TIME;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.setHeader("Content-Type", "application/json");
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"timeList\"").append(":").append(JSONBuilder.getBuilder().toJson(data)).append("} ");
            params.setBodyEntity(new StringEntity(sb.toString(),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        showProcess();

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<Object>() {


                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log(TAG + "**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // On success the list is reloaded, so it shows the server's copy of
                            // the slots, including any ids the server assigned.
                            if (object.has("code") && object.optInt("code") == 200) {
                                stopProcess();
                                showCustomToast("保存成功");
                                getTime(true);
                            } else {
                                if (object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("保存失败，稍后请重试");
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
                        showCustomToast("保存数据失败");
                    }
                });
    }

    /**
     * Deletes a saved slot on the server and, once the server reports success, removes it from the
     * list. A null id is refused before any request is made.
     */
    private void delete(String id, final int position) {
        if (id == null) {
            showCustomToast("id为空");
            stopProcess();
            return;
        }
        String url = Config.APARTMENT_KEY_DELETE_TIME;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        // The slot is captured now and later removed by reference, not by index. If the list
        // changes before the reply arrives, the row that was asked for is still the one removed.
        final TBorrowKeyTime target = data.get(position);

        Logs.log(params);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params,
                new RequestCallBack<Object>() {


                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log(TAG + "**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Only a response with code 200 removes the slot. Any other code
                            // leaves the row in place and shows the server's message, or a generic
                            // one if no message is given.
                            if (object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                data.remove(target);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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

    /**
     * Reads data directly, so after each change to data, notifyDataSetChanged must be called to
     * redraw. Item ids are simply positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is created on every call, but for recycled rows it is replaced by the
            // one stored in the view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.borrow_key_setting_time_list_item, parent, false);
                holder.num = (TextView) convertView.findViewById(R.id.num);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.name2 = (TextView) convertView.findViewById(R.id.name2);
                holder.del = (TextView) convertView.findViewById(R.id.del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final TBorrowKeyTime item = (TBorrowKeyTime) getItem(position);
            if (item != null) {
                // Row numbers are 1-based for display.
                holder.num.setText((position + 1) + "");
                holder.name.setText(item.getStartTime());
                holder.name2.setText(item.getEndTime());
                // Slots without an id have not been saved yet and get a bordered background. Saved
                // slots are drawn transparent, but their labels still respond to clicks.
                if (TextUtils.isEmpty(item.getId())) {
                    holder.name.setBackgroundResource(R.drawable.edittext_black_shape);
                    holder.name2.setBackgroundResource(R.drawable.edittext_black_shape);
                } else {
                    holder.name.setBackgroundResource(R.color.transparent);
                    holder.name2.setBackgroundResource(R.color.transparent);
                }
            }
            // Final copies of the labels let the picker callbacks restore the text after a
            // rejected choice.
            final TextView starttv = holder.name;
            final TextView endtv = holder.name2;
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimeSelecter(starttv, new CallBack() {
                        @Override
                        public void onBack(Object o, List list, int obj_type) {
                            // With an end already set, a new start is kept only if it is strictly
                            // earlier. For example, with end "10:00" (600), picking "11:00" (660)
                            // fails and the label is reset to the stored start. With no end, any
                            // start is accepted.
                            if (!TextUtils.isEmpty(item.getEndTime())) {
                                if (stringToMinites((String) o) < stringToMinites(item.getEndTime())) {
                                    item.setStartTime((String) o);
                                } else {
                                    showCustomToast("开始时间要小于于结束时间哦.");
                                    starttv.setText(item.getStartTime());
                                }
                            } else {
                                item.setStartTime((String) o);
                            }

                        }

                        @Override
                        public void onFail(String msg) {
                        }
                    });
                }
            });
            holder.name2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimeSelecter(endtv, new CallBack() {
                        @Override
                        public void onBack(Object o, List list, int obj_type) {
                            // The end must be strictly after the start. A blank start parses to 0,
                            // so any end except "00:00" is then accepted.
                            if (stringToMinites((String) o) > stringToMinites(item.getStartTime())) {
                                item.setEndTime((String) o);
                            } else {
                                showCustomToast("结束时间要大于开始时间哦.");
                                endtv.setText(item.getEndTime());
                            }

                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
                }
            });
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // okButton, cancelButton and dialog are set up by CustomDialog on the base
                    // activity, so the listeners must be attached after this call.
                    CustomDialog(context, "提示", "是否删除该时间段？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A saved slot goes through the server, using the position captured
                            // when the row was drawn. An unsaved slot exists only in data and is
                            // removed at once.
                            if (!TextUtils.isEmpty(item.getId())) {
                                delete(item.getId(), position);
                            } else {
                                data.remove(item);
                                adapter.notifyDataSetChanged();
                            }

                            // The dialog is closed right away, while a server delete may still be
                            // pending; its callback updates the list later.
                            dialog.dismiss();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView num;
            TextView name;
            TextView name2;
            TextView del;
        }
    }

}

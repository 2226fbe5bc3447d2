/*
 * Shows a paged, pull-to-refresh list of umbrella borrow records, filtered by whichever order
 * number, umbrella number, phone and nickname the launching intent carries. onCreate reads the
 * filters, binds the views and calls getData. getData sends a GET with the filters and the current
 * pageNum. On success it replaces recList for page 1 or appends to it for later pages, then
 * notifies the adapter, which reads that same list. onRefresh resets pageNum to 1, onLoadMore
 * advances it only while below totalPage, and a failed request steps it back. A one-second timer
 * redraws the rows so the elapsed-time column keeps counting, and tapping a row opens the return
 * confirmation screen.
 */
package com.brabeno.app.activity.Umbrella;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class UmbrellaReturnListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    private ReturnListAdapter adapter;

    /**
     * onActivityResult uses this code to recognise results from the confirmation screen.
     */
    private final int REQUEST_RETURN_DETAIL = 999;
    /**
     * 1-based page number sent as pageNum; refresh sets it to 1, load more raises it, and a failed
     * load lowers it again.
     */
    private int pageNum = 1;
    /**
     * Page count taken from the response's "pages" field. Starting at 1 means a load-more before
     * the first response reports that there is no more data.
     */
    private int totalPage = 1;
    /**
     * Created in initViews and cancelled in onDestroy.
     */
    private Timer t;
    // Refreshes the list every tick so the elapsed borrow time stays current
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only message 100, which the timer task sends, causes a redraw. The timer thread
            // posts through this Handler, which was created on the activity's thread, so the
            // adapter is touched only there.
            if (msg.what == 100) {
                adapter.notifyDataSetChanged();
            }

        }
    };
    /**
     * The same list object is handed to the adapter, so getData changes it in place and never
     * replaces it.
     */
    private List<UmbrellaBorrowRecord> recList = new ArrayList<>();
    /**
     * getStringExtra gives null for an absent extra, and TextUtils.isEmpty treats null as empty,
     * so missing filters are left out of the query.
     */
    private String orderNum = "", umbrellaNum = "", phone = "", nickName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umbrella_return_list);
        orderNum = getIntent().getStringExtra("orderNum");
        umbrellaNum = getIntent().getStringExtra("umbrellaNum");
        phone = getIntent().getStringExtra("phone");
        nickName = getIntent().getStringExtra("nickName");
        initViews();
        getData();
    }

    private void initViews() {
        // Must run before listView is used, because the bound fields stay null until then.
        ButterKnife.bind(this);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new ReturnListAdapter(context, recList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops a rapid second tap so the confirmation screen is not opened twice.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // The item is resolved through the list view's own adapter rather than by indexing
                // recList with position.
                UmbrellaBorrowRecord rec = (UmbrellaBorrowRecord) parent.getItemAtPosition(position);

                Intent intent = new Intent(context, UmbrellaReturnConfirmActivity.class);
                intent.putExtra("umbrellaId", rec.getUmbrellaId());
                intent.putExtra("recordId", rec.getId());
                startActivityForResult(intent, REQUEST_RETURN_DETAIL);
            }
        });


        // The first tick comes after 1000 ms and then one every 1000 ms, on the timer's own
        // thread, which is why it only sends a message.
        t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(100);
            }
        }, 1000, 1000);

    }

    @OnClick({R.id.left_button, R.id.title_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            // Title clicks are accepted but do nothing.
            case R.id.title_name:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Labels the pull header with the month, day and time of this refresh.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            pageNum = 1;
            getData();
        }
        // Called straight after getData has only started the request, so the pull header closes
        // before the data arrives, and also when there is no network.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // For example, with totalPage 3, pageNum 2 becomes 3 and is fetched; at 3 the "no more
            // data" toast shows instead.
            if (pageNum < totalPage) {
                ++pageNum;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        listView.stopLoadMore();
    }

    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // Each optional filter is sent only when it is non-empty, so the request may carry
            // none of them.
            if (!TextUtils.isEmpty(orderNum)) {
                params.addQueryStringParameter("recordNum", orderNum);
            }
            if (!TextUtils.isEmpty(umbrellaNum)) {
                params.addQueryStringParameter("num", umbrellaNum);
            }
            if (!TextUtils.isEmpty(phone)) {
                params.addQueryStringParameter("phone", phone);
            }
            if (!TextUtils.isEmpty(nickName)) {
                params.addQueryStringParameter("nickName", nickName);
            }
            params.addQueryStringParameter("pageNum", "" + pageNum);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.UMBRELLA_GET_RETURN_LIST_BY_CONDITION, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String dataJson = responseInfo.result.toString();
                    try {
                        JSONObject obj = new JSONObject(dataJson);
                        // Treated as success only when "code" is present and equals 200; anything
                        // else goes to the error branch.
                        if (obj.has("code") && obj.optInt("code") == 200) {    //访问服务器成功
                            JSONObject body = obj.getJSONObject("body");
                            // optInt gives 0 if "pages" is missing, and then onLoadMore always
                            // reports that there is no more data.
                            totalPage = body.optInt("pages");

                            JSONArray array = body.getJSONArray("list");
                            List<UmbrellaBorrowRecord> records = JSONBuilder.getBuilder().jsonToObjects(array.toString(), UmbrellaBorrowRecord.class);

                            // Page 1 replaces the rows, so a refresh drops stale records; later
                            // pages append.
                            if (pageNum == 1) {
                                recList.clear();
                            }
                            // A null or empty page leaves the rows unchanged, but the adapter is
                            // still notified.
                            if (records != null && records.size() > 0) {
                                recList.addAll(records);
                            }
                            adapter.notifyDataSetChanged();

                            stopProcess();
                        } else {
                            stopProcess();
                            // Undoes the increment from onLoadMore so the next load-more asks for
                            // the same page again; page 1 is never lowered.
                            if (pageNum > 1) {
                                --pageNum;
                            }
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        // Malformed JSON only stops the progress indicator; pageNum is not rolled
                        // back, and no message is shown.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    // Same rollback as for an error code, so a network failure on page 2 leaves
                    // pageNum at 1.
                    if (pageNum > 1) {
                        --pageNum;
                    }
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the confirmation screen reloads the list from page 1 through the same
        // path as a pull-to-refresh.
        if (requestCode == REQUEST_RETURN_DETAIL && resultCode == RESULT_OK) {
            onRefresh();
        }
    }


    /**
     * Renders the rows from the list it was given. Because that list is recList itself, every
     * getData update and every timer tick is reflected after notifyDataSetChanged.
     */
    class ReturnListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<UmbrellaBorrowRecord> list;

        public ReturnListAdapter(Context context, List<UmbrellaBorrowRecord> list) {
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
            // Every id is 0; the item click uses position, not id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is built on every call, but it is replaced by the stored tag when a
            // recycled view comes in.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.umbrella_return_list_item, parent, false);
                holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
                holder.borrowTime = (TextView) convertView.findViewById(R.id.borrow_time);
                holder.borrowTimeCalc = (TextView) convertView.findViewById(R.id.borrow_time_calc);
                holder.name = (TextView) convertView.findViewById(R.id.user_name);
                holder.head = (CircleImageView) convertView.findViewById(R.id.head_photo);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.borrowStatus = (TextView) convertView.findViewById(R.id.borrow_status);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            UmbrellaBorrowRecord rec = list.get(position);

            holder.orderNum.setText(rec.getNum());
            holder.borrowTime.setText(rec.getBorrowTime());
            // The elapsed time since borrowing is recomputed on each redraw, which the one-second
            // timer triggers.
            holder.borrowTimeCalc.setText(TimeUtils.getWholeTimeStringFromNow(rec.getBorrowTime()));
            holder.name.setText(rec.getNickName());

            // Both branches set the image, so a recycled row never keeps the previous user's
            // portrait.
            if (!TextUtils.isEmpty(rec.getLargePortrait())) {
                ImageLoader.getInstance().displayImage(
                        rec.getLargePortrait(),
                        holder.head, App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.head.setImageResource(R.drawable.default_head);
            }
            // An absent phone number sets empty text, so a recycled row does not show the previous
            // number.
            holder.phone.setText(!TextUtils.isEmpty(rec.getPhone()) ? hideRealPhoneNum(rec.getPhone()) : "");
            // overTime 1 shows the overdue label in red; any other value shows the not-returned
            // label in green. Both branches set the text and both colours, so recycled rows are
            // fully reset.
            if (rec.getOverTime() == 1) {   //逾期
                holder.borrowStatus.setText("已逾期");
                holder.borrowStatus.setTextColor(Color.parseColor("#ff0000"));
                holder.borrowTimeCalc.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.borrowStatus.setText("未归还");
                holder.borrowStatus.setTextColor(Color.parseColor("#76B422"));
                holder.borrowTimeCalc.setTextColor(Color.parseColor("#76B422"));
            }


            return convertView;
        }

        class ViewHolder {
            public TextView orderNum, borrowTime, borrowTimeCalc, name, phone, borrowStatus;
            public CircleImageView head;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks, so no more redraw messages are posted after the activity is
        // destroyed.
        if (t != null) {
            t.cancel();
            t = null;
        }
    }
}

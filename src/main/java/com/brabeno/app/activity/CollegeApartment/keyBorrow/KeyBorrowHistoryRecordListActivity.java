/*
 * Shows one user's paged list of key borrow and return records fetched from the server, with
 * pull-to-refresh and load-more. onCreate reads the user id and name from the intent, binds the
 * views, then calls getData. Refresh and load-more adjust pageNum before calling getData again,
 * and its callback updates totalPage, the title count and the shared historyList that the inner
 * adapter renders. Tapping a row opens the detail screen for a result; an OK result is passed on
 * to this screen's caller and reloads from page one.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.BorrowHistory;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyBorrowHistoryRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    /**
     * Request code that ties onActivityResult back to the detail screen opened from a row tap.
     */
    private final int REQUEST_SEE_DETAIL = 999;

    private BorrowRecAdapter adapter;

    /**
     * pageNum is the page getData will request next, and totalPage is the page count from the last
     * response; onLoadMore compares the two.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * The same list instance is handed to the adapter, so getData changes it in place and then
     * calls notifyDataSetChanged.
     */
    private List<BorrowHistory> historyList = new ArrayList<>();
    private String userId = "";
    private String userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow_history_record_list);
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("name");
        // Without a user id there is nothing to query, so the screen shows a toast and closes
        // before binding views or loading.
        if(!TextUtils.isEmpty(userId)){
            initViews();
            getData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Must run before any field use below or in getData's callback, because it fills
        // leftButton, titleName and listView through the generated binder.
        ButterKnife.bind(this);
        if(!TextUtils.isEmpty(userName)){
            // Provisional title; it is replaced by a version with the record count once a response
            // arrives.
            titleName.setText(userName + "的借还记录");
        }
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new BorrowRecAdapter(historyList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a rapid second tap so the detail screen is not opened twice.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                BorrowHistory history = (BorrowHistory) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, KeyBorrowDetailActivity.class);
                intent.putExtra("borrowId", history.getBorrowId());
                startActivityForResult(intent, REQUEST_SEE_DETAIL);
            }
        });
    }

    @OnClick(R.id.leftButton)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            pageNum = 1;
            getData();
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        listView.stopLoadMore();
    }

    /**
     * Sends a GET with the token, college id, user id and current page. On code 200 the callback
     * reads totalPage and totalCount from body. It then parses body.list into BorrowHistory
     * objects: page 1 replaces historyList, and later pages append to it. The progress indicator
     * is hidden on every outcome once the request has started.
     */
    private void getData(){
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("userId", userId);
            params.addQueryStringParameter("curPage", pageNum + "");

            httpUtils.send(HttpRequest.HttpMethod.GET, Config.APARTMENT_KEY_MGR_GET_HISTORY_RECORD_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String json = objectResponseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing or non-200 code goes to the else branch, which shows the
                        // server's code and message together.
                        if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            totalPage = body.optInt("totalPage");
                            int totalCount = body.optInt("totalCount");
                            if (!TextUtils.isEmpty(userName)) {
                                titleName.setText(userName + "的借还记录(" + totalCount + ")");
                            } else {
                                titleName.setText("借还记录(" + totalCount + ")");
                            }
                            JSONArray arrays = body.getJSONArray("list");
                            List<BorrowHistory> temp = JSONBuilder.getBuilder().jsonToObjects(arrays.toString(), BorrowHistory.class);
                            // Clearing only on page 1 is what makes refresh replace the list while
                            // load-more extends it; for example, loading page 2 after 10 rows
                            // gives 10 plus the new rows.
                            if (1 == pageNum) {
                                historyList.clear();
                            }
                            // An empty or null parse result leaves the list unchanged, but the
                            // adapter is still notified so a cleared page 1 displays as empty.
                            if (temp != null && temp.size() > 0) {
                                historyList.addAll(temp);
                            }
                            adapter.notifyDataSetChanged();
                            stopProcess();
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
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }
        else {
            showCustomToast("网络未连接");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A change made on the detail screen is reported to this screen's caller with RESULT_OK,
        // and the list is reloaded from page 1 to show it.
        if(requestCode == REQUEST_SEE_DETAIL && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            onRefresh();
        }
    }

    /**
     * Renders historyList rows; it holds the activity's list by reference rather than a copy.
     */
    class BorrowRecAdapter extends BaseAdapter {

        private List<BorrowHistory> recordList;

        public BorrowRecAdapter(List<BorrowHistory> recordList) {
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
            // Uses the row position as the id, since records are not given a stable numeric id
            // here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row layout only when there is no recycled view, then looks up the four
            // text views again on every call.
            ViewHolder holder = new ViewHolder();
            if(null == convertView){
                convertView = LayoutInflater.from(context).inflate(R.layout.key_borrow_history_record_list_item, null);
            }
            holder.mApplyTime = (TextView) convertView.findViewById(R.id.apply_time);
            holder.mSpanTime = (TextView) convertView.findViewById(R.id.span_time);
            holder.mOperator = (TextView) convertView.findViewById(R.id.operator);
            holder.mStatus = (TextView) convertView.findViewById(R.id.status);
            BorrowHistory history = recordList.get(position);
            if(null != history){
                String applyTime = history.getApplyTime();
                String text = "";
                // Splits the apply time at each space onto separate lines, so a value "A B" shows
                // as "A" over "B". A value with no space is shown as blank rather than as is.
                if(!TextUtils.isEmpty(applyTime) && applyTime.contains(" ")){
                    text = applyTime.replace(" ", "\n");
                }
                holder.mApplyTime.setText(text);
                // Empty values are set to "" explicitly so a recycled row does not keep text from
                // an earlier record.
                if(!TextUtils.isEmpty(history.getSpanTime())){
                    holder.mSpanTime.setText(history.getSpanTime());
                }else{
                    holder.mSpanTime.setText("");
                }

                if(!TextUtils.isEmpty(history.getOperatorName())){
                    holder.mOperator.setText(history.getOperatorName());
                }else{
                    holder.mOperator.setText("");
                }

                String status = history.getStatus();
                if(!TextUtils.isEmpty(status)){
                    holder.mStatus.setText(status);
                    // Each recognised status string picks one color for both the status and the
                    // span-time text: red, grey, blue, green, or grey again. Any other status
                    // keeps the view's current color.
                    if("未归还".equals(status)){
                        holder.mStatus.setTextColor(Color.parseColor("#FF0000"));
                        holder.mSpanTime.setTextColor(Color.parseColor("#FF0000"));
                    }else if("未通过".equals(history.getStatus())){
                        holder.mStatus.setTextColor(Color.parseColor("#8D8D8D"));
                        holder.mSpanTime.setTextColor(Color.parseColor("#8D8D8D"));
                    }else if("待审核".equals(history.getStatus())){
                        holder.mStatus.setTextColor(Color.parseColor("#2FB8FF"));
                        holder.mSpanTime.setTextColor(Color.parseColor("#2FB8FF"));
                    }else if("已归还".equals(history.getStatus())){
                        holder.mStatus.setTextColor(Color.parseColor("#009B64"));
                        holder.mSpanTime.setTextColor(Color.parseColor("#009B64"));
                    }else if("已取消".equals(history.getStatus())){
                        holder.mStatus.setTextColor(Color.parseColor("#8D8D8D"));
                        holder.mSpanTime.setTextColor(Color.parseColor("#8D8D8D"));
                    }
                }else{
                    holder.mStatus.setText("");
                }

            }
            return convertView;
        }

        /**
         * Plain holder for the four row text views; it is filled anew on each getView call and not
         * stored on the row.
         */
        class ViewHolder {
            TextView mApplyTime;
            TextView mSpanTime;
            TextView mOperator;
            TextView mStatus;

        }
    }
}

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
import android.widget.TextView;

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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The key borrowings of the current user, page by page, newest first as the server sends them.
 * A tap opens the steps of that borrowing. Uses the layouts of the manager's record list
 * (activity_key_borrow_history_record_list, key_borrow_history_record_list_item).
 */
public class MyKeyBorrowRecordActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private TextView titleName;
    private XSwipeMenuListView listView;
    private final List<BorrowHistory> historyList = new ArrayList<BorrowHistory>();
    private RecordAdapter adapter;
    private int pageNum = 1;
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow_history_record_list);
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("我的借用记录");
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                BorrowHistory history = (BorrowHistory) parent.getItemAtPosition(position);
                if (history != null) {
                    startActivity(new Intent(context, KeyBorrowSimpleDetailActivity.class)
                            .putExtra("borrowId", history.getBorrowId()));
                }
            }
        });
        getData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getData();
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (pageNum < totalPage) {
            pageNum++;
            getData();
        } else {
            showCustomToast("没有更多数据了");
        }
        listView.stopLoadMore();
    }

    private void getData() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("curPage", pageNum + "");
        final int page = pageNum;
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.APARTMENT_KEY_GET_MY_BORROW_RECORD_LIST,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result.toString());
                            if (json.optInt("code") != 200) {
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                                return;
                            }
                            JSONObject body = json.optJSONObject("body");
                            if (page == 1) {
                                historyList.clear();
                            }
                            if (body != null) {
                                totalPage = body.optInt("totalPage");
                                titleName.setText("我的借用记录(" + body.optInt("totalCount") + ")");
                                if (body.optJSONArray("list") != null) {
                                    historyList.addAll(JSONBuilder.getBuilder().jsonToObjects(
                                            body.optJSONArray("list").toString(), BorrowHistory.class));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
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

    class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.key_borrow_history_record_list_item, parent, false);
            }
            TextView applyTime = (TextView) convertView.findViewById(R.id.apply_time);
            TextView spanTime = (TextView) convertView.findViewById(R.id.span_time);
            TextView operator = (TextView) convertView.findViewById(R.id.operator);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            BorrowHistory history = historyList.get(position);
            // Date above time, as in the manager's list.
            applyTime.setText(history.getApplyTime() == null ? "" : history.getApplyTime().replace(" ", "\n"));
            spanTime.setText(history.getSpanTime() == null ? "" : history.getSpanTime());
            operator.setText(history.getOperatorName() == null ? "" : history.getOperatorName());
            String state = history.getStatus() == null ? "" : history.getStatus();
            status.setText(state);
            int color = Color.parseColor("#333333");
            if ("未归还".equals(state)) {
                color = Color.parseColor("#FF0000");
            } else if ("待审核".equals(state)) {
                color = Color.parseColor("#2FB8FF");
            } else if ("已归还".equals(state)) {
                color = Color.parseColor("#009B64");
            } else if ("未通过".equals(state) || "已取消".equals(state)) {
                color = Color.parseColor("#8D8D8D");
            }
            status.setTextColor(color);
            spanTime.setTextColor(color);
            return convertView;
        }
    }
}

/*
 * Shows one user's sign-in statistics for the signId given in the intent, one row per period.
 * onCreate binds the views with ButterKnife, sets up the title bar and list, and then calls
 * onRefresh. onRefresh checks the network, raises isRefresh and requests the collection endpoint
 * with the user's token and the signId. The response handler parses the body into SignStatistics
 * rows. The isRefresh and isLoadMore flags decide whether the rows replace or extend categoryList
 * and which list animation to stop. Two underlined counts in each row open
 * NewSignStatisticsByUserActivity with dataType 1 or 3.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.SignStatistics;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewSignUserStatisticsActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind; null before that call and after
     * unbind.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;

    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    private MyAdapter adapter;

    /**
     * Adapter backing list; a refresh response with rows replaces its contents, and an empty one
     * clears it.
     */
    private List<SignStatistics> categoryList = new ArrayList<>();
    /**
     * Reset to 1 on refresh and decremented when a load-more attempt fails or returns nothing; the
     * request does not send it.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    private String signId;
    /**
     * Set before a request so the response handler knows which list state to update; each handler
     * path clears the flag it acted on.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_user_statistics_layout);
        // Binding must follow setContentView and come before initTitle and initView, which use the
        // bound fields.
        ButterKnife.bind(this);
        signId = getIntent().getStringExtra("signId");
        initTitle();
        initView();
        // The first load goes through onRefresh, so with no network the screen only shows a toast
        // and an empty list.
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("查看统计");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setText("汇总");
        // Clicks go to onClick, which acts only on the back button.
        right_text.setOnClickListener(this);
    }

    private void initView() {
        // Only pull-to-refresh is active; pulling the list calls onRefresh through the registered
        // listener.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        adapter = new MyAdapter();
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.leftButton) {
            finish();
        }

    }

    class MyAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public int getCount() {
            return categoryList.size();
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then reused, and their text views are looked up again on
            // every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sign_user_statistics_item_layout, null);
            }
            final SignStatistics signStatistics = categoryList.get(position);
            TextView today_count_tv0 = (TextView) convertView.findViewById(R.id.today_count_tv0);
            TextView today_count_tv1 = (TextView) convertView.findViewById(R.id.today_count_tv1);
            TextView today_count_tv2 = (TextView) convertView.findViewById(R.id.today_count_tv2);
            TextView today_count_tv3 = (TextView) convertView.findViewById(R.id.today_count_tv3);
            TextView today_count_tv4 = (TextView) convertView.findViewById(R.id.today_count_tv4);
            TextView today_count_tv5 = (TextView) convertView.findViewById(R.id.today_count_tv5);
            TextView today_count_tv6 = (TextView) convertView.findViewById(R.id.today_count_tv6);
            TextView today_count_tv7 = (TextView) convertView.findViewById(R.id.today_count_tv7);

            // Types 0 to 3 map to the year, month, week and today labels; any other value leaves
            // this text view unchanged.
            switch (signStatistics.getType()) {
                case 0:
                    today_count_tv0.setText("本年");
                    break;
                case 1:
                    today_count_tv0.setText("本月");
                    break;
                case 2:
                    today_count_tv0.setText("本周");
                    break;
                case 3:
                    today_count_tv0.setText("今日");
                    break;
            }

            today_count_tv1.setText(signStatistics.getNormalDay() + "");
            // These two cells show a pair of counts. For example, unusual 2 and unusualTotal 5
            // display as "2/5"; normal and normalMin are shown the same way in the fourth cell.
            today_count_tv2.setText(signStatistics.getUnusual() + "/" + signStatistics.getUnusualTotal());
            today_count_tv3.setText(signStatistics.getLeave() + "");
            today_count_tv4.setText(signStatistics.getNormal() + "/" + signStatistics.getNormalMin());
            today_count_tv5.setText(signStatistics.getOvertime() + "");
            today_count_tv6.setText(signStatistics.getGoout() + "");
            today_count_tv7.setText(signStatistics.getNormalInTotal() + "");
            // setFlags replaces the paint's flags with the underline flag alone, marking these two
            // counts as the tappable ones.
            today_count_tv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            today_count_tv4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            // Passes the row's SignStatistics object, the signId and dataType 1; the fourth cell's
            // listener differs only in sending dataType 3.
            today_count_tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewSignStatisticsByUserActivity.class);
                    intent.putExtra("signStatistics", signStatistics);
                    intent.putExtra("dataType", 1);
                    intent.putExtra("signId", signId);
                    startActivity(intent);
                }
            });

            today_count_tv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewSignStatisticsByUserActivity.class);
                    intent.putExtra("signStatistics", signStatistics);
                    intent.putExtra("dataType", 3);
                    intent.putExtra("signId", signId);
                    startActivity(intent);
                }
            });

            return convertView;
        }

    }

    /**
     * Shows a progress indicator and requests the statistics for signId; both callbacks hide the
     * indicator again.
     */
    private void getStatisticsList() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("signId", signId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SIGN_COLLECT_BY_USERID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            // Success requires code 200 and a body key. The body is read as a
                            // string and handed to JSONBuilder for conversion.
                            if (result.getInt("code") == 200 && result.has("body")) {
                                List<SignStatistics> starArray = JSONBuilder.getBuilder().
                                        jsonToObjects(result.optString("body"), SignStatistics.class);
                                if (null != starArray && starArray.size() > 0) {
                                    // A refresh replaces the list and a load-more appends to it;
                                    // each stops its own list animation and clears its flag before
                                    // the adapter is notified.
                                    if (isRefresh) {
                                        categoryList.clear();
                                        categoryList.addAll(starArray);
                                        listview.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        categoryList.addAll(starArray);
                                        listview.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty body on refresh clears the list. On load-more it
                                    // rolls currentPage back and tells the user there is no more
                                    // data.
                                    if (isRefresh) {
                                        listview.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        listview.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                // A non-200 code or a missing body shows the server's message,
                                // stops whichever animation is running and rolls back the page on
                                // load-more.
                                showCustomToast(result.optString("message"));
                                if (isRefresh) {
                                    listview.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    listview.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures land here after the progress indicator has already
                            // been hidden at the top of onSuccess.
                            if (isRefresh) {
                                listview.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network failure resets the same state as the other error paths, then
                        // hides the progress indicator and asks the user to retry.
                        if (isRefresh) {
                            listview.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Without a connection, the refresh animation is stopped and no request is made. Otherwise
        // the flag is raised and the page is reset to 1 before the request.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopRefresh();
        } else {
            isRefresh = true;
            currentPage = 1;
            getStatisticsList();
        }
    }

    @Override
    public void onLoadMore() {

    }

}

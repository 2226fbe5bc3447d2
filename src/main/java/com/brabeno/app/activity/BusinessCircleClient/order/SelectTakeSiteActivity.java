/*
 * Lets the user pick a pickup site for a business and returns it to the caller. onCreate reads
 * latitude, longitude and busId from the intent, wires the list to an adapter, and fetches the
 * sites once. That GET request replaces takeSiteList wholesale, and the adapter reads that shared
 * list directly. Pull-to-refresh repeats the fetch, while load-more only closes its footer.
 * Tapping a row sets RESULT_OK with the chosen TakeSite under "selected" and finishes.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.TakeSite;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTakeSiteActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private TakeSiteAdapter adapter;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleText;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.take_site_listview)
    XSwipeMenuListView takeSiteListview;
    private List<TakeSite> takeSiteList = new ArrayList<>();
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * Stays 0 when the intent has no coordinate extras, and the 0 is sent to the server as "0.0".
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Overwritten in onCreate by getStringExtra, which gives null when the caller omits "busId".
     */
    private String busId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_take_site);
        ButterKnife.bind(this);
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        longitude = getIntent().getDoubleExtra("longitude", 0.0);
        busId = getIntent().getStringExtra("busId");
        initTitle();
        initViews();
        getData();
    }

    private void initTitle() {
        ImageButton button = (ImageButton) findViewById(R.id.left_button);
        TextView leftTitle = (TextView) findViewById(R.id.title_lefttext);
        // Looks up the same view the binding already assigned, so titleText ends up referring to
        // the same widget.
        titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);

        button.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("取货地点选择");
        rightButton.setVisibility(View.GONE);

        // The activity itself is the listener, and its onClick below handles left_button.
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs first; after that, left_button simply finishes without
        // setting a result.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }

    private void initViews() {
        adapter = new TakeSiteAdapter();
        takeSiteListview.setAdapter(adapter);
        // Load-more is enabled, but onLoadMore only stops the footer, so the list never grows
        // beyond one response.
        takeSiteListview.setPullLoadEnable(true);
        takeSiteListview.setPullRefreshEnable(true);
        takeSiteListview.setXListViewListener(this);
    }

    private void getData() {
        // Without connectivity, no spinner is shown and only a toast appears.
        if (NetworkState.hasInternet(SelectTakeSiteActivity.this)) {
            showProcess();
            HttpUtils utils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("longitude", longitude + "");
            params.addQueryStringParameter("latitude", latitude + "");
            params.addQueryStringParameter("businessId", busId);
            utils.send(HttpRequest.HttpMethod.GET, Config.SELECT_TAKE_SITE_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("get take site list data**************************" + result);
                        JSONObject json = new JSONObject(result);
                        // Success requires code to be exactly 200. optInt gives 0 for a missing or
                        // non-numeric code, so such a response falls to the error branches.
                        if (json.has("code") && json.optInt("code") == 200) {
                            // A 200 response without "body" leaves the current list untouched and
                            // shows a toast.
                            if (json.has("body")) {
                                JSONArray array = json.getJSONArray("body");
                                List list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), TakeSite.class);
                                // Clearing before adding makes each fetch, including a refresh,
                                // replace the rows instead of appending. An empty or unparsable
                                // body array empties the list.
                                takeSiteList.clear();
                                if (list != null && list.size() > 0) {
                                    takeSiteList.addAll(list);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else if (json.has("code") && json.has("message")) {
                            showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                        } else {
                            showCustomToast("获取数据失败");
                        }
                        // The spinner is stopped on every path through parsing, and the catch
                        // below stops it for malformed JSON.
                        stopProcess();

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
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(SelectTakeSiteActivity.this)) {
            // The refresh label uses month-day and time to the second, with no year.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            Date date = new Date();
            takeSiteListview.setRefreshTime(format.format(date));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // This runs right after getData starts its asynchronous request, so the pull header closes
        // before the response arrives, and the showProcess spinner covers the wait.
        takeSiteListview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        takeSiteListview.stopLoadMore();
    }

    /**
     * The adapter reads takeSiteList directly, so notifyDataSetChanged after clear or addAll is
     * enough to redraw.
     */
    class TakeSiteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return takeSiteList.size();
        }

        @Override
        public Object getItem(int position) {
            return takeSiteList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as is; only a missing one is inflated, with a null
                // root.
                convertView = LayoutInflater.from(context).inflate(R.layout.biz_circle_take_site_list_item_layout, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.take_site_title);
            TextView desc = (TextView) convertView.findViewById(R.id.take_site_desc);
            TextView distance = (TextView) convertView.findViewById(R.id.distance_tv);
            // The final local is captured by this row's listener. Since the listener is replaced
            // on each getView call, a recycled row returns the site it currently shows.
            final TakeSite takeSite = takeSiteList.get(position);
            title.setText(takeSite.getName());
            desc.setText(takeSite.getLocationName());
            // The cast truncates a fractional distance, so 152.8 is shown as "152m".
            distance.setText(((int)takeSite.getDistance()) + "m");

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The caller reads the chosen site from the result intent under "selected".
                    intent.putExtra("selected", takeSite);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return convertView;
        }
    }
}

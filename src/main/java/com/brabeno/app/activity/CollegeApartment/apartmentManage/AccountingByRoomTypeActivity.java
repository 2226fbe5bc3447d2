/*
 * Shows a count for each room type in the current college, narrowed to one building or floor when
 * those ids come in the launching Intent. onCreate reads the ids, binds the views and calls
 * getData, which sends a GET request with token, user and college parameters. On a 200 code it
 * replaces the contents of accountingList, the same list the adapter displays, and refreshes the
 * adapter. Tapping a row opens RoomUtilityListActivity for that type with the same filters, and
 * the chart button hands the loaded list to a bar chart screen.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ApartmentAccounting;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按房间用途统计
 *
 */
public class AccountingByRoomTypeActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_chart)
    TextView btnChart;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    /**
     * The adapter holds this same list object, so getData must change its contents in place rather
     * than assign a new list, or the view would keep showing the old data.
     */
    private List<ApartmentAccounting> accountingList = new ArrayList<>();
    private AccountingListAdapter adapter;
    private String premisesId = "";//楼栋ID，传入，则获取该楼栋的统计数据
    private String floorId = "";//楼层ID，传入，则获取该楼层的统计数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounting_by_room_type);
        // getStringExtra returns null when the extra is absent, replacing the empty default; later
        // code uses TextUtils.isEmpty, which treats null and empty alike.
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        initViews();
        getData();
    }

    private void initViews() {
        // Binding must happen before the first use of tvTitle or listView below, since those
        // fields are null until then.
        ButterKnife.bind(this);
        tvTitle.setText("房间用途统计");
        listView.setPullRefreshEnable(false);
        listView.setPullLoadNotShow();
        adapter = new AccountingListAdapter(context, accountingList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second tap arriving too soon after the first is dropped, so only one detail
                // screen opens.
                if (UIUtil.isFastDoubleClick()) return;
                ApartmentAccounting item = (ApartmentAccounting) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, RoomUtilityListActivity.class);
                if (!TextUtils.isEmpty(premisesId))
                    intent.putExtra("premisesId", premisesId);
                if (!TextUtils.isEmpty(floorId))
                    intent.putExtra("floorId", floorId);
                // The item id is turned into an int for the type extra: "3" sends 3, an empty or
                // null id sends -1, and a non-numeric id makes Integer.parseInt throw.
                intent.putExtra("type", !TextUtils.isEmpty(item.getId()) ? Integer.parseInt(item.getId()) : -1);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.btn_chart)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_chart) {
            // accountingList starts as an empty list, so this branch catches both "not loaded yet"
            // and "server returned no rows".
            if (accountingList == null || accountingList.size() <= 0) {
                showCustomToast("没有统计数据");
            } else
                startActivity(new Intent(context, ApartmentAccountingRoomTypeBarChartActivity.class)
                        .putExtra("list", (Serializable) accountingList));
        }
    }

    private void getData() {
        // Without a connection no request is sent and the existing list stays on screen.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpTools = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // Every request carries the token and user ids from AppConstants.TOKENINFO, so it must
            // be filled before this screen opens.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            if (!TextUtils.isEmpty(premisesId))
                params.addQueryStringParameter("premisesId", premisesId);
            if (!TextUtils.isEmpty(floorId))
                params.addQueryStringParameter("floorId", floorId);
            String url = Config.APARTMENT_ACCOUNTING_ROOM_TYPE;
            httpTools.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String response = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(response);
                        // optInt yields 0 when code is missing, so a reply without a code goes to
                        // the error branch and shows "0 " plus the message.
                        if (object.optInt("code") == 200) {
                            JSONArray body = object.getJSONArray("body");
                            // The body array is mapped to ApartmentAccounting objects, returned as
                            // a raw List and added unchecked below.
                            List list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), ApartmentAccounting.class);
                            stopProcess();
                            // Old rows are cleared before the new ones are added; an empty or null
                            // result therefore leaves an empty list.
                            accountingList.clear();
                            if (list != null && list.size() > 0)
                                accountingList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network or HTTP failure keeps the current list and only shows a retry
                    // message.
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else showCustomToast("网络未连接");
    }

    /**
     * Reads directly from the list passed in, so it reflects any change to accountingList once
     * notifyDataSetChanged is called.
     */
    class AccountingListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<ApartmentAccounting> list;

        public AccountingListAdapter(Context context, List<ApartmentAccounting> list) {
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
            // Every row reports id 0; the click handler reads the item through getItemAtPosition
            // instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on each call, but when the row is recycled it is replaced by
            // the one stored in the view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.apartment_accounting_by_room_type_list_item, parent, false);
                holder.typeName = (TextView) convertView.findViewById(R.id.item_type_name);
                holder.total = (TextView) convertView.findViewById(R.id.item_total);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both text views are reset on every call, so a recycled row never keeps values from
            // an earlier position.
            final ApartmentAccounting item = list.get(position);
            holder.typeName.setText(item.getName());
            holder.total.setText(item.getTotal() + "");
            return convertView;
        }

        class ViewHolder {
            public TextView typeName, total;
        }

    }
}

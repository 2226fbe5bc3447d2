/*
 * Lists, page by page, the green workers of one zone whose id comes in the launching intent, and
 * returns the tapped worker to the caller as the "selected" extra. onCreate closes the screen with
 * a toast when zoneId is missing or empty; otherwise it binds the views, puts the zone name under
 * the title and loads page 1. Refresh resets pageNum to 1, and pull-up raises it while it is below
 * totalPage. getData's callback clears greenUsersList on page 1, appends to it on other pages, and
 * notifies the adapter, which shares that list.
 */
package com.brabeno.app.activity.MakingGreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.MakingGreen.model.GreenUsers;
import com.brabeno.app.activity.NormalActivity;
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

/**
 * 选择维护人员
 */
public class SelectGreenZoneUserActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    /**
     * The id comes from the imported library's R class, the same class the binder uses for this
     * lookup.
     */
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    private GreenUserAdapter userAdapter;
    /**
     * Zone whose workers are listed; sent to the server as the zoneId query parameter.
     */
    private String zoneId = "";
    private String zoneName = "";

    /**
     * 1-based page number sent as curPage. onRefresh resets it to 1 and onLoadMore raises it.
     */
    private int pageNum = 1;
    /**
     * Starts at 1, so a pull-up before the first reply shows the no-more toast. It is replaced by
     * each successful reply.
     */
    private int totalPage = 1;

    private List<GreenUsers> greenUsersList = new ArrayList<GreenUsers>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_green_zone_user);
        zoneId = getIntent().getStringExtra("zoneId");
        zoneName = getIntent().getStringExtra("zoneName");
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats that
        // the same as an empty id.
        if (!TextUtils.isEmpty(zoneId)) {
            initViews();
            getData();
        } else {
            // With no zone id there is nothing to query, so the screen closes and initViews and
            // getData are skipped entirely.
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // When no name was passed, the layout's own subtitle text stays.
        if (!TextUtils.isEmpty(zoneName)) {
            titleTxtBottom.setText(zoneName);
        }
        userAdapter = new GreenUserAdapter(context, greenUsersList);
        listView.setAdapter(userAdapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the whole worker object is returned, so GreenUsers must be Serializable or
                // Parcelable for putExtra to accept it.
                GreenUsers item = (GreenUsers) parent.getItemAtPosition(position);
                Intent data = new Intent();
                data.putExtra("selected", item);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Sends a GET for page pageNum of the zone's workers, with the user, token, college and zone
     * ids and no search filter. The progress indicator is stopped in the callback's success and
     * failure handlers.
     */
    private void getData() {
        showProcess();
        String url = Config.GREEN_MANAGE_GET_GREEN_USERS_BY_ZONEID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("zoneId", zoneId);
        params.addQueryStringParameter("curPage", pageNum + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("get green user list**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            // optInt gives 0 when the key is absent, and that blocks any further
                            // pull-up request.
                            totalPage = body.optInt("totalPage");
                            JSONArray jsonArray = body.getJSONArray("list");
                            List<GreenUsers> users = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), GreenUsers.class);
                            stopProcess();
                            // Page 1 replaces the rows and later pages append. Example: after two
                            // pages of ten, a refresh leaves only the new first ten.
                            if (pageNum == 1) {
                                greenUsersList.clear();
                            }
                            if (users != null && users.size() > 0) {
                                greenUsersList.addAll(users);
                            }
                            userAdapter.notifyDataSetChanged();
                    } else {
                        // The server's code and message are shown when both are present; otherwise
                        // a generic failure text is used.
                        if (object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        }else {
                            showCustomToast("获取数据失败");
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
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (pageNum < totalPage) {
                ++pageNum;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    /**
     * Renders workers into maintain_man_list_item from the shared greenUsersList. getItem returns
     * GreenUsers, so getView reads rows without a cast.
     */
    class GreenUserAdapter extends BaseAdapter {
        private Context context;
        private List<GreenUsers> data;
        private LayoutInflater inflater = null;

        public GreenUserAdapter(Context context, List<GreenUsers> objects) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            data = objects;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public GreenUsers getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply the position.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The holder and the column styling (phone text colour, centred columns) are set
                // up once per inflated row and stay on the view when it is recycled.
                holder = new ViewHolder();
                // With no parent given, the inflater does not apply the item root's layout_
                // attributes.
                convertView = inflater.inflate(R.layout.maintain_man_list_item,null);
                holder.num = (TextView) convertView.findViewById(R.id.tv_no);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.sex = (TextView) convertView.findViewById(R.id.tv_sex);
                holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.phone.setTextColor(Color.parseColor("#5599e5"));
                holder.dep = (TextView) convertView.findViewById(R.id.tv_dep);
                holder.sex.setGravity(Gravity.CENTER);
                holder.phone.setGravity(Gravity.CENTER);
                holder.dep.setGravity(Gravity.CENTER);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final GreenUsers item = getItem(position);
            // The number column is 1-based: position 0 shows "1".
            holder.num.setText((position + 1) + "");
            if (!TextUtils.isEmpty(item.getName())) {
                holder.name.setText(item.getName());
            }else {
                holder.name.setText("");
            }
            // A sex value of 1 shows 女; any other value shows 男.
            if (item.getSex() == 1) {
                holder.sex.setText("女");
            }else {
                holder.sex.setText("男");
            }
            // With a phone number, tapping it dials through dialTelephone. Without one, the
            // listener is cleared so a recycled row cannot dial the previous worker's number.
            if (!TextUtils.isEmpty(item.getPhone())) {
                holder.phone.setText(item.getPhone());
                holder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(item.getPhone());
                    }
                });
            }else {
                holder.phone.setText("");
                holder.phone.setOnClickListener(null);
            }
            // The dep column shows schoolNum. An empty value clears the text, so a recycled row
            // keeps no old value.
            if (!TextUtils.isEmpty(item.getSchoolNum())) {
                holder.dep.setText(item.getSchoolNum());
            }else {
                holder.dep.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            public TextView num, name, sex, phone, dep;
        }
    }
}

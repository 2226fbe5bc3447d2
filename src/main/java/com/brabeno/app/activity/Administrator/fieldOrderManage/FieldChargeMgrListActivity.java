/*
 * Shows one school's venues in an expandable list grouped by purpose, with each venue's capacity
 * and hourly charge, and lets an administrator switch online payment of venue fees on or off.
 * onCreate binds the views and then starts two separate GET requests: one rebuilds mapList and
 * refreshes MyAdapter, and the other reads the collection account to set isOnlinePayOpen and the
 * switch labels. Tapping the switch POSTs the opposite state and, on success, reads the status
 * again instead of flipping it locally. When the public static isNeedRefresh flag is set, onResume
 * reloads the list once.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueListVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场地预约-收费管理-列表
 *
 */
public class FieldChargeMgrListActivity extends NormalActivity {
    // boolean用来表示是否刷新的标记
    public static boolean isNeedRefresh;

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.field_manage_listview)
    ExpandableListView fieldManageListview;
    @Bind(R.id.tv_charge_state)
    TextView tvChargeState;
    @Bind(R.id.tv_charge_account)
    TextView tvChargeAccount;
    @Bind(R.id.btn_charge_switch)
    TextView btnChargeSwitch;

    private MyAdapter adapter;// 适配器
    /**
     * Each entry describes one group: key "main" holds its VenueListVo and key "child" holds that
     * group's venue list, and MyAdapter reads only these two keys.
     */
    private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();// ListView数据集

    /**
     * Only checkOnlinePayStatus sets this, to true when the server returns a non-empty collection
     * account. updateOnlinePayStatus reads it to decide which state to request.
     */
    private boolean isOnlinePayOpen = false;// 是否开启了场地线上缴纳

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews binds views from it.
        setContentView(R.layout.activity_field_charge_mgr_list);

        // 初始化界面布局
        initViews();
        // The two requests are independent and their callbacks may arrive in either order; both
        // rely on initViews having bound the views and created the adapter.
        getData();
        checkOnlinePayStatus();
    }

    // 定义了一个onResume()方法来检查刷新
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static, so it outlives this instance. It is cleared before reloading so that
        // one request to refresh causes one reload; if it is already true at first start, the list
        // is fetched both from onCreate and from here.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            getData();
        }
    }

    /**
     * 初始化界面布局
     */
    private void initViews() {
        // Must run before fieldManageListview is used, since the binder is what fills that field.
        ButterKnife.bind(this);
        adapter = new MyAdapter();
        fieldManageListview.setAdapter(adapter);
    }

    /**
     * 获取学校场地列表数据
     */
    private void getData() {
        // Every callback path of this request calls stopProcess, so the progress indicator is
        // always dismissed.
        showProcess();
        String url = Config.VENUE_GET_VENUE_LIST_BY_COLLEGE_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());// 学校id
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("get college venue list**************************" + result);
                    JSONObject jobject = new JSONObject(result);
                    // A missing code, or any code other than 200, leaves the list as it was and
                    // shows no message.
                    if (jobject.has("code") && jobject.optInt("code") == 200) {
                        if (jobject.has("body")){
                            // getJSONArray throws JSONException when body is not an array, and
                            // that exception lands in the catch below.
                            JSONArray jarray = jobject.getJSONArray("body");
                            List<VenueListVo> datas = JSONBuilder.getBuilder().jsonToObjects(jarray.toString(), VenueListVo.class);
                            // The old groups are cleared only when at least one group arrives; a
                            // null or empty result keeps the previous groups on screen.
                            if (datas != null && datas.size() > 0) {
                                mapList.clear();
                                for (VenueListVo item : datas) {
                                    // For example, two VenueListVo entries in the body give two
                                    // maps and so two groups, each with its own venue list as
                                    // children.
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("main", item);
                                    map.put("child", item.getVenueList());
                                    mapList.add(map);
                                }
                            }
                            // Called even when nothing changed, which just redraws the current
                            // groups.
                            adapter.notifyDataSetChanged();
                        }else{
                            // The toast means 'no more data' and is shown only when the body key
                            // is absent from a code-200 reply.
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    // stopProcess was already called at the top of onSuccess; calling it again
                    // here has no further effect on the result.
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
     * 查看场地线上缴纳状态
     */
    private void checkOnlinePayStatus(){
        // Called on creation and after a successful updateOnlinePayStatus, so the switch shows its
        // state from the start.
        String url = Config.VENUE_CHECK_COLLEGE_IF_ALLOW_ONLINE_PAY;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("check if college if allow venue online pay**************************" + result);
                    JSONObject jobject = new JSONObject(result);
                    if (jobject.has("code") && jobject.optInt("code") == 200) {
                        if (jobject.has("body")) {
                            // The body is read as a plain string holding the collection account; a
                            // non-empty account is what marks online payment as enabled.
                            String chargeAccount = jobject.optString("body");
                            if (!TextUtils.isEmpty(chargeAccount)){
                                // For example, with a non-empty account the account label is
                                // shown, the state text reads enabled, and the switch shows its
                                // close image, offering the opposite action.
                                isOnlinePayOpen = true;
                                tvChargeAccount.setText("收款账号:" + chargeAccount);
                                tvChargeAccount.setVisibility(View.VISIBLE);
                                tvChargeState.setText("线上缴费已开启");
                                btnChargeSwitch.setBackgroundResource(R.drawable.field_online_pay_close);
                            }
                            else{
                                isOnlinePayOpen = false;
                                tvChargeAccount.setVisibility(View.GONE);
                                tvChargeState.setText("线上缴费已关闭");
                                btnChargeSwitch.setBackgroundResource(R.drawable.field_online_pay_open);
                            }
                        }
                        else{
                            // A code-200 reply without a body is treated the same as an empty
                            // account, which means disabled.
                            isOnlinePayOpen = false;
                            tvChargeAccount.setVisibility(View.GONE);
                            tvChargeState.setText("线上缴费已关闭");
                            btnChargeSwitch.setBackgroundResource(R.drawable.field_online_pay_open);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 更改场地预约缴纳状态
     */
    private void updateOnlinePayStatus(){
        showProcess();
        String url = Config.VENUE_UPDATE_COLLEGE_ONLINE_PAY_STATUS;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        // Requests the opposite of the current state: "0" when online payment is on and "1" when
        // it is off. If the status check has not returned yet, isOnlinePayOpen is still false, so
        // "1" is sent.
        if (isOnlinePayOpen){
            params.addQueryStringParameter("payStatus", "0");
        }
        else{
            params.addQueryStringParameter("payStatus", "1");
        }
        // The parameters are added as query-string values even though the method is POST.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("set college venue online pay status**************************" + result);
                    JSONObject jobject = new JSONObject(result);
                    // After success the status is fetched again, so the labels and isOnlinePayOpen
                    // follow the server's state; a non-200 reply leaves them unchanged with no
                    // message.
                    if (jobject.has("code") && jobject.optInt("code") == 200) {
                        checkOnlinePayStatus();// 重新获取场地线上缴纳状态信息
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
            }
        });
    }

    /**
     * Reads mapList directly, so any change to that list must be followed by notifyDataSetChanged.
     * Groups are VenueListVo entries and children are the Venue items under "child".
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A missing or empty venue list counts as zero children, so the group can still be
            // shown and expanded with nothing under it.
            List<Venue> list = (List<Venue>) mapList.get(groupPosition).get("child");
            if (list != null && list.size() > 0) {
                return list.size();
            }
            return 0;
        }

        @Override
        public VenueListVo getGroup(int groupPosition) {
            // Returns null when the map has no "main" entry; getGroupView then leaves the recycled
            // header's old text in place.
            VenueListVo main = (VenueListVo) mapList.get(groupPosition).get("main");
            if (main != null) {
                return main;
            }
            return null;
        }

        @Override
        public Venue getChild(int groupPosition, int childPosition) {
            // The list is not range-checked, so childPosition must be below getChildrenCount for
            // this group, or list.get throws.
            List<Venue> list = (List<Venue>) mapList.get(groupPosition).get("child");
            if (list != null && list.size() > 0) {
                return list.get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            final VenueListVo item = getGroup(groupPosition);
            ViewHolder groupLayout;
            // Header views are recycled: the holder is created once per inflated view and kept in
            // its tag, so later binds skip the view lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.venue_mgr_list_group_item, parent, false);
                groupLayout = new ViewHolder(convertView);
                convertView.setTag(groupLayout);
            } else {
                groupLayout = (ViewHolder) convertView.getTag();
            }
            if (item != null) {
                if (!TextUtils.isEmpty(item.getPurposeName())) {// 用途名称
                    groupLayout.purposeItemName.setText(item.getPurposeName());
                } else {
                    groupLayout.purposeItemName.setText("");
                }

                groupLayout.venueCount.setText(item.getCount() + "");// 场地数量
                // A down arrow marks an expanded group and a right arrow a collapsed one.
                if (isExpanded) {
                    groupLayout.ivArrow.setImageResource(R.drawable.arrow_down);
                } else {
                    groupLayout.ivArrow.setImageResource(R.drawable.arrow_right);
                }
            }

            // The listener is set again on every bind because it captures this group's position
            // and its isExpanded value as of this bind, and passes both to
            // openPositionListViewChild when tapped.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final Venue item = getChild(groupPosition, childPosition);
            ChildViewHolder childLayout;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.venue_charge_mgr_list_child_item, parent, false);
                childLayout = new ChildViewHolder(convertView);
                convertView.setTag(childLayout);
            } else {
                childLayout = (ChildViewHolder) convertView.getTag();
            }
            // The number shown is the 1-based position within the group: childPosition 0 shows
            // "1".
            childLayout.itemChildId.setText((childPosition + 1) + "".toString());// 编号
            if (item != null){
                if(!TextUtils.isEmpty(item.getName())){// 场地名称
                    childLayout.itemChildName.setText(item.getName());
                }
                else{
                    childLayout.itemChildName.setText("");
                }
                childLayout.itemChildCapacity.setText("容纳 " + item.getCapacity() + " 人");// 容纳
                // A pay value of 0 shows 'free'; any other value shows the money per hour, for
                // example money 20 shows "20元/小时".
                if (item.getPay()==0){
                    childLayout.itemChildCharge.setText("免费");// 收费
                }
                else{
                    childLayout.itemChildCharge.setText(item.getMoney() + "元/小时");// 收费
                }

                // 点击
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(context, FieldEditChargeActivity.class).putExtra("venueItem", item));
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        // 分组项视图
        class ViewHolder {
            @Bind(R.id.iv_arrow)
            ImageView ivArrow;
            @Bind(R.id.purpose_item_name)
            TextView purposeItemName;// 用途名
            @Bind(R.id.venue_count)
            TextView venueCount;// 数

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        // 子项视图
        class ChildViewHolder {
            @Bind(R.id.item_child_id)
            TextView itemChildId;
            @Bind(R.id.item_child_name)
            TextView itemChildName;
            @Bind(R.id.item_child_capacity)
            TextView itemChildCapacity;
            @Bind(R.id.item_child_charge)
            TextView itemChildCharge;
            @Bind(R.id.btn_del)
            ImageView itemBtnDel;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @OnClick({R.id.search_layout, R.id.close_button, R.id.btn_charge_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:// 关闭
                finish();
                break;
            case R.id.search_layout:// 查询
                startActivity(new Intent(context, FieldSearchChargeListActivity.class));
                break;
            case R.id.btn_charge_switch:// 设置指定学校场地线上缴纳状态
                // This check adds to the binder's own debouncing, so rapid taps do not send two
                // opposite toggle requests.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                updateOnlinePayStatus();
                break;
        }
    }

    /**
     * 打开/关闭项目详情listView
     * @param isExpanded 是否展开了
     */
    private void openPositionListViewChild(boolean isExpanded, int groupPos) {
        if (isExpanded) {
            // The position check skips a stale position captured before the data shrank; for
            // example, with 3 groups a groupPos of 3 is ignored.
            if (groupPos < adapter.getGroupCount()) {
                fieldManageListview.collapseGroup(groupPos);
            }
        } else {
            if (groupPos < adapter.getGroupCount()) {
                fieldManageListview.expandGroup(groupPos);
            }
        }
    }

    /**
     * 展开项目详情
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            fieldManageListview.expandGroup(i);
        }
    }
}

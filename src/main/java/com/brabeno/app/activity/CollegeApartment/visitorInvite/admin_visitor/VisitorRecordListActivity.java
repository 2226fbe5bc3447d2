/*
 * Shows an administrator a two-level list of visitor counts for one college, with areas as groups
 * and the premises inside each area as children. onCreate binds views, registers a broadcast
 * receiver, reads collegeId from the starting intent, sets up the adapter and then fetches the
 * counts from the server. The fetch callback replaces the shared data list and notifies the
 * adapter, which reads data on every call. Tapping a premises row or the search menu opens a
 * visitor list screen. A broadcast with the update action makes this screen fetch again, and
 * onDestroy unregisters the receiver.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.VisitorAreaCoount;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.VisitorPremisesCount;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理员来访记录列表
 */
public class VisitorRecordListActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.menu_search)
    TextView menu_search;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;

    private MyAdapter adapter;
    /**
     * Read once in onCreate from the "collegeId" extra, and null if that extra is absent. It is
     * used for the subtitle, for every request and for each screen opened from here.
     */
    private String collegeId;

    /**
     * Shared between the fetch callback and the adapter. The callback swaps in a new list rather
     * than editing this one, which works because each adapter method reads the field afresh.
     */
    List<VisitorAreaCoount> data = new ArrayList<VisitorAreaCoount>();
    /**
     * Created together with the activity, so the instance registered in onCreate is the same one
     * unregistered in onDestroy.
     */
    UpdateVisitorReceiver receiver = new UpdateVisitorReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visitor_record_list_layout);
        // Views must be bound before initViews touches them. collegeId must be read before
        // initViews uses it for the subtitle.
        ButterKnife.bind(this);
        registerReceiver();
        collegeId = getIntent().getStringExtra("collegeId");
        // The adapter is attached before the fetch starts, so the success callback has an adapter
        // to notify.
        initViews();
        getVisitorPremisesCount();
    }

    private void initViews() {
        titleTxt.setText("来访登记");
        // The subtitle is the college name looked up from collegeId.
        titleTxtBottom.setText(SelectCollegeActivity.getCollegeNameById(context, collegeId));
        menu_search.setVisibility(View.VISIBLE);
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    @OnClick({R.id.close_button, R.id.menu_search})
    public void onViewClicked(View view) {
        // The binder wires both ids to this method. Any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.menu_search:
                // Opens the management visitor list for this college with an empty premises name
                // and id. This differs from a child-row click, which passes one specific premises.
                startActivity(new Intent(context,AdminManageVisitListActivity.class).putExtra("collegeId",collegeId).putExtra(
                        "premisesName","").putExtra("premisesId",""));
                break;
        }
    }

    /**
     * 获取公寓的来访数量
     */
    private void getVisitorPremisesCount() {
        // Each outcome below (success, JSON error or network failure) calls stopProcess, so the
        // progress indicator is dismissed on every path.
        showProcess();
        String url = Config.GET_VISITOR_COUNT_BY_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        // The query carries the logged-in user id, the college and the session token, so
        // AppConstants.USERINFO and TOKENINFO must be set before this screen opens.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();//得到的是json字符串数据，这个字符串有code 和 body字段
                    JSONObject json = new JSONObject(result);
                    // Only code 200 is handled. Any other code leaves the list as it was, and the
                    // only visible effect is that the progress indicator is dismissed.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONArray jsonArray = json.getJSONArray("body");
                            // The body array is serialized back to text and parsed into
                            // VisitorAreaCoount objects. Each object holds its own premises list,
                            // which supplies the child rows.
                            data = JSONBuilder.getBuilder()
                                    .jsonToObjects(jsonArray.toString(), VisitorAreaCoount.class);
                            // The adapter is notified only when parsing produced a list.
                            if (null != data) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A 200 reply without a body key shows the no-more-data toast and
                            // keeps the previous list.
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the list keeps its previous contents.
                    stopProcess();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP failure dismisses the progress indicator and shows a failure
                // toast, leaving data unchanged.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Maps data onto the ExpandableListView. Group i is data.get(i), and its children are that
     * area's premises list. Group and child ids are simply their positions.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return data.size();
        }
        @Override
        public int getChildrenCount(int groupPosition) {
            // An area whose list is null counts as having no children, so it appears as a group
            // with nothing to expand.
            return data.get(groupPosition).getList()==null? 0 : data.get(groupPosition).getList().size();
        }

        @Override
        public VisitorAreaCoount getGroup(int i) {
            return data.get(i);
        }

        @Override
        public VisitorPremisesCount getChild(int i, int pos) {
            return data.get(i).getList().get(pos);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Holds the four text views of an area row. Its binder fills them from the row passed to
         * the constructor.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_roomcount)
            TextView houseManageItemRoomCnt;
            @Bind(R.id.house_manage_item_ready_graduate_count)
            TextView houseManageItemReadyGraduateCnt;
            @Bind(R.id.new_count_tv)
            TextView new_count_tv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup viewGroup){
            final VisitorAreaCoount item = getGroup(groupPosition);
            ViewHolder vh;
            // A new row is inflated and its holder is stored as the tag. A recycled row reuses the
            // holder from its tag, so group rows must always carry a ViewHolder tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.visitor_premises_group_item, viewGroup, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            if (item != null) {
                // The area name is written only when it is non-empty.
                if (!TextUtils.isEmpty(item.getAreaName())){
                    vh.houseManageItemName.setText(item.getAreaName());
                }
                // Counts become text by string concatenation. For example, a total of 3 shows "3".
                vh.houseManageItemRoomCnt.setText(item.getTotal() + "");
                vh.houseManageItemReadyGraduateCnt.setText(item.getNotLeave() + "");
                vh.new_count_tv.setText(item.getNewCount() + "");
                // Each count gets one color when it is above zero and another when it is zero or
                // less: a total of 3 takes the first color and 0 takes the second. Both branches
                // set a color so that a recycled row does not keep the previous row's color.
                if (item.getTotal()>0){
                    vh.houseManageItemRoomCnt.setTextColor(Color.parseColor("#5599e5"));
                }else {
                    vh.houseManageItemRoomCnt.setTextColor(Color.parseColor("#333333"));
                }
                if (item.getNotLeave()>0){
                    vh.houseManageItemReadyGraduateCnt.setTextColor(Color.parseColor("#5599e5"));
                } else {
                    vh.houseManageItemReadyGraduateCnt.setTextColor(Color.parseColor("#333333"));
                }
                if (item.getNewCount() > 0) {
                    vh.new_count_tv.setTextColor(Color.parseColor("#ffee1e2c"));
                } else {
                    vh.new_count_tv.setTextColor(Color.parseColor("#333333"));
                }
            }
            // A new listener is set on every bind so that it captures this call's groupPosition
            // and isExpanded. A click toggles the group from the state it had when the row was
            // last bound.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isExpanded) {
                        houseManageListview.collapseGroup(groupPosition);
                    } else {
                        houseManageListview.expandGroup(groupPosition);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the five text views of a premises row.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_roomcount)
            TextView houseManageItemChildRoomCnt;
            @Bind(R.id.house_manage_item_child_ready_graduate_count)
            TextView houseManageItemChildReadyGraduateCnt;
            @Bind(R.id.new_count_tv)
            TextView new_count_tv;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
        @Override
        public View getChildView(int groupPosition, int childPositon, boolean b, View convertView, ViewGroup viewGroup) {
            final VisitorPremisesCount item = getChild(groupPosition, childPositon);
            ChildViewHolder cvh;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.visitor_premises_child_item, viewGroup, false);
                cvh = new ChildViewHolder(convertView);
                convertView.setTag(cvh);
            } else {
                cvh = (ChildViewHolder) convertView.getTag();
            }
            // The first column shows the child's 1-based position within its group: the first
            // child shows "1", and the third shows "3".
            cvh.houseManageItemChildId.setText((childPositon + 1) + "");
            if (item != null) {
                if (!TextUtils.isEmpty(item.getPremisesName())){
                    cvh.houseManageItemChildName.setText(item.getPremisesName());
                }
                cvh.houseManageItemChildRoomCnt.setText(item.getTotal() + "");
                cvh.houseManageItemChildReadyGraduateCnt.setText(item.getNotLeave() + "");
                cvh.new_count_tv.setText(item.getNewCount() + "");
                // Uses the same above-zero coloring rule as the group rows, but with a different
                // color for counts of zero or less.
                if (item.getTotal()>0){
                    cvh.houseManageItemChildRoomCnt.setTextColor(Color.parseColor("#5599e5"));
                }else {
                    cvh.houseManageItemChildRoomCnt.setTextColor(Color.parseColor("#A9A9A9"));
                }
                if (item.getNotLeave()>0){
                    cvh.houseManageItemChildReadyGraduateCnt.setTextColor(Color.parseColor("#5599e5"));
                } else {
                    cvh.houseManageItemChildReadyGraduateCnt.setTextColor(Color.parseColor("#A9A9A9"));
                }
                if (item.getNewCount() > 0) {
                    cvh.new_count_tv.setTextColor(Color.parseColor("#ffee1e2c"));
                } else {
                    cvh.new_count_tv.setTextColor(Color.parseColor("#A9A9A9"));
                }
            }

            // Opens the visitor list for one premises, passing its id and name along with the
            // college id. Because item is captured at bind time, each row opens the premises it
            // was last bound to.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context,AdminVisitorListActivity.class).putExtra(
                            "premisesId", item.getPremisesId()).putExtra("premisesName", item.getPremisesName()).putExtra("collegeId", collegeId));
                }
            });
            return convertView;
        }

        /**
         * Returning true lets child rows be selected and clicked.
         */
        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }
    }
    /**
     * Listens for the update action named by AdminVisitorListActivity, so that screen can ask this
     * one to reload its counts.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AdminVisitorListActivity.Companion.getUPDATE_ADMIN_VISITORS());
        registerReceiver(receiver, filter);
    }
    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Unregistering a receiver that was never
        // registered throws, so both calls must stay together.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    class UpdateVisitorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A matching action reloads the counts from the server, which replaces data and
            // refreshes the list.
            if (intent.getAction().equals(AdminVisitorListActivity.Companion.getUPDATE_ADMIN_VISITORS())) {
                getVisitorPremisesCount();
            }
        }
    }
}

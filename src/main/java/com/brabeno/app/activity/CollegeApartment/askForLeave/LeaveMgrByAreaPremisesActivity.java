/*
 * Shows leave counts in an expandable list, one group per area with that area's premises as its
 * children, over an optional start and end date. onCreate binds the views and fills the dates from
 * the intent, then getData sends a GET request. On a 200 response it rebuilds mapList, which
 * MyAdapter reads directly: each entry holds the area under "main" and its premises list under
 * "child". Tapping an area expands or collapses its group. Tapping a premises row hands its id and
 * the current dates back to the caller and closes the screen.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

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
import com.brabeno.app.activity.CollegeApartment.askForLeave.model.CollectLeavePremisesVo;
import com.brabeno.app.activity.CollegeApartment.askForLeave.model.CollectLeaveVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看住宿分类请假情况（区域-宿舍）
 */
public class LeaveMgrByAreaPremisesActivity extends NormalActivity{
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;

    /**
     * The adapter is created once in initViews and then reused; getData only refreshes it through
     * notifyDataSetChanged.
     */
    private MyAdapter adapter;
    /**
     * This is the only data source for MyAdapter: group i is mapList.get(i), with the area under
     * "main" and its premises under "child".
     */
    private List<Map<String,Object>> mapList = new ArrayList<Map<String,Object>>();
    /**
     * These hold the dates from the intent only for the first display. Later requests read the
     * text views instead, so dates the user picks take effect.
     */
    private String start, end;

    /**
     * setContentView must come before initViews, because ButterKnife.bind looks views up in that
     * layout. initViews must come before getData, because getData reads the date text views and
     * the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_mgr_by_area_premises);
        initViews();
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The college name is looked up and shown only when a college id has been chosen;
        // otherwise the bottom title keeps its layout text.
        if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
            String cName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
            titleTxtBottom.setText(cName);
        }
        // Either extra may be absent or empty. In that case the date view keeps its layout text,
        // and getData sends the date only if that text is non-empty.
        start = getIntent().getStringExtra("startTime");
        end = getIntent().getStringExtra("endTime");

        if(!TextUtils.isEmpty(start)) {
            tvStartTime.setText(start);
        }
        if(!TextUtils.isEmpty(end)) {
            tvEndTime.setText(end);
        }

        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    /**
     * Shows the progress indicator, then builds the query from the session's user and token, the
     * chosen college and whatever date text is on screen. The reply arrives in one of the two
     * callbacks below.
     */
    private void getData() {
        showProcess();
        String url = Config.APARTMENT_LEAVE_GET_ACCOUNTING_BY_AREA_PREMISES;
        RequestParams sendParams = HttpTools.getRequestParams();
        sendParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        sendParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        sendParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Empty or blank date text leaves the parameter out of the request entirely, rather than
        // sending an empty value.
        if(!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
            sendParams.addQueryStringParameter("startTime", tvStartTime.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
            sendParams.addQueryStringParameter("endTime", tvEndTime.getText().toString().trim());
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, sendParams, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The indicator is hidden before parsing, so it closes whatever the response
                // holds.
                stopProcess();
                try {
                    String responseText = responseInfo.result.toString();
                    Logs.log("get apartment leave area premises counts list**************************" + responseText);
                    JSONObject jsonobject = new JSONObject(responseText);
                    // The list changes only for code 200 with a body. Any other code, or a missing
                    // code, leaves the current list and shows nothing.
                    if (jsonobject.has("code")) {
                        int code = jsonobject.optInt("code");

                        if (code == 200) {
                            if (jsonobject.has("body")) {
                                JSONArray tempArray = jsonobject.getJSONArray("body");
                                List<CollectLeaveVo> objects = JSONBuilder.getBuilder().
                                        jsonToObjects(tempArray.toString(), CollectLeaveVo.class);
                                // The list is cleared before it is refilled, so a new search
                                // replaces the old groups instead of adding to them. A null or
                                // empty result leaves zero groups.
                                mapList.clear();

                                if (objects != null && objects.size() > 0) {
                                    for (CollectLeaveVo vo : objects) {
                                        Map<String,Object> map = new HashMap<>();
                                        map.put("main", vo);
                                        // The premises list may be null. getChildrenCount and
                                        // getChild treat that as zero children.
                                        map.put("child", vo.getPremises());
                                        mapList.add(map);
                                    }
                                }

                                // The adapter reads mapList directly, so this call is what makes
                                // the list redraw with the new groups.
                                adapter.notifyDataSetChanged();
                            } else {
                                // A toast is shown when a 200 reply has no body, and the old list
                                // stays visible.
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the indicator is closed and a failure toast is shown; the
                // list is left as it was.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * This adapter keeps no copy of the data. Every call indexes the outer mapList, so group
     * positions are mapList positions.
     */
    class MyAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // A null or empty premises list counts as zero children. For example, an area with
            // three premises reports 3.
            List<CollectLeavePremisesVo> noticeMessageVos = (List<CollectLeavePremisesVo>) mapList.get(i).get("child");
            if (noticeMessageVos != null && noticeMessageVos.size() > 0) {
                return noticeMessageVos.size();
            }
            return 0;
        }

        @Override
        public CollectLeaveVo getGroup(int i) {
            // Returns the "main" entry of group i, which may be null; getGroupView skips filling
            // text when it is.
            CollectLeaveVo vo = (CollectLeaveVo) mapList.get(i).get("main");
            if (vo != null) {
                return vo;
            }
            return null;
        }

        @Override
        public CollectLeavePremisesVo getChild(int i, int i1) {
            List<CollectLeavePremisesVo> vos = (List<CollectLeavePremisesVo>) mapList.get(i).get("child");
            if (vos != null && vos.size() > 0) {
                return vos.get(i1);
            }
            return null;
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
         * Reuses the row from its tag when the list passes one in; otherwise it inflates a new row
         * and attaches a holder. Each count is turned into text with +"", so a count of 5 shows as
         * "5".
         */
        @Override
        public View getGroupView(int i, final boolean isExpanded, View view, ViewGroup viewGroup) {
            final CollectLeaveVo item = getGroup(i);
            // The group position and the isExpanded value passed to this call are captured for the
            // click listener; it uses them to choose between collapsing and expanding.
            final int groupPosition = i;
            ViewHolder viewHolder = null;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.leave_premises_group_item, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if(item != null) {
                if(!TextUtils.isEmpty(item.getAreaName())) {
                    viewHolder.houseManageItemName.setText(item.getAreaName());
                }

                viewHolder.houseManageItemDaiShenPi.setText(item.getWaitEditCount()+"");
                viewHolder.houseManageItemDaiXiaoJia.setText(item.getWaitReportCount()+"");
                viewHolder.houseManageItemYiXiaoJia.setText(item.getAlreadyReportCount()+"");
                viewHolder.houseManageItemYiJuJue.setText(item.getRefusedCount()+"");
            }

            // The listener is set on the whole row. It toggles the group only when the area has a
            // non-empty id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(item != null && !TextUtils.isEmpty(item.getAreaId())) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });
            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            final CollectLeavePremisesVo item = getChild(i, i1);
            ChildViewHolder viewHolder = null;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.leave_premises_child_item, viewGroup, false);
                viewHolder = new ChildViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ChildViewHolder) view.getTag();
            }
            viewHolder.houseManageItemChildId.setText((i1+1)+"");
            if(item != null) {
                if(!TextUtils.isEmpty(item.getPremisesName())) {
                    viewHolder.houseManageItemChildName.setText(item.getPremisesName());
                }
                viewHolder.houseManageItemChildDaiShenPi.setText(item.getWaitEditCount() + "");
                viewHolder.houseManageItemChildDaiXiaoJia.setText(item.getWaitReportCount() + "");
                viewHolder.houseManageItemChildYiXiaoJia.setText(item.getAlreadyReportCount() + "");
                viewHolder.houseManageItemChildYiJuJue.setText(item.getRefusedCount() + "");
            }

            // Tapping a child ends this screen and hands the chosen premises to whoever started
            // it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The dates are added only when their text is non-empty after trimming,
                    // matching how getData builds its query.
                    intent.putExtra("premisesId", item.getPremisesId());
                    if(!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                        intent.putExtra("startTime", tvStartTime.getText().toString().trim());
                    }
                    if(!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                        intent.putExtra("endTime", tvEndTime.getText().toString().trim());
                    }
                    // RESULT_OK carries the premises id and any non-empty dates back to the
                    // caller, and finish closes the activity straight after.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        /**
         * Kept in the group row's tag so a reused row skips the view lookups; its fields are
         * filled by the ViewHolder binder.
         */
        class ViewHolder{
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_count1)
            TextView houseManageItemDaiShenPi;
            @Bind(R.id.house_manage_item_count2)
            TextView houseManageItemDaiXiaoJia;
            @Bind(R.id.house_manage_item_count3)
            TextView houseManageItemYiXiaoJia;
            @Bind(R.id.house_manage_item_count4)
            TextView houseManageItemYiJuJue;
            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
        /**
         * Kept in the child row's tag for the same reason; it also holds the row number view that
         * getChildView fills.
         */
        class ChildViewHolder{
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_count1)
            TextView houseManageItemChildDaiShenPi;
            @Bind(R.id.house_manage_item_child_count2)
            TextView houseManageItemChildDaiXiaoJia;
            @Bind(R.id.house_manage_item_child_count3)
            TextView houseManageItemChildYiXiaoJia;
            @Bind(R.id.house_manage_item_child_count4)
            TextView houseManageItemChildYiJuJue;
            ChildViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }

    }

    /**
     * Dispatches on view id. The two date fields open a picker that writes into that field. Search
     * calls getData again, which reads the current text of both fields.
     */
    @OnClick({R.id.close_button, R.id.tv_start_time, R.id.tv_end_time, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.tv_start_time:
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.btn_do_search:
                getData();
                break;
        }
    }

    /**
     * When b is true the group is collapsed, otherwise it is expanded. A position outside the
     * current group count is ignored: with 3 groups, position 3 does nothing.
     */
    private void openPositionListViewChild(boolean b, int position) {
        if (b) {
            if (position < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(position);
            }
        } else {
            if (position < adapter.getGroupCount()) {
                houseManageListview.expandGroup(position);
            }
        }
    }
}

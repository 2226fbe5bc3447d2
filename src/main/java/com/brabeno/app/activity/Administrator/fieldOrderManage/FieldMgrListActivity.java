/*
 * Shows a college's venues grouped by purpose in an expandable list, where the user can open or
 * delete a venue, add one or go to search. onCreate binds the views and fetches the list. getData
 * sends a GET with the token and college id, then rebuilds mapList with one map per group and asks
 * the adapter to redraw. Each map holds the group object under "main" and its venue list under
 * "child". MyAdapter reads only mapList, so the list must be rebuilt before notifyDataSetChanged.
 * A delete is confirmed in a dialog, sent as a DELETE, and a success calls getData again. Other
 * screens can set the static isNeedRefresh flag to have the list fetched again on the next
 * onResume.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldMgrListActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.menu_search)
    TextView menuSearch;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.field_manage_listview)
    ExpandableListView fieldManageListview;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    /**
     * Backing data for MyAdapter: the group position indexes this list. The adapter casts the
     * values back by the keys "main" and "child", so the key names and value types must stay in
     * step with getData.
     */
    private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
    private MyAdapter adapter;
    /**
     * Public and static, so any screen can set it. onResume resets it to false before fetching, so
     * one set flag causes one refetch. onCreate does not reset it, so a flag already set also
     * triggers a second fetch on the first resume.
     */
    public static boolean isNeedRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_mgr_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The adapter must exist before getData, because the request callback calls
        // adapter.notifyDataSetChanged.
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            isNeedRefresh = false;
            getData();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        adapter = new MyAdapter();
        fieldManageListview.setAdapter(adapter);
    }


    private void getData() {
        // Every path through onSuccess stops the progress indicator first, and onFailure stops it
        // too.
        showProcess();
        String url = Config.VENUE_GET_VENUE_LIST_BY_COLLEGE_ID;
        RequestParams params = HttpTools.getRequestParams();
        // Both ids are read from the global session objects, so these must be set before this
        // request is built.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("get college venue list**************************" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 200 touches the list. A missing code or any other code leaves the
                    // current list on screen and shows no message.
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            if (jsonObject.has("body")) {
                                // getJSONArray throws JSONException if body is not an array, for
                                // example a JSON null. The catch below handles that and leaves the
                                // list unchanged.
                                JSONArray jsonArray = jsonObject.getJSONArray("body");
                                List<VenueListVo> venueListVoList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), VenueListVo.class);
                                // Cleared after the body is converted. An empty or null result
                                // therefore leaves zero groups and an empty list, not the old
                                // groups.
                                mapList.clear();
                                if (venueListVoList != null && venueListVoList.size() > 0) {
                                    for (VenueListVo venueListVo : venueListVoList) {
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        // Example: a body with two groups holding 3 and 0 venues
                                        // gives a mapList of size 2, and the adapter reports 3 and
                                        // 0 children.
                                        map.put("main", venueListVo);
                                        map.put("child", venueListVo.getVenueList());
                                        mapList.add(map);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // With code 200 but no body, the old list stays and only a toast
                                // is shown.
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed, so the user sees the old list with the
                    // progress indicator stopped.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    @OnClick({R.id.search_layout, R.id.close_button, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_layout://搜索
                // Search and add open screens without asking for a result. On return this list is
                // fetched again only if isNeedRefresh was set.
                startActivity(new Intent(context, FieldSearchListActivity.class));
                break;
            case R.id.close_button://返回
                finish();
                break;
            case R.id.btn_add://添加场地信息
                startActivity(new Intent(context, FieldAddActivity.class));
                break;
        }
    }


    /**
     * item delete
     *
     * @param venueId
     */
    private void deleteById(String venueId) {
        // An empty or null id is rejected here with a toast, and no request is sent.
        if (TextUtils.isEmpty(venueId) || TextUtils.isEmpty(venueId)) {
            showCustomToast("id不能为空");
        } else {
            showProcess();
            String url = Config.VENUE_DELETE_VENUE;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("id", venueId);
            // The venue id, user id and token all go as query parameters on a DELETE request.
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String json = responseInfo.result.toString();
                        stopProcess();
                        Logs.log("delete basic data**************************" + json);
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("code")) {
                            // On 200 the whole list is fetched again instead of removing the row
                            // here, so the header counts also come fresh from the server.
                            if (jsonObject.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                getData();
                            } else {
                                // Other codes show the number followed by the server message, for
                                // example "500 " plus the text. A missing message leaves only the
                                // code and a space.
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showCustomToast("数据异常，请稍后重试.");
                    stopProcess();
                }
            });
        }
    }


    /**
     * open or close Child  the group
     */
    private void openPositionListViewChild(boolean b, int i) {
        // b is the group's current expanded state, so true collapses the group and false expands
        // it, which makes a tap a toggle. The bounds check skips any position at or past the group
        // count.
        if (b) {
            if (i < adapter.getGroupCount()) {
                fieldManageListview.collapseGroup(i);
            }
        } else {
            if (i < adapter.getGroupCount()) {
                fieldManageListview.expandGroup(i);
            }
        }
    }

    /**
     * open all of the group
     */
    private void openListViewChild() {
        // Expands groups 0 through getGroupCount()-1 in order, and does nothing when there are no
        // groups.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            fieldManageListview.expandGroup(i);
        }
    }


    /**
     * The group position indexes mapList, and the child position indexes that group's "child"
     * list. Row views are reused through the holder kept in each view's tag.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public Venue getChild(int groupPosition, int childPosition) {
            // A group position out of range throws from mapList.get. A null or empty child list
            // returns null instead of a venue.
            Map<String, Object> childMap = mapList.get(groupPosition);
            List<Venue> venueList = (List<Venue>) childMap.get("child");
            if (venueList != null && venueList.size() > 0) {
                return venueList.get(childPosition);
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are positions within their group, so the same ids repeat across groups.
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final Venue item = getChild(groupPosition, childPosition);
            // Only a newly inflated row gets a holder; a reused row already carries one in its
            // tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.venue_mgr_list_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // Rows are numbered from 1 within each group, so the third venue shows 3.
            holder.itemChildId.setText((childPosition + 1) + "");
            // When item is null, a reused row keeps the texts and listeners it had before and only
            // its number changes.
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemChildName.setText(item.getName());
                } else {
                    holder.itemChildName.setText("");
                }
                holder.itemChildCapacity.setText(item.getCapacity() + "人");
                holder.itemChildRange.setText(item.getRange() + "㎡");
                if (!TextUtils.isEmpty(item.getLocation())) {
                    holder.itemChildAddress.setText(item.getLocation());
                } else {
                    holder.itemChildAddress.setText("");
                }
                // Listeners are set again on every bind, so a reused row always acts on the venue
                // captured as item in this call.
                holder.itemBtnDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // okButton, cancelButton and dialog are read right after CustomDialog
                        // returns, so the listeners go on whatever those fields hold at that
                        // moment.
                        CustomDialog(context, "提示", "是否删除该数据？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request is asynchronous, so the dialog closes without
                                // waiting for the delete to finish.
                                deleteById(item.getId());
                                dialog.dismiss();
                            }
                        });

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FieldDetailActivity.class);
                        // Passing the Venue as an extra requires Venue to be Serializable or
                        // Parcelable.
                        intent.putExtra("venueItem", item);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Map<String, Object> childMap = mapList.get(groupPosition);
            List<Venue> venueList = (List<Venue>) childMap.get("child");
            // A null or empty child list counts as zero, so such a group expands to nothing.
            if (venueList != null && venueList.size() > 0) {
                return venueList.size();
            }
            return 0;
        }

        @Override
        public VenueListVo getGroup(int groupPosition) {
            Map<String, Object> parent = mapList.get(groupPosition);
            // A missing "main" entry yields null. getGroupView then leaves the reused header's old
            // content and makes the tap do nothing.
            VenueListVo venueListVo = (VenueListVo) parent.get("main");
            if (venueListVo != null) {
                return venueListVo;
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            final VenueListVo item = getGroup(groupPosition);
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.venue_mgr_list_group_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getPurposeName())) {
                    holder.purposeItemName.setText(item.getPurposeName());
                } else {
                    holder.purposeItemName.setText("");
                }
                // The count comes from the group object and not from the size of the child list,
                // so the two can differ.
                holder.venueCount.setText(item.getCount() + "");
                if (isExpanded) {
                    holder.ivArrow.setImageResource(R.drawable.arrow_down);
                } else {
                    holder.ivArrow.setImageResource(R.drawable.arrow_right);
                }
            }
            // This listener on the header replaces the list's own group click. It toggles using
            // the isExpanded value captured when the header was bound.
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
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child rows take clicks; the row's own listener opens the detail
            // screen.
            return true;
        }

        /**
         * Holds one header row's views, filled by ButterKnife.bind from the row passed in.
         */
        class ViewHolder {
            @Bind(R.id.iv_arrow)
            ImageView ivArrow;
            @Bind(R.id.purpose_item_name)
            TextView purposeItemName;
            @Bind(R.id.venue_count)
            TextView venueCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds one child row's views, including the delete button that getChildView wires for
         * each venue.
         */
        class ChildViewHolder {
            @Bind(R.id.item_child_id)
            TextView itemChildId;
            @Bind(R.id.item_child_name)
            TextView itemChildName;
            @Bind(R.id.item_child_capacity)
            TextView itemChildCapacity;
            @Bind(R.id.item_child_range)
            TextView itemChildRange;
            @Bind(R.id.item_child_address)
            TextView itemChildAddress;
            @Bind(R.id.btn_del)
            ImageView itemBtnDel;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}

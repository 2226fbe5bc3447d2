/*
 * Shows a college's areas as groups of an expandable list, each with two counts, and loads an
 * area's premises only when its group is first opened. onCreate reads a count extra, binds the
 * views, and builds the popup and the adapter before it requests the area list. That callback
 * fills mapList with one entry per area whose child list is still null. A tap on a group fetches
 * that area's premises through getPremisesList, which replaces the entry and expands the group.
 * mapList is the state the adapter reads. Non-zero counts link to RetreatRoomRecordListActivity,
 * and premises rows open RetreatRoomRecordByFloorActivity.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.AreaRate;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.PremisesRate;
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

public class RetreatRoomRecordByAreaPremisesActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_count)
    TextView titleTxtCount;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;

    /**
     * Drop-down opened by the switch button. It lists the other ways to view these records.
     */
    private PopupWindow listTypePopWindow;
    /**
     * Sole popup option. Choosing it (position 0) returns RESULT_OK to the caller and closes this
     * screen.
     */
    private String[] listType = new String[]{"按办理时间查看"};
    private MyAdapter adapter;
    /**
     * Total shown in brackets beside the title. It comes from the "count" extra and is 0 when the
     * extra is absent.
     */
    private int count = 0;

    /**
     * One map per group, at the same index as the group position. "main" holds the AreaRate.
     * "child" is null until the premises are fetched, then holds the List<PremisesRate>.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();

    /**
     * The order matters: the layout must exist before initViews binds to it, and the adapter must
     * exist before getHouseManageData's callback calls notifyDataSetChanged on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retreat_room_record_by_area_premises);
        count = getIntent().getIntExtra("count", 0);
        initViews();
        getHouseManageData();
    }

    /**
     * For example, a count extra of 12 shows "(12)" next to the title.
     */
    private void initViews() {
        ButterKnife.bind(this);
        titleTxtCount.setText("(" + count + ")");
        initListTypeList();

        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    /**
     * Builds the popup once. onViewClicked only shows or hides this instance.
     */
    private void initListTypeList() {
        View popView = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) popView.findViewById(R.id.lv_popup_list);
        // Popup offering the other ways to view the list
        listTypePopWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow.setFocusable(true);
        listView.setAdapter(new ArrayAdapter(context, R.layout.dropdown_list_item, listType));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                }
                String content = (String) adapter.getItemAtPosition(position);
                // Position 0 is the only row the list has.
                if (position == 0) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        // An outside tap dismisses the popup only when it has a background, so an empty
        // BitmapDrawable is set along with setOutsideTouchable.
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        listTypePopWindow.setOutsideTouchable(true);
    }

    /**
     * Called through the view binder for both ids. A second tap on the switch button hides the
     * popup it opened, and the popup drops down below that button.
     */
    @OnClick({R.id.close_button, R.id.btn_switch_list_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.btn_switch_list_type:
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                } else {
                    listTypePopWindow.showAsDropDown(btnSwitchListType);
                }
                break;
        }
    }

    /**
     * Requests the area list for AppConstants.indexCollegeId, sending the stored user id and
     * token. Only code 200 with a body changes anything. A null or empty area list leaves mapList
     * as it was but still refreshes the adapter. Any other code shows nothing. A JSON error only
     * stops the progress indicator.
     */
    private void getHouseManageData() {
        this.showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseObj) {
                stopProcess();
                try {
                    String json = responseObj.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + json);

                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<AreaRate> areaPremisesRoomCountList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), AreaRate.class);
                            if (areaPremisesRoomCountList != null && areaPremisesRoomCountList.size() > 0) {
                                // Clearing first means a repeated load replaces the groups instead
                                // of adding duplicates.
                                mapList.clear();
                                for (AreaRate areaRate : areaPremisesRoomCountList) {
                                    Map map = new HashMap();
                                    map.put("main", areaRate);
                                    // A null "child" marks an area whose premises have not been
                                    // fetched. The group click handler tests for it.
                                    map.put("child", null);
                                    mapList.add(map);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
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
     * Fetches the premises of one area and stores them at groupPosition, so the area's group gains
     * children. When the list comes back empty, "child" stays null, a toast appears, and the next
     * tap on the group asks again. When there is no body, the server's "message" is shown if
     * present. Every path stops the progress indicator.
     */
    private void getPremisesList(final int groupPosition, final AreaRate areaRate) {
        this.showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaRate.getId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseObj) {
                try {
                    String json = responseObj.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<PremisesRate> premisesRates = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremisesRate.class);
                            if (premisesRates != null && premisesRates.size() > 0) {
                                Map map = new HashMap();
                                map.put("main", areaRate);
                                map.put("child", premisesRates);
                                // set, not add, keeps the group count the same and gives this
                                // area's entry a premises list in place of null.
                                mapList.set(groupPosition, map);
                                // The adapter is notified before the expand so that the list
                                // already sees the new children count when the group opens.
                                adapter.notifyDataSetChanged();
                                houseManageListview.expandGroup(groupPosition);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else if (jsonObject.has("message")) {
                            showCustomToast(jsonObject.getString("message"));
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Collapses the group when is is true and expands it otherwise. A position at or beyond the
     * group count is ignored.
     */
    private void openPositionListViewChild(boolean is, int groupPosition) {
        if (is) {
            if (groupPosition < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(groupPosition);
            }
        } else {
            if (groupPosition < adapter.getGroupCount()) {
                houseManageListview.expandGroup(groupPosition);
            }
        }
    }

    /**
     * Opens every group. Groups without loaded premises have no children, so opening them shows
     * nothing.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }
    }

    /**
     * Reads mapList directly. Groups are areas (AreaRate) and children are their premises
     * (PremisesRate), so any change to mapList must be followed by notifyDataSetChanged.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        /**
         * Returns null while the area's premises are not loaded or the list is empty. Otherwise it
         * returns the item at childPosition.
         */
        @Override
        public PremisesRate getChild(int groupPosition, int childPosition) {
            List<PremisesRate> premisesRates = (List<PremisesRate>) mapList.get(groupPosition).get("child");
            if (premisesRates != null && premisesRates.size() > 0) {
                return premisesRates.get(childPosition);
            }
            return null;
        }

        /**
         * The position serves as the id. hasStableIds reports true on that basis.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Recycles rows through a ChildViewHolder kept in the view's tag. The row number comes
         * from the position, and the name and counts come from the PremisesRate.
         */
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final PremisesRate item = getChild(groupPosition, childPosition);
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.retreat_record_premises_child_item, parent, false);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            }
            // Read from the tag on both paths, so new and recycled rows are handled the same way.
            holder = (ChildViewHolder) convertView.getTag();
            // 1-based row number
            holder.houseManageItemChildId.setText("" + (childPosition + 1));

            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                // Rows are recycled, so the zero branch resets the text to "0" and removes the
                // listener. Otherwise a reused row would keep the link of the premises it showed
                // before.
                if (item.getRetreatCount() != 0) {
                    // A non-zero count is drawn underlined and coloured to look like a link.
                    // Tapping it opens the record list for this premises with goWhere 2. The other
                    // count below uses goWhere 1.
                    holder.houseManageItemChildGraduateRetreat.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getRetreatCount() + "</u></font>"));
                    holder.houseManageItemChildGraduateRetreat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, RetreatRoomRecordListActivity.class)
                                    .putExtra("premisesId",item.getId())
                                    .putExtra("goWhere",2)
                            );
                        }
                    });
                } else {
                    holder.houseManageItemChildGraduateRetreat.setText("0");
                    holder.houseManageItemChildGraduateRetreat.setOnClickListener(null);
                }
                if (item.getWaittingArrangeCount() != 0) {
                    holder.houseManageItemChildReset.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getWaittingArrangeCount() + "</u></font>"));
                    holder.houseManageItemChildReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, RetreatRoomRecordListActivity.class)
                                    .putExtra("premisesId",item.getId())
                                    .putExtra("goWhere",1)
                            );
                        }
                    });
                } else {
                    holder.houseManageItemChildReset.setText("0");
                    holder.houseManageItemChildReset.setOnClickListener(null);
                }
            }
            // A tap anywhere else on the row opens the per-floor screen with this premises' id and
            // name.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, RetreatRoomRecordByFloorActivity.class).putExtra("premisesId", item.getId()).putExtra("premisesName", item.getName()));
                }
            });
            return convertView;
        }

        /**
         * Returns 0 until premises are loaded. For example, an area whose fetch returned 3
         * premises gives 3.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            List<PremisesRate> premisesRates = (List<PremisesRate>) mapList.get(groupPosition).get("child");
            if (premisesRates != null && premisesRates.size() > 0) {
                return premisesRates.size();
            }
            return 0;
        }

        /**
         * Returns the AreaRate stored under "main" for this group.
         */
        @Override
        public AreaRate getGroup(int groupPosition) {
            AreaRate areaRate = (AreaRate) mapList.get(groupPosition).get("main");
            if (areaRate != null) {
                return areaRate;
            }
            return null;
        }

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Builds an area row in the same way as getChildView, but the count links pass "areaId" in
         * place of "premisesId". The row's own click listener also does the expand and collapse,
         * including the lazy load.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final AreaRate item = getGroup(groupPosition);
            ViewHolder holder;
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.retreat_record_premises_group_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();

            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemName.setText(item.getName());
                }

                if (item.getRetreatCount() != 0) {
                    holder.houseManageItemGraduateRetreat.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getRetreatCount() + "</u></font>"));
                    holder.houseManageItemGraduateRetreat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, RetreatRoomRecordListActivity.class)
                                    .putExtra("areaId",item.getId())
                                    .putExtra("goWhere",2)
                            );
                        }
                    });
                } else {
                    // Resets the count and its listener so a recycled group row does not keep a
                    // link from another area.
                    holder.houseManageItemGraduateRetreat.setText("0");
                    holder.houseManageItemGraduateRetreat.setOnClickListener(null);
                }
                if (item.getWaittingArrangeCount() != 0) {
                    holder.houseManageItemReset.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getWaittingArrangeCount() + "</u></font>"));
                    holder.houseManageItemReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, RetreatRoomRecordListActivity.class)
                                    .putExtra("areaId",item.getId())
                                    .putExtra("goWhere",1)
                            );
                        }
                    });
                } else {
                    holder.houseManageItemReset.setText("0");
                    holder.houseManageItemReset.setOnClickListener(null);
                }
            }
            // Expanding and collapsing is handled here. Nothing happens unless the area has a
            // non-empty id, because that id is sent as "areaId" by getPremisesList.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        if (houseManageListview.isGroupExpanded(groupPosition)) {
                            houseManageListview.collapseGroup(groupPosition);
                        } else {
                            // Load the premises of this area on first expansion
                            if (mapList.get(groupPosition).get("child") == null) {
                                getPremisesList(groupPosition, item);
                            } else {
                                adapter.notifyDataSetChanged();
                                houseManageListview.expandGroup(groupPosition);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Safe to report true only because ids are the positions in mapList, which keep their
         * order.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Caches the three text views of an area row. Its constructor binds them, so it needs a
         * view inflated from the group item layout.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_graduate_retreat)
            TextView houseManageItemGraduateRetreat;
            @Bind(R.id.house_manage_item_reset)
            TextView houseManageItemReset;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Caches the four text views of a premises row, bound in its constructor from the child
         * item layout.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_graduate_retreat)
            TextView houseManageItemChildGraduateRetreat;
            @Bind(R.id.house_manage_item_child_reset)
            TextView houseManageItemChildReset;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

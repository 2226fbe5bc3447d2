/*
 * Shows audited and not-audited counts per area, each area expandable into per-building counts,
 * and offers a filter popup that opens a student list search. onCreate binds the views and
 * attaches the adapter, then requests the area statistics. That response replaces mapList, the
 * list shared by the request callbacks and MyAdapter, where each entry holds the area under "main"
 * and its buildings under "child". Tapping an area row toggles it open or closed, tapping a count
 * opens the audited or not-audited list for that area or building, and tapping a building row
 * opens its floor view. Picker screens return a building or faculty into the popup's text views,
 * whose tags carry the ids sent with the search.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAreaPremises;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RetreatApplyAreaCount;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RetreatApplyPremisesCount;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.Premises;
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
 * 退宿审核（按区域、楼栋统计）
 */
public class RetreatAuditActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.menu_search)
    TextView menuSearch;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;

    /**
     * Created in initViews and used by the request callbacks, so it must be set before any
     * response arrives.
     */
    private MyAdapter adapter;
    /**
     * Backing data for the adapter: one map per area, with the RetreatApplyAreaCount under "main"
     * and its List<RetreatApplyPremisesCount> under "child". It is cleared and refilled in place,
     * so the adapter always reads this same list object.
     */
    private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();

    /**
     * Built once in initSearchPop and null before that, which is why onViewClicked checks it
     * before use.
     */
    private PopupWindow popupWindow;

    private EditText etKeyWord;//关键字
    private EditText etEduSystem;//学制
    /**
     * tvPremises, tvFaculty and tvStuType display a name while their tag holds the id that the
     * search sends.
     */
    private TextView tvPremises;//楼栋地址
    private TextView tvFaculty;//院系
    private EditText etGrade;//年级
    private TextView tvStuType;//类别
    private TextView btnStartSearch;//开始查询

    /**
     * Order matters: initViews must set the adapter before getHouseManageData, because that
     * request's callback calls adapter.notifyDataSetChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retreat_audit);
        initViews();
        getHouseManageData();
        initSearchPop();
    }


    private void initViews() {
        // The title and list fields stay null until this bind runs, so it comes before anything
        // that touches them.
        ButterKnife.bind(this);

        // The college name under the title is set only when the user, its college and a non-empty
        // name are all present; otherwise the layout's own text stays.
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            String xxmc = AppConstants.USERINFO.getCollege().getXxmc();
            titleTxtBottom.setText(xxmc);
        }

        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    /**
     * 初始化筛选弹窗
     */
    private void initSearchPop() {
        // Inflated with a null parent, so the popup is sized by the arguments below instead: full
        // width, content height.
        View inflate = LayoutInflater.from(this).inflate(R.layout.graduate_retreat_search_pop_layout, null);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside taps dismiss the popup; it starts non-focusable, and onViewClicked makes it
        // focusable only while it is shown so its edit texts can take keyboard input.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // A background drawable is set because outside-touch dismissal depends on the popup having
        // one on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        etKeyWord = (EditText) inflate.findViewById(R.id.pop_et_key_word);
        etEduSystem = (EditText) inflate.findViewById(R.id.pop_et_edu_system);
        tvPremises = (TextView) inflate.findViewById(R.id.pop_tv_premises);
        tvFaculty = (TextView) inflate.findViewById(R.id.pop_tv_faculty);
        etGrade = (EditText) inflate.findViewById(R.id.pop_et_grade);
        tvStuType = (TextView) inflate.findViewById(R.id.pop_tv_stu_type);
        btnStartSearch = (TextView) inflate.findViewById(R.id.pop_start_search);

        // The three pickers and the search button route to this activity's onClick override, which
        // switches on the view id.
        tvPremises.setOnClickListener(this);
        tvFaculty.setOnClickListener(this);
        tvStuType.setOnClickListener(this);

        btnStartSearch.setOnClickListener(this);
    }

    /**
     * Requests per-area statistics with the user id, current college id and token as query
     * parameters. AppConstants.USERINFO and TOKENINFO are dereferenced directly, so both must
     * already be set.
     */
    private void getHouseManageData() {
        showProcess();
        String url = Config.GET_RETREAT_ROOM_APPLY_AREA_PREMISES_COUNT;//获取楼栋统计
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String resultStr = responseInfo.result.toString();
                    Logs.log("get retreat audit area list**************************" + resultStr);
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // Only code 200 with a "body" array changes the list; another code is ignored
                    // without a toast, and a 200 with no body shows a no-more-data toast.
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            //数据加载成功
                            if (jsonObject.has("body")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("body");
                                List<RetreatApplyAreaCount> areaPremisesCountList1 = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), RetreatApplyAreaCount.class);
                                // A null or empty parsed list keeps the previous entries, though
                                // the adapter is still refreshed below.
                                if (areaPremisesCountList1 != null && areaPremisesCountList1.size() > 0) {
                                    // Clearing and refilling keeps the list object the adapter
                                    // reads. For example, a body of two areas yields two groups,
                                    // and each group's children are that area's own building
                                    // counts.
                                    mapList.clear();
                                    for (RetreatApplyAreaCount areaPremisesCountList : areaPremisesCountList1) {
                                        HashMap<String, Object> map = new HashMap<String, Object>();
                                        map.put("main", areaPremisesCountList);
                                        map.put("child", areaPremisesCountList.getPremisesCounts());
                                        mapList.add(map);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 获取楼栋列表
     */
    private void getPremisesList(final int position, final RetreatApplyAreaCount areaPremisesCountList) {
        // Fetches the building counts for one area, swaps them into that area's group at position,
        // then expands it. position must still index mapList when the response arrives, because
        // mapList.set needs an existing index.
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaPremisesCountList.getAreaId());


        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String resultStr = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(resultStr);
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            //数据加载成功
                            if (jsonObject.has("body")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("body");
                                List<RetreatApplyPremisesCount> areaPremisesCountList1 = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), RetreatApplyPremisesCount.class);

                                // For a non-empty list the group map is rebuilt with the same area
                                // object under "main" and the new buildings under "child".
                                // notifyDataSetChanged lets the adapter see the new children
                                // before expandGroup shows them.
                                if (areaPremisesCountList1 != null && areaPremisesCountList1.size() > 0) {

                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("main", areaPremisesCountList);
                                    map.put("child", areaPremisesCountList1);
                                    mapList.set(position, map);

                                    adapter.notifyDataSetChanged();

                                    houseManageListview.expandGroup(position);
                                } else {

                                    showCustomToast("没有更多数据了");
                                }
                            } else if (jsonObject.has("message")) {
                                showCustomToast(jsonObject.getString("message"));
                            } else {
                                showCustomToast("没有更多数据了");
                            }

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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    @OnClick({R.id.close_button, R.id.menu_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();

                break;
            case R.id.menu_search:
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        // Focus is granted before showing so the popup's edit texts accept input,
                        // and withdrawn again when the popup is dismissed.
                        popupWindow.setFocusable(true);
                        // The popup drops down under house_manage_title_layout, which is looked up
                        // by id on each tap.
                        popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                    } else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The click goes to NormalActivity.onClick first; the cases below handle only the popup's
        // four views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pop_tv_premises:
                Intent intent5 = new Intent(RetreatAuditActivity.this, DoorLockAreaPremises.class);
                // Request code 1101 pairs with result code 1102 in onActivityResult, which fills
                // tvPremises with the picked building.
                startActivityForResult(intent5, 1101);
                break;
            case R.id.pop_tv_faculty:
                Intent intent6 = new Intent(context, OrgSelectActivity.class);
                // The faculty picker opens filtered to the current college with an empty parentId;
                // its result returns under request code 2101.
                intent6.putExtra("isFilter", true);
                intent6.putExtra("collegeId", AppConstants.indexCollegeId);
                intent6.putExtra("parentId", "");
                startActivityForResult(intent6, 2101);
                break;
            case R.id.pop_tv_stu_type:
                // Gets the label and code array resources plus the target view; the search below
                // reads the chosen value from tvStuType's tag.
                showSelectDialog(R.array.student_type, R.array.student_type_code, tvStuType);
                break;
            case R.id.pop_start_search:
                Intent intent7 = new Intent(context, ReadyGraduateListActivity.class);

                // Each filter is added only when its field is non-blank, so an untouched field
                // adds no extra at all.
                if (!TextUtils.isEmpty(etKeyWord.getText().toString().trim())) {
                    intent7.putExtra("search", etKeyWord.getText().toString().trim());
                }

                // For the picker fields, the displayed text decides whether to send, but the value
                // sent is the tag id set when the pick returned, so text and tag must be set
                // together.
                if (!TextUtils.isEmpty(tvPremises.getText().toString().trim())) {
                    intent7.putExtra("premisesId", tvPremises.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvFaculty.getText().toString().trim())) {
                    intent7.putExtra("facultyId", tvFaculty.getTag().toString());
                }

                if (!TextUtils.isEmpty(tvStuType.getText().toString().trim())) {

                    intent7.putExtra("studentType", tvStuType.getTag().toString());
                }
                if (!TextUtils.isEmpty(etGrade.getText().toString().trim())) {
                    intent7.putExtra("grade", etGrade.getText().toString());
                }
                if (!TextUtils.isEmpty(etEduSystem.getText().toString().trim())) {
                    intent7.putExtra("eduSystem", etEduSystem.getText().toString().trim());
                }
                startActivity(intent7);
                break;

        }
    }

    /**
     * Request 1101 expects the result code 1102 with a Premises under "premises", and request 2101
     * expects RESULT_OK with an Organization under "item". Any other pairing, including a
     * cancelled pick, leaves the popup unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == 1102) {
            Premises premises = (Premises) data.getSerializableExtra("premises");
            if (premises != null) {
                if (!TextUtils.isEmpty(premises.getName())) {
                    tvPremises.setText(premises.getName());
                }
                // The id tag is set even when the name is empty, so the view can keep an earlier
                // name while holding the new id.
                tvPremises.setTag(premises.getId());
            }
        } else if (requestCode == 2101 && resultCode == Activity.RESULT_OK) {
            Organization org = (Organization) data.getSerializableExtra("item");
            String id = org.getId();
            String name = org.getName();
            tvFaculty.setText(name);
            tvFaculty.setTag(id);
        }
    }

    //adapter
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which hasStableIds reports as stable, so expanded state
            // follows the position rather than a particular area.
            return groupPosition;
        }

        public RetreatApplyAreaCount getGroup(int groupPosition) {
            RetreatApplyAreaCount areaPremisesCountList = (RetreatApplyAreaCount) mapList.get(groupPosition).get("main");
            if (areaPremisesCountList != null) {
                return areaPremisesCountList;
            }
            return null;
        }

        public int getChildrenCount(int groupPosition) {
            // A missing or empty "child" list gives zero children, so that area expands to
            // nothing.
            List<RetreatApplyPremisesCount> list = (List<RetreatApplyPremisesCount>) mapList.get(groupPosition).get("child");
            if (list != null && list.size() > 0) {
                return list.size();
            }
            return 0;
        }

        public RetreatApplyPremisesCount getChild(int groupPosition, int childPosition) {
            List<RetreatApplyPremisesCount> list = (List<RetreatApplyPremisesCount>) mapList.get(groupPosition).get("child");
            if (list != null && list.size() > 0) {
                return list.get(childPosition);
            }
            return null;
        }

        public boolean hasStableIds() {
            return true;
        }

        /**
         * 一级条目（区域列表）
         */
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {//groupPosition一级条目下标，isExpanded 是否展开
            // Rows are recycled: a holder is made only when convertView is null and is kept as the
            // view's tag. Every field below must therefore be reset on each call, or the row shows
            // an earlier area's values.
            final RetreatApplyAreaCount item = getGroup(groupPosition);

            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.retreat_audit_premises_group_item, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder parentView = (ViewHolder) convertView.getTag();

            if (item != null) {
                // An empty area name leaves whatever name the recycled row showed last.
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    parentView.houseManageItemName.setText(item.getAreaName());
                }

                // A non-zero count shows as an underlined colored number that opens the area's
                // audited list. Zero shows a plain 0 and clears the listener, so a recycled row
                // cannot open another area's list. For example, audited 3 renders an underlined 3,
                // and a tap starts RetreatAuditedListActivity with that areaId.
                if (item.getAudited() != 0) {
                    parentView.houseManageItemAuditedCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getAudited() + "</u></font>"));

                    parentView.houseManageItemAuditedCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, RetreatAuditedListActivity.class);
                            intent.putExtra("areaId", item.getAreaId());
                            startActivity(intent);
                        }
                    });
                } else {
                    parentView.houseManageItemAuditedCnt.setText("0");
                    parentView.houseManageItemAuditedCnt.setOnClickListener(null);
                }

                // Same rule for the not-audit count, which opens RetreatNotAuditListActivity
                // instead.
                if (item.getNotAudit() != 0) {
                    parentView.houseManageItemNotAuditCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getNotAudit() + "</u></font>"));

                    parentView.houseManageItemNotAuditCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, RetreatNotAuditListActivity.class);
                            intent.putExtra("areaId", item.getAreaId());
                            startActivity(intent);
                        }
                    });
                } else {
                    parentView.houseManageItemNotAuditCnt.setText("0");
                    parentView.houseManageItemNotAuditCnt.setOnClickListener(null);
                }
            }
            // Because the row view handles its own clicks, the list's built-in group click never
            // reaches it, so expansion is toggled here. The listener captures this call's
            // isExpanded, and expanding or collapsing redraws the row with the new state. Rows
            // without an areaId ignore taps.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getAreaId())) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });


            return convertView;
        }

        /**
         * 二级条目（楼栋列表）
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Recycled the same way as group rows, so each child field is rewritten on every call.
            final RetreatApplyPremisesCount item = getChild(groupPosition, childPosition);

            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.retreat_audit_premises_child_item, parent, false);
                ChildViewHolder holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            }
            ChildViewHolder parentView = (ChildViewHolder) convertView.getTag();

            // Shows the 1-based position within the area; for example, the third building shows 3.
            parentView.houseManageItemChildId.setText((childPosition + 1) + "");
            if (item != null) {
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    parentView.houseManageItemChildName.setText(item.getPremisesName());
                }
                // Counts follow the group row's rule but pass premisesId instead of areaId to the
                // same list screens.
                if (item.getAudited() != 0) {
                    parentView.houseManageItemChildAuditedCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getAudited() + "</u></font>"));

                    parentView.houseManageItemChildAuditedCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, RetreatAuditedListActivity.class);
                            intent.putExtra("premisesId", item.getPremisesId());
                            startActivity(intent);
                        }
                    });
                } else {
                    parentView.houseManageItemChildAuditedCnt.setText("0");
                    parentView.houseManageItemChildAuditedCnt.setOnClickListener(null);
                }

                if (item.getNotAudit() != 0) {
                    parentView.houseManageItemChildNotAuditCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getNotAudit() + "</u></font>"));

                    parentView.houseManageItemChildNotAuditCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, RetreatNotAuditListActivity.class);
                            intent.putExtra("premisesId", item.getPremisesId());
                            startActivity(intent);
                        }
                    });
                } else {
                    parentView.houseManageItemChildNotAuditCnt.setText("0");
                    parentView.houseManageItemChildNotAuditCnt.setOnClickListener(null);
                }


            }
            // Tapping a building row opens its floor view with the building's id and name.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, RetreatAuditFloorActivity.class);
                    intent.putExtra("premisesId", item.getPremisesId());
                    intent.putExtra("premisesName", item.getPremisesName());
                    startActivity(intent);
                }
            });

            return convertView;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are positions within one group, so the same id repeats across areas.
            return childPosition;
        }

        //一级条目 样式 模板
        class ViewHolder {//区域列表布局
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_audited)
            TextView houseManageItemAuditedCnt;
            @Bind(R.id.house_manage_item_not_audit)
            TextView houseManageItemNotAuditCnt;

            ViewHolder(View view) {
                // Binding in the constructor fills all three fields for each newly inflated row,
                // which is why the adapter creates a holder only for new views.
                ButterKnife.bind(this, view);
            }
        }

        //二级条目 样式 模板
        class ChildViewHolder {//楼栋列表布局
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_audited)
            TextView houseManageItemChildAuditedCnt;
            @Bind(R.id.house_manage_item_child_not_audit)
            TextView houseManageItemChildNotAuditCnt;

            ChildViewHolder(View view) {
                // Fills the four child fields once per inflated row; getChildView overwrites the
                // number field on every call.
                ButterKnife.bind(this, view);
            }
        }


    }

    //打开或者关闭ListView项内容
    private void openPositionListViewChild(boolean isExpand, final int groupPosition) {
        // isExpand is the state the row was drawn with, so true collapses and false expands. The
        // bound check skips a position that no longer exists after mapList has shrunk.
        if (isExpand) {//已展开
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
     * 打开所有
     */
    private void openListViewChild() {
        // Expands every area group in order; counting through the adapter keeps the loop in step
        // with mapList.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }
    }


}

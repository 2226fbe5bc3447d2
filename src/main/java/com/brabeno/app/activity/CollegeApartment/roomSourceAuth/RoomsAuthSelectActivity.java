/*
 * Shows the areas and premises a user may authorize, lets them tick whole areas or single
 * premises, and posts the chosen ids to the server. onCreate reads sex, the RoomsAuth item and
 * parentOrgId from the intent and, when both an id and a sex are present, fetches the area list by
 * GET; the reply fills areaAuthList, which MyAdapter shows as groups with their premises as
 * children. pointsList holds one tick state per area and per premises at the same indexes as
 * areaAuthList, and the checkbox handlers update it together with areaSelectAuths and
 * premisesSelectAuths. Tapping a premises row opens a floor screen whose result supplies floorIds
 * and bedIds, and tapping the right title text sends all four id lists in one POST.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.AreaAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.AuthSave;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorPoints;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomsAuth;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomsAuthSelectActivity extends NormalActivity {
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;
    @Bind(R.id.rightText)
    TextView rightText;
    /**
     * Built once in initViews and used by the selection methods to refresh the list after each
     * tick change.
     */
    private MyAdapter adapter;
    /**
     * One FloorPoints per area, at the same index as in areaAuthList. Its main state is the area
     * tick (1 ticked, 0 not) and its left state holds one such value per premises.
     * initSelectPoints rebuilds it after each successful load.
     */
    private List<FloorPoints> pointsList = new ArrayList<FloorPoints>();
    private List<AreaAuth> areaAuthList = new ArrayList<AreaAuth>();
    /**
     * Areas ticked as a whole, whose ids are sent as areaIds. setMainPoints adds an area; it is
     * removed there or when its last ticked premises is cleared in setChildPoints.
     */
    private List<AreaAuth> areaSelectAuths = new ArrayList<AreaAuth>();
    /**
     * Premises ticked one by one, whose ids are sent as premisesIds. Premises ticked through their
     * area's checkbox are not added here.
     */
    private List<PremisesAuth> premisesSelectAuths = new ArrayList<PremisesAuth>();
    /**
     * Sex from the intent, where -1 means none was passed and then no data is loaded. It is also
     * sent with the save request and forwarded to the floor screen.
     */
    private int sex = -1;
    private RoomsAuth roomsAuth;
    private String parentOrgId;
    /**
     * floorIds and bedIds are set only from the floor screen's result in onActivityResult and stay
     * null until then. Each result replaces the previous lists rather than merging with them.
     */
    private ArrayList<String> floorIds;
    private ArrayList<String> bedIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rooms_auth_select_layout);
        // Binding has to come before initTitle and initViews, which set listeners on the bound
        // views. The adapter is created before the load starts, so the load callback can notify
        // it.
        ButterKnife.bind(this);
        initTitle();
        initViews();
        sex = getIntent().getIntExtra("sex", -1);
        roomsAuth = (RoomsAuth) getIntent().getSerializableExtra("item");
        parentOrgId = getIntent().getStringExtra("parentOrgId");
        // Loading needs both a non-empty item id and a sex other than -1; otherwise the list stays
        // empty.
        if (roomsAuth != null && !TextUtils.isEmpty(roomsAuth.getId())) {
            if (sex != -1) {
                getHouseManageData(sex, roomsAuth.getId(), parentOrgId);
            }
        }
    }

    private void initTitle() {
        rightText.setOnClickListener(this);
    }

    private void initSelectPoints() {
        // With no areas, the old pointsList is left as it is.
        if (areaAuthList.size() > 0) {
            pointsList.clear();
            // For example, an area with three premises yields main state 0 and left state [0,0,0].
            // An area with no premises gets no left state from here.
            for (AreaAuth areaAuth : areaAuthList) {
                //根据返回的个数创建坐标集合
                FloorPoints floorPoints = new FloorPoints();
                //初始化主集合状态
                floorPoints.setMainState(0);
                List<PremisesAuth> authorityPremisesList = areaAuth.getAuthorityPremisesList();
                List<Integer> integers = new ArrayList<Integer>();

                if (authorityPremisesList != null && authorityPremisesList.size() > 0) {
                    integers.clear();
                    for (PremisesAuth premisesAuth : authorityPremisesList) {
                        //初始化指定大小的集合
                        integers.add(0);
                    }
                    //将有坐标的一集合放入
                    floorPoints.setLeftState(integers);
                }

                // An entry is added for every area, even one without premises, so pointsList keeps
                // the same indexes as areaAuthList.
                pointsList.add(floorPoints);
            }
        }
    }

    /**
     * rooms is sent as premisesId. The reply is read as an object with a code and a body, where
     * body is a JSON array of areas.
     */
    private void getHouseManageData(int sex, String rooms, String parentOrgId) {
        showProcess();
        String url = Config.GET_ADD_AUTH_AREA_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("sex", "" + sex);
        params.addQueryStringParameter("premisesId", rooms);
        params.addQueryStringParameter("parentOrgId", parentOrgId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String string = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + string);
                    JSONObject object = new JSONObject(string);
                    if (object.has("code")) {
                        // A code other than 200, or a missing code, ends here with no message and
                        // the list unchanged.
                        if (object.optInt("code") == 200) {
                            if (object.has("body")) {
                                // The old areas are cleared before parsing, so a reply whose body
                                // parses to nothing leaves areaAuthList empty.
                                areaAuthList.clear();
                                JSONArray jsonArray = object.getJSONArray("body");
                                List<AreaAuth> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), AreaAuth.class);
                                if (list != null && list.size() > 0) {
                                    areaAuthList.clear();
                                    areaAuthList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    openListViewChild();
                                    // initSelectPoints runs last and sets every tick back to 0 for
                                    // the new areas. A reload does not clear areaSelectAuths or
                                    // premisesSelectAuths.
                                    initSelectPoints();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    private void initViews() {
        // The activity itself is the click listener for both title controls, and onClick tells
        // them apart by identity.
        closeButton.setOnClickListener(this);
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else if (v == rightText) {
            // Saving uses the same item id the list was loaded for; without one, the tap does
            // nothing.
            if (roomsAuth != null && !TextUtils.isEmpty(roomsAuth.getId())) {
                upDateAuthBed(roomsAuth.getId());
            }
        }
    }

    private void upDateAuthBed(String id) {
        // Collects ids from the two selection lists, skipping null entries and empty ids, and
        // sends them with floorIds and bedIds. The request goes out if any one of the four lists
        // is non-empty; for example, no areas or premises but two bedIds still posts. When all are
        // empty or null, only a prompt toast is shown.
        AuthSave authSave = null;
        ArrayList<String> areaAuthId = new ArrayList<String>();
        if (areaSelectAuths.size() > 0) {
            for (AreaAuth areaAuth : areaSelectAuths) {
                if (areaAuth != null && !TextUtils.isEmpty(areaAuth.getId())) {
                    areaAuthId.add(areaAuth.getId());
                }
            }
        }
        ArrayList<String> premisesAuthId = new ArrayList<String>();
        if (premisesSelectAuths.size() > 0) {
            for (PremisesAuth premisesAuth : premisesSelectAuths) {
                if (premisesAuth != null && !TextUtils.isEmpty(premisesAuth.getId())) {
                    premisesAuthId.add(premisesAuth.getId());
                }
            }
        }
        // floorIds and bedIds are passed as they are and may be null when the floor screen never
        // returned a result.
        authSave = new AuthSave();
        authSave.setAreaIds(areaAuthId);
        authSave.setPremisesIds(premisesAuthId);
        authSave.setFloorIds(floorIds);
        authSave.setBedIds(bedIds);
        if (areaAuthId.size() > 0) {
            doAuthBed(id, authSave);
        } else {
            if (premisesAuthId.size() > 0) {
                doAuthBed(id, authSave);
            } else {
                if (floorIds != null && floorIds.size() > 0) {
                    doAuthBed(id, authSave);
                } else {
                    if (bedIds != null && bedIds.size() > 0) {
                        doAuthBed(id, authSave);
                    } else {
                        showCustomToast("请选择授权房间");
                    }
                }
            }
        }
    }

    /**
     * id is sent as orgId, and the selection goes as a UTF-8 JSON body built from authSave. The
     * user id here comes from the token info, while the load request used the user info.
     */
    private void doAuthBed(String id, AuthSave authSave) {
        showProcess();
        String url = Config.SAVE_AUTH_BED;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("orgId", id);
        params.addQueryStringParameter("sex", "" + sex);
        params.setHeader("Content-Type", "application/json");
        try {
            // If encoding fails, the body is left unset and the request is still sent.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(authSave), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String string = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(string);
                    // Code 200 closes the screen. Any other code shows the server's code and
                    // message if both are present, else a generic failure text.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("操作成功");
                        finish();
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("操作失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作数据失败");
            }
        });
    }

    /**
     * Adapts areaAuthList to the expandable list: each area is a group, and its
     * authorityPremisesList supplies the children. Tick states come from pointsList by the same
     * group and child positions.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public boolean hasStableIds() {
            // The ids reported as stable are simply the positions returned by getGroupId and
            // getChildId.
            return true;
        }

        @Override
        public int getGroupCount() {
            return areaAuthList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<PremisesAuth> authorityPremisesList = areaAuthList.get(groupPosition).getAuthorityPremisesList();
            if (authorityPremisesList != null && authorityPremisesList.size() > 0) {
                return authorityPremisesList.size();
            } else {
                return 0;
            }
        }

        @Override
        public AreaAuth getGroup(int groupPosition) {
            // With an empty list this returns null, and getGroupView then skips filling the texts.
            if (areaAuthList.size() > 0) {
                return areaAuthList.get(groupPosition);
            } else {
                return null;
            }
        }

        @Override
        public PremisesAuth getChild(int groupPosition, final int childPosition) {
            // getChild returns null when the area has no premises; getChildView then sets only the
            // row number and leaves the other texts and the checkbox as they were.
            List<PremisesAuth> authorityPremisesList = areaAuthList.get(groupPosition).getAuthorityPremisesList();
            if (authorityPremisesList != null && authorityPremisesList.size() > 0) {
                return authorityPremisesList.get(childPosition);
            } else {
                return null;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Returns the area's stored main state, which the code here only sets to 0 or 1. It
         * returns 0 while pointsList is still empty.
         */
        public int getGroupPoints(int groupPosition) {
            //获取分组的选中状态
            if (pointsList.size() > 0 && pointsList.get(groupPosition) != null) {
                FloorPoints floorPoints = pointsList.get(groupPosition);
                return floorPoints.getMainState();
            }
            return 0;
        }

        /**
         * Returns the premises' tick value from the area's left state, or 0 when pointsList is
         * empty or the area has no left state. For example, left state [0,1,0] gives 1 for child
         * 1.
         */
        public int getChildPoints(int groupPosition, int childPosition) {
            //获取子节点的选中状态
            if (pointsList.size() > 0 && pointsList.get(groupPosition) != null) {
                FloorPoints floorPoints = pointsList.get(groupPosition);
                List<Integer> childPointsList = floorPoints.getLeftState();
                if (childPointsList != null && childPointsList.size() > 0) {
                    return childPointsList.get(childPosition);
                }
            }
            return 0;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated and its holder stored as the tag only when
            // convertView is null, and every later pass reuses that holder.
            final AreaAuth item = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.rooms_auth_select_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemSushenumber.setText("" + item.getRoomAllCount());
                holder.houseManageItemChuangnumber.setText("" + item.getBedAllCount());
                holder.houseManageItemRuzhunumber.setText("" + item.getAlreadyAuthBedCount());
                holder.houseManageItemRuzhurate.setText("" + item.getNotAuthBedCount());
                // The checkbox is hidden for an area with no unauthorized beds, so such an area
                // can't be ticked from here.
                if (item.getNotAuthBedCount() == 0) {
                    holder.itemCheckBox.setVisibility(View.GONE);
                } else {
                    holder.itemCheckBox.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are set on every bind, not only on inflation, because a recycled row may
            // now show a different group. isExpanded is the value captured when the row was bound.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });
            //设置悬浮按钮的显示状态
            if (getGroupPoints(groupPosition) == 0) {
                // The box is checked only for main state 1; 0 or any other value leaves it
                // unchecked.
                holder.itemCheckBox.setChecked(false);
            } else {
                if (getGroupPoints(groupPosition) == 1) {
                    holder.itemCheckBox.setChecked(true);
                } else {
                    holder.itemCheckBox.setChecked(false);
                }
            }
            holder.itemCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //切换分组的选中状态，并同步其下所有子节点
                    if (getGroupPoints(groupPosition) == 0) {
                        // A click on a CheckBox has already flipped it. The explicit setChecked
                        // pins it to the new state before setMainPoints updates the model and
                        // refreshes every row. A state other than 0 or 1 leaves the model
                        // unchanged.
                        holder.itemCheckBox.setChecked(true);
                        setMainPoints(item, groupPosition, true);
                    } else {
                        if (getGroupPoints(groupPosition) == 1) {
                            holder.itemCheckBox.setChecked(false);
                            setMainPoints(item, groupPosition, false);
                        }
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_sushenumber)
            TextView houseManageItemSushenumber;
            @Bind(R.id.house_manage_item_chuangnumber)
            TextView houseManageItemChuangnumber;
            @Bind(R.id.house_manage_item_ruzhunumber)
            TextView houseManageItemRuzhunumber;
            @Bind(R.id.house_manage_item_ruzhurate)
            TextView houseManageItemRuzhurate;
            @Bind(R.id.item_checkbox)
            CheckBox itemCheckBox;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Children of one area share the group position. The row label is the 1-based child
            // position, so child 0 shows 1.
            final PremisesAuth item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.rooms_auth_select_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            final ChildViewHolder childViewHolder = (ChildViewHolder) convertView.getTag();
            childViewHolder.houseManageItemChildId.setText("" + (childPosition + 1));
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    childViewHolder.houseManageItemChildName.setText(item.getName());
                }
                childViewHolder.houseManageItemChildSushenumber.setText("" + item.getRoomAllCount());
                childViewHolder.houseManageItemChildChuangnumber.setText("" + item.getBedAllCount());
                childViewHolder.houseManageItemChildRuzhunumber.setText("" + item.getAlreadyAuthBedCount());
                childViewHolder.houseManageItemChildRuzhurate.setText("" + item.getNotAuthBedCount());
                // As with groups, a premises with no unauthorized beds has its checkbox hidden.
                if (item.getNotAuthBedCount() == 0) {
                    childViewHolder.itemCheckBox.setVisibility(View.GONE);
                } else {
                    childViewHolder.itemCheckBox.setVisibility(View.VISIBLE);
                }
                //根据集合中的坐标状态码来设置每个节点的悬浮按钮的显示状况
                if (getChildPoints(groupPosition, childPosition) == 0) {
                    // The box is checked only for a stored 1 in the area's left state.
                    childViewHolder.itemCheckBox.setChecked(false);
                } else {
                    if (getChildPoints(groupPosition, childPosition) == 1) {
                        childViewHolder.itemCheckBox.setChecked(true);
                    } else {
                        childViewHolder.itemCheckBox.setChecked(false);
                    }
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the floor screen for this premises with request code 1001.
                    // onActivityResult accepts its answer only with result code 1002.
                    startActivityForResult(new Intent(RoomsAuthSelectActivity.this, RoomsAuthFloorActivity.class).putExtra("parentOrgId", parentOrgId).putExtra("premisesId", item.getId()).putExtra("item", item).putExtra("sex", sex), 1001);
                }
            });
            //子节点悬浮按钮点击事件
            childViewHolder.itemCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //切换子节点的选中状态
                    if (getChildPoints(groupPosition, childPosition) == 0) {
                        // Toggles through setChildPoints, which also refreshes the group tick and
                        // the bottom summary. A value other than 0 or 1 leaves the model
                        // unchanged.
                        childViewHolder.itemCheckBox.setChecked(true);
                        setChildPoints(groupPosition, childPosition, true);
                    } else {
                        if (getChildPoints(groupPosition, childPosition) == 1) {
                            childViewHolder.itemCheckBox.setChecked(false);
                            setChildPoints(groupPosition, childPosition, false);
                        }
                    }
                }
            });

            return convertView;
        }

        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_sushenumber)
            TextView houseManageItemChildSushenumber;
            @Bind(R.id.house_manage_item_child_chuangnumber)
            TextView houseManageItemChildChuangnumber;
            @Bind(R.id.house_manage_item_child_ruzhunumber)
            TextView houseManageItemChildRuzhunumber;
            @Bind(R.id.house_manage_item_child_ruzhurate)
            TextView houseManageItemChildRuzhurate;
            @Bind(R.id.item_checkbox)
            CheckBox itemCheckBox;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * true sets the child to 1, sets the group to 1 and records the premises. false sets the child
     * to 0 and keeps the group at 1 only while another child is still 1. For example, [1,1,0]
     * cleared at 0 gives [0,1,0] with group 1. Cleared at 1 after that, it gives [0,0,0] with
     * group 0. When the group ends at 0, the area is dropped from areaSelectAuths.
     */
    private void setChildPoints(int groupPosition, int childPosition, boolean b) {
        // Assumes pointsList has an entry for this group, which initSelectPoints provides after a
        // load.
        FloorPoints floorPoints = pointsList.get(groupPosition);
        if (b) {
            if (floorPoints != null) {
                List<Integer> integerList = floorPoints.getLeftState();
                if (integerList != null && integerList.size() > 0 && integerList.size() > childPosition) {
                    //修改选中的子节点
                    integerList.set(childPosition, 1);
                    //修改整个子节点集合数据
                    floorPoints.setLeftState(integerList);
                    //修改主显示节点
                    floorPoints.setMainState(1);
                }
                //记录选中的集合元素
                PremisesAuth premisesAuth = areaAuthList.get(groupPosition).getAuthorityPremisesList().get(childPosition);
                // This add sits outside the size check, so the premises is recorded even if the
                // left state was missing or too short. The only caller adds it only when the
                // stored value was 0.
                premisesSelectAuths.add(premisesAuth);
            }
        } else {
            if (floorPoints != null) {
                List<Integer> integerList = floorPoints.getLeftState();
                if (integerList != null && integerList.size() > 0 && integerList.size() > childPosition) {
                    //修改选中的子节点
                    integerList.set(childPosition, 0);
                    //修改整个子节点集合数据
                    floorPoints.setLeftState(integerList);
                    //修改主显示节点
                    floorPoints.setMainState(0);
                    //查询该分组下是否还有别的坐标选中，如果有就显示选中状态
                    for (Integer integer : integerList) {
                        // Any remaining 1 sets the group back to 1, so a partly ticked area still
                        // shows as ticked.
                        if (integer == 1) {
                            floorPoints.setMainState(1);
                        }
                    }
                    // The area leaves areaSelectAuths only when no child is ticked. An area ticked
                    // as a whole and then partly cleared stays in it.
                    if (floorPoints.getMainState() == 0) {
                        areaSelectAuths.remove(areaAuthList.get(groupPosition));
                    }
                    // Removing a premises that was ticked through its area, rather than singly,
                    // finds nothing in premisesSelectAuths and changes nothing.
                    PremisesAuth premisesAuth = areaAuthList.get(groupPosition).getAuthorityPremisesList().get(childPosition);
                    premisesSelectAuths.remove(premisesAuth);
                }
            }
        }
        //修改集合中对应节点集合中数据
        pointsList.set(groupPosition, floorPoints);
        // Refreshes all rows so the group checkbox picks up the new main state.
        adapter.notifyDataSetChanged();
        // The summary counts areas and premises, and adds floors and rooms only once both lists
        // have come back from the floor screen. For example, 1 area, 2 premises, 3 floorIds and 4
        // bedIds read as 选择了1区域  选择了2楼宇 选择了3楼层 选择了4间房.
        if (floorIds != null && bedIds != null) {
            titleTxtBottom.setText("选择了" + areaSelectAuths.size() + "区域" + "  选择了" + premisesSelectAuths.size() + "楼宇" + " 选择了" + floorIds.size() + "楼层" + " 选择了" + bedIds.size() + "间房");
        } else {
            titleTxtBottom.setText("共选择了" + areaSelectAuths.size() + "区域" + " 选择了" + premisesSelectAuths.size() + "楼宇");
        }
    }

    /**
     * Selecting turns every 0 child into 1 and records the area. For example, [0,1,0] becomes
     * [1,1,1]. Clearing turns every 1 into 0 and drops the area's premises from
     * premisesSelectAuths. The bottom summary is not changed here.
     */
    private void setMainPoints(AreaAuth item, int groupPosition, boolean b) {
        //通过所在父节点的下标获得对应父节点的FloorPoints
        FloorPoints floorPoints = pointsList.get(groupPosition);
        // Works on the FloorPoints at the group's index; a null entry skips the state change but
        // the row refresh still happens.
        if (b) {
            //如果被点中
            if (floorPoints != null) {
                floorPoints.setMainState(1);
                List<Integer> lists = floorPoints.getLeftState();
                // replaceAll changes only the values equal to 0, so the list keeps its length and
                // order.
                Collections.replaceAll(lists, 0, 1);
                floorPoints.setLeftState(lists);
                //记录选中的集合元素
                areaSelectAuths.add(item);
            }
        } else {
            //如果取消选中
            if (floorPoints != null) {
                floorPoints.setMainState(0);
                List<Integer> lists = floorPoints.getLeftState();
                Collections.replaceAll(lists, 1, 0);
                floorPoints.setLeftState(lists);
                // Clearing also drops every one of this area's premises from premisesSelectAuths,
                // including ones ticked singly before the area was ticked.
                areaSelectAuths.remove(item);
                premisesSelectAuths.removeAll(item.getAuthorityPremisesList());
            }
        }
        //修改集合中对应节点集合中数据
        pointsList.set(groupPosition, floorPoints);
        adapter.notifyDataSetChanged();
    }

    /**
     * Toggles a group: an expanded group is collapsed and a collapsed one expanded. Positions at
     * or past the group count are ignored.
     */
    private void openPositionListViewChild(boolean isExpanded, int groupPosition) {
        if (isExpanded) {
            if (groupPosition < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(groupPosition);
            }
        } else {
            if (groupPosition < adapter.getGroupCount()) {
                houseManageListview.expandGroup(groupPosition);
            }
        }
    }

    private void openListViewChild() {
        // Runs after each successful load, so every area shows its premises at once.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the floor screen's answer (request 1001, result 1002) is read, and its lists
        // replace any earlier ones.
        if (requestCode == 1001) {
            if (resultCode == 1002) {
                floorIds = data.getStringArrayListExtra("floorIds");
                bedIds = data.getStringArrayListExtra("bedIds");
                // The summary names whichever of the two lists came back; with neither present,
                // the text is left unchanged.
                if (floorIds != null && bedIds != null) {
                    titleTxtBottom.setText("选择了" + areaSelectAuths.size() + "区域" + "  选择了" + premisesSelectAuths.size() + "楼宇" + " 选择了" + floorIds.size() + "楼层" + " 选择了" + bedIds.size() + "间房");
                } else if (floorIds != null) {
                    titleTxtBottom.setText("选择了" + areaSelectAuths.size() + "区域" + "  选择了" + premisesSelectAuths.size() + "楼宇" + " 选择了" + floorIds.size() + "楼层");
                } else if (bedIds != null) {
                    titleTxtBottom.setText("选择了" + areaSelectAuths.size() + "区域" + "  选择了" + premisesSelectAuths.size() + "楼宇" + " 选择了" + bedIds.size() + "间房");
                }
            }
        }
    }
}

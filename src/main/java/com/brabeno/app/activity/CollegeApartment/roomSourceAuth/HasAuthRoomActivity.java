/*
 * Shows the areas tied to the RoomsAuth item passed in the intent as expandable groups, with each
 * area's premises as children. Each row shows room, bed and not-used bed counts and an occupancy
 * rate. onCreate reads the extras and builds the adapter. Every onResume then fetches the area
 * list over HTTP GET, refills areaAuthList (which MyAdapter reads directly) and expands all
 * groups. Tapping a group toggles it, tapping a child opens HasAuthRoomFloorActivity for that
 * premises, and the right title text opens RoomsAuthSelectActivity with the same extras.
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
import android.widget.ExpandableListView;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.AreaAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomsAuth;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 寝室资源分配  已分配寝室页面 （寝室被分配在哪些楼下面）
 */
public class HasAuthRoomActivity extends NormalActivity {
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;
    /**
     * Sex filter from the launching intent. It stays -1 when the extra is absent, and the request
     * then sends it as the string "-1".
     */
    private int sex = -1;
    /**
     * Taken from the "item" extra. Its id is the orgId for the fetch and for child clicks, so the
     * activity needs this extra or onResume dereferences null.
     */
    private RoomsAuth roomsAuth;
    /**
     * Backing data for MyAdapter. The list instance is only cleared and refilled, never replaced,
     * so after notifyDataSetChanged the adapter reads the latest server result.
     */
    private List<AreaAuth> areaAuthList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Only forwarded to RoomsAuthSelectActivity; this screen's own request does not use it.
     */
    private String parentOrgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.has_auth_room_layout);
        // Binding must come before initViews, which touches the bound views.
        ButterKnife.bind(this);
        sex = getIntent().getIntExtra("sex", -1);
        roomsAuth = (RoomsAuth) getIntent().getSerializableExtra("item");
        parentOrgId = getIntent().getStringExtra("parentOrgId");
        // initViews creates the adapter before onResume starts a request whose callback calls
        // adapter.notifyDataSetChanged.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from a screen started here shows fresh data.
        getHouseManageData(sex, roomsAuth.getId());
    }


    /**
     * 获取整体数据
     */
    private void getHouseManageData(int sex, String orgId) {
        showProcess();
        String url = Config.GET_AUTH_AREA_PREMISES;
        RequestParams requestParams = HttpTools.getRequestParams();
        // Every request carries the logged-in user id, the current college id and the session
        // token from AppConstants, alongside the sex and orgId filters.
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("sex", sex + "");
        requestParams.addQueryStringParameter("orgId", orgId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                stopProcess();
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject json = new JSONObject(result);
                    // Only code 200 is handled. Any other code leaves the list as it was and shows
                    // no message, though the progress indicator has already been stopped.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            // Clearing and notifying before parsing means a body that yields no
                            // entries leaves the screen empty rather than showing the previous
                            // groups.
                            areaAuthList.clear();
                            adapter.notifyDataSetChanged();
                            JSONArray bodyArray = json.getJSONArray("body");
                            List<AreaAuth> objects = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), AreaAuth.class);
                            // A null parse result is treated the same as an empty one: no groups
                            // and a toast.
                            if (objects != null && objects.size() > 0) {
                                areaAuthList.clear();
                                areaAuthList.addAll(objects);
                                adapter.notifyDataSetChanged();
                                // Expansion runs after notifyDataSetChanged, so getGroupCount
                                // already reports the new number of groups.
                                openListViewChild();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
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

    private void initViews() {
        titleTxtBottom.setVisibility(View.GONE);
        // The activity itself handles both clicks in onClick.
        closeButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            finish();
        } else if (view == rightText) {
            Intent intent = new Intent(this, RoomsAuthSelectActivity.class);
            intent.putExtra("parentOrgId", parentOrgId);
            // Passes on the same item, sex and parentOrgId this screen received, so the selection
            // screen works on the same scope.
            intent.putExtra("item", roomsAuth);
            intent.putExtra("sex", sex);
            startActivity(intent);
        }
    }

    /**
     * Toggles group g from the expanded state it had when its row was last drawn: a collapsed
     * group expands and an expanded one collapses. The bound check ignores positions that no
     * longer exist after a data refresh.
     */
    private void openPositionListViewChild(boolean isExpanded, int g) {
        if (!isExpanded) {
            if (g < adapter.getGroupCount()) {
                houseManageListview.expandGroup(g);
            }
        } else {
            if (g < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(g);
            }
        }
    }

    /**
     * Expands every group so all premises are visible after each load.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }
    }

    /**
     * Groups are the AreaAuth entries of areaAuthList and children are each area's
     * authorityPremisesList; a null or empty premises list counts as zero children.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return areaAuthList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<PremisesAuth> authorityPremisesList = areaAuthList.get(groupPosition).getAuthorityPremisesList();
            if (authorityPremisesList != null && authorityPremisesList.size() > 0) {
                return authorityPremisesList.size();
            }
            return 0;
        }

        @Override
        public AreaAuth getGroup(final int groupPosition) {
            // Returns null when there is no data, and getGroupView then leaves the row's texts
            // untouched.
            if (areaAuthList.size() > 0) {
                return areaAuthList.get(groupPosition);
            }
            return null;
        }

        @Override
        public PremisesAuth getChild(final int groupPosition, int childPosition) {
            List<PremisesAuth> authorityPremisesList = areaAuthList.get(groupPosition).getAuthorityPremisesList();
            if (authorityPremisesList != null && authorityPremisesList.size() > 0) {
                return authorityPremisesList.get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(final int groupPosition, final int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            // The group is looked up once here; the click listener below captures this same item.
            final AreaAuth item = getGroup(groupPosition);
            //判断convertView是不是null，如果是convertView缓存没有，如果有缓存的话，则不是null
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.house_manage_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder); //给convertView添加一个对象
            } else {
                holder = (ViewHolder) convertView.getTag();//避免findViewById，提升listview效率
            }
            // 组的数据设置
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemSushenumber.setText(item.getRoomAllCount() + "");
                holder.houseManageItemChuangnumber.setText(item.getBedAllCount() + "");
                holder.houseManageItemRuzhunumber.setText(item.getNotUseBedCount() + "");
                // Occupancy rate is 100 × personCount ÷ bedAllCount, rounded half-up to two
                // places. For example, 2 people in 3 beds gives 66.666… → 66.67 → "66.67%", and 1
                // in 2 gives 50.00, which doubleValue prints as "50.0%". The zero-bed branch is
                // needed because a double division by zero yields Infinity or NaN, and the
                // BigDecimal constructor rejects those with NumberFormatException.
                if (item.getBedAllCount() != 0) {
                    double number = 100 * item.getPersonCount();
                    double bedCount = item.getBedAllCount();
                    BigDecimal bigDecimal = new BigDecimal(number / bedCount);
                    bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    holder.houseManageItemRuzhurate.setText(bigDecimal.doubleValue() + "%");
                } else {
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }
            }
            // A new listener is set on every bind, so a recycled row toggles its current group
            // using this call's isExpanded value. Rows whose area has no id do nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
            final PremisesAuth item = getChild(groupPosition, childPosition);
            ChildViewHolder holder;
            //判断convertView是不是null，如果是convertView缓存没有，如果有缓存的话，则不是null
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.house_manage_child_item, parent, false);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder); //给convertView添加一个对象
            } else {
                holder = (ChildViewHolder) convertView.getTag();//避免findViewById，提升listview效率
            }
            // Numbers children from 1 within each group, for example the third premises shows "3".
            holder.houseManageItemChildId.setText((childPosition + 1) + "");
            // 子项的数据设置
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildSushenumber.setText(item.getRoomAllCount() + "");
                holder.houseManageItemChildChuangnumber.setText(item.getBedAllCount() + "");
                holder.houseManageItemChildRuzhunumber.setText(item.getNotUseBedCount() + "");
                // Same rate formula as the group row. For example, 0 people in 40 beds goes
                // through the formula to 0.00 and prints "0.0%", while 0 beds takes the fixed
                // "0.0%" branch.
                if (item.getBedAllCount() != 0) {
                    double number = 100 * item.getPersonCount();
                    double bedCount = item.getBedAllCount();
                    BigDecimal bigDecimal = new BigDecimal(number / bedCount);
                    bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    holder.houseManageItemChildRuzhurate.setText(bigDecimal.doubleValue() + "%");
                } else {
                    holder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }
            // Opens the floor screen for this premises, passing the original item's id as orgId
            // together with the premises object and sex.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(HasAuthRoomActivity.this, HasAuthRoomFloorActivity.class)
                            .putExtra("orgId", roomsAuth.getId()).putExtra("item", item).putExtra("sex", sex));
                }
            });
            return convertView;
        }

        /**
         * Holds one group row's views and is stored as the row's tag, so recycled rows skip the
         * lookups. ButterKnife.bind in the constructor fills the fields.
         */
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Same pattern as ViewHolder for child rows, including the position label view.
         */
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

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}

/*
 * Shows per-area head counts for the current user's college in an expandable list. On creation it
 * binds the views, puts the college name under the title and sends one GET request carrying the
 * user id, token id and college id. A reply with code 200 has its body array parsed into
 * CollectNationVo items. Each item becomes a map holding the item under "main" and its premises
 * list under "child" in mapList, which MyAdapter reads as groups and children. Tapping a group row
 * toggles it, tapping a premises row opens PeoplesSituationPremisesFloorActivity for that
 * premises, and the close button finishes the screen.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.CollectNationVo;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.CollectPremisesNationVo;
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

public class StudentPeoplesSituationAccountingActivity extends NormalActivity {
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;
    /**
     * Created in initViews, which runs before getData, so the request callback always has an
     * adapter to notify.
     */
    private MyAdapter adapter;
    // each entry holds the group ("main") and its premises list ("child")
    private List<Map<String,Object>> mapList =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_peoples_situation_accounting);
        // Must come before getData: it binds the views and creates the adapter that the success
        // callback refreshes.
        initViews();
        getData();
    }
    private void initViews() {
        ButterKnife.bind(this);
        // Each link is checked, so a missing user, a missing college or an empty name leaves the
        // bottom title unchanged instead of throwing.
        if (null!= AppConstants.USERINFO && null!=AppConstants.USERINFO.getCollege() && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())){
            String xxmc = AppConstants.USERINFO.getCollege().getXxmc();
            titleTxtBottom.setText(xxmc);
        }
        adapter =new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    private void getData() {
        // The progress indicator shown here is hidden again in both onSuccess and onFailure.
        showProcess();
        String url = Config.APARTMENT_ACCOUNTING_PEOPLES_LAYOUT;
        RequestParams requestParams = HttpTools.getRequestParams();
        // TOKENINFO is read without a null check, so it must already be set when this screen
        // opens.
        requestParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("get apartment peoples situation list**************************"+result);
                    JSONObject object = new JSONObject(result);
                    // A reply whose code is not 200 is dropped with no toast, and the list stays
                    // as it was.
                    if (object.has("code") && object.optInt("code")==200){
                        if (object.has("body")){
                            JSONArray  jsonArray= object.getJSONArray("body");
                            List<CollectNationVo> tempList = JSONBuilder.getBuilder()
                                    .jsonToObjects(jsonArray.toString(),CollectNationVo.class);
                            // An empty or unparsed list keeps the previous contents. Only a
                            // non-empty reply replaces them, clearing first so groups are not
                            // duplicated across reloads.
                            if (null!=tempList&&tempList.size()>0){
                                mapList.clear();
                                for (CollectNationVo item:tempList){
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("main",item);
                                    // The item's own premises list is stored, so child positions
                                    // index straight into it.
                                    map.put("child",item.getPremises());
                                    mapList.add(map);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            // Shown only when a code-200 reply has no "body" key.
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

    @OnClick(R.id.close_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
        }
    }
    /**
     * Toggles a group. isExpanded is the state captured when the row was last drawn: collapse if
     * it was open, expand otherwise. The bound check skips positions past the current group count,
     * for example a row drawn before a later reply brought fewer areas.
     */
    private void openPositionListViewChild(boolean isExpanded, int positionGroup) {
        if (isExpanded) {
            if (positionGroup < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(positionGroup);
            }
        } else {
            if (positionGroup < adapter.getGroupCount()) {
                houseManageListview.expandGroup(positionGroup);
            }
        }
    }

    /**
     * Reads mapList on every call. For example, a reply with 3 areas where the second has 5
     * premises gives getGroupCount 3 and getChildrenCount(1) 5.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null and an empty premises list both count as zero children.
            List<CollectPremisesNationVo> premises = (List<CollectPremisesNationVo>) mapList.get(groupPosition).get("child");
            if (null!=premises && premises.size()>0){
                return premises.size();
            }
            return 0;
        }

        @Override
        public CollectNationVo getGroup(int groupPosition) {
            CollectNationVo main = (CollectNationVo) mapList.get(groupPosition).get("main");
            if (null!=main){
                return main;
            }
            return null;
        }

        @Override
        public CollectPremisesNationVo getChild(int groupPosition, int childPosition) {
            // Returns null for a null or empty list. Otherwise childPosition must be below the
            // list size, which the list view keeps by asking getChildrenCount first.
            List<CollectPremisesNationVo> premises = (List<CollectPremisesNationVo>) mapList.get(groupPosition).get("child");
            if (null!=premises && premises.size()>0){
                return premises.get(childPosition);
            }
            return null;
        }

        /**
         * Ids are plain positions, so they stay stable only while mapList keeps its order.
         */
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
        public View getGroupView(int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            final CollectNationVo item = getGroup(groupPosition);
            ViewHolder holder = null;
            // A row is inflated only when there is nothing to recycle. The holder is stored as the
            // tag and read back on the next step for both new and recycled rows.
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService("layout_inflater"))
                        .inflate(R.layout.peoples_situation_group_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                // An empty area name leaves whatever text a recycled row already showed.
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    holder.houseManageItemName.setText(item.getAreaName());
                }
                // Concatenation converts each count to a String before setText.
                holder.houseManageItemHanCnt.setText(""+item.getCountHan());
                holder.houseManageItemOtherCnt.setText(""+item.getCountOther());
            }
            // The listener is replaced on every draw so it captures this row's current isExpanded
            // and position. Rows whose area has an empty id do not toggle.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != item && !TextUtils.isEmpty(item.getAreaId())) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final CollectPremisesNationVo item = getChild(groupPosition, childPosition);
            ChildViewHolder childViewHolder = null;
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService("layout_inflater"))
                        .inflate(R.layout.peoples_situation_child_item, parent, false);
                childViewHolder = new ChildViewHolder(convertView);
                convertView.setTag(childViewHolder);
            }
            childViewHolder = (ChildViewHolder) convertView.getTag();
            // Shows a 1-based row number: childPosition 0 displays "1".
            childViewHolder.houseManageItemChildId.setText((childPosition+1)+"");
            if (null!=item){
                if (!TextUtils.isEmpty(item.getPremisesName())){
                    childViewHolder.houseManageItemChildName.setText(item.getPremisesName());
                }
                childViewHolder.houseManageItemChildHanCnt.setText(item.getCountHan()+"");
                childViewHolder.houseManageItemChildOtherCnt.setText(item.getCountOther()+"");
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the premises id and the whole item as extras, so the item type must
                    // be one putExtra accepts, such as Serializable or Parcelable.
                    startActivity(new Intent(context, PeoplesSituationPremisesFloorActivity.class)
                            .putExtra("premisesId", item.getPremisesId())
                            .putExtra("item",item));
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }


        /**
         * Holds a group row's three text views, filled by ButterKnife from the row view passed to
         * the constructor.
         */
        class ViewHolder {

            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_han_count)
            TextView houseManageItemHanCnt;
            @Bind(R.id.house_manage_item_other_count)
            TextView houseManageItemOtherCnt;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
        /**
         * Holds a child row's four text views, bound the same way as ViewHolder but from the child
         * layout.
         */
        class ChildViewHolder{
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_han_count)
            TextView houseManageItemChildHanCnt;
            @Bind(R.id.house_manage_item_child_other_count)
            TextView houseManageItemChildOtherCnt;
            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

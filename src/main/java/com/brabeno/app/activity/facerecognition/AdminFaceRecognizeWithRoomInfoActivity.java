/*
 * Shows an expandable list of areas, each with its premises and three counts per row, for one
 * college and member type taken from the launching Intent. onCreate binds the views, registers a
 * broadcast receiver, reads the extras, sets up the titles and adapter, and then fetches the list
 * over HTTP. The response replaces the shared data list, which the inner adapter reads on every
 * call. Tapping a premises row opens the per-room screen. A face-member update broadcast runs the
 * same fetch again until onDestroy unregisters the receiver.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.facerecognition.bean.AreaCountVo;
import com.brabeno.app.activity.facerecognition.bean.PremisesCountVo;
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
 * 人脸识别按房间显示信息的Activity
 */
public class AdminFaceRecognizeWithRoomInfoActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;

    private MyAdapter adapter;
    private String collegeId;
    private int memberType;
    /**
     * Shared with MyAdapter, which indexes into it directly. The fetch replaces the whole list
     * instead of editing it and then notifies the adapter. It starts empty, so no groups show
     * before the first response.
     */
    List<AreaCountVo> data = new ArrayList<AreaCountVo>();

    /**
     * Created with the activity, so the same instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    UpdateFaceMemberPhotoReceiver receiver = new UpdateFaceMemberPhotoReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_face_recognize_with_room);
        // Must follow setContentView and precede initViews, which dereferences the bound title and
        // list views.
        ButterKnife.bind(this);

        // Registered before the first load, so any update broadcast while this screen exists
        // triggers a reload.
        registerReceiver();

        collegeId = getIntent().getStringExtra("collegeId");
        // A missing extra defaults to 0, which getTitle labels as students.
        memberType = getIntent().getIntExtra("memberType", 0);

        initViews();
        getHouseManageData();

    }

    private void initViews() {
        // The top title shows the member-type label and the bottom title shows the college name
        // looked up from collegeId.
        titleTxt.setText(getTitle(memberType));
        titleTxtBottom.setText(SelectCollegeActivity.getCollegeNameById(context, collegeId));

        // The adapter is attached before any data arrives; it reads the data field at call time,
        // so a later replacement shows up after notifyDataSetChanged.
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    /**
     * 加载数据
     */
    private void getHouseManageData() {
        // The progress indicator shown here is stopped on success, on failure and on a JSON parse
        // error.
        showProcess();
        String url = Config.GET_BIND_MEMBER_WITH_PREMISES;

        RequestParams params = HttpTools.getRequestParams();
        // Relies on AppConstants.USERINFO and TOKENINFO being set before this screen loads, since
        // both are dereferenced here.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    // Only a code of 200 is handled; any other or missing code leaves the current
                    // list as it is, with no message.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray dataArray = jsonObject.getJSONArray("body");
                            // The body array is serialized back to a string and mapped to
                            // AreaCountVo objects; a null result becomes an empty list, so
                            // getGroupCount never reads a null list.
                            List<AreaCountVo> list = JSONBuilder.getBuilder().jsonToObjects(dataArray.toString(), AreaCountVo.class);
                            data = list != null ? list : new ArrayList<AreaCountVo>();
                            // Makes the list query group and child counts again from the new data.
                            adapter.notifyDataSetChanged();
                        } else {
                            // A 200 response with no body keeps the previous data and only shows a
                            // "no more data" toast.
                            showCustomToast("没有更多数据了");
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
                // On network failure the existing data stays on screen and a "failed to get data"
                // toast is shown.
                showCustomToast("获取数据失败");
            }
        });
    }


    @OnClick({R.id.close_button})
    public void onViewClicked(View view) {
        // Only the close button is wired to this handler, and it ends the activity.
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION());
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; both use the same receiver instance.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Maps member type codes to labels: 0 student, 1 staff, 3 alumnus, 4 family member. Any other
     * value, including 2, yields the unknown label.
     */
    private String getTitle(int type1) {
        String type = "未知";
        switch (type1) {
            case 0: //学生
                type = "学生";
                break;
            case 3: //校友
                type = "校友";
                break;
            case 1://教职工
                type = "教职工";
                break;
            case 4://家属
                type = "家属";
                break;
        }
        return type;
    }


    /**
     * Two-level adapter: groups are the AreaCountVo entries of data, and children are each area's
     * premises list. Group and child ids are their plain positions.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Requires every area's premises list to be non-null, since its size is read directly.
            return data.get(groupPosition).getPremises().size();
        }

        @Override
        public AreaCountVo getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        @Override
        public PremisesCountVo getChild(final int groupPosition, final int childPosition) {
            return data.get(groupPosition).getPremises().get(childPosition);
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
        public View getGroupView(final int groupPosition, final boolean isExpanded, View view, ViewGroup viewGroup) {
            final AreaCountVo item = getGroup(groupPosition);
            ViewHolder holder = null;

            // A null view means there is no recycled row, so a row is inflated, a ViewHolder is
            // bound to it and stored as its tag; otherwise the holder comes back from the tag.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.graduate_premises_group_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (item != null) {
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    holder.houseManageItemName.setText(item.getAreaName());
                }
                // Each count is joined with an empty string to become text: the room-count view
                // shows getReside, the bed-count view getUnbind and the ready-graduate view
                // getBind.
                holder.houseManageItemRoomCnt.setText(item.getReside() + "");
                holder.houseManageItemBedCnt.setText(item.getUnbind() + "");
                holder.houseManageItemReadyGraduateCnt.setText(item.getBind() + "");
            }

            // Replaces the row's click handling and toggles using the isExpanded value captured
            // when this row was last bound.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (isExpanded) {
                        houseManageListview.collapseGroup(groupPosition);
                    } else {
                        houseManageListview.expandGroup(groupPosition);
                    }
                }
            });

            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View view, ViewGroup viewGroup) {
            final PremisesCountVo item = getChild(groupPosition, childPosition);
            ChildViewHolder holder = null;
            // Follows the same inflate-or-reuse pattern as the group rows, using the child layout
            // and a ChildViewHolder.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.graduate_premises_child_item, viewGroup, false);
                holder = new ChildViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ChildViewHolder) view.getTag();
            }

            // childPosition + 1 is added as numbers before the empty string is appended, so child
            // 0 shows "1" and child 1 shows "2".
            holder.houseManageItemChildId.setText(childPosition + 1 + "");
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                // Uses the same count-to-view mapping as the group rows, but reads the premises'
                // own values.
                holder.houseManageItemChildRoomCnt.setText(item.getReside() + "");
                holder.houseManageItemChildBedCnt.setText(item.getUnbind() + "");
                holder.houseManageItemChildReadyGraduateCnt.setText(item.getBind() + "");
            }

            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Opens the per-room counts for this premises, passing its id, name and college.
                    startActivity(new Intent(context, AdminFaceCountByRoomActivity.class)
                            .putExtra("premisesId", item.getPremisesId())
                            .putExtra("premisesName", item.getName())
                            .putExtra("collegeId", collegeId));
                }
            });

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds one group row's four text views; the constructor binds them against that row.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_roomcount)
            TextView houseManageItemRoomCnt;
            @Bind(R.id.house_manage_item_bedcount)
            TextView houseManageItemBedCnt;
            @Bind(R.id.house_manage_item_ready_graduate_count)
            TextView houseManageItemReadyGraduateCnt;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

        /**
         * Holds one child row's five text views, bound in the constructor against that row.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_roomcount)
            TextView houseManageItemChildRoomCnt;
            @Bind(R.id.house_manage_item_child_bedcount)
            TextView houseManageItemChildBedCnt;
            @Bind(R.id.house_manage_item_child_ready_graduate_count)
            TextView houseManageItemChildReadyGraduateCnt;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

    }

    /**
     * Reloads the whole list when the face-member update action arrives.
     */
    class UpdateFaceMemberPhotoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String action = intent.getAction();
            // The filter registers only this action, so this check matches every broadcast
            // delivered to this receiver.
            if (action.equals(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION())) {
                getHouseManageData();
            }
        }
    }
}

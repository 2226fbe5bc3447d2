/*
 * Manages the members of one maintenance group, which arrives as the serializable extra "group";
 * without it the screen shows a toast and closes. getData loads the members with a GET request
 * into manList, the inner adapter displays that same list, and every successful change reloads it
 * through getData. Swiping a row offers a delete item that sends a DELETE by record id after a
 * confirmation dialog. The right title button opens a member picker seeded with the current user
 * ids. The picked people return in onActivityResult, are turned into MaintenanceUser records and
 * are posted as one JSON body.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.Administrator.SchoolRepairServer.PickMemberByOrganizationActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceGroup;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceUser;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保养人员管理
 */
public class MaintainManManageActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;

    /**
     * Set once in onCreate from the intent; its id scopes the list request and is stamped on every
     * newly picked member.
     */
    private MaintenanceGroup group;
    /**
     * The adapter keeps this exact list instance, so getData clears and refills it in place
     * instead of replacing it. It also supplies the ids passed to the picker and the existing
     * record ids matched in onActivityResult.
     */
    private ArrayList<MaintenanceUser> manList = new ArrayList<>();
    private ManAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_man_manage);
        group = (MaintenanceGroup) getIntent().getSerializableExtra("group");
        // initViews must run before getData, because the load callback calls
        // adapter.notifyDataSetChanged and the adapter is only created in initViews.
        if (group != null) {
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void initViews() {
        // Binding must happen before any of the view fields below are touched, since they are null
        // until then.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("保养人员管理");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.add_friend_button);
        // The adapter receives manList itself rather than a copy, which is why
        // notifyDataSetChanged alone is enough after manList changes.
        adapter = new ManAdapter(context, manList);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadNotShow();
        // Every row gets a single menu item, so it has index 0, which is the only case handled in
        // the click listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth((dp2px(90)));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is read here and captured as final, so the OK handler deletes the id of
                // the row that was swiped.
                final MaintenanceUser item = manList.get(position);
                switch (index) {
                    case 0:
                        CustomDialog(context, "提示", "是否删除该保养人员？", 0);
                        // The OK and cancel listeners are attached to the inherited button fields
                        // right after CustomDialog returns. OK starts the delete and then
                        // dismisses, while cancel only dismisses.
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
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
                        break;
                }
            }

        });
    }

    /**
     * Fetches the group's members using userId, tokenId and the group id. A response with no code,
     * or a code other than 200, shows "code : message" when both fields exist (for example
     * {"code":403,"message":"x"} shows "403 : x") and a generic toast otherwise.
     */
    private void getData() {
        showProcess();
        String url = Config.EQUIP_MGR_GET_MAINTAIN_GROUP_USER_LIST;
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", group.getId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String contString = objectResponseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + contString);
                            JSONObject result = new JSONObject(contString);
                            if (!result.has("code") || result.optInt("code") != 200) {
                                if (result.has("code") && result.has("message")) {
                                    showCustomToast(result.optInt("code") + " : " + result.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                                stopProcess();
                                return;
                            }
                            // A body replaces manList entirely; a null or empty parsed list leaves
                            // it empty, and the adapter is notified in both cases. With no body,
                            // the list keeps its previous content and only a toast is shown.
                            if (result.has("body")) {
                                JSONArray result_body = result.getJSONArray("body");
                                List<MaintenanceUser> users = JSONBuilder.getBuilder().jsonToObjects(result_body.toString(),
                                        MaintenanceUser.class);
                                manList.clear();
                                if (users != null && users.size() > 0) {
                                    manList.addAll(users);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                            stopProcess();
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
     * Posts all the given members in one request. Only tokenId goes in the query, and the body
     * wraps the serialized list as {"maintenanceUsers": [...]} with a JSON content type.
     */
    private void setMaintainMan(List<MaintenanceUser> maintains) {
        showProcess();
        String url = Config.EQUIP_MGR_INSERT_MAINTAIN_MAN;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity stringEntity = new StringEntity("{\"maintenanceUsers\": " + JSONBuilder.getBuilder().toJson(maintains) + "} ", "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String contString = objectResponseInfo.result.toString();
                            Logs.log("设置保养人员**************************" + contString);
                            JSONObject result = new JSONObject(contString);
                            // Failure handling matches getData: code:message when both exist,
                            // otherwise a generic toast.
                            if (!result.has("code") || result.optInt("code") != 200) {
                                if (result.has("code") && result.has("message")) {
                                    showCustomToast(result.optInt("code") + " : " + result.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                                stopProcess();
                                return;
                            } else {
                                showCustomToast("设置成功");
                                // On success the shared static flag isNeedRefresh is set, and this
                                // screen's list is reloaded from the server instead of being
                                // patched locally.
                                MaintainGroupListActivity.isNeedRefresh = true;
                                getData();

                            }

                            stopProcess();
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
     * A null or empty id shows a toast and returns before any progress indicator or request
     * starts.
     */
    private void deleteById(String id) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;

        }
        showProcess();
        String url = Config.EQUIP_MGR_DELETE_MAINTAIN_MAN;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);

        // The record id, userId and tokenId all travel as query parameters on the DELETE request.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
                url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String contString = objectResponseInfo.result.toString();
                            Logs.log("del maintain man**************************" + contString);
                            JSONObject result = new JSONObject(contString);
                            // With code 200 the flag is set and the list is reloaded; any other
                            // code shows "code message". A response without a code changes nothing
                            // apart from stopping the progress indicator.
                            if (result.has("code")) {

                                if (result.optInt("code") == 200) {
                                    showCustomToast("删除成功");
                                    MaintainGroupListActivity.isNeedRefresh = true;
                                    //删除成功才刷新数据
                                    getData();
                                } else {
                                    showCustomToast(result.optInt("code") + " " + result.optString("message"));
                                }

                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }

                });
    }


    @OnClick({R.id.left_button, R.id.right_button})
    public void onViewClicked(View view) {
        // The left button closes the screen. The right button opens the picker with request code
        // 1101, which onActivityResult checks for.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_button:
                Intent intent = new Intent(context, PickMemberByOrganizationActivity.class);
                intent.putExtras(new Bundle());
                ArrayList<String> ids = new ArrayList<>();
                // The user ids of every current member, in list order, are handed to the picker as
                // "ids".
                for (int i = 0; i < manList.size(); i++) {
                    ids.add(manList.get(i).getUserId());
                }
                intent.putStringArrayListExtra("ids", ids);
                intent.putExtra("type", 3);
                intent.putExtra("userType", 2);
                startActivityForResult(intent, 1101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker request (1101 with RESULT_OK) is handled. The
        // picked people are read from the "updata" extra as TeamOfficer objects.
        if (requestCode == 1101) {
            if (resultCode == RESULT_OK) {
                List<TeamOfficer> users = (List<TeamOfficer>) data.getSerializableExtra("updata");
                if (users != null && users.size() > 0) {
                    List<MaintenanceUser> datas = new ArrayList<>();
                    // Each picked person becomes a new record carrying this group's id, their user
                    // id and phone, the logged-in user's college id and the logged-in user's id as
                    // creator.
                    for (TeamOfficer user : users) {
                        MaintenanceUser data1 = new MaintenanceUser();
                        data1.setMaintenanceGroupId(group.getId());
                        data1.setUserId(user.getUserId());
                        data1.setCollegeId(AppConstants.USERINFO.getCollegeId());
                        data1.setPhone(user.getPhone());
                        User user1 = user.getUser();
                        // When getUser returns null, the name, department and sex are left unset
                        // on the record.
                        if (user1 != null) {

                            if (user1.getUserMember() != null && user1.getUserMember().getEmployeeBean()!=null) {
                                // The employee name is preferred, and the nickname is used only
                                // when an employee entry exists but its name is null. Without an
                                // employee entry, no name is set here.
                                if (user1.getUserMember().getEmployeeBean().getName() != null) {
                                    data1.setName(user1.getUserMember().getEmployeeBean().getName());
                                } else {
                                    data1.setName(user1.getNickName());
                                }
                                // A null or empty department id or name is stored as "" rather
                                // than left unset.
                                if(user1.getUserMember().getEmployeeBean().getDepartmentId()!=null&&!TextUtils.isEmpty(user1.getUserMember().getEmployeeBean().getDepartmentId())){
                                    data1.setDepartmentId(user1.getUserMember().getEmployeeBean().getDepartmentId());
                                }else{
                                    data1.setDepartmentId("");
                                }
                                if(user1.getUserMember().getEmployeeBean().getDepartmentName()!=null&&!TextUtils.isEmpty(user1.getUserMember().getEmployeeBean().getDepartmentName())){
                                    data1.setDepartmentName(user1.getUserMember().getEmployeeBean().getDepartmentName());
                                }else{
                                    data1.setDepartmentName("");
                                }
                            }

                            // The sex becomes 1 only when the user's value is exactly 1; a null or
                            // any other value becomes 0.
                            if (user1.getSex() != null && user1.getSex() == 1) {
                                data1.setSex(1);
                            } else {
                                data1.setSex(0);
                            }
                        }

                        data1.setCreator(AppConstants.USERINFO.getId());
                        datas.add(data1);
                    }
                    // Each picked user whose userId matches an existing member's non-empty userId
                    // takes that member's record id. Example: manList holds {id "a", userId "u1"}
                    // and the picks are u1 and u2, so u1's record is posted with id "a" and u2's
                    // without an id.
                    if (manList.size() > 0) {
                        for (MaintenanceUser u : manList) {
                            for (MaintenanceUser u1 : datas) {
                                if (!TextUtils.isEmpty(u.getUserId()) && u.getUserId().equals(u1.getUserId())) {
                                    u1.setId(u.getId());
                                }
                            }
                        }
                    }
                    // All picked people go out in a single post. Nothing is sent when the picker
                    // returns a null or empty list.
                    setMaintainMan(datas);
                }

            }
        }
    }

    /**
     * Shows the list it was given without copying it, so changes to manList appear after
     * notifyDataSetChanged.
     */
    class ManAdapter extends BaseAdapter {
        private Context context;
        private List<MaintenanceUser> data;
        private LayoutInflater inflater = null;

        public ManAdapter(Context context, List<MaintenanceUser> data) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public MaintenanceUser getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the row position, not the record id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when there is nothing to recycle. Its five text views
            // are cached in a tag holder so later binds skip the lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.maintain_man_list_item, null);
                holder.num = (TextView) convertView.findViewById(R.id.tv_no);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.sex = (TextView) convertView.findViewById(R.id.tv_sex);
                holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.dep = (TextView) convertView.findViewById(R.id.tv_dep);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MaintenanceUser user = getItem(position);
            // The number column is the 1-based position, so position 0 shows "1".
            holder.num.setText((position + 1) + "");
            // Empty values are written as "" explicitly so that a recycled row never keeps text
            // from the row it showed before.
            if (!TextUtils.isEmpty(user.getName())) {
                holder.name.setText(user.getName());
            } else {
                holder.name.setText("");
            }

            // A sex value of 1 shows 女 and any other value shows 男, which matches the 1/0 values
            // set in onActivityResult.
            if (user.getSex() == 1) {
                holder.sex.setText("女");
            } else {
                holder.sex.setText("男");
            }
            if (!TextUtils.isEmpty(user.getPhone())) {
                holder.phone.setText(user.getPhone());
            } else {
                holder.phone.setText("");
            }

            if (!TextUtils.isEmpty(user.getDepartmentName())) {
                holder.dep.setText(user.getDepartmentName());
            } else {
                holder.dep.setText("");
            }

            return convertView;
        }

        /**
         * Holds the looked-up text views of one row view, stored as that view's tag.
         */
        class ViewHolder {
            public TextView num;
            public TextView name;
            public TextView dep;
            public TextView sex;
            public TextView phone;
        }
    }
}

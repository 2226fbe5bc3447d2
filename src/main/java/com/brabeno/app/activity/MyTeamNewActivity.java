/*
 * Shows the user's groups in three sections: groups they created, manage and joined. Each section
 * is a list of colleges, and each college row holds a grid of group cards. onCreate reads the int
 * "type" extra. A missing extra closes the screen; otherwise one GET fetches all three sections
 * and hands each parsed list to its adapter. The title's right button runs a second GET that
 * checks the user's membership record before opening CreateTeamActivity. A receiver registered in
 * onResume and unregistered in onDestroy refetches on CreateTeamActivity.UPDATE_TEAM, and tapping
 * a group card opens ConversationActivity for that group.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.GroupCollegeVo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyTeamNewActivity extends NormalActivity implements View.OnClickListener{
    private Context mContext;
    PopupWindow mPopupWindow;
    private LayoutInflater inflate;
    private LinearLayout my_Create_Layout;
    private LinearLayout my_Manage_Layout;
    private LinearLayout my_Join_Layout;

    private NoScrollListView my_Create_listview;
    private NoScrollListView my_Manage_listview;
    private NoScrollListView my_Join_listview;

    /**
     * The three lists start empty so each adapter can report a count of zero before any reply
     * arrives. A fetch does not fill these lists; it assigns newly parsed list objects to the
     * fields.
     */
    private List<GroupCollegeVo> myCreateList = new ArrayList<>();
    private List<GroupCollegeVo> myManageList = new ArrayList<>();
    private List<GroupCollegeVo> myJoinList = new ArrayList<>();

    /**
     * Each adapter first holds the same empty list as its field; after a fetch, setDatasAndUpdate
     * points the adapter at the newly parsed list.
     */
    private TeamAdapter myCreateAdapter = new TeamAdapter(myCreateList);
    private TeamAdapter myManageAdapter = new TeamAdapter(myManageList);
    private TeamAdapter myJoinAdapter = new TeamAdapter(myJoinList);
    private UpdateGroupBroadcast receiver = new UpdateGroupBroadcast();
    /**
     * Set by registerReceiver and checked in unRegisterReceiver. If onCreate calls finish because
     * "type" is missing, onResume is never reached, so the flag stays false. onDestroy then skips
     * unregisterReceiver, which would throw IllegalArgumentException for a receiver that was never
     * registered.
     */
    private boolean receiverRegistered;

    /**
     * Holds the "type" extra, or -1 when the extra is absent. It is stored in a field so the
     * broadcast receiver can reload with the same value.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team_new_layout);
        mContext = this;
        inflate = LayoutInflater.from(mContext);

        type = getIntent().getIntExtra("type", -1);

        // Views and adapters must be bound before the fetch starts, because the reply callback
        // writes to the section layouts and adapters.
        initTitle();
        initViews();
        // A missing extra shows a toast and closes the screen without sending any request.
        if (type == -1){
            ToastUtil.showS(mContext,"参数传递错误，请返回重试");
            finish();
        }else {
            getTeamGroupHomeMore(type);
        }
    }

    /**
     * This no-argument helper wraps Context.registerReceiver. The inner two-argument call resolves
     * to the framework method, not back to this helper.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CreateTeamActivity.UPDATE_TEAM);
        registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    private void unRegisterReceiver() {
        if (receiver != null && receiverRegistered)
            unregisterReceiver(receiver);
    }

    /**
     * Both title buttons route to onClick: the left image button closes the screen, and the right
     * text button starts the create-permission check.
     */
    private void initTitle() {
        ImageButton leftBtn = (ImageButton)findViewById(R.id.ib_left);
        TextView titleView = (TextView)findViewById(R.id.titleTxt);
        leftBtn.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("我的组织团队");
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setTextSize(18.0f);
        leftBtn.setOnClickListener(this);

        TextView rightBtn = (TextView) findViewById(R.id.finishTxt);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        rightBtn.setText("创建");
        rightBtn.setTextColor(Color.parseColor("#ffffff"));
        rightBtn.setTextSize(16.0f);
    }

    private void initViews() {

        my_Create_Layout = (LinearLayout) findViewById(R.id.my_create_teach_group_layout);
        my_Manage_Layout = (LinearLayout) findViewById(R.id.my_manage_teach_group_layout);
        my_Join_Layout = (LinearLayout) findViewById(R.id.my_join_teach_group_layout);

        my_Create_listview = (NoScrollListView) findViewById(R.id.my_create_team_listview);
        my_Manage_listview = (NoScrollListView) findViewById(R.id.my_manage_team_listview);
        my_Join_listview = (NoScrollListView) findViewById(R.id.my_join_team_listview);

        my_Create_listview.setAdapter(myCreateAdapter);
        my_Manage_listview.setAdapter(myManageAdapter);
        my_Join_listview.setAdapter(myJoinAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_left:
                finish();
                break;
            case R.id.finishTxt:
                getOrgMemberByUserId();
                break;
            default:
                break;
        }
    }

    /**
     * Opens CreateTeamActivity only when the reply has code 200, has a "body", parses to a
     * non-null UserMember, and that member is type 0 with a student bean or type 1 with an
     * employee bean whose organization is set. A bean without an organization gets its own toast.
     * Every other outcome, including a parse exception or a network failure, ends in a toast and
     * no navigation.
     */
    private void getOrgMemberByUserId(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        // The progress indicator is shown before sending, and both callbacks stop it first,
        // whatever the outcome.
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ORG_MEMBER_BY_USER_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200){
                        if (object.has("body")){

                            // Member type selects which bean is checked: 0 reads the student bean,
                            // 1 reads the employee bean, and any other value falls through to the
                            // default toast.
                            UserMember member = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), UserMember.class);
                            if (member != null){
                                switch (member.getType()){
                                    case 0:
                                        OrganStudentBean studentBean = member.getStudentBean();
                                        if (null != studentBean) {
                                            if (studentBean.getOrganization() != null){
                                                Intent intent =  new Intent(mContext,CreateTeamActivity.class);
                                                // Both member types pass the same "type" value of 4
                                                // to CreateTeamActivity.
                                                intent.putExtra("type",4);
                                                startActivity(intent);
                                            } else {
                                                ToastUtil.showL(mContext,"抱歉，您还未被录入学校机构部门噢^_^！");
                                            }
                                        } else {
                                            ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                        }
                                        break;
                                    case 1:
                                        OrganEmployeeBean employeeBean = member.getEmployeeBean();
                                        if (null != employeeBean) {
                                            if (employeeBean.getOrganization() != null){
                                                Intent intent =  new Intent(mContext,CreateTeamActivity.class);
                                                intent.putExtra("type",4);
                                                startActivity(intent);
                                            }else{
                                                ToastUtil.showL(mContext,"抱歉，您还未被录入学校机构部门噢^_^！");
                                            }
                                        } else {
                                            ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                        }

                                        break;
                                    default:
                                        ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                                        break;
                                }
                            }else {
                                ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                            }
                        }else {
                            ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
                        }
                    }else {
                        ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
                    }
                } catch (Exception e) {
                    ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showL(mContext,"只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
            }
        });
    }

    /**
     * The request carries the token, the user id from the token info and a fixed classification of
     * "1"; the type argument is not added to the query.
     */
    private void getTeamGroupHomeMore(int type){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("classification", "1");

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets the default cache expiry to zero, so a repeat GET, such as the reload after an
        // UPDATE_TEAM broadcast, is not answered from a cached earlier response.
        httpUtils.configDefaultHttpCacheExpiry(0);

        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_TEAM_GROUP_HOME_MORE, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // A reply with any other code shows that code and the server message. optInt
                    // and optString do not throw when those keys are absent.
                    if (obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            // body keys: "2" created, "3" managed, "4" joined
                            JSONObject groupTypeObj = obj.getJSONObject("body");

                            // The body keys "2", "3" and "4" are read independently. A missing key
                            // leaves that field's earlier list in place. For example, a reload
                            // whose body has "2" and "4" but no "3" keeps the managed section's
                            // previous rows.
                            if (groupTypeObj.has("2")){
                                myCreateList = JSONBuilder.getBuilder().jsonToObjects(groupTypeObj.getString("2"), GroupCollegeVo.class);
                            }

                            if (groupTypeObj.has("3")){
                                myManageList = JSONBuilder.getBuilder().jsonToObjects(groupTypeObj.getString("3"), GroupCollegeVo.class);
                            }

                            if (groupTypeObj.has("4")){
                                myJoinList = JSONBuilder.getBuilder().jsonToObjects(groupTypeObj.getString("4"), GroupCollegeVo.class);
                            }

                            // A section is made visible and its adapter refreshed only when its
                            // list has rows. For example, three colleges under "2" show the
                            // created section with three rows. An empty array leaves that
                            // section's visibility and adapter as they were.
                            if (myCreateList.size() > 0){
                                my_Create_Layout.setVisibility(View.VISIBLE);
                                myCreateAdapter.setDatasAndUpdate(myCreateList);
                            }

                            if (myManageList.size() > 0){
                                my_Manage_Layout.setVisibility(View.VISIBLE);
                                myManageAdapter.setDatasAndUpdate(myManageList);
                            }

                            if (myJoinList.size() > 0){
                                my_Join_Layout.setVisibility(View.VISIBLE);
                                myJoinAdapter.setDatasAndUpdate(myJoinList);
                            }
                        } else {
                            ToastUtil.showS(mContext, "数据格式错误");
                        }
                    } else {
                        ToastUtil.showS(mContext, "获取失败：" + obj.optInt("code") + " " + obj.optString("message"));
                    }

                } catch (Exception e) {
                    // On a parsing exception the toast shows the exception's message, and the
                    // progress indicator is stopped here as well as after the try block.
                    e.printStackTrace();
                    ToastUtil.showS(mContext, "获取失败："+e.getMessage());
                    stopProcess();
                }
                // Stops the progress indicator after both the 200 path and the non-200 path.
                stopProcess();
            }

            @Override
            public void onFailure(HttpException fars, String msg) {
                stopProcess();
                ToastUtil.showS(mContext, "获取失败：" + msg);
            }

        });
    }

    @Override
    protected void onResume() {
        // Registers the receiver on each resume, before the superclass call.
        registerReceiver();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unRegisterReceiver();
        super.onDestroy();
    }

    /**
     * Supplies one row per college: the college name above a grid of that college's groups.
     */
    class TeamAdapter extends BaseAdapter{
        private List<GroupCollegeVo> Datas;

        public TeamAdapter(List<GroupCollegeVo> datas) {
            Datas = datas;
        }

        /**
         * Stores the given list reference without copying it, so the adapter and the activity
         * field share one list, then asks the list view to redraw.
         */
        private void setDatasAndUpdate(List<GroupCollegeVo> datas){
            Datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return Datas.size();
        }

        @Override
        public Object getItem(int position) {
            return Datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null){
                // Row views are reused when offered. A new row is inflated without a parent, so
                // its root layout parameters come from the list view.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.team_group_for_team_item_layoutlayout,null);
            }

            TextView college_name_tv = (TextView) convertView.findViewById(R.id.college_name_tv);
            WarpGridView gridView = (WarpGridView)convertView.findViewById(R.id.team_gridview);

            college_name_tv.setText(Datas.get(position).getCollegeName());

            // getGroupList must not return null here, because size() is called on it. A new grid
            // adapter is attached only when the college has at least one group.
            List<Group> groups = Datas.get(position).getGroupList();
            if (groups.size() >0){
                gridView.setAdapter(new TeamItemAdapter(groups));
            }

            return convertView;
        }


    }

    /**
     * Supplies the group cards inside one college's grid, each showing a portrait, name, member
     * count and unread badge, and opens that group's conversation on tap.
     */
    class TeamItemAdapter extends BaseAdapter{
        private List<Group> groups;

        public TeamItemAdapter(List<Group> groups) {
            this.groups = groups;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.teach_group_list_item, null);
            }

            CircleImageView portraitIv = (CircleImageView) convertView.findViewById(R.id.mpg_pic);
            TextView nameTv = (TextView) convertView.findViewById(R.id.mpg_name);
            TextView countTv = (TextView) convertView.findViewById(R.id.mpg_count);
            TextView unread = (TextView) convertView.findViewById(R.id.college_noread_text);

            // The portrait is loaded only when the image array has at least one entry and the
            // first entry has a small variant, using the small variant's URL. Otherwise the view
            // keeps whatever it showed before.
            if (null != groups.get(position).getImage() && groups.get(position).getImage().length > 0 && null != groups.get(position).getImage()[0].getSmall()){
                ImageLoader.getInstance().displayImage(groups.get(position).getImage()[0].getSmall().getUrl(), portraitIv, App.getPortraitImageLoaderDisplayOpition());
            }

            nameTv.setText(groups.get(position).getName());
            // The member count is wrapped in parentheses, so 12 members display as "(12)".
            countTv.setText("(" + groups.get(position).getMemberCount() + ")");
            int unReadCount = groups.get(position).getUnReadCount();
            // The unread badge is set and shown only for a positive count.
            if (unReadCount > 0){
                unread.setText(unReadCount+"");
                unread.setVisibility(View.VISIBLE);
            }

            // A new listener is attached on each getView call, so the captured position always
            // matches the row the view now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping hides the badge on the tapped view itself; the group's unread count
                    // in the list is not changed.
                    TextView unread = (TextView)v.findViewById(R.id.college_noread_text);
                    unread.setVisibility(View.GONE);
                    Group group = groups.get(position);
                    // Opens ConversationActivity with the group's id as "targetId", a "type" of 1,
                    // and the group's name as "title".
                    startActivity(new Intent(mContext, ConversationActivity.class)
                            .putExtra("targetId", group.getId())
                            .putExtra("type", 1).putExtra("title",group.getName()));
                }
            });

            return convertView;
        }
    }

    /**
     * Reloads all three sections when a group is created or updated elsewhere.
     */
    class UpdateGroupBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares the action against UPDATE_TEAM before reloading with the stored type; the
            // registration filter accepts only that action.
            if (intent.getAction().equals(CreateTeamActivity.UPDATE_TEAM)) {
                Log.i("更新表白列表的广播", "更新表白列表的广播");
                getTeamGroupHomeMore(type);
            }
        }

    }
}

/*
 * Lets the user pick organizations of one college, one level of the organization tree at a time,
 * and returns the picks to the screen that opened it. onCreate reads the college, the parent
 * organization and the earlier picks from the intent, then getData fetches either the college's
 * top-level organizations or the children of organizationId. Ticking a row updates three pieces of
 * state together: selectOrg, orgIds and selectCount. A row's sub-organization count opens this
 * same screen one level down with request code 1001, and onActivityResult merges that level's
 * result back in. The save button returns the state with result code 1102.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributeSelectCollegeOrgActivity extends NormalActivity {

    /**
     * ButterKnife assigns these fields directly from the generated binder, so they must not be
     * private.
     */
    @Bind(R.id.title_left_btn)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.auth_list)
    ListView authList;
    @Bind(R.id.title_right_text)
    TextView rightText;

    private MyAdapter adapter;
    /**
     * Backing list of the adapter; it is replaced only when a response brings a non-empty list.
     */
    private List<Organization> organizationBeanList = new ArrayList<>();
    /**
     * selectOrg, selectCount and orgIds are the selection state; orgIds alone decides which rows
     * show a tick.
     */
    private ArrayList<Organization> selectOrg = new ArrayList<>();
    /**
     * Sum of getMemberCount over ticked organizations, for example 12 + 30 = 42 after ticking two
     * rows of those sizes.
     */
    private int selectCount = 0;
    private ArrayList<String> orgIds;
    private String roleUserId = "";
    private String collegeId = null;
    private String organizationId = "";
    private String collegeName = "";
    /**
     * Request code for the member pickers; a RESULT_OK from them ends this screen with result
     * 1111.
     */
    private final int REQUEST_SET_COLLEGE_ORG_USERS = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_select_college_org);
        ButterKnife.bind(this);
        // getStringExtra returns null for an absent extra, replacing the "" defaults above; a null
        // organizationId makes getData load the college's top level.
        roleUserId = getIntent().getStringExtra("roleUserId");
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        organizationId = getIntent().getStringExtra("organizationId");
        orgIds = getIntent().getStringArrayListExtra("orgIds");
        selectCount = getIntent().getIntExtra("selectCount",0);

        initViews();
        getData(organizationId);
    }

    private void initViews() {
        if (!TextUtils.isEmpty(collegeName)){
            titleBottom.setText(collegeName);
        }
        adapter = new MyAdapter();
        authList.setAdapter(adapter);
        // A caller may pass no orgIds; creating the list here lets addOrg append without a null
        // check.
        if (orgIds==null){
            orgIds = new ArrayList<>();
        }
    }

    private void getData(String organizationId) {
        // Without a connection only a toast is shown and the list stays as it was.
        if (NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();

            String url = "";
            // A non-empty organizationId asks for that organization's children; null or "" asks
            // for the college's top-level organizations. collegeId and the token go with both
            // requests.
            if (organizationId!=null && !("").equals(organizationId)){
                requestParams.addQueryStringParameter("organizationId", organizationId);
                url = Config.GET_NEXT_ORG;
            }else {
                url = Config.GET_ORG_BY_COLLEGE;
            }

            requestParams.addQueryStringParameter("collegeId", collegeId);
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt gives 0 when code is missing, so such a reply takes the error
                        // branch and shows "0" with the message.
                        if (jsonObject.optInt("code")==200){
                            // getJSONArray throws when body is absent or not an array; the catch
                            // below still stops the progress indicator.
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            Log.i("info", "list->" + jsonArray.toString());
                            List<Organization> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Organization.class);
                            stopProcess();
                            // A null or empty list leaves the rows already shown in place.
                            if (list != null && list.size() != 0) {
                                organizationBeanList.clear();
                                organizationBeanList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code")+" "+ jsonObject.optString("message"));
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
        }else {
            showCustomToast("网络未连接");
        }
    }

    @OnClick({R.id.title_left_btn, R.id.title_right_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton://返回
                finish();
                break;
            case R.id.right_text://保存

                // With at least one id ticked the result is returned at once; otherwise the user
                // must confirm an empty selection first.
                if (orgIds !=null && orgIds.size()>0){
                    Intent intent = new Intent();
                    intent.putExtra("selectOrg", selectOrg);
                    intent.putExtra("selectCount", selectCount);
                    intent.putExtra("orgIds", orgIds);
                    intent.putExtra("collegeId",collegeId);
                    // 1102 is the result onActivityResult accepts from request 1001, so a nested
                    // level's picks flow back to its parent.
                    setResult(1102, intent);
                    finish();
                }else {
                    CustomDialog(context, "提示", "您还没有选择机构，确认提交吗？",0);
                    // The confirm button returns the same extras and result code as the branch
                    // above.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("selectOrg", selectOrg);
                            intent.putExtra("selectCount", selectCount);
                            intent.putExtra("orgIds",orgIds);
                            intent.putExtra("collegeId",collegeId);
                            setResult(1102, intent);
                            finish();
                        }
                    });
                }
                break;
        }
    }
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return organizationBeanList.size();
        }

        @Override
        public Organization getItem(int position) {
            return organizationBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position serves as one.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are inflated and given a holder only on first use; a reused view keeps its old
            // text, listeners and visibility, which is why the steps below reset them.
            if (convertView==null){
                convertView = getLayoutInflater().inflate(R.layout.setting_auth_org_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final Organization organizationBean = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            if (organizationBean!=null){
                if (!TextUtils.isEmpty(organizationBean.getName())){
                    holder.itemName.setText(organizationBean.getName());
                }

                // Reset first, since a recycled view may come from a "-1" row with a hidden
                // checkbox or from a row whose count was clickable.
                holder.itemSubOrg.setOnClickListener(null);
                holder.checkBox.setVisibility(View.VISIBLE);

                if (organizationBean.getId().equals("-1")){//该部门下直属
                    holder.checkBox.setVisibility(View.INVISIBLE);
                    holder.itemSubOrg.setText("-");
                }else {
                    // A count above 0 is underlined and opens the child level; 0 shows plain "0"
                    // with no listener.
                    if (Integer.valueOf(organizationBean.getChildOrgCount()) > 0) {
                        holder.itemSubOrg.setText(Html.fromHtml("<u>"+organizationBean.getChildOrgCount()+"</u>"));
                        holder.itemSubOrg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The child screen starts from the current orgIds and selectCount,
                                // and onActivityResult takes over its picks when it returns 1102.
                                startActivityForResult(new Intent(context, DistributeSelectCollegeOrgActivity.class)
                                                .putExtra("roleUserId", roleUserId)
                                                .putExtra("collegeId", collegeId)
                                                .putExtra("collegeName", collegeName)
                                                .putExtra("selectCount", selectCount)
                                                .putExtra("item", organizationBean)
                                                .putExtra("ifSelect", holder.checkBox.isChecked())
                                                .putExtra("organizationId", organizationBean.getId())
                                                .putExtra("orgIds",orgIds)
                                        ,1001);
                            }
                        });
                    } else {
                        holder.itemSubOrg.setText("0");
                        holder.itemSubOrg.setOnClickListener(null);
                    }
                }

                int empCount = organizationBean.getEmpCount();
                int stuCount = organizationBean.getStuCount();

                // A count above 0 becomes an underlined link to the member picker; memberType 1
                // goes with the employee screen and 2 with the student screen below.
                if (empCount > 0) {
                    holder.itemEmpCnt.setText(Html.fromHtml("<u>"+empCount+"</u>"));
                    holder.itemEmpCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DistributeSelectOrgEmpActivity.class);
                            intent.putExtra("roleUserId", roleUserId);
                            intent.putExtra("collegeId", collegeId);
                            intent.putExtra("collegeName", collegeName);
                            intent.putExtra("orgId", organizationBean.getId());
                            intent.putExtra("orgName", organizationBean.getName());
                            intent.putExtra("memberType", 1);
                            startActivityForResult(intent, REQUEST_SET_COLLEGE_ORG_USERS);
                        }
                    });
                } else {
                    holder.itemEmpCnt.setText("0");
                    holder.itemEmpCnt.setOnClickListener(null);
                }

                if (stuCount > 0) {
                    holder.itemStuCnt.setText(Html.fromHtml("<u>"+stuCount+"</u>"));
                    holder.itemStuCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DistributeSelectOrgStuActivity.class);
                            intent.putExtra("roleUserId", roleUserId);
                            intent.putExtra("collegeId", collegeId);
                            intent.putExtra("collegeName", collegeName);
                            intent.putExtra("orgId", organizationBean.getId());
                            intent.putExtra("orgName", organizationBean.getName());
                            intent.putExtra("memberType", 2);
                            startActivityForResult(intent, REQUEST_SET_COLLEGE_ORG_USERS);
                        }
                    });

                } else {
                    holder.itemStuCnt.setText("0");
                    holder.itemStuCnt.setOnClickListener(null);
                }

                // The tick always comes from orgIds rather than from the recycled checkbox.
                if (orgIds != null) {
                    if (orgIds.contains(organizationBean.getId())) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                }

                // A CheckBox toggles itself before its click listener runs, so isChecked here is
                // the new state: true adds the row, false removes it.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.checkBox.isChecked()) {
                            addOrg(position, organizationBean);
                        } else {
                            removeOrg(position, organizationBean);
                        }
                    }
                });
            }
            return convertView;
        }
        class ViewHolder {
            @Bind(R.id.check_box)
            CheckBox checkBox;
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_sub_org)
            TextView itemSubOrg;
            @Bind(R.id.item_emp_count)
            TextView itemEmpCnt;
            @Bind(R.id.item_stu_count)
            TextView itemStuCnt;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Removes by equals from selectOrg and by id from orgIds. The count is reduced only if it
     * stays non-negative: 10 with a member count of 12 stays 10, while 42 with 12 becomes 30.
     */
    private void removeOrg(int position, Organization entity) {
        selectOrg.remove(entity);
        if (selectCount >= entity.getMemberCount()) {
            selectCount = selectCount - entity.getMemberCount();
        }
        if (orgIds!=null){
            orgIds.remove(entity.getId());
        }
    }

    /**
     * Appends to all three pieces of state; orgIds is non-null here because initViews creates it.
     */
    private void addOrg(int position, Organization entity) {
        selectOrg.add(entity);
        orgIds.add(entity.getId());
        selectCount += entity.getMemberCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child level's result replaces orgIds only when it is non-empty, adopts its selectCount
        // only when above 0, and appends its selectOrg to this level's. For example, ids [a, b]
        // with count 25 make orgIds [a, b] and selectCount 25.
        if (requestCode == 1001 && resultCode == 1102) {
            ArrayList<Organization> list = (ArrayList<Organization>) data.getSerializableExtra("selectOrg");
            int selectCount = data.getIntExtra("selectCount",0);
            ArrayList<String> ids = data.getStringArrayListExtra("orgIds");
            if (ids!=null && ids.size()>0){
                orgIds.clear();
                orgIds.addAll(ids);
            }
            if (selectCount>0){
                this.selectCount = selectCount;
            }
            if (list!=null && list.size()>0){
                selectOrg.addAll(list);
            }
        }else if (requestCode == 1001 && resultCode == 1111){
            setResult(1111);
            finish();
        }else if (requestCode == REQUEST_SET_COLLEGE_ORG_USERS && resultCode == RESULT_OK){
            setResult(1111);
            finish();
        }
    }
}

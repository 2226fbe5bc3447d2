/*
 * Lists the organizations of one college, or the children of one parent organization, so people
 * can be assigned as acceptors for the organization passed in as item. onCreate reads the intent
 * extras, builds the views and loads the list with a GET request, which OrgListAdapter renders
 * with child, employee and student counts. Tapping a child count opens a nested copy of this
 * screen, and tapping a member count opens ReceiveSelectMemberActivity. Tapping the search box
 * opens SelectTeachersActivity, and doUpdate posts the employees chosen there. A 1102 result is
 * passed back up, closing each screen in the chain.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SelectTeachersActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.OrganizationAccept;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveManagerSelectOrgMgrActivity extends NormalActivity implements View.OnClickListener {
    private EditText searchEdit;
    private ListView listView;
    private OrgListAdapter adapter ;
    private TextView tv_title,tv_fromCollege ;
    /**
     * Starts empty and is handed to the adapter in initViews. A successful load replaces it with
     * the parsed list, which must then reach the adapter through setList.
     */
    private List<Organization> list = new ArrayList<Organization>();
    /**
     * Required extra: when it is null or empty, init shows an error toast and finishes the screen.
     */
    private String collegeId = null ;
    private String title ;
    private String collegeName="" ;
    /**
     * The organization that the chosen people will accept for. It is forwarded unchanged to nested
     * screens and to ReceiveSelectMemberActivity, and doUpdate writes its id into every submitted
     * entry.
     */
    private Organization mSetOrganization ;
    /**
     * Set on nested screens to the id of the tapped organization; when empty, the parentId query
     * parameter is left out of the request.
     */
    private String parentId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_manager_select_org_mgr);
        overridePendingTransition(R.anim.left_in,R.anim.left_out);
        // Keeps the soft keyboard closed on entry, since the search field only serves as a tap
        // target that opens another screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        init();
        // Runs after init so that collegeId and parentId have already been read from the intent.
        getOrganizationByCollege();
    }

    private void init(){
        collegeId = getIntent().getStringExtra("collegeId");
        title = getIntent().getStringExtra("title");
        collegeName = getIntent().getStringExtra("collegeName");
        mSetOrganization = (Organization) getIntent().getSerializableExtra("item");
        parentId = getIntent().getStringExtra("parentId");
        if(collegeId != null && !"".equals(collegeId)){
            initViews();
            // Depends on initViews having run first, because tv_fromCollege is looked up there.
            tv_fromCollege.setText(collegeName);
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }



    private void initViews(){
        tv_title  = (TextView) findViewById(R.id.tv_title);
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        searchEdit = (EditText)findViewById(R.id.search);
        // Makes the search field act as a button. It opens SelectTeachersActivity with an empty
        // preselection list under request 10065, and the chosen employees come back through
        // onActivityResult to doUpdate.
        searchEdit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReceiveManagerSelectOrgMgrActivity.this,SelectTeachersActivity.class);
                intent.putExtra("collegeId", collegeId);
                List<OrganEmployeeBean> list=new ArrayList<OrganEmployeeBean>() ;
                intent.putExtra("list", (Serializable) list);
                startActivityForResult(intent, 10065);
            }
        });
        tv_fromCollege = (TextView)findViewById(R.id.tv_from_college);
        listView = (ListView)findViewById(R.id.org_listView);
        adapter = new OrgListAdapter(context,list);
        listView.setAdapter(adapter);



    }

    /**
     * Loads the organizations for collegeId, narrowed by parentId when one was passed, and shows
     * them in the list. Without a connection it only shows a toast and sends nothing.
     */
    private void getOrganizationByCollege(){
        if(NetworkState.hasInternet(this)){
            HttpUtils httpUtils  = HttpTools.getHttpUtils();
            RequestParams reqparams = HttpTools.getRequestParams();
            reqparams.addQueryStringParameter("collegeId",collegeId);
            reqparams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            reqparams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            if(!TextUtils.isEmpty(parentId)){
                reqparams.addQueryStringParameter("parentId",parentId);
            }
            showProcess();
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ORG_BY_COLLEGE, reqparams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG,"getOrganizationByCollege-->onSuccess:"+responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        // Only a code of 200 inside the JSON body counts as success. Any other
                        // code hides the progress indicator and shows an error toast.
                        if(json.optInt("code")==200){

                            JSONArray array = json.getJSONArray("body");
                            // Parsing creates a new list object, so it has to be handed to the
                            // adapter explicitly. Otherwise the adapter would keep showing the
                            // original empty list.
                            list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Organization.class);

                            adapter.setList(list);
                            stopProcess();
                        }else{
                            stopProcess();
                            showCustomToast("请求机构数据失败，请稍后再试");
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void back(View v){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1101 && resultCode == 1102) ) {
            setResult(1102);
            finish();
        }else if(requestCode== 10065 && resultCode == RESULT_OK){
            // The data extra is read as a list of OrganEmployeeBean and handed to doUpdate.
            doUpdate((List<OrganEmployeeBean>) data.getSerializableExtra("data"));
        }else if ((requestCode == 1105 && resultCode == 1102) ) {
            setResult(1102);
            finish();
        }
    }

    /**
     * Keeps its own reference to the list, so reassigning the activity's list field changes
     * nothing shown until setList is called.
     */
    class OrgListAdapter extends BaseAdapter{
        private LayoutInflater inflater = null ;
        private List<Organization> list ;
        public OrgListAdapter(Context context,List<Organization> list){
            inflater = LayoutInflater.from(context);
            this.list = list ;
        }

        public void  setList(List<Organization> list){
            this.list = list ;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty one.
            return list == null ? 0 : list.size();
        }

        @Override
        public Organization getItem(int i) {
            return list == null ? null : list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions serve as item ids; no id is taken from the organizations themselves.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder ;
            // Rows are recycled. A row is inflated and a holder created only when convertView is
            // null; otherwise the holder stored in the tag is reused. Because of this, every field
            // and listener below must be set on each call.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.item_org_name_and_member_count,viewGroup,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            final Organization  item = getItem(position);
            holder.tvName.setText(item.getName());
            // childOrgCount is a string, and empty, the literal "null" in any case, and "0" all
            // mean no children. For example, "0" shows a plain 0 with no click handler, while "3"
            // shows an underlined blue 3 that opens the children.
            if(TextUtils.isEmpty(item.getChildOrgCount()) || item.getChildOrgCount().equalsIgnoreCase("null") || item.getChildOrgCount().equalsIgnoreCase("0")){
                holder.subOrg.setText("0");
                // Clearing the listener is needed because a recycled row may still carry the
                // handler of an earlier item that had children.
                holder.subOrg.setOnClickListener(null);
            }else{
                holder.subOrg.setText(Html.fromHtml("<u><font color=#5599E5 >" + item.getChildOrgCount() + "</font></u>"));
                holder.subOrg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Opens this same screen one level deeper. The tapped organization becomes
                        // parentId and title, while the college and mSetOrganization carry over,
                        // and the result returns under request 1105.
                        Intent intent = new Intent(context, ReceiveManagerSelectOrgMgrActivity.class);
                        intent.putExtra("collegeId", collegeId);
                        intent.putExtra("collegeName", collegeName);
                        intent.putExtra("parentId", item.getId());
                        intent.putExtra("title", item.getName());
                        intent.putExtra("item", mSetOrganization);
                        startActivityForResult(intent, 1105);
                    }
                });
            }

            // Only the arrow follows memberCount; the employee and student links below stay
            // clickable either way.
            if(item.getMemberCount() == 0){
                holder.ivNext.setVisibility(View.INVISIBLE);
            }else{
                holder.ivNext.setVisibility(View.VISIBLE);
            }
            holder.item_emp_count.setText(Html.fromHtml("<u>" + item.getEmpCount() + "</u>"));
            holder.item_stu_count.setText(Html.fromHtml("<u>" + item.getStuCount() + "</u>"));
            // Both count links open ReceiveSelectMemberActivity with the same extras and request
            // code 1101. Only memberType differs: 1 for employees and 2 for students.
            holder.item_emp_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ReceiveSelectMemberActivity.class);
                    intent.putExtra("setItem",mSetOrganization);
                    intent.putExtra("getItem",item);
                    intent.putExtra("title", title);
                    intent.putExtra("memberType",1);
                    startActivityForResult(intent, 1101);
                }
            });
            holder.item_stu_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ReceiveSelectMemberActivity.class);
                    intent.putExtra("setItem",mSetOrganization);
                    intent.putExtra("getItem",item);
                    intent.putExtra("title", title);
                    intent.putExtra("memberType",2);
                    startActivityForResult(intent, 1101);
                }
            });
            return convertView;
        }

        /**
         * Its fields are filled by the generated ViewBinder when the constructor calls
         * ButterKnife.bind with the row view.
         */
        class ViewHolder{
            @Bind(R.id.tv_name)
            TextView tvName ;
            @Bind(R.id.item_sub_org)
            TextView subOrg;
            @Bind(R.id.iv_next)
            ImageView ivNext;
            @Bind(R.id.ll)
            LinearLayout ll;
            @Bind(R.id.item_emp_count)
            TextView item_emp_count ;
            @Bind(R.id.item_stu_count)
            TextView item_stu_count ;

            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }

        }
    }
    /**
     * Turns the employees chosen in SelectTeachersActivity into OrganizationAccept entries and
     * posts them all in one request. When data is null or empty, nothing is sent and no feedback
     * is shown.
     */
    private void doUpdate(List<OrganEmployeeBean> data){
        List<OrganizationAccept> list = null;
        list=new ArrayList<OrganizationAccept>();
        if (data != null && data.size() > 0) {
            for (int j = 0; j < data.size(); j++) {
                OrganizationAccept organizationAccept= new OrganizationAccept();
                OrganEmployeeBean item = data.get(j);
                // The college id comes from the logged-in user's info, not from the collegeId
                // extra of this screen.
                organizationAccept.setCollegeId(AppConstants.USERINFO.getCollegeId());
                organizationAccept.setEmployeeName(item.getName());
                organizationAccept.setEmployeeId(item.getId());
                organizationAccept.setEmployeePhone(item.getTelephone());

                if (item != null && item.getOrganization() != null
                        && !TextUtils.isEmpty(item.getOrganization().getId())) {
                    organizationAccept.setOrganizationId(item.getOrganization()
                            .getId());
                } else {
                    organizationAccept.setOrganizationId("");
                }
                if (item != null && item.getOrganization() != null
                        && !TextUtils.isEmpty(item.getOrganization().getName())) {
                    organizationAccept.setOrganizationName(item.getOrganization()
                            .getName());
                } else {
                    organizationAccept.setOrganizationName("");
                }
                // Replaces the organization id set just above, so every entry carries
                // mSetOrganization's id. The organization name stays the one taken from the
                // employee.
                organizationAccept.setOrganizationId(mSetOrganization.getId());
                list.add(organizationAccept);
            }
            showProcess();
            HttpUtils utils = HttpTools.getHttpUtils();
            RequestParams param = HttpTools.getRequestParams();
            param.addQueryStringParameter("tokenId",  AppConstants.TOKENINFO.getTokenId());
            param.addQueryStringParameter("collegeId",  AppConstants.USERINFO.getCollegeId());

            param.setHeader("Content-Type","application/json");
            try {
                // The body has the form {"list":[...]}, with the entries serialized by
                // JSONBuilder. If UTF-8 is unsupported, no body entity is set but the request is
                // still sent.
                StringEntity entity = new StringEntity("{\"list\":" + JSONBuilder.getBuilder().toJson(list)+"}","utf-8");
                param.setBodyEntity(entity);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            utils.send(HttpRequest.HttpMethod.POST,
                    Config.POST_INSERT_ACCEPT, param, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("提交信息");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logs.log(" 批量更新受理人信息 **************************"+responseInfo.result);
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                int code = json.getInt("code");
                                stopProcess();
                                // A code of 200 returns 1102. When this screen was opened as a
                                // nested copy, its parent receives 1102 under request 1105 and
                                // closes as well.
                                if(code == 200){
                                    showCustomToast("提交成功");
                                    setResult(1102);
                                    finish();
                                }else {
                                    // Any other code shows the server's code and message, and the
                                    // screen stays open for another attempt.
                                    showCustomToast(json.optInt("code")+" : "+json.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                            stopProcess();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("编辑失败，请稍后重试..");
                        }
                    });
        }
    }

}

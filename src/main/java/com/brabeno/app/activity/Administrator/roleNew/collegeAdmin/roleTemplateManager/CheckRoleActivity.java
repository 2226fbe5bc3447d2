/*
 * Shows one role's details and the users granted it, and lets the user pick permission resources
 * for the role. onCreate binds the views, and init then fills the form from the Role passed in the
 * intent. When that Role has an id, init also fetches the full role and its users and fills the
 * form a second time. Tapping the permission row opens the resource picker for a result, and
 * onActivityResult counts the returned selection into the permission label. The mRole and mList
 * fields feed both the form and the inner adapter.
 */
package com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.roleTemplateManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager.SuperAdminSelectResourceActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.RUserVo;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckRoleActivity extends NormalActivity {

    private static final String TAG = "CheckRoleActivity";
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etSort)
    EditText etSort;
    @Bind(R.id.tvPermissionCount)
    TextView tvPermissionCount;
    @Bind(R.id.etDesc)
    EditText etDesc;
    @Bind(R.id.tvAuthedCount)
    TextView tvAuthedCount;
    @Bind(R.id.lvForSv)
    ListViewForScrollView lvForSv;
    /**
     * Starts as the intent's Role and is replaced by the parsed server copy after a code-200
     * response. init creates an empty Role when none was passed, so onClick can read its id.
     */
    private Role mRole;
    private MyAdapter mAdapter;
    /**
     * Reset to zero at the start of every onActivityResult before counting.
     */
    private int permissionCount = 0;
    private ArrayList<Resource> selectedResources;
    private static final int REQUEST_RESOURCE = 100;
    /**
     * Holds the users of the role, taken from mRole in fillView. MyAdapter reads this field
     * directly, so it must be assigned before the adapter is rebuilt.
     */
    private List<RUserVo> mList;
    @Bind(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_role);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("角色查看");
        // Without a Role extra, the form keeps its layout defaults, because fillView runs only
        // when a Role arrives.
        mRole = (Role) getIntent().getSerializableExtra("Role");
        if (null != mRole) {
            if(!TextUtils.isEmpty(mRole.getId())){
                getRoleById(mRole.getId());
            }
            // Runs before the request returns, so the passed-in values appear at once; a
            // successful response overwrites them through a second fillView call.
            fillView();
        }else{
            mRole = new Role();
        }

    }

    /**
     * Requests the role with its users but without its resources (containUser true,
     * containResource false). On code 200 the body is parsed into a Role that replaces mRole, and
     * the form is refilled only when the parse result is not null. Other codes show a toast with
     * the code and message.
     */
    private void getRoleById(String roleId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("roleId", roleId);
        params.addQueryStringParameter("containResource", "false");
        params.addQueryStringParameter("containUser", "true");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ROLE_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (200 == obj.optInt("code")) {
                        mRole = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), Role.class);
                        if (null != mRole) {
                            fillView();
                        }
                    } else {
                        showCustomToast("获取角色详情失败，错误码：" + obj.optInt("code") + ",错误信息：" + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("获取角色详情失败，错误信息：" + s);
            }
        });
    }

    /**
     * Copies mRole into the form and rebuilds the user adapter. Type 0 locks name, sort and
     * description and hides the title-bar action; other types show the submit action. Numbers are
     * concatenated with "" so that setText gets text and does not treat an int as a resource id.
     */
    private void fillView() {
        etName.setText(mRole.getName());
        etSort.setText(mRole.getSort() + "");
        tvPermissionCount.setText(mRole.getPermissionCount() + "");
        etDesc.setText(mRole.getDescription());
        tvAuthedCount.setText("已授权" + mRole.getUserCount() + "人");
        if (mRole.getType() == 0) {
            etName.setEnabled(false);
            etSort.setEnabled(false);
            etDesc.setEnabled(false);
            tvTitlebarRight.setVisibility(View.GONE);
        } else {
            setRightTitle("提交");
        }
        mList = mRole.getUsers();
        // A new adapter is created on every call so the list shows the mList that was just
        // assigned.
        mAdapter = new MyAdapter();
        lvForSv.setAdapter(mAdapter);
    }

    @OnClick({R.id.llPermissionCount, R.id.tv_titlebar_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llPermissionCount:
                // Passes only the role id; the picker returns its selection to onActivityResult
                // under REQUEST_RESOURCE.
                startActivityForResult(new Intent(this, SuperAdminSelectResourceActivity.class).putExtra("RoleId", mRole.getId()), REQUEST_RESOURCE);
                break;
            case R.id.tv_titlebar_right:
                LogForYJP.i(TAG, "commit ");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reset happens before the result check, so any other request code or a cancelled
        // result still zeroes the field but leaves the label unchanged.
        permissionCount = 0;
        if (resultCode == RESULT_OK && requestCode == REQUEST_RESOURCE) {
            selectedResources = (ArrayList<Resource>) data.getSerializableExtra("Resources");
            // SelectAll defaults to -1 when absent. With -1, only third-level entries marked
            // deployed are counted; with 0, every third-level entry is counted; with 1, the count
            // stays 0. Example: one top resource with two children holding 3 and 2 leaves, 4 of
            // them deployed, gives 4 for -1 and 5 for 0.
            int selectAll = data.getIntExtra("SelectAll", -1);
            if (selectAll == 1) {
                permissionCount = 0;
            } else {
                for (Resource resource : selectedResources) {
                    // Null entries and empty child lists are skipped at the top two levels, so
                    // only resources nested exactly two levels down add to the count.
                    if (null != resource && null != resource.getChild() && resource.getChild().size() > 0) {
                        for (Resource res : resource.getChild()) {
                            if (null != res && null != res.getChild() && res.getChild().size() > 0) {
                                for (Resource sec : res.getChild()) {
                                    if (selectAll == -1) {
                                        if (sec.isDeploy()) {
                                            permissionCount++;
                                        }

                                    } else  if (selectAll == 0){
                                        permissionCount++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            tvPermissionCount.setText(permissionCount + "个");
        }
    }

    /**
     * Shows one row per RUserVo with the name, the organization and an underlined college count.
     * Rows are reused through the recycled view, but the child views are looked up again on every
     * call.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null mList gives an empty list instead of failing.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList == null ? null : mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (null == view) {
                view = LayoutInflater.from(CheckRoleActivity.this).inflate(R.layout.item_name_and_department_and_college, null);
            }
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvDepartment = (TextView) view.findViewById(R.id.tvDepartment);
            TextView tvCollege = (TextView) view.findViewById(R.id.tvCollege);
            if(null != mList){
                if (null != mList.get(i)) {
                    tvName.setText(mList.get(i).getName());
                    tvDepartment.setText(mList.get(i).getOrganization());
                    // The <u> tags passed to Html.fromHtml underline the count; for example,
                    // collegeCount 2 shows as an underlined '2个'.
                    tvCollege.setText(Html.fromHtml("<u>" + mList.get(i).getCollegeCount() + "个" + "</u>"));
                }
            }
            return view;
        }
    }
}

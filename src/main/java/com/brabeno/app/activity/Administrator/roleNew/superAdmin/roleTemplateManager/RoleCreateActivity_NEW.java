/*
 * Lets a user create a new role or edit an existing one, then submits it to the server. onCreate
 * binds the views, and init picks the mode: a Role extra with a non-empty id means edit, so the
 * form is filled from it and the role's resources are fetched; otherwise a blank Role is used. The
 * permission row opens SuperAdminSelectResourceActivity, whose result replaces selectedResources
 * and the shown count. Submit validates the form, copies it into mRole, and sends it by POST to
 * create or PUT to update. On success the role goes back to the caller with RESULT_OK.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoleCreateActivity_NEW extends NormalActivity {
    private static final String TAG = "RoleCreateActivity_NEW";

    /**
     * Request code that ties onActivityResult to the resource picker started from onClick.
     */
    private static final int REQUEST_RESOURCE = 100;

    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etSort)
    EditText etSort;
    @Bind(R.id.rbNormal)
    RadioButton rbNormal;
    @Bind(R.id.rbPrivate)
    RadioButton rbPrivate;
    @Bind(R.id.rgType)
    RadioGroup rgType;
    @Bind(R.id.tvPermissionCount)
    TextView tvPermissionCount;
    @Bind(R.id.etDesc)
    EditText etDesc;
    @Bind(R.id.llRoleType)
    LinearLayout llRoleType;
    /**
     * The role being edited, or an empty Role in create mode. init makes sure it is non-null
     * before any click, and onClick writes the form into it just before sending.
     */
    private Role mRole;
    /**
     * Null or empty means create mode; onClick checks it again to choose POST or PUT.
     */
    private String roleId;
    private ArrayList<Resource> selectedResources;
    /**
     * -1 means no role type has been chosen and blocks submit; 0 and 1 follow rbNormal and
     * rbPrivate.
     */
    private int type = -1;
    private int permissionCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_create_new);
        // Views must be bound before init, because fillView writes into them in edit mode.
        ButterKnife.bind(this);
        init();
        // Only users with isAdmin equal to 2 can pick a type. For everyone else the row is hidden
        // and type is fixed at 1, which also overrides a type loaded by fillView when editing.
        if (AppConstants.isAdmin == 2) {
            llRoleType.setVisibility(View.VISIBLE);
        } else {
            llRoleType.setVisibility(View.GONE);
            type = 1;
        }
        // The listener is registered after init, so the radio check made in fillView does not pass
        // through it; fillView sets type directly instead.
        addListener();
    }

    private void init() {
        mRole = (Role) getIntent().getSerializableExtra("Role");
        if (null != mRole) {
            roleId = mRole.getId();
        }
        // A missing extra and a role with an empty id both lead to create mode.
        if (TextUtils.isEmpty(roleId)) {
            setTitle("创建角色");
        } else {
            setTitle("编辑角色");
            fillView();
            // Fetches the server's resource list for this role, which may replace the list
            // fillView took from the Role extra.
            getResource();
        }
        setRightTitle("提交");
        // Created after the mode check so onClick can always fill and send mRole without a null
        // check.
        if (mRole == null) {
            mRole = new Role();
        }
    }

    private void addListener() {
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbNormal) {
                    type = 0;
                }else if (checkedId == R.id.rbPrivate) {
                    type = 1;
                }
            }
        });
    }

    private void getResource() {
        showProcess();
        // Sends a GET with tokenId, userId and, when set, roleId. When the code is 200 and there
        // is a body array, the array is parsed into Resource objects that replace
        // selectedResources; the permission count label is not changed. Any other code is shown as
        // "code : message".
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        if (!TextUtils.isEmpty(roleId)) {
            params.addQueryStringParameter("roleId", roleId);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_RESOURCE, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONArray array = obj.getJSONArray("body");
                            selectedResources = (ArrayList<Resource>) JSONBuilder.getBuilder().jsonToObjects(array.toString(), Resource.class);
                        }
                    } else {
                        showCustomToast(obj.getInt("code") + " : " + obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast(msg);
            }
        });
    }

    private void fillView() {
        etName.setText(mRole.getName());
        // Appending an empty string turns the numeric sort value into text for the EditText.
        etSort.setText(mRole.getSort() + "");
        // The count text ends with the 个 suffix. onClick compares against "0个", so this format
        // must match the one onActivityResult writes.
        tvPermissionCount.setText(mRole.getPermissionCount() + "个");
        selectedResources = mRole.getResources();
        type = mRole.getType();
        // Any type other than 0 checks rbPrivate.
        if (type == 0){
            rbNormal.setChecked(true);
        }else {
            rbPrivate.setChecked(true);
        }
        etDesc.setText(mRole.getDescription());
    }

    @Override
    @OnClick({R.id.llPermissionCount, R.id.tv_titlebar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llPermissionCount:
                // roleId is passed as it is, so the picker gets null in create mode.
                startActivityForResult(new Intent(this, SuperAdminSelectResourceActivity.class).putExtra("RoleId", roleId), REQUEST_RESOURCE);
                break;
            case R.id.tv_titlebar_right:
                // Checks run in this order, and the first failure shows its toast and stops: name,
                // sort code, permission count, then role type. The permission check reads the
                // label text, so a count shown as "0个" is rejected.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showCustomToast("请输入角色名称");
                    return;
                }
                if (TextUtils.isEmpty(etSort.getText().toString().trim())) {
                    showCustomToast("请输入排序码");
                    return;
                }
                if (tvPermissionCount.getText().toString().equals("0个")) {
                    showCustomToast("请选择权限功能点");
                    return;
                }
                if (type == -1){
                    showCustomToast("请选择角色类型");
                    return;
                }
                mRole.setName(etName.getText().toString().trim());
                mRole.setSort(Integer.valueOf(etSort.getText().toString().trim()));
                mRole.setType(type);
                // selectedResources holds whatever was set last, by fillView, getResource or the
                // picker result.
                mRole.setResources(selectedResources);
                mRole.setDescription(etDesc.getText().toString().trim());
                mRole.setUserId(AppConstants.USERINFO.getId());
                if (TextUtils.isEmpty(roleId)) {
                    createRole();
                } else {
                    updateRole();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The count is rebuilt from zero on every result, but the label is only rewritten for an
        // OK picker result.
        permissionCount = 0;
        if (resultCode == RESULT_OK && requestCode == REQUEST_RESOURCE) {
            selectedResources = (ArrayList<Resource>) data.getSerializableExtra("Resources");
            if (null != selectedResources) {
                for (Resource resource : selectedResources) {
                    // Only the third level of the tree is counted (top resource, child,
                    // grandchild), and a grandchild counts when isDeploy is true. For example, one
                    // top resource with two children holding three grandchildren each, four of
                    // them deployed, gives "4个".
                    if (null != resource && null != resource.getChild() && resource.getChild().size() > 0) {
                        for (Resource resource1 : resource.getChild()) {
                            if (null != resource1 && null != resource1.getChild() && resource1.getChild().size() > 0) {
                                for (Resource resource2 : resource1.getChild()) {
                                    if (resource2.isDeploy()) {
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
     * 修改角色提交方法
     */
    private void updateRole() {
        // Sends mRole as a UTF-8 JSON body in a PUT to Config.UPDATE_ROLE, with tokenId and userId
        // as query parameters. A code of 200 returns the edited role to the caller under "Role"
        // with RESULT_OK and closes the screen. Any other code shows the code and message and
        // leaves the form open for another try.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");

        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mRole), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogForYJP.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.UPDATE_ROLE, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.optInt("code") == 200) {
                        showCustomToast("编辑角色成功");
                        // The Role sent back is the local mRole as submitted; nothing from the
                        // response body is copied into it.
                        setResult(RESULT_OK, new Intent().putExtra("Role", mRole));
                        finish();
                    } else {
                        showCustomToast("编辑角色失败：" + obj.getInt("code") + " : " + obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast(msg);
            }
        });
    }

    /**
     * 创建角色提交方法
     */
    private void createRole() {
        // Builds the same request as updateRole, but as a POST to Config.CREATE_ROLE, used only
        // when roleId was empty.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mRole), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.CREATE_ROLE, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.optInt("code") == 200) {
                        showCustomToast("创建角色成功");
                        // As in updateRole, the caller receives the local mRole; no id from the
                        // response is read into it.
                        setResult(RESULT_OK, new Intent().putExtra("Role", mRole));
                        finish();
                    } else {
                        showCustomToast("创建角色失败：" + obj.getInt("code") + " : " + obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures show the message from the HTTP library, and the form stays as
                // it was, so the user can submit again.
                stopProcess();
                showCustomToast(msg);
            }
        });
    }
}

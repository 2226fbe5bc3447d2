/*
 * Lets an administrator create a repair category, or edit one passed in as the "pc" extra; a
 * non-null category selects edit mode. In create mode initTitle hides the rl_start view. In edit
 * mode, a category whose project count is 0 can't be enabled: the checkbox tap refuses, and submit
 * is blocked with a dialog. Submit trims and checks the name, puts the single category in
 * RepairListVo's category list and sends it as a JSON body by POST (create) or PUT (edit), with
 * college, user and token query parameters. The screen finishes when the response's JSON code is
 * 200.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 创建或编辑项目大类
 */
public class CreateProjectCategory extends NormalActivity {
    /**
     * Holds this activity, so the anonymous request callbacks can pass it to ToastUtil.
     */
    private Context mContext;
    private EditText projectName;
    private EditText projectDesc;
    /**
     * Starts at 1; in edit mode initViews replaces it with the category's stored flag.
     */
    private int isOpen = 1; // 绑定是否启用 0:不启用,1启用
    private ImageView is_use;
    /**
     * Null in create mode; in edit mode it is updated in place on submit and drives the
     * project-count checks.
     */
    private ProjectCategory projectCategory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cretae_project_categorylayout);
        mContext = this;
        // Must be read before initTitle and initViews, since both depend on whether it is null.
        projectCategory = (ProjectCategory) getIntent().getSerializableExtra("pc");
        initTitle();
        initViews();
    }
    /**
     * 初始化标题
     */
    private void initTitle(){
        ImageButton imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        TextView title_text = (TextView) findViewById(R.id.titleTxt);
        TextView title_righttext = (TextView) findViewById(R.id.title_righttext);
        title_righttext.setText("提交");
        title_righttext.setTextColor(Color.WHITE);
        imgbtn_back.setVisibility(View.VISIBLE);
        title_lefttext.setVisibility(View.GONE);

        title_text.setVisibility(View.VISIBLE);
        title_text.setTextSize(18);
        title_text.setTextColor(Color.WHITE);
        // Besides the title, mode decides visibility: only create mode hides rl_start.
        if(projectCategory != null)
            title_text.setText("编辑维修项目");
        else{
            title_text.setText("创建维修项目");
            findViewById(R.id.rl_start).setVisibility(View.GONE);
        }
        title_righttext.setVisibility(View.VISIBLE);
        imgbtn_back.setOnClickListener(this);
        title_lefttext.setOnClickListener(this);
        title_righttext.setOnClickListener(this);
    }
    private void initViews(){
        projectName = (EditText) findViewById(R.id.project_category_name);
        projectDesc = (EditText) findViewById(R.id.project_category_desc);
        is_use = (ImageView) findViewById(R.id.is_use);
        is_use.setOnClickListener(this);
        // Pre-fills the name, description and enabled flag from the edited category.
        if(projectCategory != null){
            isOpen = projectCategory.getIsActive();
            projectName.setText(projectCategory.getName());
            projectDesc.setText(projectCategory.getDescription());
        }
        // A stored flag other than 0 or 1 matches neither branch, so the image keeps its layout
        // default.
        if (isOpen == 0) {
            is_use.setImageResource(R.drawable.check_box_unchecked);
        } else if (isOpen == 1) {
            is_use.setImageResource(R.drawable.check_box_checked);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back://------返回
                finish();
                break;
            case R.id.is_use:  // 记录是否启用
                if (isOpen == 0) {
                    // Enabling is refused only for an edited category with projectCount 0. For
                    // example, editing an empty category with isOpen 0: a tap shows the toast, and
                    // isOpen stays 0. In create mode projectCategory is null, so enabling always
                    // succeeds.
                    if(projectCategory != null && projectCategory.getProjectCount() == 0){
                        showCustomToast("子项目数为0,不能启用");
                    }else{
                        isOpen = 1;
                        is_use.setImageResource(R.drawable.check_box_checked);
                    }
                } else if (isOpen == 1) {
                    isOpen = 0;
                    is_use.setImageResource(R.drawable.check_box_unchecked);
                }
                break;
            case R.id.title_righttext:  //提交
                // Catches the case the toggle guard cannot. A loaded empty category that is
                // already enabled arrives with isOpen 1, and the toggle only blocks 0 to 1, so it
                // would otherwise be submitted as enabled. This returns before any request.
                if(projectCategory != null && projectCategory.getProjectCount() == 0 && isOpen == 1){
                    CustomDialog(context, "提示", "子项目数为空不能设为启用", 0);
                    // The listener set on the inherited okButton only dismisses the inherited
                    // dialog, leaving the user on the form.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                // Both fields are trimmed, so a name of only spaces becomes empty and is rejected
                // below; the description may end up as an empty string.
                String pName = projectName.getText().toString().trim();
                String pDesc = projectDesc.getText().toString().trim();
                if(TextUtils.isEmpty(pName)){
                    ToastUtil.showL(mContext, "请输入名称");
                    return;
                }
                // hasSpecialChar comes from the inherited class; any name it flags stops
                // submission with a toast.
                if (hasSpecialChar(pName)) {
                    ToastUtil.showL(mContext, "输入的名字中不能包含特殊字符");
                    return;
                }
                RepairListVo vo = new RepairListVo();
                List<ProjectCategory> list = new ArrayList<ProjectCategory>();
                ProjectCategory pc;
                // Edit mode keeps the existing object's other fields and replaces only name,
                // description and enabled flag.
                if(projectCategory != null){
                    if(!TextUtils.isEmpty(pName)) {
                        projectCategory.setName(pName);
                    }
                    projectCategory.setDescription(pDesc);
                    projectCategory.setIsActive(isOpen);
                    pc = projectCategory;
                }else{
                    pc = new ProjectCategory();
                    if(!TextUtils.isEmpty(pName)) {
                        pc.setName(pName);
                    }
                    pc.setDescription(pDesc);
                    pc.setIsActive(isOpen);
                }
                // The payload is a one-element category list; setCategoryList is used here, unlike
                // the project screen.
                list.add(pc);
                vo.setCategoryList(list);
                // The same null test picks POST for a new category or PUT for an existing one.
                if(projectCategory != null){
                    editProjectCategory(vo);
                }else{
                    createProjectCategory(vo);
                }
                // Runs right after the asynchronous request is dispatched, not after it completes.
                closeSoftKeyboard();
                break;
            default:
                break;
        }

    }

    /**
     * 创建项目
     */
    private void createProjectCategory(RepairListVo vo){
        // Unlike the sub-project screen, no categoryId is sent, only college, user and token
        // identifiers.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // UTF-8 support is required on every Java platform, so the catch below should not fire.
        try {
            String json = JSONBuilder.getBuilder().toJson(vo);
            StringEntity bodyEntity = new StringEntity(json,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(bodyEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Paired with stopProcess at the start of both callbacks.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CREATE_SCHOOL_REPAIR__MATERIAL_PARENT, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The JSON "code" field, not the HTTP status, decides success;
                            // anything other than 200 shows the code and the server's message, and
                            // keeps the screen open.
                            if (jsonObject.getInt("code") == 200) {
                                ToastUtil.showL(mContext, "创建成功");
                                finish();
                            }else{
                                ToastUtil.showL(mContext,"创建失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showL(mContext, "创建失败："+e.getMessage());

                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showL(mContext,"创建失败："+s);
                    }
                });
    }

    /**
     * 编辑项目
     */
    private void editProjectCategory(RepairListVo vo){
        // Same flow as createProjectCategory, but uses PUT to Config.UPDATE_PROJECT_CATEGORY and
        // the edit-result messages.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        try {
            String json = JSONBuilder.getBuilder().toJson(vo);
            StringEntity bodyEntity = new StringEntity(json,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(bodyEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_PROJECT_CATEGORY, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 finishes the activity; other codes leave the form for
                            // correction.
                            if (jsonObject.getInt("code") == 200) {
                                ToastUtil.showL(mContext,"修改成功");
                                finish();
                            }else{
                                ToastUtil.showL(mContext,"修改失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showL(mContext,"修改失败："+e.getMessage());

                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Ends progress first, so the form is usable again after the failure
                        // toast.
                        stopProcess();
                        ToastUtil.showL(mContext,"修改失败："+s);
                    }
                });
    }

}

/*
 * Lets an administrator create a repair sub-project under a category, or edit an existing one.
 * onCreate reads an optional "project" extra and a "categoryId" extra. A non-null project switches
 * the screen to edit mode, which sets the title, pre-fills the fields and sends the submit through
 * editProject (PUT) instead of createProject (POST). The isOpen field holds the 0/1 enabled flag;
 * tapping the checkbox image toggles it, and it is copied into the submitted Project. On submit,
 * the single Project is wrapped in a RepairListVo list and serialised to a JSON body, with
 * college, user, token and category query parameters, and the screen closes when the server's JSON
 * code is 200.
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
import com.brabeno.app.model.Project;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * The activity itself is registered as the click listener for the title bar and checkbox views, so
 * all their taps arrive in the onClick override below.
 */
public class CreateProjectActivity extends NormalActivity {
    private Context mContext;
    private EditText projectName;
    private EditText projectDesc;
    /**
     * Defaults to 1, so a new sub-project starts enabled; in edit mode initViews overwrites it
     * with the project's stored value.
     */
    private int isOpen = 1; // 是否启用 0:不启用,1启用
    private ImageView is_use;
    /**
     * Comes from the intent and may be null if the extra is absent; it is set on a newly built
     * Project and sent as a query parameter by both request methods.
     */
    private String categoryId;  //维修大类的id
    /**
     * Null means create mode; otherwise this object is modified in place on submit and sent back.
     */
    private Project project;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cretae_project_categorylayout);
        mContext = this;
        // Both extras must be read before initTitle and initViews, because both methods branch on
        // project.
        project = (Project) getIntent().getSerializableExtra("project");
        categoryId = getIntent().getStringExtra("categoryId");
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
        // The title text is the only visible difference between the two modes in the title bar.
        if(project != null)
            title_text.setText("编辑维修项目子类");
        else
            title_text.setText("创建维修项目子类");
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
        // Pre-fills the form from the edited project; in create mode the fields stay as the layout
        // defines them.
        if(project != null){
            isOpen = project.getIsActive();
            projectName.setText(project.getName());
            projectDesc.setText(project.getDescription());
        }
        // If isActive holds a value other than 0 or 1, neither branch runs, and the image keeps
        // whatever the layout set.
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
                // Flips between 0 and 1 and keeps the image in step; any other value is left
                // unchanged by a tap.
                if (isOpen == 0) {
                    isOpen = 1;
                    is_use.setImageResource(R.drawable.check_box_checked);
                } else if (isOpen == 1) {
                    isOpen = 0;
                    is_use.setImageResource(R.drawable.check_box_unchecked);
                }
                break;
            case R.id.title_righttext:  //提交
                String pName = projectName.getText().toString();
                String pDesc = projectDesc.getText().toString();
                // Only the name is required; an empty name shows a toast and returns before any
                // request is built. The text is not trimmed, so a name made of spaces passes.
                if(pName == null || "".equals(pName)){
                    ToastUtil.showL(mContext, "请输入完整的名称和描述");
                    return;
                }
                // An empty description is accepted and sent as an empty string.
                if(pDesc == null || TextUtils.isEmpty(pDesc)){
                    pDesc = "";
                }
                RepairListVo vo = new RepairListVo();
                List<Project> list = new ArrayList<Project>();
                Project ppc;
                // In edit mode the existing object keeps its other fields, such as its id and
                // category, and only name, description and flag are replaced.
                if(project != null){
                    project.setName(pName);
                    project.setDescription(pDesc);
                    project.setIsActive(isOpen);
                    ppc = project;
                }else{
                    ppc = new Project();
                    ppc.setName(pName);
                    ppc.setCategoryId(categoryId);
                    ppc.setDescription(pDesc);
                    ppc.setIsActive(isOpen);
                }
                // The server payload is always a one-element list, even though RepairListVo
                // carries a list.
                list.add(ppc);
                vo.setProjectList(list);
                // The same null test that chose the title now chooses POST or PUT.
                if(project != null){
                    editProject(vo);
                }else{
                    createProject(vo);
                }
                // The request is asynchronous, so the keyboard closes right after it is
                // dispatched, before any response arrives.
                closeSoftKeyboard();
                break;
            default:
                break;
        }

    }

    /**
     * Sends the wrapped new Project as a JSON POST body to Config.CREATE_SCHOOL_REPAIR__PROJECT,
     * with college, user, token and category identifiers as query parameters taken from
     * AppConstants and this activity.
     */
    private void createProject(RepairListVo vo){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("categoryId",categoryId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run.
        try {
            String json = JSONBuilder.getBuilder().toJson(vo);
            Logs.log("json="+json);
            StringEntity bodyEntity = new StringEntity(json,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(bodyEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Each callback calls stopProcess first, so the progress shown here ends on both success
        // and failure.
        showProcess();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CREATE_SCHOOL_REPAIR__PROJECT, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        Logs.log("result="+result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Success is decided by the "code" field in the response body, not by
                            // the HTTP status. For example, a body with code 200 toasts and
                            // finishes; a body with code 500 shows "500==" plus the message and
                            // leaves the form open.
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
     * Mirrors createProject, but issues a PUT to Config.UPDATE_PROJECT and uses the edit-success
     * and edit-failure messages; categoryId is still sent as a query parameter.
     */
    private void editProject(RepairListVo vo){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("categoryId",categoryId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        try {
            String json = JSONBuilder.getBuilder().toJson(vo);
            Logs.log("json="+json);
            StringEntity bodyEntity = new StringEntity(json,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(bodyEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_PROJECT, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        Logs.log("result"+result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Same rule as in createProject: only a body code of 200 finishes the
                            // screen.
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
                        // Stops progress before reporting, leaving the form open for another
                        // attempt.
                        stopProcess();
                        ToastUtil.showL(mContext,"修改失败："+s);
                    }
                });
    }
}

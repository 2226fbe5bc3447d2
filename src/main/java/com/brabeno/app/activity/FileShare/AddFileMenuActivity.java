/*
 * A screen that creates or edits one document column (name, sort number, description) and saves it
 * to the server. onCreate reads an optional DocumentColumn from the "docmenu" extra, binds the
 * views, sets up the title bar and prefills the fields. The activity is the click listener for
 * both the back button and the save text. Save validates the input, writes it into the column
 * object and sends it as a one-element list in a JSON POST to Config.SAVE_FILE_MENU. A reply code
 * of 200 sets RESULT_OK and closes the screen; anything else shows a failure toast and keeps the
 * screen open.
 */
package com.brabeno.app.activity.FileShare;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.FileShare.bean.DocumentColumn;
import com.brabeno.app.activity.FileShare.bean.DocumentColumnListVo;
import com.brabeno.app.activity.NormalActivity;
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

public class AddFileMenuActivity extends NormalActivity {
    /**
     * These fields are package-visible so the generated binder can assign them; they stay null
     * until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.leftButton)ImageButton leftButton;
    @Bind(R.id.titleTxt)TextView titleTxt;
    @Bind(R.id.right_text)TextView right_text;
    @Bind(R.id.et_name)EditText et_name;
    @Bind(R.id.et_sort)EditText et_sort;
    @Bind(R.id.et_function)EditText et_function;

    /**
     * Holds the column passed in, or null for a new one until the first save creates it. Later
     * saves reuse and overwrite this same object.
     */
    private DocumentColumn documentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_file_menu_layout);
        documentType= (DocumentColumn) getIntent().getSerializableExtra("docmenu");
        // Must come after setContentView so the views exist, and before initTitle and initView,
        // which use the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    /**
     * Shows the back arrow and a white "save" text in the title bar, and routes clicks on both to
     * this activity's onClick.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("设置文献资料栏目");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    /**
     * Prefills only when editing. The sort number becomes text (for example, 3 becomes "3"), and a
     * missing description is shown as empty. For a new column the fields keep their layout
     * defaults.
     */
    private void initView() {
        if(documentType!=null){
            et_name.setText(documentType.getName());
            et_sort.setText(documentType.getSortNo()+"");
            et_function.setText(documentType.getDescription()!=null?documentType.getDescription():"");
        }
    }

    /**
     * Checks run in this order: sort text empty, name empty, then whether the sort text parses.
     * The first check that fails shows a toast and returns without sending anything.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==leftButton){
            finish();
        }else if(v==right_text){
            String name=et_name.getText().toString();
            String sort=et_sort.getText().toString();
            String function=et_function.getText().toString();
            if(TextUtils.isEmpty(sort)){
                showCustomToast("排序码不能为空");
                return;
            }
            if(TextUtils.isEmpty(name)){
                showCustomToast("文献栏目不能为空");
                return;
            }
            int sortNo;
            // For example, "12" gives 12 and "-3" gives -3. "1.5", "abc" and "3000000000", which
            // is beyond int range, all throw and stop here.
            try {
                sortNo=Integer.parseInt(sort);
            } catch (NumberFormatException e) {
                showCustomToast("排序码必须为整数");
                return;
            }
            // Without a passed-in column a fresh one is made. Otherwise only name, sort number and
            // description are overwritten, and any other fields the passed object carried are
            // kept.
            if(documentType==null){
                documentType=new DocumentColumn();
            }
            documentType.setName(name);
            // The sort text was parsed above as a whole number within int range.
            documentType.setSortNo(sortNo);
            documentType.setDescription(function);
            // The request body wraps the single column in a one-element list inside
            // DocumentColumnListVo.
            DocumentColumnListVo documentTypeListVo =new DocumentColumnListVo();
            List<DocumentColumn> list=new ArrayList<>();
            list.add(documentType);
            documentTypeListVo.setList(list);
            AddFileMenu(documentTypeListVo);
        }
    }

    /**
     * Shows a progress indicator, then POSTs the wrapper as UTF-8 JSON with tokenId and userId as
     * query parameters. Both callbacks stop the progress indicator before doing anything else.
     */
    private void AddFileMenu(DocumentColumnListVo documentColumnListVo){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must be non-null here, or these calls throw a
        // NullPointerException.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        try {
            String body = JSONBuilder.getBuilder().toJson(documentColumnListVo);
            StringEntity stringEntity = new StringEntity(body, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // send is asynchronous, so onClick returns at once and the outcome arrives later in one of
        // the two callbacks below.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.SAVE_FILE_MENU,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            // The reply must be a JSON object with an integer "code". Text that
                            // does not parse, or a missing code, falls into the catch and shows
                            // the same failure toast.
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                showCustomToast("提交成功！");
                                Intent data=new Intent();
                                // RESULT_OK tells the caller that a save succeeded; the Intent
                                // carries no extras.
                                AddFileMenuActivity.this.setResult(RESULT_OK,data);
                                finish();
                            } else {
                                showCustomToast("提交失败！");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(context,"提交失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context,"提交失败");
                    }
                });
    }
}

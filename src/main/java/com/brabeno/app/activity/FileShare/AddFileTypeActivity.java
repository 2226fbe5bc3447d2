/*
 * A screen that creates or edits a document type that belongs to a document column. An optional
 * DocumentType arrives in the "docType" extra, and et_type shows the column name while its view
 * tag holds the column id. Tapping et_type opens FileShareMenuConfigActivity with request code
 * 1000, and onActivityResult writes the picked column's name and id back onto et_type. Save
 * validates the fields, fills the type object and POSTs it as a one-element DocumentTypeListVo to
 * Config.SAVE_FILE_TYPE. A reply code of 200 returns RESULT_OK and closes the screen.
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
import com.brabeno.app.activity.FileShare.bean.DocumentType;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AddFileTypeActivity extends NormalActivity {
    @Bind(R.id.leftButton)ImageButton leftButton;
    @Bind(R.id.titleTxt)TextView titleTxt;
    @Bind(R.id.right_text)TextView right_text;
    /**
     * Shows the chosen column's name; the column id lives in this view's tag and is read when
     * saving.
     */
    @Bind(R.id.et_type)TextView et_type;
    @Bind(R.id.et_name)EditText et_name;
    @Bind(R.id.et_sort)EditText et_sort;
    @Bind(R.id.et_function)EditText et_function;

    /**
     * The type passed in, or null for a new one until the first save creates it. Later saves reuse
     * and overwrite this same object.
     */
    private DocumentType documentType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_file_type_layout);
        documentType=(DocumentType)getIntent().getSerializableExtra("docType");
        ButterKnife.bind(this);
        initTitle();
        initView();

    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("设置文献资料类别");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    /**
     * When editing, prefills the fields and puts the column id into et_type's tag. The click
     * listener on et_type is set in every case, so a new type can also pick a column.
     */
    private void initView() {
        if(documentType!=null){
            et_type.setText(documentType.getColumnName());
            et_type.setTag(documentType.getColumnId());
            et_name.setText(documentType.getName());
            et_sort.setText(documentType.getSortNo()+"");
            et_function.setText(documentType.getDescription()!=null?documentType.getDescription():"");
        }
        et_type.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==leftButton){
            finish();
        }else if(v==et_type){
            // Passes isSelect=true; the request code 1000 must match the check in
            // onActivityResult.
            startActivityForResult(new Intent(this,FileShareMenuConfigActivity.class).putExtra("isSelect",true),1000);
        }else if(v==right_text){
            String type=et_type.getText().toString();
            String name=et_name.getText().toString();
            String sort=et_sort.getText().toString();
            String function=et_function.getText().toString();
            // Checks run in this order: sort text, column, name, then whether the sort text
            // parses. The first check that fails shows a toast and returns.
            if(TextUtils.isEmpty(sort)){
                showCustomToast("排序码不能为空");
                return;
            }
            // This checks the visible column text; the id used in the request comes from the tag
            // that was set together with that text.
            if(TextUtils.isEmpty(type)){
                showCustomToast("文献栏目不能为空");
                return;
            }
            if(TextUtils.isEmpty(name)){
                showCustomToast("文献类型不能为空");
                return;
            }
            int sortNo;
            try {
                sortNo=Integer.parseInt(sort);
            } catch (NumberFormatException e) {
                showCustomToast("排序码必须为整数");
                return;
            }
            if(documentType==null){
                documentType=new DocumentType();
            }
            // The column id comes from the tag, not the shown name. For example, the text may show
            // a column's name while the tag holds its id.
            documentType.setColumnId(et_type.getTag().toString());
            documentType.setName(name);
            // The sort text was parsed above as a whole number within int range.
            documentType.setSortNo(sortNo);
            documentType.setDescription(function);
            // The request body wraps the single type in a one-element list.
            DocumentTypeListVo documentTypeListVo =new DocumentTypeListVo();
            List<DocumentType> list=new ArrayList<>();
            list.add(documentType);
            documentTypeListVo.setList(list);
            AddFileType(documentTypeListVo);

        }
    }

    /**
     * Only request 1000 with RESULT_OK updates the column; a cancelled pick keeps the previous
     * name and tag. The returned data must carry a DocumentColumn under "docmenu".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1000&&resultCode==RESULT_OK){
            DocumentColumn documentColumn=(DocumentColumn)data.getSerializableExtra("docmenu");
            et_type.setText(documentColumn.getName());
            et_type.setTag(documentColumn.getId());
        }
    }

    /**
     * Works the same way as the column save: shows progress, sends the JSON body with tokenId and
     * userId as query parameters, and stops the progress indicator in both callbacks.
     */
    private void AddFileType(DocumentTypeListVo documentTypeListVo){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        try {
            String body = JSONBuilder.getBuilder().toJson(documentTypeListVo);
            StringEntity stringEntity = new StringEntity(body, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The call is asynchronous, so the result arrives later in onSuccess or onFailure.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.SAVE_FILE_TYPE,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Only code 200 counts as success. Any other code, text that does not
                            // parse, or a missing "code" shows a failure toast and leaves the
                            // screen open.
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                showCustomToast("提交成功！");
                                Intent data=new Intent();
                                // RESULT_OK with an empty Intent only tells the caller that a save
                                // happened.
                                AddFileTypeActivity.this.setResult(RESULT_OK,data);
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

    /**
     * The wrapper that JSONBuilder turns into the request body; on this screen its list always
     * holds exactly one type.
     */
    class DocumentTypeListVo implements Serializable{

        private List<DocumentType> list;

        public List<DocumentType> getList() {
            return list;
        }

        public void setList(List<DocumentType> list) {
            this.list = list;
        }
    }
}

/*
 * Shows a form for uploading a new document or, when the starting intent carries a Document under
 * "doc", for editing that one. onCreate binds the views, then initTitle and initView fill them.
 * The column and type rows open picker screens whose results come back through onActivityResult
 * and are kept as view tags, and the file row opens a single-file picker whose path lands in
 * docPaths. Pressing the save text validates the form and sends either a multipart POST through
 * AddFile or a JSON PUT through EditFile; on a response code of 200 either one sets RESULT_OK and
 * finishes.
 */
package com.brabeno.app.activity.FileShare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.brabeno.app.R;
import com.brabeno.app.activity.FileShare.bean.Document;
import com.brabeno.app.activity.FileShare.bean.DocumentColumn;
import com.brabeno.app.activity.FileShare.bean.DocumentType;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether document is null picks the mode throughout: the title text, whether the file row is
 * clickable, and which request Save sends.
 */
public class AddFileActivity extends NormalActivity {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.ll_name30)
    LinearLayout ll_name30;
    @Bind(R.id.et_menu)
    TextView et_menu;
    @Bind(R.id.ll_name3)
    LinearLayout ll_name3;
    @Bind(R.id.et_type)
    TextView et_type;
    @Bind(R.id.ll_name31)
    LinearLayout ll_name31;
    @Bind(R.id.et_file_name)
    TextView et_file_name;
    @Bind(R.id.et_key_words)
    EditText et_key_words;
    @Bind(R.id.et_page_count)
    EditText et_page_count;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.et_my_account)
    EditText et_my_account;

    /**
     * Set once in onCreate from the intent, and null means upload mode. In edit mode Save writes
     * the form back into this same object before sending it.
     */
    private Document document;

    /**
     * Paths chosen in the file picker. Only the first is used, both as the upload file and for the
     * file-name label. The list is also handed back to the picker so it opens with the current
     * choice marked.
     */
    private ArrayList<String> docPaths = new ArrayList<>();
    /**
     * Shown only while AddFile uploads; EditFile uses showProcess and stopProcess instead. It
     * cannot be cancelled or dismissed by touch, so it stays up until a callback dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_file_layout);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Must be read before initTitle and initView, since both branch on it.
        document = (Document) getIntent().getSerializableExtra("doc");
        // Binding must follow setContentView so the ids resolve, and it must come before initTitle
        // and initView, which use the bound views.
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    /**
     * Sets up the header: a back button, a title whose text differs between edit and upload mode,
     * and a white save text. Both buttons send their clicks to onClick.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        if (document != null)
            titleTxt.setText("修改文献");
        else
            titleTxt.setText("上传文献");
        titleTxt.setTextColor(0XFFFFFFFF);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(0XFFFFFFFF);
        right_text.setTextSize(14);
    }

    /**
     * In edit mode copies the document into the form. The column and type ids are stored as tags
     * on their text views, because onClick reads the ids from the tags and not from the names
     * shown. A null keywords, spec, summary or file name becomes empty text.
     */
    private void initView() {
        if (document != null) {
            et_title.setText(document.getHeadline());
            et_menu.setText(document.getColumnName());
            et_menu.setTag(document.getColumnId());
            et_type.setText(document.getTypeName());
            et_type.setTag(document.getTypeId());
            if (document.getMetadata() != null)
                et_file_name.setText(document.getMetadata().getName() == null ? "" : document.getMetadata().getName());
            et_key_words.setText(document.getKeywords() == null ? "" : document.getKeywords());
            et_page_count.setText(document.getSpec() == null ? "" : document.getSpec());
            et_content.setText(document.getSummary() == null ? "" : document.getSummary());
            // The fee is concatenated as a double, so a fee of 5 shows as "5.0".
            et_money.setText("" + document.getFee());
            et_my_account.setText("");

        }
        // The LengthFilter caps the fee text at ten characters and is applied together with
        // DecimalLengthInputFilter(2). Both row listeners are set in both modes.
        et_money.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(10)});
        ll_name3.setOnClickListener(this);
        ll_name30.setOnClickListener(this);
        // the file can only be picked when uploading a new document
        if (document == null)
            ll_name31.setOnClickListener(this);
    }

    /**
     * Handles clicks from the back button, the save text and the three picker rows. super.onClick
     * runs first for every view.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == right_text) {
            String title = et_title.getText().toString();
            // The ids come from the tags set in initView or onActivityResult. A row that was never
            // picked has no tag and yields an empty string, which fails the checks below.
            String columnId = et_menu.getTag() == null ? "" : et_menu.getTag().toString();
            String typeId = et_type.getTag() == null ? "" : et_type.getTag().toString();
            String keywords = et_key_words.getText().toString();
            String spec = et_page_count.getText().toString();
            String summary = et_content.getText().toString();
            String money = et_money.getText().toString();
            String account = et_my_account.getText().toString();
            // The checks run in order and report only the first missing field: title, then column,
            // then type.
            if (TextUtils.isEmpty(title))
                showCustomToast("标题不能为空");
            else if (TextUtils.isEmpty(columnId))
                showCustomToast("文献栏目不能为空");
            else if (TextUtils.isEmpty(typeId))
                showCustomToast("文献类型不能为空");
            else {
                // A blank fee defaults to zero, and a leading dot gets a zero in front, so ".5"
                // becomes "0.5", which Double.parseDouble reads as 0.5.
                if (TextUtils.isEmpty(money))
                    money = "0";
                if (!TextUtils.isEmpty(money) && money.startsWith(".")) {
                    money = "0" + money;
                }
                // In edit mode an empty keywords, spec or summary keeps the document's old value
                // instead of clearing it. money can no longer be empty here, so the fee is always
                // overwritten.
                if (document != null) {
                    document.setHeadline(title);
                    document.setColumnId(columnId);
                    document.setTypeId(typeId);
                    if (!TextUtils.isEmpty(keywords))
                        document.setKeywords(keywords);
                    if (!TextUtils.isEmpty(spec))
                        document.setSpec(spec);
                    if (!TextUtils.isEmpty(summary))
                        document.setSummary(summary);
                    if (!TextUtils.isEmpty(money))
                        document.setFee(Double.parseDouble(money));
                    EditFile(document);
                } else {
                    // Upload mode needs a picked file, and only docPaths.get(0) is sent.
                    if (docPaths.size() == 0)
                        showCustomToast("请选择要上传的文件");
                    else {
                        AddFile(typeId, title, keywords, spec, summary, Double.parseDouble(money), new File(docPaths.get(0)));
                    }
                }
            }
        } else if (v == ll_name30) {
            // The result comes back in onActivityResult under request code 999, and the isSelect
            // extra is passed to the column screen.
            startActivityForResult(new Intent(AddFileActivity.this, FileShareMenuConfigActivity.class)
                    .putExtra("isSelect", true), 999);
        } else if (v == ll_name3) {
            // Types are chosen within a column, so the type screen receives the chosen column id
            // and cannot open until a column is set.
            if (et_menu.getTag() == null)
                showCustomToast("请选择文献栏目");
            else
                startActivityForResult(new Intent(AddFileActivity.this, FileShareTypeConfigActivity.class)
                        .putExtra("isSelect", true).putExtra("columnId", et_menu.getTag().toString()), 1000);
        } else if (v == ll_name31) {
            // Extension lists for the picker's extra image, video and audio categories, added on
            // top of document support. The count is capped at 1 and the current docPaths are
            // passed as the preselection.
            String[] imgs = new String[]{".png", ".bmp", ".jpg", ".jpeg", ".gif"};
            String[] videos = new String[]{".mp4", ".3gp"};
            String[] audios = new String[]{".m4a", ".mp3", ".wav", ".mid", ".xmf", ".ogg", ".wav", ".amr"};
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setSelectedFiles(docPaths).enableDocSupport(true)
                    .addFileSupport("IMG", imgs, R.drawable.ic_camera)
                    .addFileSupport("VIDEO", videos, R.drawable.ic_play_icon)
                    .addFileSupport("AUDIO", audios, R.drawable.school_guide_info_window_play_audio_button)
                    .pickFile(this);
        }
    }

    /**
     * Handles the three pickers by request code: 999 for the column, 1000 for the type, and 234
     * for the file list under SELECTED_DOCS. A result other than RESULT_OK leaves the form
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == RESULT_OK) {
            DocumentColumn documentColumn = (DocumentColumn) data.getSerializableExtra("docmenu");
            et_menu.setText(documentColumn.getName());
            et_menu.setTag(documentColumn.getId());
            // A new column clears the type text and tag, because the type list is chosen per
            // column and the old type would otherwise survive validation.
            et_type.setText("");
            et_type.setTag(null);
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            DocumentType documentType = (DocumentType) data.getSerializableExtra("docType");
            et_type.setText(documentType.getName());
            et_type.setTag(documentType.getId());
        } else if (requestCode == 234 && resultCode == RESULT_OK && data != null) {
            // Replaces the list rather than appending to it, so docPaths holds only the latest
            // pick. The label shows the file's name without its directory.
            docPaths.clear();
            docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
            if (docPaths.size() > 0) {
                String url = docPaths.get(0);
                File file = new File(url);
                et_file_name.setText(file.getName());
            }
        }
    }

    /**
     * Sends the upload as a POST to Config.SAVE_FILE. The token, user and form fields go as query
     * parameters, with the optional fields added only when they are non-empty, and the file goes
     * as the multipart part named "file". The callbacks drive progressDialog from the start of the
     * request to its end.
     */
    private void AddFile(String typeId, String title, String keywords, String spec, String summary, double fee, File file) {
        HttpUtils http = HttpTools.getHttpUtils();
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("typeId", typeId);
        params.addQueryStringParameter("headline", title);
        if (!TextUtils.isEmpty(keywords))
            params.addQueryStringParameter("keywords", keywords);
        if (!TextUtils.isEmpty(spec))
            params.addQueryStringParameter("spec", spec);
        if (!TextUtils.isEmpty(summary))
            params.addQueryStringParameter("summary", summary);
        // fee + "" uses Java's double formatting, so 0 is sent as "0.0" and 12.5 as "12.5".
        params.addQueryStringParameter("fee", fee + "");
        MultipartEntity multipartEntity = new MultipartEntity();
        if (file != null) {
            FileBody fileBody = new FileBody(file);
            multipartEntity.addPart("file", fileBody);
        }
        params.setBodyEntity(multipartEntity);
        http.send(HttpRequest.HttpMethod.POST, Config.SAVE_FILE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                progressDialog.setMessage("文献上传");
                progressDialog.show();
            }

            // The percentage is current divided by total as a float, times 100, then truncated:
            // 512 of 2048 bytes gives 25.
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading)
                    progressDialog.setMessage("文献上传进度: " + (int) (current / (float) total * 100) + "%");
                else
                    progressDialog.setMessage("文献上传进度: " + (int) (current / (float) total * 100) + "%");
            }

            // Only code 200 counts as success. Any other code shows the server's message and keeps
            // the form open. JSON that cannot be parsed is only printed to the log, and the dialog
            // has already been dismissed.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showL(context, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                ToastUtil.showS(context, "文献上传失败");
            }
        });
    }

    /**
     * Sends the whole edited document, serialized by JSONBuilder, as a UTF-8 JSON body in a PUT to
     * Config.EDIT_FILE, with the token and user as query parameters.
     */
    private void EditFile(Document doc) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        JSONBuilder jb = JSONBuilder.getBuilder();
        try {
            String json = jb.toJson(doc);
            StringEntity requestEntity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(requestEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.PUT, Config.EDIT_FILE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getInt throws when code is missing, unlike optInt in AddFile. That case and
                    // bad JSON both fall to the catch, which reports failure.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        showCustomToast("修改成功！");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showCustomToast("修改失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "修改失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP failure stops the progress display and keeps the form open so
                // the user can try again.
                stopProcess();
                ToastUtil.showS(context, "修改失败");
            }
        });
    }
}

/*
 * Screen for publishing a campus news item made of a title and a web link, or for editing one
 * passed in. onCreate reads the "fastpublish" and "fangle" extras; a non-null fangle switches the
 * screen to edit mode and fills the form from it. Tapping publish runs validate, which calls
 * doSubmit only when every check passes. doSubmit sends the item as JSON with POST for a new item
 * or PUT for an edit, and the callback then toasts, asks, or closes the screen. Tapping preview
 * opens the typed link in a web view without validating anything.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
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
import com.brabeno.app.model.Fangle;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolNewsWebLinkActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_preview)
    TextView btnPreview;
    @Bind(R.id.tv_publish)
    TextView btnPublish;
    @Bind(R.id.news_add_tv_college)
    TextView newsAddTvCollege;
    @Bind(R.id.news_add_et_title)
    EditText newsAddEtTitle;
    @Bind(R.id.et_input_link)
    EditText etInputLink;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    private boolean fastPublish = false;//快速发表标记，发表成功后据此决定是否询问跳转到列表
    /**
     * Null means create mode. doSubmit never assigns this field, so it stays null after a new item
     * is built, and onSuccess relies on that to tell create from edit.
     */
    private Fangle fangle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news_web_link);
        // Keeps the soft keyboard closed when the screen opens, even though the form has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        fastPublish = getIntent().getBooleanExtra("fastpublish", false);
        fangle = (Fangle) getIntent().getSerializableExtra("fangle");
        initViews();
    }

    private void initViews() {
        // Must run before any view field is used, since the fields are null until bound.
        ButterKnife.bind(this);
        if (fangle != null) {
            tvTitle.setText("修改新鲜事");
            String college = SelectCollegeActivity.getCollegeNameById(context, fangle.getCollege());
            // An empty college name falls back to the "all universities" label.
            if ("".equals(college)) {
                college = "所有大学";
            }
            newsAddTvCollege.setText(college);
            newsAddEtTitle.setText(fangle.getTitle());
            etInputLink.setText(fangle.getLink());
        } else {
            // In create mode only the college is prefilled, using the logged-in user's college.
            newsAddTvCollege.setText(SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId()));
        }
    }

    /**
     *
     *校验
     */
    private void validate() {
        //非空校验（标题）
        if (TextUtils.isEmpty(newsAddEtTitle.getText().toString().trim())) {
            showCustomToast("请输入标题");
            return;
        }
        //长度校验（标题）
        if (!TextUtils.isEmpty(newsAddEtTitle.getText().toString().trim()) && newsAddEtTitle.getText().toString().trim().length() > 200) {
            showCustomToast("标题长度最多200字哦^_^，您已超出" + (newsAddEtTitle.getText().toString().trim().length() - 200) + "字~");
            return;
        }
        //非空校验（链接地址）
        if (TextUtils.isEmpty(etInputLink.getText().toString().trim())) {
            showCustomToast("请输入链接地址");
            return;
        }
        //格式校验（链接地址）
        if (!CheckInput.isWebUrl(etInputLink.getText().toString().trim())) {
            showCustomToast("请输入有效的链接地址");
            return;
        }
        //长度校验（链接地址）
        if (!TextUtils.isEmpty(etInputLink.getText().toString().trim()) && etInputLink.getText().toString().trim().length() > 500) {
            showCustomToast("链接地址长度最多500字哦^_^，您已超出" + (etInputLink.getText().toString().trim().length() - 500) + "字~");
            return;
        }
        //符合要求则直接发表
        doSubmit(fangle);
    }

    /**
     * The parameter shadows the field. Reassigning it below builds a new local object and leaves
     * the field null.
     */
    private void doSubmit(Fangle fangle) {
        //显示ProgressDialog
        showProcess();
        // 发送请求（新建用POST，修改用PUT）
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // User and token ids go in the query string, and the item itself goes in the body.
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        // Editing sends PUT with the passed object. A null object switches to POST and creates an
        // empty item to fill.
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.PUT;
        if (fangle == null) {
            httpMethod = HttpRequest.HttpMethod.POST;
            fangle = new Fangle();
        }
        // These values are written on every submit, including edits, so an edited item gets the
        // user's current college and a top value of 0 whatever it had before.
        fangle.setTitle(newsAddEtTitle.getText().toString().trim());
        fangle.setPostType(1);
        fangle.setType(3);
        fangle.setCollege(AppConstants.USERINFO.getCollegeId());
        fangle.setUserId(AppConstants.TOKENINFO.getUserId());
        fangle.setTop(0);
        fangle.setLink(etInputLink.getText().toString().trim());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(fangle), "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Create and edit share one endpoint, and only the HTTP method distinguishes them.
        httpUtils.send(httpMethod, Config.FANGLE_NEW_UPDATE, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "doAddNews**************************" + responseInfo.result);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    int code = json.getInt("code");
                    // Success is judged by the "code" field in the JSON body, not by the HTTP
                    // status.
                    if (code == 200) {
                        // Marks the news list as stale so it reloads when shown again.
                        SchoolNewsActivity.isNeedRefresh = true;
                        if (SchoolNewsWebLinkActivity.this.fangle == null) {
                            // After a new post, the dialog is offered only for a fast publish or
                            // when the index page shows a college other than the user's. Otherwise
                            // a toast is shown and the screen simply closes.
                            if (fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                                CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);
                                okButton.setText("立即查看");
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();

                                        // If the index college differs from the user's, it is
                                        // switched first and a broadcast announces the change. The
                                        // list then opens for that college.
                                        if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                                            AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
                                            Intent intent = new Intent();
                                            intent.setAction("action_demo_changecollege");
                                            sendBroadcast(intent);
                                        }
                                        startActivity(new Intent(context, SchoolNewsActivity.class).putExtra("collegeId", AppConstants.indexCollegeId));
                                        finish();
                                    }
                                });
                                cancelButton.setText("不用了");
                                cancelButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            } else {
                                showCustomToast("发布成功！");
                                finish();
                            }
                        } else {
                            showCustomToast("修改成功！");
                            finish();
                        }
                    } else {
                        // On a non-200 code the server message is shown and the progress dialog
                        // stops. The screen stays open so the user can correct the input and
                        // resubmit.
                        showCustomToast(json.optString("message"));
                        stopProcess();
                    }
                } catch (JSONException e) {
                    // A parse failure also stops the progress dialog in this callback.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network or HTTP failure leaves the form intact for another try.
                showCustomToast("操作失败，稍后请重试");
                stopProcess();
            }
        });
    }

    @OnClick({R.id.tv_preview, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_preview:
                if (TextUtils.isEmpty(etInputLink.getText().toString().trim())) {
                    showCustomToast("请输入链接地址");
                } else {
                    String url = etInputLink.getText().toString().trim();
                    if (!url.startsWith("http")) {
                        url = "http://" + url;
                    }
                    // The trimmed title goes along as the page title, even when it is empty.
                    startActivity(new Intent(context, AppWebViewActivity.class)
                            .putExtra("url", url)
                            .putExtra("title", newsAddEtTitle.getText().toString().trim())
                    );
                }
                break;
            case R.id.tv_publish:
                //发表
                validate();
                break;
            default:
                break;
        }
    }
}

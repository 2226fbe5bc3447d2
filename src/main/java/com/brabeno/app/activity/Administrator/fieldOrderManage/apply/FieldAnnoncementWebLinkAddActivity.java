/*
 * Lets a user publish a web-link announcement by picking a source (venue purpose) on another
 * screen, typing a title and a link, optionally previewing the link in an in-app web view, and
 * then submitting. The picker's result comes back through onActivityResult, which stores the
 * purpose's name as tvVenueType's text and its id as that view's tag. validate checks the inputs
 * in order and stops at the first failure. doSubmit then serialises a Fangle to JSON and sends it.
 * On a 200 response it marks the announcement list for refresh and closes once the user confirms
 * the dialog.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.brabeno.app.activity.Administrator.fieldOrderManage.FieldApplicationActivity;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenuePurpose;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldAnnoncementWebLinkAddActivity extends NormalActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_preview)
    TextView btnPreview;
    @Bind(R.id.tv_venue_type)
    TextView tvVenueType;
    @Bind(R.id.news_add_et_title)
    EditText newsAddEtTitle;
    @Bind(R.id.et_input_link)
    EditText etInputLink;
    @Bind(R.id.news_add_publish_btn)
    Button newsAddPublishBtn;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Pairs the startActivityForResult call in onViewClicked with the check in onActivityResult;
     * results carrying any other request code are ignored here.
     */
    private final int REQUEST_SELECT_VENUE_PURPOSE=1300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_annoncement_web_link_add);
        // Keeps the soft keyboard from opening automatically, even though the screen has
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
    }

    private void initViews() {
        // Must run after setContentView, because binding looks up the fields' views in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_SELECT_VENUE_PURPOSE&& resultCode==RESULT_OK){
            VenuePurpose venuePurpose= (VenuePurpose) data.getSerializableExtra("selected");
            if (venuePurpose!=null){
                String id= venuePurpose.getId();
                String name= venuePurpose.getName();
                // A purpose with an empty id leaves the previous selection unchanged. Otherwise
                // the name becomes the visible text and the id goes into the tag, which doSubmit
                // sends as the purpose.
                if (!TextUtils.isEmpty(id)){
                    tvVenueType.setText(name);
                    tvVenueType.setTag(id);
                }
            }
        }
    }

    @OnClick({R.id.news_add_publish_btn,R.id.tv_venue_type,R.id.btn_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news_add_publish_btn:
                // Rejects a rapid second tap on publish, on top of the binder's debouncing.
                if (UIUtil.isFastDoubleClick()){
                    return;
                }
                validate();
                break;
            case R.id.tv_venue_type:
                // Opens FieldApplicationActivity with isSelect set to true; its result arrives in
                // onActivityResult under REQUEST_SELECT_VENUE_PURPOSE.
                startActivityForResult(new Intent(context, FieldApplicationActivity.class)
                        .putExtra("isSelect",true),REQUEST_SELECT_VENUE_PURPOSE);
                break;
            case R.id.btn_preview:
                if (TextUtils.isEmpty(etInputLink.getText().toString().trim())){
                    showCustomToast("请输入链接地址");
                }else {
                    String url=etInputLink.getText().toString().trim();
                    if (!url.startsWith("http")){
                        url="http://"+url;
                    }
                    startActivity(new Intent(context, AppWebViewActivity.class)
                            .putExtra("url",url).putExtra("title",newsAddEtTitle.getText().toString().trim()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order, and the first failure shows a toast and returns: source
     * chosen, title present, title at most 200 characters, link present, link accepted by
     * CheckInput.isWebUrl, link at most 500 characters. Only then does it submit, always as a new
     * item through doSubmit(null).
     */
    private void validate() {
        // The source is judged by its displayed text, not by its tag; onActivityResult sets the
        // two together.
        if (TextUtils.isEmpty(tvVenueType.getText().toString())) {
            showCustomToast("请选择来源");
            return;
        }

        if (TextUtils.isEmpty(newsAddEtTitle.getText().toString().trim())) {
            showCustomToast("请输入标题");
            return;
        }
        if (!TextUtils.isEmpty(newsAddEtTitle.getText().toString().trim()) && newsAddEtTitle.getText().toString().trim().length() > 200) {
            // The toast reports the excess. For example, a trimmed title of 205 characters gives
            // 205 - 200 = 5.
            showCustomToast("标题长度最多200字哦^_^，您已超出" + (newsAddEtTitle.getText().toString().trim().length() - 200) + "字~");
            return;
        }
        if (TextUtils.isEmpty(etInputLink.getText().toString().trim())) {
            showCustomToast("请输入链接地址");
            return;
        }
        // isWebUrl runs before the 500-character check, so an overlong malformed link gets the
        // invalid-link message instead.
        if (!CheckInput.isWebUrl(etInputLink.getText().toString().trim())){
            showCustomToast("请输入有效的链接地址");
            return;
        }
        if (!TextUtils.isEmpty(etInputLink.getText().toString().trim()) && etInputLink.getText().toString().trim().length() > 500) {
            showCustomToast("链接地址长度最多500字哦^_^，您已超出" + (etInputLink.getText().toString().trim().length() - 500) + "字~");
            return;
        }
        doSubmit(null);
    }

    /**
     * A null fangle means create: the method switches to POST and a fresh object is built. A
     * non-null one would be sent with PUT to the same endpoint.
     */
    private void doSubmit(Fangle fangle) {

        showProcess();

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // User and token ids travel in the query string, while the announcement itself goes as the
        // JSON body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.PUT;
        if (fangle == null) {
            method = HttpRequest.HttpMethod.POST;
            fangle = new Fangle();
        }
        fangle.setTitle(newsAddEtTitle.getText().toString().trim());
        fangle.setPostType(1);
        fangle.setType(5);
        fangle.setPurpose(tvVenueType.getTag().toString());
        fangle.setCollege(AppConstants.USERINFO.getCollegeId());
        fangle.setUserId(AppConstants.TOKENINFO.getUserId());
        fangle.setTop(0);
        fangle.setLink(etInputLink.getText().toString().trim());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(
                    new StringEntity(JSONBuilder.getBuilder().toJson(fangle), "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpUtils.send(method, Config.FANGLE_NEW_UPDATE,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "doAddNews**************************"
                                + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only a code of 200 in the JSON body counts as success. Any other
                            // code shows the server's message field as a toast.
                            if (obj.getInt("code") == 200) {
                                stopProcess();
                                FieldAnnoncementListActivity.isNeedRefresh=true;
                                // Progress stops before the dialog appears. finish runs from the
                                // dialog's click callback, so the screen stays open until the user
                                // responds.
                                SimpleDialog(context, "提示", "发布成功", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            } else {
                                showCustomToast(obj.optString("message"));
                                stopProcess();
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network or HTTP-level failures show a generic retry toast and stop the
                        // progress indicator.
                        showCustomToast("操作失败，稍后请重试");
                        stopProcess();
                    }
                });
    }
}

/*
 * Lets the user create or edit a notice whose content is a web link. A CollegeNotice extra
 * switches the screen to edit mode and prefills the form; without it a new notice is built on
 * submit. A publish click runs validate, then a confirmation dialog, then doSubmit, which sends
 * the notice as JSON: PUT to the update URL when editing, POST to the save URL when creating. The
 * type picked in another screen returns through onActivityResult into mType and mTypeName, and the
 * toggle keeps isTop; doSubmit reads both when building the body. On success the screen
 * broadcasts, sets RESULT_OK and finishes, except that a new notice may first offer to open the
 * notice list.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.bulletin.BulletinListActivity;
import com.brabeno.app.activity.bulletin.SelectBulletinTypeActivity;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: BulletinWebLinkActivity
 * @Description: 添加网页链接类型学校公告
 */
public class BulletinWebLinkActivity extends NormalActivity {
    /**
     * Matched in onActivityResult to recognise the type-selection result.
     */
    private static final int REQUESTCODE_SELECT_BULLETIN_TYPE = 101;
    /**
     * Read from the "fastpublish" extra. When true, a successful new publish always asks whether
     * to open the list.
     */
    private boolean fastPublish = false;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvPublish)
    TextView tvPublish;
    @Bind(R.id.tvPreView)
    TextView tvPreView;
    @Bind(R.id.tv_college)
    TextView tvCollege;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.llType)
    LinearLayout llType;
    @Bind(R.id.tbAppearAbove)
    ToggleButton tbAppearAbove;
    @Bind(R.id.et_input_link)
    EditText etInputLink;
    @Bind(R.id.publish_btn)
    Button publishBtn;
    private int isTop = 0;// 1：置顶 0：不置顶
    /**
     * -1 means no type chosen yet. validate refuses to continue until edit-mode prefill or
     * onActivityResult sets a real key.
     */
    private int mType = -1;// 类型
    private String mTypeName;// 类型名字
    /**
     * Non-null means edit mode. doSubmit uses it to choose PUT or POST, and onSuccess uses it to
     * pick the success branch.
     */
    private CollegeNotice mCollegeNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_web_link);
        // Keeps the soft keyboard closed when the screen opens, even though it starts with text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        fastPublish = getIntent().getBooleanExtra("fastpublish", false);
        // A missing extra gives null, which puts the screen in create mode.
        mCollegeNotice = (CollegeNotice) getIntent().getSerializableExtra("CollegeNotice");
        initViews();
    }

    private void initViews() {
        // Must run before any field below is touched, otherwise the view fields are still null.
        ButterKnife.bind(this);
        if (null != mCollegeNotice) {
            tvTitle.setText("编辑公告");
            // In edit mode the shown college is the notice's own, looked up by its college id.
            tvCollege.setText(SelectCollegeActivity.getCollegeNameById(BulletinWebLinkActivity.this, mCollegeNotice.getCollegeId()));
            etTitle.setText(mCollegeNotice.getTitle());
            mType = mCollegeNotice.getType();
            mTypeName = mCollegeNotice.getTypeName();
            tvType.setText(mCollegeNotice.getTypeName());
            //是否置顶
            if (mCollegeNotice.getIfTop() == 0) {
                tbAppearAbove.setChecked(false);
            } else {
                tbAppearAbove.setChecked(true);
                isTop = 1;
            }
            etInputLink.setText(mCollegeNotice.getLink());
        } else {
            // In create mode the shown college is the logged-in user's.
            tvCollege.setText(SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId()));
        }
        // Only user toggles reach this listener. In edit mode isTop starts from the notice being
        // edited, otherwise it stays 0 until the switch is flipped.
        tbAppearAbove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isTop = 1;
                } else {
                    isTop = 0;
                }
            }
        });
    }

    /**
     * 输入验证
     */
    private void validate() {
        // Checks run in order and the first failure shows a toast and returns, so the user sees
        // one message at a time.
        if (mType == -1) {
            showCustomToast("请选择类型");
            return;
        }
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showCustomToast("请输入标题");
            return;
        }
        // Length is measured on the trimmed text. For example, a 105-character title reports 5
        // characters over.
        if (!TextUtils.isEmpty(etTitle.getText().toString().trim()) && etTitle.getText().toString().trim().length() > 100) {
            showCustomToast("标题长度最多100字哦^_^，您已超出" + (etTitle.getText().toString().trim().length() - 100) + "字~");
            return;
        }
        if (TextUtils.isEmpty(etInputLink.getText().toString().trim())) {
            showCustomToast("请输入链接地址");
            return;
        }
        // The URL format check runs before the length check, so a long but malformed link gets the
        // invalid-link message.
        if (!CheckInput.isWebUrl(etInputLink.getText().toString().trim())) {
            showCustomToast("请输入有效的链接地址");
            return;
        }
        // For example, a 520-character link reports 20 characters over.
        if (!TextUtils.isEmpty(etInputLink.getText().toString().trim()) && etInputLink.getText().toString().trim().length() > 500) {
            showCustomToast("链接地址长度最多500字哦^_^，您已超出" + (etInputLink.getText().toString().trim().length() - 500) + "字~");
            return;
        }
        // Nothing is sent until the user confirms. Position 0 is the single "确定" entry in the
        // other-buttons array; the cancel button only closes the dialog.
        AlertView dialog = new AlertView("发布确认", "是否确认发布当前通知公告？", "取消", new String[]{"确定"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // 0-确定
                if (position == 0) {
                    // Passes the field, so in edit mode the notice loaded from the intent is the
                    // one that gets updated.
                    doSubmit(mCollegeNotice);
                }
            }
        });
        dialog.show();
    }

    /**
     * 发布/编辑公告
     */
    private void doSubmit(final CollegeNotice _collegeNotice) {
        // The progress indicator stays up on success because the activity finishes. Only the error
        // branches call stopProcess.
        showProcess();
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // User and token ids go in the query string, while the notice itself goes in the JSON
        // body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Defaults to updating with PUT. It switches to POST and the save URL only when no notice
        // was passed in.
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.PUT;
        String url = Config.UPDATE_NOTICE;//修改
        // In edit mode the existing object is changed in place, so any fields not set below keep
        // the values it arrived with.
        CollegeNotice mNotice = _collegeNotice;
        if (null == mNotice) {
            mNotice = new CollegeNotice();//发布
            method = HttpRequest.HttpMethod.POST;
            url = Config.SAVE_NOTICE;
        }
        // 发布参数
        mNotice.setTitle(etTitle.getText().toString().trim());
        mNotice.setPostType(1);
        mNotice.setType(mType);
        mNotice.setTypeName(mTypeName);//来源类型名称
        // The college id sent is always the logged-in user's.
        mNotice.setCollegeId(AppConstants.USERINFO.getCollegeId());
        mNotice.setUserId(AppConstants.TOKENINFO.getUserId());
        mNotice.setIfTop(isTop);
        mNotice.setLink(etInputLink.getText().toString().trim());
        // Marks the body as JSON to match the serialized notice set just below.
        params.setHeader("Content-Type","application/json");
        try {
            String jsonStr = JSONBuilder.getBuilder().toJson(mNotice);
            // UTF-8 encoding keeps non-ASCII titles intact in the request body.
            params.setBodyEntity(new StringEntity(jsonStr,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        utils.send(method, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "submit college Notice**************************" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // Success is decided by the code field in the response JSON, not by the HTTP
                    // status. Any code other than 200 shows the server's message and hides the
                    // progress indicator.
                    if (json.getInt("code") == 200) {
                        if (null == mCollegeNotice) {//发布
                            // For a new notice, the follow-up dialog appears when fastPublish is
                            // set or the college shown on the index differs from the user's.
                            // Otherwise the screen closes with a toast.
                            if (fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                                CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);
                                okButton.setText("立即查看");
                                okButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();

                                        // Switches the index college to the user's and broadcasts
                                        // the change before opening the list.
                                        if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                                            AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
                                            Intent intent = new Intent();
                                            intent.setAction("action_demo_changecollege");
                                            sendBroadcast(intent);
                                        }
                                        // By this point indexCollegeId equals the user's college,
                                        // so the list opens on the college the notice was posted
                                        // to.
                                        startActivity(new Intent(context, BulletinListActivity.class)
                                                .putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId))
                                                .putExtra("collegeId", AppConstants.indexCollegeId));

                                        finish();
                                    }
                                });
                                cancelButton.setText("不用了");
                                cancelButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();

                                        // Sends the same broadcast and RESULT_OK as the direct
                                        // success path, so the caller sees the same outcome either
                                        // way.
                                        Intent broadcastIntent = new Intent();
                                        broadcastIntent.setAction("action_update_college_module_is_visible");
                                        sendBroadcast(broadcastIntent);

                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                showCustomToast("发布成功！");
                                Intent broadcastIntent = new Intent();
                                broadcastIntent.setAction("action_update_college_module_is_visible");
                                sendBroadcast(broadcastIntent);

                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        } else {//修改
                            showCustomToast("修改成功！");
                            Intent broadcastIntent = new Intent();
                            broadcastIntent.setAction("action_update_college_module_is_visible");
                            sendBroadcast(broadcastIntent);

                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else {
                        // optString returns an empty string when the message key is absent, which
                        // gives an empty toast.
                        showCustomToast(json.optString("message"));
                        stopProcess();
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Covers transport and HTTP-level failures, where no response body is parsed.
                showCustomToast("操作失败，稍后请重试");
                stopProcess();
            }
        });
    }

    /**
     * One handler serves all four clickable views; the view binder routes each of them here.
     */
    @OnClick({R.id.tvPublish, R.id.tvPreView, R.id.llType, R.id.publish_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPublish:
            // The title-bar publish text and the bottom button behave the same way.
            case R.id.publish_btn:
                validate();
                break;
            // Preview needs only the link; title and type are not checked here.
            case R.id.tvPreView:
                if (TextUtils.isEmpty(etInputLink.getText().toString().trim())) {
                    showCustomToast("请输入链接地址");
                }
                //校验链接
                if (!CheckInput.isWebUrl(etInputLink.getText().toString().trim())) {
                    showCustomToast("请输入有效的链接地址");
                    return;
                }
                String url = etInputLink.getText().toString().trim();
                // Adds a scheme when the link lacks one. A link already starting with "https" is
                // left as is, because it also starts with "http".
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                startActivity(new Intent(context, AppWebViewActivity.class)
                        .putExtra("url", url)
                        .putExtra("title", etTitle.getText().toString().trim()));
                break;
            case R.id.llType:
                // The chosen type comes back in onActivityResult under
                // REQUESTCODE_SELECT_BULLETIN_TYPE.
                startActivityForResult(new Intent(context, SelectBulletinTypeActivity.class), REQUESTCODE_SELECT_BULLETIN_TYPE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are handled only by the superclass call above.
        if (requestCode == REQUESTCODE_SELECT_BULLETIN_TYPE) {
            if (resultCode == RESULT_OK) {
                // The ConfigDetail key becomes the numeric type, and its value becomes both the
                // label shown and the type name sent.
                ConfigDetail detail = (ConfigDetail) data.getSerializableExtra("ConfigDetail");
                // A missing extra leaves the previous selection unchanged.
                if (null != detail) {
                    tvType.setText(detail.getValue());
                    mTypeName = detail.getValue();
                    mType = detail.getKey();
                }
            }
        }
    }
}

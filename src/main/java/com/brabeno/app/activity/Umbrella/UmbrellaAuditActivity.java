/*
 * Shows one umbrella borrow record, received as the Serializable "item" extra, and lets a manager
 * act on it while it awaits review. onCreate reads the record and either fills the screen through
 * initViews or closes at once. initViews binds the views, copies the record's text with empty
 * strings for missing values, collects the umbrella's photos, and chooses which buttons and which
 * time label to show from the status. Pass opens UmbrellaAuditConfirmActivity and waits for its
 * result, while refuse asks for a reason in a dialog and sends a PUT request. In both paths,
 * success is reported to the caller as RESULT_OK and this screen finishes.
 */
package com.brabeno.app.activity.Umbrella;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.Umbrella.model.UmbrellaBorrowRecord;
import com.brabeno.app.activity.Umbrella.model.UmbrellaManagement;
import com.brabeno.app.activity.Umbrella.model.UmbrellaManagementImage;
import com.brabeno.app.activity.Umbrella.model.UmbrellaUserScore;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UmbrellaAuditActivity extends NormalActivity {

    /**
     * Request code for the confirm screen; onActivityResult matches on it, so it must stay
     * distinct from any other request code this activity uses.
     */
    private final int REQUEST_CONFIRM = 777;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_umbrella_num)
    TextView tvUmbrellaNum;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    @Bind(R.id.tv_service_point)
    TextView tvServicePoint;
    @Bind(R.id.tv_umbrella_type)
    TextView tvUmbrellaType;
    @Bind(R.id.tv_umbrella_color)
    TextView tvUmbrellaColor;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.head_photo)
    CircleImageView headPhoto;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_faculty)
    TextView tvFaculty;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_late_times)
    TextView tvLateTimes;
    @Bind(R.id.tv_title_apply_time)
    TextView tvTitleApplyTime;
    @Bind(R.id.tv_apply_time)
    TextView tvApplyTime;
    @Bind(R.id.btn_pass)
    TextView btnPass;
    @Bind(R.id.btn_refuse)
    TextView btnRefuse;
    @Bind(R.id.btn_audited)
    TextView btnAudited;
    @Bind(R.id.mgr_btn_lay)
    LinearLayout mgrBtnLay;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Set once in onCreate; initViews and the click handlers only run after it has been checked
     * non-null, because the views are only bound when a record exists.
     */
    private UmbrellaBorrowRecord mRec = null;
    /**
     * Filled by initViews with one entry per umbrella image, in the record's order, and handed to
     * the image viewer when the photo is tapped.
     */
    private List<ImageContainer> umbrellaImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umbrella_audit);

        // getSerializableExtra returns null when the extra is absent, and the else branch turns
        // that into a toast and finish.
        mRec = (UmbrellaBorrowRecord) getIntent().getSerializableExtra("item");
        if (mRec != null) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding happens here rather than in onCreate, so views are bound only when a record
        // exists; every view access below depends on this call coming first.
        ButterKnife.bind(this);

        // Each text field follows the same pattern: a null or empty value from the record becomes
        // an empty string rather than being passed to setText.
        if (!TextUtils.isEmpty(mRec.getUmbrellaNum())) {
            tvUmbrellaNum.setText(mRec.getUmbrellaNum());
        } else {
            tvUmbrellaNum.setText("");
        }
        if (!TextUtils.isEmpty(mRec.getBorrowPointName())) {
            tvServicePoint.setText(mRec.getBorrowPointName());
        } else {
            tvServicePoint.setText("");
        }
        if (!TextUtils.isEmpty(mRec.getNickName())) {
            userName.setText(mRec.getNickName());
        } else {
            userName.setText("");
        }
        if (!TextUtils.isEmpty(mRec.getPhone())) {
            // The phone number only ever reaches the view after passing through hideRealPhoneNum.
            tvPhone.setText(hideRealPhoneNum(mRec.getPhone()));
        } else {
            tvPhone.setText("");
        }

        if (!TextUtils.isEmpty(mRec.getLargePortrait())) {
            // A non-empty portrait URL is loaded asynchronously by ImageLoader; otherwise the
            // default head drawable is set immediately.
            ImageLoader.getInstance().displayImage(mRec.getLargePortrait(), headPhoto, App.getPortraitImageLoaderDisplayOpition());
        } else {
            headPhoto.setImageResource(R.drawable.default_head);
        }

        if (!TextUtils.isEmpty(mRec.getPhone())) {
            tvPhone.setText(hideRealPhoneNum(mRec.getPhone()));
        } else {
            tvPhone.setText("");
        }
        // String concatenation turns the count into text, so an overtime count of 2 is shown as
        // "2次".
        tvLateTimes.setText(mRec.getOverTimeCount() + "次");

        // The create time is the default; statuses 1, 3 and 4 replace it with the borrow time
        // further down.
        tvApplyTime.setText(mRec.getCreateTime());

        if (mRec.getUmbrellaManagement() != null) {
            UmbrellaManagement umbrellaManagement = mRec.getUmbrellaManagement();
            if (!TextUtils.isEmpty(umbrellaManagement.getTypeName())) {
                tvUmbrellaType.setText(umbrellaManagement.getTypeName());
            } else {
                tvUmbrellaType.setText("");
            }

            if (!TextUtils.isEmpty(umbrellaManagement.getColor())) {
                tvUmbrellaColor.setText(umbrellaManagement.getColor());
            } else {
                tvUmbrellaColor.setText("");
            }
            if (!TextUtils.isEmpty(umbrellaManagement.getAppearance())) {
                tvStatus.setText(umbrellaManagement.getAppearance());
            } else {
                tvStatus.setText("");
            }
            // Each image becomes an ImageContainer whose large ImageDetail holds the URL with type
            // 0, but only the first URL is shown here; the viewer receives the full list.
            if (umbrellaManagement.getImageList() != null && umbrellaManagement.getImageList().size() > 0) {
                for (UmbrellaManagementImage image : umbrellaManagement.getImageList()) {
                    ImageDetail detail = new ImageDetail();
                    detail.setUrl(image.getImageUrl());
                    detail.setType(0);
                    ImageContainer container = new ImageContainer();
                    container.setLarge(detail);
                    umbrellaImageList.add(container);
                }
                ImageLoader.getInstance().displayImage(umbrellaManagement.getImageList().get(0).getImageUrl(), ivPhoto, App.getPortraitImageLoaderDisplayOpition());
                ivPhoto.setVisibility(View.VISIBLE);
            } else {
                ivPhoto.setVisibility(View.GONE);
            }

        } else {
            // Without a management record, the umbrella fields are blanked and the photo is
            // hidden, and a view that is GONE cannot be tapped to open an empty viewer.
            tvUmbrellaColor.setText("");
            tvUmbrellaType.setText("");
            tvStatus.setText("");
            ivPhoto.setVisibility(View.GONE);
        }

        // When the record has no score object, tvFaculty and tvScore keep whatever the layout
        // gives them.
        if (mRec.getUmbrellaUserScore() != null) {
            UmbrellaUserScore umbrellaUserScore = mRec.getUmbrellaUserScore();
            if (!TextUtils.isEmpty(umbrellaUserScore.getFacultyName())) {
                tvFaculty.setText(umbrellaUserScore.getFacultyName());
            } else {
                tvFaculty.setText("");
            }

            // The score becomes text by concatenation with the 分 suffix.
            tvScore.setText(umbrellaUserScore.getCurScore() + "分");
        }

        //审核
        if (mRec.getStatus() == 0) {
            // Only status 0 shows the pass and refuse buttons; the other handled statuses show
            // btnAudited with a fixed label instead.
            mgrBtnLay.setVisibility(View.VISIBLE);
            btnPass.setVisibility(View.VISIBLE);
            btnRefuse.setVisibility(View.VISIBLE);
            tvTitleApplyTime.setText("申请时间");
        }
        //已通过
        else if (mRec.getStatus() == 1) {
            mgrBtnLay.setVisibility(View.VISIBLE);
            btnAudited.setVisibility(View.VISIBLE);
            btnAudited.setText("已通过");
            // Statuses 1, 3 and 4 relabel the time row and show getBorrowTime, while 0 and 2 keep
            // the apply label and the create time.
            tvTitleApplyTime.setText("借伞时间");
            tvApplyTime.setText(mRec.getBorrowTime());
        }
        //未通过
        else if (mRec.getStatus() == 2) {
            mgrBtnLay.setVisibility(View.VISIBLE);
            btnAudited.setVisibility(View.VISIBLE);
            btnAudited.setText("未通过");
            tvTitleApplyTime.setText("申请时间");
        }
        //已归还
        else if (mRec.getStatus() == 3) {
            mgrBtnLay.setVisibility(View.VISIBLE);
            btnAudited.setVisibility(View.VISIBLE);
            btnAudited.setText("已归还");
            tvTitleApplyTime.setText("借伞时间");
            tvApplyTime.setText(mRec.getBorrowTime());
        }
        //报废
        else if (mRec.getStatus() == 4) {
            // A status outside 0 to 4 matches no branch, so mgrBtnLay and the buttons keep their
            // layout defaults.
            mgrBtnLay.setVisibility(View.VISIBLE);
            btnAudited.setVisibility(View.VISIBLE);
            btnAudited.setText("报废/无法归还");
            tvTitleApplyTime.setText("借伞时间");
            tvApplyTime.setText(mRec.getBorrowTime());
        }

    }

    /**
     * ButterKnife routes clicks on these three ids here through the binder's debouncing listeners.
     */
    @OnClick({R.id.iv_photo, R.id.btn_pass, R.id.btn_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                // The viewer gets the whole image list and starts at index 0, which is the same
                // image shown in ivPhoto.
                Intent intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 0);
                // The cast succeeds because umbrellaImageList is created as an ArrayList.
                intent.putExtra("images", (Serializable) umbrellaImageList);
                startActivity(intent);
                break;
            // Pass sends nothing to the server from this screen; the record goes to the confirm
            // screen, and this screen closes only if that one returns RESULT_OK.
            case R.id.btn_pass:
                //跳转
                startActivityForResult(new Intent(context, UmbrellaAuditConfirmActivity.class).putExtra("item", mRec), REQUEST_CONFIRM);
                break;
            case R.id.btn_refuse:
                // A tap that UIUtil.isFastDoubleClick reports as too soon after the previous one
                // is ignored and opens no dialog.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showRefuseDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the confirm screen, leaves this screen open and
        // unchanged.
        if (requestCode == REQUEST_CONFIRM && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showRefuseDialog() {
        LayoutInflater li = LayoutInflater.from(context);
        // The layout is inflated with a null parent because it becomes the dialog's whole content.
        View promptsView = li.inflate(R.layout.venue_order_refuse_dialog_layout, null);
        TextView titleText = (TextView) promptsView.findViewById(R.id.edit_title_text);
        final EditText etReason = (EditText) promptsView.findViewById(R.id.et_reason);
        TextView cancelButton = (TextView) promptsView.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) promptsView.findViewById(R.id.ok_button);

        final Dialog dialogg = new Dialog(context, R.style.Theme_UMDialog);
        dialogg.setContentView(promptsView);

        // Touches outside the dialog do not close it; the cancel button dismisses it without
        // sending anything.
        dialogg.setCanceledOnTouchOutside(false);
        dialogg.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialogg.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed and passed on even when it is empty, together with the
                // dialog.
                String remark = etReason.getText().toString().trim();
                doRefuse(remark, dialogg);
            }
        });
    }

    /**
     * Sends the refusal for mRec as a PUT to UMBRELLA_DO_AUDIT, with the token, user and college
     * ids, type "1", the umbrella's appearance, the remark and the record id all sent as query
     * parameters.
     */
    private void doRefuse(String remark, final Dialog dialog) {
        String url = Config.UMBRELLA_DO_AUDIT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("type", "1");

        // A record without an UmbrellaManagement sends an empty appearance, as initViews shows.
        UmbrellaManagement management = mRec.getUmbrellaManagement();
        params.addQueryStringParameter("borrowAppearance", management != null ? management.getAppearance() : "");
        params.addQueryStringParameter("remark", remark);
        params.addQueryStringParameter("recordId", mRec.getId());

        // The Content-Type header says JSON even though every value travels in the query string.
        params.setHeader("Content-Type", "application/json");
        // showProcess is matched by stopProcess on every outcome below: success, an error code, a
        // JSON parse failure and a network failure.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.PUT,
                url, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String str = responseInfo.result.toString();
                        Logs.log("do audit pass umbrella borrow*************************" + str);
                        try {
                            JSONObject json = new JSONObject(str);
                            // Only a code field equal to 200 counts as success. For example,
                            // {"code":500,"message":"x"} shows "500 x", and a body with no code
                            // shows "0 " because optInt and optString fall back to 0 and an empty
                            // string.
                            if (json.has("code")
                                    && json.optInt("code") == 200) {
                                // The caller learns of success only when the user confirms this
                                // notice, which sets RESULT_OK and finishes.
                                SimpleDialog(context, "提示", "操作成功", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // A response body that is not JSON stops the spinner and shows the
                            // user no message.
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network or HTTP failure stops the spinner, shows a generic toast, and
                        // leaves this screen open.
                        stopProcess();
                        showCustomToast("提交数据失败");
                    }
                });
    }
}

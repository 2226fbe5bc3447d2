/*
 * Shows the current user's driver-license application for the electric-car service and lets the
 * viewer open its photos or act on it. onCreate binds the views and requests the application from
 * the server. A valid answer fills the text fields and the two images through showDetailInfo,
 * while a missing application sends the user to the add screen instead. The fetched Driver is kept
 * in mDetail, which onClick later reads to edit, approve or refuse the application. Approving and
 * refusing both go through doMgrApply as a PUT that differs only in status and remarks, and
 * InputDialog collects the refusal reason.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 驾驶证管理申请的详情
 */
public class ElectricCarMyLicenseDetailActivity extends NormalActivity {
    /**
     * Full-size URL of the portrait, set by showDetailInfo; it stays empty until data arrives, so
     * a tap on ivPic does nothing before then.
     */
    private String piclargeUrl = "";
    /**
     * Full-size URL of the first attachment image; it stays empty when the attachment path cannot
     * be read, which makes a tap on ivAttachPic do nothing.
     */
    private String attachlargeUrl = "";

    /**
     * These fields are filled by the view binder in initViews; they are package-visible because
     * the binder assigns them directly.
     */
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.btn_edit)
    TextView btnEdit;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_nation)
    TextView tvNation;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.tv_blood)
    TextView tvBlood;

    @Bind(R.id.ivPic)
    ImageView ivPic;
    @Bind(R.id.iv_attach_pic)
    ImageView ivAttachPic;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_idcard)
    TextView tvIdcard;
    @Bind(R.id.tv_native)
    TextView tvNative;
    @Bind(R.id.tv_party)
    TextView tvParty;
    @Bind(R.id.tv_culture)
    TextView tvCulture;
    @Bind(R.id.tv_collegemajor)
    TextView tvCollegemajor;
    @Bind(R.id.tv_address)
    TextView tvAddress;//通讯地址
    @Bind(R.id.tv_drivelicense)
    TextView tvDrivelicense;
    @Bind(R.id.tv_dispatchorg)
    TextView tvDispatchorg;//发证机关
    @Bind(R.id.tv_allow_type)
    TextView tvAllowType;
    @Bind(R.id.tv_license_time)
    TextView tvLicenseTime;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    @Bind(R.id.tv_isvip)
    TextView tvIsvip;
    @Bind(R.id.edit_btn_lay)
    LinearLayout editBtnLay;
    @Bind(R.id.btn_update)
    Button btnUpdate;
    @Bind(R.id.btn_delete)
    Button btnDelete;

    @Bind(R.id.mgr_btn_lay)
    LinearLayout mgrBtnLay;
    @Bind(R.id.btn_pass)
    TextView btnPass;
    @Bind(R.id.btn_refuse)
    TextView btnRefuse;

    /**
     * Application loaded by getDetailData; null until the request succeeds, and the edit branch of
     * onClick checks for that before using it.
     */
    private Driver mDetail;

    /**
     * Views are bound before getDetailData runs, because its callback writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_my_license_detail);

        initViews();
        getDetailData();
    }

    /**
     * Binding happens first so the two layout fields are set before their visibility is changed;
     * both button rows start hidden.
     */
    private void initViews() {
        ButterKnife.bind(this);
        editBtnLay.setVisibility(View.GONE);
        mgrBtnLay.setVisibility(View.GONE);
    }


    /**
     * Loads the application for the logged-in user and the current college with a GET. The
     * progress indicator shown here is stopped by each callback branch: success, error code, parse
     * failure and network failure.
     */
    private void getDetailData() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // xUtils keeps responses to this GET cached for 500 ms, so reopening the screen later
        // fetches fresh data.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_DRIVER_LICENSE_BY_USERID, requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        Log.d("info", "get driver Detail" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                            // Only code 200 counts as success; any other code is shown to the user
                            // as the number, a space, then the server's message.
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject body = jsonObject.getJSONObject("body");
                                mDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), Driver.class);
                                // A null parse result or a dDriver value other than 1 means there
                                // is no application yet, so the user is sent to the add screen and
                                // this one is finished instead of showing empty fields.
                                if (mDetail == null || mDetail.getdDriver() != 1) {
                                    // 尚未进行申请
                                    Intent intent = new Intent(context, ElectricCarMyLicenseAddActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    showDetailInfo(mDetail);
                                }

                                // Runs after either branch, including after finish() was called.
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }

                        } catch (JSONException e) {
                            // A malformed body only stops the progress indicator; no message is
                            // shown to the user.
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Fills the screen from a loaded Driver and records the two full-size URLs that the image taps
     * open later.
     */
    private void showDetailInfo(Driver detail) {
        String smallUrl = detail.getSmallUrl();
        piclargeUrl = detail.getLargeUrl();
        // Without a thumbnail URL the portrait falls back to a placeholder drawable.
        if (!TextUtils.isEmpty(smallUrl)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(smallUrl, ivPic, App.getPortraitImageLoaderDisplayOpition());
        } else {
            ivPic.setImageResource(R.drawable.home_button_info_normal);
        }

        tvName.setText(detail.getName());
        // Sex arrives as a code: "0" shows 男, "1" shows 女, and anything else, including null,
        // clears the text.
        if ("0".equals(detail.getSex())) {
            tvSex.setText("男");
        } else if ("1".equals(detail.getSex())) {
            tvSex.setText("女");
        } else {
            tvSex.setText("");
        }
        tvNation.setText(detail.getNationName());
        tvHeight.setText(detail.getHeight());
        tvWeight.setText(detail.getWeight());
        // The raw blood value is passed with a label array and a code array, which transValue uses
        // to set the text of tvBlood.
        transValue(R.array.blood_item1, R.array.blood_code, tvBlood, detail.getBlood());
        tvPhone.setText(detail.getPhone());
        tvBirthday.setText(detail.getBirthday());
        tvIdcard.setText(detail.getIdCard());
        tvNative.setText(detail.getNativePlace());
        tvParty.setText(detail.getPartyName());
        tvCulture.setText(detail.getDegree());
        tvCollegemajor.setText(detail.getCollegeName());
        tvAddress.setText(detail.getAddress());
        tvDrivelicense.setText(detail.getDriverLicense());
        tvDispatchorg.setText(detail.getAuthorizedBy());
        tvAllowType.setText(detail.getdModels());
        tvLicenseTime.setText(detail.getReceivedDate());
        tvValidDate.setText(detail.getUsefulLife());


        // The attachment URL sits deep in the image array. A null array, an empty array or a
        // missing large entry throws, the exception is caught below, and imgUrl stays empty so the
        // placeholder is shown.
        String imgUrl = "";
        try {
            imgUrl = detail.getImage()[0].getLarge().getUrl();
            attachlargeUrl = imgUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height = (screen width / screen height) × (screen width − dp2px(40)). For 1080×1920
            // pixels and dp2px(40) = 120 this is 0.5625 × 960 = 540, and the int cast drops any
            // fraction.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (((float) dm.widthPixels / dm.heightPixels) * (dm.widthPixels - dp2px(40))));
            ivAttachPic.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(imgUrl, ivAttachPic, App.getImageLoaderDisplayOpition());
        } else {
            ivAttachPic.setImageResource(R.drawable.ic_empty);
        }
    }


    /**
     * One handler for every clickable view, reached through the view binder; the branch is chosen
     * by view ID.
     */
    @OnClick({R.id.btn_edit, R.id.btn_delete, R.id.btn_update, R.id.ivPic, R.id.iv_attach_pic, R.id.btn_pass, R.id.btn_refuse})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                // 继续编辑
                if (mDetail != null) {
                    // Opens the add screen in edit mode by passing the application id as driverId,
                    // then closes this screen.
                    Intent updateIntent = new Intent(context, ElectricCarMyLicenseAddActivity.class);
                    updateIntent.putExtra("driverId", mDetail.getId());
                    startActivity(updateIntent);
                    finish();
                }
                break;
            // Shows a confirmation dialog through CustomDialog, then sets listeners on okButton
            // and cancelButton, inherited fields read after that call; each listener closes
            // dialog.
            case R.id.btn_delete:
                // 删除申请
                CustomDialog(context, "提示", "是否执行删除？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;
            // Approval sends status 2 with empty remarks; mDetail is dereferenced here, so it must
            // already be loaded.
            case R.id.btn_pass:
                // 审核通过
                doMgrApply(mDetail.getUserId(), mDetail.getId(), true, "");
                break;
            // Refusal first asks for a reason: -1 keeps the default input type and 200 caps the
            // length. Only an accepted reason triggers doMgrApply with status 3.
            case R.id.btn_refuse:
                // 审核不通过
                InputDialog(context, "拒绝申请", "请输入不通过原因", "", new OnDialogClick() {
                    @Override
                    public void onClick(String input) {
                        doMgrApply(mDetail.getUserId(), mDetail.getId(), false, input);
                    }
                }, -1, 200);
                break;
            // Opens the full-size portrait in PhotoActivity, passed as a Uri extra named photo;
            // nothing happens while piclargeUrl is still empty.
            case R.id.ivPic:
                if (!TextUtils.isEmpty(piclargeUrl)) {
                    Uri imguri = Uri.parse(piclargeUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", imguri);
                    startActivity(intent);
                }
                break;
            // Same as the portrait tap, but for the attachment image and attachlargeUrl.
            case R.id.iv_attach_pic:
                if (!TextUtils.isEmpty(attachlargeUrl)) {
                    Uri imguri = Uri.parse(attachlargeUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", imguri);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the application with the given id through an HTTP DELETE. On code 200 it toasts
     * success and closes the screen; otherwise it shows the code and message.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DRIVER_DELETE, requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Progress stops before parsing, so a malformed body needs no separate
                        // stop.
                        stopProcess();
                        Log.d("Info", "driver do delete***" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                            if (jsonObject.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                finish();
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }


    /**
     * Submits an audit decision on an application: userId identifies the applicant and auditor is
     * the logged-in user. Without a connection nothing is sent and only a toast appears.
     */
    private void doMgrApply(String userId, String driverId, boolean isAgree, String remarks) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", userId);
            requestParams.addQueryStringParameter("auditor", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            requestParams.addQueryStringParameter("driverId", driverId);
            // Status 2 records approval and 3 records refusal; remarks carries the refusal reason,
            // or an empty string when approving.
            if (isAgree) {
                requestParams.addQueryStringParameter("status", "2");
            } else {
                requestParams.addQueryStringParameter("status", "3");
            }
            requestParams.addQueryStringParameter("remarks", remarks);
            requestParams.setHeader("Content-Type", "application/json");
            httpUtils.send(HttpRequest.HttpMethod.PUT, Config.CAR_AUDIT_CLUB_LICENSE, requestParams,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            // Replaces the progress text once xUtils starts the request.
                            setProcessMsg("提交信息");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "do manage club license apply status **************************" + responseInfo.result);
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                // getInt, unlike optInt, throws when code is missing or not a
                                // number, which sends that case to the catch block.
                                int code = jsonObject.getInt("code");
                                stopProcess();
                                if (code == 200) {
                                    showCustomToast("处理成功");
                                    finish();
                                } else {
                                    showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                            stopProcess();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("操作失败，请稍后重试..");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * @param context         ：上下文Context
     * @param title           ：dialog标题
     * @param hint            ：editText提醒信息
     * @param initialCharacer ：editText初始内容
     * @param onDialogClick   ：回调接口，通过onClick(String input)获取输入的内容
     * @param inputType       : editText输入类型
     * @param stringLength    : 限制输入的字数
     */
    public Dialog InputDialog(Context context, String title, String hint, String initialCharacer,
                              final OnDialogClick onDialogClick, int inputType, final int stringLength) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View view = LayoutInflater.from(context).inflate(
                R.layout.simple_dialog_layout, null);

        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        titleView.setText(title);

        final EditText editText = (EditText) view.findViewById(R.id.dialog_content);
        editText.setHint(hint);
        editText.setText(initialCharacer);
        // Tapping the field selects all of its text, so a prefilled value can be replaced in one
        // step.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(editText.getText().toString());
                editText.selectAll();// 全部选中
            }
        });

        if (inputType != -1) {
            editText.setInputType(inputType);
        }

        Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
        Button okButton = (Button) view.findViewById(R.id.ok_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With no callback, OK just closes the dialog. With a callback, the input is checked first
        // and the dialog stays open until the check passes.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogClick != null) {
                    String input = editText.getText().toString().trim();
                    // Input is trimmed before the check, so text made only of spaces counts as
                    // empty.
                    if (TextUtils.isEmpty(input)) {
                        showCustomToast("输入不能为空");
                    } else {//点击ok
                        // Length is checked on the trimmed text: with stringLength 200, 200
                        // characters pass and 201 are rejected.
                        if (stringLength != -1 && input.length() > stringLength) {
                            showCustomToast("内容不能超过" + stringLength + "字");
                        } else {
                            onDialogClick.onClick(editText.getText().toString());
                            setSoftInputOff(v.getWindowToken());// 关闭键盘
                            dialog.dismiss();
                        }
                    }
                } else {
                    setSoftInputOff(v.getWindowToken());// 关闭键盘
                    dialog.dismiss();
                }
            }
        });
        // This listener replaces the one set above, so cancelling also hides the keyboard before
        // closing.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setSoftInputOff(v.getWindowToken());// 关闭键盘
                dialog.dismiss();
            }
        });

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside does not close the dialog, so only the two buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(view, params);
        dialog.show();
        return dialog;
    }
}

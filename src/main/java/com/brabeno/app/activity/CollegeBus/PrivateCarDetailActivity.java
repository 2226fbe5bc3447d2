/*
 * Shows one car record fetched from the server by the id in the launching intent, and lets the
 * user edit or delete it, or approve or reject it as a manager. onCreate reads the id and the
 * isMgr and readOnly flags, binds the views and chooses which button row is visible. onResume then
 * reloads the record with getDetailData, which parses the response into mDetail and fills the
 * views through showDetailInfo. Clicks arrive in onViewClicked, which opens related screens or
 * starts doDelete or doMgrApply; both send an HTTP request and close the screen when the server
 * answers with code 200. InputDialog supplies the text prompt used when rejecting.
 */
package com.brabeno.app.activity.CollegeBus;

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
import com.brabeno.app.activity.CollegeBus.model.Car;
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
 * Helpers such as showProcess, showCustomToast, CustomDialog, context and dm come from
 * NormalActivity; the annotated fields below are filled by the generated ViewBinder when
 * ButterKnife.bind runs.
 */
public class PrivateCarDetailActivity extends NormalActivity {

    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_carNum)
    TextView tvCarNum;
    @Bind(R.id.tv_car_category)
    TextView tvCarCategory;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_seat_count)
    TextView tvSeatCount;
    @Bind(R.id.tv_color)
    TextView tvColor;
    @Bind(R.id.tv_tank_vol)
    TextView tvTankVol;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.tv_model)
    TextView tvModel;
    @Bind(R.id.tv_situation)
    TextView tvSituation;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    @Bind(R.id.tv_engine_num)
    TextView tvEngineNum;
    @Bind(R.id.tv_chassis_num)
    TextView tvChassisNum;
    @Bind(R.id.tv_size)
    TextView tvSize;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_buy_time)
    TextView tvBuyTime;
    @Bind(R.id.tv_provider)
    TextView tvProvider;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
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
     * Record id from the "id" intent extra; it must be non-empty, or onCreate closes the screen.
     * It is reused as the query key for loading, editing, deleting and insurance lookups.
     */
    private String Id = "";
    /**
     * Last car loaded by getDetailData; it stays null until the first successful response, which
     * is why the approve and reject paths check it before use.
     */
    private Car mDetail;
    /**
     * Large image URL of the first car image, kept for the full-screen viewer opened from ivPic;
     * it stays "" if no image URL could be read.
     */
    private String piclargeUrl="";
    /**
     * When true the screen shows the approve and reject row and hides the edit row.
     */
    private boolean isMgr = false;
    /**
     * Read-only mode hides both button rows (when not in manager mode) and is forwarded as
     * "readOnly" to the seat and insurance screens.
     */
    private boolean isReadOnly=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_car_detail);
        Id = getIntent().getStringExtra("id");
        isMgr = getIntent().getBooleanExtra("isMgr", false);
        isReadOnly = getIntent().getBooleanExtra("readOnly", false);
        // An id that is null or "" cannot load anything, so a toast is shown and finish() is
        // called. Finishing inside onCreate skips onResume, so getDetailData never runs with
        // unbound views.
        if (Id != null && !"".equals(Id)) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Binds the views first, because the visibility changes below need the bound layout fields.
     */
    private void initViews() {
        ButterKnife.bind(this);
        // Manager mode wins over read-only: with isMgr true the readOnly flag does not affect the
        // rows. When neither flag is set, the rows keep their visibility from the layout.
        if (isMgr) {
            editBtnLay.setVisibility(View.GONE);
            mgrBtnLay.setVisibility(View.VISIBLE);

        } else {
            if (isReadOnly) {
                editBtnLay.setVisibility(View.GONE);
                mgrBtnLay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The record is reloaded on every resume, so returning from the seat or insurance screens
     * shows fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDetailData();
    }

    /**
     * The progress indicator opened here is closed on every path through the callback: failure, a
     * non-200 code and a JSON error.
     */
    private void getDetailData() {
        showProcess();
        HttpUtils mHttp = HttpTools.getHttpUtils();
        // The short cache expiry of 500 keeps repeated loads from reusing an old cached GET
        // response for this car.
        mHttp.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id", Id);
        // The callback runs after the request completes and updates views directly. onStart and
        // onLoading are left empty, so no extra progress text is shown.
        mHttp.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_BYID, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get car Detail"
                        + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    // The server wraps results as {code, message, body}; only code 200 is treated
                    // as success, and any other code is shown to the user as "code message".
                    if (json.optInt("code") == 200) {
                        // getJSONObject throws if "body" is missing; that lands in the catch
                        // below, which closes the progress indicator without a toast.
                        JSONObject jsonObject=json.getJSONObject("body");
                        mDetail=JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), Car.class);
                        showDetailInfo(mDetail);
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " "
                                + json.optString("message"));
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });

    }
    /**
     * Fills every text view from the loaded car. Some views also carry an id or code in their tag:
     * the vehicle category, the driver id and the situation. This keeps both the shown label and
     * the underlying value on the view.
     */
    private void showDetailInfo(final Car mDetail) {
        String picUrl = "";
        // Any failure in the chain (no images, an empty array or a null part) is caught, leaving
        // picUrl as "" so the placeholder image is used. piclargeUrl is only overwritten when a
        // URL is actually read.
        try {
            picUrl = mDetail.getImage()[0].getLarge().getUrl();
            piclargeUrl=picUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(picUrl)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is (dm.widthPixels / dm.heightPixels) × (dm.widthPixels − dp2px(40)). For
            // example, with 1080 and 1920 and dp2px(40) returning 120, this is 0.5625 × 960 = 540
            // pixels.
            RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) (((float) dm.widthPixels / dm.heightPixels) * (dm.widthPixels-dp2px(40))));
            ivPic.setLayoutParams(imgLayoutParams);
            ImageLoader.getInstance().displayImage(picUrl, ivPic,
                    App.getImageLoaderDisplayOpition());
        } else {
            ivPic.setImageResource(R.drawable.cover_pic);
        }
        tvCarNum.setText(mDetail.getCarNum());
        tvCarCategory.setText(mDetail.getCarCategory());
        tvCarCategory.setTag(mDetail.getVehicleCategory());
        tvDriver.setText(mDetail.getDriverName());
        tvDriver.setTag(mDetail.getDriverId());
        // Prefixing "" turns the numeric seat count into a String, so setText takes text and not a
        // resource id.
        tvSeatCount.setText(""+mDetail.getSeatNum());
        tvColor.setText(mDetail.getColor());
        tvTankVol.setText(mDetail.getEmission());
        tvBrand.setText(mDetail.getBrand());
        tvModel.setText(mDetail.getModel());
        tvEngineNum.setText(mDetail.getEngineNum());
        tvChassisNum.setText(mDetail.getChassisNum());
        tvSize.setText(mDetail.getSize());
        tvPrice.setText(mDetail.getPrice());
        tvBuyTime.setText(mDetail.getBuyDate());
        tvProvider.setText(mDetail.getCompanyName());
        tvSituation.setText(mDetail.getCarStatus());
        tvSituation.setTag(mDetail.getSituation());
        tvRemark.setText(mDetail.getRemark());
        tvValidDate.setText(mDetail.getValidDate());
        // Maps the membership status code to its label: 0 not joined, 1 applying, 2 joined, 3
        // application rejected. Any other value leaves the previous text unchanged.
        switch (mDetail.getIsVip()) {
            case 0://未加入
                tvIsvip.setText("未加入");
                break;
            case 1://申请中
                tvIsvip.setText("申请中");
                break;
            case 2://已加入
                tvIsvip.setText("已加入");
                break;
            case 3://申请未通过
                tvIsvip.setText("申请未通过");
                break;
        }
        // The seat tab's listener is set only here, so tapping it before the first successful load
        // does nothing. It passes the whole Car object as the "car" extra, plus readOnly when that
        // mode is on.
        tvTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isReadOnly)
                startActivity(new Intent(context, CarSeatDetailActivity.class).putExtra("car", mDetail).putExtra("readOnly", true));
                else
                    startActivity(new Intent(context, CarSeatDetailActivity.class).putExtra("car", mDetail));
            }
        });
    }


    /**
     * 单击
     */
    @OnClick({R.id.btn_update, R.id.btn_delete, R.id.btn_pass, R.id.btn_refuse,R.id.iv_pic, R.id.tv_tab_3})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id for the six views wired in the ViewBinder.
        switch (view.getId()) {
            // Editing happens in PrivateCarAddActivity with the same id; this screen closes so it
            // is not left showing stale data behind the editor.
            case R.id.btn_update:
                startActivity(new Intent(context, PrivateCarAddActivity.class).putExtra("id", Id));
                finish();
                break;
            // Opens the full-screen viewer only when a large image URL was read; with no image the
            // tap is ignored.
            case R.id.iv_pic:
                if (!TextUtils.isEmpty(piclargeUrl)) {
                    Uri u = Uri.parse(piclargeUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", u);
                    startActivity(intent);
                }
                break;
            // Shows a confirmation dialog, then attaches handlers to the okButton and cancelButton
            // it provides. Only confirming starts doDelete, and both buttons dismiss the dialog.
            case R.id.btn_delete:
                CustomDialog(context, "提示", "是否执行删除？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDelete(Id);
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
            // Opens the insurance list for this car id, passing readOnly through so the list can
            // restrict editing.
            case R.id.tv_tab_3:
                 if(isReadOnly)
                startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId", Id).putExtra("readOnly", true));
                 else
                startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId", Id));
                break;
            // Approval sends an empty remark and an empty applicant userId. It is skipped if the
            // record has not loaded yet.
            case R.id.btn_pass:
                if (mDetail != null)
                    doMgrApply("", mDetail.getId(), true, "");
                break;
            // Rejection first asks for a reason: an inputType of -1 keeps the field's default
            // input type, and the reason is limited to 200 characters. The request is sent only
            // after the dialog accepts the text.
            case R.id.btn_refuse:
                InputDialog(context, "拒绝申请", "请输入不通过原因", "", new OnDialogClick() {
                    @Override
                    public void onClick(String inputText) {
                        if (mDetail != null)
                            doMgrApply("", mDetail.getId(), false, inputText);
                    }
                }, -1, 200);
                break;
        }
    }

    /**
     * Sends the delete request with the current token and user id. A 200 answer closes the screen;
     * any other answer shows the server's code and message, and the screen stays open.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils mHttp = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);

        // Uses the HTTP DELETE method with everything sent as query-string parameters.
        mHttp.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress indicator is closed before parsing, so a JSON error here
                        // leaves nothing spinning and only logs the stack trace.
                        stopProcess();
                        Log.d("Info",
                                "car do delete***" + responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            Log.d("Info", "code"
                                    + String.valueOf(json.optInt("code")));
                            if (json.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                finish();
                            } else {
                                showCustomToast(json.optInt("code") + " "
                                        + json.optString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Sends the manager's decision on this car. The current user goes in as "auditor", the userId
     * argument as "userId", and msg as "remarks". On code 200 the screen closes.
     */
    private void doMgrApply(String userId, String id, boolean pass, String msg) {
        // Without a connection no progress indicator is shown and no request is sent; only a toast
        // appears.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils mHttpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();

            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", userId);
            params.addQueryStringParameter("auditor", AppConstants.TOKENINFO.getUserId());

            // The college id is read from a static field of CollegeBusIndexActivity, so it depends
            // on that screen having set it earlier.
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("carId", id);
            // 2 = approved, 3 = rejected
            if (pass) {
                params.addQueryStringParameter("status", "2");
            } else {
                params.addQueryStringParameter("status", "3");
            }
            params.addQueryStringParameter("remarks", msg);
            // The Content-Type header says JSON even though every value above is added as a
            // query-string parameter.
            params.setHeader("Content-Type",
                    "application/json");

            mHttpUtils.send(HttpRequest.HttpMethod.PUT, Config.CAR_AUDIT_CLUB_CAR,
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                        }

                        @Override
                        public void onFailure(HttpException error, String errorMsg) {
                            stopProcess();
                            showCustomToast("操作失败，请稍后重试..");
                        }

                        @Override
                        public void onStart() {
                            // Replaces the progress text once the request actually starts.
                            setProcessMsg("提交信息");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> info) {
                            Log.d("info",
                                    "do manage club license apply status **************************"
                                            + info.result);

                            try {
                                JSONObject json = new JSONObject(info.result);
                                // getInt throws JSONException when "code" is missing or not
                                // numeric, which sends control to the catch instead of the error
                                // toast.
                                int code = json.getInt("code");
                                stopProcess();
                                if (code == 200) {
                                    showCustomToast("处理成功");
                                    finish();
                                } else {
                                    showCustomToast(json.optInt("code")
                                            + " : " + json.optString("message"));
                                }

                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                            stopProcess();
                        }
                    });

        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Builds and shows a modal text-input dialog and returns it. The listener l is called only
     * with non-empty input that fits stringLength; a stringLength of -1 means no limit, and an
     * inputType of -1 keeps the layout's input type.
     */
    public Dialog InputDialog(Context context, String title,
                              String hiddenStr, String text, final OnDialogClick l, int inputType, final int stringLength) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.simple_dialog_layout, null);

        // 设置标题
        TextView tv = (TextView) view.findViewById(R.id.dialog_title);
        tv.setText(title);
        final EditText editText = (EditText) view.findViewById(R.id.dialog_content);
        editText.setHint(hiddenStr);
        editText.setText(text);
        // Tapping the field re-sets its own text and selects all of it, so a new entry replaces
        // the old text at once.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
        Button okButton = (Button) view.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener, OK just closes the dialog and hides the keyboard without any
                // checks.
                if (l != null) {
                    String msg = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(msg)) {
                        showCustomToast("输入不能为空");
                    } else {//判断字数是否超标
                        // The limit is checked on the trimmed text. For example, with stringLength
                        // 200, 201 characters after trimming show a toast, and the dialog stays
                        // open for editing.
                        if (stringLength != -1 && msg.length() > stringLength) {
                            showCustomToast("内容不能超过" + stringLength + "字");
                            return;
                        }
                        // The listener receives the untrimmed text, even though the empty and
                        // length checks used the trimmed copy.
                        l.onClick(editText.getText().toString());
                        setSoftInputOff(((Button) v).getWindowToken());
                        dialog.dismiss();
                    }

                } else {
                    setSoftInputOff(((Button) v).getWindowToken());
                    dialog.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSoftInputOff(((Button) v).getWindowToken());
                dialog.dismiss();
            }
        });
        ViewGroup.LayoutParams l_wma = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the dialog do not close it, so it ends only through the OK or cancel
        // buttons or the system back action.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(view, l_wma);
        dialog.show();
        return dialog;
    }
}

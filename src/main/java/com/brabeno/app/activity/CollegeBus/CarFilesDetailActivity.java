/*
 * Shows one car's detail record, fetched by id, and lets the user open the seat and insurance
 * screens, edit or delete the car, or, in manager mode, pass or refuse it. onCreate reads the id,
 * isMgr and readOnly extras and binds the views, then onResume fetches the record on each resume.
 * The fetch stores the record in mDetail and the picture URL in piclargeUrl, which the click
 * handlers read later. A successful delete or audit request finishes the activity. isMgr and
 * isReadOnly decide which button bar is visible, and readOnly is passed on to the screens opened
 * from here.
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

public class CarFilesDetailActivity extends NormalActivity {
    /**
     * ButterKnife.bind in initViews fills the fields in this block, so they are null before it
     * runs.
     */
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
    @Bind(R.id.tv_engine_num)
    TextView tvEngineNum;
    @Bind(R.id.tv_chassis_num)
    TextView tvChassisNum;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_buy_time)
    TextView tvBuyTime;
    @Bind(R.id.tv_provider)
    TextView tvProvider;
    @Bind(R.id.tv_situation)
    TextView tvSituation;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_machine_num)
    TextView tvMachineNum;
    @Bind(R.id.tv_install_time)
    TextView tvInstallTime;
    @Bind(R.id.tv_remove_time)
    TextView tvRemoveTime;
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
    @Bind(R.id.tv_size)
    TextView tvSize;

    /**
     * Car id from the "id" extra. It keys the fetch, the delete, the insurance list and the edit
     * screen.
     */
    private String Id = "";
    /**
     * Large URL of the first image, set only when showDetailInfo reads it without an exception.
     * The picture click opens the viewer only when this is non-empty.
     */
    private String piclargeUrl = "";
    /**
     * Last loaded record, null until the first successful fetch. Pass and refuse do nothing while
     * it is null.
     */
    private Car mDetail;
    /**
     * Manager mode shows the pass/refuse bar instead of the edit bar. isReadOnly hides both bars
     * when not in manager mode, and it is forwarded to the seat and insurance screens.
     */
    private boolean isMgr = false;
    private boolean isReadOnly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initViews because it depends on isMgr and isReadOnly. With a
        // null or empty id, the method shows a toast and finishes without binding views. Android
        // skips onResume after finish() in onCreate, so no fetch runs with an empty id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_files_detail);
        Id = getIntent().getStringExtra("id");
        isMgr = getIntent().getBooleanExtra("isMgr", false);
        isReadOnly = getIntent().getBooleanExtra("readOnly", false);
        if (Id == null || "".equals(Id)) {
            showCustomToast("参数传递错误");
            finish();
        } else
            initViews();
    }

    @Override
    protected void onResume() {
        // Re-fetches on every resume, so changes made on the seat or insurance screens show up on
        // return.
        super.onResume();
        getDetailData();
    }

    /**
     * 获取车辆详细信息
     */
    private void getDetailData() {
        // Shows the progress indicator, then sends a GET for the car by id. The success,
        // error-code, parse-error and failure paths each call stopProcess.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Keeps the cached response for this GET for only 500 ms, so a later resume reaches the
        // server again.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id", Id);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_BYID, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get car Detail" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                    // optInt gives 0 when code is missing or not numeric, so such a reply takes
                    // the else branch. For example, {"code":500,"message":"x"} produces the toast
                    // "500 x".
                    if (jsonObject.optInt("code") == 200) {
                        // getJSONObject throws when body is missing or is not an object. The catch
                        // then stops the progress indicator without showing a toast.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("body");
                        mDetail = JSONBuilder.getBuilder().jsonToObject(jsonObject1.toString(), Car.class);
                        showDetailInfo(mDetail);
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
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
     * 显示车辆详细信息UI
     */
    private void showDetailInfo(final Car mDetail) {
        // Url stays "" when the car has no images, the array is empty, or any step in the chain is
        // null, because the catch swallows the exception. The placeholder picture is shown in that
        // case.
        String Url = "";
        try {
            Url = mDetail.getImage()[0].getLarge().getUrl();
            piclargeUrl = Url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(Url)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The height is the screen's width-to-height ratio times the width minus dp2px(40).
            // For a 1080x1920 screen where dp2px(40) returns 120, that is 0.5625 × 960 = 540 px,
            // truncated to an int.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (((float) dm.widthPixels / dm.heightPixels) * (dm.widthPixels - dp2px(40))));
            ivPic.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(Url, ivPic,
                    App.getImageLoaderDisplayOpition());
        } else {
            ivPic.setImageResource(R.drawable.cover_pic);
        }
        tvCarNum.setText(mDetail.getCarNum());
        tvCarCategory.setText(mDetail.getCarCategory());
        // The tags keep a second value beside the shown text for the category, driver and
        // situation views; nothing in this class reads them back.
        tvCarCategory.setTag(mDetail.getVehicleCategory());
        tvDriver.setText(mDetail.getDriverName());
        tvDriver.setTag(mDetail.getDriverId());
        // setText(int) would treat an int as a resource id, so the + "" keeps a numeric seat count
        // as text.
        tvSeatCount.setText(mDetail.getSeatNum() + "");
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
        tvValidDate.setText(mDetail.getValidDate());
        tvSituation.setText(mDetail.getCarStatus());
        tvSituation.setTag(mDetail.getSituation());
        tvRemark.setText(mDetail.getRemark());
        tvMachineNum.setText(mDetail.getCardMachineNum());
        tvInstallTime.setText(mDetail.getInstallTime());
        tvRemoveTime.setText(mDetail.getRemoveTime());
        // Only isVip values 0 to 3 have labels; any other value leaves tvIsvip's previous text in
        // place. The values 2 and 3 match the status values that doMgrApply sends for pass and
        // refuse.
        switch (mDetail.getIsVip()) {
            case 0:
                tvIsvip.setText("未加入");
                break;
            case 1:
                tvIsvip.setText("申请中");
                break;
            case 2:
                tvIsvip.setText("已加入");
                break;
            case 3:
                tvIsvip.setText("申请未通过");
                break;
        }
        // The listener is replaced on each load and captures this load's Car, which it passes as
        // the "car" extra. readOnly=true is added only in read-only mode, and tvTab2 does nothing
        // until the first load succeeds.
        tvTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReadOnly) {
                    startActivity(new Intent(context, CarSeatDetailActivity.class).putExtra("car", mDetail)
                            .putExtra("readOnly", true));
                } else {
                    startActivity(new Intent(context, CarSeatDetailActivity.class).putExtra("car", mDetail));
                }
            }
        });
    }

    private void initViews() {
        // This must run before any bound field is used. Manager mode takes precedence over
        // read-only. With neither flag set, both bars keep the visibility the layout gives them.
        ButterKnife.bind(this);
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

    @OnClick({R.id.tv_tab_3, R.id.iv_pic, R.id.btn_update, R.id.btn_delete, R.id.btn_pass, R.id.btn_refuse})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_3:
                // The insurance list gets the car id, not the Car object, and readOnly is added
                // only when it is true.
                if (isReadOnly) {
                    startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId", Id)
                            .putExtra("readOnly", true));
                } else {
                    startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId", Id));
                }
                break;
            case R.id.iv_pic:
                // Clicks before the first load, or on a car without a large image, do nothing.
                if (!TextUtils.isEmpty(piclargeUrl)) {
                    Uri uri = Uri.parse(piclargeUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", uri);
                    startActivity(intent);
                }
                break;
            case R.id.btn_update:
                // The edit screen gets only the id, and this activity finishes, so its detail view
                // is not shown again on return.
                startActivity(new Intent(context, CarFilesAddActivity.class).putExtra("id", Id));
                finish();
                break;
            case R.id.btn_delete:
                // CustomDialog is inherited. The lines below wire its okButton, cancelButton and
                // dialog fields, so they must follow this call. Confirming deletes the car by id
                // and closes the dialog; cancel only closes it.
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
            case R.id.btn_pass:
                // The empty first argument becomes the userId parameter, and the loaded Car
                // supplies the car id.
                if (mDetail != null)
                    doMgrApply("", mDetail.getId(), true, "");
                break;
            case R.id.btn_refuse:
                if (mDetail == null)
                    break;
                // Asks for a reason with the default input type (-1) and a limit of 200
                // characters. InputDialog calls back only with non-empty text within that limit.
                InputDialog(context, "拒绝申请", "请输入不通过原因", "", new OnDialogClick() {
                    @Override
                    public void onClick(String content) {
                        doMgrApply("", mDetail.getId(), false, content);
                    }
                }, -1, 200);
                break;
        }

    }

    /**
     * 删除车辆
     */
    private void doDelete(String id) {
        // Sends a DELETE with the token, the current user id and the car id as query parameters.
        // onSuccess stops the progress indicator first, so a parse error only logs. Code 200 shows
        // a toast and finishes the activity.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "car do delete***" + responseInfo.result);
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
     * 处理
     */
    private void doMgrApply(String appId, String id, final boolean result, String mgr) {
        // Checks connectivity first. Without a connection, only a toast is shown and no request or
        // progress indicator starts.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // userId carries the appId argument, and auditor is the signed-in user. collegeId
            // comes from CollegeBusIndexActivity's static field.
            params.addQueryStringParameter("userId", appId);
            params.addQueryStringParameter("auditor", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("carId", id);
            // result true sends status 2 and false sends 3. remarks carries the refusal reason, or
            // "" when passing.
            if (result)
                params.addQueryStringParameter("status", "2");
            else
                params.addQueryStringParameter("status", "3");
            params.addQueryStringParameter("remarks", mgr);
            params.setHeader("Content-Type", "application/json");
            httpUtils.send(HttpRequest.HttpMethod.PUT, Config.CAR_AUDIT_CLUB_CAR, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("提交信息");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "do manage club license apply status **************************"
                            + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // getInt throws when code is missing or not numeric, so such a reply lands
                        // in the catch and shows no toast. getDetailData uses optInt instead.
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
        } else
            showCustomToast("网络未连接");
    }

    /**
     * 输入框
     */
    public Dialog InputDialog(Context context, String title, String noticeMsg, String content, final OnDialogClick onDialogClick, final int inputType, final int stringLength) {
        // Builds a dialog from simple_dialog_layout. content prefills the field and noticeMsg
        // becomes its hint. An inputType of -1 keeps the layout's input type, and a stringLength
        // of -1 turns off the length check. Returns the dialog already shown.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        final EditText editText = (EditText) view.findViewById(R.id.dialog_content);
        editText.setHint(noticeMsg);
        editText.setText(content);
        // Tapping the field resets its text to itself and selects all of it, so typing replaces
        // the prefilled text.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(editText.getText()
                        .toString());
                editText.selectAll();
            }
        });
        if (inputType != -1)
            editText.setInputType(inputType);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
        final Button okButton = (Button) view.findViewById(R.id.ok_button);
        // A later listener replaces this one and also hides the soft keyboard, so only that one
        // takes effect.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a callback, the trimmed text must be non-empty and, unless stringLength is
                // -1, no longer than stringLength. With a limit of 200, a 201-character reason
                // gets a toast and the dialog stays open. The callback receives the untrimmed
                // text.
                if (onDialogClick != null) {
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        showCustomToast("输入不能为空");
                    } else {
                        if (stringLength != -1 && content.length() > stringLength) {
                            showCustomToast("内容不能超过" + stringLength + "字");
                        } else {
                            onDialogClick.onClick(editText.getText().toString());
                            setSoftInputOff(v.getWindowToken());
                            dialog.dismiss();
                        }
                    }
                } else {
                    setSoftInputOff(v.getWindowToken());
                    dialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSoftInputOff(v.getWindowToken());
                dialog.dismiss();
            }
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside does not close the dialog, so the buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(view, layoutParams);
        dialog.show();
        return dialog;
    }
}

/*
 * Shows one driver's profile, loaded from the server by the id in the launching intent, and lets
 * the viewer edit or delete it or, in manager mode, approve or reject the driver's application.
 * onCreate validates the id, binds views and picks which button group shows from the "isMgr" and
 * "readOnly" extras. getDetailData then loads the record asynchronously; its success callback
 * stores the parsed Driver in mDetail and fills the screen through showDetailInfo, which also
 * records the large image URLs that image taps open. Clicks arrive at onClick, which either opens
 * another screen or calls doDelete or doMgrApply. Both of those send a request and finish the
 * activity when the server answers with code 200, and each request brackets its work with
 * showProcess and stopProcess.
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

public class DriverFilesDetailActivity extends NormalActivity {

    @Bind(R.id.tv_name)
    TextView tvName;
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
    TextView tvAddress;
    @Bind(R.id.tv_drivelicense)
    TextView tvDrivelicense;
    @Bind(R.id.tv_dispatchorg)
    TextView tvDispatchorg;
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
    /**
     * Unlike the other actions these two are TextViews, but onClick only needs their ids.
     */
    @Bind(R.id.btn_pass)
    TextView btnPass;
    @Bind(R.id.btn_refuse)
    TextView btnRefuse;

    /**
     * Driver record id from the intent. onCreate guarantees it is non-empty before any request
     * uses it.
     */
    private String Id = "";
    /**
     * Null until the detail request succeeds, which is why the pass and refuse branches check it.
     */
    private Driver mDetail;
    /**
     * Both URLs stay empty until showDetailInfo finds them, and an empty value makes the matching
     * image tap do nothing.
     */
    private String piclargeUrl = "";
    private String attachlargeUrl = "";
    /**
     * Read from intent extras once in onCreate; they decide which button container is visible.
     */
    private boolean isMgr = false;
    private boolean isReadOnly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_files_detail);
        // Only "id" is required. Both flags default to false, which gives the editable view.
        Id = getIntent().getStringExtra("id");
        isMgr = getIntent().getBooleanExtra("isMgr",false);
        isReadOnly = getIntent().getBooleanExtra("readOnly",false);
        // With a missing or empty id the screen shows a toast and finishes without binding views
        // or sending a request.
        if (null == Id || "".equals(Id)){
            showCustomToast("参数传递错误");
            finish();
        }else {
            initViews();
            getDetailData();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Manager mode takes precedence: with both extras true the manager buttons show. With
        // neither set, both containers keep the visibility given in the layout.
        if(isMgr){
            editBtnLay.setVisibility(View.GONE);
            mgrBtnLay.setVisibility(View.VISIBLE);
        }else if(isReadOnly){
            editBtnLay.setVisibility(View.GONE);
            mgrBtnLay.setVisibility(View.GONE);
        }
    }

    private void getDetailData(){
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Shortens the reuse window for a cached response to this GET to 500 ms, so reopening the
        // screen soon after an edit still fetches the current record.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id",Id);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.DRIVER_GET_BYID, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","get driver Detail" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("info","code" + String.valueOf(jsonObject.optInt("code")));
                    // optInt yields 0 when "code" is missing or not numeric, so such a response
                    // takes the else branch and shows "0 " followed by the message, which is empty
                    // if absent.
                    if (jsonObject.optInt("code") == 200){
                        // getJSONObject throws when "body" is absent or not an object. The catch
                        // then only hides the progress, leaving the fields unfilled and showing no
                        // toast.
                        JSONObject jsonBody = jsonObject.getJSONObject("body");
                        // mDetail is assigned before rendering, so pass and refuse can use it as
                        // soon as this branch runs.
                        mDetail = JSONBuilder.getBuilder().jsonToObject(jsonBody.toString(), Driver.class);
                        showDetailInfo(mDetail);
                        stopProcess();
                    }else {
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

    private void showDetailInfo(Driver mDetail) {
        // The parameter shadows the field but receives the same object from the caller.
        // piclargeUrl is taken even when there is no small URL, so a large portrait can still open
        // on tap.
        String smallUrl = mDetail.getSmallUrl();
        piclargeUrl = mDetail.getLargeUrl();
        if(!TextUtils.isEmpty(smallUrl)){
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(smallUrl, ivPic, App.getPortraitImageLoaderDisplayOpition());
        }else {
            ivPic.setImageResource(R.drawable.home_button_info_normal);
        }

        tvName.setText(mDetail.getName());
        // Sex arrives as a string code: "0" and "1" each get a label, and anything else, including
        // null, clears the text.
        if("0".equals(mDetail.getSex())){
            tvSex.setText("男");
        }else if("1".equals(mDetail.getSex())){
            tvSex.setText("女");
        }else {
            tvSex.setText("");
        }
        tvNation.setText(mDetail.getNationName());
        tvHeight.setText(mDetail.getHeight());
        tvWeight.setText(mDetail.getWeight());
        //血型
        transValue(R.array.blood_item1,R.array.blood_code,tvBlood,mDetail.getBlood());
        tvPhone.setText(mDetail.getPhone());
        //出生日期
        tvBirthday.setText(mDetail.getBirthday());
        tvIdcard.setText(mDetail.getIdCard());
        tvNative.setText(mDetail.getNativePlace());
        tvParty.setText(mDetail.getPartyName());
        tvCulture.setText(mDetail.getDegree());
        tvCollegemajor.setText(mDetail.getCollegeName());
        tvAddress.setText(mDetail.getAddress());
        tvDrivelicense.setText(mDetail.getDriverLicense());
        tvDispatchorg.setText(mDetail.getAuthorizedBy());
        tvAllowType.setText(mDetail.getdModels());
        tvLicenseTime.setText(mDetail.getReceivedDate());
        tvValidDate.setText(mDetail.getUsefulLife());
        String url = "";
        try{
            // This line throws when the image array is null or empty or its large entry is
            // missing. The catch leaves url empty, so the placeholder is shown and attachlargeUrl
            // keeps its old value.
            url = mDetail.getImage()[0].getLarge().getUrl();
            attachlargeUrl = url;
        }catch (Exception e){
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(url)){
            ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is the screen's width-to-height ratio times the screen width less 40dp in
            // pixels. For example, on a 1080x1920 screen where dp2px(40) is 120, the ratio is
            // 0.5625 and the result is 0.5625 x 960 = 540 px. The cast truncates any fraction.
            ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((float)dm.widthPixels/dm.heightPixels*(dm.widthPixels - dp2px(40))  ) ));
            ImageLoader.getInstance().displayImage(url, ivAttachPic, App.getImageLoaderDisplayOpition());
        }else {
            ivAttachPic.setImageResource(R.drawable.ic_empty);
        }
        int isVip = mDetail.getIsVip();
        // Codes 0 to 3 map to four status labels, and any other value leaves the text from the
        // layout. Codes 2 and 3 are the status values doMgrApply sends for pass and refuse.
        switch (isVip){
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
    }

    /**
     * Single handler for the six views that the binder gives debounced click listeners.
     */
    @Override
    @OnClick({R.id.btn_update,R.id.btn_delete,R.id.ivPic,R.id.iv_attach_pic,R.id.btn_pass,R.id.btn_refuse})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_update:
                // Opens the add/edit screen with the same id and finishes this one, so this detail
                // screen does not wait behind the editor with data that may be stale.
                startActivity(new Intent(context,DriverFilesAddActivity.class).putExtra("id",Id));
                finish();
                break;
            case R.id.btn_delete:
                // okButton, cancelButton and dialog are read right after CustomDialog, so the
                // listeners attach to whatever that call has just set up. Deletion starts only
                // from the OK button.
                CustomDialog(context,"提示","是否执行删除？",0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is asynchronous, so the dialog closes while the delete is
                        // still in flight.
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
            case R.id.ivPic:
                // Opens the full-size portrait only when the detail load supplied a large URL;
                // before the load completes, or without a URL, the tap is ignored.
                if(!TextUtils.isEmpty(piclargeUrl)){
                    Uri imageUri = Uri.parse(piclargeUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", imageUri);
                    startActivity(intent);
                }
                break;
            case R.id.iv_attach_pic:
                if(!TextUtils.isEmpty(attachlargeUrl)){
                    Uri imageUri = Uri.parse(attachlargeUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", imageUri);
                    startActivity(intent);
                }
                break;

            case R.id.btn_refuse:
                // Pass and refuse need the applicant's user id and the record id from mDetail,
                // which stays null if the detail request has not succeeded.
                if (mDetail == null) {
                    showCustomToast("获取数据失败");
                    break;
                }
                // An editType of -1 keeps the field's own input type, and 200 caps the trimmed
                // reason length. The callback, which sends status 3, fires only after those checks
                // pass.
                InputDialog(context, "拒绝申请", "请输入不通过原因", "", new OnDialogClick() {
                    @Override
                    public void onClick(String value) {
                        doMgrApply(mDetail.getUserId(),mDetail.getId(),false,value);
                    }
                }, -1, 200);
                break;
            case R.id.btn_pass:
                if (mDetail == null) {
                    showCustomToast("获取数据失败");
                    break;
                }
                // Approval needs no reason, so empty remarks are sent.
                doMgrApply(mDetail.getUserId(),mDetail.getId(),true,"");
                break;
        }
    }

    /**
     * Sends an HTTP DELETE with the logged-in user's token and user id plus the driver id. On code
     * 200 it shows a toast and finishes; otherwise it shows the code and message.
     */
    private void doDelete(String driverId){
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",driverId);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DRIVER_DELETE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Progress is hidden before parsing, so the JSON catch below needs no call of its
                // own.
                stopProcess();
                Log.d("Info","driver do delete***" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info","code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code")==200){
                        showCustomToast("删除成功");
                        finish();
                    }else{
                        showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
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
     * Records a manager's decision on the driver's application. Without a network connection only
     * a toast is shown and nothing is sent.
     */
    private void doMgrApply(String applicantUserId,final String driverId,boolean isPass,String reason){
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            // This userId is the applicant's, taken from mDetail; the logged-in user goes in as
            // auditor.
            params.addQueryStringParameter("userId", applicantUserId);
            //审核人id
            params.addQueryStringParameter("auditor",AppConstants.TOKENINFO.getUserId());
            // Read from a static field of CollegeBusIndexActivity, so whatever that field
            // currently holds in this process is sent.
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("driverId",driverId);
            // Pass sends status 2 and refuse sends status 3.
            if(isPass){
                params.addQueryStringParameter("status",2+"");
            }else{
                params.addQueryStringParameter("status",3+"");
            }
            params.addQueryStringParameter("remarks",reason);
            params.setHeader("Content-Type","application/json");
            httpUtils.send(HttpRequest.HttpMethod.PUT, Config.CAR_AUDIT_CLUB_LICENSE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("提交信息");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info","do manage club license apply status **************************" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // getInt throws when "code" is missing or not numeric, sending control to
                        // the catch, which hides progress but shows no toast.
                        int code = jsonObject.getInt("code");
                        stopProcess();
                        if(code == 200){
                            showCustomToast("处理成功");
                            DriverFilesDetailActivity.this.finish();
                        }else{
                            showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    //带输入框的Dialog,最后一个参数为自定义文字长度,-1为无限制
    public Dialog InputDialog(final Context context, final String title, final String editHint, String content, final OnDialogClick onDialogClick, int editType, final int stringLegth) {
        // Builds and shows a modal input dialog and returns it already showing. The caller's
        // OnDialogClick receives the text only after validation passes.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        final EditText editText = (EditText) view.findViewById(R.id.dialog_content);
        editText.setHint(editHint);
        editText.setText(content);
        // Tapping the field re-sets its current text and selects all of it, so typing replaces the
        // whole prefilled value.
        editText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });
        // -1 keeps the layout's input type; any other value is passed to setInputType.
        if (editType != -1) {
            editText.setInputType(editType);
        }
        Button cancel = (Button) view.findViewById(R.id.cancel_button);
        Button ok = (Button) view.findViewById(R.id.ok_button);
        // This listener is replaced by the one set further down, because a view keeps a single
        // click listener. The later listener also hides the soft keyboard.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogClick != null) {
                    // Validation uses the trimmed text: blank or whitespace-only input gets a
                    // toast and the dialog stays open, and with a limit of 200 a 201-character
                    // trimmed entry is rejected. The callback then receives the untrimmed text.
                    String input = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        showCustomToast("输入不能为空");
                    } else if(stringLegth != -1 && input.length() > stringLegth){
                        showCustomToast("内容不能超过" + stringLegth + "字");
                    } else {
                        onDialogClick.onClick(editText.getText().toString());
                        setSoftInputOff(view.getWindowToken());
                        dialog.dismiss();
                    }
                } else {
                    setSoftInputOff(view.getWindowToken());
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSoftInputOff(view.getWindowToken());
                dialog.dismiss();
            }
        });
        ViewGroup.LayoutParams layoutParamsContent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside does not close the dialog; the Back key can still cancel it under the
        // default Dialog behaviour.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(view, layoutParamsContent);
        dialog.show();
        return dialog;
    }
}

/*
 * Shows one driver's record, fetched from the server by id, and lets the user edit or delete it,
 * or approve or reject it in manager mode. onCreate reads the id and mode flags from the intent,
 * binds the views, then sends a GET. On success the body is parsed into a Driver, kept in mDetail
 * and written into the views. onClick opens full-size photos, launches the edit screen, or sends a
 * DELETE or an audit PUT, and either request closes the activity on a code-200 reply. Approve and
 * reject send nothing until the fetch has succeeded.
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
 *驾驶员信息详情
 */

public class ElectricCarDriverDetailActivity extends NormalActivity{

    /**
     * Driver id taken from the intent extra "id". It keys the GET, the delete request and the edit
     * screen, and onCreate closes the activity when it is null or empty.
     */
    private String Id = "";
    /**
     * Record parsed by the last successful fetch. It is null until then, which is why the pass and
     * refuse handlers check it first.
     */
    private Driver mDetail;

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
    @Bind(R.id.btn_pass)
    TextView btnPass;
    @Bind(R.id.btn_refuse)
    TextView btnRefuse;



    /**
     * Full-size image URLs kept for the photo viewer. They stay empty until showDetailInfo fills
     * them, and while a URL is empty a tap on the matching image does nothing.
     */
    private String piclargeUrl = "";
    private String attachlargeUrl = "";

    /**
     * Mode flags read once in onCreate. If both are true, isMgr wins (see initViews).
     */
    private boolean isMgr = false;
    private boolean isReadOnly = false; //只读标识


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_driver_detail);
        Id = getIntent().getStringExtra("id");
        isMgr = getIntent().getBooleanExtra("isMgr",false);
        isReadOnly = getIntent().getBooleanExtra("readOnly",false);
        // Without an id there is nothing to load, so the screen shows a toast and closes without
        // binding views or sending a request.
        if (Id == null || "".equals(Id)){
            showCustomToast("参数传递错误");
            finish();
        }else {
            // Views must be bound before the fetch starts, because its success callback writes
            // into them.
            initViews();
            getDetailData();
        }
    }

    /**
     * Chooses which action row is visible. Manager mode shows only the pass/refuse row, read-only
     * hides both rows, and with neither flag the visibility set in the layout stays as it is.
     */
    private void initViews(){
        ButterKnife.bind(this);
        if (isMgr) {
            editBtnLay.setVisibility(View.GONE);
            mgrBtnLay.setVisibility(View.VISIBLE);
        }else if (isReadOnly){
            editBtnLay.setVisibility(View.GONE);
            mgrBtnLay.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the driver by id with a GET and hands the parsed record to showDetailInfo. The
     * progress indicator shown here is stopped on every path: success, a non-200 code, unparsable
     * JSON and transport failure.
     */
    private void getDetailData(){

        showProcess();
        HttpUtils utils = HttpTools.getHttpUtils();
        // Sets xUtils' cache expiry for this GET to 500 ms, so a cached reply older than half a
        // second is not reused.
        utils.configCurrentHttpCacheExpiry(500);
        RequestParams params  = HttpTools.getRequestParams();//请求参数
        params.addQueryStringParameter("id",Id);
        //请求接口
        utils.send(HttpRequest.HttpMethod.GET, Config.DRIVER_GET_BYID, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","get driver Detail"+responseInfo.result);
                try {
                    JSONObject data = new JSONObject(responseInfo.result);
                    int code = data.optInt("code");
                    Log.d("info","code"+code);
                    // Only code 200 counts as success. Any other code is shown to the user
                    // together with the server's message, for example code 500 with message "x" is
                    // shown as "500 x".
                    if (code == 200) {
                        // A missing body, or a body that is not an object, throws JSONException.
                        // The catch below then only stops the progress indicator and shows no
                        // toast.
                        JSONObject body = data.getJSONObject("body");
                        mDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(),Driver.class);
                        showDetailInfo(mDetail);
                        stopProcess();
                    }else {
                        stopProcess();
                        showCustomToast(data.optInt("code")+" "+data.optString("message"));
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

    //显示初始化数据
    private void showDetailInfo(Driver detail){
        // The small URL is displayed in place, while the large URL is kept for the full-screen
        // viewer opened from onClick. An empty small URL falls back to a default drawable, but
        // piclargeUrl is still overwritten.
        String piclUrl = detail.getSmallUrl();
        piclargeUrl = detail.getLargeUrl();
        if (!TextUtils.isEmpty(piclUrl)){
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(piclUrl, ivPic, App.getPortraitImageLoaderDisplayOpition());
        }else {
            ivPic.setImageResource(R.drawable.home_button_info_normal);
        }


        tvName.setText(detail.getName());
        // Sex arrives as a string code: "0" shows 男, "1" shows 女, and anything else, null
        // included, clears the field.
        if ("0".equals(detail.getSex())){
            tvSex.setText("男");
        }else if ("1".equals(detail.getSex())){
            tvSex.setText("女");
        }else {
            tvSex.setText("");
        }
        tvNation.setText(detail.getNationName());
        tvHeight.setText(detail.getHeight());
        tvWeight.setText(detail.getWeight());
        // Blood type goes to transValue together with the blood_item1 and blood_code array
        // resources, rather than being set as text directly.
        transValue(R.array.blood_item1,R.array.blood_code,tvBlood, detail.getBlood());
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

        String attachUrl = "";
        // Any failure while reaching the first attachment's large URL is caught: a null or empty
        // image array, or a missing large entry. attachUrl then stays empty, so the placeholder
        // below is shown, and attachlargeUrl keeps its previous value.
        try {
            attachUrl = detail.getImage()[0].getLarge().getUrl();
            attachlargeUrl = attachUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(attachUrl)){
            ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is the widthPixels-to-heightPixels ratio times (widthPixels minus 40 dp). The
            // float cast stops the ratio from truncating to 0 when width is smaller than height.
            // Example: widthPixels 1080, heightPixels 1920 and dp2px(40) returning 120 give 0.5625
            // × 960 = 540 px.
            ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) ((float) dm.widthPixels / dm.heightPixels * (dm.widthPixels - dp2px(40)))));//修改展示图片宽高
            ImageLoader.getInstance().displayImage(attachUrl, ivAttachPic, App.getImageLoaderDisplayOpition());//加载展示图片
        }else {
            ivAttachPic.setImageResource(R.drawable.ic_empty);
        }

        // isVip codes 0 to 3 map to not joined, applying, joined and application rejected. Any
        // other value leaves the current text unchanged.
        switch (detail.getIsVip()) {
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
            default:
                break;
        }

    }

    /**
     * One handler serves all six clickable views, told apart by id; the view binder wires this
     * same set.
     */
    @OnClick({R.id.btn_update, R.id.btn_delete, R.id.ivPic, R.id.iv_attach_pic,
            R.id.btn_pass, R.id.btn_refuse})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivPic:
                // An image opens the viewer only once its large URL is known, so a tap before the
                // fetch succeeds does nothing. The viewer receives the URL as a Uri extra named
                // "photo".
                if (!TextUtils.isEmpty(piclargeUrl)) {
                    Uri uri = Uri.parse(piclargeUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", uri);
                    startActivity(intent);
                }
                break;

            case R.id.iv_attach_pic:
                if (!TextUtils.isEmpty(attachlargeUrl)) {
                    Uri uri = Uri.parse(attachlargeUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", uri);
                    startActivity(intent);
                }
                break;

            case R.id.btn_update:
                // Opens the edit screen for the same id and closes this one, so the pre-edit
                // details are not left on the back stack.
                startActivity(new Intent(context,ElectricCarDriverAddActivity.class).putExtra("id",Id));
                finish();
                break;
            case R.id.btn_delete:
                // CustomDialog comes from NormalActivity. The listeners below are attached to the
                // inherited okButton, cancelButton and dialog fields right after it returns.
                // Confirming calls doDelete, then dismisses the dialog.
                CustomDialog(context, "提示", "是否执行删除？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doDelete(Id);
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.btn_pass:
                // Approval needs the loaded record for its user id and driver id, and it sends an
                // empty remark.
                if (mDetail != null) {
                    doMgrApply(mDetail.getUserId(),mDetail.getId(),true,"");
                }
                break;
            case R.id.btn_refuse:
                // The rejection reason is collected first. inputType -1 keeps the layout's input
                // type, and 200 caps the reason's length. The reason is sent only if mDetail has
                // been loaded.
                InputDialog(context, "拒绝申请", "请输入不通过原因", "",
                        new NormalActivity.OnDialogClick() {
                            @Override
                            public void onClick(String string) {
                                if (mDetail != null) {
                                    doMgrApply(mDetail.getUserId(),mDetail.getId(),false,string);
                                }
                            }
                        },  -1,200);
                break;

        }
    }


    /**
     * Sends a DELETE for the given id with the current token and user id. Progress is stopped
     * before parsing, so a malformed reply cannot leave it showing. On code 200 the activity
     * finishes; otherwise the code and message are shown. A parse error is only logged.
     */
    private void doDelete(String id){
        showProcess();
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",id);
        utils.send(HttpRequest.HttpMethod.DELETE, Config.DRIVER_DELETE, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info","driver do delete***"+responseInfo.result);

                try {
                    JSONObject json = new JSONObject(responseInfo.result);

                    int code = json.optInt("code");
                    Log.d("Info","code"+code);
                    if (code == 200) {
                        showCustomToast("删除成功");
                        finish();
                    }else {
                        showCustomToast(json.optInt("code")+" "+json.optString("message"));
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

    //审核司机信息
    private void doMgrApply(String passId,String driverId,boolean isPass,String remarks){
        // Without a network connection nothing is sent, and the user just gets a toast.
        if(NetworkState.hasInternet(this)){

            showProcess();

            HttpUtils utils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // userId carries the applicant's user id from the record, while auditor is the
            // logged-in user.
            params.addQueryStringParameter("userId",passId);
            params.addQueryStringParameter("auditor",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("driverId",driverId);
            // Approval sends status 2 and rejection sends status 3, the same codes that
            // showDetailInfo labels as joined and rejected.
            if (isPass) {
                params.addQueryStringParameter("status","2");
            }else {
                params.addQueryStringParameter("status","3");
            }
            params.addQueryStringParameter("remarks",remarks);
            params.setHeader("Content-Type", "application/json");

            utils.send(HttpRequest.HttpMethod.PUT, Config.CAR_AUDIT_CLUB_LICENSE, params, new RequestCallBack<String>() {
                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onStart() {
                    // Replaces the progress text once the request actually starts.
                    setProcessMsg("提交信息");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info","do manage club license apply status **************************"+responseInfo.result);

                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        // Unlike the optInt calls elsewhere, getInt throws when code is missing.
                        // That lands in the catch, which stops progress without showing a toast.
                        int code = json.getInt("code");

                        stopProcess();

                        if (code == 200) {
                            showCustomToast("处理成功");
                            finish();
                        }else {
                            showCustomToast(json.optInt("code")+" : "+json.optString("message"));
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
        }else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Builds, shows and returns a single-field input dialog. The confirm button trims the text and
     * rejects it when it is empty or longer than stringLength (the length check is skipped when
     * stringLength is -1). The callback then receives the untrimmed text. Example: "  ab  " with a
     * limit of 3 passes, because "ab" has 2 characters, and the callback gets "  ab  ". With a
     * null callback, confirm just closes the dialog.
     */
    public Dialog InputDialog(Context context, String title, String hintString,
                              String initString, final NormalActivity.OnDialogClick onDialogClick,
                              int inputType,final int stringLength) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View view = LayoutInflater.from(context).inflate(
                R.layout.simple_dialog_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_title);
        textView.setText(title);
        final EditText editText = (EditText) view
                .findViewById(R.id.dialog_content);
        editText.setHint(hintString);
        editText.setText(initString);
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the field selects all of its text, so it can be replaced in one go.
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });
        // -1 means the input type defined in the layout is kept.
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        Button bt1 = (Button) view.findViewById(R.id.cancel_button);
        Button bt2 = (Button) view.findViewById(R.id.ok_button);
        bt1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogClick != null) {
                    String str = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(str)){
                        showCustomToast("输入不能为空");
                        return;
                    }else if (stringLength != -1){
                        if (str.length() > stringLength){
                            showCustomToast("内容不能超过"+stringLength+"字");
                            return;
                        }
                    }
                    onDialogClick.onClick(editText.getText().toString());
                    setSoftInputOff(v.getWindowToken());
                    dialog.dismiss();
                } else {
                    setSoftInputOff(v.getWindowToken());
                    dialog.dismiss();
                }
            }
        });
        // This replaces the cancel listener set above, so cancel also hides the soft keyboard
        // before dismissing.
        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setSoftInputOff(v.getWindowToken());
                dialog.dismiss();
            }
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(view, layoutParams);
        dialog.show();
        return dialog;
    }

}

/*
 * Shows one user's body-check booking for the id passed in the "ItemId" extra and lets the user
 * refresh it, scan to mark it done, cancel it, print it or open abnormal results. onCreate binds
 * the views and builds a 30-second TimeCount, and every onResume calls getData. getData parses the
 * response into pStu and draws it with showDetailInfo, which chooses rows, a QR code or a status
 * image from projectStatus and status. When status is 1, showDetailInfo also calls
 * checkIfHaveAbnormal, which sets isAbnormal and the operBtn label. After each getData response
 * the timer re-enables refreshing, and onViewClicked dispatches all five buttons, with
 * doCancelNumber sending the cancel request.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生体检信息 （预约信息 和 取票单页面）
 */

public class MyNumberPlateActivity extends NormalActivity{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.refresh_btn)
    TextView refreshBtn;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.sex)
    ImageView sex;
    @Bind(R.id.phone_no)
    TextView phoneNo;
    @Bind(R.id.tv_number_title)
    TextView tvNumberTitle;
    @Bind(R.id.student_no)
    TextView studentNo;
    @Bind(R.id.user_head)
    ImageView userHead;
    @Bind(R.id.item_name)
    TextView itemName;
    @Bind(R.id.order_check_time)
    TextView orderCheckTime;
    @Bind(R.id.check_place)
    TextView checkPlace;
    @Bind(R.id.number_range)
    TextView numberRange;
    @Bind(R.id.current_number)
    TextView currentNumber;
    @Bind(R.id.ll_current_number)
    LinearLayout llCurrentNumber;
    @Bind(R.id.remind_num)
    TextView remindNum;
    @Bind(R.id.plate_iv_code)
    ImageView plateIvCode;
    @Bind(R.id.status_txt)
    TextView statusTxt;
    @Bind(R.id.num_plate)
    TextView numPlate;
    @Bind(R.id.print_btn)
    TextView printBtn;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.oper_btn)
    TextView operBtn;
    @Bind(R.id.stu_cancel_btn)
    TextView stuCancelBtn;
    @Bind(R.id.stu_scan_btn)
    TextView stuScanBtn;
    @Bind(R.id.examed_time)
    TextView examedTime;
    @Bind(R.id.ll_examed_time)
    LinearLayout llExamedTime;
    @Bind(R.id.operator_name)
    TextView operatorName;
    @Bind(R.id.ll_operator_name)
    LinearLayout llOperatorName;

    /**
     * Set from the intent in onCreate. It is sent as physicalExamId by getData and doCancelNumber.
     */
    private String ItemId = "";
    /**
     * Null until the first successful getData. Every click handler except print dereferences it
     * without a check.
     */
    private Physicalstu pStu = null;
    /**
     * Created once in initViews and started again after each getData response.
     */
    private TimeCount time;
    /**
     * Multiplied by 1000 in initViews, so 30 becomes a 30000 ms countdown.
     */
    private int refreshInterval = 30; // 刷新间隔，单位：秒
    // 是否可以点击刷新按钮
    private boolean canRefresh = false;
    // 体检是否异常
    private boolean isAbnormal = false;

    /**
     * With a missing or empty extra the views are never bound; the activity toasts an error and
     * finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_number_plate);
        ItemId = getIntent().getStringExtra("ItemId");
        if (!TextUtils.isEmpty(ItemId)){
            initViews();
        }
        else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Reloads on every resume, so returning from the scan, print or abnormal screens shows the
     * server's current state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * ButterKnife.bind must run before any widget access. The timer runs 30000 ms with 1000 ms
     * ticks, giving about 30 onTick calls before onFinish.
     */
    private void initViews(){
        ButterKnife.bind(this);
        time = new TimeCount(refreshInterval * 1000, 1000);//构造CountDownTimer对象
    }

    private void getData(){
        // Blocks refresh clicks while this request and the following countdown are running.
        canRefresh = false;
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A zero cache expiry makes each repeated poll of the same GET URL fetch fresh data
        // instead of a cached body.
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("physicalExamId", ItemId);
        // http get方法
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_GET_ORDER_INFO_BY_ITEM_ID
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        try {
                            JSONObject result = new JSONObject(info.result);
                            Log.d("info", "code"+String.valueOf(result.optInt("code")));
                            // optInt yields 0 when code is absent, so such a reply takes the error
                            // branch, and its toast starts with "0 ".
                            if (result.optInt("code") == 200) {
                                // getJSONObject throws when body is missing, which lands in the
                                // catch below without updating the screen.
                                JSONObject body = result.getJSONObject("body");
                                pStu = JSONBuilder.getBuilder().jsonToObject(body.toString(), Physicalstu.class);
                                showDetailInfo();
                                stopProcess();
                            }
                            else {
                                stopProcess();
                                showCustomToast(result.optInt("code") + " " + result.optString("message"));
                            }
                            // Runs for both the 200 and the error-code paths, so refresh becomes
                            // available again 30 s later either way.
                            time.start();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        // A network failure also restarts the countdown so the user can retry.
                        time.start();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Requires pStu to be non-null with non-null type, startTime and endTime, because it calls
     * equals and length on them.
     */
    private void showDetailInfo(){
        name.setText(pStu.getName());
        String photoUrl = pStu.getImageUrl();
        if(!TextUtils.isEmpty(photoUrl)){
            ImageLoader.getInstance().displayImage(photoUrl, userHead,
                    App.getPortraitImageLoaderDisplayOpition());
        }
        else {
            userHead.setImageResource(R.drawable.home_button_info_normal);
        }
        name.setText(pStu.getName());
        if(pStu.getSex()==1){
            sex.setBackgroundResource(R.drawable.sexfemale);
        }
        else{
            sex.setBackgroundResource(R.drawable.sexmale);
        }
        phoneNo.setText(pStu.getPhone());
        // Only type "1" changes the number label. Any other type keeps the layout's default text.
        if (pStu.getType().equals("1")){
            tvNumberTitle.setText("工　号:");
        }
        studentNo.setText(pStu.getSchoolNum());
        itemName.setText(pStu.getExamName());
        String startTime = "", endTime = "";
        // Keeps at most five characters, so a value such as 08:30:00 becomes 08:30, while 9:00
        // stays unchanged.
        if (pStu.getStartTime().length() > 5){
            startTime = pStu.getStartTime().substring(0, 5);
        }
        else {
            startTime = pStu.getStartTime();
        }
        if (pStu.getEndTime().length() > 5){
            endTime = pStu.getEndTime().substring(0, 5);
        }
        else {
            endTime = pStu.getEndTime();
        }
        // Produces text such as date, a full-width space, then 08:30 - 09:00.
        orderCheckTime.setText(pStu.getDate() + "　" + startTime + " - " + endTime);
        checkPlace.setText(pStu.getLocation());
        numberRange.setText(pStu.getStartNum() + " - " + pStu.getEndNum());
        numPlate.setText(pStu.getNumPlate()+"");
        // Makes the code image a square two thirds of dm.widthPixels on each side; for example
        // 1080 gives 2 * 1080 / 3 = 720 by integer division.
        plateIvCode.setLayoutParams(new LinearLayout.LayoutParams(2 * dm.widthPixels / 3
                , 2 * dm.widthPixels / 3));

        // Hides the status text and all three action buttons first, so each reload starts hidden
        // and the branches below only turn on what applies.
        statusTxt.setVisibility(View.GONE);
        operBtn.setVisibility(View.GONE);
        stuCancelBtn.setVisibility(View.GONE);
        stuScanBtn.setVisibility(View.GONE);

        // projectStatus 0 branch: the current-number row and reminder are hidden.
        if (pStu.getProjectStatus() == 0){ // 未开始
            llCurrentNumber.setVisibility(View.GONE);
            remindNum.setVisibility(View.GONE);
            // The QR payload is "PHYSICAL", then MD5.decode of the user id, a comma, and
            // MD5.decode of the project exam id. The same string is built in the two later
            // branches.
            createQRCode("PHYSICAL" +
                    MD5.decode(AppConstants.TOKENINFO.getUserId()) +
                    "," +
                    MD5.decode(pStu.getProjectExamId()));

            // 自己还未体检，显示扫码和撤销按钮
            if(pStu.getStatus()!=1){
                stuScanBtn.setVisibility(View.VISIBLE);
                stuCancelBtn.setVisibility(View.VISIBLE);
            }
            else { // 自己已经体检完 显示 体检时间 体检人
                llCurrentNumber.setVisibility(View.GONE);
                remindNum.setVisibility(View.GONE);
                llExamedTime.setVisibility(View.VISIBLE);
                llOperatorName.setVisibility(View.VISIBLE);
                examedTime.setText(pStu.getExamedTime());
                operatorName.setText(pStu.getOperatorName());
                // Replaces the QR bitmap drawn just above, so this must run after createQRCode.
                plateIvCode.setImageResource(R.drawable.physical_done);
                statusTxt.setVisibility(View.VISIBLE);
                statusTxt.setText("已体检");
            }
        }
        else if (pStu.getProjectStatus() == 2){ // 已完成，禁止操作
            llCurrentNumber.setVisibility(View.GONE);
            remindNum.setVisibility(View.GONE);
            plateIvCode.setImageResource(R.drawable.physical_finished);
            statusTxt.setVisibility(View.VISIBLE);
            if(pStu.getStatus()==1){
                statusTxt.setText("已体检");
            }
            else {
                statusTxt.setText("未体检");
            }
        }
        else {
            if(pStu.getStatus()==1){ // 自己已经体检完 显示 体检时间 体检人
                llCurrentNumber.setVisibility(View.GONE);  // 当前体检号
                remindNum.setVisibility(View.GONE); // 提醒信息
                llExamedTime.setVisibility(View.VISIBLE);
                llOperatorName.setVisibility(View.VISIBLE);
                examedTime.setText(pStu.getExamedTime());
                operatorName.setText(pStu.getOperatorName());
                plateIvCode.setImageResource(R.drawable.physical_done);
                statusTxt.setVisibility(View.VISIBLE);
                statusTxt.setText("已体检");
                operBtn.setVisibility(View.VISIBLE);
            }
            else {
                // Status 2 shows the current number with a red note, and offers scan but not
                // cancel.
                if(pStu.getStatus()==2){ // 自己已过号
                    llCurrentNumber.setVisibility(View.VISIBLE);  // 当前体检号
                    remindNum.setVisibility(View.GONE); // 提醒信息
                    // 显示当前体检号
                    currentNumber.setText(Html.fromHtml("<font color=#666666 >" + ""+ "</font>" +
                            "<font color=#333333 > "+ pStu.getCurNum() +"</font>" +
                            "<font color=#ff0000 > (您已过号)</font>"));
                    createQRCode("PHYSICAL" +
                            MD5.decode(AppConstants.TOKENINFO.getUserId()) +
                            "," +
                            MD5.decode(pStu.getProjectExamId()));
                    stuScanBtn.setVisibility(View.VISIBLE);
                }
                else {
                    llCurrentNumber.setVisibility(View.VISIBLE);  // 当前体检号
                    remindNum.setVisibility(View.VISIBLE); // 提醒信息
                    remindNum.setText(Html.fromHtml("<font color=#666666 >在您前面还有 </font>" +
                            "<font color=#ff0000 > "+ pStu.getNumBeforeMine() + " </font>" +
                            "<font color=#666666 > 位在等待</font>"));
                    // 显示当前体检号
                    currentNumber.setText(Html.fromHtml("<font color=#666666 >" + ""+ "</font>" +
                            "<font color=#333333 >"+ pStu.getCurNum() +"</font>"));
                    createQRCode("PHYSICAL" +
                            MD5.decode(AppConstants.TOKENINFO.getUserId()) +
                            "," +
                            MD5.decode(pStu.getProjectExamId()));
                    stuScanBtn.setVisibility(View.VISIBLE);
                    stuCancelBtn.setVisibility(View.VISIBLE);
                }
            }
        }
        // 已体检
        if(pStu.getStatus()==1) {
            operBtn.setVisibility(View.VISIBLE);
            checkIfHaveAbnormal();
        }
    }

    /*检查是否有体检异常信息*/
    private void checkIfHaveAbnormal(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The college id comes from a static field on BodyCheckMainActivity, so that screen must
        // have set it beforehand.
        params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        params.addQueryStringParameter("physicalExamId", pStu.getPhysicalExamId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_CHECK_CHECK_IF_HAVE_ABNORMAL_INFO
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        try {
                            JSONObject jo = new JSONObject(info.result);
                            stopProcess();
                            // getInt throws when code is absent; the broad catch below stops the
                            // spinner in that case.
                            if (jo.getInt("code") == 200) {
                                // optBoolean gives false when body is absent, so a missing body
                                // takes the report path.
                                isAbnormal = jo.optBoolean("body");
                                if (isAbnormal){
                                    operBtn.setText("体检复查通知");
                                    operBtn.setBackgroundColor(Color.parseColor("#FF6161"));
                                }
                                else {
                                    operBtn.setText("查看体检报告");
                                    operBtn.setBackgroundColor(Color.parseColor("#179BD5"));
                                }
                            }
                            else {
                                SimpleDialog(context, "提示"
                                        , jo.optString("message"), null);
                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        showCustomToast("检查体检结果失败，请稍后重试");
                    }
                });
    }

    /**
     * Shows the encoded content on plateIvCode. A failed encode passes a null bitmap.
     */
    private void createQRCode(String name) {
        Bitmap qrCodeBitmap = generateQRCode(name);
        plateIvCode.setImageBitmap(qrCodeBitmap);
    }

    /**
     * Turns each true module into a black pixel and each false one into white, storing rows one
     * after another. Pixel x = i, y = j goes to index i + j * w, so for w = 500, (3, 2) lands at
     * 1003.
     */
    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                rawData[i + (j * w)] = color;
            }
        }

        // RGB_565 stores two bytes per pixel and no alpha, which suffices for black and white.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Encodes content as a 500 x 500 QR matrix and returns null if QRCodeWriter throws
     * WriterException.
     */
    private Bitmap generateQRCode(String content) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,
                    500, 500);
            bitmap = bitMatrix2Bitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Handles all five bound buttons by switching on the clicked view's id.
     */
    @OnClick({R.id.refresh_btn, R.id.stu_scan_btn, R.id.print_btn, R.id.stu_cancel_btn, R.id.oper_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                // Rejects taps that arrive before the countdown following the last load has
                // finished.
                if (canRefresh) {
                    getData();
                }
                else {
                    showCustomToast("您点的太快了，请稍后再试喔：）");
                }
                break;
            case R.id.stu_scan_btn:
                // Only the confirm button is wired here. Confirming opens CaptureActivity with
                // from=bodyCheck and this booking's physicalExamId.
                CustomDialog(context, "销号确认", "是否确认扫码销号？销号后代表您已体检完成该项目。" +
                        "\n(预约号为: "+ pStu.getNumPlate() + " , 体检项目: "+ pStu.getExamName()+" )"
                        , R.layout.custom_dialog1);
                okButton.setText("确认销号");
                cancelButton.setText("点错了~");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivity(new Intent(context, CaptureActivity.class)
                                .putExtra("from", "bodyCheck")
                                .putExtra("myExamId", pStu.getPhysicalExamId()));
                    }
                });
                break;
            case R.id.print_btn:
                // The print button is the only handler that checks that data has loaded before
                // using pStu.
                if (pStu != null) {
                    startActivity(new Intent(context, PrintOrderInfoActivity.class)
                            .putExtra("physicalExamId", pStu.getPhysicalExamId()));
                }
                break;
            case R.id.stu_cancel_btn:
                // 确认撤销
                CustomDialog(context, "预约撤销确认", "是否确认撤销这次预约？"
                        ,R.layout.custom_dialog1);
                okButton.setText("确认撤销");
                cancelButton.setText("点错了~");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doCancelNumber();
                    }
                });
                break;
            case R.id.oper_btn: // 查看体检报告
                // isAbnormal keeps its previous value, initially false, until a
                // checkIfHaveAbnormal reply arrives.
                if (isAbnormal){
                    startActivity(new Intent(context, BodyCheckAbnormalInfoActivity.class)
                            .putExtra("physicalExamId", pStu.getPhysicalExamId()));
                }
                else {
                    SimpleDialog(context, "提示", "体检中心暂未返回该人员的体检报告！", null);
                }
                break;
        }
    }

    /*撤销预约*/
    private void doCancelNumber(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("physicalId", pStu.getPhysicalId());
        params.addQueryStringParameter("physicalExamId", ItemId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.BODYCHECK_CHECK_DELETE_APPLY_RECORD
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        try {
                            JSONObject jo = new JSONObject(info.result);
                            stopProcess();
                            if (jo.getInt("code") == 200) {
                                // Finishing happens only when the user dismisses the success
                                // dialog, not immediately.
                                SimpleDialog(context, "撤销预约成功", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                            }
                            else {
                                SimpleDialog(context, "提示"
                                        , jo.optString("message"), null);
                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    // 计时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长, 时间间隔(ms)
        }

        @Override
        public void onFinish() {
            // White text marks the refresh button as usable again, matching canRefresh becoming
            // true.
            refreshBtn.setTextColor(Color.parseColor("#ffffff"));
            canRefresh = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each 1000 ms tick keeps the button text grey while refreshing is blocked.
            refreshBtn.setTextColor(Color.parseColor("#666666"));
        }
    }
}

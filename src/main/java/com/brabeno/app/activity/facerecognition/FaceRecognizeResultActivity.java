/*
 * Shows a captured face photo, sends it as Base64 text to a face-recognition endpoint and presents
 * the match in a popup dialog. onCreate reads the Base64 string from the "image" intent extra,
 * draws it in the main image view, then calls getFaceDetail, which shows an animated loading
 * overlay while it posts the image. Both network callbacks hide the overlay, set recognizeResult
 * and call showResultDialog; recognizeResult is null after a network failure, a non-200 code, a
 * missing body or malformed JSON. The dialog shows the person's details by type, or, when there is
 * no result, offers a retry and a jump to FaceInfoMainActivity carrying the same image. Retry
 * calls getFaceDetail again, so the request-then-dialog cycle can repeat any number of times.
 */
package com.brabeno.app.activity.facerecognition;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.facerecognition.bean.RecognizeResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import io.rong.imkit.utils.BitmapUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceRecognizeResultActivity extends NormalActivity {

    @Bind(R.id.left_Button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.loading_iv)
    LinearLayout loading_iv;
    @Bind(R.id.loading)
    ImageView loading;
    /**
     * Base64 photo text from the intent; the same string is decoded for display, sent with every
     * request and forwarded when the user chooses to add the face.
     */
    private String image;

    /**
     * Written by the network callbacks immediately before showResultDialog reads it; null means no
     * usable match.
     */
    private RecognizeResult recognizeResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_recognition_result_activity);
        ButterKnife.bind(this);
        image = getIntent().getStringExtra("image");
        initTitle();
        initViews();
        // Runs after ButterKnife.bind because getFaceDetail shows and animates the bound loading
        // views.
        getFaceDetail(image);
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("拍照识人");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        right_Button.setBackgroundResource(R.drawable.face_in_db);
        // The right button gets its background and listener but stays hidden; nothing in this
        // class makes it visible.
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initViews() {
        imageView.setImageBitmap(BitmapUtil.getBitmapFromBase64(image));
    }

    private void showResultDialog() {
        // The response can arrive after the user has pressed back, and showing a dialog on a
        // finishing activity can fail with a bad window token.
        if (isFinishing()) {
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.recognition_result_layout, null);
        ImageView iconIv = (ImageView) dialogView.findViewById(R.id.imageView);
        TextView nameTv = (TextView) dialogView.findViewById(R.id.name_tv);
        TextView infoTv = (TextView) dialogView.findViewById(R.id.info_tv);
        TextView collegeTv = (TextView) dialogView.findViewById(R.id.college_tv);
        TextView againTv = (TextView) dialogView.findViewById(R.id.again_tv);
        TextView insertTv = (TextView) dialogView.findViewById(R.id.insert_tv);
        // No match: default photo, no details, and both retry and add-face actions are offered.
        if (recognizeResult == null) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.photo_default, iconIv);
            nameTv.setVisibility(View.GONE);
            infoTv.setVisibility(View.GONE);
            collegeTv.setVisibility(View.GONE);
            againTv.setVisibility(View.VISIBLE);
            insertTv.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(recognizeResult.getAvatarImage())) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head, iconIv);
            } else {
                iconIv.setImageBitmap(BitmapUtil.getBitmapFromBase64(recognizeResult.getAvatarImage()));
            }
            // An empty type name becomes "", so a name "X" with no type name is shown as "X()".
            String typeName = TextUtils.isEmpty(recognizeResult.getTypeName()) ? "" : recognizeResult.getTypeName();
            if (!TextUtils.isEmpty(recognizeResult.getName())) {
                nameTv.setText(recognizeResult.getName() + "(" + typeName + ")");
                nameTv.setVisibility(View.VISIBLE);
            } else {
                nameTv.setVisibility(View.GONE);
            }
            StringBuffer stringBuffer;
            // Only types 0, 1 and 2 fill the info text, each line added only when its field is
            // non-empty; any other type leaves infoTv with its inflated text, yet it is still made
            // visible below.
            switch (recognizeResult.getType()) {
                case 0:/*学生*/
                    stringBuffer = new StringBuffer();
                    if (!TextUtils.isEmpty(recognizeResult.getFaculty())) {
                        stringBuffer.append("学院:" + recognizeResult.getFaculty() + "\n");
                    }
                    if (!TextUtils.isEmpty(recognizeResult.getMajor())) {
                        stringBuffer.append("专业:" + recognizeResult.getMajor() + "\n");
                    }
                    if (!TextUtils.isEmpty(recognizeResult.getGrade())) {
                        stringBuffer.append("年级:" + recognizeResult.getGrade() + "\n");
                    }
                    infoTv.setText(stringBuffer.toString());

                    break;
                case 1:/*老师*/
                    stringBuffer = new StringBuffer();
                    if (!TextUtils.isEmpty(recognizeResult.getDuty())) {
                        stringBuffer.append("职务:" + recognizeResult.getDuty() + "\n");
                    }
                    if (!TextUtils.isEmpty(recognizeResult.getTitle())) {
                        stringBuffer.append("职称:" + recognizeResult.getTitle() + "\n");
                    }
                    infoTv.setText(stringBuffer.toString());
                    break;
                case 2:/*员工*/
                    stringBuffer = new StringBuffer();
                    if (!TextUtils.isEmpty(recognizeResult.getDepartment())) {
                        stringBuffer.append("供职单位:" + recognizeResult.getDepartment() + "\n");
                    }
                    if (!TextUtils.isEmpty(recognizeResult.getDuty())) {
                        stringBuffer.append("职务:" + recognizeResult.getDuty() + "\n");
                    }
                    infoTv.setText(stringBuffer.toString());
                    break;


            }
            infoTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(recognizeResult.getCollege())) {
                collegeTv.setText(recognizeResult.getCollege());
                collegeTv.setVisibility(View.VISIBLE);
            } else {
                collegeTv.setVisibility(View.GONE);
            }
            againTv.setVisibility(View.VISIBLE);
            insertTv.setVisibility(View.GONE);
        }

        // The listeners read the dialog field when clicked, not now, so they dismiss the dialog
        // assigned further down rather than whatever the field holds at this point.
        againTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getFaceDetail(image);
            }
        });
        insertTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(FaceRecognizeResultActivity.this, FaceInfoMainActivity.class);
                intent.putExtra("image", image);
                startActivity(intent);
            }
        });
        // A retry can produce a new dialog while an earlier one is still up; cancelling it first
        // keeps dialogs from stacking.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        // set padding
        WindowManager.LayoutParams lp = win.getAttributes();
        // Horizontal padding of 20 px on the decor view, together with the width from dp2px(240)
        // and a wrap-content height, sizes the centred popup.
        win.getDecorView().setPadding(20, 0, 20, 0);
        lp.width = dp2px(240);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        dialog.show();
    }

    /**
     * 获取人脸信息
     *
     * @param imageBase64
     */
    private void getFaceDetail(String imageBase64) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must already be set, since its getters are called directly for
        // the userId and tokenId query parameters.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The image is placed in a one-field JSON body as {"image":"..."}; UTF-8 is always
            // supported in Java, so the catch should not run in practice.
            params.setBodyEntity(new StringEntity("{\"image\":\"" + imageBase64 + "\"}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        loading_iv.setVisibility(View.VISIBLE);
        // The loading view's background must be an AnimationDrawable or this cast throws; both
        // callbacks stop the same drawable.
        AnimationDrawable animationDrawable=(AnimationDrawable)loading.getBackground();
        animationDrawable.start();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.GET_FACE_RECOGNIZE_DETAIL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ((AnimationDrawable) loading.getBackground()).stop();
                loading_iv.setVisibility(View.GONE);
                JSONObject result;
                try {
                    result = new JSONObject(responseInfo.result);
                    // optInt yields 0 when "code" is absent or not a number, so such replies take
                    // the no-match branch, as does a 200 without "body".
                    int code = result.optInt("code");
                    if (code == 200 && result.has("body")) {
                        String body = result.optString("body");
                        // optString returns the nested body object as JSON text, which JSONBuilder
                        // then maps onto RecognizeResult.
                        recognizeResult = JSONBuilder.getBuilder().jsonToObject(body, RecognizeResult.class);
                        showResultDialog();
                    } else {
                        recognizeResult = null;
                        showResultDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable response text is treated like no match, so the user still gets
                    // the retry and add options instead of a silent stop.
                    recognizeResult = null;
                    showResultDialog();
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                ((AnimationDrawable) loading.getBackground()).stop();
                loading_iv.setVisibility(View.GONE);
                // Network errors end the same way as an empty result: the overlay is hidden and
                // the no-match dialog is shown.
                recognizeResult = null;
                showResultDialog();
            }
        });

    }
}

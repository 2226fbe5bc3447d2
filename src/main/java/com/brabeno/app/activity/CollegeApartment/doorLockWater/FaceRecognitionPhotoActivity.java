/*
 * Shows the face photos captured for one door-lock log entry. The entry's statementId comes from
 * the launching intent. On creation the activity inflates its layout, binds the views, sets up the
 * title bar and requests the photo record from the server. The asynchronous callback stores the
 * parsed record in facePhoto and then redraws the two image panels and the capture-time text from
 * it.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.FacePhoto;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import io.rong.imkit.utils.BitmapUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看执行时采集到的照片
 * */
public class FaceRecognitionPhotoActivity extends NormalActivity {

    @Bind(R.id.li_layout1)
    LinearLayout li_layout1;
    @Bind(R.id.li_layout2)
    LinearLayout li_layout2;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    //右边的按钮，和左边的返回按钮
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.left_Button)
    ImageButton leftButton;

    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.imageView2)
    ImageView imageView2;

    @Bind(R.id.time_tv)
    TextView time_tv;
    //门锁日志的id
    private String statementId;
    /**
     * Stays null until a request succeeds with code 200 and a parsable body. refreshUI does
     * nothing while it is null.
     */
    private FacePhoto facePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_recognition_photo_layout);
        // Must run after setContentView and before initTitle. initTitle dereferences the bound
        // fields and would throw if they were still null.
        ButterKnife.bind(this);
        //获取从intent里面传过来的值
        statementId = getIntent().getStringExtra("statementId");
        initTitle();
        getDetail();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("采集照");
        // ARGB value with full alpha and full RGB, so the title is opaque white.
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);
        right_Button.setVisibility(View.GONE);
        // The right button is hidden, and onClick has no case for it, so its listener never acts.
        right_Button.setOnClickListener(this);
    }
    private void refreshUI() {
        if (facePhoto != null) {
            // Both photos arrive as Base64 strings and are decoded to bitmaps here.
            String standard_face = facePhoto.getGistPhoto();
            String current_photo = facePhoto.getShootPhoto();
            // An empty or null gist photo hides the first panel. The second image is set
            // regardless of its content.
            if (!TextUtils.isEmpty(standard_face)){
                li_layout1.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(BitmapUtil.getBitmapFromBase64(standard_face));
            }else {
                li_layout1.setVisibility(View.GONE);
            }
            imageView2.setImageBitmap(BitmapUtil.getBitmapFromBase64(current_photo));
            // Java string concatenation shows "null" when the capture time is missing.
            time_tv.setText("采集照,采集时间:"+facePhoto.getOptime());
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. Only the left button is handled here, and it closes the
        // screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }

    /**获取人脸识别照片返回
     * */
    private void getDetail() {
        // Each callback path below calls stopProcess so the progress indicator never stays up.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must already hold the logged-in user's token, or this line
        // throws.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("statementId", statementId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FACE_RECOGNITION_PHOTO, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String strResult = responseInfo.result.toString();
                    JSONObject json = new JSONObject(strResult);
                    // optInt returns 0 for a missing key. A reply without "code" therefore shows a
                    // toast starting with "0 ", followed by the message or an empty string.
                    if (json.has("code") && json.optInt("code") == 200) {
                        //服务的数据正常返回。进行解析识别
                        facePhoto = JSONBuilder.getBuilder().jsonToObject(json.optString("body"), FacePhoto.class);
                        if (facePhoto != null) {
                            refreshUI();
                        }
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // Reached when the response text is not a valid JSON object. The spinner is
                    // stopped before the generic toast.
                    stopProcess();
                    showCustomToast("获取数据失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network or HTTP errors end here. The library's msg is not shown to the user.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
}

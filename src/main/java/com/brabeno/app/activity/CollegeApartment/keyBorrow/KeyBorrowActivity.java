/*
 * Runs the form for requesting a room key. On create it binds the views, loads bookable time slots
 * into timeData and loads the user's own room into roomInfo. On each resume it refreshes the
 * unread marker beside the record link. The user picks the key's room and a time slot, chooses a
 * reason and draws a signature; the room and the signature come from child activities whose
 * results land in onActivityResult. Submitting validates the form, builds the signature upload on
 * a worker thread, hands it to mHandler on the main thread, uploads it, and posts the BorrowKey
 * request with the returned image URLs only after the upload succeeds.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageSearchBean;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.BorrowKey;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.MyRoomInfo;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.TBorrowKeyTime;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses inherited members not declared in this class: context, dm, TAG, showProcess, stopProcess,
 * setProcessMsg, showCustomToast, SimpleDialog, showSelectDialog and dp2px.
 */
public class KeyBorrowActivity extends NormalActivity {

    /**
     * Room of the signed-in user, filled by getMyRoomInfo; doSubmit copies its room and premises
     * fields into the request first.
     */
    private MyRoomInfo roomInfo;
    /**
     * Room whose key is borrowed, chosen in KeyBorrowRoomSearchActivity; doSubmit writes its
     * values after those of roomInfo, so they win when both are set.
     */
    private HouseManageSearchBean keyRoomInfo;
    /**
     * Request codes that let onActivityResult tell the signature pad result from the room search
     * result; they only need to differ from each other.
     */
    private final int REQUEST_SIGNATURE = 777, REQUEST_SEARCH_ROOM = 888;
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.unread_count_text)
    TextView unReadPoint;
    @Bind(R.id.tv_my_room)
    TextView tvMyRoom;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb4)
    RadioButton rb4;
    @Bind(R.id.reason_rg)
    RadioGroup reasonRg;
    @Bind(R.id.et_reason)
    EditText etReason;
    @Bind(R.id.iv_signature)
    ImageView ivSignature;
    @Bind(R.id.commit_apply)
    TextView commitApply;
    @Bind(R.id.ll_signature)
    LinearLayout llSignature;
    @Bind(R.id.tv_key_at)
    TextView tvKeyAt;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    /**
     * signPath is the local file of the drawn signature and stays empty until the pad returns one,
     * which validate treats as missing. smallUrl and largeUrl hold the comma-joined URLs from the
     * upload response and are read only by doSubmit.
     */
    private String signPath = "", smallUrl = "", largeUrl = "";
    /**
     * Reason choice from 1 to 4, one per radio button; starting at 1 means the first fixed reason
     * is sent unless the group reports another checked button.
     */
    private int rgValue = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow);
        initViews();
        // Both requests are asynchronous and independent of each other; only getMyRoomInfo shows
        // the progress indicator.
        getTime();
        getMyRoomInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the record screen, so the marker shows
        // the latest server state.
        checkIfHaveNotRead();
    }

    private void initViews() {
        // Must come before the listener is set, since reasonRg stays null until the fields are
        // bound.
        ButterKnife.bind(this);
        reasonRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unknown ids fall through and leave rgValue unchanged.
                switch (checkedId) {
                    case R.id.rb1:
                        rgValue = 1;
                        break;
                    case R.id.rb2:
                        rgValue = 2;
                        break;
                    case R.id.rb3:
                        rgValue = 3;
                        break;
                    case R.id.rb4:
                        rgValue = 4;
                        break;
                }
            }
        });
    }

    /**
     * Bookable slots, empty until getTime succeeds. The list is only replaced by a non-empty
     * server result, so a failed or empty response keeps the old contents, and with no slots a tap
     * on the time field shows a toast instead.
     */
    private List<TBorrowKeyTime> timeData = new ArrayList<TBorrowKeyTime>();

    /**
     * Each id here is one of the six views the binder wires to this method; the switch picks the
     * action by id.
     */
    @OnClick({R.id.close_button, R.id.right_text, R.id.commit_apply, R.id.ll_signature, R.id.tv_key_at, R.id.tv_order_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:  //关闭页面
                finish();
                break;
            case R.id.right_text:  //我的借用记录
                // isFastDoubleClick guards every action except close, so a quick second tap
                // neither opens a screen twice nor submits twice.
                if (com.brabeno.app.util.UIUtil.isFastDoubleClick()) return;
                startActivity(new Intent(context, MyKeyBorrowRecordActivity.class));
                break;
            case R.id.commit_apply: //提交申请
                if (com.brabeno.app.util.UIUtil.isFastDoubleClick()) return;
                // validate starts the upload and submit chain only when every field passes.
                validate();
                break;
            case R.id.ll_signature: //电子签名
                if (com.brabeno.app.util.UIUtil.isFastDoubleClick()) return;
                // The result comes back in onActivityResult under REQUEST_SIGNATURE and carries
                // the saved image path in the "path" extra.
                startActivityForResult(new Intent(context, SignaturePadActivity.class), REQUEST_SIGNATURE);
                break;
            case R.id.tv_key_at: //借用钥匙所属房屋
                if (com.brabeno.app.util.UIUtil.isFastDoubleClick()) return;
                startActivityForResult(new Intent(context, KeyBorrowRoomSearchActivity.class), REQUEST_SEARCH_ROOM);
                break;
            case R.id.tv_order_time: //预约办理时间
                if (com.brabeno.app.util.UIUtil.isFastDoubleClick()) return;
                if (timeData != null && timeData.size() > 0)
                    showTimeData(timeData);
                else
                    showCustomToast("没有可预约时间");
                break;
        }
    }

    /**
     * Builds parallel arrays where index i holds the label and the id of the same slot; for
     * example, a slot from 08:00 to 09:00 with id "3" gives data[i] = "08:00-09:00" and id[i] =
     * "3". doSubmit later reads tvOrderTime's tag as the slot id.
     */
    private void showTimeData(List<TBorrowKeyTime> timeData) {
        String[] data = new String[timeData.size()];
        String[] id = new String[timeData.size()];
        for (int i = 0; i < timeData.size(); i++) {
            data[i] = timeData.get(i).getStartTime() + "-" + timeData.get(i).getEndTime();
            id[i] = timeData.get(i).getId();
        }
        showSelectDialog(data, id, tvOrderTime);
    }

    //检查是否有未归还钥匙
    private void checkIfHaveNotRead() {
        // Asks the server whether this user has an outstanding record; a failed request is ignored
        // and the marker keeps its state.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.setHeader("Content-Type", "application/json");
        String url = Config.APARTMENT_KEY_CHECK_IF_HAVE_NO_READ;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.d("info", "key borrow  check have not return record***" + info.result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(info.result);
                    Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                    // Only code 200 changes the marker: a body of true shows it, while false or a
                    // missing body hides it. Any other code leaves it as it was.
                    if (jsonObject.optInt("code") == 200) {
                        if (jsonObject.optBoolean("body", false)) {
                            unReadPoint.setVisibility(View.VISIBLE);
                        } else {
                            unReadPoint.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void getMyRoomInfo() {
        // The progress indicator stays up until one of the branches below stops it.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        final String url = Config.APARTMENT_KEY_GET_MY_ROOM_INFO;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取房间信息失败，稍后请重试~");
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.d("info", "get my room info" + info.result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(info.result);
                    Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code") == 200) {
                        // getJSONObject throws when body is absent or is not an object, which
                        // lands in the catch below with a failure toast.
                        JSONObject json = jsonObject.getJSONObject("body");
                        roomInfo = JSONBuilder.getBuilder().jsonToObject(json.toString(), MyRoomInfo.class);
                        if (roomInfo != null) {
                            // Missing names become empty strings; for example, premises "B2" with
                            // no room number shows as "B2 ".
                            String PN = !TextUtils.isEmpty(roomInfo.getPremisesName()) ? roomInfo.getPremisesName() : "";
                            String RN = !TextUtils.isEmpty(roomInfo.getRoomNum()) ? roomInfo.getRoomNum() : "";
                            tvMyRoom.setText(PN + " " + RN);
                        }
                        stopProcess();
                    } else if (jsonObject.optInt("code") == 20505) {
                        SimpleDialog(context, "提示", "对不起，您没有房间信息，不能使用此功能..", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        stopProcess();
                        // Any other code is shown to the user as the server code followed by its
                        // message.
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                    showCustomToast("获取房间信息失败:" + e.getMessage());
                }
            }
        });
    }


    private void getTime() {
        // Fetches the bookable slots for the current college; a failed request is silent and
        // leaves timeData as it was.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        final String url = Config.APARTMENT_KEY_GET_BORROW_KEY_TIME;
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    Logs.log(TAG + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws when code is absent; the broad catch swallows that, as it does
                    // parse errors.
                    if (jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
                        List<TBorrowKeyTime> user_apply_time = JSONBuilder.getBuilder()
                                .jsonToObjects(jsonObject.getString("body"), TBorrowKeyTime.class);
                        // A null or empty list keeps the old slots rather than clearing them.
                        if (user_apply_time != null && user_apply_time.size() > 0) {
                            timeData.clear();
                            timeData.addAll(user_apply_time);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The checks run in a fixed order and only the first failure is shown: key room, time slot,
     * typed reason when the fourth option is chosen, then signature. The room and slot are judged
     * by the text their views show.
     */
    private void validate() {
        if (TextUtils.isEmpty(tvKeyAt.getText().toString())) {
            showCustomToast("借用钥匙所属房间不能为空");
        } else if (TextUtils.isEmpty(tvOrderTime.getText().toString())) {
            showCustomToast("预约办理时间不能为空");
        } else if (rgValue == 4 && TextUtils.isEmpty(etReason.getText().toString().trim())) {
            showCustomToast("借用理由不能为空");
        } else if (TextUtils.isEmpty(signPath)) {
            showCustomToast("电子签名不能为空");
        } else {
            showProcess();
            // Image decoding and compression run off the main thread, and the result comes back
            // through mHandler.
            new Thread() {
                @Override
                public void run() {
                    getMultipartEntity();
                }
            }.start();

        }
    }

    /**
     * Runs on the worker thread started by validate, so it touches no views and only posts the
     * finished entity to mHandler.
     */
    private void getMultipartEntity() {
        //构建签名图片的多媒体实体，交给 mHandler 上传
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            try {
                Uri imageUri = Uri.parse("file://" + signPath);
                // Asks for half the screen size in each dimension, for example 540 by 960 on a
                // 1080 by 1920 display.
                Bitmap bitmap = BitmapUtil.getResizedBitmap(context, imageUri,
                        dm.widthPixels / 2, dm.heightPixels / 2);
                String fileName = signPath.substring(
                        signPath.lastIndexOf("/") + 1, signPath.length());
                ByteArrayBody byteArrayBody = new ByteArrayBody(
                        FileUtils.getByteArrayFromBitmap(bitmap), fileName);
                multipartEntity.addPart("images", byteArrayBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null userId or tokenId falls back to the string "1", so StringBody always receives
            // a value.
            multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "1"));
            Message msg = new Message();
            msg.obj = multipartEntity;
            // 100 is the only message type mHandler handles.
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void upLoadImage(MultipartEntity multipartEntity) {
        String url = Config.UPLOAD_IMAGE;
        // Without a connection only a toast is shown; mHandler has already called stopProcess, so
        // no indicator stays up.
        if (com.brabeno.app.util.NetworkState.hasInternet(KeyBorrowActivity.this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(multipartEntity);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("图片上传失败,稍后请重试");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            // Both branches build the same text. The float cast avoids integer
                            // division; for example, current 512 of total 2048 gives 0.25 × 100 =
                            // 25%.
                            if (isUploading) {
                                setProcessMsg("进度: "
                                        + (int) ((float) current / total * 100)
                                        + "%");
                            } else {
                                setProcessMsg("进度: "
                                        + (int) ((float) current / total * 100)
                                        + "%");
                            }
                        }

                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            JSONObject jsonObject;
                            List<ImageContainer> imgList;
                            try {
                                jsonObject = new JSONObject(result);

                                // This endpoint returns the image list under "result", not under
                                // "body" as the other endpoints here do.
                                if (jsonObject.optInt("code") == 200) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    imgList = JSONBuilder.getBuilder().
                                            jsonToObjects(jsonArray.toString(),
                                                    ImageContainer.class);
                                    Log.i("info", "imglist-" + imgList);
                                    StringBuilder small = new StringBuilder();
                                    StringBuilder large = new StringBuilder();
                                    // Each uploaded image adds its small and large URL, each
                                    // followed by a comma.
                                    for (ImageContainer imgStr : imgList) {
                                        small.append(imgStr.getSmall().getUrl() + ",");
                                        large.append(imgStr.getLarge().getUrl() + ",");
                                    }
                                    // The trailing comma is cut, so "u1,u2," becomes "u1,u2"; with
                                    // a single image only its URL remains.
                                    smallUrl = small.toString().substring(0, small.length() - 1);
                                    largeUrl = large.toString().substring(0, large.length() - 1);
                                    // This is the only call to doSubmit, so a request is sent only
                                    // after the signature upload succeeds and the URLs are set.
                                    doSubmit();
                                } else {
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Sends the borrow request as a UTF-8 JSON body, with tokenId in the query string.
     */
    private void doSubmit() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        BorrowKey request = new BorrowKey();
        request.setUserId(AppConstants.TOKENINFO.getUserId());
        request.setCollegeId(AppConstants.indexCollegeId);
        request.setKeyRoom(tvKeyAt.getText().toString().trim());
        // The slot id is read from tvOrderTime's tag, while the visible text holds the label.
        request.setTimeId(tvOrderTime.getTag().toString());
        // Choices 1 to 3 send a fixed reason text; choice 4 sends the trimmed typed text that
        // validate required to be non-empty.
        switch (rgValue) {
            case 1:
                request.setReason("忘记带钥匙");
                break;
            case 2:
                request.setReason("钥匙丢失");
                break;
            case 3:
                request.setReason("进他人房间");
                break;
            case 4:
                request.setReason(etReason.getText().toString().trim());
                break;
        }
        request.setSign(smallUrl);
        request.setSignLargeUrl(largeUrl);
        // Order matters: the values of the user's own room are set first and the key room's values
        // overwrite them, so roomInfo's values reach the request only when keyRoomInfo is null.
        // areaId comes only from keyRoomInfo.
        if (roomInfo != null) {
            request.setRoomId(roomInfo.getRoomId());
            request.setRoomNum(roomInfo.getRoomNum());
            request.setPremisesId(roomInfo.getPremisesId());
            request.setPremisesName(roomInfo.getPremisesName());
        }
        if (keyRoomInfo != null) {
            request.setRoomId(keyRoomInfo.getId());
            request.setRoomNum(keyRoomInfo.getRoomNum());
            request.setPremisesId(keyRoomInfo.getPremisesId());
            request.setPremisesName(keyRoomInfo.getPremisesName());
            request.setAreaId(keyRoomInfo.getCollegeAreaId());
        }
        final String url = Config.APARTMENT_KEY_APPLY_BORROW;
        params.setHeader("Content-Type", "application/json");
        try {
            // The same request is serialised again for the log line below.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(request), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(request).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // On code 200 a dialog opens whose button finishes the activity; any other code shows the
        // server code and its message.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("提交失败，请稍后重试..");
                stopProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.d("info", "do borrow apartment key **************************" + info.result);
                JSONObject jsonObject;
                int code;
                try {
                    jsonObject = new JSONObject(info.result);
                    code = jsonObject.getInt("code");
                    // stopProcess runs before the branch, so both outcomes hide the indicator.
                    stopProcess();
                    if (code == 200) {
                        SimpleDialog(context, "提示", "提交成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created while the activity's fields are initialised on the main thread, so the no-argument
     * Handler binds to the main looper and handleMessage runs on the UI thread, where upLoadImage
     * can touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100: //签名图片实体已构建，开始上传
                    // Hides the indicator that validate showed; upLoadImage shows it again when a
                    // connection is present.
                    stopProcess();
                    upLoadImage((MultipartEntity) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result changes state; a cancelled pad keeps the previous signature.
        if (requestCode == REQUEST_SIGNATURE && resultCode == RESULT_OK) {
            signPath = data.getStringExtra("path");
            if (!TextUtils.isEmpty(signPath)) {
                ivSignature.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The height is the screen's width-to-height ratio times the usable width; for
                // example, on 1080 by 1920 with dp2px(40) returning 120, 0.5625 × 960 = 540 px.
                ivSignature.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (((float) dm.widthPixels / (float) dm.heightPixels) * (dm.widthPixels - dp2px(40)))));
                ImageLoader.getInstance().displayImage("file://" + signPath, ivSignature);
                ivSignature.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_SEARCH_ROOM && resultCode == RESULT_OK) {
            // Stored for doSubmit, which sends this room in place of the user's own room.
            keyRoomInfo = (HouseManageSearchBean) data.getSerializableExtra("selected");
            if (keyRoomInfo != null) {
                String AN = !TextUtils.isEmpty(keyRoomInfo.getCollegeAreaName()) ? keyRoomInfo.getCollegeAreaName() : "";
                String PN = !TextUtils.isEmpty(keyRoomInfo.getPremisesName()) ? keyRoomInfo.getPremisesName() : "";
                String RN = !TextUtils.isEmpty(keyRoomInfo.getRoomNum()) ? keyRoomInfo.getRoomNum() : "";
                // Missing parts become empty strings; for example, area "North", premises "B2" and
                // room "301" show as "North-B2-301".
                tvKeyAt.setText(AN + "-" + PN + "-" + RN);
            }
        }
    }
}

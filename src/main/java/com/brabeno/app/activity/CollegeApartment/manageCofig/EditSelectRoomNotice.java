/*
 * Edits the notice text served by the online room-selection notice endpoints. onCreate issues a
 * GET, parses the response body into a NoStartBody kept in noStartBody, and puts that object's
 * content into the editor. Tapping the right-hand text writes the editor text into the same object
 * and sends the whole object as a JSON PUT. A success reply reloads it with another GET. Each
 * request shows a progress indicator first and dismisses it in every handled outcome, and the back
 * button finishes the activity.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.NoStartBody;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相关配置 - 选房通知
 */
public class EditSelectRoomNotice extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.edit_notice)
    EditText editNotice;
    /**
     * Most recently fetched notice. It stays null until a GET returns a body, and putTaskNotice
     * returns silently while it is null. The PUT edits this object in place and resends it, so its
     * fields besides content are sent back as they were parsed.
     */
    private NoStartBody noStartBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_notice_layout);
        // The views must be bound before getTaskNotice, since its callback's setViews writes to
        // editNotice.
        ButterKnife.bind(this);
        getTaskNotice();
    }

    private void setViews() {
        // Empty or absent content keeps the editor's current text rather than clearing it.
        if (noStartBody != null && !TextUtils.isEmpty(noStartBody.getContent())) {
            editNotice.setText(noStartBody.getContent());
        }
    }

    private void getTaskNotice(){
        showProcess();
        String url = Config.GET_ONLINE_SELECT_ROOM_NOTICE;
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO is dereferenced here and must be non-null when this screen
        // starts.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,url,params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json=responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    // Code 200 with a body stores the notice, and 200 without one just shows a
                    // toast. Another code that comes with a message is shown as both, so
                    // {"code":500,"message":"busy"} displays "500 : busy". Anything else gets a
                    // generic toast.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200){
                        if (jsonObject.has("body")) {
                            // If body is not a JSON object, getJSONObject throws JSONException,
                            // and the catch dismisses progress without a toast.
                            noStartBody = JSONBuilder.getBuilder().jsonToObject(jsonObject.getJSONObject("body").toString(), NoStartBody.class);
                            setViews();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Every branch and the catch reach stopProcess, so the indicator is dismissed
                    // on each handled path.
                    stopProcess();
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    private void putTaskNotice(){
        if (noStartBody == null) return;
        // The text is checked before noStartBody is changed, so an empty editor leaves the fetched
        // object as it was.
        if (TextUtils.isEmpty(editNotice.getText().toString())) {
            showCustomToast("内容为空");
            return;
        }
        noStartBody.setContent(editNotice.getText().toString());
        showProcess();
        String url = Config.PUT_ONLINE_SELECT_ROOM_NOTICE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The body is the whole serialized object with content replaced by the editor text,
        // encoded as UTF-8 JSON. Only userId and tokenId are sent as query parameters.
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(noStartBody), "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String json = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200){
                        showCustomToast("更新成功");
                        // getTaskNotice calls showProcess before this callback's own stopProcess
                        // runs below.
                        getTaskNotice();
                    }else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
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

    @OnClick({R.id.leftButton, R.id.rightText})
    @Override
    public void onClick(View view){
        // The back button finishes the activity, and the view with id right_text submits the edit.
        // Other ids fall through with no action. The ViewBinder's debounced listeners are what
        // invoke this method.
        switch (view.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                putTaskNotice();
                break;
        }
    }
}

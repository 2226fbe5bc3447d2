/*
 * Loads a college's room-change notice from the server into an editable text box and sends the
 * edited text back. onCreate binds the views and starts the GET, whose success callback parses the
 * response body into noStartBody and fills the box. Tapping the right text runs the PUT, which
 * goes ahead only once noStartBody has been loaded, and on success reloads the notice with another
 * GET. Both requests take the user and token from AppConstants.TOKENINFO and show a progress
 * indicator while the request runs.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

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

public class EditChangeRoomNotice extends NormalActivity {


    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.edit_notice)
    EditText editNotice;

    /**
     * Holds the last loaded notice and stays null until a GET succeeds with a body. putTaskNotice
     * reuses this object as its payload, so what it sends is the object that was received with
     * only its content replaced.
     */
    private NoStartBody noStartBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_change_room_notice_layout);
        ButterKnife.bind(this);

        // Loading runs here with no guard, so every creation of the activity, including a
        // re-creation after a configuration change, issues a fresh GET.
        getTaskNotice();
    }

    private void setViews() {
        // The box is left untouched when the notice is missing or its content is empty, so an
        // empty notice from the server does not clear the text already shown.
        if (null != noStartBody&&!TextUtils.isEmpty(noStartBody.getContent())) {
            editNotice.setText(noStartBody.getContent());
        }
    }

    //获取换房须知
    private void getTaskNotice() {
        // Each branch of the callbacks below ends with stopProcess, the JSONException catch
        // included.
        showProcess();
        String url = Config.GET_CHANGE_ROOM_NOTICE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Success needs a code of 200. Any other code goes to the else branch,
                            // which shows the code and message, for example "403 : message", when
                            // both are present, and otherwise a generic retry toast.
                            if (object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    // getJSONObject throws JSONException when body exists but is
                                    // not an object. The catch then stops the progress indicator
                                    // without showing any toast.
                                    JSONObject body = object.getJSONObject("body");
                                    noStartBody = JSONBuilder.getBuilder().jsonToObject(body.toString(), NoStartBody.class);
                                    setViews();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                if (object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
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

    //更新换房须知
    private void putTaskNotice() {
        // Nothing is sent until a GET has filled noStartBody. A tap before the load finishes, or
        // after it failed, therefore does nothing and shows no message.
        if (null == noStartBody ) {
            return;
        }

        // Empty text is rejected before noStartBody is touched, so a refused edit leaves the
        // stored content as it was loaded.
        if(TextUtils.isEmpty(editNotice.getText().toString())){
            showCustomToast("内容为空");
            return;
        }
        noStartBody.setContent(editNotice.getText().toString());
        showProcess();
        String url = Config.UPDATE_CHANGE_ROOM_NOTICE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The notice travels as a JSON body, while the user and token go in the query string.
        params.setHeader("Content-Type", "application/json");
        try {
            // If utf-8 is unsupported, the exception is only printed and the request is still
            // sent, without this body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(noStartBody), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // On success the notice is fetched again, so that noStartBody and the
                            // box reflect what the server stored.
                            if (object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                getTaskNotice();
                            } else {
                                if (object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Shows the same failure toast as getTaskNotice.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    @OnClick({R.id.leftButton, R.id.rightText})
    @Override
    public void onClick(View view) {
        // Switches on the id of the view passed in by the binder's listeners. leftButton closes
        // the screen without saving, and rightText submits the edit.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightText:
                //更新换房须知
                putTaskNotice();
                break;
            default:
                break;
        }
    }
}

/*
 * Edits the notice text served by the graduate-retreat notice endpoints. On creation a GET fetches
 * the current notice, parses its body into a RetreatNotice kept in mNotice, and shows that
 * notice's content in the editor. Tapping the right-hand text copies the editor text into that
 * same object and sends the whole object as a JSON PUT. A success reply triggers a fresh GET, so
 * the editor reflects the stored state. Each request shows a progress indicator first and
 * dismisses it in every handled outcome, and the back button finishes the activity.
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
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatNotice;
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
 * 相关配置 - 离校事项通知
 */
public class EditGraduateRetreatNoticeActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.edit_notice)
    EditText editNotice;
    /**
     * Last notice fetched from the server. It is null until a GET succeeds with a body, and
     * putTaskNotice does nothing while it is null. The PUT mutates and resends this object, so its
     * other fields go back exactly as they were parsed.
     */
    private RetreatNotice mNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_graduate_retreat_notice);
        // bind must follow setContentView and precede getTaskNotice, because the GET callback's
        // setViews writes to editNotice.
        ButterKnife.bind(this);
        getTaskNotice();
    }

    private void setViews() {
        // Missing or empty content leaves whatever the editor already shows instead of clearing
        // it.
        if (mNotice != null && !TextUtils.isEmpty(mNotice.getContent())) {
            editNotice.setText(mNotice.getContent());
        }
    }

    private void getTaskNotice(){
        showProcess();
        String url = Config.GET_GRADUATE_RETREAT_NOTICE;
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO is dereferenced here, so it must be non-null when this screen
        // opens.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,url,params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json=responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    // A code of 200 with a body fills mNotice, and 200 without a body only shows a
                    // toast. Any other code that comes with a message is shown as both, so
                    // {"code":403,"message":"denied"} displays "403 : denied". Anything else gets
                    // a generic toast.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200){
                        if (jsonObject.has("body")) {
                            // getJSONObject throws JSONException when body is not an object; the
                            // catch below then dismisses progress without any toast.
                            mNotice = JSONBuilder.getBuilder().jsonToObject(jsonObject.getJSONObject("body").toString(), RetreatNotice.class);
                            setViews();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // stopProcess runs after every branch here and again in the catch, so the
                    // indicator from showProcess is dismissed on each handled path.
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
        if (mNotice == null) return;
        // The blank check runs before mNotice is mutated, so an empty editor leaves the fetched
        // object unchanged.
        if (TextUtils.isEmpty(editNotice.getText().toString())) {
            showCustomToast("内容为空");
            return;
        }
        mNotice.setContent(editNotice.getText().toString());
        showProcess();
        String url = Config.UPDATE_GRADUATE_RETREAT_NOTICE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The body is the full serialized notice with its content replaced by the editor text,
        // sent as UTF-8 JSON. Unlike the GET, no collegeId query parameter is added.
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mNotice), "utf-8"));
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
                        // The reload calls showProcess before this callback reaches its own
                        // stopProcess below.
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
        // Any other id is ignored. The ViewBinder's debounced listeners are what invoke this
        // method.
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

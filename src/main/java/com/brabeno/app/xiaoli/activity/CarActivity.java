/*
 * Electric-bike teaser screen with a like counter. On create it wires the like button and the
 * surrounding layout to this activity's onClick, loads the applause animation, and fetches the
 * current like count for type car. Either tap sends a like request. On success the shown count is
 * raised by one locally and the animation plays for about one second. Both requests add the token
 * to the URL the same way and report server or network errors through a toast, and the shown count
 * is the state they share.
 */
package com.brabeno.app.xiaoli.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CarActivity extends NormalActivity {

    private TextView txt_praise_count;
    private LinearLayout li_layout;
    private Animation animation;
    private Button btn_praise_animation;
    private Button btn_praise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        prepareView();
        getLikeCount();
    }

    private void prepareView() {
        setTitle("电瓶车");
        txt_praise_count = (TextView) findViewById(R.id.txt_praise_count);
        btn_praise = (Button) findViewById(R.id.btn_praise);
        btn_praise.setOnClickListener(this);
        // The like button starts out selected, and nothing in this class changes that state later.
        btn_praise.setSelected(true);
        li_layout = (LinearLayout) findViewById(R.id.li_layout);
        li_layout.setOnClickListener(this);
        btn_praise_animation = (Button) findViewById(R.id.btn_praise_animation);
        //动画
        animation = AnimationUtils.loadAnimation(this,R.anim.applaud_animation);
    }

    private void getLikeCount() {
        String token = "";
        try {
            // An exception while fetching the token is swallowed, leaving token empty so the
            // request goes to the bare address.
            token = TokenHelper.FetchToken(context, true);
        } catch (Exception e) {
        }
        String baseUrl = NetAddressConfig.XIAOLI_BASE_URL + "/api/umi/comingsoon/getLikeCount";
        String url = baseUrl + token;
        RequestParams params = HttpTools.getRequestParams();
        //电瓶车：car
        params.addQueryStringParameter("type","car");
        // log the address without the token
        LogForYJP.i(TAG,"getLikeCount-->requestUrl: " + baseUrl);
        LogForYJP.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"getLikeCount-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // optInt yields 0 when result is missing or not numeric, so such a response is
                    // treated as success; an empty count then leaves the text as it is.
                    if (jsonObject.optInt("result") == 0){
                        String count = jsonObject.optString("count");
                        if (!TextUtils.isEmpty(count)){
                            txt_praise_count.setText(count);
                        }
                    }else {
                        // Non-zero codes are shown with the server's reason, e.g. result 2 with
                        // reason X gives 获取电瓶车点赞数失败：2: X.
                        showCustomToast("获取电瓶车点赞数失败：" + jsonObject.optInt("result") + ": " + jsonObject.optString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG,"getLikeCount-->onFailure: " + e + " " + s);
                showCustomToast("获取电瓶车点赞数失败：" + e + " " + s);
            }
        });
    }

    /**
     * Sends a like for type car, with the same token and parameter handling as getLikeCount.
     */
    private void getLike() {
        String token = "";
        try {
            token = TokenHelper.FetchToken(context, true);
        } catch (Exception e) {
        }
        String baseUrl = NetAddressConfig.XIAOLI_BASE_URL + "/api/umi/comingsoon/like";
        String url = baseUrl + token;
        RequestParams params = HttpTools.getRequestParams();
        //电瓶车：car
        params.addQueryStringParameter("type","car");
        // log the address without the token
        LogForYJP.i(TAG,"getLike-->requestUrl: " + baseUrl);
        LogForYJP.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"getLike-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // On result 0 the count is raised from the displayed text rather than
                    // refetched, e.g. 12 becomes 13, so the displayed text must be a plain integer
                    // at that point.
                    if (jsonObject.optInt("result") == 0){
                        showCustomToast("点赞成功！");
                        //展示点赞动画
                        btn_praise_animation.setVisibility(View.VISIBLE);
                        // The view is made visible before the animation starts so the applause
                        // plays on screen.
                        btn_praise_animation.startAnimation(animation);
                        //点赞数+1
                        txt_praise_count.setText((Integer.parseInt(txt_praise_count.getText().toString()) + 1) + "");
                        //延时一秒后隐藏点赞动画
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs about 1000 ms after the post; each successful like posts
                                // its own hide, so overlapping likes each hide the view one second
                                // after their own start.
                                btn_praise_animation.setVisibility(View.GONE);
                            }
                        },1000);
                    }else {
                        showCustomToast("点赞失败：" + jsonObject.optInt("result") + ": " + jsonObject.optString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG,"getLike-->onFailure: " + e + " " + s);
                // Network failures change neither the count nor the animation.
                showCustomToast("点赞失败：" + e + " " + s);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The button and the layout around it both send a like; other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_praise:
            case R.id.li_layout:
                getLike();
                break;
        }
    }
}

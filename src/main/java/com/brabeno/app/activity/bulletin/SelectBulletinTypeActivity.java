/*
 * Shows a list of bulletin types fetched with one GET request and returns the one the user taps to
 * the calling activity as its result. onCreate binds the views, configures the list, starts the
 * request and then attaches the click listener. The request callback fills mDatas and the adapter.
 * The click handler reads mDatas to build the result Intent with the "ConfigDetail" extra, sets
 * RESULT_OK and finishes.
 */
package com.brabeno.app.activity.bulletin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.business.SimpleTextAdapter;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择公告类型
 */
public class SelectBulletinTypeActivity extends NormalActivity {

    @Bind(R.id.xsmlv)
    XSwipeMenuListView xsmlv;
    @Bind(R.id.tvNoData)
    TextView tvNoData;

    /**
     * Set only by a successful response and null until then; the adapter and the click handler
     * both read it.
     */
    private List<ConfigDetail> mDatas;
    private SimpleTextAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_and_list);
        ButterKnife.bind(this);
        // init must run after bind because it uses xsmlv; getData returns at once, and the list is
        // filled later in the callback.
        init();
        getData();
        addListener();
    }

    private void addListener() {

        xsmlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped position is shifted down by one, so position 1 returns mDatas index
                // 0; the object travels as a Serializable extra under the key "ConfigDetail".
                intent.putExtra("ConfigDetail", (Serializable) mDatas.get(position -1));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getData() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        //  普通参数设置
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // Both ids are read from the app-wide static session objects, so a null session object
        // throws here before any request is sent.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("model", "28");

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DIC, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "根据公告类型-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success; any other code shows the response's code
                    // and message in a toast.
                    if (200 == jsonObject.optInt("code")){
                        String body = jsonObject.optString("body");
                        mDatas = JSONBuilder.getBuilder().jsonToObjects(body, ConfigDetail.class);
                        // A null parse result shows the no-data text; a non-null list hides it and
                        // installs a new adapter.
                        if (mDatas != null) {
                            tvNoData.setVisibility(View.GONE);
                            mAdapter = new SimpleTextAdapter(SelectBulletinTypeActivity.this, mDatas, false);
                            xsmlv.setAdapter(mAdapter);
                        }else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        stopProcess();
                    }else {
                        stopProcess();
                        showCustomToast("获取公告类型失败，错误码："+jsonObject.optInt("code")
                                +"，错误信息："+jsonObject.optString("message"));
                    }
                }catch (JSONException e){
                    // Malformed JSON only dismisses the progress and prints the stack trace, with
                    // no toast.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "获取公告类型-->onFailure: " + e + " " + s);
                showCustomToast("获取公告类型失败，错误信息："+e+" "+s);
            }
        });
    }

    private void init() {
        setTitle("请选择类型");
        // Turns off pull-to-load-more, since every type arrives in the single request.
        xsmlv.setPullLoadEnable(false);
    }

}

/*
 * Shows one festival's details, loaded from the server by the id passed in the intent extra "id".
 * onCreate checks the id, binds views and sends a GET request. On a response with code 200 the
 * "body" object is parsed into a Festival and its fields are shown. Any other code is reported in
 * a toast. The progress indicator starts before the request and is stopped in the success,
 * error-code, parse-failure and network-failure paths.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeCalendar.model.Festival;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class FestivalDetailActivity extends NormalActivity {

    /**
     * Festival id taken from the intent and sent as the "id" query parameter.
     */
    private String Id = "";
    /**
     * Holds the parsed festival after a successful response.
     */
    private Festival mDetail = null;

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.tv_category)
    TextView tvCategory;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_abb)
    TextView tvAbb;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival_detail);
        Id = getIntent().getStringExtra("id");
        // A missing or empty id shows an error toast and closes the screen; the return keeps views
        // from being bound and the request from being sent.
        if (Id == null || "".equals(Id)) {
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        // The layout is set first so ButterKnife can find views in it, and views are bound before
        // the request so the callback can fill them.
        initViews();
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);
    }


    private void getData() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id", Id);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CALENDAR_GET_FESTIVAL_DETAIL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.d("info", "get memorabilia Detail" + info.result);
                JSONObject json;
                try {
                    json = new JSONObject(info.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    // optInt returns 0 when "code" is absent, so such a response takes the error
                    // branch.
                    if (json.optInt("code") == 200) {
                        // getJSONObject throws when "body" is missing or not an object; that lands
                        // in the catch below.
                        JSONObject body = json.getJSONObject("body");
                        mDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), Festival.class);
                        showDetailInfo(mDetail);
                        stopProcess();
                    } else {
                        stopProcess();
                        // Toast text is the numeric code, a space and the "message" field, which
                        // is empty when absent.
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    // On a parse failure the progress is stopped and only a stack trace is
                    // printed; no toast is shown.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failure: stop the progress and show a fixed failure toast.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Copies the date, name, abbreviation and text getters of the parsed Festival into four of the
     * bound TextViews.
     */
    private void showDetailInfo(Festival mDetail) {
        tvDate.setText(mDetail.getDate());
        tvTitle.setText(mDetail.getFestivalName());
        tvAbb.setText(mDetail.getAbbreviation());
        tvContent.setText(mDetail.getText());
    }
}

/*
 * Shows a fixed five-row list under the title 预约上门时间选择 and, on the first resume after creation,
 * sends one GET request for the current user's data. onCreate sets the isOnCreate flag and builds
 * the title bar and list. onResume consumes the flag and calls setData, which leads to
 * getMyCollections. The response is parsed into WorkPlanReceive objects, and the result only
 * decides whether a "no more data" toast appears. Every branch of the callback, success or
 * failure, calls stopProcess.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.WorkPlanReceive;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修上门时间选择
 */
public class SchoolRepairTimeSelectActivity extends NormalActivity implements View.OnClickListener {


    /**
     * Set in onCreate and cleared on the first onResume, so the request runs once per instance
     * rather than each time the user returns to this screen.
     */
    private boolean isOnCreate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_my_collection_layout);
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes skip setData, so coming back from another screen sends no new request.
        if (isOnCreate) {
            setData();
            isOnCreate = false;
        }
    }

    /**
     * Shows the back button and title, and routes the back button's click to onClick, which
     * finishes the activity.
     */
    private void initTitle() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.title_image_back);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        backBtn.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("预约上门时间选择");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18f);
        backBtn.setOnClickListener(this);
    }

    /**
     * Fills the list from a fixed array through the platform's simple_list_item_1 row layout, one
     * text row per string, and switches off both pull actions of the list.
     */
    private void initViews() {
        XSwipeMenuListView swipeListView = (XSwipeMenuListView) findViewById(R.id.listView);
        String[] strs = {"first", "second", "third", "fourth", "fifth"};

        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, strs);
        swipeListView.setAdapter(adapter);
        swipeListView.setPullLoadEnable(false);
        swipeListView.setPullRefreshEnable(false);
    }

    /**
     * Both the left title text id and the back button id end the activity; clicks from any other
     * view fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_left_text:
            case R.id.title_image_back:
                finish();
                break;
        }
    }

    private void setData() {
        getMyCollections();
    }

    /**
     * Reads the user id and token id from AppConstants.TOKENINFO as query parameters, so TOKENINFO
     * must be set before this screen resumes. The reply arrives asynchronously in the callback
     * below.
     */
    private void getMyCollections() {
        String url = Config.GET_FIND_FAVORITE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // The raw response is turned into text and parsed as a JSON object, so a body
                    // that is not a JSON object throws and ends in the catch block.
                    String str = responseInfo.result.toString();
                    Log.d("info", "dogetMySendNotes**************************" + str);

                    JSONObject json = new JSONObject(str);
                    // Only code 200 counts as success. A missing code gives optInt 0 and a missing
                    // message gives an empty string, so such a reply shows the toast "0 ".
                    if (json.has("code") && json.optInt("code") == 200) {
                        // A successful reply without a body shows nothing and still stops the
                        // progress indicator.
                        if (json.has("body")) {
                            JSONArray body = json.getJSONArray("body");
                            // If body is not an array, getJSONArray throws a JSONException. If the
                            // array maps to null or to zero objects, the toast is shown.
                            List<WorkPlanReceive> listData = JSONBuilder.getBuilder().jsonToObjects(body.toString(), WorkPlanReceive.class);
                            if (listData == null || listData.size() == 0) {
                                showCustomToast("没有更多数据了");
                            }
                        }
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


}

/*
 * Shows one check-in on a map: its name, description, three counts, its area polygon and,
 * depending on the launch mode, check-in point markers. onResume reads an integer mode from the
 * launching intent once per creation, then builds the views and fills them by mode from the
 * intent's serialized CheckIn, from a detail request to the server, or from both. getSignDetail
 * replaces the shared item field with the server copy and redraws it through setDataToView. The
 * two coordinate requests add marker overlays through the shared mapUtil, so initView must run
 * before any of them. Network replies arrive on callbacks and may land in any order.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignMapDetailActivity extends NormalActivity{

    private TextView tv_activity_sign_title,mTvLookDetail,mTvInvalidCheckinCount
                     ,mTvValidCheckinCount,mTvUnCheckinCount,mTvName,mTvDescription;
    private MapView mMapView;
    /**
     * The check-in being shown. It starts as the intent's copy, is replaced by the server reply in
     * getSignDetail, and is what the detail link passes on.
     */
    private CheckIn item;
    /**
     * Copied from item in setDataToView and shown as text, so a count of 7 is shown as "7".
     */
    private int invalidCheckinCount,validCheckinCount,unCheckinCount;
    private String name,description;
    private MapUtil mapUtil;
    /**
     * Identifies the check-in in every request. It is read from the intent in onResume and read
     * again inside setDataToView.
     */
    private String checkinId;
    /**
     * Only set in mode 1. When present, its single position is drawn as a marker and becomes the
     * map centre.
     */
    private CheckInUser checkInUser;//签到
    /**
     * Set in onCreate and cleared on the first onResume, so the intent is read and requests are
     * sent once per creation, not on every return to the foreground.
     */
    private boolean isOnCreate = false;
    private int type = 0;//0 到 3，决定界面和加载的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_map_detail);
        isOnCreate= true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate){
            isOnCreate = false;
            type = getIntent().getIntExtra("type",0);
            // Mode 0 waits for the server copy before filling the text, and also loads both marker
            // sets.
            if (type == 0){
                checkinId = getIntent().getStringExtra("checkinId");
                item = (CheckIn) getIntent().getSerializableExtra("item");
                initView();
                initData();
            }
            // Mode 1 carries no CheckIn in the intent. The area and counts come only from the
            // server, and the intent's single check-in point is drawn once that reply is shown.
            if (type == 1){
                checkinId = getIntent().getStringExtra("checkinId");
                checkInUser = (CheckInUser) getIntent().getSerializableExtra("checkInUser");
                initView();
                getSignDetail();
            }
            // Mode 2 shows the intent copy at once, then refreshes it from the server.
            if (type == 2){
                checkinId = getIntent().getStringExtra("checkinId");
                item = (CheckIn) getIntent().getSerializableExtra("item");
                initView();
                setDataToView();
                getSignDetail();
            }
            // Mode 3 uses only the intent copy and sends no request.
            if (type == 3){
                checkinId = getIntent().getStringExtra("checkinId");
                item = (CheckIn) getIntent().getSerializableExtra("item");
                initView();
                setDataToView();
            }

        }
    }


    /**
     * Starts three independent requests whose replies are not ordered, so the detail refresh and
     * the two overlay loads may finish in any sequence.
     */
    private void initData() {
        getSignDetail();
        getInBoundData();
        getOutBoundData();
    }

    private void initView() {
        tv_activity_sign_title = findViewById(R.id.tv_activity_sign_title);
        // Modes 1 to 3 change the title and hide the ll_content block. Mode 0 keeps the layout's
        // own title and block.
        if (type == 1  || type == 2){
            tv_activity_sign_title.setText("签到");
            findViewById(R.id.ll_content).setVisibility(View.GONE);
        }
        if (type == 3){
            tv_activity_sign_title.setText("位置");
            findViewById(R.id.ll_content).setVisibility(View.GONE);
        }
        mTvLookDetail = findViewById(R.id.tv_activity_sign_look_detail);
        mTvLookDetail.setOnClickListener(this);
        mTvInvalidCheckinCount = findViewById(R.id.tv_invalidcheckincount);
        mTvValidCheckinCount = findViewById(R.id.tv_validcheckincount);
        mTvUnCheckinCount = findViewById(R.id.tv_uncheckincount);
        mTvName = findViewById(R.id.tv_activity_signdetail_name);
        mTvDescription = findViewById(R.id.tv_activity_signdetail_description);
        mMapView = findViewById(R.id.map_activity_sign);
        // Modes 0 and 2 use the three-argument MapUtil constructor. Modes 1 and 3 pass an extra
        // false with the same 18.
        if (type == 0 || type == 2 ){
            mapUtil = new MapUtil(this,mMapView,18);
        }else {
            mapUtil = new MapUtil(this,mMapView,18,false);
        }
    }


    /**
     * Copies item into the text views and the map. With no item it only blanks the name and
     * description, leaving the counts and the map as they were.
     */
    private void setDataToView() {
        if (item!=null) {
            // A null name or description is shown as empty text.
            if (item.getName() != null) {
                mTvName.setText(item.getName());
            }else {
                mTvName.setText("");
            }
            if (item.getDescription() != null) {
                mTvDescription.setText(item.getDescription());
            }else {
                mTvDescription.setText("");
            }

            invalidCheckinCount = item.getInvalidCheckinCount();
            validCheckinCount = item.getValidCheckinCount();
            unCheckinCount = item.getUnCheckinCount();
            name = item.getName();
            description = item.getDescription();
            checkinId = getIntent().getStringExtra("checkinId");

            mTvName.setText(name);
            mTvDescription.setText(description);
            mTvInvalidCheckinCount.setText(""+invalidCheckinCount);
            mTvValidCheckinCount.setText(""+validCheckinCount);
            mTvUnCheckinCount.setText(""+unCheckinCount);

            // Centres the map on the first polygon vertex, then draws the whole polygon. A missing
            // or empty coordinate list leaves the map untouched.
            if (item!=null && item.getCoordinates()!=null && item.getCoordinates().size() > 0) {
                mapUtil.moveToCenter(new LatLng(item.getCoordinates().get(0).getLatitude(), item.getCoordinates().get(0).getLongitude()));
                mapUtil.drawPolygon(item.getCoordinates());
            }
            // Runs after the polygon step, so when both exist the final centre is the user's point
            // rather than the first vertex.
            if (checkInUser!=null) {
                List<LatLng> list = new ArrayList<>();//签到
                list.add(new LatLng(checkInUser.getLatitude(), checkInUser.getLongitude()));
                mapUtil.addOverlay(list);
                mapUtil.moveToCenter(new LatLng(checkInUser.getLatitude(), checkInUser.getLongitude()));
            }
        }else{
            mTvName.setText("");
            mTvDescription.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens the list screen with the current item and its id. After a server refresh, this is
        // the server copy.
        if(v.getId() == R.id.tv_activity_sign_look_detail){
            Intent intent = new Intent(this,SignDetailListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", item);
            intent.putExtras(bundle);
            intent.putExtra("checkinId",item.getId());
            startActivity(intent);
        }
    }

    //根据ID获取签到信息
    private void getSignDetail(){
        // With no id, no request is made and no progress indicator is shown, so there is nothing
        // to stop.
        if (TextUtils.isEmpty(checkinId)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The indicator shown here is stopped on every exit path below: normal completion, a parse
        // exception and a network failure.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SIGN_DETAIL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.log("根据ID获取签到信息"+responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Only code 200 with a body replaces item, and 200 without a body keeps the
                    // current view. Any other code is shown as a toast together with the response
                    // message.
                    if (object.has("code") && object.getInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject jsonObject = object.getJSONObject("body");
							// Overwrites the shared item before redrawing, so later clicks and
							// redraws use the server copy.
							item = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(),
									CheckIn.class);
							setDataToView();
                        }
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                    stopProcess();
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i("获取签到排名数据:onFailure", e + s);
            }
        });
    }

    //获取无效签到的坐标
    private void getOutBoundData(){
        // Shows no progress indicator, so a failure needs no cleanup and is simply ignored,
        // leaving the map unchanged.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId",checkinId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_READ_INVALID_CHECKIN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A reply without code throws JSONException, which the catch below only
                    // prints, and no overlay is added.
                    int code = object.getInt("code");
                    if (code == 200) {
                        JSONArray array = object.getJSONArray("body");
                        List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckInUser.class);
                        LogForYJP.i("checkInUsers.size()",""+checkInUsers.size());
                        // Each returned user becomes one point, and all points go to a single
                        // addOverlay call. For example, three users give a three-point list passed
                        // once, while an empty list adds nothing.
                        if (checkInUsers.size() > 0) {
                            List<LatLng> list = new ArrayList<>();
                            for (CheckInUser user : checkInUsers) {
                                list.add(new LatLng(user.getLatitude(), user.getLongitude()));
                            }
                            mapUtil.addOverlay(list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //获取有效签到的坐标
    private void getInBoundData(){
        // Same request shape and parsing as getOutBoundData, but against the valid-check-in
        // endpoint. Its overlay is added whenever its reply arrives, before or after the other
        // one.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId",checkinId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_READ_VALID_CHECKIN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        JSONArray array = object.getJSONArray("body");
                        List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckInUser.class);
                        LogForYJP.i("checkInUsers.size()",""+checkInUsers.size());
                        if (checkInUsers.size() > 0) {
                            List<LatLng> list = new ArrayList<>();
                            for (CheckInUser user : checkInUsers) {
                                list.add(new LatLng(user.getLatitude(), user.getLongitude()));
                            }
                            mapUtil.addOverlay(list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so a lost reply just means no valid-check-in markers are
            // drawn.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}

/*
 * Builds its screen in code with DetailTextLayout, then registers as the app's location listener
 * and starts a location request. Each fix stores its coordinates and address. The check-in button
 * posts only after a fix with an address and non-zero coordinates has arrived. It serializes
 * today's AttendanceRecord as JSON and POSTs it. A 200 reply sets result ADD_BACK and finishes;
 * other replies and failures show a toast and keep the screen open.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.brabeno.app.App;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks in to an attendance (extra item) where the user is: finds the place, then posts today's
 * record with it. A successful check-in answers AttendanceListActivity.ADD_BACK.
 */
public class AttendanceCheckInActivity extends NormalActivity implements App.YDTLocationListener {

    /**
     * Read from the "item" extra; when it is null the title is blank and checkIn refuses to post.
     */
    private Attendance attendance;
    private TextView placeText;
    /**
     * Both stay 0 until the first fix arrives, and checkIn reads 0 as "not located yet".
     */
    private double latitude, longitude;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attendance = (Attendance) getIntent().getSerializableExtra("item");
        DetailTextLayout page = new DetailTextLayout(this);
        page.add(attendance == null ? "" : attendance.getName(), 18, Color.BLACK);
        placeText = page.add("正在定位...", 14, Color.GRAY);
        Button checkIn = new Button(this);
        checkIn.setText("签到");
        checkIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIn();
            }
        });
        page.getColumn().addView(checkIn);
        setContentView(page);
        // The listener is set before the request starts so that this activity is the one that
        // receives the fix.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null fix is ignored and the previous values are kept; each later non-null fix
        // overwrites them.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddrStr();
            placeText.setText(address == null ? "" : address);
        }
    }

    private void checkIn() {
        // A missing item, an empty address or either coordinate equal to 0 all give the same
        // "still locating" message.
        if (attendance == null || TextUtils.isEmpty(address) || latitude == 0 || longitude == 0) {
            showCustomToast("正在定位，请稍后");
            return;
        }
        AttendanceRecord record = new AttendanceRecord();
        record.setUserId(AppConstants.TOKENINFO.getUserId());
        record.setAttendanceId(attendance.getId());
        // Today's date from the device clock in its default time zone, formatted as yyyy-MM-dd.
        record.setAttendanceDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        record.setLatitude(latitude);
        record.setLongitude(longitude);
        record.setAddress(address);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The record travels as a JSON body while tokenId stays in the query string.
        params.setHeader("Content-Type", "application/json");
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(record), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.POST_CREATE_ATTENDANCE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if (json.optInt("code") == 200) {
                                showCustomToast("签到成功");
                                // ADD_BACK as the result code lets AttendanceListActivity see that
                                // a record was added; no data intent is sent.
                                setResult(AttendanceListActivity.ADD_BACK);
                                finish();
                            } else {
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                        } catch (Exception e) {
                            showCustomToast("签到失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("签到失败，请检查网络");
                    }
                });
    }
}

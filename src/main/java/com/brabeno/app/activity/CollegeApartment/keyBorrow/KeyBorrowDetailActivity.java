/*
 * Adds an approval action to the simple borrowing detail screen. onCreate reads the borrowing id,
 * pins a hidden button to the bottom of the content frame and asks the server for the borrowing's
 * steps; the reply decides whether the button shows. A tap starts the approval screen for a
 * result, and onActivityResult passes an OK back to this screen's own caller and closes.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.BorrowKeyRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The manager's view of a key borrowing ("borrowId"): its steps as in KeyBorrowSimpleDetailActivity
 * and, while the latest step awaits approval, a "审批通过" button that opens KeyBorrowDoPassActivity.
 * An approval ends this screen with RESULT_OK, so the list that opened it reloads.
 */
public class KeyBorrowDetailActivity extends KeyBorrowSimpleDetailActivity {

    /**
     * Request code that lets onActivityResult match the approval screen's result to this
     * activity's request.
     */
    private static final int REQUEST_DO_PASS = 1001;

    private String borrowId;
    private TextView passButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent builds the base screen first; isFinishing() is checked below so that no
        // button or request is made for a screen that is already closing.
        super.onCreate(savedInstanceState);
        borrowId = getIntent().getStringExtra("borrowId");
        // Without a borrowing id there is nothing to query or approve, so the button and the
        // request are skipped and only the parent's view remains.
        if (TextUtils.isEmpty(borrowId) || isFinishing()) {
            return;
        }
        passButton = new TextView(this);
        passButton.setText("审批通过");
        passButton.setGravity(Gravity.CENTER);
        passButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        passButton.setTextColor(Color.WHITE);
        passButton.setBackgroundColor(Color.parseColor("#2FB8FF"));
        int padding = dp2px(14);
        passButton.setPadding(padding, padding, padding, padding);
        // The button stays hidden until loadLatestStatus finds that the newest step awaits
        // approval, so it never flashes for a borrowing that is already settled.
        passButton.setVisibility(View.GONE);
        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes along as the "borrowId" extra, and REQUEST_DO_PASS lets
                // onActivityResult tell this result apart from others.
                startActivityForResult(new Intent(context, KeyBorrowDoPassActivity.class)
                        .putExtra("borrowId", borrowId), REQUEST_DO_PASS);
            }
        });
        ((ViewGroup) findViewById(android.R.id.content)).addView(passButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The request runs after the button is attached, because the reply only toggles the
        // button's visibility.
        loadLatestStatus();
    }

    /**
     * Shows the button only when the newest step of the borrowing is an application (status 0).
     */
    private void loadLatestStatus() {
        // A GET request carries the session token, the user id and the borrowing id as query
        // parameters.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("borrowId", borrowId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.APARTMENT_KEY_GET_BORROW_DETAIL, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            // The raw result is parsed as JSON; a malformed body throws
                            // JSONException, which is only printed, and the button stays hidden.
                            JSONObject json = new JSONObject(responseInfo.result.toString());
                            JSONArray body = json.optJSONArray("body");
                            // A code other than 200, or a missing or empty body array, returns
                            // early and keeps the button hidden. The empty check also keeps the
                            // size() - 1 index below from going negative.
                            if (json.optInt("code") != 200 || body == null || body.length() == 0) {
                                return;
                            }
                            List<BorrowKeyRecord> records = JSONBuilder.getBuilder().jsonToObjects(body.toString(), BorrowKeyRecord.class);
                            // Only the last record counts. With statuses [1, 0] the last is 0, so
                            // the button shows; with [0, 1] it stays hidden.
                            boolean waiting = records.get(records.size() - 1).getStatus() == 0;
                            passButton.setVisibility(waiting ? View.VISIBLE : View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request leaves the button hidden, with no message to the user.
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent runs first so that its own results are still handled.
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from the approval screen counts; a cancel leaves this screen open and
        // unchanged.
        if (requestCode == REQUEST_DO_PASS && resultCode == Activity.RESULT_OK) {
            // The result is set before finish so that the caller sees RESULT_OK and reloads its
            // list.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}

/*
 * Lets the user pick a start and end date for a list of Member objects passed in the launching
 * Intent under "mMemberList". On confirm it stamps those dates onto every member and posts them
 * together as one AuthMemberVo. onCreate reads the list, and onViewClicked routes the four
 * clickable views. The confirm branch validates the dates and calls addAuth, which sends a JSON
 * POST and, when the response code is 200, sets result 1103 and finishes.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AuthMemberVo;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.Member;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SetAuthTime extends NormalActivity {
    @Bind(R.id.start_time)
    TextView mStartTime;
    @Bind(R.id.end_time)
    TextView mEndTime;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.right_text)
    TextView mRightText;
    /**
     * Collects the members sent in the request; it is cleared and refilled on each confirm when
     * mMemberList has entries.
     */
    private List<Member> mList = new ArrayList<>();

    private List<Member> mMemberList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_auth_time_layout);
        ButterKnife.bind(this);
        // The cast is unchecked, and the extra may be absent, leaving mMemberList null;
        // onViewClicked then skips the member loop.
        mMemberList = (List<Member>) getIntent().getSerializableExtra("mMemberList");

    }


    @OnClick({R.id.left_button, R.id.right_text, R.id.start_time, R.id.end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // The dates are compared only when both fields have text. If either is empty, the
                // || short-circuits and the request goes ahead. Otherwise it proceeds only when
                // the start's milliseconds are not greater than the end's.
                if (TextUtils.isEmpty(mStartTime.getText()) || TextUtils.isEmpty(mEndTime.getText()) ||
                        TimeUtils.getMillSecondsByYMDStringDate(mStartTime.getText().toString()) <=
                        TimeUtils.getMillSecondsByYMDStringDate(mEndTime.getText().toString())) {
                    if (mMemberList != null && mMemberList.size() > 0) {
                        mList.clear();
                        for (int i = 0; i < mMemberList.size(); i++) {
                            // Members are updated in place, so the objects in mMemberList carry
                            // the new dates too; an empty field leaves that member's existing date
                            // untouched.
                            Member member = mMemberList.get(i);
                            if (!TextUtils.isEmpty(mStartTime.getText())) {
                                member.setStartDate(mStartTime.getText().toString());
                            }
                            if (!TextUtils.isEmpty(mEndTime.getText())) {
                                member.setEndDate(mEndTime.getText().toString());
                            }
                            mList.add(member);
                        }
                    } else if (mMemberList != null && mMemberList.size() == 0) {
                        if (mMemberList.size() == 0) {
                            showCustomToast("请返回需要添加的人员");
                            return;
                        }
                    }
                    AuthMemberVo vo = new AuthMemberVo();
                    vo.setMembers(mList);
                    addAuth(vo);
                } else {
                    showCustomToast("结束时间大于开始时间");
                    return;
                }
                break;
            case R.id.start_time:
                showDateSelecterNormal(mStartTime);
                break;
            case R.id.end_time:
                showDateSelecterNormal(mEndTime);
                break;
        }
    }

    private void addAuth(AuthMemberVo vo) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Identity and scope travel as query parameters taken from the shared AppConstants session
        // state, while the members go in the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is the whole AuthMemberVo serialized by JSONBuilder and encoded as UTF-8,
            // matching the JSON Content-Type header set above.
            StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(vo), "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.POST_ADD_AUTH_MEMBERS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Success is judged by the "code" field in the response body, not by the HTTP
                    // status; a missing or non-integer code throws JSONException, which only
                    // dismisses the progress.
                    int code = object.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("添加成功");
                        // Result code 1103 is returned to the caller only on this success path.
                        setResult(1103);
                        finish();
                    } else {
                        showCustomToast(object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures dismiss the progress and show a fixed toast, and the
                // activity stays open so the user can confirm again.
                stopProcess();
                showCustomToast("添加失败，请稍后重试..");
            }
        });
    }
}

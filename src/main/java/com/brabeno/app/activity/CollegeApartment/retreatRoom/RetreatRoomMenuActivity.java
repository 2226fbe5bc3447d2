/*
 * Shows the retreat-room menu and reveals each of its four entries only when the user holds the
 * matching permission. onCreate sets the layout, binds the views, then requests the user's
 * permission list over HTTP with the user id, token and current college id. The callback scans the
 * returned resources, sets one flag per entry and shows or hides the matching row. Until the
 * response arrives, the rows keep the visibility given in the layout. Taps on the back button and
 * the rows go through onViewClicked, which closes this screen or opens the chosen retreat screen.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.RetreatAuditActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetreatRoomMenuActivity extends NormalActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.ll_graduate_retreat)
    LinearLayout llGraduateRetreat;
    @Bind(R.id.order_manage_new_cnt)
    TextView orderManageNewCnt;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.ll_retreat_auth)
    LinearLayout llRetreatAuth;
    @Bind(R.id.ll_retreat_oper)
    LinearLayout llRetreatOper;
    @Bind(R.id.ll_retreat_rec)
    LinearLayout llRetreatRec;

    /**
     * Each of the four flags starts false and is set to true only inside the permission callback,
     * which is also the only place that reads them.
     */
    private boolean retreatPermissition = false;//退宿管理权限
    private boolean retreatRecordPermissition = false;//退宿记录权限
    private boolean graduateRetreatPermissition = false;//毕业生离校退宿安排权限
    private boolean retreatAuditPermissition = false;//退宿审核权限


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retreat_room_menu);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because the callback writes visibility on the bound
        // row fields.
        getUserPermission();
    }

    private void getUserPermission() {
        // stopProcess runs at the end of onSuccess whether or not parsing succeeds, and also in
        // onFailure, so the indicator is dismissed on each outcome.
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_PERMISSION, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getUserPermission-->onSuccess: " + responseInfo.result);
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any code other than 200 leaves every row as the layout set it. A response
                    // without a code key makes getInt throw, which lands in the catch below.
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                        List<Resource> lstResource = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Resource.class);
                        // For a null or empty list the whole visibility block is skipped, so the
                        // rows keep their layout visibility rather than being hidden.
                        if (lstResource != null && lstResource.size() > 0) {
                            // Each resource id is tested against all four permission ids. For
                            // example, a list holding only the retreat-record id sets just
                            // retreatRecordPermissition, so llRetreatRec is shown and the other
                            // three rows are hidden.
                            for (Resource r : lstResource) {
                                if (r.getId().equals(ResourceId.APARTMENT_ENTRANCE_REVERT_OPERATE.getId())) {
                                    retreatPermissition = true;
                                }
                                if (r.getId().equals(ResourceId.APARTMENT_ENTRANCE_REVERT_RECORD_OPERATE.getId())) {
                                    retreatRecordPermissition = true;
                                }
                                if (r.getId().equals(ResourceId.APARTMENT_GRADUATE_OPERATE.getId())) {
                                    graduateRetreatPermissition = true;
                                }
                                if (r.getId().equals(ResourceId.APARTMENT_RETREAT_AUDIT_OPERATE.getId())) {
                                    retreatAuditPermissition = true;
                                }
                            }
                            // GONE rather than INVISIBLE, so a hidden row also gives up its space
                            // and the rows that remain close up.
                            if (retreatPermissition) {
                                llRetreatOper.setVisibility(View.VISIBLE);
                            } else {
                                llRetreatOper.setVisibility(View.GONE);
                            }
                            if (retreatRecordPermissition) {
                                llRetreatRec.setVisibility(View.VISIBLE);
                            } else {
                                llRetreatRec.setVisibility(View.GONE);
                            }
                            if (graduateRetreatPermissition) {
                                llGraduateRetreat.setVisibility(View.VISIBLE);
                            } else {
                                llGraduateRetreat.setVisibility(View.GONE);
                            }
                            if (retreatAuditPermissition) {
                                llRetreatAuth.setVisibility(View.VISIBLE);
                            } else {
                                llRetreatAuth.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A network failure leaves all rows as the layout set them and tells the user to
                // retry later.
                stopProcess();
                showCustomToast("数据加载失败，请稍后重试");
                LogForYJP.i(TAG, "getUserPermission-->onFailure: " + msg);
            }
        });
    }


    /**
     * One handler serves the back button and the four rows. The view binder attaches it to each of
     * these views, so the ids listed here, the cases below and the binder's listeners must stay in
     * step.
     */
    @OnClick({R.id.back, R.id.ll_retreat_oper, R.id.ll_graduate_retreat,R.id.ll_retreat_auth,R.id.ll_retreat_rec})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closes the menu and returns to the previous screen.
                finish();
                break;
            case R.id.ll_graduate_retreat:
                // Each row opens its own screen with a plain Intent and passes no extras, so the
                // target screen has to find its own data.
                Intent intent1=new Intent(context, GraduateRetreatActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_retreat_oper:
                Intent intent=new Intent(context, RetreatRoomActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_retreat_auth:
                Intent intent2=new Intent(context,RetreatAuditActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_retreat_rec:
                Intent intent3=new Intent(context,RetreatRoomRecord.class);
                startActivity(intent3);
                break;
        }
    }

}

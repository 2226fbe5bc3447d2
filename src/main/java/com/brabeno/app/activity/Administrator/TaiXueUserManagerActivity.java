/*
 * Shows an administrator menu in which each entry opens another management screen, and fills some
 * entries with counts fetched from the server. onCreate inflates the layout, binds views, hides
 * all seven entries, reveals the ones the current user is allowed, and then requests the counts.
 * The permission flags are set once in getViewPermission and only drive visibility. onClick starts
 * the matching screen by view id. The count request reads tokenId and userId from
 * AppConstants.TOKENINFO, so that object must be populated before this screen opens.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.Administrator.scoreRole.ScoreUseRecordListActivity;
import com.brabeno.app.activity.Administrator.scoreRole.SetScoreUseRoleActivity;
import com.brabeno.app.activity.Administrator.uqlifemanage.LifeManagerListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优圈用户管理
 *
 */
public class TaiXueUserManagerActivity extends NormalActivity {
    /**
     * The tag is cut to 23 characters, the maximum Android's Log accepts for tags before API 26.
     */
    private static final String TAG = "TaiXueUserManagerActivi";
    @Bind(R.id.tv_tai_xue_user_num)
    TextView tvTaiXueUserNum;
    @Bind(R.id.ll_tai_xue_user_datas)
    LinearLayout llTaiXueUserDatas;
    @Bind(R.id.tv_auth_applyfor_num)
    TextView tvAuthApplyforNum;
    @Bind(R.id.tv_auth_portrait_applyfor_num)
    TextView tvAuthPortraitNum;
    @Bind(R.id.ll_auth_applyfor_management)
    LinearLayout llAuthApplyforManagement;
    @Bind(R.id.ll_auth_portrait_management)
    LinearLayout llAuthPortraitManagement;
    @Bind(R.id.tv_new_comes_user)
    TextView tvNewComesUser;
    @Bind(R.id.ll_new_comes_user)
    LinearLayout llNewComesUser;

    //优圈生活管理
    @Bind(R.id.uq_life)
    LinearLayout uq_life;

    @Bind(R.id.score_use_record_count_tv)
    TextView score_use_record_count_tv; //积分使用记录数
    @Bind(R.id.score_use_record_lay)
    LinearLayout score_use_record_lay;  //积分使用记录

    @Bind(R.id.score_use_role_count_tv)
    TextView score_use_role_count_tv; //积分使用项数
    @Bind(R.id.score_use_role_lay)
    LinearLayout score_use_role_lay;  //积分使用规则设定

    /**
     * 优圈数据用户数据
     */
    private boolean isYouQuanYongHuShuJu = false;
    /**
     * 认证申请管理
     */
    private boolean isRenZhengShenQingGuanLi = false;
    /**
     * 新增用户
     */
    private boolean isXinZengYongHu = false;

    /**
     * 优圈生活
     */
    private boolean isUqLifeManage = false;

    /**
     * Both score flags are driven by the admin level checked in getViewPermission, not by a
     * resource permission like the four flags above.
     */
    private boolean scoreUseRecord = false; //使用积分的记录
    private boolean scoreUseRole = false; //积分使用规则设定
    /**
     * The order of calls matters. Binding must come before initView, which touches the bound
     * fields, and getViewPermission must follow initView, otherwise its VISIBLE settings would be
     * overwritten with GONE.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_xue_user_manager);
        ButterKnife.bind(this);
        setTitle("优圈用户管理");

        initView();
        getViewPermission();
        getManageCount();
    }

    /**
     * Starts every entry hidden, so any entry not explicitly granted in getViewPermission stays
     * invisible and cannot be clicked.
     */
    private void initView() {
        llTaiXueUserDatas.setVisibility(View.GONE);
        llAuthApplyforManagement.setVisibility(View.GONE);
        llAuthPortraitManagement.setVisibility(View.GONE);
        llNewComesUser.setVisibility(View.GONE);
        uq_life.setVisibility(View.GONE);
        score_use_record_lay.setVisibility(View.GONE);
        score_use_role_lay.setVisibility(View.GONE);

    }

    /**
     * Stores each judgePermission result in a flag, and each true flag makes its entry visible.
     * isRenZhengShenQingGuanLi alone controls two entries, appeal management and portrait
     * management.
     */
    private void getViewPermission() {
        isYouQuanYongHuShuJu = judgePermission(ResourceId.COMMON_USER_MANAGE_OPERATE);
        isRenZhengShenQingGuanLi = judgePermission(ResourceId.COMMON_USER_APPEAL_OPERATE);
        isXinZengYongHu = judgePermission(ResourceId.USER_NEW_OPERATE);
        isUqLifeManage = judgePermission(ResourceId.USER_BEHAVIOR_OPERATE);
        // Both score entries become visible only when AppConstants.isAdmin equals 2. Any other
        // value leaves both flags false and the entries hidden.
        if(AppConstants.isAdmin==2) {
            scoreUseRecord = true;
            scoreUseRole = true;
        }

        if(isYouQuanYongHuShuJu){
            llTaiXueUserDatas.setVisibility(View.VISIBLE);
        }
        if(isRenZhengShenQingGuanLi){
            llAuthApplyforManagement.setVisibility(View.VISIBLE);
            llAuthPortraitManagement.setVisibility(View.VISIBLE);
        }
        if(isXinZengYongHu){
            llNewComesUser.setVisibility(View.VISIBLE);
        }
        if(isUqLifeManage){
            uq_life.setVisibility(View.VISIBLE);
        }

        if(scoreUseRecord){
            score_use_record_lay.setVisibility(View.VISIBLE);
        }

        if(scoreUseRole){
            score_use_role_lay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a progress indicator and sends a GET to Config.GET_MANAGE_COUNT with tokenId and
     * userId as query parameters. On success it writes the returned counts into four count
     * TextViews. Both callbacks call stopProcess, so the indicator is cleared whatever the
     * outcome.
     */
    private void getManageCount() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MANAGE_COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                LogForYJP.i(TAG, "getManageCount-->onSuccess:" + info.result);
                stopProcess();
                try {
                    JSONObject object = new JSONObject(info.result);
                    // A response is used only when code is 200. Any other code leaves the
                    // TextViews unchanged and shows no message. The body field is itself a JSON
                    // string, so it is parsed a second time. For example,
                    // {"code":200,"body":"{\"userCount\":5}"} sets tvTaiXueUserNum to "5" and
                    // leaves the other three counts as they were.
                    if (object.optInt("code") == 200) {
                        String body = object.optString("body");
                        JSONObject json = new JSONObject(body);
                        // Each key is checked with has first, so an absent count keeps the
                        // TextView's current text instead of showing the 0 that optInt would
                        // return.
                        if (json.has("userCount")) {
                            int userCount = json.optInt("userCount");
                            tvTaiXueUserNum.setText(userCount + "");
                        }
                        if (json.has("appealCount")) {
                            int appealCount = json.optInt("appealCount");
                            tvAuthApplyforNum.setText(appealCount + "");
                        }
                        if (json.has("inchPhotoCount")) {
                            int inchPhotoCount = json.optInt("inchPhotoCount");
                            tvAuthPortraitNum.setText(inchPhotoCount + "");
                        }
                        if (json.has("newCount")) {
                            int newCount = json.optInt("newCount");
                            tvNewComesUser.setText(newCount + "");
                        }
                    }
                } catch (JSONException e) {
                    // Malformed outer JSON, or a missing or non-JSON body, ends here with a
                    // generic toast. The progress indicator has already been stopped above.
                    e.printStackTrace();
                    showCustomToast("数据异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network and HTTP errors put the error and message into a toast. All counts keep
                // their laid-out text.
                LogForYJP.i(TAG, "getManageCount-->onFailure:" + error + " " + msg);
                stopProcess();
                showCustomToast("获取数据失败：" + error + " " + msg);
            }
        });
    }

    @Override
    @OnClick({R.id.ll_tai_xue_user_datas, R.id.ll_auth_applyfor_management, R.id.ll_auth_portrait_management, R.id.ll_new_comes_user,R.id.uq_life,R.id.score_use_record_lay,R.id.score_use_role_lay})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_tai_xue_user_datas: {
                intent = new Intent(this, TaiXueUserListActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ll_auth_applyfor_management: {
                intent = new Intent(this, TaiXueAuthApplyforManagementActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ll_auth_portrait_management: {
                intent = new Intent(this, AuthPortraitMgrActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ll_new_comes_user: {
                // The new-user entry reuses TaiXueUserListActivity with the boolean extra "new"
                // set to true, which is the only difference from the plain user list opened in the
                // first case.
                intent = new Intent(this, TaiXueUserListActivity.class).putExtra("new", true);
                startActivity(intent);
            }
            break;

            // Unlike its neighbours, this case has no braces and breaks inside the case body, but
            // it behaves the same: it opens LifeManagerListActivity.
            case R.id.uq_life:
                intent=new Intent(this, LifeManagerListActivity.class);
                startActivity(intent);
                break;

            case R.id.score_use_record_lay: {
                startActivity(new Intent(this, ScoreUseRecordListActivity.class));
            }
            break;

            case R.id.score_use_role_lay: {
                startActivity(new Intent(this, SetScoreUseRoleActivity.class));
            }
            break;
            // Any id not listed above is ignored.
            default:
                break;
        }
    }

}

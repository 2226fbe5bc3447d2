/*
 * Shows the detail of one parcel. It reads the parcel id from the launching Intent, posts it with
 * the stored login token and phone to the detail endpoint, and fills the views from the reply's
 * "waybill" object, plus its "paijian" object for some statuses. The waybill's status text decides
 * what the bottom tvTake button says and which color it gets. The allow_paijian and
 * allow_cancel_paijian flags, taken from the same reply, later decide whether a tap opens the
 * pickup-request screen or a cancel confirmation. Confirming the cancel posts to a second
 * endpoint, and a status of 1 reloads the detail so the button and flags reflect the new state.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Express;
import com.brabeno.app.model.ExpressPaiJian;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的快件详情
 */
public class MyExpressDetailActivity extends NormalActivity {

    @Bind(R.id.tvState)
    TextView tvState;
    @Bind(R.id.civIcon)
    CircleImageView civIcon;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvMobile)
    TextView tvMobile;
    @Bind(R.id.ivExpressIcon)
    ImageView ivExpressIcon;
    @Bind(R.id.tvExpressName)
    TextView tvExpressName;
    @Bind(R.id.tvExpressArea)
    TextView tvExpressArea;
    @Bind(R.id.tvExpressNum)
    TextView tvExpressNum;
    @Bind(R.id.tvDeliveryNum)
    TextView tvDeliveryNum;
    @Bind(R.id.tvArriveTime)
    TextView tvArriveTime;
    @Bind(R.id.tvTake)
    TextView tvTake;
    @Bind(R.id.tvSendTime)
    TextView tvSendTime;
    @Bind(R.id.tvSendContent)
    TextView tvSendContent;
    @Bind(R.id.llPaiJian)
    LinearLayout llPaiJian;

    /**
     * Read from the "ExpressId" extra. It is sent as "id" in both requests and passed on as the
     * "id" extra when opening ExpressLookSomeOneToTakeActivity.
     */
    private String expressId;
    /**
     * Stays -1 until a detail reply is parsed. onClick acts only when the value is 1, so -1 and 0
     * both leave a tap doing nothing.
     */
    private int allow_paijian = -1;
    //可以取消
    private int allow_cancel_paijian = -1;

    /**
     * setContentView must come before ButterKnife.bind so the bound ids can be found. init must
     * come before getDetailById because it sets expressId, which the request sends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_detail);
        ButterKnife.bind(this);
        init();
        getDetailById();
    }

    private void init() {
        setTitle("快件详情");
        expressId = getIntent().getStringExtra("ExpressId");
    }

    /**
     * Shows a progress indicator that both callbacks stop. It runs once from onCreate and again
     * after a successful cancel.
     */
    private void getDetailById() {
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("id", expressId);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.EXPRESS_GET_DETAIL_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "getDetailById-->onSuccess: " + decodeUnicode(responseInfo.result));
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // org.json's optInt returns 0 when "status" is absent or not a number, so such
                    // a reply is treated as success here. Note that the cancel request treats 1 as
                    // success instead.
                    if (obj.optInt("status") == 0) {
                        parseJson(obj);
                    } else {
                        showCustomToast("获取详情失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    // A reply that isn't valid JSON is only printed. The progress indicator is
                    // already stopped, and no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取详情失败，错误信息：" + e + "   " + s);
                LogForYJP.i(TAG, "getDetailById-->onFailure: " + e + "   " + s);
            }
        });
    }

    /**
     * A null result from jsonToObject means the "waybill" value was empty or did not map to
     * Express, which shows a toast and changes no views. The two flags must be stored before
     * makeBottomTextState, because it picks tvTake's background color from them. For example,
     * "已到站" with allow_paijian 1 gives a springgreen button.
     */
    private void parseJson(JSONObject obj) {
        Express express = JSONBuilder.getBuilder().jsonToObject(obj.optString("waybill"), Express.class);
        if (express != null) {
            String state_name = express.getBill_status_format();
            allow_paijian = express.getAllow_paijian();
            allow_cancel_paijian = express.getAllow_cancel_paijian();
            makeBottomTextState(state_name, obj);

            // Portrait, nickname and phone come from the logged-in user in AppConstants, not from
            // the waybill.
            ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(),
                    civIcon, App.getPortraitImageLoaderDisplayOpition());
            tvState.setText(state_name);
            tvName.setText(AppConstants.USERINFO.getNickName());
            tvMobile.setText(AppConstants.USERINFO.getPhone());
            tvDeliveryNum.setText(express.getBill_number());
            tvArriveTime.setText(express.getDaozhan_date());
            // The company name feeds both the label below and makeExpressIcon's substring match.
            String expressName = express.getDelivery_name();
            //公司名
            if (!TextUtils.isEmpty(expressName)) {
                tvExpressName.setVisibility(View.VISIBLE);
                tvExpressName.setText(expressName);
            } else {
                // INVISIBLE keeps the label's space in the layout, unlike GONE, so the views
                // around it don't shift when the name is missing.
                tvExpressName.setVisibility(View.INVISIBLE);
            }
            //服务站
            if (!TextUtils.isEmpty(express.getFwz_name())) {
                tvExpressArea.setText(express.getFwz_name());
                tvExpressArea.setVisibility(View.VISIBLE);
            } else {
                tvExpressArea.setVisibility(View.INVISIBLE);
            }
            // Shows the same bill number as tvDeliveryNum, with a label prefix.
            tvExpressNum.setText("运单号：" + express.getBill_number());
            makeExpressIcon(expressName);
        } else {
            showCustomToast("没有获取到相关数据");
        }
    }

    /**
     * Checks the substrings in order, and the first match wins, so the order decides the icon. For
     * example, "中国邮政EMS" contains "EMS" and gets the EMS icon before the "中国邮政" check is reached.
     * An empty name, or one that matches nothing, gets the empty-square placeholder.
     */
    private void makeExpressIcon(String companyName) {
        if (!TextUtils.isEmpty(companyName)) {
            if (companyName.contains("韵达")) {
                ivExpressIcon.setImageResource(R.drawable.express_yun_da_kuai_di);
            } else if (companyName.contains("ems") || companyName.contains("EMS")) {
                ivExpressIcon.setImageResource(R.drawable.express_ems);
            } else if (companyName.contains("百世")) {
                ivExpressIcon.setImageResource(R.drawable.express_bai_shi_hui_tong);
            } else if (companyName.contains("德邦")) {
                ivExpressIcon.setImageResource(R.drawable.express_de_bang_wu_liu);
            } else if (companyName.contains("fed")) {
                ivExpressIcon.setImageResource(R.drawable.express_fedex);
            } else if (companyName.contains("国通")) {
                ivExpressIcon.setImageResource(R.drawable.express_guo_tong_kuai_di);
            } else if (companyName.contains("华强")) {
                ivExpressIcon.setImageResource(R.drawable.express_hua_qiang_gong_ying_lian);
            } else if (companyName.contains("京东")) {
                ivExpressIcon.setImageResource(R.drawable.express_jing_dong);
            } else if (companyName.contains("全峰")) {
                ivExpressIcon.setImageResource(R.drawable.express_quan_feng_kuai_di);
            } else if (companyName.contains("申通")) {
                ivExpressIcon.setImageResource(R.drawable.express_shen_tong_kuai_di);
            } else if (companyName.contains("顺丰")) {
                ivExpressIcon.setImageResource(R.drawable.express_shun_feng_su_yun);
            } else if (companyName.contains("天天")) {
                ivExpressIcon.setImageResource(R.drawable.express_tian_tian_kuai_di);
            } else if (companyName.contains("优速")) {
                ivExpressIcon.setImageResource(R.drawable.express_you_su_kuai_di);
            } else if (companyName.contains("圆通")) {
                ivExpressIcon.setImageResource(R.drawable.express_yuan_tong_su_di);
            } else if (companyName.contains("宅急送")) {
                ivExpressIcon.setImageResource(R.drawable.express_zhai_ji_song);
            } else if (companyName.contains("中国邮政")) {
                ivExpressIcon.setImageResource(R.drawable.express_zhong_guo_you_zheng);
            } else if (companyName.contains("中铁")) {
                ivExpressIcon.setImageResource(R.drawable.express_zhong_tie_kuai_yun);
            } else if (companyName.contains("中通")) {
                ivExpressIcon.setImageResource(R.drawable.express_zhong_tong_kuai_di);
            } else {
                ivExpressIcon.setImageResource(R.drawable.ic_empty_square);
            }
        } else {
            ivExpressIcon.setImageResource(R.drawable.ic_empty_square);
        }
    }

    /**
     * Only three exact status strings are handled. Any other status leaves tvTake's text and
     * visibility as the layout set them. A flag value other than 0 or 1 leaves the background
     * unchanged. The "paijian" object is parsed only for the arranged and cancelled statuses.
     */
    private void makeBottomTextState(String state_name, JSONObject obj) {
        //已安排代取
        if (state_name.equals("已安排代取")) {
            tvTake.setText("取消代取");
            tvTake.setVisibility(View.VISIBLE);
            if (allow_cancel_paijian == 0) {
                tvTake.setBackgroundResource(R.color.no_data_txt_color);
            } else if (1 == allow_cancel_paijian) {
                tvTake.setBackgroundResource(R.color.springgreen);
            }
            //派件信息
            ExpressPaiJian paiJian = JSONBuilder.getBuilder().jsonToObject(obj.optString("paijian"), ExpressPaiJian.class);
            // For the arranged status, the pickup record is shown beside the "取消代取" button.
            makePaiJianLayout(paiJian);
        }
        //已到站
        else if (state_name.equals("已到站")) {
            tvTake.setText("找人代取");
            tvTake.setVisibility(View.VISIBLE);
            if (allow_paijian == 0) {
                tvTake.setBackgroundResource(R.color.bg_gray);
            } else if (1 == allow_paijian) {
                tvTake.setBackgroundResource(R.color.springgreen);
            }
        }
        //已取消代取服务
        else if (state_name.equals("已取消代取服务")) {
            // GONE removes the button and its space once the pickup service has been cancelled,
            // while the pickup record below is still shown.
            tvTake.setVisibility(View.GONE);
            //派件信息
            ExpressPaiJian paiJian = JSONBuilder.getBuilder().jsonToObject(obj.optString("paijian"), ExpressPaiJian.class);
            makePaiJianLayout(paiJian);
        }
    }

    /**
     * A missing or unparseable "paijian" value hides the whole section, so no empty time or
     * content line appears.
     */
    private void makePaiJianLayout(ExpressPaiJian paiJian) {
        if (paiJian == null) {
            llPaiJian.setVisibility(View.GONE);
        } else {
            llPaiJian.setVisibility(View.VISIBLE);
            tvSendTime.setText(paiJian.getCreate_date());
            tvSendContent.setText(paiJian.getContent());
        }
    }

    /**
     * Chooses the action from tvTake's current text, not from the status. The strings compared
     * here must therefore match exactly the ones makeBottomTextState sets.
     */
    @OnClick(R.id.tvTake)
    public void onClick() {
        //找人代取
        if (tvTake.getText().toString().equals("找人代取")) {
            // With 0 the gray button does nothing. With 1 the pickup-request screen opens. Any
            // other value falls through both checks and is ignored.
            if (allow_paijian == 0) {
                return;
            }
            if (1 == allow_paijian) {
                startActivity(new Intent(this, ExpressLookSomeOneToTakeActivity.class).putExtra("id", expressId));
            }
            //取消代取
        } else if (tvTake.getText().toString().equals("取消代取")) {
            // Anything but 1, including the initial -1, blocks the cancel, so no dialog is shown.
            if (1 != allow_cancel_paijian) {
                return;
            }
            // The confirm button closes the dialog before it starts the cancel request. The other
            // button only closes it.
            CustomDialog(this, "提示", "确定要取消代取吗？", 0);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    cancleDaiQu();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends the same four parameters as getDetailById, but to the cancel endpoint.
     */
    private void cancleDaiQu() {
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("id", expressId);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.EXPRESS_CANCLE_PAI_JIAN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "cancleDaiQu-->onSuccess: " + decodeUnicode(responseInfo.result));
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Here success is status 1. Reloading the detail refreshes the status text,
                    // the button and both flags from the server.
                    if (1 == obj.optInt("status")) {
                        showCustomToast("操作成功");
                        getDetailById();
                    } else {
                        // Shows the server's status code and "info" text so the user sees why the
                        // cancel was refused.
                        showCustomToast(obj.optInt("status") + "：" + obj.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("错误信息：" + e + "   " + s);
                LogForYJP.i(TAG, "cancleDaiQu-->onFailure: " + e + "   " + s);
            }
        });
    }
}

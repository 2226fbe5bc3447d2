/*
 * Handles a top-up. The user enters an amount, and tapping the submit view checks that it is from
 * 10 to 100 and posts it as fee to the payment endpoint chosen by payType. With payType 0, the
 * prepay fields from the WeChat endpoint fill the shared PayReq, which msgApi sends. Otherwise,
 * the signed order string from the Alipay endpoint is paid through the Alipay SDK on a worker
 * thread, and the result comes back through mHandler as a status toast. checkPayType sets payType,
 * the icon and the label on create and on every resume, and the inner receiver finishes the screen
 * when a payCode of 0 arrives.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.pay.PayResult;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.entity.AliPayResp;
import com.brabeno.app.xiaoli.entity.P2PTaskRechargeResp;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class PayTopUpActivity extends NormalActivity{

	private TextView operateType_tv;
	private EditText money_et;
	private ImageView payType_iv;
	private TextView payType_tv;
	private TextView account_tv;
	private TextView explain_tv;
	private TextView sub_bt;
	private LinearLayout pay_account_li;
	private LinearLayout pay_account_big_li;
	/**
	 * A single request object is reused for every WeChat payment; each success overwrites its
	 * fields before sending.
	 */
	PayReq req = new PayReq();
	/**
	 * It is built with this activity as context when the instance is constructed; registerApp in
	 * onCreate must run before any sendReq.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(PayTopUpActivity.this, null);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_top_up);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		prepareView();
		prepareData();
	}

	private void prepareView() {
		operateType_tv = (TextView) findViewById(R.id.operateType_tv);
		money_et = (EditText) findViewById(R.id.money_et);
		payType_iv = (ImageView) findViewById(R.id.payType_iv);
		payType_tv = (TextView) findViewById(R.id.payType_tv);
		account_tv = (TextView) findViewById(R.id.account_tv);
		explain_tv = (TextView) findViewById(R.id.explain_tv);
		pay_account_li = (LinearLayout) findViewById(R.id.pay_account_li);
		pay_account_big_li = (LinearLayout) findViewById(R.id.pay_account_big_li);
		sub_bt = (TextView) findViewById(R.id.sub_bt);
		// The activity itself handles clicks from both views, which onClick dispatches by id.
		sub_bt.setOnClickListener(this);
		pay_account_big_li.setOnClickListener(this);
	}
	public static final String PAY_TYPE = "PAY_TYPE";
	private int payType = 0;
	private void prepareData() {
		setTitle("充值");
		operateType_tv.setText("充值");
		money_et.setHint("金额大于10元，不超过100元");
		// Sets payType before the first tap can reach topup.
		checkPayType();
		account_tv.setVisibility(View.GONE);
		explain_tv.setVisibility(View.GONE);
		sub_bt.setText("充值");
		sub_bt.setBackgroundResource(R.drawable.submit_bg_selector);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so payType, the icon and the label are reset each
		// time.
		checkPayType();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;
		// Taps on the account row are received but do nothing.
		case R.id.pay_account_big_li:
			break;
		case R.id.sub_bt:
			topup();
			break;
		default:
			break;
		}
	}

	private void topup() {
		String moneys = money_et.getText().toString();
		// An empty field stops here; any other text is parsed as an int.
		if("".equals(moneys)){
			showCustomToast("金额不能为空哦，亲");
			return;
		}else{
			int amount = Integer.parseInt(moneys);
			// The range is inclusive: 10 and 100 pass, while 9 or 101 show the toast and return
			// before any request.
			if(!(amount >= 10 && amount <= 100)){
				showCustomToast("金额要在10到100元之间哦，亲");
				return; 
			}
		}
		if(payType == 0){
			WXPay();
		}else{
			ALIPay();
		}
	}


	private void WXPay() {
		String token = "";
		try {
			// If fetching the token fails, the token is empty and the URL ends at the path.
			token = TokenHelper.FetchToken(context, true);
		} catch (Exception e) {
			e.printStackTrace();
			token = "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(NetAddressConfig.XIAOLI_BASE_URL);
		sb.append("/api/v1/payment/wxpay");
		sb.append(token);
		String url = sb.toString();
		RequestParams requestParams = HttpTools.getRequestParams();
		// The fee is read from the field again; this happens in the same click as the range check
		// in topup, so it is the text that passed.
		requestParams.addQueryStringParameter("fee", money_et.getText().toString());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "WXPay-->onSuccess: "+responseInfo.result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					P2PTaskRechargeResp p2pTaskRechargeResp = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), P2PTaskRechargeResp.class);
					// Result "0" means the body carries the prepay data; any other result shows
					// its reason.
					if ("0".equals(p2pTaskRechargeResp.getResult())) {
							{
							// appId and packageValue are fixed; every other field comes from the
							// response, and sign is used as the server sent it, not computed here.
							req.appId = "YOUR_WECHAT_APP_ID";
							req.partnerId = p2pTaskRechargeResp.getMch_id();
							req.prepayId = p2pTaskRechargeResp.getPrepay_id();
							req.packageValue = "Sign=WXPay";
							req.nonceStr = p2pTaskRechargeResp.getNonce_str();
							req.timeStamp = p2pTaskRechargeResp.getTimestamp();
							req.sign = p2pTaskRechargeResp.getSign();
							msgApi.sendReq(req);
						}
					}else{
						showCustomToast(p2pTaskRechargeResp
								.getReason());
					}
				} catch (JSONException e) {
					// A malformed body is only logged, so the user sees no message.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogForYJP.i(TAG, "WXPay-->onFailure: "+error+" "+msg);
				PayTopUpActivity.this.showCustomToast("请求网络超时");
			}
		});
	
	}
	private void ALIPay() {
		String token = "";
		try {
			token = TokenHelper.FetchToken(context, true);
		} catch (Exception e) {
			e.printStackTrace();
			token = "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(NetAddressConfig.XIAOLI_BASE_URL);
		sb.append("/api/v1/payment/alipay");
		sb.append(token);
		String url = sb.toString();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("fee", money_et.getText().toString());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "ALIPay-->onSuccess: "+responseInfo.result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					AliPayResp aliPayResp = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), AliPayResp.class);
					// On result "0", the response's sign field is the order string handed to the
					// Alipay SDK.
					if ("0".equals(aliPayResp.getResult())) {
						payWhitAli(aliPayResp.getSign());
					}else{
						showCustomToast(aliPayResp
								.getReason());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Unlike WXPay, a failure here is only logged, with no toast.
				LogForYJP.i(TAG, "ALIPay-->onFailure: "+error+" "+msg);
			}
		});
	
	}
	// Pays the order with the Alipay SDK on a background thread; its answer goes to the handler
	private void payWhitAli(final String orderInfo) {

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// payV2 waits for the payment to finish, which is why it runs on its own thread
				// instead of the UI thread.
				Map<String, String> result = new PayTask(PayTopUpActivity.this).payV2(orderInfo, true);
				Message msg = new Message();
				msg.obj = result;
				// The result map goes through mHandler so that the toast is shown on the thread
				// that created the handler, the one that constructed this activity.
				mHandler.sendMessage(msg);
			}
		};
		
		new Thread(runnable).start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// PayResult wraps the map; only its status code decides which toast is shown.
			String resultStatus = new PayResult((Map<String, String>) msg.obj).getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(PayTopUpActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(PayTopUpActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PayTopUpActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	class WeChatPayReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A missing payCode extra reads as -1 and falls to the failure branch.
			int code = intent.getIntExtra("payCode", -1);

			if (code == 0) {
				PayTopUpActivity.this.finish();
			} else {
				PayTopUpActivity.this.showCustomToast("支付失败");
			}
		}

	}
	
	private void checkPayType() {
		// payType is set to 0 here, so the WeChat icon and label are shown.
		payType = 0;
		if (payType == 0) {
			payType_iv.setImageResource(R.drawable.wechat_icon);
			payType_tv.setText("微信支付");
		}else{
			payType_iv.setImageResource(R.drawable.zhifubao_icon);
			payType_tv.setText("支付宝支付");
		}
	}
	
}

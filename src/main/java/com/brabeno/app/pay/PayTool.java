/*
 * Starts an order payment through WeChat or Alipay and reports the result through a PayInterface
 * listener. getPayUtil builds a fresh instance for each order, holding the context, order id and
 * order type. pay then stores the bean and listener. WeChat passes the initPay checks, then makes
 * a GET to the wepay endpoint, and the reply becomes a PayReq for WeChat unless the server reports
 * the order already paid. Alipay picks the newPay or mixturePay endpoint by order type. For Alipay
 * SDK payments, the blocking payV2 call runs on a worker thread and its result map is posted to
 * mHandler, which maps resultStatus to onSucess or onFaile. getUseEableScore is a separate
 * synchronous lookup of usable points.
 */
package com.brabeno.app.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.IpUtil;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付工具类<br>
 * 工具类是支持微信和支付宝的支付的,当支付成功、失败、取消时会回调PayInterface的相应方法，若取消是因为取消支付或者支付失败同时也返回onFaile方法
 * ，即调用onSucess表示成功，onFaile表示失败或者取消
 * <br/>可是化支付的工具类
 * 
 * 
 */
public class PayTool {

	/**
	 * Sent as the orderType parameter on every payment request. ROOM_AIR_ORDER and
	 * ROOM_BEDING_ORDER route Alipay to newPay, and ENERGY_ORDER adds energyType and companyId to
	 * the WeChat and mixture requests.
	 */
	private int orderType;

	// 支付成功分类

	public static final int FILE_SHARE_ORDER = 11;
	public static final int SCHEDULED_BUS_ORDER = 13;
	public static final int FIELD_ORDER = 22;
	public static final int SCHOOL_REPAIR_ORDER = 23;

	/**
	 * 能源用费
	 */
	public final static int ENERGY_ORDER = 16;
	/**
	 * 寝室空调预约费用充值一期模块编号为14/二期为15
	 */
	public static final int ROOM_BEDING_ORDER = 14;
	public static final int ROOM_AIR_ORDER = 15;
	public static final int COLLEGE_BUS = 17;

	/**
	 * 场馆预约
	 */
	public static final int RESERVATION_ORDER = 18;

	/**
	 * 快递寄件支付运费orderType为20
	 */
	public static final int SEND_DELIVERY_COST = 20;

	/**
	 * 食宜预定支付
	 */
	public static final int FOOD_BUY_ORDER = 12;
	// 微信支付的请求
	private PayReq weixinReq = null;
	// 微信的api
	private IWXAPI msgApi;
	// 支付成功失败结果回调接口
	private static PayInterface payListener;
	// 本类的实例
	private static PayTool payUtil;
	// 上下文对象
	private Context context;
	// 整理后的支付请求数据
	private PayInfoBean payInfoBean;
	// 支付宝支付结果消息标识
	private static final int SDK_PAY_FLAG = 10065;

	/**
	 * Passed unchanged as the orderId query parameter of each WeChat and Alipay request.
	 */
	private String orderId;

	private PayTool(Context context, String orderId, int orderType) {
		this.context = context;
		this.orderId = orderId;
		this.orderType = orderType;
	}

	/**
	 * Replaces the static instance on every call rather than reusing it, so each order gets its
	 * own context, id and type; the previous instance is simply dropped from the static field.
	 */
	public static synchronized PayTool getPayUtil(Context context,
			String orderId, int orderType) {
		payUtil = new PayTool(context, orderId, orderType);
		return payUtil;
	}

	/**
	 * 初始化一下api
	 * 
	 * @return
	 */
	private boolean initPay() {
		// The API is created and the app id registered before the install and version checks, so
		// registration is attempted even when those checks then fail.
		msgApi = WXAPIFactory.createWXAPI(context, null);
		// 将该app注册到微信
		msgApi.registerApp(Constants.WX_APPID);
		// A false return makes pay skip weixinPay, so in this case the listener gets no callback
		// and only a toast is shown.
		if (!msgApi.isWXAppInstalled()) {
			ToastUtil.showS(context, "请先安装微信应用");
			return false;
		}
		if (!msgApi.isWXAppSupportAPI()) {
			ToastUtil.showS(context, "请先更新微信应用");
			return false;
		}

		return true;
	}

	/**
	 * 支付方法<br>
	 * @param payType 支付类型：0表示微信支付，1：表示支付宝支付
	 * @param payInfoBean  订单信息
	 * @param payListener 回调方法
	 */
	public void pay(int payType, PayInfoBean payInfoBean, PayInterface payListener) {
		// The bean must be set before either branch runs, because the request builders read
		// totalFee and other fields from it.
		this.payInfoBean = payInfoBean;
		// Stored statically, so a later pay call on any instance replaces the listener that
		// getPayInterface and the result handlers use.
		PayTool.payListener = payListener;
		// Any payType other than 0 or 1 stores the bean and listener but sends nothing.
		if (payType == 0) { // 微信支付
			if (initPay())
				weixinPay();
		} else if (payType == 1) {
			aliPay();
		}
	}

	/**
	 * 获得回调接口
	 * 
	 * @return
	 */
	public static PayInterface getPayInterface() {
		return payListener;
	}

	/**
	 * 微信提前支付
	 */
	private void weixinPay() {
		String url = Constants.GET_WX_PAY;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		// WeChat expects fen, rounded to the nearest fen; 12.5 yuan is sent as 1250. The Alipay
		// paths send the yuan double as text instead, e.g. "12.5".
		params.addQueryStringParameter("fee", ""
				+ (int) Math.round(100 * payInfoBean.totalFee)); // 总金额(人民币分)
		params.addQueryStringParameter("ip", IpUtil.getNetWorkIp(context)); // IP地址
		params.addQueryStringParameter("orderId", orderId); // 订单id
		params.addQueryStringParameter("orderType", orderType + "");
		params.addQueryStringParameter("appId", Constants.WX_APPID);
		// 能源用费
		if (orderType == ENERGY_ORDER) {

			// 能源使用类型
			params.addQueryStringParameter("energyType", payInfoBean.energyType
					+ "");
			// 企业id
			params.addQueryStringParameter("companyId", payInfoBean.companyId);
		}
		// The request is asynchronous: onSuccess and onFailure run later, and the reply is read
		// only through its code and body fields.
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(
									responseInfo.result);
							// A missing code, or any code other than 200, shows the server message
							// and stops without calling the listener.
							if (!json.has("code")
									|| json.getInt("code") != 200) {
								ToastUtil.showL(context, json
										.optString("message"));
								return;
							}
							// A 200 reply without a body, or with a body that maps to null, ends
							// silently.
							if (json.has("body")) {
								JSONObject obj = json.getJSONObject("body");
								AppPayResponse orderBean = JSONBuilder
										.getBuilder().jsonToObject(
												obj.toString(),
												AppPayResponse.class);
								if (orderBean != null) {
									if (orderBean.getResult() == 1) { // 已支付
										payListener.onSucess("支付成功");
									} else {// 调起微信支付
										// Every PayReq field comes straight from the server reply,
										// so the client computes nothing for the signature.
										weixinReq = new PayReq();
										weixinReq.appId = orderBean.getAppId();
										weixinReq.partnerId = orderBean.getPartnerId();
										weixinReq.prepayId = orderBean.getPrepayId();
										weixinReq.packageValue = orderBean.getPkg();
										weixinReq.nonceStr = orderBean.getNonceStr();
										weixinReq.timeStamp = orderBean.getTimeStamp();
										weixinReq.sign = orderBean.getPaySign();
										// sendReq only launches WeChat; no payment result for this
										// path is handled anywhere in this class.
										msgApi.sendReq(weixinReq);
									}

								}
							}
						} catch (JSONException e) {
							// A malformed reply is only logged, so the user sees nothing and the
							// listener is not called.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Any transport failure shows the same timeout text, whatever the actual
						// error.
						ToastUtil.showS(context, "请求网络超时");
					}

				});
	}

	/**
	 * 支付宝提前支付
	 */
	private void aliPay() {
		// Orders 14 and 15 go to the newPay endpoint, which sends no points and no energy
		// parameters; every other type goes to mixturePay.
		if (orderType == ROOM_AIR_ORDER || orderType == ROOM_BEDING_ORDER) {
			aliPayNewPay();

		} else {
			aliPayMixturePay();
		}

	}

	/**
	 * 支持积分的支付
	 */
	private void aliPayMixturePay() {
		String url = Constants.GET_ALIPAY_MIXTUREPAY;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("fee", "" + payInfoBean.totalFee);
		params.addQueryStringParameter("orderId", orderId); // 订单id
		params.addQueryStringParameter("orderType", orderType + "");


		// Points are sent only when positive; zero or a negative value leaves the parameter out.
		if (payInfoBean.score > 0) {
			// 使用积分
			params.addQueryStringParameter("score", payInfoBean.score + "");
		}
		// 能源费用
		if (orderType == ENERGY_ORDER) {

			// 能源使用类型
			params.addQueryStringParameter("energyType", payInfoBean.energyType + "");
			// 企业id
			params.addQueryStringParameter("companyId", payInfoBean.companyId);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// optInt yields 0 for a missing code, so a reply without one falls to the else
					// branch and toasts the server message, or an empty one.
					if (json.optInt("code") == 200) {
						// The body is read with optString, so a missing body hands an empty string
						// to the JSON mapper.
						MixtureAlipayResponse orderBean = JSONBuilder.getBuilder().jsonToObject(json.optString("body"), MixtureAlipayResponse.class);
						if (orderBean != null) {

							// 使用的积分是否支付成功
							if (orderBean.getScorePayResult() == 1) {
								// When the points alone settle the order, success is reported at
								// once and no Alipay call follows.
								payListener.onSucess("支付成功");
							} else {
								// Otherwise the nested Alipay reply decides between opening a web
								// page and calling the SDK.
								final AlipayResponse rsp = orderBean.getAlipayResponse();
								if (!TextUtils.isEmpty(rsp.getQrCode())) {
									// A non-empty qrCode is opened as a URL in the in-app web
									// view; this path fires no listener callback.
									context.startActivity(new Intent(context, AppWebViewActivity.class).putExtra("url", rsp.getQrCode()));
								} else {
									Runnable payRunnable = new Runnable() {

										@Override
										public void run() {
											// The cast requires the context given to getPayUtil to
											// be an Activity; a plain Context throws
											// ClassCastException here, on the worker thread.
											PayTask alipay = new PayTask((Activity) context);
											// payV2 blocks until the Alipay flow ends and returns
											// a map, from which PayResult later reads
											// resultStatus.
											Map<String, String> result = alipay.payV2(rsp.getPayInfo(), true);

											Message msg = new Message();
											msg.what = SDK_PAY_FLAG;
											msg.obj = result;
											// Posting to mHandler moves the result back to the
											// thread the handler was created on before the
											// listener is called.
											mHandler.sendMessage(msg);
										}
									};
									// 必须异步调用
									Thread payThread = new Thread(payRunnable);
									payThread.start();
								}
							}
						} else {
							// A body that maps to null is reported only by a toast.
							ToastUtil.showS(context, "请求失败！");
						}
					} else {
						ToastUtil.showL(context, json.optString("message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showL(context, "请求失败！");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

				// A network failure also toasts without calling the listener, so callers cannot
				// count on a callback for every attempt.
				ToastUtil.showS(context, "请求失败！");
			}

		});
	}

	/**
	 * 支付宝新支付API
	 */
	private void aliPayNewPay() {
		// Same request shape as aliPayMixturePay, minus the score and energy parameters; here the
		// reply body is itself the Alipay response.
		String url = Constants.GET_ALIPAY_NEW;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("fee", "" + payInfoBean.totalFee);
		params.addQueryStringParameter("orderId", orderId); // 订单id
		params.addQueryStringParameter("orderType", orderType + "");

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (json.optInt("code") == 200) {
						final AlipayResponse rsp = JSONBuilder.getBuilder().jsonToObject(json.optString("body"), AlipayResponse.class);
						if (rsp != null) {
							// A result of 1 is treated as already paid, so no Alipay step runs.
							if (rsp.getResult() == 1) {
								payListener.onSucess("支付成功");
							} else {
								// Same qrCode and SDK split as the mixture path.
								if (!TextUtils.isEmpty(rsp.getQrCode())) {
									context.startActivity(new Intent(context, AppWebViewActivity.class).putExtra("url", rsp.getQrCode()));
								} else {
									Runnable payRunnable = new Runnable() {

										@Override
										public void run() {
											PayTask alipay = new PayTask((Activity) context);
											Map<String, String> result = alipay.payV2(rsp.getPayInfo(), true);

											Message msg = new Message();
											msg.what = SDK_PAY_FLAG;
											msg.obj = result;
											mHandler.sendMessage(msg);
										}
									};
									// 必须异步调用
									Thread payThread = new Thread(payRunnable);
									payThread.start();
								}
							}
						} else {
							ToastUtil.showS(context, "请求失败！");
						}
					} else {
						ToastUtil.showL(context, json.optString("message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Unlike the mixture path, errors here toast the exception or HTTP message
					// text instead of a fixed string.
					ToastUtil.showL(context, e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

				ToastUtil.showS(context, msg);
			}

		});
	}

	/**
	 * 获取能使用的积分<br/>
	 * @param amount 金额
	 * @return
	 */
	public static UserScore getUseEableScore(double amount) {
		// Stays null unless the call succeeds with code 200 and a body, so callers must handle
		// null for every failure.
		UserScore score = null;
		try {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			// userId comes from USERINFO here, while the payment requests take it from TOKENINFO.
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("amount", "" + amount);
			// sendSync blocks the calling thread until the reply arrives, so this method must be
			// called off the main thread.
			ResponseStream responseStream = HttpTools.getHttpUtils().sendSync(HttpRequest.HttpMethod.GET, Config.GET_USER_ENABLE_SCORE, params);
			if (responseStream != null) {
				String responseString = responseStream.readString();
				JSONObject json = new JSONObject(responseString);
				// getInt throws when code is absent; that lands in the JSONException catch, and
				// the method returns null.
				if (json.getInt("code") == 200 && json.has("body")) {
					score = JSONBuilder.getBuilder().jsonToObject(json.getString("body"), UserScore.class);
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return score;
	}

	/**
	 * 创建一个handler
	 */
	private Handler mHandler = new Handler() {
		// The Handler is built with no Looper argument, so it is bound to the Looper of the thread
		// that creates this PayTool, and that thread receives every Alipay SDK result. Creating
		// PayTool on a thread without a Looper throws.
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
				// Only resultStatus from the payV2 map decides the callback; nothing else in the
				// map is passed on.
				case SDK_PAY_FLAG : {
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (resultInfo.equals("9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						payListener.onSucess("支付成功");
					} else if (resultInfo.equals("8000")) {// 正在处理中
						// Every status except 9000, including processing and unknown, goes to
						// onFaile; only the message text tells them apart.
						payListener.onFaile("正在处理中，请于商户核对");

					} else if (resultInfo.equals("4000")) {// 订单支付失败
						payListener.onFaile("订单支付失败");

					} else if (resultInfo.equals("5000")) {// 重复请求
						payListener.onFaile("重复请求");
					} else if (resultInfo.equals("6001")) {// 用户中途取消
						payListener.onFaile("用户中途取消");
					} else if (resultInfo.equals("6002")) {// 网络连接出错
						payListener.onFaile("网络连接出错");

					} else if (resultInfo.equals("6004")) {// 支付结果未知
						payListener.onFaile("支付结果未知");
						// 其它值就可以判断为支付失败，是可能由于用户取消或者系统返回的错误
					} else {// 其他的
						// Any unlisted status, such as an empty string, lands here as a generic
						// failure.
						payListener.onFaile("支付失败");
					}
					break;
				}
				// Other message codes are ignored; SDK_PAY_FLAG is the only code this class ever
				// posts.
				default :
					break;
			}
		}

	};

}

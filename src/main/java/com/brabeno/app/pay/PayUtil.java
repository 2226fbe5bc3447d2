/*
 * Sends a WeChat prepay request or an Alipay order request to the getAdvancedOrder endpoint
 * through one cached instance, and reports through a static PayInterface listener. pay records the
 * type, bean and listener, runs initPay, then branches to weixinPay for 0 or aliPay for -1. WeChat
 * replies become a PayReq sent to the WeChat app. Alipay replies are passed to PayTask.pay on a
 * worker thread, and getResultStatus reduces the result string to its resultStatus. Unlike
 * PayTool, the Alipay callback fires on that worker thread, not through a Handler.
 */
package com.brabeno.app.pay;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.IpUtil;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.xiaoli.entity.P2PTaskRechargeResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原支付方式（老接口）
 * 
 *
 */
public class PayUtil {
	
	// 微信支付的请求
	private PayReq weixinReq = null;
	// 微信的api
	private   IWXAPI msgApi  ;
	
	private Context context;
	private PayInfoBean payInfoBean;
	private boolean isRegister = false;
	
	/**
	 * Static, so every pay call replaces the listener for all callers of getPayInterface.
	 */
	private static PayInterface payListener;
	private static PayUtil payUtil;
	/**
	 * Starts at -1, which initPay treats as not WeChat.
	 */
	private int payType = -1;
	
	/**
	 * Creates the instance once and keeps it; later calls return it with the first context and
	 * ignore the one passed in.
	 */
	public static PayUtil getPayUtil(Context context) {
		if (payUtil == null) {
			payUtil = new PayUtil(context);
		}
		return payUtil;
	}
	
	private PayUtil(Context context) {
		this.context = context;
	}
	
	
	/**
	 * Registers the app id only for WeChat payments; the API object built here is local, and
	 * weixinPay creates its own once the reply arrives.
	 */
	private void initPay() {
		
		if (payType==0) {
			IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
			wxApi.registerApp(Constants.WX_APPID);
		}
	}
	
	/**
	 * 要支付的数据操作
	 * @param payType 0:微信 -1：支付宝
	 * @param payInfoBean
	 * @param payListener
	 */
	public void pay(int payType,PayInfoBean payInfoBean, PayInterface payListener) {
		// payType must be stored before initPay runs, because initPay reads it.
		this.payType = payType;
		this.payInfoBean = payInfoBean;
		PayUtil.payListener = payListener;
		initPay();
		// Values other than 0 and -1 still run initPay but send no request.
		if (payType==0) {//微信支付
			weixinPay();
		}else if (payType==-1) {//支付宝的方式
			aliPay();
		}
		
	}
	
	/**
	 * 成功回调
	 * 
	 * @return the payListener
	 */
	public static PayInterface getPayInterface() {
		return payListener;
	}
	
	private void weixinPay() {
		String url = Constants.GET_PAY_ORDER;
		RequestParams params = HttpTools.getRequestParams();
		// The server's notify URL, built from the same base URL, is passed as the url parameter.
		params.addQueryStringParameter("url", Config.APP_BASE_URL + "/app/wxPay/payNotify");
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("phone", AppConstants.USERINFO.getPhone());
		// The amount is in fen, rounded to the nearest fen, e.g. 12.5 yuan becomes 1250. type comes
		// from the bean's payType, not the pay() argument.
		params.addQueryStringParameter("money", "" + Math.round(100 * payInfoBean.totalFee));//总金额(人民币分)
		params.addQueryStringParameter("ip", IpUtil.getNetWorkIp(context)); //IP地址
		params.addQueryStringParameter("type", "" + payInfoBean.payType);//交易类型
		params.addQueryStringParameter("payModule", "1");//模块编号
		params.addQueryStringParameter("companyId", "" + payInfoBean.companyId);
		params.addQueryStringParameter("deviceNum", payInfoBean.deviceNum);
			
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						// A missing body is dropped silently, with no toast and no callback.
						if (json.has("code") && json.getInt("code") == 200) {
							if (json.has("body")) {
							JSONObject  obj = json.getJSONObject("body");
							WxResultBean orderBean = JSONBuilder.getBuilder().jsonToObject(obj.toString(), WxResultBean.class);
							if (orderBean != null) {
								// This API is created with the app id, unlike the one in initPay,
								// and is kept in msgApi.
								msgApi = WXAPIFactory.createWXAPI(context, Constants.WX_APPID);
								// 将该app注册到微信
								msgApi.registerApp(Constants.WX_APPID); 
								weixinReq = new PayReq();  
								weixinReq.appId =orderBean.appid;  
								weixinReq.partnerId = orderBean.partnerid;
								weixinReq.prepayId = orderBean.prepayid;
								weixinReq.packageValue = orderBean.packag;
								weixinReq.nonceStr = orderBean.nonceStr;
								weixinReq.timeStamp = orderBean.timestamp;
								weixinReq.sign = orderBean.sign;
								//在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
								msgApi.sendReq(weixinReq);
							}
							}
						} else {
							// Unlike PayTool, a non-200 reply calls onFaile instead of showing the
							// server message.
							payListener.onFaile("支付失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A parse error also reports failure to the listener.
						payListener.onFaile("支付失败");
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// Transport failures only toast; the listener gets no call.
					ToastUtil.showS(context, "请求网络超时");
				}
				
			});
		
	}
	
	/**
	 * Posts to the same getAdvancedOrder endpoint as weixinPay, with only the amount, company and
	 * device, and no token or user.
	 */
	private void aliPay() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("fee", "" + payInfoBean.totalFee);
		params.addQueryStringParameter("companyId", "" + payInfoBean.companyId);
		params.addQueryStringParameter("deviceNum", payInfoBean.deviceNum);
		
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,Constants.GET_PAY_ORDER,params, 
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(final ResponseInfo<String> responseInfo) {
						
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							// The whole reply is mapped to the bean, so result and reason are read
							// as top-level fields, not from inside a body.
							P2PTaskRechargeResp orderBean = JSONBuilder.getBuilder().jsonToObject(json.toString(), P2PTaskRechargeResp.class);
							// "0" is the only result that starts Alipay; anything else shows the
							// reason text.
							if ("0".equals(orderBean.getResult())) {
								 Runnable payRunnable = new Runnable() {
									 
			                            @Override
			                            public void run() {
			                                PayTask alipay = new PayTask((Activity) context);
			                                // The entire raw reply text is passed as the order
			                                // string. pay blocks until Alipay finishes, which is
			                                // why it runs on its own thread.
			                                String result = alipay.pay(responseInfo.result, true);  
			                                // The listener is called on this worker thread, so any
			                                // UI work inside it must switch threads itself.
			                                if ("9000".equals(getResultStatus(result))) {
			                                	payListener.onSucess(result);
			                                } else {
			                                	payListener.onFaile("支付失败");
			                                }
			                            }
			                        };
			                        
			                        Thread payThread = new Thread(payRunnable);
			                        payThread.start();
							}else {
								ToastUtil.showS(context, orderBean.getReason());
							}
							
					      
						} catch (JSONException e) {
							// A parse error is only logged.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showS(context, "请求网络超时");
					}
			
		});
	}

	/**
	 * 从支付宝同步返回结果中取出resultStatus
	 */
	private static String getResultStatus(String result) {
		// Returns null for null input, or when no resultStatus item exists; pay then treats the
		// payment as failed.
		if (result == null) {
			return null;
		}
		// Example: "resultStatus={9000};memo={};result={}" splits on ';' to give
		// "resultStatus={9000}", whose value "{9000}" loses its braces to become "9000".
		for (String part : result.split(";")) {
			String item = part.trim();
			if (item.startsWith("resultStatus=")) {
				// Whitespace around the value is trimmed before the brace check, so "resultStatus=
				// {6001}" still gives "6001".
				String value = item.substring("resultStatus=".length()).trim();
				// Braces are removed only when both are present; a bare value such as 9000 is
				// returned as is.
				if (value.startsWith("{") && value.endsWith("}")) {
					value = value.substring(1, value.length() - 1);
				}
				return value;
			}
		}
		return null;
	}

}

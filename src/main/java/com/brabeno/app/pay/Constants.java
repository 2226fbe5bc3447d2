/*
 * Collects the WeChat app id and the payment endpoint URLs, each a path appended to
 * Config.APP_BASE_URL.
 */
package com.brabeno.app.pay;

import com.brabeno.app.util.Config;

public class Constants {
	public static final String WX_APPID = "YOUR_WX_APP_ID";
	//获取微信提前支付
	public static final String GET_PAY_ORDER=Config.APP_BASE_URL+"/app/wxPay/getAdvancedOrder";
	//获取选房/换房支付
	public static final String GET_SELECT_ROOM_GOODS_PAY_ORDER = Config.APP_BASE_URL + "/app/apartment/onLineChoiceGoods/payment";
	//统一收银
	//微信支付
	public static final String GET_WX_PAY=Config.APP_BASE_URL+"/app/wepay/pay";
	//支付宝统一支付
	public static final String GET_ALIPAY=Config.APP_BASE_URL+"/app/alipay/pay";
	//统一支付新接口
	public static final String GET_ALIPAY_NEW=Config.APP_BASE_URL+"/app/alipay/newPay";

	/**
	 * PayTool uses this for every Alipay order except types 14 and 15, which go to GET_ALIPAY_NEW.
	 */
	public static final String GET_ALIPAY_MIXTUREPAY = Config.APP_BASE_URL + "/app/alipay/mixturePay";


}

/*
 * Thin wrappers over android.util.Log and System.out that print only while the static isLog switch
 * is true. The switch starts true and any code can change it at runtime.
 */
package com.brabeno.app.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 日志工具类
 */
public class LogUtil {
	public static boolean isLog = true;
	
	public static void v(String tag, String msg, Throwable tr) {
		if (isLog)
			Log.v(tag, msg, tr);
	}
	
	public static void v(String tag, String msg) {
		if (isLog)
			Log.v(tag, msg);
	}
	
	public static void w(String tag, String msg, Throwable tr) {
		if (isLog)
			Log.w(tag, msg, tr);
	}
	
	public static void w(String tag, String msg) {
		if (isLog)
			Log.w(tag, msg);
	}
	public static void e(String tag, String msg, Throwable tr) {
		if (isLog)
			Log.e(tag, msg, tr);
	}
	
	public static void e(String tag, String msg) {
		if (isLog)
			Log.e(tag, msg);
	}
	
	public static void d(String tag, String msg, Throwable tr) {
		if (isLog)
			Log.d(tag, msg, tr);
	}
	
	public static void d(String tag, String msg) {
		if (isLog)
			Log.d(tag, msg);
	}
	
	public static void systemOut(String tag, Object msg) {
		if (isLog)
			System.out.println(tag+": "+msg);
	}
	
	/**
	 * 打印访问url
	 * @param strUrl 访问的地址
	 * @param params 参数
	 */
	public static void debugUrl(String tag, String strUrl, HashMap params) {
		if (isLog) {
			StringBuffer strBuffer = new StringBuffer();
			strBuffer.append(strUrl);
			Set paramsSet = params.entrySet();
			for (Iterator it = paramsSet.iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Object Key = entry.getKey();
				Object value = entry.getValue();
				strBuffer.append("&"+Key + "=");
				strBuffer.append(value);
			}
			Log.d(tag, strBuffer.toString());
		}
	}

}

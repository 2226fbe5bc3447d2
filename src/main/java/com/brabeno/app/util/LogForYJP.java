/*
 * Debug logging under one fixed tag. log prints each query parameter of an xUtils RequestParams
 * and then its entity body. convertStreamToString joins stream lines with " ; ". The level methods
 * put the caller's tag in front of the message and print only when App.isDebug is true, but the
 * parameter dump is not gated by that flag.
 */
package com.brabeno.app.util;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.brabeno.app.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.NameValuePair;

public class LogForYJP {
    private static String TAG = "LogForYJP";

	public static void log(RequestParams params) {
        if (params != null && params.getQueryStringParams() != null) {
            for (int i=0; i<params.getQueryStringParams().size(); i++) {
                NameValuePair pair = params.getQueryStringParams().get(i);
                Log.i(TAG, pair.getName() +"="+pair.getValue());
            }
            // The entity is checked only when query parameters exist, so a request that has only a
            // body logs nothing. The content stream is closed once it has been read.
            if (params.getEntity() != null) {
                InputStream con = null;
                try {
                    con = params.getEntity().getContent();
                    String entity = convertStreamToString(con);
                    Log.i(TAG, "entity="+entity);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        }
	}

    /**
     * Reads to the end of the stream and closes it in finally, even after a read error, returning
     * whatever was read before.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + " ; ");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    // 仅在调试模式下输出日志，统一使用TAG
    public static void l(String message) {
        if (App.isDebug) {
            Log.i(TAG, message);
        }
    }
    /**
     * The caller's tag becomes part of the message; Logcat always receives TAG as the tag.
     */
    public static void v(String tag, String message) {
        if (App.isDebug) {
            Log.v(TAG, tag + "-->" + message);
        }
    }
    public static void d(String tag, String message) {
        if (App.isDebug) {
            Log.d(TAG, tag + "-->" + message);
        }
    }
    public static void i(String tag, String message) {
        if (App.isDebug) {
            Log.i(TAG, tag + "-->" + message);
        }
    }
    public static void w(String tag, String message) {
        if (App.isDebug) {
            Log.w(TAG, tag + "-->" + message);
        }
    }
    public static void e(String tag, String message) {
        if (App.isDebug) {
            Log.e(TAG, tag + "-->" + message);
        }
    }
}

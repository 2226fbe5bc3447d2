/*
 * Holds server and media base addresses for several deployments and rewrites the request URLs in
 * Config to match the chosen one. setNetAddress copies the release pair into BASE_URL and
 * MEDIA_URL. setConfigValues then moves the host and port of every public Config field to those of
 * BASE_URL. changeAPI sets Config's four base URLs from BASE_URL and MEDIA_URL. setNetAddress must
 * run first, because an empty BASE_URL makes setConfigValues stop at its first field.
 */
package com.brabeno.app;

import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.brabeno.app.util.Config;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetAddressConfig {

    public static String GET_SERVER_URL = "http://vendor.example:8080/api/social/college/server";

    public static final String GET_SERVER_TEST_URL = "http://test-vendor.example:8080/api/social/college/server";
    // 测试服务器地址端口号
    public static String DEV_BASE_URL = "http://203.0.113.10:8080";
    // 测试文件服务器地址端口号
    public static String DEV_MEDIA_URL = "http://203.0.113.10:8080";
    // 正式服务器地址端口号
    public static String RELEASE_BASE_URL = "http://social.vendor.example:8080";
    // 正式文件服务器地址端口号
    public static String RELEASE_MEDIA_URL = "http://social.vendor.example:8088";
    // 定义服务器地址填充变量
    public static String BASE_URL = "";
    // 定义文件服务器地址填充变量
    public static String MEDIA_URL = "";
    /**
     * 服务器地址端口号
     */
    public static String SDSFDX_BASE_URL = "http://social.vendor.example:8080";
    /**
     * 文件服务器地址端口号
     */
    public static String SDSFDX_MEDIA_URL = "http://social.vendor.example:8080";
    /**
     * 服务器地址端口号
     */
    public static String XJNYDX_BASE_URL = "http://dorm.university-a.example:8080";
    /**
     * 文件服务器地址端口号
     */
    public static String XJNYDX_MEDIA_URL = "http://dorm.university-a.example:8080";

    public static String[] XJNYDX_BASE_URLS = new String[]{"http://203.0.113.20:8080", "http://10.100.1.164:8080"};

    public static String[] XJNYDX_MEDIA_URLS = new String[]{"http://203.0.113.20:8080", "http://10.100.1.164:8080"};

    /**
     * 服务器地址端口号
     */
    public static String CQSDZY_BASE_URL = "http://campus.college-b.example:8080";

    /**
     * 文件服务器地址端口号
     */
    public static String CQSDZY_MEDIA_URL = "http://campus.college-b.example:8080";

    /**
     * 小蜜服务器地址端口号 (xiaoli: account, payment, coupons)
     */
    public static String XIAOLI_BASE_URL = "http://203.0.113.10:80";

    /**
     * 小蜜任务服务器地址端口号 (xiaoli: tasks)
     */
    public static String XIAOLI_TASK_URL = "http://203.0.113.10:9501";

    /**
     * Always selects the release addresses; the other deployment constants are not read here.
     */
    public static void setNetAddress() {
        BASE_URL = RELEASE_BASE_URL;
        MEDIA_URL = RELEASE_MEDIA_URL;
    }

    /**
     * Lifts all StrictMode thread checks for the calling thread, so blocking network calls such as
     * isAddressConnectioned are not rejected there.
     */
    public static void getAddresForXJNYDX() {
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Probes a URL with 2-second connect and read timeouts; returns true only for a response code
     * from 200 to 399, and false on any exception.
     */
    public static boolean isAddressConnectioned(String strUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(2000);
            try {
                conn.connect();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            int code = conn.getResponseCode();
            return (code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_BAD_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setConfigValues() {

    	getAddresForXJNYDX();

        try {
            // The instance is used for the reflective get and set calls; static fields ignore it.
            Config c = Config.class.newInstance();
            // Each public field is treated as a URL; a field that is null or not a URL throws, and
            // the outer catch then ends the loop for the remaining fields.
            Field[] fs = Config.class.getFields();
            for (int i = 0; i < fs.length; i++) {
                Field f = fs[i];
                //获取当前字段的url地址和host、port
                URL url = new URL(f.get(c).toString());
                String host = url.getHost();
                int port = url.getPort();
                //获取切换后的服务器的host和port
                URL url2 = new URL(NetAddressConfig.BASE_URL);
                String hostOfDevelop = url2.getHost();
                int portOfDevelop = url2.getPort();

                // Fields already on BASE_URL's host are skipped entirely, port included; replace
                // swaps every occurrence of the host text in the URL.
                if (!host.equals(hostOfDevelop)) {
                    Log.i("old", f.get(c).toString());
                    f.set(c, (url.toString().replace(host, hostOfDevelop)));
                    Log.i("new", f.get(c).toString());
                    URL url3 = new URL(f.get(c).toString());
                    if (portOfDevelop != port) {
                        if (-1 != portOfDevelop) {
                            Log.i("old", f.get(c).toString());
                            if (-1 != port) {
                                f.set(c, (url3.toString().replace(":" + port, ":" + portOfDevelop)));
                            } else {
                                f.set(c, (url3.toString().replaceFirst(hostOfDevelop, hostOfDevelop + ":" + portOfDevelop)));
                            }
                            Log.i("new", f.get(c).toString());
                        } else {
                            Log.i("old", f.get(c).toString());
                            f.set(c, (url3.toString().replace(":" + port, "")));
                            Log.i("new", f.get(c).toString());
                        }
                    }
                }

            }

            Log.i("login", Config.USER_LOGIN);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * BASE_URL and MEDIA_URL must be set first; an empty BASE_URL yields the bare path /api.
     */
    public static void changeAPI() {
        Config.SOCIAL_BASE_URL = NetAddressConfig.BASE_URL + "/api";
        Config.APP_BASE_URL = NetAddressConfig.BASE_URL + "/api";
        Config.SSO_BASE_URL = NetAddressConfig.BASE_URL + "/api";
        Config.MEDIA_BASE_URL = NetAddressConfig.MEDIA_URL + "/media";
    }

}

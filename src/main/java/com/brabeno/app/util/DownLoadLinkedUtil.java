/*
 * Answers download-link, update-type and share-icon queries with fixed values; each static method
 * returns a constant or resource id, so the result never depends on arguments, state or call
 * order.
 */
package com.brabeno.app.util;

import com.brabeno.app.R;

public class DownLoadLinkedUtil {
    private static final String CQSDZY_URL = "http://download-a.example/download/";
    private static final String KEGONG_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brabeno.app.hebei";
    private static final String XJNYDX_URL = "http://download-b.example/download/";
    private static final String STAGE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brabeno.app";
    private static final String BUSI_STAGE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brabeno.app.bizcircle";
    private static final String BUSI_DEV_URL = "http://www.pgyer.com/khjd";
    private static final String SDSFDX_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brabeno.app.sdsxdx";
    private static final String SXSFDX_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brabeno.app.sxsfdx";
    private static final String DEV_URL = "https://www.pgyer.com/6tFL";

    /**
     * Always returns 0, since the method has no branch.
     */
    public static int getUpdateAppType(){
        return 0;
    }

    public static String getDownLoadUrlByFlavor() {
        return STAGE_URL;
    }
    public static String getBUSIDownLoadUrlByFlavor() {
        return BUSI_STAGE_URL;
    }

    /**
     * Returns the launcher icon resource id for use as the share image.
     */
    public static int getShareIconByFlavor() {
        return R.drawable.ic_launcher;
    }
}

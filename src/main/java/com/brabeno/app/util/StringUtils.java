package com.brabeno.app.util;

import android.text.TextUtils;

import org.json.JSONObject;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** Whether the text is a web address or a file name of a picture. */
    public static boolean isImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http") || FileTypeUtil.isImageFileType(lower);
    }

    /** The string value of name in json, or "" when json does not hold it. */
    public static String avoidJsonNotContainArg(JSONObject json, String name) {
        return json != null && json.has(name) && !json.isNull(name) ? json.optString(name) : "";
    }
}

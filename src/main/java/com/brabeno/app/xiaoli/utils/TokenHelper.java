package com.brabeno.app.xiaoli.utils;

import android.content.Context;

import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.MD5;

/**
 * Query strings that sign the signed-in user into the wallet, task and card services; they are
 * appended to the service addresses.
 */
public class TokenHelper {

    /** "?token=...", with the user id too when withUser. */
    public static String FetchToken(Context context, boolean withUser) {
        String token = "?token=" + AppConstants.TOKENINFO.getTokenId();
        return withUser ? token + "&uid=" + AppConstants.TOKENINFO.getUserId() : token;
    }

    /** The token for the card service, "?token=...". */
    public static String FetchKaKaToolToken(Context context) {
        return FetchToken(context, false);
    }

    public static String md5(String str) {
        return MD5.getMD5(str);
    }
}

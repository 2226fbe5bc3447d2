// Stand-in for the WeChat open SDK (no WeChat here): gives a handle that answers as on a device
// without WeChat: not installed, not supported, registration and requests refused, so no
// payment is made.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NoWeChat(appId);
    }

    private static final class NoWeChat implements IWXAPI {

        private String mAppId;

        NoWeChat(String appId) {
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mAppId = appId;
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}

// Stand-in for the WeChat open SDK (no WeChat here): base of the requests sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}

// Stand-in for the Umeng share service (no share service here): the share platforms.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    GENERIC,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE,
    ALIPAY;

    /** This platform as an entry of a share board. */
    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}

package com.brabeno.app.pay;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay order from the server, in WeChat's field names.
 */
public class WxResultBean {

    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packag;
    public String nonceStr;
    public String timestamp;
    public String sign;
}

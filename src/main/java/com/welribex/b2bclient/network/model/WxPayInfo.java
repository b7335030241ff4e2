/*
 * Holds WeChat Pay parameters as public string fields; Gson maps the JSON key "package", a Java
 * keyword, onto packageValue.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     desc   : 微信支付
 * </pre>
 */
public class WxPayInfo {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;
    public String noncestr;
    @SerializedName("package")
    public String packageValue;

}

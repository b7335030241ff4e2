package com.zaltedex.paymax;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class Util {

    /**
     * 从JSON提取channel
     */
    static int parseChannel(String params) throws JSONException {
        // Maps the "channel" field of the payment JSON to a PaymaxSDK channel constant.
        JSONObject rsp = new JSONObject(params);
        int channelID = PaymaxSDK.CHANNEL_UNKNOWN;
        // getString throws JSONException when "channel" is missing, and PayFactory reports this as
        // CODE_PARSE_ERROR. A name outside the three cases stays CHANNEL_UNKNOWN (-1), which
        // PayFactory reports as an unsupported channel.
        String channelStr = rsp.getString("channel");
        switch (channelStr) {
            case "alipay_app":
                channelID = PaymaxSDK.CHANNEL_ALIPAY;
                break;
            case "wechat_app":
                channelID = PaymaxSDK.CHANNEL_WECHAT;
                break;
            case "lakala_app":
                channelID = PaymaxSDK.CHANNEL_LAKALA;
                break;
        }
        return channelID;
    }
}

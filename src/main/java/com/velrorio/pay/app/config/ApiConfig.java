package com.velrorio.pay.app.config;

/**
 * 卡支付服务的地址和流程标志。每个服务发往 baseUrl + 服务名 + urlSuffix，
 * 例如 baseUrl "http://host/lkl/" 时 QryCrdInfo 发往 "http://host/lkl/QryCrdInfo.do"。
 */
public class ApiConfig {

    /** 服务地址，以 "/" 结尾；由宿主在调用 SDK 前设置 */
    public static String baseUrl = "";

    /** 服务名后缀 */
    public static String urlSuffix = ".do";

    /** 每个请求带上的 _version 参数 */
    public static String version = "1.0.0";

    /** 绑卡请求（BindQuickCrdBySdk）带上的 bindParam 参数：由SDK发起的绑卡 */
    public static String bindParam = "SDK";

    /** openUserCenter 开始时置为false */
    public static boolean loginFlag = false;

    /** SDK_StartJarActivity 的订单已绑定（AccBindOrders 成功）后为true，之后直接支付 */
    public static boolean orderBound = false;

    /** InputMessageCodeActivity 的订单已绑定（AccBindOrders 成功）后为true，之后直接绑卡支付 */
    public static boolean bindOrdersChecked = false;
}

package com.welribex.bclient;

/**
 * Holds shared constant values for the client: flags, status codes, payment channel names,
 * directory prefixes, phone brand names and level numbers. Any class that implements the interface
 * can use them unqualified.
 */
public interface Constants {
    int MODE_SIX = 6;
    int MODE_SEVEN = 7;

    String FLAG_NO = "N";
    String FLAG_YES = "Y";

    /**
     * This is a DecimalFormat pattern with at least one integer digit and exactly two decimals, so
     * 3.5 prints as "3.50" and 0.256 prints as "0.26".
     */
    String PRICE_FORMAT = "#0.00";

    int MAX_QUANTITY = 99999;

    String STATUS_ZERO = "0";
    String STATUS_ONE = "1";
    String STATUS_TWO = "2";

    String PAY_CHANNEL_APP_GATEWAY = "APP_GATEWAY";
    String PAY_CHANNEL_WX_APP = "WX_APP";

    String FILE_PROVIDER_AUTHORITY = "com.welribex.bclient.fileprovider";

    String PAY_CHANNEL_CSII = "CSII_APP_GATEWAY";
    String PAY_CHANNEL_WX = "WX";

    String SHOP_CODE_19KE = "19KE";

    /**
     * Each directory name ends in a slash so a file name can be appended directly; for example,
     * UPLOAD_DIR + "a.jpg" gives "upload/a.jpg".
     */
    String UPLOAD_DIR = "upload/";
    String EDIT_DIR = "edit/";
    String DOWNLOAD_DIR = "download/";
    String JS_DIR = "js/";


    String KEY_EXTRA = "key";
    String BRAND_HUAWEI = "Huawei";
    String BRAND_MEIZU = "Meizu";
    String BRAND_XIAOMI = "Xiaomi";
    String BRAND_SONY = "Sony";
    String BRAND_OPPO = "OPPO";
    String BRAND_LG = "LG";
    String BRAND_VIVO = "vivo";
    String BRAND_SAMSUNG = "samsung";
    String BRAND_LETV = "Letv";
    String BRAND_ZTE = "ZTE";
    String BRAND_YULONG = "YuLong";
    String BRAND_LENOVO = "LENOVO";

    String TOPIC_BROADCAST_ACTION = "cn.com.thit.tibim.TOPIC_BROADCAST";

    String TYPE_A = "A";
    String TYPE_F = "F";
    String TYPE_W = "W";
    int LEVEL_ONE = 1;
    int LEVEL_TWO = 2;
    int LEVEL_THREE = 3;
    int LEVEL_FOUR = 4;
    int LEVEL_FIVE =5;
}

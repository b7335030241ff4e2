package com.velrorio.pay.data.bean;

/**
 * Random key issued by the SDK service. The values are held statically, so the latest key is
 * shared by the whole process and each new one replaces the last.
 */
public class RandomKeyInfo {

    private static String type;
    private static String tokenId;
    private static String tokenNo;

    public static void setType(String type) {
        RandomKeyInfo.type = type;
    }

    public static void setTokenId(String tokenId) {
        RandomKeyInfo.tokenId = tokenId;
    }

    public static void setTokenNo(String tokenNo) {
        RandomKeyInfo.tokenNo = tokenNo;
    }
}

/*
 * Describes a gift line, and with no annotations Gson matches JSON keys to the field names
 * exactly.
 */
package com.welribex.bclient.bean;

import java.io.Serializable;

public class GiftPaymentInfo implements Serializable{
    public int stkQty;             //赠品数量
    public String urlAddr;          //赠品图片地址
    public String vendorUserName;
    public String name;    //赠品名称
}

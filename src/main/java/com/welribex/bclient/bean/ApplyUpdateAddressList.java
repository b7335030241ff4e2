/*
 * Maps one row of the address-change request list from JSON into fields with renamed Java names.
 * The list-row constructor of ApplyUpdateAddress copies reason, contactName, phone, newAddress,
 * fullAddress, newAreaId, masDate, flg and ID. The dates arrive as strings.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 申请变更地址 列表
 */
public class ApplyUpdateAddressList implements Serializable {

    /**
     * 变更申请理由
     */
    @SerializedName(value = "REQ_DESC")
    public String reason;
    /**
     * 申请人（这个值固定为当前登陆用户）
     */
    @SerializedName(value = "USER_NAME")
    public String userName;
    /**
     * 店铺名
     */
    @SerializedName(value = "SHOP_NAME")
    public String shopName;
    /**
     * 修改后的手机号
     */
    @SerializedName(value = "NEW_MOBILE")
    public String phone;
    /**
     * 修改后的地址
     */
    @SerializedName(value = "NEW_ADDRESS")
    public String newAddress;
    /**
     * 完整的地址：省市区+街道号牌
     */
    @SerializedName(value = "FULLADDRESS")
    public String fullAddress;
    /**
     * 申请状态  OPEN 就是为待审批的 只有这种状态的可以编辑
     */
    @SerializedName(value = "STATUS_FLG")
    public String flg;
    /**
     * 修改后联系人名称
     */
    @SerializedName(value = "NEW_PIC")
    public String contactName;
    /**
     * 修改前的地区id
     */
    @SerializedName(value = "SRC_AREA_ID")
    public String oldareaId;
    /**
     * 修改后的地区id
     */
    @SerializedName(value = "DEST_AREA_ID")
    public String newAreaId;
    /**
     * 申请时间
     */
    @SerializedName(value = "MAS_DATE")
    public String masDate;
    /**
     * The JSON key PK_NO lands in ID, which ApplyUpdateAddress copies into its pkno field.
     */
    @SerializedName(value = "PK_NO")
    public String ID;
    /**
     * 审核时间
     */
    @SerializedName(value = "APPROVE_DATE")
    public String checkTime;
    /**
     * 创建申请时间
     */
    @SerializedName(value = "CREATE_DATE")
    public String createTime;
    /**
     * 审核信息
     */
    @SerializedName(value = "APPROVE_DESC")
    public String approveDesc;

}

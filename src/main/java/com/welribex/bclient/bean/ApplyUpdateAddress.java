/*
 * Builds an address-change request, either from an existing address or from a change-request row
 * loaded from the list. Each constructor copies values into public string fields, and the object
 * is Serializable so it can be passed between screens.
 */
package com.welribex.bclient.bean;

import com.welribex.b2bclient.network.model.AddressListInfo;
import com.welribex.bclient.business.UserBusiness;

import java.io.Serializable;
import java.util.Date;

public class ApplyUpdateAddress implements Serializable {


    /**
     * 申请人
     */
    public String userName;
    /**
     * 修改后的地址
     */
    public String newAddress;
    public String newPic;
    public String newMobile;
    public String newTel;
    public String destAreaId;
    /**
     * 完整的地址：省市区+街道号牌
     */
    public String fullAddress;
    /**
     * 申请时间
     */
    public String masDate;
    /**
     * 变更申请原因
     */
    public String reqDesc;
    /**
     * Filled only by the list-row constructor, from ApplyUpdateAddressList's ID, which comes from
     * PK_NO.
     */
    public String pkno;
    /**
     * 申请状态  OPEN 就是为待审批的 只有这种状态的可以编辑
     */
    public String statusFlg;


    /**
     * Starts a new request. The applicant is the logged-in name from UserBusiness, and masDate is
     * the current time in milliseconds since the epoch, written as a decimal string. statusFlg,
     * reqDesc and pkno stay null on this path.
     */
    public ApplyUpdateAddress(AddressListInfo.DataBean.AddressBean addressBean) {
        userName = UserBusiness.getLoginName();
        destAreaId = addressBean.areaId;
        masDate = new Date().getTime() + "";
        newAddress = addressBean.address;
        newPic = addressBean.name;
        newMobile = addressBean.phone;
        newTel = addressBean.tel;
        fullAddress = addressBean.fullAddress;

    }

    /**
     * Rebuilds a request from a list row. masDate is copied as received rather than regenerated.
     * userName and newTel are left null because this path never sets them.
     */
    public ApplyUpdateAddress(ApplyUpdateAddressList updateAddressList) {
        newPic = updateAddressList.contactName;
        destAreaId = updateAddressList.newAreaId;
        masDate = updateAddressList.masDate;
        statusFlg = updateAddressList.flg;
        reqDesc = updateAddressList.reason;

        newAddress = updateAddressList.newAddress;
        newMobile = updateAddressList.phone;
        pkno = updateAddressList.ID;
        fullAddress = updateAddressList.fullAddress;
    }
}

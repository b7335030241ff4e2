package com.welribex.b2bclient.network.model;

import com.welribex.bclient.bean.ApplyUpdateAddressList;

import java.io.Serializable;
import java.util.List;

/**
 * Address change requests (address/getAddrAreaChgReqList). The requests are under data.address.
 */
public class AddrAreaChgReqListInfo {

    private DataBean data;
    private int code;
    private String msg;
    private String oper;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    @Override
    public String toString() {
        return "AddrAreaChgReqListInfo{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    public static class DataBean implements Serializable {

        private List<AddressBean> address;

        public List<AddressBean> getAddress() {
            return address;
        }

        public void setAddress(List<AddressBean> address) {
            this.address = address;
        }

        /**
         * One change request. It is an ApplyUpdateAddressList (same keys: PK_NO, NEW_PIC,
         * NEW_ADDRESS, NEW_MOBILE, DEST_AREA_ID, STATUS_FLG, MAS_DATE, ...), because the list
         * screen hands a row to ApplyUpdateAddressActivity, which reads the extra back as an
         * ApplyUpdateAddressList.
         */
        public static class AddressBean extends ApplyUpdateAddressList {
        }
    }
}

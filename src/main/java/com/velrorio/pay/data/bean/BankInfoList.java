package com.velrorio.pay.data.bean;

import com.velrorio.pay.data.bean.item.BankInfoItem;

import java.util.ArrayList;

/**
 * Banks returned by the bank info query (QryBnkInfo), one item per entry of its "data" array.
 */
public class BankInfoList {

    private ArrayList<BankInfoItem> items;

    public void setItems(ArrayList<BankInfoItem> items) {
        this.items = items;
    }
}

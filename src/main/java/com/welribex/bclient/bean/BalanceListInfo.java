/*
 * Wraps a balance detail response: two totals parsed as doubles, which read as 0 when absent, plus
 * the list of BalanceInfo records, which stays null if its key is missing.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 余额明细
 */

public class BalanceListInfo implements Serializable {

    @SerializedName(value = "CONSUMPTION_AMOUNT")
    public double consumptionAmoint;
    @SerializedName(value = "AMOUNT")
    public double amount;
    @SerializedName(value = "list")
    public List<BalanceInfo> list;
}

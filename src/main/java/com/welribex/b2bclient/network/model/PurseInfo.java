/*
 * Maps a response whose JSON data object becomes a Purse with points and two amounts, alongside
 * code, msg and oper. PurseInfo declares only getters, so its fields are filled by
 * deserialization.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurseInfo {

    @SerializedName(value = "data")
    private Purse purse;
    private int code;
    private String msg;
    private String oper;

    public Purse getPurse() {
        return purse;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOper() {
        return oper;
    }

    @Override
    public String toString() {
        return "PurseInfo{" +
                "purse=" + purse +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    public static class Purse implements Serializable {

        @SerializedName(value = "POINTS")
        public int points;
        public double amount;
        @SerializedName(value = "AMOUNT")
        public double purserAmount;
    }
}

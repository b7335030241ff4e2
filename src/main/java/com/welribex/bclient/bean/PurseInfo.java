/*
 * Maps a wallet's point count as an int and its balance as a double.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 钱包
 * 
 */
public class PurseInfo implements Serializable {

	@SerializedName(value = "POINTS")
	public int points;
	@SerializedName(value = "AMOUNT")
	public double amount;

}

/*
 * Gathers a hardware and SIM snapshot in the constructor, taking CPU, memory, storage, battery,
 * display and identifier values from DeviceProfile and DeviceId and turning each into a string.
 * toJson then writes each field under its own key. romInfo, baseBand, the three APN fields and
 * upid are always empty strings.
 */
package com.zaltedex.paymax.stat.model;

import android.content.Context;

import com.zaltedex.paymax.stat.DeviceId;
import com.zaltedex.paymax.stat.DeviceProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class StatInit {

	String cpuDescription;
	String cpuFrequency;
	String cpuImplementor;
	String cpuCoreNum;

	String memoryTotal;
	String memoryFree;
	String mobileStorageTotal;
	String mobileStorageFree;
	String sdCardStorageTotal;
	String batteryCapacity;

	// screen size
	String displayMetricWidth;
	String displayMetricHeight;
	String displayMetricDensity;

	String romInfo;
	String baseBand;
	String imei;
	String macAddress;

	String apnName;
	String apnMcc;
	String apnMnc;
	String imsi;
	String upid;
	String simId;

	public StatInit(Context context) {
		// getCpuInfo must return at least five entries, because indexes 0, 3 and 4 are read; a
		// shorter array throws ArrayIndexOutOfBoundsException.
		String[] cpuConfig = DeviceProfile.getCpuInfo();
		// memoryConfig needs two entries (total, then free); storageConfig needs three (mobile
		// total, mobile free, SD card total).
		int[] memoryConfig = DeviceProfile.getMemoryInfo();
		long[] storageConfig = DeviceProfile.getStorageInfo();

		this.cpuDescription = cpuConfig[0];
		// Index 4 goes to frequency and index 3 to implementor, so the array order differs from
		// the field order.
		this.cpuFrequency = cpuConfig[4];
		this.cpuImplementor = cpuConfig[3];
		this.cpuCoreNum = String.valueOf(DeviceProfile.getCpuCoreNum());
		// String.valueOf renders numbers in decimal, so 2048 becomes "2048" and the JSON holds
		// strings, not numbers.
		this.memoryTotal = String.valueOf(memoryConfig[0]);
		this.memoryFree = String.valueOf(memoryConfig[1]);
		this.mobileStorageTotal = String.valueOf(storageConfig[0]);
		this.mobileStorageFree = String.valueOf(storageConfig[1]);
		this.sdCardStorageTotal = String.valueOf(storageConfig[2]);
		this.batteryCapacity = String.valueOf(DeviceProfile.getBatteryCapacity());

		this.displayMetricWidth = String.valueOf(DeviceProfile.getDisplayWidth(context));
		this.displayMetricHeight = String.valueOf(DeviceProfile.getDisplayHeight(context));
		this.displayMetricDensity = String.valueOf(DeviceProfile.getDisplayDensity(context));

		this.romInfo = "";
		this.baseBand = "";
		this.imei = DeviceId.getImei(context);
		this.macAddress = DeviceId.getWifiMac(context);

		this.apnName = "";
		this.apnMcc = "";
		this.apnMnc = "";
		this.imsi = DeviceId.getImsi(context);
		this.upid = "";
		this.simId = DeviceId.getSimSerial(context);
	}

	/**
	 * If a DeviceId getter returned null, put removes that key rather than storing a null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		// The key is spelled cpuDiscription, not like the field, so renaming the field leaves the
		// output unchanged, but editing this key changes it.
		jsonObj.put("cpuDiscription", cpuDescription);
		jsonObj.put("cpuFrequency", cpuFrequency);
		jsonObj.put("cpuImplementor", cpuImplementor);
		jsonObj.put("cpuCoreNum", cpuCoreNum);

		jsonObj.put("memoryTotal", memoryTotal);
		jsonObj.put("memoryFree", memoryFree);
		jsonObj.put("mobileStorageTotal", mobileStorageTotal);
		jsonObj.put("mobileStorageFree", mobileStorageFree);
		jsonObj.put("sdCardStorageTotal", sdCardStorageTotal);
		jsonObj.put("batteryCapacity", batteryCapacity);

		jsonObj.put("displayMetricWidth", displayMetricWidth);
		jsonObj.put("displayMetricHeight", displayMetricHeight);
		jsonObj.put("displayMetricDensity", displayMetricDensity);

		jsonObj.put("romInfo", romInfo);
		jsonObj.put("baseBand", baseBand);
		jsonObj.put("imei", imei);
		jsonObj.put("macAddress", macAddress);

		jsonObj.put("apnName", apnName);
		jsonObj.put("apnMcc", apnMcc);
		jsonObj.put("apnMnc", apnMnc);
		jsonObj.put("imsi", imsi);
		jsonObj.put("upid", upid);
		jsonObj.put("simId", simId);
		return jsonObj;
	}
}

/*
 * Extends the network profile with API 18 telephony and Wi-Fi calls: the SIM group identifier
 * level 1, Wi-Fi scan results and detailed per-cell identity and signal data. Each reader checks
 * its runtime permission first and returns null when the permission is missing. The telephony
 * readers share the inherited telephonyManager field, which is created by initTelephonyManager on
 * first use. getWifiList can block its caller for up to two seconds while it waits for a fresh
 * scan. getCellInfo falls back to the neighboring-cell data of NetworkProfileApi5 when location
 * permission is missing or the query throws.
 */
package com.zaltedex.paymax.stat;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Returns nearby Wi-Fi access points from getWifiList and registered or neighboring cells from
 * getCellInfo.
 */
public class NetworkProfileApi18 extends NetworkProfileApi11 {

	protected NetworkProfileApi18() {
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	@Override
	public String getSubscriberInfo(Context context) {
		String groupIcc = null;
		if (Utils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			if (telephonyManager == null) {
				initTelephonyManager(context);
			}
			groupIcc = telephonyManager.getGroupIdLevel1();
		}
		return groupIcc;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	@Override
	public JSONArray getWifiList(Context context) {
		try {
			if (!Utils.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
				return null;
			}
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			// A scan can still run with Wi-Fi off when the platform allows always-available
			// scanning, so both conditions must fail before giving up.
			if (!wm.isWifiEnabled() && !wm.isScanAlwaysAvailable()) { //Wifi未开启，且WIFI扫描总是不可用
				return null;
			}

			// Without CHANGE_WIFI_STATE no scan is started, and the method reads whatever scan
			// results the system already holds.
			if (Utils.hasPermission(context, Manifest.permission.CHANGE_WIFI_STATE)) {
				try {
					final Object lock = new Object();

					IntentFilter iff = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
					// The receiver is registered before startScan so the results broadcast can
					// reach it, and it is unregistered after the first one or once the wait ends.
					final BroadcastReceiver receiver = new BroadcastReceiver() {

						@Override
						public void onReceive(Context receiverContext, Intent intent) {
							try {
								synchronized (lock) {
									try {
										lock.notifyAll();
									} catch (Exception e) {
									} finally {
										// Unregistering in finally runs even if notifyAll throws,
										// so the receiver fires at most once.
										context.unregisterReceiver(this);
									}
								}
							} catch (Throwable t) {
							}

						}
					};
					context.registerReceiver(receiver, iff);

					wm.startScan();

					// wait up to two seconds for the scan results broadcast
					synchronized (lock) {
						lock.wait(2000);
					}
					try {
						// The receiver may already have unregistered itself, in which case this
						// call throws IllegalArgumentException, which is ignored on purpose.
						context.unregisterReceiver(receiver);
					} catch (IllegalArgumentException e) {
					}
				} catch (Throwable t) {
					// A failed scan or wait is only printed; the code still goes on to read the
					// scan results that are already available.
					t.printStackTrace();
				}
			}

			List<ScanResult> results = wm.getScanResults();

			if (results == null) {
				return null;
			}
			JSONArray sigs = new JSONArray();
			for (ScanResult result : results) {
				// Keeps only access points at -85 dBm or stronger; for example, -70 is kept and
				// -90 is dropped.
				if (result.level >= -85) {
					JSONObject sig = new JSONObject();
					try {
						sig.put("id", result.BSSID);
						sig.put("name", result.SSID);
						sig.put("level", result.level);
						sig.put("freq", result.frequency);
						sig.put("ts", result.timestamp);
						sigs.put(sig);

					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}


			return sigs;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	@Override
	public JSONArray getCellInfo(Context context) {
		if (Utils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) || Utils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
			try {
				if (telephonyManager == null) {
					initTelephonyManager(context);
				}
				JSONArray cells = new JSONArray();
				List<CellInfo> list = telephonyManager.getAllCellInfo();
				if (list != null) {
					final int size = list.size();
					for (int i = 0; i < size; i++) {
						CellInfo info = list.get(i);

						try {
							// Minus one marks an identity field that this cell type does not
							// supply; such fields are left out of the JSON below.
							int basestationId = -1;
							int systemId = -1;
							int netId = -1;
							int mcc = -1;
							int mnc = -1;
							// Stays null for a CellInfo subtype not matched below, and org.json's
							// put with a null value removes the key, so such a cell has no "type"
							// entry.
							String type = null;
							CellSignalStrength css = null;


							JSONObject cell = new JSONObject();
							cell.put("registered", info.isRegistered());
							cell.put("ts", info.getTimeStamp());

							if (info instanceof CellInfoGsm) {
								CellInfoGsm info2 = (CellInfoGsm) info;
								CellIdentityGsm ci = info2.getCellIdentity();

								systemId = ci.getLac();
								netId = ci.getCid();
								mcc = ci.getMcc();
								mnc = ci.getMnc();

								css = info2.getCellSignalStrength();
								type = "GSM";

							} else if (info instanceof CellInfoCdma) {
								CellInfoCdma info2 = (CellInfoCdma) info;
								CellIdentityCdma ci = info2.getCellIdentity();

								systemId = ci.getSystemId();
								netId = ci.getNetworkId();
								basestationId = ci.getBasestationId();

								CellSignalStrengthCdma css2 = info2.getCellSignalStrength();
								css = css2;
								cell.put("cdmaDbm", css2.getCdmaDbm());
								cell.put("cdmaDbm", css2.getCdmaDbm());
								cell.put("cdmaEcio", css2.getCdmaEcio());
								cell.put("evdoDbm", css2.getEvdoDbm());
								cell.put("evdoEcio", css2.getEvdoEcio());
								cell.put("evdoSnr", css2.getEvdoSnr());
								cell.put("location", buildLocationJson(ci.getLatitude(), ci.getLongitude()));
								type = "CDMA";

							} else if (info instanceof CellInfoWcdma) {
								CellInfoWcdma info2 = (CellInfoWcdma) info;
								CellIdentityWcdma ci = info2.getCellIdentity();

								systemId = ci.getLac();
								netId = ci.getCid();
								// For WCDMA the primary scrambling code goes into basestationId.
								basestationId = ci.getPsc();
								mcc = ci.getMcc();
								mnc = ci.getMnc();

								css = info2.getCellSignalStrength();
								type = "WCDMA";

							} else if (info instanceof CellInfoLte) {
								CellInfoLte info2 = (CellInfoLte) info;
								CellIdentityLte ci = info2.getCellIdentity();

								// For LTE the tracking area code is stored as systemId, the
								// physical cell id as networkId and the cell identity as
								// basestationId.
								systemId = ci.getTac();
								netId = ci.getPci();
								basestationId = ci.getCi();
								mcc = ci.getMcc();
								mnc = ci.getMnc();

								css = info2.getCellSignalStrength();
								type = "LTE";
							}


							if (systemId != -1) {
								cell.put("systemId", systemId);
							}
							if (netId != -1) {
								cell.put("networkId", netId);
							}
							if (basestationId != -1) {
								cell.put("basestationId", basestationId);
							}

							if (mcc != -1) {
								cell.put("mcc", mcc);
							}

							if (mnc != -1) {
								cell.put("mnc", mnc);
							}

							if (css != null) {
								cell.put("asuLevel", css.getAsuLevel());
								cell.put("dbm", css.getDbm());
							}
							cell.put("type", type);

							cells.put(cell);
						} catch (Throwable t) {
							// A failure on one cell skips only that cell; the remaining cells are
							// still collected.
							t.printStackTrace();

						}
					}
				}
				return cells.length() > 0 ? cells : null;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return super.getCellInfo(context);
	}


}

/*
 * Reads neighboring cells through the older TelephonyManager.getNeighboringCellInfo call and turns
 * each one into a JSON object. It needs coarse or fine location permission. It returns null when
 * no cells are found. Without permission, or when the query throws, it defers to the parent
 * getCellInfo.
 */
package com.zaltedex.paymax.stat;

import android.Manifest;
import android.content.Context;
import android.telephony.NeighboringCellInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkProfileApi5 extends NetworkProfileApi {

    protected NetworkProfileApi5() {
    }

    @Override
    public JSONArray getCellInfo(Context context) {
        if (Utils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) || Utils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            try {
                if (telephonyManager == null) {
                    initTelephonyManager(context);
                }
                JSONArray cells = new JSONArray();
                List<NeighboringCellInfo> list = telephonyManager.getNeighboringCellInfo();
                if (list != null) {
                    final int size = list.size();
                    for (int i = 0; i < size; i++) {
                        NeighboringCellInfo info = list.get(i);

                        try {
                            JSONObject cell = new JSONObject();
                            // This path uses the key "netId", while NetworkProfileApi18 writes
                            // "networkId", so consumers see different key names depending on which
                            // profile ran.
                            cell.put("systemId", info.getLac());
                            cell.put("netId", info.getCid());
                            cell.put("basestationId", info.getPsc());
                            // The neighbor's RSSI value is stored under "asuLevel".
                            cell.put("asuLevel", info.getRssi());

                            cell.put("type", getNetworkTypeName(info.getNetworkType()));

                            cells.put(cell);
                        } catch (Throwable t) {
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

package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;
import com.welribex.b2bclient.network.util.L;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 购物车供应商信息
 * 
 */
public class SPVendorInfo extends BaseInfo {

	@SerializedName(value = "VENDOR_MAP")
	public VendorInfo vendorInfo;
	@SerializedName(value = "CART_LIST")
	public List<SPPromInfo> cartList; // 商品/促销列表
	public boolean isSelected; // 控制全选

	/**
	 * Sorts the list in place by promotion masPkNo, largest first. Each masPkNo must parse as an
	 * int, or NumberFormatException escapes. Entries without promotionInfo count as masPkNo 0, and a
	 * null or empty list is left unchanged.
	 */
	public void sortCartList(List<SPPromInfo> list) {
		// 倒叙
		if (list != null && list.size() > 0) {
			Collections.sort(list, new Comparator<SPPromInfo>() {

				@Override
				public int compare(SPPromInfo lhs, SPPromInfo rhs) {
					int comparor = 0;
					int len1 = lhs.promotionInfo != null ? Integer.parseInt(lhs.promotionInfo.masPkNo) : 0;
					int len2 = rhs.promotionInfo != null ? Integer.parseInt(rhs.promotionInfo.masPkNo) : 0;

					L.logDebug("masPkNo0=" + len1 + "   masPkNo1="
							+ len2);
					if (len1 < len2) {
						comparor = 1;
					} else if (len1 > len2) {
						comparor = -1;
					}
					return comparor;
				}
			});
		}
	}
}

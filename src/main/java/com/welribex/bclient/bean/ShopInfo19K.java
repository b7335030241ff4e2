/*
 * Carries a 19k partner account's shop details between components as a Parcelable of eleven string
 * fields, any of which may be null. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. A value
 * therefore only survives the trip while both sequences match. The no-argument constructor leaves
 * every field null.
 */
package com.welribex.bclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shop info that a 19k partner account brings back, parsed from the "shopInfo" object of the 19k login reply and
 * handed to CompleteDataRebaseActivity as the Parcelable extra "key".
 */
public class ShopInfo19K implements Parcelable {

	private String shopName;     // 门店名称
	private String contactsName; // 联系人
	private String provinceId;
	private String province;
	private String cityId;
	private String city;
	private String areaId;
	private String area;
	private String address;      // 详细地址
	private String longitude;
	private String latitude;

	public ShopInfo19K() {
	}

	/**
	 * Reads the strings in exactly the order writeToParcel wrote them. Adding, removing or
	 * reordering a field here without the same change there shifts every later value into the
	 * wrong field.
	 */
	protected ShopInfo19K(Parcel in) {
		shopName = in.readString();
		contactsName = in.readString();
		provinceId = in.readString();
		province = in.readString();
		cityId = in.readString();
		city = in.readString();
		areaId = in.readString();
		area = in.readString();
		address = in.readString();
		longitude = in.readString();
		latitude = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(shopName);
		dest.writeString(contactsName);
		dest.writeString(provinceId);
		dest.writeString(province);
		dest.writeString(cityId);
		dest.writeString(city);
		dest.writeString(areaId);
		dest.writeString(area);
		dest.writeString(address);
		dest.writeString(longitude);
		dest.writeString(latitude);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this field by name to rebuild instances from a Parcel, so it must stay public,
	 * static, final and named CREATOR.
	 */
	public static final Creator<ShopInfo19K> CREATOR = new Creator<ShopInfo19K>() {
		@Override
		public ShopInfo19K createFromParcel(Parcel in) {
			return new ShopInfo19K(in);
		}

		@Override
		public ShopInfo19K[] newArray(int size) {
			return new ShopInfo19K[size];
		}
	};

	public String getShopName() {
		return shopName;
	}

	public String getContactsName() {
		return contactsName;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getProvince() {
		return province;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCity() {
		return city;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}
}

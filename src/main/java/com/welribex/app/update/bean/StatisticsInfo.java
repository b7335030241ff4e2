/*
 * Holds app, location, user and network values for statistics through a fluent Builder whose
 * build() hands its own instance to the new StatisticsInfo. The info object keeps no copies: each
 * stored getter reads the builder's current field, so setter calls made after build() still show
 * in values read later. Device values such as IMEI, phone name, network type and provider are
 * fetched through PhoneUtil on each call, using the Context given to the Builder.
 */
package com.welribex.app.update.bean;

import android.content.Context;

import com.welribex.app.update.util.PhoneUtil;

public class StatisticsInfo {


    /**
     * Shared with the Builder, not copied, and set only by Builder.build(), so an instance made
     * with the public no-argument constructor leaves it null and any getter that reads it throws
     * NullPointerException.
     */
    private Builder mBuilder;

    public String getSource() {
        return mBuilder.source;
    }

    public String getImei() {
        // Not stored in the builder: looked up through PhoneUtil with the builder's Context each
        // time this is called.
        return PhoneUtil.getImei(mBuilder.mContext);
    }

    public String getAppVersionName() {
        return mBuilder.appVersionName;
    }

    public String getAppVersionCode() {
        return mBuilder.appVersionCode;
    }

    public String getOS() {
        // Constant for every instance, independent of anything set on the Builder.
        return "A";
    }

    public String getPhoneOSVersion() {
        // Appending an empty string gives the String form of whatever PhoneUtil returns; if it
        // returned the int 28, the result would be "28".
        return PhoneUtil.getOsVersion() + "";
    }

    public String getPhoneName() {
        return PhoneUtil.getPhoneName();
    }

    public String getNetworkType() {
        return PhoneUtil.getNetworkType(mBuilder.mContext) + "";
    }

    public String getProvidersName() {
        return PhoneUtil.getProvidersName(mBuilder.mContext);
    }

    public String getChannel() {
        return mBuilder.channel;
    }

    public String getLat() {
        return mBuilder.lat;
    }

    public String getLon() {
        return mBuilder.lon;
    }

    public String getProvice() {
        return mBuilder.provice;
    }

    public String getCity() {
        return mBuilder.city;
    }

    public String getDistrict() {
        return mBuilder.district;
    }

    /**
     * 用户  id
     *
     * @return
     */
    public String getUserId() {
        return mBuilder.userId;
    }

    public String getImgLoadSpace() {
        return mBuilder.imgLoadSpace;
    }

    public String getIp() {
        return mBuilder.ip;
    }

    public String getHostIp() {
        return mBuilder.hostIp;
    }

    public static class Builder {
        /**
         * Kept so device values can be looked up at read time; it lives as long as the Builder and
         * any StatisticsInfo built from it.
         */
        private Context mContext;
        /**
         * Every string field starts empty, so a value never set reads back as "" rather than null,
         * while a setter given null does store null.
         */
        String source = "";
        String appVersionName = "";
        String appVersionCode = "";
        String OS = "";
        String channel = "";
        String lat = "";
        String lon = "";
        String provice = "";
        String city = "";
        String district = "";

        String userId = "";
        String imgLoadSpace = "";

        String ip = "";
        String hostIp = "";

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }

        public Builder setAppVersionCode(String appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setLat(String lat) {
            this.lat = lat;
            return this;
        }

        public Builder setLon(String lon) {
            this.lon = lon;
            return this;
        }

        public Builder setProvice(String provice) {
            this.provice = provice;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setDistrict(String district) {
            this.district = district;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setImgLoadSpace(String imgLoadSpace) {
            this.imgLoadSpace = imgLoadSpace;
            return this;
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setHostIp(String hostIp) {
            this.hostIp = hostIp;
            return this;
        }

        /**
         * Each call returns a new StatisticsInfo, but all of them share this one builder, so a
         * later setter call changes every info already built from it.
         */
        public StatisticsInfo build() {
            StatisticsInfo info = new StatisticsInfo();
            info.mBuilder = Builder.this;
            return info;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "mContext=" + mContext +
                    ", source='" + source + '\'' +
                    ", appVersionName='" + appVersionName + '\'' +
                    ", appVersionCode='" + appVersionCode + '\'' +
                    ", OS='" + OS + '\'' +
                    ", channel='" + channel + '\'' +
                    ", lat='" + lat + '\'' +
                    ", lon='" + lon + '\'' +
                    ", provice='" + provice + '\'' +
                    ", city='" + city + '\'' +
                    ", district='" + district + '\'' +
                    ", userId='" + userId + '\'' +
                    ", imgLoadSpace='" + imgLoadSpace + '\'' +
                    ", ip='" + ip + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Delegates to the Builder, so the text shows the Context and stored fields but none of
        // the values looked up through PhoneUtil.
        return mBuilder.toString();
    }
}

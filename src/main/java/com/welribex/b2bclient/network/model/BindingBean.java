/*
 * Carries one third-party binding row and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor move the four strings in one fixed order: channelId,
 * channelName, bindingState, recordId. CREATOR builds beans and arrays from that stream for the
 * framework.
 */
package com.welribex.b2bclient.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Third-party account bindings, one row per channel ("1" WeChat, "2" 19k). bindingState "T" means bound.
 * Parcelable because the unbinding screen returns the remaining list in an Intent.
 */
public class BindingBean implements Parcelable {

    /**
     * 渠道id: "1" 微信, "2" 19客
     */
    private String channelId;
    /**
     * 渠道名称
     */
    private String channelName;
    /**
     * 绑定状态: "T" 已绑定
     */
    private String bindingState;
    /**
     * Binding record id, sent back when unbinding
     */
    private String recordId;

    public BindingBean() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Adding, removing or reordering a
     * field in one place without the other would shift every later value into the wrong field.
     */
    protected BindingBean(Parcel in) {
        channelId = in.readString();
        channelName = in.readString();
        bindingState = in.readString();
        recordId = in.readString();
    }

    /**
     * Must stay public static and named CREATOR, because the Parcelable framework looks it up by
     * that name to rebuild beans.
     */
    public static final Creator<BindingBean> CREATOR = new Creator<BindingBean>() {
        @Override
        public BindingBean createFromParcel(Parcel in) {
            return new BindingBean(in);
        }

        @Override
        public BindingBean[] newArray(int size) {
            return new BindingBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed, because Parcel.writeString accepts null and readString returns
        // it, so an unset recordId comes back as null.
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(bindingState);
        dest.writeString(recordId);
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getBindingState() {
        return bindingState;
    }

    public void setBindingState(String bindingState) {
        this.bindingState = bindingState;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    @Override
    public String toString() {
        return "BindingBean{" +
                "channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", bindingState='" + bindingState + '\'' +
                ", recordId='" + recordId + '\'' +
                '}';
    }
}

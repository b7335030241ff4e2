/*
 * Generic base that pairs a request object of type T with a response object of type K; each
 * subclass creates both in its own constructor.
 */
package com.velrorio.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseModel<T, K> implements Parcelable {

    /**
     * 请求参数
     */
    public T request;

    /**
     * 返回参数
     */
    public K response;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}

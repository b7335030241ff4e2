/*
 * Maps each JSON object to a CommonResult whose fields are filled by Gson from the object's text.
 * When a "data" member exists, it is also attached as an org.json JSONObject. A JSONException
 * while reading "data" is caught, so the partly filled result is still emitted, and a null input
 * maps to null.
 */
package com.welribex.b2bclient.network.transform;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welribex.b2bclient.network.model.CommonResult;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 将jsonObject转化成{@link CommonResult}
 */

public class RxCommonResultTransform implements Observable.Transformer<JSONObject, CommonResult> {
    @Override
    public Observable<CommonResult> call(Observable<JSONObject> observable) {
        return toCommonResult(observable);
    }

    public Observable<CommonResult> toCommonResult(Observable<JSONObject> observable) {
        return observable.map(jsonObject -> {
            CommonResult commonResult = null;
            if (jsonObject != null) {
                commonResult = new Gson().fromJson(jsonObject.toString(), CommonResult.class);
                try {
                    // data 字段无法解析为JSONObject时忽略异常，继续后续操作
                    if (jsonObject.has("data")) {
                        // getString returns the text form of any value, so the value can be
                        // inspected before it is requested as an object.
                        String temp = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(temp) || !temp.equals("null")) {
                            // getJSONObject throws JSONException when "data" is not an object; the
                            // catch below then leaves data unset.
                            commonResult.setData(jsonObject.getJSONObject("data"));
                        }
                    }

                } catch (JSONException e) {
                    Observable.error(e);
                }
            }
            // The Gson-filled result is emitted whether or not data was attached.
            return commonResult;
        });
    }
}

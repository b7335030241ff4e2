/*
 * Maps each JSON object emitted upstream to a CommonResultArray: Gson fills the model from the
 * object's text, and then the raw "data" member is attached as an org.json JSONArray. If "data" is
 * missing or is not an array, getJSONArray throws and an empty JSONArray is attached, so callers
 * get a non-empty-safe array field whenever the input is non-null.
 */
package com.welribex.b2bclient.network.transform;

import com.google.gson.Gson;
import com.welribex.b2bclient.network.model.CommonResultArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 将jsonObject转换成{@link CommonResultArray}
 */

public class RxCommonResultArrayTransform implements Observable.Transformer<JSONObject, CommonResultArray> {

    @Override
    public Observable<CommonResultArray> call(Observable<JSONObject> observable) {
        return toCommonResultArray(observable);
    }

    public Observable<CommonResultArray> toCommonResultArray(Observable<JSONObject> observable) {
        return observable.map(jsonObject -> {
            CommonResultArray commonResultArray = null;
            if (jsonObject != null) {
                // Gson reads the serialized text of the whole object, while "data" is attached
                // separately below.
                commonResultArray = new Gson().fromJson(jsonObject.toString(), CommonResultArray.class);
                try {
                    commonResultArray.setJsonArray(jsonObject.getJSONArray("data"));
                } catch (JSONException e) {
                    // 不存在解析为JSONArray的数据，或底层数据类型错误
                    commonResultArray.setJsonArray(new JSONArray());
                }
            }
            // A null upstream item skips parsing and is passed on as null.
            return commonResultArray;
        });
    }
}

/*
 * Rx mapping step that turns a parsed JSONObject into a CommonDataResponse. It checks the data
 * field, then hands the whole object and the target class to GsonUtil, parsing it either as a
 * single object or as a list.
 */
package com.welribex.b2bclient.network.func;

import com.welribex.b2bclient.network.bean.CommonDataResponse;
import com.welribex.b2bclient.network.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class Json2BeanFunc<O> implements Func1<JSONObject, CommonDataResponse> {
    //解析类型的Type
    Class<O> type;

    public Json2BeanFunc(Class<O> type) {
        this.type = type;
    }

    /**
     * 根据data字段是对象还是数组选择解析方式
     */
    public CommonDataResponse convert(JSONObject jsonObject) {
        // A missing data key throws JSONException here and leaves data null, which sends it down
        // the list branch; a data array or a primitive value goes there too.
        Object data = null;
        CommonDataResponse msg = null;
        // A null input returns null without calling GsonUtil.
        if (jsonObject != null) {
            try {
                data = jsonObject.get("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (data instanceof JSONObject) {
                msg = GsonUtil.parseObject(jsonObject, type);
            }else {
                msg = GsonUtil.parseList(jsonObject, type);
            }
        }
        return msg;
    }

    @Override
    public CommonDataResponse call(JSONObject jsonObject) {
        return convert(jsonObject);
    }
}

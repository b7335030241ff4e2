/*
 * Converts objects to and from JSON with Gson. Each method builds its own Gson, so no settings are
 * shared between calls. The two date methods register private adapters that map java.util.Date to
 * and from a number of epoch milliseconds, so a value written by toJsonWithDate reads back through
 * fromJsonWithDate. The other methods use Gson's defaults.
 */
package com.welribex.bclient.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.welribex.bclient.bean.SendEvaluationBean;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class JSONUtils {
    /***
     * 泛型在编译期类型被擦除导致报错
     */
    public static <T> T fromJson(String jsonStr, Class<T> cla) {
        // Any parse exception is printed and returns null, so callers must check for null.
        T bean = null;
        try {
            bean = new Gson().fromJson(jsonStr, cla);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /***
     * Gson对象转换成String
     */
    public static String toJson(Object object) {
        // Gson's default output leaves out fields whose value is null. Use toJsonSerializeNulls
        // when those keys must be present.
        return new Gson().toJson(object);
    }

    /***
     * Gson list转换成String
     */

    public static String listToJson(List<SendEvaluationBean> list) {
        return new Gson().toJson(list);
    }
    
    /***
     * Gson map转换成String
     */
    
    public static String mapToJson(Map <Integer,SendEvaluationBean> map) {
        return new Gson().toJson(map);
    }

    /***
     * 将json to class类型
     */
    public static <T> List<T> fromJsonList(String jsonStr, TypeToken type) {
        // On failure it returns an empty immutable list, unlike fromJson, which returns null. The
        // cast is unchecked, so the element type comes only from the TypeToken passed in.
        List<T> bean = null;
        try {
            bean = (List<T>) new Gson().fromJson(jsonStr, type.getType());
        } catch (Exception e) {
            e.printStackTrace();
            bean = Collections.emptyList();
        }
        return bean;
    }

    /***
     * 将json to class类型,带时间转换
     */
    public static <T> T fromJsonWithDate(String json, Class<T> classOfT) {
        // Date fields are expected as epoch-millisecond numbers, for example 1500 becomes a Date
        // 1.5 seconds after the epoch. Errors are not caught here and reach the caller.
        Gson mGson = new GsonBuilder()
                .registerTypeAdapter((Type) Date.class, new DateDeserializerUtils())
                .setDateFormat(1)
                .create();
        return mGson.fromJson(json, classOfT);
    }


    /**
     * 对象转换成JSON字符串，输出键值对为null的
     */
    public static String toJsonSerializeNulls(Object object) {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        return gson.toJson(object);
    }



    public static String toJsonWithDate(Object object) {
        Gson mGson = new GsonBuilder()
                .registerTypeAdapter((Type) Date.class, new DateSerializerUtils())
                .setDateFormat(1)
                .create();
        return mGson.toJson(object);
    }


    /**
     * 将时间戳转换成Date时间格式
     */
    private static class DateDeserializerUtils implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonPrimitive throws when the element isn't a primitive, for example an object,
            // so a Date written as an object fails to parse.
            return new Date(json.getAsJsonPrimitive().getAsLong());
        }
    }

    /**
     * 将Date时间格式转换成时间戳
     */
    private static class DateSerializerUtils implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type typeofSrc, JsonSerializationContext context) {
            // Writes Date values as epoch milliseconds, the form DateDeserializerUtils reads back.
            return new JsonPrimitive(src.getTime());
        }
    }

}

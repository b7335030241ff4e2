/*
 * Turns JSON text or org.json objects into CommonDataResponse wrappers around a caller-given
 * class, or a list of that class, and turns maps back into JSON strings. Each parse builds a
 * parameterized Type at runtime with TypeBuilder, because a class literal cannot carry generic
 * arguments, and hands it to a new Gson instance.
 */
package com.welribex.b2bclient.network.util;

import com.google.gson.Gson;
import com.welribex.b2bclient.network.bean.CommonDataResponse;

import ikidou.reflect.TypeBuilder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Json字符串转Java对象
 */
public class GsonUtil {
	/**
	 * 解析list
	 * 
	 * @param json
	 */
	public static <T> CommonDataResponse<List<T>> parseList(String json, Class<T> clazz) {
		// Builds CommonDataResponse<List<T>>, so for clazz = Foo.class Gson fills the payload with
		// Foo objects rather than untyped maps.
		Type type = TypeBuilder.newInstance(CommonDataResponse.class).beginSubType(List.class).addTypeParam(clazz).endSubType().build();
		return new Gson().fromJson(json, type);
	}

	/**
	 * 解析list
	 * 
	 * @param json
	 */
	public static <T> CommonDataResponse<List<T>> parseList(JSONObject json, Class<T> clazz) {
		Type type = TypeBuilder.newInstance(CommonDataResponse.class).beginSubType(List.class).addTypeParam(clazz).endSubType().build();
		// The JSONObject is turned back into text first, so both overloads parse the same input
		// the same way.
		return new Gson().fromJson(json.toString(), type);
	}

	/**
	 * Map转Json字符串
	 * 
	 * @param map
	 */
	public static String toJson(Map<String, String> map) {
		return new Gson().toJson(map);
	}

	/**
	 * 解析obj
	 * 
	 * @param json
	 */
	public static <T> CommonDataResponse<T> parseObject(String json, Class<T> clazz) {
		Type type = TypeBuilder.newInstance(CommonDataResponse.class).addTypeParam(clazz).build();
		return new Gson().fromJson(json, type);
	}

	/**
	 * 解析obj
	 * 
	 * @param json
	 */
	public static <T> CommonDataResponse<T> parseObject(JSONObject json, Class<T> clazz) {
		Type type = TypeBuilder.newInstance(CommonDataResponse.class).addTypeParam(clazz).build();
		return new Gson().fromJson(json.toString(), type);
	}

	/**
	 * Map转Json字符串
	 * 
	 * @param map
	 */
	public static String toJsonObject(Map<String, Object> map) {
		return new Gson().toJson(map);
	}
}

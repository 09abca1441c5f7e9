/*
 * Gson helpers. getBean converts JSON to objects, logging the error and returning null when
 * parsing fails. getJson serializes an object. jsonToMap uses a separate Gson instance that turns
 * untyped integral numbers into Long.
 */
package com.module.tools.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.module.tools.util.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Json 与对象互转（Gson）
 */
public class JsonUtil {

    /**
     * A single shared default instance, since a Gson instance can be used from several threads.
     */
    private static final Gson gson = new Gson();
    /**
     * map 里的整数为 Long（Gson 默认是 Double，"100001.0" 不能再按 id 解析）
     */
    private static final Gson mapGson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /**
     * 解析失败返回 null
     */
    public static <T> T getBean(String json, Class<T> clazz) {
        try {
            // Gson returns null for null or empty input instead of throwing.
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            Logger.e("JsonUtil getBean==>" + e.getMessage());
            return null;
        }
    }

    public static <T> T getBean(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            Logger.e("JsonUtil getBean==>" + e.getMessage());
            return null;
        }
    }

    public static String getJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 返回可修改的 HashMap；空串或解析失败时返回空 map
     */
    public static Map<String, Object> jsonToMap(String json) {
        HashMap<String, Object> map = null;
        try {
            // The anonymous TypeToken subclass keeps HashMap<String, Object> at runtime, so Gson
            // builds a HashMap. JSON that is not an object, such as an array, throws and falls
            // back to an empty map.
            map = mapGson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (JsonParseException e) {
            Logger.e("JsonUtil jsonToMap==>" + e.getMessage());
        }
        return map == null ? new HashMap<String, Object>() : map;
    }
}

/*
 * Converts a JSON object string into a HashMap of plain Java values using Gson's tree model.
 * getMap walks the top-level entries, and toValue converts each element. Null stays null, nested
 * objects and arrays become their JSON text, and booleans and strings keep their type. Numbers
 * become an Integer, a Long or a Double.
 */
package com.ralrorex.ear.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON 对象串转 Map（如动态的 forwardMap / atMap：昵称 -> 用户 id）
 */
public class JsonMapUtils {

    /**
     * 返回可修改的 HashMap；整数值转成 Integer（超出范围为 Long），这样 containsValue(userId) 能比中。
     * 空串或解析失败返回空 map
     */
    public static Map<String, Object> getMap(String json) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            // An array or a primitive at the top level gives an empty map.
            if (!element.isJsonObject()) {
                return map;
            }
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
        } catch (Exception e) {
            // Malformed JSON fails in parseString before any entry is added, so the map comes back
            // empty.
            e.printStackTrace();
        }
        return map;
    }

    private static Object toValue(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (!value.isJsonPrimitive()) {
            // Nested values are kept as JSON text, so {"a":[1,2]} maps "a" to the string "[1,2]".
            return value.toString();
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            // stripTrailingZeros makes 12.0 count as whole (scale 0), so it becomes the Integer
            // 12; 12.5 keeps scale 1 and becomes a Double.
            if (number.stripTrailingZeros().scale() <= 0) {
                long l = number.longValue();
                if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                    // A value such as 3000000000 is outside the int range and is returned as a
                    // Long.
                    return (int) l;
                }
                return l;
            }
            return number.doubleValue();
        }
        return primitive.getAsString();
    }
}

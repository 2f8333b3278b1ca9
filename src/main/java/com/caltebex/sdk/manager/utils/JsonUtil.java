/*
 * Converts between objects and org.json objects through the fields a class itself declares,
 * skipping statics and inherited fields. ObjToJo writes each field under its name; JsToObj builds
 * an instance and fills each field the JSON names, using read to pick the getter for the field's
 * type.
 */
package com.caltebex.sdk.manager.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 对象与JSON互转，按对象自身声明的字段名.
 */
public class JsonUtil {

    /** 对象字段转JSONObject，值为null的字段不输出. */
    public static JSONObject ObjToJo(Object obj) {
        JSONObject jo = new JSONObject();
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                // int fields are boxed by field.get, so a code of 0 is still written; only a null
                // reference field is dropped.
                jo.put(field.getName(), field.get(obj));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jo;
    }

    /**
     * JSON文本转对象(需有无参构造)，JSON中没有或类型不符的字段保持默认值.
     * @return 文本不是JSON对象时为null
     */
    public static Object JsToObj(Class<?> clazz, String sJson) {
        JSONObject jo;
        Object obj;
        try {
            jo = new JSONObject(sJson);
            // getConstructor finds only a public no-argument constructor; a class without one
            // makes the call return null, the same as bad JSON.
            obj = clazz.getConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !jo.has(field.getName())) {
                continue;
            }
            try {
                field.setAccessible(true);
                // A value like "abc" for an int field makes getInt throw; the exception is
                // printed, that field keeps its default, and later fields are still read.
                field.set(obj, read(jo, field.getName(), field.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    private static Object read(JSONObject jo, String name, Class<?> type) throws JSONException {
        if (type == int.class || type == Integer.class) {
            return jo.getInt(name);
        } else if (type == long.class || type == Long.class) {
            return jo.getLong(name);
        } else if (type == boolean.class || type == Boolean.class) {
            return jo.getBoolean(name);
        } else if (type == double.class || type == Double.class) {
            return jo.getDouble(name);
        } else if (type == String.class) {
            return jo.getString(name);
        }
        // Any other type, such as a JSONObject field, gets the raw value; a JSON array there fails
        // in field.set and is skipped.
        return jo.get(name);
    }
}

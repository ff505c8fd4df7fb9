/*
 * Walks nested fastjson data one key at a time. getObjectValue converts the held value with
 * JSONObject.toJSON and wraps that key's child, and getJson casts the final value, so every step
 * must hold an object.
 */
package com.eltavel.sdk.util;

import com.alibaba.fastjson.JSONObject;

/**
 * 逐层读取 fastjson 对象
 */
public class JsonUtils {

    private final Object value;

    private JsonUtils(Object value) {
        this.value = value;
    }

    public static JsonUtils create(JSONObject json) {
        return new JsonUtils(json);
    }

    public JsonUtils getObjectValue(String key) {
        return new JsonUtils(toJsonObject().getJson().get(key));
    }

    public JsonUtils toJsonObject() {
        return new JsonUtils(JSONObject.toJSON(value));
    }

    public JSONObject getJson() {
        return (JSONObject) value;
    }
}

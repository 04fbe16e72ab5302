package com.brinetra.patientsabt.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * JSON to bean with fastjson.
 */
public class JsonUtil {

    /**
     * Gives null for null or empty text (e.g. a cache entry never written) and for text that is
     * not JSON of that shape.
     */
    public static <T> T jsonString2Bean(String json, Class<T> c) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, c);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses without a guard: malformed text throws com.alibaba.fastjson.JSONException.
     */
    public static <T> T parserOjbect(String json, Class<T> c) {
        return JSON.parseObject(json, c);
    }
}

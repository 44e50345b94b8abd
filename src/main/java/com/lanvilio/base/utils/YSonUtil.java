package com.lanvilio.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanvilio.base.debug.YLog;

/**
 * JSON to and from model objects, over Gson.
 */
public class YSonUtil {
    private static final String TAG = "YSonUtil";
    private static final Gson GSON = new Gson();

    /** The model read from json, or null when json is empty or not valid. */
    public static <T> T convertJson2Model(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            YLog.e(TAG, "convertJson2Model " + clazz.getSimpleName(), e);
            return null;
        }
    }

    public static String convertModel2Json(Object model) {
        return GSON.toJson(model);
    }
}

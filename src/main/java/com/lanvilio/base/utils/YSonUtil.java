package com.lanvilio.base.utils;

import com.google.gson.Gson;

/**
 * JSON to and from model objects, over Gson.
 */
public class YSonUtil {
    private static final Gson GSON = new Gson();

    /** The model read from json, or null when json is empty; throws JsonSyntaxException when it is not valid. */
    public static <T> T convertJson2Model(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String convertModel2Json(Object model) {
        return GSON.toJson(model);
    }
}

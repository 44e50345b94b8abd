package com.lanvilio.base.utils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands objects that cannot go in an Intent from one screen to the next, under a key.
 */
public class ValueManager {
    private static final ValueManager INSTANCE = new ValueManager();
    private final Map<String, Object> mValues = new ConcurrentHashMap<>();

    public static ValueManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the value under a new key and returns the key. */
    public String putTempValue(Object value) {
        String key = UUID.randomUUID().toString();
        putTempValue(key, value);
        return key;
    }

    public void putTempValue(String key, Object value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
    }

    public Object getTempValue(String key) {
        return key == null ? null : mValues.get(key);
    }
}

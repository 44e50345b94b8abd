package com.lanvilio.aqua.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native memory behind the SWIG proxies: a "pointer" is a handle to an object
 * kept here until it is deleted.
 */
public final class NativeHeap {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Object> OBJECTS = new ConcurrentHashMap<>();

    private NativeHeap() {
    }

    public static long alloc(Object object) {
        long pointer = NEXT.getAndIncrement();
        OBJECTS.put(pointer, object);
        return pointer;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(long pointer) {
        return (T) OBJECTS.get(pointer);
    }

    public static void free(long pointer) {
        OBJECTS.remove(pointer);
    }
}

package com.lanvilio.aqua.common.types;

import java.util.ArrayList;

/**
 * Stand-in for the native core's list of ints. Its SWIG users pass a pointer beside the list;
 * the stand-in reads the list itself, so the pointer only tells a list from none.
 */
public class ListInt extends ArrayList<Integer> {

    public static long getCPtr(ListInt obj) {
        return obj == null ? 0 : System.identityHashCode(obj);
    }
}

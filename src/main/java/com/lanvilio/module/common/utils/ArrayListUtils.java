package com.lanvilio.module.common.utils;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class ArrayListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Sorts in place; a null or empty list is left alone.
     */
    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        if (isEmpty(list)) {
            return;
        }
        list.sort(comparator);
    }
}

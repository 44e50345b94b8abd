/*
 * A callback taking one value of type T and returning nothing.
 */
package com.lanvilio.ylservice.utils;

public interface Function<T> {
    void doSomething(T t);
}

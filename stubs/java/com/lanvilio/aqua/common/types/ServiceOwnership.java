package com.lanvilio.aqua.common.types;

/**
 * Stand-in for the native core's ServiceOwnership: where a party's service is owned.
 */
public enum ServiceOwnership {
    China
}

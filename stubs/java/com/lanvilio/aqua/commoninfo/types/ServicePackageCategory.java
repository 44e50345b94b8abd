package com.lanvilio.aqua.commoninfo.types;

/**
 * Stand-in for the native core's ServicePackageCategory: a kind of paid service package.
 */
public enum ServicePackageCategory {
    CloudStorage,
    WebcastPort
}

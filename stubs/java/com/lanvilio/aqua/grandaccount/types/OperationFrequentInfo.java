package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's OperationFrequentInfo: a sign-in refused for being tried too often.
 * The stand-in refuses none for that.
 */
public class OperationFrequentInfo {
}

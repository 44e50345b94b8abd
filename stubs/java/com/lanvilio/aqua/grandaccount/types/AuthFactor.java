package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's AuthFactor: a second factor a sign-in may be asked for. The
 * stand-in asks for none.
 */
public enum AuthFactor {
}

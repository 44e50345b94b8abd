package com.lanvilio.call.model;

/**
 * Kind of call screen; BarFactory registers a set of bars per style and falls back to Other.
 */
public enum CallStyle {
    Meeting,
    Other,
    P2P,
    Teams
}

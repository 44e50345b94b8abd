package com.lanvilio.ylservice.model;

/**
 * The reason that the core gives for the end of a SIP call. Only ErrorUtils names it (a list of
 * them has no message there).
 */
public class SipReasonInfo implements IModel {
}

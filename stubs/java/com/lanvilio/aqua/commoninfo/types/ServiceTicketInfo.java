package com.lanvilio.aqua.commoninfo.types;

/**
 * Stand-in for the native core's ServiceTicketInfo. No caller reads its details.
 */
public class ServiceTicketInfo {
}

package com.lanvilio.aqua.commoninfo.types;

/**
 * Stand-in for the native core's ServiceTicketAvailableList. No caller reads its details.
 */
public class ServiceTicketAvailableList {
}

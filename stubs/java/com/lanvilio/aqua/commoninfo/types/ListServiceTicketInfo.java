package com.lanvilio.aqua.commoninfo.types;

import java.util.ArrayList;

/**
 * Stand-in for the native core's ListServiceTicketInfo: a list of ServiceTicketInfo.
 */
public class ListServiceTicketInfo extends ArrayList<ServiceTicketInfo> {
}

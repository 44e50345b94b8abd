package com.lanvilio.aqua.callhistory.types;

import java.util.ArrayList;

/**
 * Stand-in for the native core's ListCallRecordInfo: a list of call records.
 */
public class ListCallRecordInfo extends ArrayList<CallRecordInfo> {
}

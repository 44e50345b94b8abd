// Stand-in for the native core's group module (com.lanvilio.group): a list of GroupSummaryData, as the core's vector type.
package com.lanvilio.group.types;

import java.util.ArrayList;

public class ListGroupSummaryData extends ArrayList<GroupSummaryData> {
}

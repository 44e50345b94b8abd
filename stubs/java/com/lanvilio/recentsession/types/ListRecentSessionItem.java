// Stand-in for the native core's recent-session module (com.lanvilio.recentsession): a list of RecentSessionItem, as the core's vector type.
package com.lanvilio.recentsession.types;

import java.util.ArrayList;

public class ListRecentSessionItem extends ArrayList<RecentSessionItem> {
}

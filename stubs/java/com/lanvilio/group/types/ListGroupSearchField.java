// Stand-in for the native core's group module (com.lanvilio.group): a list of GroupSearchField, as the core's vector type.
package com.lanvilio.group.types;

import java.util.ArrayList;

public class ListGroupSearchField extends ArrayList<GroupSearchField> {
}

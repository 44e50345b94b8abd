// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): a list of MemberID, as the core's vector type.
package com.lanvilio.common.types;

import java.util.ArrayList;

public class ListMemberID extends ArrayList<MemberID> {
}

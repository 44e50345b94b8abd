// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): a list of String, as the core's vector type.
package com.lanvilio.common.types;

import java.util.ArrayList;

public class ListString extends ArrayList<String> {
}

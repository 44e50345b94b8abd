// Stand-in for the native core's file module (com.lanvilio.file): a list of Long, as the core's vector type.
package com.lanvilio.file.types;

import java.util.ArrayList;

public class ListLongLong extends ArrayList<Long> {
}

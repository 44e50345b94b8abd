package com.lanvilio.aqua.common.types;

import java.util.ArrayList;

/**
 * Stand-in for the native core's list of strings.
 */
public class ListString extends ArrayList<String> {
}

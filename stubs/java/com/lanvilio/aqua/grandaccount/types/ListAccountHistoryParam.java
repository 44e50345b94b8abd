package com.lanvilio.aqua.grandaccount.types;

import java.util.ArrayList;

/**
 * Stand-in for the native core's ListAccountHistoryParam: a list of AccountHistoryParam.
 */
public class ListAccountHistoryParam extends ArrayList<AccountHistoryParam> {
}

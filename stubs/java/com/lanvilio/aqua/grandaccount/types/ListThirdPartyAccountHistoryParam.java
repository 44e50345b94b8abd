package com.lanvilio.aqua.grandaccount.types;

import java.util.ArrayList;

/**
 * Stand-in for the native core's ListThirdPartyAccountHistoryParam: a list of ThirdPartyAccountHistoryParam.
 */
public class ListThirdPartyAccountHistoryParam extends ArrayList<ThirdPartyAccountHistoryParam> {
}

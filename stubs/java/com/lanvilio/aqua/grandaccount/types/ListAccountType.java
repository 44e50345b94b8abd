package com.lanvilio.aqua.grandaccount.types;

import java.util.ArrayList;

/**
 * Stand-in for the native core's ListAccountType: a list of AccountType.
 */
public class ListAccountType extends ArrayList<AccountType> {
}

package com.lanvilio.aqua.grandaccount.types;

import java.util.ArrayList;

/**
 * Stand-in for the native core's ListAuthFactor: a list of AuthFactor.
 */
public class ListAuthFactor extends ArrayList<AuthFactor> {
}

package com.lanvilio.aqua.grandaccount.types;

import java.util.ArrayList;

/**
 * Stand-in for the native core's LoginUserInfos: a list of LoginUserInfo.
 */
public class LoginUserInfos extends ArrayList<LoginUserInfo> {
}

package com.lanvilio.aqua.commoninfo.types;

import java.util.ArrayList;

/**
 * Stand-in for the native core's ListServicePackageCategory: a list of ServicePackageCategory.
 */
public class ListServicePackageCategory extends ArrayList<ServicePackageCategory> {
}

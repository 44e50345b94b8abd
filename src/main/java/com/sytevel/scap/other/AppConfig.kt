package com.sytevel.scap.other

import com.sytevel.scap.manager.ActivityManager

/**
 * The app's build facts.
 */
object AppConfig {

    /** The version code that the manifest gives the installed app. */
    @Suppress("DEPRECATION")
    val versionCode: Int
        get() {
            val application = ActivityManager.getInstance().application
            return application.packageManager.getPackageInfo(application.packageName, 0).versionCode
        }
}

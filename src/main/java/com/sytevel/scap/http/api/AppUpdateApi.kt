/*
 * Names the server path for the update check and declares a Bean with token, refreshToken, account
 * and server fields that callers can read but only the class itself can set.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 检查更新接口
 */
class AppUpdateApi : IRequestApi {

    override fun getApi(): String {
        return "app/version/info/checkVersion"
    }

    class Bean {

        var token: String? = null
            private set
        var refreshToken: String? = null
            private set
        var account: String? = null
            private set
        var server: String? = null
            private set
    }
}

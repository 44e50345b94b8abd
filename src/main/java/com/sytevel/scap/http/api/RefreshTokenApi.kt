/*
 * Takes the refreshToken passed to the chainable setter and reads a new token and refreshToken
 * from the reply into the Bean. Only the Bean class itself can set those fields.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 刷新用户的 Token 接口
 */
class RefreshTokenApi : IRequestApi {

    private var refreshToken: String? = null

    fun setRefreshToken(refreshToken: String?): RefreshTokenApi {
        this.refreshToken = refreshToken
        return this
    }

    override fun getApi(): String {
        return "app/base/open/refreshToken?refreshToken="
    }

    class Bean {
        var token: String? = null
            private set
        var refreshToken: String? = null
            private set
    }
}

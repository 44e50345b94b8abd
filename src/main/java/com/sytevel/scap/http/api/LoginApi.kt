/*
 * Sends a username and password to the login path through setters that each return this, so they
 * chain; a value left unset stays null.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 登录接口
 */
class LoginApi : IRequestApi {

    private var username: String? = null
    private var password: String? = null

    fun setUsername(username: String?): LoginApi {
        this.username = username
        return this
    }

    fun setPassword(password: String?): LoginApi {
        this.password = password
        return this
    }

    override fun getApi(): String {
        return "app/base/open/login"
    }

    /**
     * The fields have private setters, so outside code only reads them. Whatever parses the reply
     * must fill them without those setters, and any key the reply omits stays null.
     */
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

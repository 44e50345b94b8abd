/*
 * Registers an account by sending phone, code and password. Each is set through a setter that
 * returns this, so calls chain in any order, and unset values stay null. The Bean declares no
 * fields.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 注册接口
 */
class RegisterApi : IRequestApi {

    private var phone: String? = null
    private var code: String? = null
    private var password: String? = null

    fun setPhone(phone: String?): RegisterApi {
        this.phone = phone
        return this
    }

    fun setCode(code: String?): RegisterApi {
        this.code = code
        return this
    }

    fun setPassword(password: String?): RegisterApi {
        this.password = password
        return this
    }

    override fun getApi(): String {
        return "user/register"
    }

    class Bean {

    }
}

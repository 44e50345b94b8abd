/*
 * Requests a verification code for the phone number given to the chainable setPhone; no response
 * Bean is declared.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 获取验证码
 */
class GetCodeApi : IRequestApi {

    private var phone: String? = null

    fun setPhone(phone: String?): GetCodeApi {
        this.phone = phone
        return this
    }

    override fun getApi(): String {
        return "code/get"
    }
}

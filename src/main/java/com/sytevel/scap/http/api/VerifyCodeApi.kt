/*
 * Sends a phone number and code to the code check path. Both are set through setters that return
 * this for chaining, and no response Bean is declared.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 校验验证码接口
 */
class VerifyCodeApi : IRequestApi {

    private var phone: String? = null
    private var code: String? = null

    fun setPhone(phone: String?): VerifyCodeApi {
        this.phone = phone
        return this
    }

    fun setCode(code: String?): VerifyCodeApi {
        this.code = code
        return this
    }

    override fun getApi(): String {
        return "code/checkout"
    }
}

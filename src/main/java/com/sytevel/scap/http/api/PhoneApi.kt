/*
 * Sends preCode, phone and code to the phone change path, each set through a setter that returns
 * this for chaining. No Bean is declared, so no reply fields are modelled.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 修改手机号
 */
class PhoneApi : IRequestApi{

    private var preCode: String? = null
    private var phone: String? = null
    private var code: String? = null

    fun setPreCode(preCode: String?): PhoneApi {
        this.preCode = preCode
        return this
    }

    fun setPhone(phone: String?): PhoneApi {
        this.phone = phone
        return this
    }

    fun setCode(code: String?): PhoneApi {
        this.code = code
        return this
    }

    override fun getApi(): String {
        return "user/phone"
    }
}

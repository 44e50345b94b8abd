/*
 * Fetches the user's personal profile without parameters; its Bean declares no fields.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 获取用户个人信息的接口
 */
class UserInfoApi : IRequestApi {

    override fun getApi(): String {
        return "app/base/comm/person"
    }

    class Bean {

    }
}

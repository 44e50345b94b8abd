/*
 * Names the logout path; it sends no parameters and declares no response Bean.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 注销/退出登录接口
 */
class LogoutApi : IRequestApi {

    override fun getApi(): String {
        return "app/base/comm/logout"
    }
}

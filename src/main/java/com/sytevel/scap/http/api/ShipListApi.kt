/*
 * Fetches the ship list without parameters; its Bean has no fields.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 船舶列表接口
 */
class ShipListApi : IRequestApi {

    override fun getApi(): String {
        return "app/ship/info/getList"
    }

    class Bean {
    }
}

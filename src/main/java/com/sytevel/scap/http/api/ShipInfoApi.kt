/*
 * Fetches ship locations from a fixed path, with no parameters and an empty Bean.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 船舶位置接口
 */
class ShipInfoApi : IRequestApi {

    override fun getApi(): String {
        return "app/ship/info/getLocation"
    }

    class Bean {
    }
}

/*
 * Requests a live stream link from a path ending in a slash; the Bean holds only the url.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 船舶视频链接接口
 */
class ShipVideoUrlApi : IRequestApi {

    override fun getApi(): String {
        return "app/monitor/bmi/live/"
    }

    class Bean {
        var url: String? = null
            private set
    }
}

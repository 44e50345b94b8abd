/*
 * Fetches ship statistics with no parameters. The Bean holds the AIS, offline, online and radar
 * counts as nullable Ints, so a missing count reads as null rather than zero.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 获取雷达船舶统计数据
 */
class ShipStaticDataApi : IRequestApi {

    override fun getApi(): String {
        return "app/ship/info/statistics"
    }

    class Bean {
        var aisCount: Int? = null
            private set
        var offlineCount: Int? = null
            private set
        var onlineCount: Int? = null
            private set
        var radarCount: Int? = null
            private set
    }
}

/*
 * Lists monitor devices from a path ending in a slash; its Bean is empty.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 船舶视频列表接口
 */
class ShipVideoListApi : IRequestApi {

    override fun getApi(): String {
        return "app/monitor/device/devices/"
    }

    class Bean {
    }
}

/*
 * Requests the track of one ship between two times. shipId, startTime and endTime are set through
 * setters that each return this, which allows chaining. All three are strings, so the time format
 * is whatever the caller passes. The Bean has no fields.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 船舶轨迹列表接口
 */
class ShipTrackListApi : IRequestApi {

    private var shipId: String? = null
    private var startTime: String? = null
    private var endTime: String? = null

    fun setShipId(shipId: String?) : ShipTrackListApi {
        this.shipId = shipId
        return this
    }

    fun setStartTime(startTime: String?): ShipTrackListApi {
        this.startTime = startTime
        return this
    }

    fun setEndTime(endTime: String?): ShipTrackListApi {
        this.endTime = endTime
        return this
    }

    override fun getApi(): String {
        return "app/ship/info/track"
    }

    class Bean {
    }
}

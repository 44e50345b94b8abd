/*
 * Describes a request for a list of call recordings. Callers chain the setters to fill the from,
 * to, peerType and offset values, and getApi supplies the fixed path. The reply is read into Bean,
 * which holds the recordings as a list of RecordBean.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi
import com.sytevel.scap.http.api.bean.RecordBean

/**
 *    desc   : 通话录音列表接口
 */
class CallRecordApi : IRequestApi {

    /** 主叫用户 */
    private var from : String? = null

    /**被叫用户 */
    private var to : String? = null

    /** 主叫方类型 */
    private var peerType : String? = null

    /** 分页 */
    private var offset : String? = null

    /**
     * Each setter stores its value and returns this same object, so calls chain in any order; a
     * field left unset stays null.
     */
    fun setFrom(from: String?): CallRecordApi {
        this.from = from
        return this
    }

    fun setTo(to: String?): CallRecordApi {
        this.to = to
        return this
    }

    fun setPeerType(peerType: String?): CallRecordApi {
        this.peerType = peerType
        return this
    }

    /**
     * Offset is kept as a string, and the Bean also returns offset, limit and total as strings
     * rather than numbers.
     */
    fun setOffset(offset: String?): CallRecordApi {
        this.offset = offset
        return this
    }

    override fun getApi(): String {
        return "app/enforcement/info/user/recordings"
    }

    class Bean {
        var data: List<RecordBean>? = null
            private set
        var offset: String? = null
            private set
        var limit: String? = null
            private set
        var total: String? = null
            private set
    }
}

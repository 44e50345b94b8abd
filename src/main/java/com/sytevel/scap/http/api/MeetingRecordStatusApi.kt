/*
 * Starts recording for the meeting whose number is passed to setMeetingNumber, since the path ends
 * in recordings/start. The Bean is empty, so no reply fields are read.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 修改录制状态
 */
class MeetingRecordStatusApi : IRequestApi {

    private var meetingNumber: String? = null

    fun setMeetingNumber(meetingNumber: String?): MeetingRecordStatusApi {
        this.meetingNumber = meetingNumber
        return this
    }

    override fun getApi(): String {
        return "app/enforcement/info/ctrl/meetings/recordings/start"
    }

    class Bean
}

/*
 * Asks for the download link of one recording. setRecordingFileId picks the file and returns this
 * for chaining; the Bean carries only a url, which stays null if the reply lacks it.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 录音下载链接接口
 */
class CallRecordUrlApi : IRequestApi {

    /** 录音文件内容 id */
    private var recordingFileId : String? = null

    fun setRecordingFileId(recordingFileId: String?): CallRecordUrlApi {
        this.recordingFileId = recordingFileId
        return this
    }

    override fun getApi(): String {
        return "app/enforcement/info/user/downloadUrl"
    }

    class Bean {
        var url: String? = null
            private set
    }
}

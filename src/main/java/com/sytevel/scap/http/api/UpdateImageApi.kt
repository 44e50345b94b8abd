/*
 * Uploads the image File passed to the chainable setImage to the update/image path; no response
 * Bean is declared.
 */
package com.sytevel.scap.http.api

import com.hjq.http.config.IRequestApi

import java.io.File

/**
 *    desc   : 上传图片接口
 */
class UpdateImageApi : IRequestApi {

    private var image: File? = null

    fun setImage(image: File?): UpdateImageApi {
        this.image = image
        return this
    }

    override fun getApi(): String {
        return "update/image"
    }
}

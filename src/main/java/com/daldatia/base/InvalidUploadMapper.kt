package com.daldatia.base

import app.chorus.UploadUrlResponse
import io.reactivex.functions.Function

/**
 * The answer to an upload with no address, no file name or no file (AbstractRepository.uploadFile):
 * a failed UploadUrlResponse, made without asking the server.
 */
object InvalidUploadMapper : Function<String, UploadUrlResponse> {
    override fun apply(url: String): UploadUrlResponse = UploadUrlResponse().apply {
        mCode = "-1"
        mMessage = "invalid url or fileName: $url"
    }
}

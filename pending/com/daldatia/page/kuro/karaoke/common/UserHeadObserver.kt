package com.daldatia.page.kuro.karaoke.common

import android.graphics.Bitmap
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands a loaded head picture to the waiting lyric setting pass and keeps it in
 * LyricSettingInfo's cache; a failed load resumes the pass without a picture.
 */
class UserHeadObserver(private val userId: String, private val continuation: Continuation<Bitmap?>) :
    SingleObserver<Bitmap> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(bitmap: Bitmap) {
        LyricSettingInfo.userHeadMap[userId] = bitmap
        continuation.resume(bitmap)
    }

    override fun onError(e: Throwable) {
        continuation.resume(null)
    }
}

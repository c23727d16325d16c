/*
 * Builds an ExecuteChain from the request, the loader's interceptors starting at position 0, the
 * fetch options and the target, and returns whatever proceed(request) yields.
 */
package app.image

import android.graphics.Bitmap
import k4.ExecuteChain
import com.facebook.internal.ImageRequest
import q4.FetchOptions

suspend fun executeMainContinuation(
    request: ImageRequest,
    imageLoader: ImageLoader,
    fetchOptions: FetchOptions,
    target: Target?,
    memoryBitmap: Bitmap?
): Any {
    // Only whether a memory bitmap was supplied is passed on, not the bitmap itself.
    return ExecuteChain(
        request,
        imageLoader.interceptors,
        0,
        request,
        fetchOptions,
        target,
        memoryBitmap != null
    ).proceed(request)
}

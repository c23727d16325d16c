/*
 * Cycles a two-layer crossfade background through either the room's photo URLs or a set of bundled
 * default images. showNextPhoto picks the next source, loads it at the view's size into a target,
 * and passes the result to onPhotoLoaded. onPhotoLoaded swaps the image into the transition and
 * schedules the next showNextPhoto on the scope. setPhotos chooses between the URL list and the
 * defaults, and clear bumps a generation counter and cancels the pending delay, so late load
 * callbacks are dropped and the cycle stops.
 */
package app.live.room3

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import app.audio3.ImageLoader
import app.audio3.Logger2
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import image.ImageOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.lorvevo.app.kge.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BackgroundManager(
    @JvmField val imageView: ImageView,
    private val requestBuilder: ImageLoader.Builder,
    private val scope: CoroutineScope,
) {
    /**
     * Both layers start as transparent color drawables, so the first loaded photo fades in from
     * nothing; onPhotoLoaded replaces one layer at a time.
     */
    private val transitionDrawable: TransitionDrawable by lazy {
        TransitionDrawable(arrayOf(ColorDrawable(0), ColorDrawable(0)))
    }
    val photoCount:Int
        get() = photoUrls?.size ?: 0
    private val defaultPhotos: Array<Int> by lazy {
        arrayOf(
            R.drawable.webplayer_defaultphoto1, R.drawable.webplayer_defaultphoto2, R.drawable.webplayer_defaultphoto3,
            R.drawable.webplayer_defaultphoto4, R.drawable.webplayer_defaultphoto5, R.drawable.webplayer_defaultphoto6,
            R.drawable.webplayer_defaultphoto7, R.drawable.webplayer_defaultphoto8, R.drawable.webplayer_defaultphoto9,
            R.drawable.webplayer_defaultphoto10
        )
    }
    private var photoUrls: List<String>? = null
    var photoPrefix: String? = null
    /**
     * -1 before the first pick; URL mode increments it before use, and default mode compares
     * against it to avoid repeating an image.
     */
    private var photoIndex = -1
    /**
     * Layer index, 0 or 1, that last received a drawable.
     */
    private var currentSlot = 0
    private var hasPhotos = false
    private var loadJob: Job? = null
    /**
     * Captured by each load's target; clear increments it so callbacks from loads started earlier
     * no longer match and are ignored.
     */
    private var loadGeneration = 0
    var target: Target<Drawable>? = null

    fun onPhotoLoaded(drawable: Drawable?){
        val isSuccess = drawable != null
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug(TAG, "loadNextPhoto finish: $isSuccess")
        }
        drawable?.let {
            // Alternates the layer that receives the new drawable and reverses the fade direction,
            // so the previous image stays in the other layer while the new one fades.
            currentSlot = (currentSlot + 1) % 2
            getTransition().setDrawable(currentSlot, it)
            getTransition().reverseTransition(FADE_DURATION)
        }
        // Rescheduling stops only when real photos exist and there is just one of them: one URL
        // loads once, while defaults or two or more URLs keep cycling. Success waits 6500 ms and
        // failure retries after 2000 ms.
        if (!hasPhotos || 1 < photoCount)
            loadJob = scope.launch {
                delay((if(isSuccess) PHOTO_CHANGE_INTERVAL_MS else ERROR_RETRY_DELAY_MS))
                // isActive skips the reload if the job was cancelled during the delay.
                if(isActive) showNextPhoto()
            }
    }
    fun getTransition(): TransitionDrawable {
        return transitionDrawable
    }

    /**
     * Returns a joined URL string in photo mode or a drawable resource id in default mode. Example
     * with three URLs: index 2 increments to 3, which is not below photoCount, so it wraps to 0.
     */
    private fun getDefaultOrApplicationPhoto():Any {
        return if (hasPhotos) {
            photoUrls?.let {
                photoIndex++
                if (photoCount <=photoIndex)
                    photoIndex = 0
                it.getOrNull(photoIndex)
            }?.let { ImageLoader.joinUrl(photoPrefix, it) }
        }else {
            val previousIndex = photoIndex
            //generates a random number between 0 (inclusive) and n (exclusive).
            do {
                photoIndex = defaultPhotos.indices.random()
            } while (photoIndex == previousIndex)
            defaultPhotos[photoIndex]
        } ?: ""
    }
    fun showNextPhoto() {
        val w = imageView.width
        val h = imageView.height
        // Before layout the view has no size to load at, so this counts as a failed load and
        // retries after the error delay.
        if (w == 0 || h == 0) {
            onPhotoLoaded(null)
            return
        }
        // A String goes into urlPath and a resource id into signatureVersion on the shared
        // builder.
        when (val none = getDefaultOrApplicationPhoto()){
            is String -> requestBuilder.urlPath = none
            is Int -> requestBuilder.signatureVersion = none
        }
        requestBuilder.requestOptions = ImageOptions.withTransformation(CenterCrop())
        // Snapshot compared against loadGeneration when the load finishes.
        val generation = loadGeneration
        requestBuilder.intoTarget(object : CustomTarget<Drawable>(w, h) {
            override fun onLoadFailed(drawable: Drawable?) {
                if (generation == loadGeneration) onPhotoLoaded(null)
            }
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                if (generation == loadGeneration) onPhotoLoaded(resource)
            }
            override fun onLoadCleared(drawable: Drawable?) {}
            override fun onStart() {
                // Keeps a reference to the running request's target.
                target = this
            }
        })
    }
    /** Stops the photo cycle (the room's singer left); setPhotos and showNextPhoto start it again. */
    fun clear() {
        loadGeneration++
        loadJob?.cancel()
        loadJob = null
    }

    fun setPhotos(photos: List<String>) {
        photoUrls = photos
        // Reset so the next pick starts at the first URL. An empty list leaves hasPhotos false,
        // and the default images are used.
        photoIndex = -1
        hasPhotos = photoCount > 0
    }
    fun crossfadeBackground(drawable: Drawable?) {
        (imageView.background as? TransitionDrawable)?.apply {
            drawable?.let { setDrawable(1, it) }
            startTransition(1500)
        }
    }

    companion object{
        private const val TAG = "BackgroundManager"
        private const val PHOTO_CHANGE_INTERVAL_MS = 6500L
        private const val ERROR_RETRY_DELAY_MS = 2000L
        private const val FADE_DURATION = 1500
    }
}

/*
 * Plays a vehicle animation into an SVGAImageView, fetching its resources first when they are not
 * cached. play resolves the vehicle config and then does one of two things: it plays cached frame
 * images directly, or it builds an Rx chain that downloads files on the computation scheduler and
 * hands a local path to PlayObserver. PlayObserver uses frame-by-frame playback for animation ids
 * 1 and 2 and SVGA decoding for the others, reporting state through playView on the main
 * dispatcher. The observer's subscription is kept in disposable, so stop2 can cancel a load along
 * with the child jobs of this scope.
 */
package app.vehicle

import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.View
import app.ads.FileUtils
import app.audio3.HeroCommonManager
import app.audio3.Logger2
import com.daldatia.base.BasePresenter2
import com.daldatia.base.CachePaths
import com.daldatia.base.DownloadFilter
import com.daldatia.network.DownloadTask
import com.lorvevo.app.kge.R
import com.opensource.svgaplayer.SVGAImageView
import chat.message.list.DownloadTaskMapper
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VehiclePlayHelper(
    val vehicleImage: SVGAImageView,
    var vehicleId: Int?,
    var vehicleInfo: VehicleConfig?
) : BasePresenter2(), VehicleDrawable.Listener {
    /**
     * Receives playback state; every call on it is null-safe, so nothing is reported while it is
     * unset.
     */
    var playView: VehiclePlayListener? = null
    var overlayView: View? = null

    /**
     * Subscription of the current PlayObserver; stop2 treats a live one as an unfinished load.
     */
    private var disposable: Disposable? = null

    /**
     * Gets the local path emitted by a load chain; vehicleInfo is captured at creation, so later
     * changes to the helper's field don't reach it.
     */
    private inner class PlayObserver(
        private val vehicleInfo: VehicleConfig?,
        private val fromCache: Boolean
    ) : Observer<String> {
        // 订阅时保存，stop2时取消
        override fun onSubscribe(d: Disposable) {
            disposable = d
        }

        // 收到本地资源路径
        override fun onNext(t: String) {
            val path = t
            // With fromCache false the path is not played; the view is only told to stop.
            if (fromCache) {
                // A missing config or animation id reports an error and returns from onNext.
                when (vehicleInfo?.getCarAnimationId() ?: run {
                    onPlayError(); return
                }) {
                    1, 2 -> {
                        playFrames(path, vehicleInfo!!)
                    }

                    else -> {
                        try {
                            // Attached before decoding, so the end of playback reaches
                            // PlaybackCallback and its delayed dismiss.
                            vehicleImage.callback = PlaybackCallback(this@VehiclePlayHelper)
                            launch(Dispatchers.Main) {
                                playView?.onPause()
                            }
                            // The cache key is built from vehicleId, and the decode result goes to
                            // VehicleVideoCallback.
                            com.opensource.svgaplayer.SVGAParser.shareParser().decodeFromInputStream(FileInputStream(path), "vehicle_cache_key_$vehicleId", VehicleVideoCallback(this@VehiclePlayHelper), true)
                        } catch (t: Throwable) {
                            Logger2.logErrorWithThrowable(className, "playImpl", t)
                            onPlayError()
                        }
                    }
                }
            } else {
                launch(Dispatchers.Main) {
                    playView?.onStop()
                }
            }
        }

        // 出错
        override fun onError(e: Throwable) {
            Logger2.logErrorWithThrowable(className, "play", e)
            onPlayError()
        }

        // 完成
        override fun onComplete() {
        }
    }

    override fun onVehicleStart() {
        playView?.onStop()
    }

    /**
     * Builds an AnimationDrawable of 100 ms frames and shows it wrapped in a VehicleDrawable.
     * Frame paths are rebuilt as root dir + config id + separator + index, one for each non-hidden
     * file listed; for example, three files give .../id/0, /1 and /2. Images that fail to decode
     * are dropped by mapNotNull.
     */
    fun playFrames(path: String, vehicleInfo: VehicleConfig) {
        val imagePaths = ArrayList<String>()
        val files = File(path)
        if (files.isDirectory) {
            // Only the count of non-hidden entries is used, not their names.
            files.listFiles()?.filter { !it.name.startsWith(".") }?.forEachIndexed { index, file ->
                imagePaths.add(CachePaths.INSTANCE.getVehicleRootDir() + vehicleInfo.getId() + File.separator + index)
            }
        }
        VehicleDrawable(vehicleImage.context, vehicleInfo.getCarAnimationId(), AnimationDrawable().apply {
            imagePaths.mapNotNull { Drawable.createFromPath(it) }.forEach { drawable->
                addFrame(drawable, 100)
            }
        }, this@VehiclePlayHelper).let { vehicleDrawable ->
            launch(Dispatchers.Main) {
                vehicleImage.setImageDrawable(vehicleDrawable)
                // The start animator runs 500 ms after the drawable is set, and the user layout
                // animation is then started in its own main-dispatcher coroutine.
                kotlinx.coroutines.delay(500)
                vehicleDrawable.startAnimator.start()
                onParticleDone()
            }
        }
    }

    fun onParticleDone() {
        launch(Dispatchers.Main) {
            startUserLayoutAnimation()
        }
    }

    /**
     * Calls playView.onFinish before a download begins; an exception from it is logged and not
     * rethrown.
     */
    private fun onDownload() {
        launch(Dispatchers.Main) {
            try {
                playView?.onFinish()
            } catch (e: Exception) {
                Logger2.logErrorWithThrowable("Extensions", "runBoolean onDownload vehicle", e)
            }
        }
    }

    override fun onVehicleEnd() {
        playView?.onDismiss()
    }

    /**
     * Shows the vehicle_09 tip; used by the failure paths of play and PlayObserver.
     */
    fun onPlayError() = launch(Dispatchers.Main) {
        playView?.showTip(getStringRes(R.string.vehicle_09))
    }

    /**
     * Does nothing but report while an animation runs, and nothing at all without an id. For ids 1
     * and 2, the frames play at once when the cache directory holds as many non-hidden files as
     * the '|'-separated image list has entries; otherwise the directory is cleared and every image
     * is downloaded. For example, carImgs "a|b|c" with 2 cached files fails the check and
     * downloads all 3 again.
     */
    fun play(fromCache: Boolean = true) {
        if (vehicleImage.isAnimating) {
            // 如果已经在播放了，就不能再播了
            launch(Dispatchers.Main) { playView?.onPlay() }
            return
        }

        if (vehicleId == null) {
            return
        }
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("VehiclePlayHelper", "play vehicleId: $vehicleId")
        }
        launch {
            val path = CachePaths.INSTANCE.getVehicleRootDir() + vehicleId

            // The vehicle cache is loaded only for this lookup and released right after.
            if (vehicleInfo == null) {
                HeroCommonManager.INSTANCE.loadVehicleCache()
                vehicleInfo = HeroCommonManager.INSTANCE.getVehicle(vehicleId)
                HeroCommonManager.INSTANCE.releaseVehicles()
            }

            // Lazy, so it captures vehicleInfo as filled in above and is only built when a chain
            // subscribes.
            val playObserver by lazy {
                PlayObserver(vehicleInfo, fromCache)
            }
            when (vehicleInfo?.getCarAnimationId()) {
                null -> onPlayError()
                1, 2 -> {
                    vehicleInfo?.let { vehicleInfo ->
                        val images = vehicleInfo.getCarImgs()?.split("|") ?: emptyList<String>()
                        val imagesSize = images.size

                        val cacheSize = if (File(path).isDirectory) {
                            File(path).listFiles()?.filter { !it.name.startsWith(".") }?.size ?: 0
                        } else {
                            0
                        }
                        // The directory must exist and its non-zero file count must equal the
                        // image count.
                        if (FileUtils.fileExists(path) && (cacheSize > 0) && (cacheSize == imagesSize)) {
                            playFrames(path, vehicleInfo)
                        } else {
                            onDownload()
                            // Everything cached for this id is removed before the fresh download.
                            FileUtils.deleteDir(path, true)
                            val downloadTasks = ArrayList<DownloadTask>()
                            if (vehicleInfo.getCarAnimationId() != 0) {
                                // An empty carImgs gives no tasks, yet splitting it still gives
                                // one empty entry, so imagesSize is 1.
                                vehicleInfo.getCarImgs()?.takeIf { it.isNotEmpty() }?.let {
                                    images.forEachIndexed { index, img ->
                                        val task = DownloadTask(img, CachePaths.INSTANCE.getVehicleRootDir() + vehicleInfo.getId() + File.separator, index.toString())
                                        task.tag = "Vehicle_${vehicleInfo.getId()}_$index"
                                        downloadTasks.add(task)
                                    }
                                }
                            }

                            // Tasks are expanded by DownloadTaskMapper, filtered, gathered into a
                            // list and turned into path emissions by VehicleListMapper, which is
                            // given the expected image count.
                            @Suppress("UNCHECKED_CAST")
                            Flowable.just(downloadTasks)
                                .flatMap(DownloadTaskMapper(this@VehiclePlayHelper) as io.reactivex.functions.Function<List<DownloadTask>, Flowable<DownloadTask>>)
                                .filter(DownloadFilter.DOWNLOAD_TASK_FILTER as io.reactivex.functions.Predicate<DownloadTask>)
                                .toList()
                                .flatMapObservable(VehicleListMapper(this@VehiclePlayHelper, imagesSize) as io.reactivex.functions.Function<List<DownloadTask>, Observable<String>>)
                                .doOnNext(VehicleNameCheckConsumer(this@VehiclePlayHelper) as io.reactivex.functions.Consumer<String>)
                                .subscribeOn(Schedulers.computation())
                                .subscribe(playObserver)
                        }
                    }
                }

                else -> {
                    // Other animation types download the vehicle's file to its path and decrypt it
                    // into the "tmp" folder for this id, whose path is handed on.
                    @Suppress("UNCHECKED_CAST")
                    Observable.just(vehicleInfo!!).flatMap(VehicleDownloadMapper(this@VehiclePlayHelper, CachePaths.INSTANCE.getVehicleRootDir() + "tmp" + File.separator + vehicleId, path) as io.reactivex.functions.Function<VehicleConfig, Observable<String>>)
                        .doOnNext(VehicleNameCheckConsumerCopy(this@VehiclePlayHelper) as io.reactivex.functions.Consumer<String>)
                        .subscribeOn(Schedulers.computation())
                        .subscribe(playObserver)
                }
            }
        }
    }

    /**
     * Stops a load and the playback: it disposes a live subscription, cancels the scope's child
     * jobs, hides the overlay and stops the animation. onPrepared is sent only if something was
     * playing or loading, so calling this while idle reports nothing.
     */
    fun stop2() {
        var flag = false
        disposable?.takeIf { !it.isDisposed }?.let {
            flag = true
            it.dispose()
        }

        // Only the children are cancelled, so the scope's own Job stays active and later launch
        // calls still run.
        coroutineContext[Job]?.let { job ->
            job.children.forEach { it.cancel() }
        }

        overlayView?.visibility = View.INVISIBLE

        // Read before stopAnimation, so it reflects the state at the time of the call.
        val isAniming = vehicleImage.isAnimating

        vehicleImage.stopAnimation(true)

        // 正在播放或取消了未完成的加载时，都调用onPrepared
        if (isAniming || flag) {
            playView?.onPrepared()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

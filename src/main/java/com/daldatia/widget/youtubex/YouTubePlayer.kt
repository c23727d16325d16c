/*
 * A WebView that hosts a YouTube player page read from a raw resource and drives it by evaluating
 * JavaScript calls, while a YouTubeBridge built around this view is exposed to the page and the
 * BridgeListener overrides here store the values passed in. load reads the HTML and loads it under
 * a youtube.com base URL. onPlayerReady2 then marks the view loaded and hands it to the receiver.
 * Time, duration, state, mute and volume are cached in fields, and getCurrentTime extrapolates
 * between reports with a PlaybackClock. Page errors, WebView load errors and a load timeout all go
 * through onPlayerError, and every script call runs in this view's own coroutine scope, which
 * destroy cancels.
 */
package com.daldatia.widget.youtubex

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lorvevo.app.kge.R
import app.audio3.Logger2
import common.PlaybackClock
import app.audio3.QuoteFormatter
import app.audio3.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okio.buffer
import okio.source
import app.youtube.BridgeEvents
import app.youtube.PlayerReceiver
import app.youtube.YouTubeBridge
import app.youtube.YouTubeBridge.BridgeListener
import app.youtube.YouTubePlayer2
import app.youtube.YouTubePlayer2.PlayerError
import app.youtube.YouTubePlayer2.PlayerState
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.CoroutineContext

/**
 * Being a CoroutineScope lets the nested WebViewClient start its timeout and lets script calls and
 * error emission launch on this view's own scope.
 */
@SuppressLint("SetJavaScriptEnabled")
class YouTubePlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr), YouTubePlayer2, BridgeListener, CoroutineScope {

    /**
     * Set only by onPlayerReady2, so a second load call made before the player is ready loads the
     * page again.
     */
    private var loaded = false

    private var receiver: PlayerReceiver? = null
    private var mute = false
    /**
     * When true, current time and duration are measured from startTime instead of from the start
     * of the video.
     */
    private var relativeTime = true
    /**
     * startTime and endTime are set by cueVideo: startTime is never below 0 and endTime is never
     * below startTime.
     */
    private var startTime: Float = 0f
    private var endTime: Float = 0f
    private var currentTime: Float = 0f
    fun setCurrentTime(time: Float) {
        currentTime = time
    }

    private var duration: Float = 0f
    fun setDuration(time: Float) {
        duration = time
    }

    private var volume: Int = 100
    /**
     * Adding a listener that is already present is rejected, and add returns false. Iteration
     * works on a snapshot, so a callback may add listeners safely.
     */
    private val listeners by lazy { CopyOnWriteArraySet<BridgeEvents>() }

    /**@param listener  can not be a YouTubePlayer instance*/
    fun addListener(listener: BridgeEvents): Boolean {
        require(listener !is YouTubePlayer) { "listener can not be YouTubePlayerView instance." }
        return listeners.add(listener)
    }

    /**
     * Holds the anchor time (base) and when it was taken (lastUpdate); a lastUpdate of -1 marks
     * the anchor as stale.
     */
    private val clock = PlaybackClock()

    /**
     * JavaScript is required for the player page; autoplay is allowed without a user gesture, and
     * the transparent background shows the parent while the page loads.
     */
    init {
        with(settings) {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            mediaPlaybackRequiresUserGesture = false

            useWideViewPort = true
            loadWithOverviewMode = true
        }
        setBackgroundColor(Color.TRANSPARENT)

        addJavascriptInterface(YouTubeBridge(this), "YouTubePlayerBridge")
        // The client receives this view as its host so it can launch its timeout and report errors
        // here.
        webViewClient = YTWebViewClient(this)
        webChromeClient = ChromeClient()
    }

    override fun seekTo(seconds: Float, allowPlayAhead: Boolean) {
        // Calls are dropped until a video has been cued.
        if (videoId.isEmpty()) return
        evaluateJavascriptSafely("seekTo", seconds, allowPlayAhead)
    }

    override fun updateCurrentTime(seconds: Float) {
        // Example: with startTime 30, a reported 45 is stored as 15, and a reported 20 is clamped
        // to 0.
        setCurrentTime(if (relativeTime) (seconds - startTime).coerceAtLeast(0f) else seconds)
    }

    // While playing, the position is extrapolated from the last reported time.
    override fun getCurrentTime(): Float {
        // If the state is PLAYING and the anchor is valid, the result is base plus the seconds
        // elapsed since the anchor: base 10 and 2500 ms later gives 12.5. Otherwise the anchor is
        // reset to currentTime and now. Reports that arrive while playing update currentTime but
        // not the anchor, and the result is capped at duration.
        var time = currentTime
        val now = SystemClock.uptimeMillis()
        val lastUpdate = clock.lastUpdate
        if (getPlayerState().value == PlayerState.PLAYING && lastUpdate >= 0L) {
            time = clock.base + (now - lastUpdate).times(0.001f)
        } else {
            clock.lastUpdate = now
            clock.base = time
        }
        return time.coerceAtMost(duration)
    }

    // With relative times the duration is limited to the requested clip length.
    override fun updateDuration(seconds: Float) {
        // Example: start 30 and end 60 give a clip of 30, so a reported 200 becomes 30 and a
        // reported 20 stays 20. If end equals start, the clip length is 0 and the reported value
        // is used.
        val time = if (relativeTime) {
            (endTime - startTime).let { if (it > 0 && seconds > it) it else seconds }
        } else {
            seconds
        }
        setDuration(time)
    }

    override fun getDuration(): Float {
        return duration
    }

    override fun pause() {
        if (videoId.isEmpty()) return
        evaluateJavascriptSafely("pauseVideo")
    }

    override fun play() {
        if (videoId.isEmpty()) return
        evaluateJavascriptSafely("playVideo")
    }

    override fun stop(clearVideoId: Boolean) {
        // Unlike the other controls, this sends its command even when no video is cued.
        evaluateJavascriptSafely("stopVideo")
        if (clearVideoId) videoId = ""
    }

    override fun updateLoadedFraction(fraction: Float) {
    }

    private val playerStateFlow = MutableStateFlow(PlayerState.UN_STARTED)
    private val playerState: StateFlow<PlayerState> = playerStateFlow.asStateFlow()
    override fun getPlayerState(): StateFlow<PlayerState> = playerState
    override fun isPlaying() = playerState.value == PlayerState.PLAYING

    override fun onPlayerStateChange(state: PlayerState) {
        playerStateFlow.value = state
        // Makes the next getCurrentTime call re-anchor the clock at the reported time.
        clock.lastUpdate = -1
        listeners.forEach {
            it.onPlayerStateChange(state)
        }
    }

    fun getMute(): Boolean {
        return mute
    }

    fun setMute(flag: Boolean) {
        // The flag is stored at once, and onMuteChanged later overwrites it with the value the
        // page reports.
        mute = flag
        if (mute) evaluateJavascriptSafely("mute") else evaluateJavascriptSafely("unMute")
    }

    override fun onMuteChanged(flag: Boolean) {
        mute = flag
    }

    private val errorFlow = MutableSharedFlow<PlayerError>()
    private val error: SharedFlow<PlayerError> = errorFlow.asSharedFlow()
    override fun getError(): SharedFlow<PlayerError> = error
    override fun onPlayerError(error: PlayerError) {
        // videoId is kept, so cueing the same id again afterwards is ignored.
        stop(false)
        // emit suspends, so it runs in a coroutine. Listeners are told only after emit returns,
        // and with no collectors the emitted value is lost.
        launch {
            errorFlow.emit(error)
            listeners.forEach {
                it.onPlayerError(error)
            }
        }
    }

    /**
     * Builds "javascript:" + method + "(" + args + ")", where each argument is passed through
     * QuoteFormatter and the results are joined by commas. Main.immediate runs the script inline
     * when already on the main thread; failures are logged, not thrown.
     */
    private fun evaluateJavascriptSafely(method: String, vararg args: Any) {
        launch {
            try {
                val script = listOf(
                    "javascript:",
                    method,
                    "(",
                    args.joinToString(",") { QuoteFormatter.INSTANCE.invoke(it) as CharSequence },
                    ")"
                ).joinToString("")
                Logger2.logDebug("WebView", "callbackJsFunction script: $script")
                evaluateJavascript(script, null)
            } catch (e: Exception) {
                Logger2.logErrorWithThrowable("WebView", "callbackJsFunction script:", e)
            }
        }
    }

    fun getVolume(): Int {
        return volume
    }

    override fun setVolume(volume: Int) {
        // Example: 150 is stored and sent as 100, and -5 as 0.
        this.volume = volume.coerceIn(0, 100)
        evaluateJavascriptSafely("setVolume", this.volume)
    }

    override fun onVolumeChanged(volume: Int) {
        this.volume = volume
    }

    private var videoId = ""
    override fun getVideoId(): String = videoId

    override fun cueVideo(videoId: String, startSeconds: Float, endSeconds: Float) {
        // A repeated id does nothing, even when the bounds differ.
        if (videoId != this.videoId) {
            this.videoId = videoId
            // Example: start -5 and end 3 give 0 and 3; start 10 and end 5 give 10 and 10, so the
            // duration is 0 until the page reports one.
            this.startTime = if (startSeconds < 0f) 0f else startSeconds
            this.endTime = if (endSeconds < this.startTime) this.startTime else endSeconds
            setDuration(this.endTime - this.startTime)
            evaluateJavascriptSafely("loadVideoById", this.videoId, startSeconds, endSeconds)
        }
    }

    fun load(relativeTime: Boolean, listener: PlayerReceiver) {
        if (loaded) return
        this.relativeTime = relativeTime
        this.receiver = listener
        val html = resources.openRawResource(R.raw.youtube_playerx).use { inputStream ->
            inputStream.source().use { source -> source.buffer().use { it.readUtf8() } }
        }
        // The HTML is read whole as UTF-8 and loaded with a youtube.com origin.
        loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "utf-8", null)
    }

    /**
     * The default timeout is 30 seconds. The host only needs to be both a scope and an event
     * listener.
     */
    class YTWebViewClient<T>(private val host: T, private val timeOut: Long = 30_000L) :
        WebViewClient() where T : CoroutineScope, T : BridgeEvents {
        private var job: Job? = null
        private val errors by lazy { PlayerError.values() }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // Cancels the pending timeout. Clearing job also tells onReceivedError that loading
            // has finished.
            job?.cancel()
            job = null
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // If the page has not reached 100 percent progress when the timeout ends, a
            // NET_ERR_TIME_OUT error is reported.
            job = host.launch {
                delay(timeOut)
                if (view.progress < 100) host.onPlayerError(PlayerError.NET_ERR_TIME_OUT)
            }
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest?,
            error: WebResourceError
        ) {
            // A sub-resource's failure is ignored once the page has finished; the page is built
            // from a string, so while it loads its failures are those of the player's script.
            if (request?.isForMainFrame == false && job == null) return
            val code = error.errorCode
            // NET_ERR_FAILED is ignored, other codes are mapped by value to a PlayerError, and
            // codes with no matching value are dropped.
            if (code != PlayerError.NET_ERR_FAILED.value) {
                errors.firstOrNull { it.value == code }?.let { host.onPlayerError(it) }
            }
        }
    }

    class ChromeClient : WebChromeClient() {
        override fun getDefaultVideoPoster(): Bitmap {
            // The 1x1 bitmap replaces a null poster.
            return super.getDefaultVideoPoster() ?: Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
        }
    }

    override fun onPlayerReady2() {
        loaded = true
        receiver?.receivePlayer(this)
    }

    /**
     * Never changed here. While it is true, visibility passes through unchanged; if false, the
     * view always reports VISIBLE.
     */
    private var passVisibility = true
    override fun onWindowVisibilityChanged(visibility: Int) {
        val i = if (!passVisibility) View.VISIBLE else visibility
        super.onWindowVisibilityChanged(i)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches are never consumed here, so they go on to the parent.
        return false
    }

    override fun destroy() {
        // The scope is cancelled first so that pending scripts and the timeout cannot run against
        // a destroyed view. The view is then detached before the WebView is destroyed.
        cancel()
        listeners.clear()
        Utils.removeFromParent(this)
        super.destroy()
    }

    /**
     * SupervisorJob keeps one failing child from cancelling the other jobs.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate
}

/*
 * Shows a YouTube video inside a live room and keeps it in step with the room's shared playback
 * position and the room's own player. Once the view reports ready, codes emitted into statusFlow
 * are collected and turned into play, pause or seek calls. playbackStatus holds bit flags 2 and 16
 * that record local and room-side pauses. Player state values arriving in onVolumeChanged are
 * mapped to status codes for the room's player, and the room's status changes come back through
 * onOkePlayStatusChange into statusFlow.
 */
package app.karaoke.youtube2

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.audio3.Logger2
import app.audio3.NotchHelper
import app.audio3.Utils
import app.audio3.launchInLifecycleOwnerScope
import app.audio3.launchRepeatOnLifecycle
import app.live.room3.LiveRoomFacade
import com.daldatia.base.ActivityUtils
import com.daldatia.base.BaseViewPresenter
import com.daldatia.base.notifyProgress
import com.daldatia.page.live.room.RoomViewModel
import com.daldatia.widget.youtube.YouTubePlayerView
import com.lorvevo.app.kge.R
import com.welrafen.okelive.OkePlayerListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import youtube.player.PlayerEventListener
import youtube.player.PlayerReadyCallback
import youtube.player.YouTubePlayer2
import kotlin.math.abs

class YouTubePlayerFragment : BaseViewPresenter(), PlayerReadyCallback, PlayerEventListener, OkePlayerListener {

    companion object {
        const val ZERO = 0
    }

    internal var youtubePlayerView: YouTubePlayerView? = null
    
    /**
     * Resolved on first use, which needs the fragment to be attached because requireActivity
     * throws otherwise.
     */
    internal val roomViewModel by lazy { ActivityUtils.createViewModel(requireActivity(), RoomViewModel::class.java) }
    
    /**
     * Set by every seekToSynced call and consumed by the next onVolumeChanged(1), so the drift
     * check runs once per seek.
     */
    private var seekPending = false
    /**
     * Extra seconds added to the room position on every seek and reload.
     */
    internal var seekOffset = 0f
    
    internal var isPlaying = false

    override fun getLayoutId(): Int {
        return R.layout.kr_yt_layout_youtube
    }

    override fun getLayoutResId(): Int {
        return 16
    }
    
    private val waitingText by lazy {
        viewDelegate.findViewById<TextView>(R.id.youtube_player_waiting)!!.apply {
            val name = arguments?.getString("user_name") ?: ""
            text = SpannableString.valueOf(getString(R.string.app_k_room_youtube_015_1, name)).apply {
                // The span runs from index 3 to 3 + name.length, so it colours the name only if
                // the formatted text places it at index 3; an empty name gives an empty span.
                setSpan(
                    ForegroundColorSpan(-0x100),
                    3, 3 + name.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
    internal val pausingText by lazy {
        viewDelegate.findViewById<TextView>(R.id.youtube_player_pausing)!!.apply {
            val name = arguments?.getString("user_name") ?: ""
            text = SpannableString.valueOf(getString(R.string.app_k_room_youtube_015_3, name)).apply {
                setSpan(
                    ForegroundColorSpan(-0x100),
                    0, name.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
    
    /**
     * True while onVolumeChanged receives a value other than 1 or 2. The 500 ms debounce means
     * only a value that holds for half a second reaches notifyProgress.
     */
    private val playingFlow = MutableStateFlow(false)
    internal val statusFlow = MutableSharedFlow<Int>()
    
    internal var playbackStatus = 0

    override fun onContentViewCreated() {
        // Without a video id no player is created, so youtubePlayerView stays null and every
        // player call below does nothing.
        val videoId = arguments?.getString("youtube_video_id") ?: return
        findViewChecked<YouTubePlayerView>(R.id.youtube_player_view)!!.apply {
            NotchHelper.applyTopPadding(parent as? View)
            addListener(this@YouTubePlayerFragment)
            initialize(videoId, this@YouTubePlayerFragment, 0, 0)
        }
        launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            playingFlow.debounce(500L).collect {
                notifyProgress(it)
            }
        }
        roomViewModel.okeLivePlayer.setPlayerListener(this)
    }

    override fun onPlayerReady(player: YouTubePlayer2) {
        val playerView = player as YouTubePlayerView
        youtubePlayerView = playerView

        playerView.play()

        val statusFlow = this.statusFlow
        launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            statusFlow.collect {
                controlPlayer(it)
            }
        }
        // Drops a flag set by seekToSynced calls made before the view existed, such as the one in
        // onResume.
        launchInLifecycleOwnerScope {
            seekPending = false
        }
        
        launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            // This is checked once each time the lifecycle reaches STARTED, not on every status
            // change. It is also an equality test, so a playbackStatus of 18 (flags 2 and 16)
            // hides the text.
            pausingText.isVisible = playbackStatus == 16
        }
    }

    override fun onResume() {
        super.onResume()
        seekToSynced(0f)
    }

    override fun onPause() {
        youtubePlayerView?.pause()
        super.onPause()
    }

    /** Codes 1/2 clear/set flag 2 and codes 8/16 clear/set flag 16; other codes keep the flags. */
    internal fun applyControlFlags(code: Int) {
        playbackStatus = when (code) {
            1 -> Utils.clearFlags(playbackStatus, 2)
            2 -> Utils.orFlags(playbackStatus, 2)
            8 -> Utils.clearFlags(playbackStatus, 16)
            16 -> Utils.orFlags(playbackStatus, 16)
            else -> playbackStatus
        }
    }

    private fun controlPlayer(status: Int) {
        applyControlFlags(status)
        when (status) {
            // A room-side pause (flag 16) outlasts a local resume request.
            1 -> if (!Utils.hasFlags(playbackStatus, 16)) youtubePlayerView?.play()
            4, 8 -> seekToSynced()
            2, 16 -> youtubePlayerView?.pause()
        }
    }

    fun seekToSynced(toMs: Float = 0f) {
        // For example, a room position of 12500 ms with toMs 0 and seekOffset 0.5 seeks to 13.0 s.
        youtubePlayerView?.seek(msToSeconds(LiveRoomFacade.INSTANCE.playbackPositionMs) + toMs + seekOffset, true)
        seekPending = true
    }

    fun msToSeconds(ms: Long): Float = ms / 1000f

    /** The ready player, null before onPlayerReady; the room's status line reads its time. */
    val playerView: YouTubePlayerView?
        get() = youtubePlayerView

    /**
     * Loads the shared video again at the room's position (the room's status line asks for it
     * while the player has no duration yet).
     */
    fun reloadVideo() {
        youtubePlayerView?.loadVideo(msToSeconds(LiveRoomFacade.INSTANCE.playbackPositionMs) + seekOffset, true)
    }

    override fun onVolumeChanged(volume: Int) {
        playingFlow.value = volume != 1 && volume != 2

        if (volume == 1) {
            isPlaying = true
            if (seekPending) {
                seekPending = false
                val playerView = youtubePlayerView
                // A duration of zero means no video is loaded yet, so there is no meaningful
                // current time to compare.
                if (playerView != null && playerView.duration > 0L) {
                    val seek = playerView.currentTime
                    val diff = abs(seek - LiveRoomFacade.INSTANCE.playbackPositionMs)
                    Logger2.logDebug(TAG, "syncOkePlayer diff: $diff, seek: $seek")

                    // only hand the position over when the drift (in ms) is small
                    if (diff < 750L) {
                        roomViewModel.okeLivePlayer.onProgress(msToSeconds(seek).toDouble())
                    }
                }
            }
        } else if (volume == 2 || volume == 3) {
            if (volume == 2) {
                isPlaying = false
            }
            // While flag 2 is set, values 2 and 3 return here, so the room's player is not told
            // about them.
            if (Utils.hasFlags(playbackStatus, 2)) {
                return
            }
        }

        // Maps 1, 2 and 3 to 3, 4 and 5; any other value reports 0.
        val abc = when (volume) {
            1 -> 3
            2 -> 4
            3 -> 5
            else -> 0
        }
        roomViewModel.okeLivePlayer.onStatus(abc)
    }

    override fun onError(errorCode: Int) {
        Logger2.logDebug(TAG, "onError $errorCode")
        seekToSynced(0f)
    }

    override fun onOkePlayStatusChange(status: Int) {
        // Room changes are ignored until onPlayerReady has stored the view.
        youtubePlayerView ?: return
        
        launchInLifecycleOwnerScope {
            when (status) {
                // Room status 3 sends 8, which clears flag 16 and re-seeks. Statuses 4 and 5 send
                // 16, which sets the flag and pauses the player.
                3 -> statusFlow.emit(8)
                4, 5 -> statusFlow.emit(16)
            }
            waitingText.isVisible = (status == 4 || status == 5)
        }
    }

    override fun onDestroyView() {
        // The listener is removed first, so the room's player no longer calls into this fragment
        // once the view is destroyed.
        roomViewModel.okeLivePlayer.setPlayerListener(null)
        super.onDestroyView()
        youtubePlayerView?.destroy()
    }
}

/*
 * Drives an online media player screen by routing taps, seek-bar drags and lyric skips into a
 * presenter and mirroring player state back into the views. Setup in onContentViewCreated adapts
 * the HUD stub for official media and branches on media type: music videos get an MvView wired to
 * the presenter, while other records have their info fetched by user and record id. It then sends
 * the media info to the presenter to start playback. Immersive mode hides the HUD, time labels and
 * lyrics; a background tap or three seconds without clicks toggles it. The immersive flag, its
 * timer job and the seek-tracking flag are shared across clicks and animations. onDestroyView
 * cancels timers, animations and the popup, then releases the MV view.
 */
package app.player

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.audio3.LoginUtil
import app.audio3.NotchHelper
import app.audio3.Utils
import app.audio3.launchRepeatOnLifecycle
import app.home.recommend.ObserverDispatcher
import app.home.recommend.PlayerLyricObserver
import app.live.invite.ActivityDataObserver
import app.live.room.EventDispatcher
import app.live.room3.BackgroundManager
import app.ixdetro.PlayerController2
import app.playmode.PlayModeStore
import app.melnevel.SwitchObserver2
import app.melnevel.SwitchObserver
import app.online.OnlinePlayerManager
import com.daldatia.base.ActivityUtils
import com.daldatia.base.BaseMvpFragment
import com.daldatia.base.notifyProgress
import com.daldatia.page.kuro.karaoke.common.widget.SkipListener
import com.daldatia.page.kuro.karaoke.common.widget.LyricView
import com.daldatia.page.online.PlayerViewModel
import com.daldatia.page.online.mediaplayer.common.CommonPlayerInterface
import com.daldatia.page.online.player.PlayerController
import com.daldatia.page.onlineplayer.MvView
import com.lorvevo.app.kge.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import player.PlayerMediaInfo
import ui.holder.ViewHolderImpl
import app.style.TextViewStyles

/**
 * Implements every listener interface itself, so clicks, seek-bar drags, fullscreen changes and
 * lyric skips all land in this fragment.
 */
open class CommonPlayerFragment<VM> : BaseMvpFragment<VM>(),
    CommonPlayerInterface.PlayerView,
    View.OnClickListener,
    SeekBar.OnSeekBarChangeListener,
    MvView.OnFullscreenListener,
    SkipListener
    where VM : CommonPlayerInterface.PlayerPresenter<*> {
    companion object {
        /**
         * Passed to DelayedRunnable as the start action of the first animated view in
         * toggleImmersive.
         */
        const val DEFAULT_INDEX = 0
    }

    val playModeView by lazy { findView(R.id.media_player_playmode) }
    val seekBar by lazy { findView(R.id.media_player_sb1) as SeekBar? }
    val lyricView by lazy { findView(R.id.media_player_lyric) as LyricView? }
    // Views that fade or slide when immersive mode toggles; entries may be null, and the first
    // entry carries the animation start and end actions.
    private val hideableViews by lazy {
        listOf(
            findView(R.id.media_player_hud),
            findView(R.id.media_player_tv1),
            findView(R.id.media_player_tv2),
            lyricView
        )
    }
    val playModeTips by lazy { PlayModePopup(requireContext()) }
    val playerViewModel by lazy { ActivityUtils.createViewModel(requireActivity(), PlayerViewModel::class.java) }
    val backgroundView by lazy {
        BackgroundManager(findView(R.id.media_player_bg) as ImageView, imageHelper, lifecycleScope)
    }
    // Casts to a non-null type, so a missing "media_info" argument throws on first access.
    val mediaInfo by lazy { arguments?.getSerializable("media_info") as PlayerMediaInfo }

    var mvView: MvView? = null
    @JvmField
    var preparing = false
    var ready = true
    @JvmField
    var immersive = false
    private var tracking = false
    // The pending auto-toggle timer; resetImmersiveDelay cancels it before launching a new one, so
    // at most one runs.
    private var immersiveJob: Job? = null
    private var restartPending = false

    private fun findView(id: Int) = viewDelegate.findViewById<View?>(id)
    // Fetched again on every access rather than cached.
    private val requirePlayer: VM get() = getPresenter2()

    override fun getLayoutId(): Int = R.layout.fragment_online_media_player
    override fun getLayoutResId(): Int = 16

    // The two player tags hide the progress indicator directly and do not reach the base handler;
    // showLoading is the counterpart.
    override fun showTitle(tag: String) {
        when (tag) {
            "player_buffering", "player_preparing" -> notifyProgress(false)
            else -> super.showTitle(tag)
        }
    }

    open fun bindMvView(view: MvView?) {
        // The delegate reads the presenter's long position and duration through toInt, and widens
        // seek targets back to long.
        view?.setPlayerDelegate(object : PlayerController2() {
            override fun isPlaying() = requirePlayer.isPlaying
            override fun pause() = requirePlayer.pause()
            override fun seekTo(position: Int) = requirePlayer.seekTo(position.toLong())
            override fun getCurrentPosition() = requirePlayer.position.toInt()
            override fun getDuration() = requirePlayer.duration.toInt()
        })
        view?.setOnFullscreenListener(this)
        view?.let { mvView ->
            val holder = ViewHolderImpl(mvView)
            mvView.viewBinder = holder
            mvView.progressBar = holder.findViewById<SeekBar?>(R.id.mv_sb1)?.apply {
                setOnSeekBarChangeListener(mvView)
            }
            mvView.volumeBar = holder.findViewById<SeekBar?>(R.id.mv_sb2)?.apply {
                setOnSeekBarChangeListener(mvView)
            }
            // Cloned from the view's current children, so the crop and fullscreen crop sets below
            // inherit this layout.
            mvView.baseConstraintSet = ConstraintSet().also { it.clone(mvView) }
            // The crop set copies the base layout with mv_tv3 and mv_group1 forced visible; the
            // fullscreen crop set starts as a plain copy of it.
            mvView.cropConstraintSet = ConstraintSet().also { constraints ->
                constraints.clone(mvView.baseConstraintSet)
                constraints.setVisibility(R.id.mv_tv3, View.VISIBLE)
                constraints.setVisibility(R.id.mv_group1, View.VISIBLE)
            }
            mvView.fullscreenCropConstraintSet = ConstraintSet().also { constraints ->
                constraints.clone(mvView.cropConstraintSet)
            }
            // Starts empty.
            mvView.transitionConstraintSet = ConstraintSet()
            // These icons report clicks to the MV view itself, not to the fragment.
            holder.setOnClickListeners(
                mvView,
                R.id.mv_iv2,
                R.id.mv_iv3,
                R.id.mv_iv4,
                R.id.mv_iv5,
                R.id.mv_iv6,
                R.id.mv_iv7
            )
            val playBar = holder.findViewById<View?>(R.id.mv_v1)
            TextViewStyles.reset(playBar)
            TextViewStyles.setCornerRadius(
                playBar,
                Utils.dpToPx(mvView.context, 8f).toFloat()
            )
            TextViewStyles.setSolidColor(playBar, -14606047)
        }
    }

    // Publishes the flag to the shared player state; if the view model or its live data is null,
    // nothing is written.
    fun updatePlayingState(immersive: Boolean) {
        (playerViewModel?.getPlayerState() as MutableLiveData<Boolean>?)?.value = immersive
    }

    // Hides the five player controls while the video is fullscreen (hidden is true) and shows them
    // again when it leaves.
    override fun onFullscreenChanged(hidden: Boolean) {
        setViewVisible(R.id.media_player_hud, !hidden)
        setViewVisible(R.id.media_player_sb1, !hidden)
        setViewVisible(R.id.media_player_lyric, !hidden)
        setViewVisible(R.id.media_player_tv1, !hidden)
        setViewVisible(R.id.media_player_tv2, !hidden)
        updatePlayingState(hidden)
    }

    // Called with the immersive flag, so observers of this stream follow immersive mode.
    fun updateBufferingState(immersive: Boolean) {
        (playerViewModel?.getVoteState() as MutableLiveData<Boolean>?)?.value = immersive
    }

    fun resetProgressUi() {
        seekBar?.progress = 0
        requireView<View>(R.id.media_player_play)?.isSelected = false
    }

    // Goes through the "player_preparing" tag, so the progress indicator shows while preparing and
    // hides afterwards.
    fun setPreparing(preparing: Boolean) {
        this.preparing = preparing
        if (preparing) showLoading("player_preparing") else showTitle("player_preparing")
    }

    // Restarts the three-second countdown only outside immersive mode. For example, clicks at 0 s
    // and 2 s make the UI go immersive at 5 s; once immersive, no timer remains.
    fun resetImmersiveDelay() {
        immersiveJob?.cancel()
        immersiveJob = null
        if (!immersive) {
            immersiveJob = lifecycleScope.launch {
                delay(3000L)
                toggleImmersive()
            }
        }
    }

    // Flipping the flag before resetImmersiveDelay means entering immersive leaves no timer, while
    // leaving starts a fresh three-second countdown.
    fun toggleImmersive() {
        immersive = !immersive
        resetImmersiveDelay()
        if (immersive) {
            playModeTips.dismissPopup()
        }
        updateBufferingState(immersive)
        // Each view animates for 500 ms: the lyric view slides down 60 dp unless its displayType
        // is 0, and every other view fades to 0 or back to 1.
        hideableViews.forEachIndexed { index, view ->
            view?.animate()?.let { animator ->
                when (view) {
                    lyricView -> {
                        if (lyricView?.displayType != 0) {
                            animator.translationY(if (immersive) Utils.dpToPx(requireContext(), 60f).toFloat() else 0f)
                        }
                    }
                    else -> {
                        animator.alpha(if (immersive) 0f else 1f)
                    }
                }
                animator.duration = 500
                // Only the first view gets start and end actions, so they run once per toggle
                // instead of once per view.
                if (index == 0) {
                    animator.withStartAction(
                        DelayedRunnable(
                            this,
                            DEFAULT_INDEX
                        )
                    )
                    animator.withEndAction(DelayedRunnable(this, 2))
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onContentViewCreated() {
        // The outer recordId keeps the plain id for lyric loading, even though the MV-less branch
        // shadows it with a combined value.
        val mediaInfo = mediaInfo
        val recordId = mediaInfo.recordId
        // The official HUD layout is swapped in before the stub is looked up below.
        requireView<ViewStub>(R.id.media_player_hud)?.run {
            if (mediaInfo.isTypeOfficial) {
                setLayoutResource(R.layout.layout_media_player_hud_official)
            }
        }
        findRootViewById(R.id.media_player_hud)
        setViewVisible(R.id.media_player_fullscreen, mediaInfo.isMv)
        if (mediaInfo.isMv) {
            // Pushes the fullscreen button below the notch inset, with a 56 dp offset.
            NotchHelper.offsetTopByInset(findViewChecked(R.id.media_player_fullscreen), Utils.dpToPx(requireContext(), 56f))
        }
        if (mediaInfo.isMv) {
            mvView = findRootViewById(R.id.media_player_mv1) as MvView
            bindMvView(mvView)
        } else {
            // Missing ids become "0"; for record type 3, chorus ids are appended after a "|". For
            // example, user "12" with chorus user "34" sends "12|34".
            var userId = mediaInfo.userId ?: "0"
            var recordId = recordId ?: "0"
            if (3 == mediaInfo.recordType) {
                if (!Utils.isEmptyString(mediaInfo.chorusUserId)) {
                    userId += "|" + mediaInfo.chorusUserId
                }
                if (!Utils.isEmptyString(mediaInfo.chorusRecordId)) {
                    recordId += "|" + mediaInfo.chorusRecordId
                }
            }
            requirePlayer.fetchRecordInfo(userId, recordId)
        }
        viewDelegate.setOnClickListeners(
            this,
            R.id.media_player_playmode,
            R.id.media_player_prev,
            R.id.media_player_play,
            R.id.media_player_next,
            R.id.media_player_fullscreen,
            R.id.media_player_favorite,
            R.id.media_player_bg,
            R.id.media_player_lyric
        )
        lyricView?.setOnSkipClickListener(this)
        // Lyric files load only for non-official media with paths, a lrcType other than 4 and a
        // non-null plain recordId.
        if (!mediaInfo.isTypeOfficial && !mediaInfo.lrcPaths.isEmpty() && 4 != mediaInfo.lrcType && recordId != null) {
            requirePlayer.loadLrcPaths(mediaInfo.lrcPaths, recordId)
        }
        updateBufferingState(immersive)
        (seekBar?.apply {
            setOnSeekBarChangeListener(this@CommonPlayerFragment)
            setOnTouchListener(SeekBarTouchListener)
        })
        // Preparing is shown before the command is sent, so the indicator is up before any player
        // callback can clear it.
        setPreparing(true)
        requirePlayer.sendCommand(mediaInfo)
        // Each time the lifecycle reaches RESUMED, the shared player view is re-attached to the MV
        // view.
        launchRepeatOnLifecycle(Lifecycle.State.RESUMED) {
            if (mediaInfo.isMv) {
                PlayerController.instance.playerView?.let { mvView?.onViewAttached(it) }
            }
        }
    }

    override fun onClick(v: View?) {
        // Every click restarts the immersive countdown before it is handled.
        resetImmersiveDelay()
        when (v?.id) {
            R.id.media_player_playmode -> requirePlayer.clearLyrics()
            R.id.media_player_prev -> OnlinePlayerManager.getInstance().playPreRec()
            R.id.media_player_play -> requirePlayer.pause()
            R.id.media_player_next -> requirePlayer.next()
            R.id.media_player_fullscreen -> mvView?.setFullscreen(true)
            R.id.media_player_bg -> toggleImmersive()
            // A lyric tap leaves immersive mode if it is active; otherwise it only restarts the
            // countdown.
            R.id.media_player_lyric -> if (immersive) toggleImmersive() else resetImmersiveDelay()
            R.id.media_player_favorite -> {
                // One listener fills both callback slots of the login gate.
                FavoriteClickListener(this).let { listener ->
                    LoginUtil.invokeAfterLogin(
                        null as Activity?,
                        this,
                        listener,
                        listener,
                        15
                    )
                }
            }
        }
    }

    // Also fires for programmatic progress changes, so the elapsed label follows playback as well
    // as drags.
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        setViewText(R.id.media_player_tv1, Utils.formatDuration(progress.toLong()))
    }

    /** True while the user drags the seek bar; the progress observer leaves the bar alone then. */
    fun isSeeking() = tracking

    // While this flag is set, isSeeking reports true.
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        tracking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Seeks once on release, using the final thumb position, rather than on every drag step.
        seekBar?.progress?.let { requirePlayer.seekTo(it.toLong()) }
        tracking = false
    }

    override fun onSkipForward(time: Long) {
        requirePlayer.seekTo(time)
    }

    override fun onSkipBackward(time: Long) {
    }

    // Cancels the countdown, the popup and its dismiss job, and the running animations before
    // publishing a non-playing state.
    override fun onDestroyView() {
        super.onDestroyView()
        immersiveJob?.cancel()
        immersiveJob = null
        playModeTips.dismissPopup()
        playModeTips.dismissJob?.cancel()
        playModeTips.dismissJob = null
        hideableViews.forEach { it?.animate()?.cancel() }
        updatePlayingState(false)
        if (mediaInfo.isMv) {
            mvView?.let {
                // The texture view is removed and the background cleared before the view is
                // released.
                it.visibility = View.INVISIBLE
                it.removeView(it.findViewById(R.id.mv_texture_view))
                it.setBackgroundColor(0)
                // release is called both outside and inside the lock; the view's playerView and
                // view binder are cleared only while holding the view's monitor.
                it.release()
                synchronized(it) {
                    it.release()
                    it.playerDelegate = null
                    it.viewBinder?.run {
                        destroy()
                        it.viewBinder = null
                    }
                }
            }
        }
    }

    // Every observer is registered with this fragment as lifecycle owner, so each stops when the
    // fragment is destroyed.
    override fun onPresenterReady(viewModel: VM) {
        PlayerController.instance.observePlayer(this, SwitchObserver(this, 4))
        viewModel.getInfoLiveData().observe(this, app.live.invite.ObserverDispatcher(this, 3))
        PlayModeStore.modeLiveData.observe(this, SwitchObserver2(this, 5))
        viewModel.getTrackLiveData().observe(this, ActivityDataObserver(this, 4))
        viewModel.getLrcPathsLiveData().observe(this, EventDispatcher(this, 3))
        viewModel.getLyricsLiveData().observe(this, PlayerLyricObserver(this))
        playerViewModel?.getCollectionState()?.observe(
            this,
            ObserverDispatcher(
                this,
                3
            )
        )
    }

    // Mirrors showTitle: the player tags show the progress indicator instead of calling the base
    // loading handler.
    override fun showLoading(tag: String) {
        when (tag) {
            "player_buffering", "player_preparing" -> notifyProgress(true)
            else -> super.showLoading(tag)
        }
    }
}

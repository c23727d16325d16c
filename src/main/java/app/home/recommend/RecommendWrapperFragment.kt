/*
 * Shows a swipeable pager of recommended records with a seek bar that follows playback of the
 * current record. Settling on a page asks the presenter to load records for that position.
 * Playback callbacks then arrive in order: a changed record starts an animated loading thumb, a
 * non-zero duration stops it and enables seeking, and progress moves the bar unless the user is
 * dragging or loading is still running. bindViewModel creates the static LiveData holders on
 * RecommendViewModel and onDestroy sets them back to null, so they exist only between those two
 * calls. A first-run tips overlay holds back all loading until its button is pressed.
 */
package app.home.recommend

import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import app.audio3.Logger2
import app.audio3.NotchHelper
import app.audio3.Toaster
import app.audio3.Utils
import app.online.OnlinePlayerManager
import app.playback.PlaybackListener2
import app.song.SongUploadInfo
import app.util.GamePrefs
import com.daldatia.base.BaseMvpFragment
import com.daldatia.page.home.recommend.RecommendInterface
import com.daldatia.page.home.recommend.RecommendViewModel
import com.daldatia.page.kuro.KuroActivity
import com.daldatia.widget.MViewPager2
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.context.HeroApplication
import home.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RecommendWrapperFragment : BaseMvpFragment<RecommendViewModel>(),
    RecommendInterface.RecommendView, MViewPager2.PageChangeListener, SeekBar.OnSeekBarChangeListener,
    PlaybackListener2, View.OnClickListener, RecommendPopupWindow.Callback {
    companion object {
        /**
         * Looks the id up through viewDelegate and casts the result to the requested type; a
         * missing id throws at once through the !!.
         */
        private fun <T : View> findWrappedView(fragment: RecommendWrapperFragment, id: Int): T {
            return fragment.viewDelegate.findViewById<View>(id)!! as T
        }

        /**
         * Static slot that outlives any one fragment instance, which is why onDestroy clears it
         * only while it still points at the fragment being destroyed.
         */
        @JvmField
        var listener: MViewPager2.PageChangeListener? = null

    }

    /**
     * Each view below is looked up once, on first use, and then cached for the fragment's
     * lifetime.
     */
    val viewPager by lazy {
        findWrappedView<ViewPager2>(this, R.id.home_recommend_wrapper_vp21)
    }
    val pagerAdapter by lazy {
        RecommendPagerAdapter(this)
    }
    private val seekBar by lazy {
        findWrappedView<SeekBar>(this, R.id.home_recommend_wrapper_sb1)
    }
    private val overlayView by lazy {
        findWrappedView<View>(this, R.id.home_recommend_wrapper_iv2)
    }
    private val currentText by lazy {
        findWrappedView<TextView>(this, R.id.home_recommend_wrapper_tv1)
    }
    private val durationText by lazy {
        findWrappedView<TextView>(this, R.id.home_recommend_wrapper_tv2)
    }
    private val thumbDrawable by lazy {
        (context ?: HeroApplication.instance!!).getDrawable(R.drawable.home_recommend_thumb)!!
    }
    private val loadingThumbDrawable by lazy {
        (context ?: HeroApplication.instance!!).getDrawable(R.drawable.home_recommend_thumb_loading)!!
    }
    /**
     * True while the user drags the seek bar; onProgress skips its updates then so playback does
     * not move the thumb under the finger.
     */
    private var isTrackingTouch = false
    /**
     * Non-null while the loading animation exists; onProgress treats non-null as still loading.
     */
    private var seekBarLoadingJob: Job? = null
    /**
     * True until the tips have been acknowledged; while true, visibility changes load nothing.
     */
    private var showTips = false

    private fun onSeekBarLoading() {
        // Only one loading animation runs at a time; the job reference is cleared only in
        // onDuration and onDestroy, so a second call while loading is ignored.
        if (seekBarLoadingJob != null) {
            return
        }
        seekBarLoadingJob = GlobalScope.launch(Dispatchers.Main) {
            val offset = Utils.dpToPx(context, 120f)
            // The thumb starts offset pixels past its normal place and moves 10 px every 10 ms
            // until it reaches -(bar width + offset), then wraps; e.g. with an offset of 360 px
            // and a width of 1000 px it runs from 360 down to -1360.
            val thumbOffset = -seekBar.width + -offset
            seekBar.setThumb(loadingThumbDrawable)
            seekBar.setThumbOffset(offset)
            seekBar.setProgress(0)
            // Max 100 and disabled, so the bar cannot be dragged while no duration is known.
            seekBar.setMax(100)
            seekBar.setEnabled(false)
            var thumbOffsetTemp = offset
            // Slides the loading thumb across the bar until the job is cancelled
            while (isActive) {
                seekBar.setThumbOffset(thumbOffsetTemp)
                thumbOffsetTemp -= 10
                if (thumbOffsetTemp <= thumbOffset) {
                    thumbOffsetTemp = offset
                }
                delay(10L)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_recommend_wrapper
    }

    override fun onContentViewCreated() {
        NotchHelper.offsetTopByInset(requireView(R.id.home_recommend_wrapper_iv2), 0)
        viewPager.adapter = pagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                Logger2.logDebug(TAG, "onPageSelected, position: $position")
                // Every settled page triggers a record load for that position, using the adapter's
                // current id list.
                getPresenter2().loadRecordList(pagerAdapter.recordIds, position)
            }
        })
        seekBar.setOnSeekBarChangeListener(this)
        overlayView.setOnClickListener(this)
        // The companion holds this fragment as the page listener; onDestroy clears it.
        listener = this
        // Tips are shown unless the stored flag equals 1; the tips button writes 1 in onClick.
        showTips = 1 != GamePrefs.getInt2("kuro_home_recommend_tips", 0)
        if (showTips) {
            // While tips show, the overlay button is hidden and no loading animation starts; both
            // happen when the tips are dismissed.
            overlayView.visibility = View.INVISIBLE
            val rootView = findRootViewById(R.id.home_recommend_tips)
            rootView?.setOnClickListener(this)
            rootView?.findViewById<View?>(R.id.home_recommend_tips_tv2)?.setOnClickListener(this)
        } else {
            onSeekBarLoading()
        }
    }

    /**
     * Page selection is handled by the ViewPager2 callback registered in onContentViewCreated.
     */
    override fun onPageSelected(position: Int) {
    }

    override fun onVisibilityChanged(visible: Boolean, refresh: Boolean) {
        if (showTips) {
            return
        }
        // Tags load on an explicit refresh or when the pager has no ids yet, so returning to a
        // filled pager does not reload them.
        if (refresh || pagerAdapter.recordIds.isEmpty()) {
            getPresenter2().loadRecommendTags()
        }
    }

    /**
     * Shifts the parent's top bar and bottom navigation bar, the seek bar and the overlay left by
     * the scrolled pixel count, so they move together with the page.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        (parentFragment as? HomeFragment)?.let { fragment ->
            val translationX = -positionOffsetPixels.toFloat()
            fragment.getTopBar().translationX = translationX
            fragment.bottomNavigationBar.translationX = translationX
            seekBar.translationX = translationX
            overlayView.translationX = translationX
        }
        // Blocks swipes mid-scroll; e.g. an offset of 240 px disables input until the pager
        // settles back at 0.
        viewPager.setUserInputEnabled(positionOffsetPixels == 0)
    }

    override fun onRecChanged(info: SongUploadInfo?) {
        // A new record restarts the loading thumb; it stays until onDuration reports a non-zero
        // length.
        onSeekBarLoading()
        Logger2.logDebug(TAG, "updateCurrPlayingRecInfo:${info?.songName}")
        (RecommendViewModel.isLoadingLiveData as? MutableLiveData)?.value = true
    }

    override fun onRecReady() {
        Logger2.logDebug(TAG, "onStartLoadingOnlineRec")
    }

    override fun hideLoading() {
        Logger2.logDebug(TAG, "onLoadingOverOnlineRec")
    }

    override fun onDuration(duration: Int) {
        // A zero duration is ignored, leaving any loading animation running.
        if (duration == 0) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            // Cancelling and joining first keeps the loop from overwriting the real thumb and
            // offset set below; clearing the job also lets onProgress update the bar
            // again.
            seekBarLoadingJob?.cancelAndJoin()
            seekBarLoadingJob = null
            seekBar.setThumb(thumbDrawable)
            seekBar.setThumbOffset(0)
            seekBar.setMax(duration)
            seekBar.setEnabled(true)
        }
        // The label is set at once, before the launched bar reset runs.
        durationText.text = Utils.formatDuration(duration.toLong())
        Logger2.logDebug(TAG, "updateCurrRecDuration:${duration}")
    }

    override fun onProgress(progress: Int) {
        // Progress is dropped while dragging or while the job still exists; because onDuration
        // clears the job only after cancelAndJoin, updates that arrive in that gap are dropped
        // too.
        if (!isTrackingTouch && seekBarLoadingJob == null) {
            currentText.text = Utils.formatDuration(progress.toLong())
            seekBar.setProgress(progress)
        }
    }

    override fun onPlayingChanged(playing: Boolean) {
        Logger2.logDebug(TAG, "updatePlayerState:${playing}")
    }

    override fun onPlaybackStarted() {
        Logger2.logDebug(TAG, "onPlayerStart")
    }

    override fun onLoadFailed() {
        Logger2.logDebug(TAG, "onPlayerError")
    }

    override fun onComplete() {
        // When the empty flag is true, completion publishes the current page's id as the title and
        // moves one page on; e.g. at position 2 of 5 the title becomes the id at index 2 and the
        // pager moves to 3.
        RecommendViewModel.isEmptyLiveData?.value?.let { isEmpty ->
            if (isEmpty) {
                var position = viewPager.currentItem
                if (position < (viewPager.adapter?.itemCount ?: 0)) {
                    val record = pagerAdapter.recordIds.getOrNull(position)
                    if (record != null) {
                        (RecommendViewModel.titleLiveData as MutableLiveData<String>).value = record
                    }
                    viewPager.currentItem = ++position
                }
            }
        }
        Logger2.logDebug(TAG, "onPlayerCompletion")
    }

    override fun onReport() {
        // Does nothing if the map, the current page's id or its record is missing.
        RecommendViewModel.recordsMap?.let { map ->
            map[pagerAdapter.recordIds.getOrNull(viewPager.currentItem)]?.also { record ->
                KuroActivity.start(this@RecommendWrapperFragment, record.toLyricsItem(), 9)
            }
        }
    }

    override fun onClick(v: View?) {
        val context = context
        when (v?.id) {
            // The loading flag counts as true when unset, and the song-id flag is true only if the
            // current record exists and has a valid song id.
            R.id.home_recommend_wrapper_iv2 -> {
                context?.also { c ->
                    val isLoading =
                        RecommendViewModel.isLoadingLiveData?.value ?: true
                    val hasSongId =
                        RecommendViewModel.recordsMap?.let { map ->
                            map[pagerAdapter.recordIds.getOrNull(viewPager.currentItem)]?.hasValidSongId()
                        } == true
                    RecommendPopupWindow(c, isLoading, hasSongId).also { popup ->
                        popup.listener = this@RecommendWrapperFragment
                        // Anchored to the tapped view, shifted 10 dp left, aligned top and end.
                        popup.showAsDropDown(v, -Utils.dpToPx(c, 10f), 0, Gravity.TOP or Gravity.END)
                    }
                }
            }

            // Stores the flag so the tips stay hidden on later launches, reveals the overlay and
            // starts the work that onContentViewCreated skipped.
            R.id.home_recommend_tips_tv2 -> {
                GamePrefs.putInt2("kuro_home_recommend_tips", 1)
                setViewVisible(R.id.home_recommend_tips, false)
                overlayView.visibility = View.VISIBLE
                onSeekBarLoading()
                getPresenter2().loadRecommendTags()
            }
        }
    }

    /**
     * Only drags update the label here; onProgress sets the label itself for playback updates.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            currentText.text = Utils.formatDuration(progress.toLong())
        }
    }

    /**
     * The time labels are visible only during a drag.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isTrackingTouch = true
        currentText.visibility = View.VISIBLE
        durationText.visibility = View.VISIBLE
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isTrackingTouch = false
        currentText.visibility = View.INVISIBLE
        durationText.visibility = View.INVISIBLE
        // Seeks once, on release, to the bar's final progress; nothing happens if the player is
        // null.
        seekBar?.progress?.also { progress ->
            OnlinePlayerManager.getInstance().player?.seekTo(progress)
        }
    }

    override fun bindViewModel(viewModel: RecommendViewModel) {
        // The static holders are recreated on each bind, replacing any left from an earlier
        // instance.
        RecommendViewModel.isLoadingLiveData = MutableLiveData()
        RecommendViewModel.isEmptyLiveData = MutableLiveData()
        RecommendViewModel.recordsMap = LinkedHashMap()
        RecommendViewModel.recordsLiveData = MutableLiveData()
        RecommendViewModel.currentRecordLiveData = MutableLiveData()
        RecommendViewModel.titleLiveData = MutableLiveData()
        // The recommended record ids (loadRecommendTags) replace the pager's pages.
        (viewModel.liveDataFactoryG.value as LiveData<Any?>).observe(this, ListUpdateObserver(this, viewModel, 0))
        // Each current record starts a background coroutine that plays it after the delay in
        // observeRecCoroutine; a null value makes that coroutine return at once.
        RecommendViewModel.currentRecordLiveData?.observe(this) { currentRec ->
            GlobalScope.launch {
                observeRecCoroutine(OnlinePlayerManager.getInstance(), currentRec ?: return@launch)
            }
        }
        RecommendViewModel.isEmptyLiveData?.observe(this) {
            if (it) {
                // The first callback dismisses and clears the loading flag; the second retries.
                DialogUtils.biliDialog(activity, R.string.coroutine_frag_07, R.string.K_4027,
                    R.string.coroutine_frag_04, R.string.ok, { dialog ->
                        dialog.dismiss()
                        (RecommendViewModel.isLoadingLiveData as? MutableLiveData)?.value = false
                    }, { dialog ->
                        dialog.cancel()
                        // The retry loads records for the current page on IO, sets loading, then
                        // flips the empty flag to false and back to true after 5.5 s, clearing
                        // loading at that point; the true value reaches the observer above and
                        // opens this dialog again.
                        val isEmpty = RecommendViewModel.isEmptyLiveData as? MutableLiveData
                        val isLoading = RecommendViewModel.isLoadingLiveData as? MutableLiveData
                        Toaster.showToast(requireContext(), R.string.joingame_07)
                        isLoading?.value = true
                        GlobalScope.launch(Dispatchers.IO) {
                            getPresenter2().loadRecordList(pagerAdapter.recordIds, viewPager.currentItem)
                        }
                        GlobalScope.launch {
                            isEmpty?.postValue(false)
                            delay(5500L)
                            isEmpty?.postValue(true)
                            isLoading?.postValue(false)
                        }
                    }).show()
            }
        }
    }

    /**
     * Writes the toggle state into the loading flag and shows one of two success messages.
     */
    override fun onDanmuToggled(show: Boolean) {
        (RecommendViewModel.isLoadingLiveData as? MutableLiveData)?.value = show
        Toaster.showSuccess(context, if (show) R.string.home_recommend_08 else R.string.home_recommend_09)
    }

    override fun onDestroy() {
        // The loading job is cancelled in a coroutine instead of blocking destruction.
        GlobalScope.launch {
            seekBarLoadingJob?.cancelAndJoin()
            seekBarLoadingJob = null
        }
        super.onDestroy()
        // Leaves the listener alone if a newer fragment has already replaced it.
        if (listener === this) {
            listener = null
        }
        // Most reads above use safe calls, so once these are null those callbacks do nothing.
        RecommendViewModel.isLoadingLiveData = null
        RecommendViewModel.isEmptyLiveData = null
        RecommendViewModel.recordsMap = null
        RecommendViewModel.recordsLiveData = null
        RecommendViewModel.currentRecordLiveData = null
        RecommendViewModel.titleLiveData = null
    }
}

/*
 * Shows one recommended record as a page in a pager: its song name, up to two users, counts,
 * lyrics, danmaku, and either an MV view or a cover image. The arguments supply the
 * RecommendInfoItem and recordId. bindRecommend fills the views that do not depend on playback.
 * Player callbacks from OnlinePlayerManager use isCurrentRecord to decide whether this page owns
 * the shared player. onRecChanged resets the page and, when it owns the record, attaches the MV
 * view or loads a cover and prepares danmaku; onProgress then drives the lyric lines and danmaku
 * segments.
 */
package app.home.recommend

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.MutableLiveData
import com.daldatia.ScoreEngine.LyricLine
import com.daldatia.base.BaseMvpFragment
import com.daldatia.base.MvpInterface
import com.daldatia.base.MvvmViewModel
import com.daldatia.page.home.recommend.RecommendInterface
import com.daldatia.page.home.recommend.RecommendMvView
import com.daldatia.page.home.recommend.RecommendViewModel
import com.daldatia.page.kuro.KuroActivity
import com.daldatia.widget.MViewPager2
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.manager.ShareManager
import app.comment.CommentDialog
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.controller.IDanmakuView
import gift.GiveResponse
import app.dialog3.VelveRaDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.playback.PlaybackListener2
import master.flame.danmaku.ui.widget.DanmakuView
import app.ixdetro.PlayerViewListener
import app.online.OnlinePlayerManager
import app.live.room.RoomObserver
import app.dialog2.LiveDataObserver
import app.util4.CommonToast
import app.song.SongUploadInfo
import app.audio3.ImageLoader
import app.audio3.Logger2
import app.audio3.LoginUtil
import app.audio3.NotchHelper
import app.audio3.Toaster
import app.audio3.Utils
import app.audio3.launchInLifecycleOwnerScope

class RecommendFragment : BaseMvpFragment<RecommendViewModel>(), RecommendInterface.RecommendView,
    PlaybackListener2, View.OnClickListener, VelveRaDialog.GiftSelectListener {
    // true while the player's current record is the one shown on this page
    var isCurrentRecord: Boolean = false
    /**
     * Compared with the player's encodedRecId in onRecChanged; stays "0" when no argument is
     * given.
     */
    @JvmField
    var recordId: String = "0"
    @JvmField
    var recommendInfo: RecommendInfoItem? = null
    /**
     * Found once by showMvIfNeeded, then compared by identity with the media session helper's view
     * before that view is detached.
     */
    var mvView: RecommendMvView? = null
    /**
     * Read by onProgress on an IO coroutine; its binary search needs the lines ordered by start
     * time.
     */
    var lyricLines: List<LyricLine>? = null
    /**
     * Last line written to titleView, so onProgress only touches the view when the line changes.
     */
    var currentLyric: String? = null
    var recommendPlayer: CommentDialog? = null
    val coverView by lazy { viewDelegate.findViewById<View>(R.id.home_recommend_iv1)!! as ImageView }
    val danmakuContextLazy = lazy { DanmakuContext.create() }
    val titleView by lazy { viewDelegate.findViewById<View>(R.id.home_recommend_tv10)!! as TextView }
    val pagerView by lazy { viewDelegate.findViewById<View>(R.id.home_recommend_pager_view)!! as MViewPager2 }
    /**
     * Reset to 0 by bindRecommend; syncPlayPosition seeks relative to it.
     */
    var playPosition = 0L
    val danmakuContext by danmakuContextLazy
    val shareManager by lazy { ShareManager(this@RecommendFragment) }

    val danmakuView: IDanmakuView by lazy {
        viewDelegate.findViewById<View>(R.id.home_recommend_dv1)!! as DanmakuView
    }

    val playerController by lazy {
        // Created on first use with this fragment as its GiftSelectListener, so a chosen gift
        // comes back through onGiftSelected.
        VelveRaDialog(requireContext(), this).apply { pageType = 4 }
    }

    override fun onPreCreate(arguments: Bundle?) {
        // Runs before the view exists; a missing or mistyped "recommend_info" leaves recommendInfo
        // null, and a missing bundle or recordId falls back to "0".
        recommendInfo = arguments?.getSerializable("recommend_info") as? RecommendInfoItem
        recordId = arguments?.getString("recordId", "0") ?: "0"
    }

    override fun onContentViewCreated() {
        // The listener comes from RecommendWrapperFragment, so every page shares it.
        pagerView.setPageChangeListener(RecommendWrapperFragment.listener)
        // Returns at once when recommendInfo is null, which leaves the page's views unbound.
        bindRecommend()
        NotchHelper.offsetTopByInset(danmakuView as? View, Utils.dpToPx(requireContext(), 51f))
        val config = danmakuContext
        // Configures the shared context before onRecChanged passes it to prepare: duplicates are
        // not merged, scrolling is faster, there is no on-screen count limit, and line limits and
        // overlap rules are keyed by the library's danmaku type codes.
        config.setDuplicateMergingEnabled(false)
        config.setScrollSpeedFactor(2.5f)
        config.setMaximumVisibleSizeInScreen(-1)
        config.setMaximumLines(mapOf(1 to 8))
        config.preventOverlapping(mapOf(1 to true, 5 to true))
        val drawer = RoundedBackgroundDrawer()
        drawer.setProxy(DanmakuStufferProxy(danmakuView))
        config.getDisplayer().setCacheStuffer(drawer)
        danmakuView.setCallback(StartOnReadyListener(danmakuView))
        danmakuView.enableDanmakuDrawingCache(true)
        // Registered after the views and danmaku are set up, because callbacks such as
        // onRecChanged and onProgress use them; removed in onDestroy.
        OnlinePlayerManager.getInstance().addListener(this)
    }

    override fun onResume() {
        super.onResume()
        Logger2.logDebug(TAG, "onResume:${this}," + recordId)
        // Republishes this page's item on each resume, then reattaches the MV view if this page
        // owns the current record.
        postRecommendInfo()
        showMvIfNeeded()
    }

    override fun onStop() {
        super<BaseMvpFragment>.onStop()
        Logger2.logDebug(TAG, "onStop:${this}," + recordId)
    }

    /**
     * Only the owning page adjusts the player, and only while it plays. The target is playPosition
     * minus 900, and the seek only moves forward: with playPosition 5000 the target is 4100, so a
     * player at 3000 jumps to 4100 while one at 4500 stays.
     */
    fun syncPlayPosition() {
        if (!isCurrentRecord) return
        synchronized(this@RecommendFragment) {
            with(OnlinePlayerManager.getInstance()) {
                if (this.isPlaying()) {
                    val position = (playPosition - 900).toInt()
                    if (this.position < position) {
                        this.seekTo(position)
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the item has mv == 1 and this page owns the current record. The MV
     * view is looked up once under the lock and given a ConstraintSet cloned from its current
     * layout. After that, each call makes it the helper's view and hands it the player's view.
     */
    fun showMvIfNeeded(): Boolean {
        if (recommendInfo?.mv == 1 && isCurrentRecord) {
            if (mvView == null) {
                synchronized(this) {
                    if (mvView == null) {
                        val mv = findRootViewById(R.id.home_recommend_mv1) as RecommendMvView
                        mvView = mv.apply {
                            val constraintLayout = ConstraintSet()
                            constraintSet = constraintLayout
                            constraintLayout.clone(mv)
                        }
                    }
                }
            }
            val helper = OnlinePlayerManager.getInstance().mediaSessionHelper
            val target: PlayerViewListener? = mvView
            helper.view = target
            target?.onViewAttached(helper.player?.view)
            // Observers of this owner are removed from the LiveData held in sizeLiveData before a
            // new one is added, so repeated calls leave one observer.
            helper.player?.sizeLiveData?.value?.removeObservers(this)
            helper.player?.sizeLiveData?.value?.observe(this, RoomObserver(helper, 3))
            return true
        }
        return false
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_recommend

    fun onDataEmpty() {
    }

    fun onRefresh() {
    }

    fun onLoadMore() {
    }

    /**
     * Every observer is tied to this fragment's lifecycle. The shared records LiveData is observed
     * only when no item came in the arguments; the other observers are attached on every page.
     */
    override fun bindViewModel(b: RecommendViewModel) {
        val model = b
        val owner = this@RecommendFragment
        if (recommendInfo == null) {
            RecommendViewModel.recordsLiveData?.observe(owner, RecommendMapObserver(owner))
        }
        (model.liveDataFactoryH.value as MutableLiveData<*>).observe(owner, UiObserver(owner, 0))
        RecommendViewModel.isLoadingLiveData?.observe(owner, ObserverDispatcher(owner, 0))
        RecommendViewModel.titleLiveData?.observe(owner, RecommendTitleDispatcher(owner, 0))
        RecommendViewModel.isEmptyLiveData?.observe(owner, LiveDataObserver(owner, 1))
        (model.liveDataFactory.value as MutableLiveData<*>).observe(owner, ActionObserver(owner, 0))
    }

    fun postRecommendInfo() {
        // postValue lets observers receive the item on the main thread. Nothing is posted without
        // an item, or when the shared LiveData is absent or not mutable.
        recommendInfo?.let { (RecommendViewModel.currentRecordLiveData as? MutableLiveData)?.postValue(it) }
    }

    /**
     * Called on every record change and on destroy. For an MV item, the helper's view is cleared
     * only if it is this page's view, so another page's view stays attached; for other items the
     * cover is cleared. Either way, danmaku is released and iv2 is hidden.
     */
    fun resetPlayer() {
        getPresenter2().reset()
        if (recommendInfo?.mv == 1) {
            val helper = OnlinePlayerManager.getInstance().mediaSessionHelper
            val pre = helper.view
            if (pre != null && pre === mvView) {
                helper.view = null
                pre.onViewReset()
            }
        } else {
            coverView.setImageDrawable(null)
        }
        danmakuView.release()
        setViewVisible(R.id.home_recommend_iv2, false)
    }

    fun bindRecommend() {
        val recommendInfo = recommendInfo ?: return
        // Restarts the position used by syncPlayPosition and hides the lyric title until
        // onProgress finds a line.
        playPosition = 0L
        titleView.visibility = View.INVISIBLE
        setViewText(R.id.home_recommend_tv1, recommendInfo.songName)
        // A valid song id shrinks the name to 15 and shows tv9, whose click opens KuroActivity.
        if (recommendInfo.hasValidSongId()) {
            viewDelegate.setTextSize(R.id.home_recommend_tv1, 15f)
            setViewVisible(R.id.home_recommend_tv9, true)
        }
        setViewVisible(R.id.home_recommend_tv1, true)
        // Only the first two users are shown; later entries are ignored, and a missing entry
        // leaves its group as it was.
        recommendInfo.userList?.forEachIndexed { index, it ->
            when (index) {
                0 -> {
                    setViewVisible(R.id.home_recommend_group1, true)
                    getImageHelper().apply {
                        urlPath = it.headUrl
                        errorId = R.drawable.user_default_icon
                    }.into(findViewById2<ImageView>(R.id.home_recommend_iv7))
                    setViewText(R.id.home_recommend_tv7, it.nickName)
                }
                1 -> {
                    setViewVisible(R.id.home_recommend_group2, true)
                    getImageHelper().apply {
                        urlPath = it.headUrl
                        errorId = R.drawable.user_default_icon
                    }.into(findViewById2<ImageView>(R.id.home_recommend_iv8))
                    setViewText(R.id.home_recommend_tv8, it.nickName)
                }
            }
        }

        bindStatus(recommendInfo)
        setViewText(R.id.home_recommend_tv4, recommendInfo.commentCount.toString())
        setViewText(R.id.home_recommend_tv5, recommendInfo.giftCount.toString())
        setViewText(R.id.home_recommend_tv6, recommendInfo.shareCount.toString())
        setViewVisible(R.id.home_recommend_cl2, true)
        // lyrics are requested for every lrcType except 4
        val lyricRecordId = recommendInfo.recordId
        // A record id and at least one lyric URL are required; a null lrcType is sent as 0, and
        // the result goes to RecommendLoadCallback on the presenter.
        if (recommendInfo.lrcType != 4 && lyricRecordId != null && recommendInfo.lrcUrls.isNotEmpty()) {
            val model = getPresenter2()
            MvvmViewModel.rxSubscribe(
                model,
                (model.getModel() as RecommendInterface.RecommendApi).fetchLyrics(
                    lyricRecordId, recommendInfo.lrcType ?: 0, recommendInfo.lrcUrls
                ),
                RecommendLoadCallback(model)
            )
        }

        viewDelegate.setOnClickListeners(this@RecommendFragment, R.id.home_recommend_pager_view,
            R.id.home_recommend_v2, R.id.home_recommend_v3,
            R.id.home_recommend_iv3, R.id.home_recommend_iv4, R.id.home_recommend_iv5, R.id.home_recommend_iv6,
            R.id.home_recommend_tv3, R.id.home_recommend_tv4, R.id.home_recommend_tv5, R.id.home_recommend_tv6,
            R.id.home_recommend_tv9)
    }

    /**
     * Called on every page for every record change. A null record, or a different encoded id,
     * clears isCurrentRecord. The page is always reset first. If it owns the record, it either
     * attaches the MV view or loads a cover, then prepares danmaku with the shared context.
     */
    override fun onRecChanged(recordInfo: SongUploadInfo?) {
        isCurrentRecord = recordInfo?.encodedRecId == recordId
        resetPlayer()
        if (isCurrentRecord) {
            when {
                recommendInfo?.mv == 1 -> {
                    showMvIfNeeded()
                }
                else -> {
                    // Only mv == 0 takes the first background URL; an empty list, or any mv other
                    // than 0 or 1, loads a null URL.
                    val cover = (if (recommendInfo?.mv == 0) recommendInfo?.backgroundUrls?.firstOrNull() else null)
                    getImageHelper().apply {
                        urlPath = cover
                        fadeDuration = 0
                        setSkipMemoryCache(true)
                    }.intoTarget(AvatarImageTarget(this))
                }
            }
            danmakuView.prepare(RecommendDrawerFactory(), danmakuContext)
        }
    }

    fun bindStatus(x: RecommendInfoItem) {
        viewDelegate.setSelected(R.id.home_recommend_iv3, x.zan == 1)
        setViewText(R.id.home_recommend_tv3, x.zanCount.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        shareManager.onShareActivityResult(requestCode, resultCode, data)
    }

    fun onPlayStop() {

    }

    fun onSeek(msec: Int) {
    }

    override fun onComplete() {
    }

    override fun onPlayingChanged(playing: Boolean) {
    }

    override fun hideLoading() {
    }

    override fun onDuration(duration: Int) {
    }

    override fun onPlaybackStarted() {
    }

    override fun onLoadFailed() {
    }

    override fun onRecReady() {
    }

    // The link is the record author's user id (RecordUser.recordAuthor, the uploader's id in
    // toMediaItem): it opens that user's page.
    fun openLink(link: String?) {
        if (!link.isNullOrEmpty()) {
            CommonToast.openUserPage(requireContext(), link)
        }
    }

    /**
     * Ignored unless this page owns the current record. The lyric lookup runs on an IO coroutine
     * tied to this lifecycle and switches to the main thread only for a changed line. The danmaku
     * segment load runs on the calling thread under the fragment lock.
     */
    override fun onProgress(pos: Int) {
        if (!isCurrentRecord) return
        recommendPlayer?.pageIndex = pos
        launchInLifecycleOwnerScope(Dispatchers.IO) {
            val lines = lyricLines
            var allText: String? = null
            if (lines != null) {
                // binary search for the line whose time range contains pos
                var low = 0
                var high = lines.size - 1
                while (low <= high) {
                    val mid = (low + high) ushr 1
                    val item = lines[mid]
                    if (pos < (if (mid == 0) 0 else item.mStartTime)) {
                        high = mid - 1
                        continue
                    }
                    if (pos <= item.mEndTime) {
                        allText = item.mContent
                        break
                    }
                    low = mid + 1
                }
            }
            val text = allText
            if (text != null && text != currentLyric) {
                withContext(Dispatchers.Main) {
                    titleView.text = text
                    currentLyric = text
                }
            }
        }
        synchronized(this@RecommendFragment) {
            // Segments are requested only when the item carries a tolerance value.
            recommendInfo?.danmuTolanceTime?.let { tolerance ->
                getPresenter2().loadDanmakuSegment(
                    recordId,
                    tolerance,
                    pos,
                    danmakuView,
                    danmakuContext
                )
            }
        }
    }

    /**
     * Taps on the two user areas open the matching author's link, and a tap on the pager toggles
     * play state. The icon and the text of each counter map to the same type, 5 to 8, which
     * invokeAfterLogin receives with a RecommendClickListener for the tapped view.
     */
    override fun onClick(v: View?) {
        val view = v ?: return
        val id = view.id
        when (id) {
            R.id.home_recommend_v2 -> {
                openLink(recommendInfo?.userList?.firstOrNull()?.recordAuthor)
            }
            R.id.home_recommend_v3 -> {
                openLink(recommendInfo?.userList?.getOrNull(1)?.recordAuthor)
            }
            R.id.home_recommend_pager_view -> OnlinePlayerManager.getInstance().togglePlayState()
            R.id.home_recommend_tv9 -> {
                recommendInfo?.let {
                    KuroActivity.start(this@RecommendFragment, it.toLyricsItem(), 9)
                }
            }
            R.id.home_recommend_iv3, R.id.home_recommend_iv4, R.id.home_recommend_iv5, R.id.home_recommend_iv6,
            R.id.home_recommend_tv3, R.id.home_recommend_tv4, R.id.home_recommend_tv5, R.id.home_recommend_tv6 -> {
                val fragment = RecommendClickListener(view, this)
                val type = when (id) {
                    R.id.home_recommend_iv3, R.id.home_recommend_tv3 -> {
                        5
                    }
                    R.id.home_recommend_iv4, R.id.home_recommend_tv4 -> {
                        6
                    }
                    R.id.home_recommend_iv5, R.id.home_recommend_tv5 -> {
                        7
                    }
                    else -> {
                        8
                    }
                }
                LoginUtil.invokeAfterLogin(null, this, fragment, fragment, type)
            }
        }
    }

    override fun onDestroy() {
        // The listener is removed first, so player callbacks stop reaching this page before its
        // views and dialogs are torn down.
        OnlinePlayerManager.getInstance().removeListener(this)
        // The helper target is detached before resetPlayer, but only when it is this page's MV
        // view.
        val helper = OnlinePlayerManager.getInstance().mediaSessionHelper
        helper.view?.takeIf { it === mvView }?.apply {
            helper.view = null
            onViewReset()
        }
        resetPlayer()
        recommendPlayer?.dismissSafely()
        playerController.dismissDialog()
        danmakuView.release()
        super.onDestroy()
        Logger2.logDebug(TAG, "onDestroy:${this}," + recordId)
    }

    /**
     * Ignored unless this page owns the current record. iv2 is shown while the page is hidden. A
     * prepared danmaku view pauses when hidden and resumes on becoming visible if paused, and
     * becoming visible also runs syncPlayPosition.
     */
    override fun onVisibilityChanged(visible: Boolean, refresh: Boolean) {
        if (!isCurrentRecord) return
        setViewVisible(R.id.home_recommend_iv2, !visible)
        if (danmakuView.isPrepared()) {
            if (visible) {
                if (danmakuView.isPaused()) {
                    danmakuView.resume()
                }
            } else {
                danmakuView.pause()
            }
        }
        if (visible) {
            syncPlayPosition()
        }
    }

    /**
     * The dialog is always closed first. On resCode 0 the gift count grows by the parsed quality,
     * with a null count or unparseable quality counting as 0: a count of 3 with quality "2" shows
     * 5. A null response or another code shows an error, using errInfo when present.
     */
    override fun onGiftSelected(next: GiveResponse?) {
        playerController.dismissDialog()
        if (next != null) {
            if (next.resCode == 0) {
                recommendInfo?.apply {
                    giftCount = (giftCount ?: 0) + Utils.parseIntOrZero(next.giveInfo?.quality)
                    setViewText(R.id.home_recommend_tv5, giftCount.toString())
                }
                Toaster.showSuccess(requireContext(), R.string.give_gift_succ)
            } else {
                Toaster.showError(requireContext(), next.errInfo ?: getString(R.string.give_gift_fail))
            }
        } else {
            Toaster.showError(requireContext(), getString(R.string.give_gift_fail))
        }
    }
}

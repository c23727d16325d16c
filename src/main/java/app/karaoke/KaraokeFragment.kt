/*
 * Drives a karaoke room page, where songParams choose the layout, the lyric handling and whether a
 * full settings dialog or the base menu is shown. Once the content view exists, the karaoke view
 * model is attached to a room view model obtained lazily from the activity, and every later room
 * call uses that same instance. Starting playback pushes songParams to the room, shows the views
 * and starts recording, after a three-second on-screen countdown in the pure layout.
 * karaokeModeFlag, cleared by cancelMic, decides whether back resets the karaoke view model or
 * refreshes the room.
 */
package app.karaoke

import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.UiHelpers
import app.audio3.launchInLifecycleOwnerScope
import app.dialog.SettingsDialog
import app.dialog2.BaseDialogFragment2
import app.dialog2.TopSelectorPageDialog
import app.karaoke.accompaniment.BackgroundAccompanimentFragment
import app.karaoke.accompaniment.BackgroundAccompanimentManager
import app.live.room2.ErrorAwareViewModel
import app.live.room2.RoomControl
import app.live.room2.ViewHeightUpdater
import app.ads.FileUtils
import com.daldatia.base.createViewModel
import com.daldatia.page.kuro.karaoke.common.LyricScoreState
import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeFragment.TagValueFormatter
import com.daldatia.page.live.room.RoomInterface
import com.daldatia.page.live.room.RoomViewModel
import com.daldatia.page.live.room.karaoke.normal.KaraokeInterface
import com.daldatia.page.live.room.karaoke.normal.KaraokeViewModel
import com.lorvevo.app.kge.R
import errors.ErrorHandler

class KaraokeFragment : KaraokeInterface.KaraokeViewBase() {

    companion object {
        const val DEFAULT_INDEX2 = 0
    }

    /**
     * Created on first access, which must happen while the fragment is attached because
     * requireActivity throws otherwise; the !! throws if createViewModel returns null.
     */
    private val roomViewModelLazy: Lazy<RoomViewModel> =
        lazy { requireActivity().createViewModel(RoomViewModel::class.java)!! }

    /**
     * The record flag is checked first, so a song with both the record flag and a valid song id
     * still gets the user-record layout.
     */
    override fun getLayoutId(): Int {
        if (songParams.hasRecordFlag()) return R.layout.kr_fragment_karaoke_user_record
        return if (isPureLayout() || isFullKaraoke()) {
            R.layout.kr_fragment_karaoke_pure
        } else {
            R.layout.kr_fragment_karaoke
        }
    }

    override fun onContentViewCreated() {
        val contentView = viewDelegate.getItemView()
        // The ViewHeightUpdater is passed to attachView through a cast to an (Int) -> Unit
        // callback.
        attachView(contentView, ViewHeightUpdater(contentView) as (Int) -> Unit)
        (getPresenter2() as KaraokeViewModel).attachRoom(getRoomViewModel())
        // The extra pure-layout views are inflated into the root and the compere text's drawables
        // cleared before super.onContentViewCreated() runs.
        if (isPureLayout()) {
            val itemView = viewDelegate.getItemView()
            val viewGroup = itemView as? ViewGroup
            // Passing the root as parent attaches the inflated layout to it; if the item view is
            // not a ViewGroup the extra layout is silently skipped.
            if (viewGroup != null) {
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.kr_layout_karaoke_pure_1, viewGroup)
            }
            (viewDelegate.findViewById<View>(R.id.karaoke_compere) as TextView?)
                ?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        super.onContentViewCreated()
    }

    fun setKaraokeMode(karaokeMode: Boolean) {
        // This flag is what finishOnBack reads to choose between resetting the karaoke view model
        // and refreshing the room.
        karaokeModeFlag = karaokeMode
    }

    open fun getRoomViewModel(): RoomViewModel = roomViewModelLazy.value

    /**
     * The mode argument is not read; the branch depends only on isFullKaraoke(), opening a
     * two-page dialog (settings, then background accompaniment) or finishing playback.
     */
    override fun setMicEnabled(mode: Boolean) {
        if (isFullKaraoke()) {
            TopSelectorPageDialog().apply {
                backgroundRes = R.drawable.kr_tiaoyin_bg
                addPage(buildSettingsMenu(), this@KaraokeFragment.getString(R.string.compere_07))
                addPage(BackgroundAccompanimentFragment(), this@KaraokeFragment.getString(R.string.compere_08))
                dismissListener = TokenVerifyCallback(this@KaraokeFragment)
            }.show(childFragmentManager, SettingsDialog::class.java.name)
        } else {
            finishPlaying()
        }
    }

    /**
     * For full karaoke a SettingsDialog gets effect settings for indices 0 and 1, then either
     * index 6 with bound listeners when the presenter can pause, or indices 2 and 5 otherwise;
     * other songs get the base menu with a dismiss callback.
     */
    override fun buildSettingsMenu(): BaseDialogFragment2 {
        val dialog: BaseDialogFragment2 = if (isFullKaraoke()) {
            SettingsDialog().apply {
                val formatter = TagValueFormatter()
                // Only this first setting takes the extra trailing argument, which is true exactly
                // when the presenter cannot pause.
                addSetting(
                    "tag_set_01",
                    getPresenter2().getEffectCurrent(0),
                    getPresenter2().getEffectMax(0),
                    getPresenter2().getEffectMin(0),
                    1,
                    256,
                    formatter,
                    !getPresenter2().canPause()
                )
                addSetting(
                    "tag_set_02",
                    getPresenter2().getEffectCurrent(1),
                    getPresenter2().getEffectMax(1),
                    getPresenter2().getEffectMin(1),
                    1,
                    256,
                    formatter
                )
                if (getPresenter2().canPause()) {
                    addSetting(
                        "tag_set_10",
                        getPresenter2().getEffectCurrent(6),
                        getPresenter2().getEffectMax(6),
                        getPresenter2().getEffectMin(6),
                        1,
                        256,
                        formatter
                    )
                    bindSettingsListeners(this)
                } else {
                    addSetting(
                        "tag_set_03",
                        getPresenter2().getEffectCurrent(2),
                        getPresenter2().getEffectMax(2),
                        getPresenter2().getEffectMin(2),
                        1,
                        256,
                        formatter
                    )
                    // Index 5 is added with just its current value, unlike the ranged settings
                    // above it.
                    addSetting("tag_set_06", getPresenter2().getEffectCurrent(5))
                }
                // The fragment is set as listener in both branches of the full-karaoke dialog.
                listener = this@KaraokeFragment
            }
        } else {
            super.buildSettingsMenu().apply {
                dismissListener = TokenVerifyCallback(this@KaraokeFragment)
            }
        }
        // Flags and icon visibility are applied only when the dialog really is a SettingsDialog; a
        // base menu of another type is returned untouched.
        return dialog.apply {
            (this as? SettingsDialog)?.run {
                flags = UiHelpers.buildDefaults(
                    UiHelpers.liveTypes,
                    0,
                    false,
                    true,
                    isFullKaraoke(),
                    false,
                    false,
                    51
                )
                iconHidden = isFullKaraoke()
            }
        }
    }

    override fun showLyricLine(lyricScoreState: LyricScoreState) {
        super.showLyricLine(lyricScoreState)
        val holder = viewDelegate
        val type = songParams.lrcType
        val itemView = holder.getItemView()
        // Marker widths are adjusted only when the root is a ConstraintLayout, lrcType equals
        // DEFAULT_INDEX2 and both marker views exist; otherwise only the base behaviour runs.
        if (itemView is ConstraintLayout && type == DEFAULT_INDEX2 && holder.findViewById<View>(R.id.kr_karaoke_v1) != null && holder.findViewById<View>(
                R.id.kr_karaoke_v2
            ) != null
        ) {
            val constraintSet = ConstraintSet()
            val constraintLayout = itemView
            constraintSet.clone(constraintLayout)
            // A width of 0 is match-constraint, which ConstraintLayout needs before a percent
            // width takes effect.
            constraintSet.constrainWidth(R.id.kr_karaoke_v1, 0)
            constraintSet.constrainWidth(R.id.kr_karaoke_v2, 0)
            // The horizontal bias is the position as a fraction of the total width, e.g. 150 of
            // 600 gives 0.25; a totalWidth of 0 gives a non-finite bias. (The markers are the sung
            // part's start and end within the song's whole length.)
            constraintSet.constrainPercentWidth(
                R.id.kr_karaoke_v1,
                lyricScoreState.startTime.toFloat() / lyricScoreState.totalDuration
            )
            constraintSet.constrainPercentWidth(
                R.id.kr_karaoke_v2,
                lyricScoreState.endTime.toFloat() / lyricScoreState.totalDuration
            )
            // applyTo writes the widths into the children's layout params; clearing the stored set
            // afterwards keeps the layout from reapplying an older one, and requestLayout makes
            // the change visible.
            constraintSet.applyTo(constraintLayout)
            constraintLayout.setConstraintSet(null)
            constraintLayout.requestLayout()
        }
    }

    /**
     * With the record flag set, any lrcType other than DEFAULT_INDEX2 and 6 collapses the lyric
     * view to zero height and switches it to display type DEFAULT_INDEX2.
     */
    override fun hideFinishedLyrics() {
        super.hideFinishedLyrics()
        if (songParams.hasRecordFlag()) {
            val type = songParams.lrcType
            if (type != DEFAULT_INDEX2 && 6 != type) {
                val layoutParams = lyricView?.layoutParams as? ConstraintLayout.LayoutParams
                // The height is written into the existing params object; nothing happens if the
                // lyric view is null or not in a ConstraintLayout.
                layoutParams?.height = 0
                lyricView?.setDisplayType(DEFAULT_INDEX2)
            }
        }
    }

    override fun refreshSettings() {
        if (isFullKaraoke()) {
            // The accompaniment is refreshed before the base refresh, and only for full karaoke.
            BackgroundAccompanimentManager.refresh()
        }
        super.refreshSettings()
    }

    /**
     * The lyric state is not used; the room config for songParams is applied and the resulting
     * completable handed to subscribeCompletable.
     */
    override fun showNextLine(lyricScoreState: LyricScoreState) {
        getRoomViewModel().run {
            model.applyRoomConfig(songParams).run {
                subscribeCompletable(this)
            }
        }
    }

    override fun cancelMic() {
        // Clearing the flag first means a later back press refreshes the room instead of resetting
        // the karaoke view model.
        setKaraokeMode(false)
        finishPage()
    }

    /**
     * The model must implement RoomInterface.RoomApi or the cast throws before anything is
     * launched; the rest runs in the lifecycle owner's coroutine scope.
     */
    open fun onPlay() {
        (getRoomViewModel().model as RoomInterface.RoomApi).onRoomPush(songParams)
        launchInLifecycleOwnerScope(block = {
            viewDelegate.getItemView()?.visibility = 0
            if (noteView != null) {
                viewDelegate.setVisibility(R.id.kuro_view, 0)
            }
            // RoomControl's setMicEnabled in its default form (false), as the compere page's play
            // start calls it (RoomControlHelper.setMicEnabled with mask 1)
            RoomControl.RoomControlHelper.setMicEnabled(this@KaraokeFragment, false, 1, null)
            if (!isPureLayout()) {
                getPresenter2().startRecording()
            } else {
                // Three-second countdown shown before playback starts
                val text1 = AbsoluteSizeSpan(120, true)
                val text = getString(R.string.compere_14_1)
                // i runs 0, 1, 2, so the text shows 3, then 2, then 1 above the prompt, one second
                // each.
                for (i in DEFAULT_INDEX2 until 3) {
                    val builder = SpannableStringBuilder.valueOf(
                        ((3 - i).toString() + "\n" + text)
                    )
                    builder.setSpan(text1, DEFAULT_INDEX2, 1, 33)
                    setViewText(R.id.karaoke_compere, builder)
                    // If the scope is cancelled during a delay, the coroutine stops there and
                    // recording is never started.
                    kotlinx.coroutines.delay(1000L)
                }
                // After the countdown the prompt text is replaced and an icon placed above it.
                viewDelegate.findViewById<TextView?>(R.id.karaoke_compere)?.run {
                    setText(R.string.compere_14)
                    setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_qc_karaoke,
                        0,
                        0
                    )
                }
                getPresenter2().startRecording()
            }
        })
    }

    override fun finishOnBack(): Boolean {
        // In karaoke mode back resets the karaoke view model (as the YouTube room does); otherwise
        // it asks the room to refresh, and the event is always consumed.
        if (karaokeModeFlag) {
            (getPresenter2() as KaraokeViewModel).reset()
        } else {
            getRoomViewModel().onRefresh()
        }
        return true
    }

    /**
     * The presenter must be an ErrorAwareViewModel, otherwise the cast throws ClassCastException
     * instead of showing the error.
     */
    override fun showToast(error: String?) {
        ErrorHandler.showError(requireContext(), error, getRoomViewModel(), getPresenter2() as ErrorAwareViewModel)
    }

    fun isPureLayout(): Boolean = songParams.isDownloadablePcm()

    fun isFullKaraoke(): Boolean = songParams.isSongIdValid()

    /**
     * Starts true, so until cancelMic or setKaraokeMode(false) runs, back resets the karaoke view
     * model.
     */
    private var karaokeModeFlag: Boolean = true
}

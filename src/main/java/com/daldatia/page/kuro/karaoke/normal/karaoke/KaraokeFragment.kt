/*
 * Runs the karaoke recording screen. It builds a settings sheet of seek-bar rows from the
 * presenter's effect values. It reflects device properties (reverb, vocal removal, mic volume,
 * connection) either into that sheet or into a short on-screen HUD message. Score-progress ticks
 * drive a progress bar and a clip-drawable loudness meter. Bottom-bar clicks lead to a
 * pause-and-confirm dialog, a control popup or the settings sheet. The views are bound in
 * onContentViewCreated before the base class runs, and the headset listener registered there is
 * removed again in onDestroyView.
 */
package com.daldatia.page.kuro.karaoke.normal.karaoke

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.daldatia.page.kuro.KuroActivity
import com.daldatia.page.kuro.karaoke.common.CommonInterface
import com.daldatia.page.kuro.karaoke.common.LyricScoreState
import com.daldatia.page.kuro.karaoke.common.PlaybackCommonInterface
import com.daldatia.page.kuro.karaoke.common.widget.HudView
import com.daldatia.page.kuro.karaoke.common.widget.KuroView
import com.daldatia.page.kuro.karaoke.common.widget.SeekBar
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment
import com.daldatia.page.kuro.karaoke.normal.playback.PlaybackInterface
import com.lorvevo.app.kge.R
import com.welrafen.kaudio.KAudio

import app.audio3.ConnectionState
import app.audio3.NotchHelper
import app.audio3.ResetEventObserver
import app.audio3.SwissUtil
import app.audio3.DeviceProperty
import app.audio3.Utils
import app.audio3.launchWhenStarted
import app.callback.IndexCallback
import app.data.ItemSpec
import app.dialog.SettingsDialog
import app.dialog2.BaseDialogFragment2
import app.dialog3.ActionSheet
import app.dialog3.IosAlertBuilder

import app.live.MicrophoneSettingDialog

import app.guide.GuideTaskClickListener

import java.util.HashMap

import kotlin.math.abs

import check.RecordData

import app.dialog.ControlPopup

/**
 * Generic over the presenter type. Subclasses can swap the formatter, settings sheet, playback
 * screen and more menu through the open factory methods. The fragment listens both for dismissals
 * of its own child dialogs and for headset plug changes.
 */
open class KaraokeFragment<P : KaraokeInterface.KaraokePresenter<*, *>> : KaraokeInterface.KaraokeView<P>(),
    BaseDialogFragment2.DismissListener, KAudio.HeadSetStateListener {
    /**
     * Bound in onContentViewCreated. Its max comes from totalDuration in showPrepared, and its
     * progress comes from each score tick.
     */
    var progressBar: ProgressBar? = null
    /**
     * The clip layer inside karaoke_iv2's layered drawable, used as a loudness meter. ClipDrawable
     * levels run from 0 to 10000, so level = loudness * 100 reaches a full meter at loudness 100.
     */
    var clipDrawable: ClipDrawable? = null

    /**
     * Holds the last payload seen per device property. It is created lazily in handleStateChange,
     * where it decides whether a change is new enough to announce.
     */
    var stateValues: MutableMap<DeviceProperty, Any?>? = null
    /**
     * Inflated once, on the first announced change. It stays null when the root view is not a
     * ConstraintLayout, and creation is then retried on the next change.
     */
    var hudOverlay: HudView? = null
    /**
     * Returned by isAutoStart and cleared by showResult; nothing in this class sets it back to
     * true.
     */
    var allowInteraction = true

    /**
     * Reveals the meter image, moves karaoke_tv5 up to a vertical bias of 0.15, then caches the
     * clip layer. Calling it again only re-applies the same constraints and re-reads the same
     * layer.
     */
    private fun initClipDrawable() {
        var rootCl = viewDelegate.getItemView()
        if (rootCl is ConstraintLayout) {
            // Cloning keeps every existing constraint, so applyTo changes only the visibility and
            // the bias set below.
            val constraintSet = ConstraintSet()
            constraintSet.clone(rootCl)

            constraintSet.setVisibility(R.id.karaoke_iv2, ZERO_INDEX)
            constraintSet.setVerticalBias(R.id.karaoke_tv5, 0.15f)
            constraintSet.applyTo(rootCl)
        }
        // Each type check must pass to cache the layer: an ImageView, whose drawable is a
        // LayerDrawable, that holds a ClipDrawable under R.id.clip. Otherwise clipDrawable stays
        // as it was and meter updates are skipped.
        var imageView = findViewById2<View>(R.id.karaoke_iv2)
        if (imageView is ImageView) {
            var dw = imageView.drawable
            if (dw is LayerDrawable) {
                var cd = dw.findDrawableByLayerId(R.id.clip)
                if (cd is ClipDrawable) {
                    this.clipDrawable = cd
                }
            }
        }
    }

    /**
     * Override to change how seek-bar labels read; the default labels each row by its tag.
     */
    open fun createSeekBarFormatter(): SeekBar.TextFormatter {
        return TagValueFormatter()
    }

    /**
     * Chooses rows by song and device state; each tag reads the current, max and min of its own
     * effect index. For example, with canPause true on a non-PCM song without the secondary flag,
     * the rows are 01 (effect 0), 02 (1), the 09 default, 10 (6) and 04 (3). With canPause false
     * they are 01, 02, 03 (2), 05 (4), 06 (5) unless playMode is 1, then 04.
     */
    open fun buildSettingsMenu(): BaseDialogFragment2 {
        val f = SettingsDialog()
        val formatter = createSeekBarFormatter()
        if (!songParams.isDownloadablePcm()) {
            f.addWithCallback(
                "tag_set_01",
                getPresenter2().getEffectCurrent(0),
                getPresenter2().getEffectMax(0),
                getPresenter2().getEffectMin(0),
                1,
                256,
                formatter
            )
        }
        // The mic row is always present; its final argument is the negation of canPause.
        f.addSetting(
            "tag_set_02",
            getPresenter2().getEffectCurrent(1),
            getPresenter2().getEffectMax(1),
            getPresenter2().getEffectMin(1),
            1,
            256,
            formatter,
            !getPresenter2().canPause()
        )
        if (getPresenter2().canPause()) {
            f.addDefault("tag_set_09")
            f.addSetting(
                "tag_set_10",
                getPresenter2().getEffectCurrent(6),
                getPresenter2().getEffectMax(6),
                getPresenter2().getEffectMin(6),
                1,
                256
            )
            // The reset and device-property listeners are bound only in this branch, so the sheet
            // follows live device values only when the presenter can pause.
            bindSettingsListeners(f)
        } else {
            f.addWithCallback(
                "tag_set_03",
                getPresenter2().getEffectCurrent(2),
                getPresenter2().getEffectMax(2),
                getPresenter2().getEffectMin(2),
                1,
                256,
                formatter
            )
            if (!songParams.hasSecondaryFlag()) {
                f.addWithCallback(
                    "tag_set_05",
                    getPresenter2().getEffectCurrent(4),
                    getPresenter2().getEffectMax(4),
                    getPresenter2().getEffectMin(4),
                    10,
                    258,
                    formatter
                )
            }

            if (1 != playMode) {
                // tag_set_06 gets only a current value, without range or formatter.
                f.addWithValue("tag_set_06", getPresenter2().getEffectCurrent(5))
            }
        }

        if (!songParams.hasSecondaryFlag() && !songParams.isDownloadablePcm()) {
            f.addWithCallback(
                "tag_set_04",
                getPresenter2().getEffectCurrent(3),
                getPresenter2().getEffectMax(3),
                getPresenter2().getEffectMin(3),
                1,
                257,
                formatter
            )
        }

        // Makes this fragment the sheet's listener, so its dismissal reaches onFragmentDismissed.
        f.listener = this
        return f
    }

    open fun bindSettingsListeners(f: SettingsDialog) {
        // While the settings are shown, their default item (tag_set_09) resets them to the device defaults
        f.launchWhenStarted {
            // On reset, effect 0 returns to 50 and effect 3 to 0, and their rows are updated in
            // place. Effect 6 returns to 2 and effect 8 to 0, each only under its own condition.
            // Effect 3 is reset only for songs that are neither downloadable PCM nor from YouTube.
            ResetEventObserver.observe {
                getPresenter2().setEffect(0, 50)
                f.setValue("tag_set_01", 50)
                if (getPresenter2().canPause()) {
                    getPresenter2().setEffect(6, 2)
                }
                if (isRecordingEnabled()) {
                    getPresenter2().setEffect(8, 0)
                }
                if (Utils.isNotNull(songParams) && !songParams.isDownloadablePcm() && !songParams.isYouTubeSong) {
                    getPresenter2().setEffect(3, 0)
                    f.setValue("tag_set_04", 0)
                }
            }
        }

        // Bound to this fragment's lifecycle, so the rows follow device changes while it is
        // started. A non-Int value makes the cast throw.
        SwissUtil.observeProperty(DeviceProperty.Reverber, this, object : Observer<Any> {
            override fun onChanged(value: Any) {
                f.setValue("tag_set_10", value as Int)
            }
        })
        SwissUtil.observeProperty(DeviceProperty.VocalRemoval, this, object : Observer<Any> {
            override fun onChanged(value: Any) {
                f.setValue("tag_set_12", value as Int)
            }
        })
        SwissUtil.observeProperty(DeviceProperty.MicVolume, this, object : Observer<Any> {
            override fun onChanged(value: Any) {
                f.setValue("tag_set_02", value as Int)
            }
        })
    }

    /**
     * Override to supply another playback screen; this default makes a new KaraokePlaybackFragment
     * on every call.
     */
    open fun createPlaybackFragment(record: RecordData?): PlaybackCommonInterface.PlaybackView<*> {
        return KaraokePlaybackFragment<PlaybackInterface.PlaybackPresenter<*, *>>()
    }

    /**
     * Device-property observers matter only when the presenter can pause. Each change goes through
     * handleStateChange, and vocal removal is watched only while recording is enabled.
     */
    override fun onPresenterReady(p: P) {
        if (getPresenter2().canPause()) {
            SwissUtil.observeProperty(DeviceProperty.Reverber, this, object : Observer<Any> {
                override fun onChanged(value: Any) {
                    handleStateChange(this@KaraokeFragment, DeviceProperty.Reverber, value)
                }
            })
            if (isRecordingEnabled()) {
                SwissUtil.observeProperty(DeviceProperty.VocalRemoval, this, object : Observer<Any> {
                    override fun onChanged(value: Any) {
                        handleStateChange(this@KaraokeFragment, DeviceProperty.VocalRemoval, value)
                    }
                })
            }
            SwissUtil.observeProperty(DeviceProperty.ConnectState, this, object : Observer<Any> {
                override fun onChanged(value: Any) {
                    handleStateChange(this@KaraokeFragment, DeviceProperty.ConnectState, value)
                }
            })
        }
    }

    /**
     * Returns true after finishing the activity when SwissUtil is not ready; false leaves back
     * handling to the caller.
     */
    open fun finishOnBack(): Boolean {
        if (!SwissUtil.isReady()) {
            activity?.finish()
            return true
        }
        return false
    }

    /**
     * Maps the audio device type to an image level: 1 gives 2; 2, 3 or 4 give 3; anything else
     * gives 1. canPause overrides this with 4. For example, type 3 shows level 3, or level 4 when
     * the presenter can pause.
     */
    fun updateDeviceIcon() {
        var type = KAudio.getDeviceType()
        val iconType = when (type) {
            1 -> {
                2
            }

            2, 3, 4 -> {
                3
            }

            else -> {
                1
            }
        }
        type = iconType
        if (getPresenter2().canPause()) {
            type = 4
        }
        viewDelegate.setImageLevel2(R.id.device_iv, type)
    }

    override fun isAutoStart(): Boolean {
        return allowInteraction
    }

    /**
     * Clearing allowInteraction first makes isAutoStart report false from then on. The result is
     * handled by KaraokeTask, posted to the main thread with offset argument 0.
     */
    final override fun showResult(data: RecordData) {
        allowInteraction = false
        runOnMainThread(KaraokeTask(this, data, 0))
    }

    override fun showLyricLine(manager: LyricScoreState) {
        super.showLyricLine(manager)
        // With lrcType 0 the meter is set up lazily here instead of at view creation, and only
        // while no note view exists.
        if (songParams.lrcType == 0 && noteView == null) {
            initClipDrawable()
        }
    }

    override fun showRecording() {
    }

    override fun showNextLine(manager: LyricScoreState) {
        setBackButtonVisible(true)
        // The guide appears only when the low four bits of songGuideState are zero. For example,
        // 16 & 15 = 0 shows it, while 17 & 15 = 1 skips it. Since the masked value is never
        // negative, <= 0 means == 0.
        if ((songParams.songGuideState and 15) <= 0 && songParams.lrcType == 0) {
            // A local copy lets the mutable property be smart-cast to non-null.
            val noteView: KuroView? = this.noteView
            if (noteView != null) {
                GuideTaskClickListener.observeView(
                    this,
                    3,
                    3,
                    noteView,
                )
            }
        }

        // Reached on every call, whether or not the guide was shown.
        finishPlaying()
    }

    override fun showPrepared(manager: LyricScoreState) {
        super.showPrepared(manager)
        // The Long duration is truncated to Int for the bar's max.
        progressBar?.max = totalDuration.toInt()
    }

    override fun showScoreProgress(l: Long, index: Int) {
        super.showScoreProgress(l, index)
        // Progress is not overwritten while the user is dragging the seek bar.
        if (!userSeeking) {
            progressBar?.progress = l.toInt()
        }

        // The meter is updated on every tick, independent of userSeeking.
        val v = loudness
        if (Utils.isNotNull(clipDrawable)) {
            clipDrawable!!.level = v * 100
        }

    }

    /**
     * Every dismissed child dialog that has this fragment as listener, such as the control popup,
     * ends up in onDismiss.
     */
    override fun onFragmentDismissed(fragment: DialogFragment) {
        onDismiss()
    }

    override fun showStopped() {
        // Leaves the screen by opening KuroActivity with the current song's library info and 0.
        KuroActivity.start(
            this@KaraokeFragment, songParams.toLibrarySongInfo(), 0
        )
    }

    /**
     * Builds a six-item action sheet with ids 1 to 6, one per feedback string, with this fragment
     * as the second constructor argument.
     */
    override fun onFeedbackRequested() {
        val data = mutableListOf<ItemSpec>()
        data.add(ItemSpec(1, getString(R.string.feedback_issue_00)))
        data.add(ItemSpec(2, getString(R.string.feedback_issue_01)))
        data.add(ItemSpec(3, getString(R.string.feedback_issue_02)))
        data.add(ItemSpec(4, getString(R.string.feedback_issue_03)))
        data.add(ItemSpec(5, getString(R.string.feedback_issue_04)))
        data.add(ItemSpec(6, getString(R.string.feedback_issue_05)))
        val dialog = ActionSheet(requireContext(), this)
        dialog.setItems(data)
        dialog.dialog.show()
    }

    override fun onContentViewCreated() {
        // Pushes tv1 below the display cutout with an extra 10 dp.
        NotchHelper.offsetTopByInset(
            findViewById2(R.id.tv1), Utils.dpToPx(
                requireContext(), 10f
            )
        )
        // A view with this id that is not a ProgressBar makes the cast throw; a missing view
        // leaves the field null.
        progressBar = findViewById2(R.id.progress) as ProgressBar?
        if (songParams.lrcType != 0) {
            initClipDrawable()
        }
        // The headset listener registered next is removed in onDestroyView. super runs last so
        // these fields are ready before the base class starts.
        updateDeviceIcon()
        KAudio.addHeadSetStateListener(this)
        super.onContentViewCreated()
    }

    override fun onCount(count: Int) {
        // Only counts 1 to 6 are uploaded, sent as text with the song id and title; for example, 4
        // sends "4". Other counts do nothing.
        when (count) {
            1, 2, 3, 4, 5, 6 -> {
                getPresenter2().uploadScore(
                    songParams.songId,
                    songParams.title,
                    1,
                    count.toString()
                )
            }

            else -> {
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.bottom_ll_01) {
            // Pauses before asking. Index 1 restarts and any other index resumes; the dialog is
            // not cancelable, so one of the two always runs.
            requestPause()
            val dialog = IosAlertBuilder(
                requireContext(),
                object : IndexCallback {
                    override fun onIndex(index: Int) {
                        if (1 == index) {
                            handleTag(
                                "tag_restart",
                            )
                        } else {
                            handleTag(
                                "tag_resume",
                            )
                        }
                    }
                })
            dialog.setCancelable2(false)
            dialog.setButtons(
                getString(R.string.dia_ok_str),
                getString(R.string.dia_cancel_str)
            )
            dialog.setMessage(getString(R.string.warning_message_04))
            dialog.show()
        } else if (v.id == R.id.bottom_ll_02) {
            showMoreMenu()
        } else if (v.id == R.id.bottom_ll_03) {
            onSettingsRequested()
        } else {
            super.onClick(v)
        }
    }

    /**
     * The bottom "more" button: pauses and shows the control popup (finish, resume, feedback,
     * settings).
     */
    open fun showMoreMenu() {
        // Pauses first. The finish item is enabled when no finish check is needed, or when the
        // model, cast to CommonModel, reports canFinish. A model of another type makes that cast
        // throw.
        requestPause()
        val f = ControlPopup()
        val flag =
            !getPresenter2().needsFinishCheck() || getPresenter2().needsFinishCheck() && (getPresenter2().getModel() as CommonInterface.CommonModel).canFinish()
        f.items.add(
            ControlPopup.ControlItem(
                "tag_finish",
                R.drawable.kuro_ktv_rec_end_rec_btn,
                R.string.finish_record,
                flag
            )
        )
        f.items.add(
            ControlPopup.ControlItem(
                "tag_resume",
                R.drawable.kuro_ktv_rec_resum_rec_btn,
                R.string.still_record,
                true
            )
        )
        f.items.add(
            ControlPopup.ControlItem(
                "tag_feedback",
                R.drawable.kuro_ktv_rec_fb_icon_btn,
                R.string.feedback2,
                false
            )
        )
        f.items.add(
            ControlPopup.ControlItem(
                "tag_set",
                R.drawable.kuro_tiaoyin,
                R.string.adjust_voice_str,
                false
            )
        )
        // The popup reports item clicks and its own dismissal back to this fragment.
        f.listener = this
        f.dismissListener = this
        f.showInManager(getChildFragmentManager())
    }

    override fun onStateChanged(plugin: Boolean) {
        // The plug flag is ignored; the icon is rebuilt from the current device type.
        updateDeviceIcon()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the meter and unregisters the headset listener that onContentViewCreated added.
        if (Utils.isNotNull(clipDrawable)) {
            clipDrawable!!.level = 0
        }
        KAudio.removeHeadSetStateListener(this)
    }

    final override fun onSettingsRequested() {
        // Shown under the SettingsDialog class name, the same tag handleStateChange looks up to
        // suppress HUD messages.
        buildSettingsMenu().show(getChildFragmentManager(), SettingsDialog::class.java.name)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_karaoke
    }

    companion object {
        /**
         * Used as a view visibility, where 0 equals View.VISIBLE.
         */
        const val ZERO_INDEX = 0

        // Shows a HUD message when a device setting changes while no settings sheet is open
        @JvmStatic
        fun handleStateChange(m: KaraokeFragment<*>, type: DeviceProperty, payload: Any?) {
            // Connection changes are handled before the open-dialog check and are never stored.
            // Only Disconnected pauses and shows a toast; other states are ignored.
            if (type == DeviceProperty.ConnectState) {
                if (payload == ConnectionState.Disconnected) {
                    m.requestPause()
                    m.showToast(m.getString(R.string.swiss_error_01))
                }
                return
            }
            // While the settings sheet or the microphone dialog is open, changes are neither
            // stored nor announced. The first change after closing is therefore compared with the
            // value from before opening.
            if (m.getChildFragmentManager().findFragmentByTag(SettingsDialog::class.java.name) != null || m.getChildFragmentManager().findFragmentByTag(
                    MicrophoneSettingDialog::class.java.name
                ) != null
            ) return

            if (m.stateValues == null) {
                m.stateValues = HashMap<DeviceProperty, Any?>()
            }
            // Announces only when a previous non-null value differs. For example, Reverber 2 is
            // only stored, a following 3 shows the HUD, and a repeated 3 shows nothing.
            var remove =
                m.stateValues!![type] != null && m.stateValues!![type] != payload
            m.stateValues!![type] = payload

            if (!remove) return
            var textOverlay: HudView? = null
            var content: String? = null
            // Only vocal removal and reverb have message text; other properties end at the hasText
            // check.
            when (type) {
                DeviceProperty.VocalRemoval -> content = String.format(
                    m.getString(R.string.swiss_vocal_removal_01),
                    SwissUtil.getDisplayName(DeviceProperty.VocalRemoval, payload)
                )

                DeviceProperty.Reverber -> content = String.format(
                    m.getString(R.string.swiss_reverber_01),
                    SwissUtil.getDisplayName(DeviceProperty.Reverber, payload)
                )

                else -> {
                }
            }
            if (!Utils.hasText(content)) {
                return
            }
            // Inflates the HUD into the root ConstraintLayout, centered horizontally. It sits just
            // above kuro_view when that view exists, else at the parent's bottom (0 is the parent
            // id).
            if (Utils.isNull(m.hudOverlay)) {
                var context: Context = m.requireContext()
                var rootView = m.view
                if (rootView is ConstraintLayout) {
                    val constraint = rootView
                    val tag = constraint.findViewById<View>(R.id.kuro_view)
                    val child: View = View.inflate(
                        context, R.layout.layout_kuro_hud, null
                    )
                    constraint.addView(child)
                    val params = child.layoutParams as ConstraintLayout.LayoutParams
                    params.startToStart = 0
                    params.endToEnd = 0
                    if (tag != null) {
                        params.bottomToTop = tag.id
                    } else {
                        params.bottomToBottom = 0
                    }

                    child.layoutParams = params
                    textOverlay = HudView(child, null)
                }
                m.hudOverlay = textOverlay
            }
            if (!Utils.isNotNull(m.hudOverlay)) {
                return
            }
            var hud = m.hudOverlay!!
            val messageView = hud.hudText
            messageView?.setVisibility(View.VISIBLE)
            messageView?.setText(content)
            // Removing the pending hide before posting it again keeps each message up for 3000 ms
            // from the latest change.
            messageView?.removeCallbacks(hud.hideAction.value as Runnable)
            messageView?.postDelayed(hud.hideAction.value as Runnable, 3000L)
        }
    }

    /**
     * Labels rows by tag: reverb and vocal removal show SwissUtil display names, and unknown tags
     * fall back to the default label.
     */
    open class TagValueFormatter : SeekBar.DefaultTextFormatter() {
        override fun formatLabel(tag: Any?, value: Float, current: Int, from: Int, to: Int): String {
            return when (tag) {
                "tag_set_04" -> {
                    // The label starts as the raw current value.
                    var v = current.toString()
                    if (current != 0) {
                        v = androidx.activity.StringBuilderTail.appendAndBuild(StringBuilder(), if (current < 0) "" else "", v)
                    }

                    v
                }

                "tag_set_05" -> {
                    (maxOf(
                        abs(current - 50), 1
                    )).toString()
                }

                "tag_set_10" -> {
                    SwissUtil.getDisplayName(DeviceProperty.Reverber, current);
                }

                "tag_set_12" -> {
                    SwissUtil.getDisplayName(DeviceProperty.VocalRemoval, current);
                }

                else -> {
                    super.formatLabel(tag, value, current, from, to)
                }
            }
        }
    }
}

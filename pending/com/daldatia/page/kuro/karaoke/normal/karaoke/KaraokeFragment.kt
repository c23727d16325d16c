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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import base.BaseSheetFragment

import callback.OnIndexListener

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

import core.ActionCoroutine
import core.AppStatus
import core.CommonUtils
import app.audio3.ConnectionState
import app.audio3.SwissUtil
import app.audio3.DeviceProperty
import core.LifecycleLauncher
import core.ViewInsets

import device.DeviceSheet

import dialog.ConfirmDialog
import dialog.FeedbackDialog

import guide.GuideManager

import java.util.HashMap

import kotlin.math.abs

import app.data.SongInfo

import model.FeedbackItem

import settings.MenuSheet
import settings.SettingsSheet

open class KaraokeFragment<P : KaraokeInterface.KaraokePresenter> : KaraokeInterface.KaraokeView<P>(),
    BaseSheetFragment.OnDismissListener, KAudio.HeadSetStateListener {
    var progressBar: ProgressBar? = null
    var clipDrawable: ClipDrawable? = null

    var stateValues: MutableMap<DeviceProperty, Any?>? = null
    var hudOverlay: HudView? = null
    var allowInteraction = true

    private fun initClipDrawable() {
        var rootCl = viewDelegate.getRoot()
        if (rootCl is ConstraintLayout) {
            val constraintSet = ConstraintSet()
            constraintSet.f(rootCl)

            constraintSet.y(R.id.karaoke_iv2, ZERO_INDEX)
            constraintSet.x(R.id.karaoke_tv5, 0.15f)
            constraintSet.b(rootCl)
        }
        var imageView = findViewById2(R.id.karaoke_iv2)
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

    open fun createSeekBarFormatter(): SeekBar.TextFormatter {
        return TagValueFormatter()
    }

    open fun buildSettingsMenu(): BaseSheetFragment {
        val f = SettingsSheet()
        val formatter = createSeekBarFormatter()
        if (!songParams.isDownloadable) {
            f.addSlider(
                "tag_set_01",
                presenter.getSettingValue(0),
                presenter.getSettingMin(0),
                presenter.getSettingMax(0),
                1,
                256,
                formatter
            )
        }
        f.addToggleSlider(
            "tag_set_02",
            presenter.getSettingValue(1),
            presenter.getSettingMin(1),
            presenter.getSettingMax(1),
            1,
            256,
            formatter,
            !presenter.isDeviceMode()
        )
        if (presenter.isDeviceMode()) {
            f.addLabel("tag_set_09")
            f.addToggleSlider(
                "tag_set_10",
                presenter.getSettingValue(6),
                presenter.getSettingMin(6),
                presenter.getSettingMax(6),
                1,
                256
            )
            bindSettingsListeners(f)
        } else {
            f.addSlider(
                "tag_set_03",
                presenter.getSettingValue(2),
                presenter.getSettingMin(2),
                presenter.getSettingMax(2),
                1,
                256,
                formatter
            )
            if (!songParams.isLiteMode) {
                f.addSlider(
                    "tag_set_05",
                    presenter.getSettingValue(4),
                    presenter.getSettingMin(4),
                    presenter.getSettingMax(4),
                    10,
                    258,
                    formatter
                )
            }

            if (1 != playMode) {
                f.addOption("tag_set_06", presenter.getSettingValue(5))
            }
        }

        if (!songParams.isLiteMode && !songParams.isDownloadable) {
            f.addSlider(
                "tag_set_04",
                presenter.getSettingValue(3),
                presenter.getSettingMin(3),
                presenter.getSettingMax(3),
                1,
                257,
                formatter
            )
        }

        f.listener = this
        return f
    }

    open fun bindSettingsListeners(f: SettingsSheet) {
        // Once started, resets the settings to their device defaults
        LifecycleLauncher.launchWhen(
            this, Lifecycle.State.STARTED, ActionCoroutine(
                {
                    presenter.setSettingValue(0, 50)
                    f.updateValue("tag_set_01", 50)
                    if (presenter.isDeviceMode()) {
                        presenter.setSettingValue(6, 2)
                    }
                    if (isVocalRemovalEnabled()) {
                        presenter.setSettingValue(8, 0)
                    }
                    if (CommonUtils.isNotNull(songParams) && !songParams.isDownloadable && !songParams.isYouTubeSong) {
                        presenter.setSettingValue(3, 0)
                        f.updateValue("tag_set_04", 0)
                    }
                }, null
            )
        )

        SwissUtil.observeProperty(DeviceProperty.Reverber, this, object : Observer<Any> {
            override fun onChanged(value: Any) {
                f.updateValue("tag_set_10", value as Int?)
            }
        })
        SwissUtil.observeProperty(DeviceProperty.VocalRemoval, this, object : Observer<Any> {
            override fun onChanged(value: Any) {
                f.updateValue("tag_set_12", value as Int?)
            }
        })
        SwissUtil.observeProperty(DeviceProperty.MicVolume, this, object : Observer<Any> {
            override fun onChanged(value: Any) {
                f.updateValue("tag_set_02", value as Int?)
            }
        })
    }

    open fun createPlaybackView(song: SongInfo?): PlaybackCommonInterface.PlaybackView<*> {
        return KaraokePlaybackFragment<PlaybackInterface.PlaybackPresenter>()
    }

    override fun onPresenterReady(p: P) {
        if (presenter.isDeviceMode()) {
            SwissUtil.observeProperty(DeviceProperty.Reverber, this, object : Observer<Any> {
                override fun onChanged(value: Any) {
                    handleStateChange(this@KaraokeFragment, DeviceProperty.Reverber, value)
                }
            })
            if (isVocalRemovalEnabled()) {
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

    open fun finishOnBack(): Boolean {
        if (!AppStatus.isReady()) {
            activity?.finish()
            return true
        }
        return false
    }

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
        if (presenter.isDeviceMode()) {
            type = 4
        }
        viewDelegate.setImageLevel(R.id.device_iv, type)
    }

    override fun isAutoStart(): Boolean {
        return allowInteraction
    }

    final override fun startPlayback(song: SongInfo?) {
        allowInteraction = false
        runOnMainThread(Runnable { startWithEditAction(this, song) })
    }

    override fun showLyricLine(manager: LyricScoreState) {
        super.showLyricLine(manager)
        if (songParams.lrcType == 0 && noteView == null) {
            initClipDrawable()
        }
    }

    override fun showRecording() {
    }

    override fun showNextLine(manager: LyricScoreState) {
        setBackButtonVisible(true)
        if ((lyricState and 15) <= 0 && songParams.lrcType == 0) {
            val noteView: KuroView? = this.noteView
            if (noteView != null) {
                GuideManager.instance.showGuide(
                    this,
                    3,
                    3,
                    noteView,
                )
            }
        }

        finishPlaying()
    }

    override fun showPrepared(manager: LyricScoreState) {
        super.showPrepared(manager)
        progressBar?.max = totalDuration.toInt()
    }

    override fun showScoreProgress(l: Long, index: Int) {
        super.showScoreProgress(l, index)
        if (!userSeek) {
            progressBar?.progress = l.toInt()
        }

        val v = loudness
        if (CommonUtils.isNotNull(clipDrawable)) {
            clipDrawable!!.level = v * 100
        }

    }

    override fun onFragmentDismissed(fragment: DialogFragment) {
        onDismiss()
    }

    override fun showStopped() {
        KuroActivity.launch(
            this@KaraokeFragment, songParams.toLibrarySongInfo(), 0
        )
    }

    override fun onFeedbackRequested() {
        val data = mutableListOf<FeedbackItem>()
        data.add(FeedbackItem(1, getString(R.string.feedback_issue_00)))
        data.add(FeedbackItem(2, getString(R.string.feedback_issue_01)))
        data.add(FeedbackItem(3, getString(R.string.feedback_issue_02)))
        data.add(FeedbackItem(4, getString(R.string.feedback_issue_03)))
        data.add(FeedbackItem(5, getString(R.string.feedback_issue_04)))
        data.add(FeedbackItem(6, getString(R.string.feedback_issue_05)))
        val dialog = FeedbackDialog(requireContext(), this)
        dialog.setItems(data)
        dialog.dialog.show()
    }

    override fun onContentViewCreated() {
        ViewInsets.applyTopOffset(
            findViewById2(R.id.tv1), CommonUtils.dpToPx(
                requireContext(), 10f
            )
        )
        progressBar = findViewById2(R.id.progress) as ProgressBar?
        if (songParams.lrcType != 0) {
            initClipDrawable()
        }
        updateDeviceIcon()
        KAudio.addHeadSetStateListener(this)
        super.onContentViewCreated()
    }

    override fun onCount(count: Int) {
        when (count) {
            1, 2, 3, 4, 5, 6 -> {
                presenter.submitFeedback(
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
            pausePlayback()
            val dialog = ConfirmDialog(
                requireContext(),
                object : OnIndexListener {
                    override fun onIndex(index: Int) {
                        if (1 == index) {
                            onSheetAction(
                                "tag_restart",
                            )
                        } else {
                            onSheetAction(
                                "tag_resume",
                            )
                        }
                    }
                })
            dialog.setCancelable(false)
            dialog.setButtons(
                getString(R.string.dia_ok_str),
                getString(R.string.dia_cancel_str)
            )
            dialog.setMessage(getString(R.string.warning_message_04))
            dialog.show()
        } else if (v.id == R.id.bottom_ll_02) {
            pausePlayback()
            val f = MenuSheet()
            val flag =
                !presenter.needsFinishCheck() || presenter.needsFinishCheck() && (presenter.getModel() as CommonInterface.CommonModel).canFinish()
            f.items.add(
                MenuSheet.Item(
                    "tag_finish",
                    R.drawable.kuro_ktv_rec_end_rec_btn,
                    R.string.finish_record,
                    flag
                )
            )
            f.items.add(
                MenuSheet.Item(
                    "tag_resume",
                    R.drawable.kuro_ktv_rec_resum_rec_btn,
                    R.string.still_record,
                    true
                )
            )
            f.items.add(
                MenuSheet.Item(
                    "tag_feedback",
                    R.drawable.kuro_ktv_rec_fb_icon_btn,
                    R.string.feedback2,
                    false
                )
            )
            f.items.add(
                MenuSheet.Item(
                    "tag_set",
                    R.drawable.kuro_tiaoyin,
                    R.string.adjust_voice_str,
                    false
                )
            )
            f.clickListener = this
            f.dismissListener = this
            f.showMenu(getChildFragmentManager())
        } else if (v.id == R.id.bottom_ll_03) {
            showSettings()
        } else {
            super.onClick(v)
        }
    }

    override fun onStateChanged(plugin: Boolean) {
        updateDeviceIcon()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (CommonUtils.isNotNull(clipDrawable)) {
            clipDrawable!!.level = 0
        }
        KAudio.removeHeadSetStateListener(this)
    }

    final override fun showSettings() {
        buildSettingsMenu().showSheet(getChildFragmentManager(), SettingsSheet::class.java.name)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_karaoke
    }

    companion object {
        const val ZERO_INDEX = 0

        // Shows a HUD message when a device setting changes while no settings sheet is open
        @JvmStatic
        fun handleStateChange(m: KaraokeFragment<*>, type: DeviceProperty, payload: Any?) {
            if (type == DeviceProperty.ConnectState) {
                if (payload == ConnectionState.Disconnected) {
                    m.pausePlayback()
                    m.showToast(m.getString(R.string.swiss_error_01))
                }
                return
            }
            if (m.getChildFragmentManager().I(SettingsSheet::class.java.name) != null || m.getChildFragmentManager().I(
                    DeviceSheet::class.java.name
                ) != null
            ) return

            if (m.stateValues == null) {
                m.stateValues = HashMap<DeviceProperty, Any?>()
            }
            var remove =
                m.stateValues!![type] != null && m.stateValues!![type] != payload
            m.stateValues!![type] = payload

            if (!remove) return
            var textOverlay: HudView? = null
            var content: String? = null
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
            if (!CommonUtils.isNotEmpty(content)) {
                return
            }
            if (CommonUtils.isNull(m.hudOverlay)) {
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
                    params.s = 0
                    params.u = 0
                    if (tag != null) {
                        params.j = tag.id
                    } else {
                        params.k = 0
                    }

                    child.layoutParams = params
                    textOverlay = HudView(child, null)
                }
                m.hudOverlay = textOverlay
            }
            if (!CommonUtils.isNotNull(m.hudOverlay)) {
                return
            }
            var hud = m.hudOverlay!!
            val messageView = hud.messageView
            messageView?.setVisibility(View.VISIBLE)
            messageView?.setText(content)
            messageView?.removeCallbacks(hud.hideRunnable.value as Runnable)
            messageView?.postDelayed(hud.hideRunnable.value as Runnable, 3000L)
        }
    }

    open class TagValueFormatter : SeekBar.DefaultTextFormatter() {
        override fun formatLabel(tag: Any?, value: Float, current: Int, from: Int, to: Int): String {
            return when (tag) {
                "tag_set_04" -> {
                    var v = current.toString()
                    if (current != 0) {
                        v = androidx.activity.e_2.a(StringBuilder(), if (current < 0) "" else "", v)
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

/*
 * Shows karaoke playback for a YouTube-sourced song inside a live room, linking a karaoke view
 * model (the presenter) to the room view model shared through the activity. For YouTube share
 * songs it blacks the background. If the song also lacks the play flag, it wires a play/pause
 * button and seek bar to the presenter and mirrors the presenter's state flow in the button.
 * Playback start is detected in showProgress when the state moves from 3 to 4; this pushes the
 * song to the room model and fades the view in. Errors reach ErrorHandler once per fragment, and
 * some error codes are also reported. On back, karaokeModelActive chooses between resetting the
 * karaoke model and refreshing the room; cancelMic clears it first.
 */
package app.karaoke.youtube3

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import app.findfriends.ResultCallback
import com.daldatia.base.ActivityUtils
import com.daldatia.page.kuro.karaoke.common.LyricScoreState
import com.daldatia.page.kuro.karaoke.common.widget.SeekBar
import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeFragment.TagValueFormatter
import com.daldatia.page.live.room.RoomInterface
import com.daldatia.page.live.room.RoomViewModel
import com.daldatia.page.live.room.karaoke.youtube.KaraokeInterface
import com.daldatia.page.live.room.karaoke.youtube.KaraokeViewModel
import com.lorvevo.app.kge.R
import errors.ErrorHandler
import app.live.room3.LiveRoomFacade
import app.live.room3.RoomEventType
import app.live.room2.ErrorAwareViewModel
import app.live.room2.RoomControl
import app.live.room2.ViewHeightUpdater
import app.dialog2.BaseDialogFragment2
import app.dialog.SettingsDialog
import song.SongType
import app.audio3.AppConfig
import app.audio3.SongUtil
import app.audio3.loadYouTubePlayError
import app.audio3.launchInLifecycleOwnerScope
import app.audio3.launchRepeatOnLifecycle
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class YoutubeKaraokeFragment : KaraokeInterface.YoutubeKaraokeViewBase() {

	/**
	 * Set by showGiveUpDialog so only the first give-up error shows a toast and report. Nothing in
	 * this class sets it back to false.
	 */
	private var errorReported: Boolean = false

	/**
	 * Created on first use from the hosting activity, so the fragment shares the activity's room
	 * view model. requireActivity fails if this is read while the fragment is detached.
	 */
	private val roomViewModelLazy: Lazy<RoomViewModel> = lazy {
		ActivityUtils.createViewModel(requireActivity(), RoomViewModel::class.java)!! as RoomViewModel
	}

	override fun getLayoutId(): Int {
		return R.layout.kr_fragment_youtube_karaoke
	}

	// Whether back press resets the karaoke view model instead of refreshing the room
	private var karaokeModelActive: Boolean = true
	/**
	 * cancelMic sets this to false before finishing, so finishOnBack then refreshes the room
	 * instead of resetting the karaoke model.
	 */
	fun setKaraokeModelActive(active: Boolean) {
		karaokeModelActive = active
	}

	// The room's YouTube view model pauses on stop and reports playback only while this is set.
	fun isRoomMode(): Boolean = karaokeModelActive

	override fun onContentViewCreated() {
		viewDelegate.getItemView()?.let { rootView ->
			RoomControl.RoomControlHelper.postWithHeight(this, rootView, ViewHeightUpdater(rootView) as (Int) -> Unit)

			if (isControlVisible()) {
				rootView.setBackgroundResource(android.R.color.black)
			}
		}

		(getPresenter2() as KaraokeViewModel).setRoomViewModel(getRoomViewModel())
		// Picks the play-control layout when controls are shown, otherwise the info layout.
		val rootId = if (shouldShowPlayControl()) R.id.play_control else R.id.play_info
		findRootViewById(rootId)

		// handle yt play model
		if (shouldShowPlayControl()) {
			viewDelegate.setOnClickListener(R.id.play_pause_iv, ClickDispatcher(this, 0))
			findViewChecked<android.widget.SeekBar>(R.id.progress)?.let { seekBar ->
				seekBar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
					// Only user drags rewrite the position text here, so progress set from code
					// does not.
					override fun onProgressChanged(bar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
						if (fromUser) {
							updatePositionText(progress.toLong())
						}
					}

					override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) {
						// userSeeking stays true for the whole drag, and the seek is sent once on
						// release with the bar's final progress.
						userSeeking = true
					}

					override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) {
						getPresenter2().seekTo(seekBar.progress)
						userSeeking = false
					}
				})
			}
			val stateFlow = getPresenter2().observeState()
			// Collects only while at least STARTED and restarts on return. State 1 selects the
			// button and any other value clears it.
			launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
				stateFlow.collect { isPlaying ->
					viewDelegate.setSelected(R.id.play_pause_iv, 1 == isPlaying)
				}
			}
		}

		super.onContentViewCreated()
	}

	/**
	 * Play controls are shown for shared YouTube songs without the play flag.
	 */
	fun shouldShowPlayControl(): Boolean {
		// For example, a YouTube share song carrying the play flag gets the info layout, not
		// controls.
		return isControlVisible() && !SongUtil.hasPlayFlag(songParams)
	}

	override fun isRecordingEnabled(): Boolean {
		// The base result is discarded, so this fragment always reports recording as disabled.
		super.isRecordingEnabled()
	  return false
	}

	override fun createSeekBarFormatter(): SeekBar.TextFormatter {
		// With controls, only the "tag_set_01" tag gets a label; every other tag formats to null.
		return if (isControlVisible()) {
			object : TagValueFormatter() {
				override fun formatTag(arg: Any?): String? {
					return if (arg == "tag_set_01") getString(R.string.app_k_room_youtube_009) else null
				}
			}
		} else {
			TagValueFormatter()
		}
	}

	override fun cancelMic() {
		setKaraokeModelActive(false)
		finishPage()
	}

	override fun onPresenterReady(viewModel: KaraokeInterface.ViewModel) {
		super.onPresenterReady(viewModel)
		// Song-change events in the room, tied to this fragment, are passed to a ResultCallback
		// built from the view model and 2.
		LiveRoomFacade.INSTANCE.observeLive(RoomEventType.RoomSongChange, this,
				ResultCallback(viewModel, 2))
	}

	override fun showProgress(state: Int) {
		// Read before super updates playState. For example, 3 then 4 calls onPlay, but 2 then 4
		// does not.
		val previousState = playState
		super.showProgress(state)
		if (4 == state && 3 == previousState) {
			onPlay()
		}
	}

	override fun finishOnBack(): Boolean {
			if (karaokeModelActive) {
				(getPresenter2() as KaraokeViewModel).reset()
			} else {
				getRoomViewModel().onRefresh()
			}
			// Always true, whichever branch runs.
			return true
	  }

	override fun showLoading(tag: String) {
		// The tag is ignored. The shared progress view shown here is hidden again by showTitle.
		setViewVisible(R.id.common_progress, true)
	}

	override fun showTitle(tag: String) {
		super.showTitle(tag)
		setViewVisible(R.id.common_progress, false)
	}

	override fun showToast(error: String?) {
		ErrorHandler.showError(requireContext(), error, getRoomViewModel(), getPresenter2() as ErrorAwareViewModel)
	}

	override fun showGiveUpDialog(errorType: Int, error: String) {
		if (errorReported) return
		errorReported = true

		showToast(error)

		// Only YouTube share songs with error types 2, 5, 100, 101 or 150 are reported. Other
		// errors just show the toast.
		if (isControlVisible() && (errorType == 2
						|| errorType == 5
						|| errorType == 100
						|| errorType == 101
						|| errorType == 150)) {
			// The report outlives the page, which the error may close (as HeadSetMonitor launches).
			GlobalScope.launch { loadYouTubePlayError(AppConfig.getUserId(), songParams.mYouTubeVideoId) }
		}
	}

	override fun buildSettingsMenu(): BaseDialogFragment2 {
		val dialog = super.buildSettingsMenu() as SettingsDialog
		// The cast assumes the base builds a SettingsDialog. Flag 1 and a dismiss listener are
		// then added.
		dialog.flags = 1
		dialog.dismissListener = ActionDispatcher(this, 0)
		return dialog
	}

	override fun showLyricLine(score: LyricScoreState) {
		super.showLyricLine(score)

		val delegate = viewDelegate
		val lrcType = songParams.lrcType
		// Runs only for lrcType 0 on a ConstraintLayout root with both marker views present.
		delegate.getItemView()?.takeIf { 0 == lrcType }?.let {
			if (it is ConstraintLayout) {
				if (delegate.findViewById<View>(R.id.kr_karaoke_v1) != null
						&& delegate.findViewById<View>(R.id.kr_karaoke_v2) != null) {
					val constraintSet = ConstraintSet()
					constraintSet.clone(it)
					// Width 0 makes the constraints control the width, so the percent widths below
					// take effect.
					constraintSet.constrainWidth(R.id.kr_karaoke_v1, 0)
					constraintSet.constrainWidth(R.id.kr_karaoke_v2, 0)
					// The widths are set as fractions of the total width. For example, 300 of 1000
					// gives 0.3. A totalWidth of 0 gives an infinite or NaN ratio. (The sung part's
					// start and end within the song's whole length.)
					constraintSet.constrainPercentWidth(
							R.id.kr_karaoke_v1, score.startTime.toFloat() / score.totalDuration.toFloat())
					constraintSet.constrainPercentWidth(
							R.id.kr_karaoke_v2, score.endTime.toFloat() / score.totalDuration.toFloat())
					constraintSet.applyTo(it)
					it.setConstraintSet(null)
					it.requestLayout()
				}
			}
		}
	}

	override fun showNextLine(score: LyricScoreState) {
		val viewModel = getRoomViewModel()
		// The score is ignored. The song's room config is applied through the room model and
		// subscribed by the room view model.
		viewModel.subscribeCompletable((viewModel.model as RoomInterface.RoomApi).applyRoomConfig(songParams))
	}

	override fun isControlVisible(): Boolean {
		// Reference comparison on sourceType. Every control-related branch in this class depends
		// on it.
		return songParams.sourceType === SongType.YOUTUBE_SHARE
	}

	fun getRoomViewModel(): RoomViewModel {
		return roomViewModelLazy.value
	}

	fun onPlay() {
		val viewModel = getRoomViewModel()
		(viewModel.model as RoomInterface.RoomApi).onRoomPush(songParams)

		// UI更改操作
		launchInLifecycleOwnerScope {
			viewDelegate.setVisibility(R.id.youtube_player_logo, View.VISIBLE)

			viewDelegate.getItemView()?.let { itemView ->
				val animator = ObjectAnimator.ofFloat(itemView, "alpha", 0f, 1f)
				animator.setDuration(1000L)
				animator.addListener(object : Animator.AnimatorListener {
					override fun onAnimationStart(animator: Animator) {
						itemView.visibility = View.VISIBLE
					}

					override fun onAnimationEnd(animator: Animator) {
					}

					override fun onAnimationCancel(animator: Animator) {
					}

					override fun onAnimationRepeat(animator: Animator) {
					}
				})
				animator.start()
			}

			// The kuro view is shown only when a noteView exists.
			noteView?.let {
				viewDelegate.setVisibility(R.id.kuro_view, View.VISIBLE)
			}

			// RoomControl's setMicEnabled in its default form (false), as the other room pages' play
			// start calls it
			RoomControl.RoomControlHelper.setMicEnabled(this@YoutubeKaraokeFragment, false, 1, null)
		}
	}

	override fun setMicEnabled(show: Boolean) {
		// The show argument is ignored; this opens settings instead.
		onSettingsRequested()
	}

	companion object {
		const val DEFAULT_INDEX3 = 0
	}
}

/*
 * Fragment that hosts a YouTube player view for a room. After the content view is created it posts
 * a task that pads the root view below the room header, shows the preparing text when requested,
 * and loads the player with a PlayerStateBinder that starts the state collectors. Seek-bar drags
 * update a time label, and on release they seek the player and send a finished status through the
 * shared RoomViewModel. The player is destroyed together with the view.
 */
package app.karaoke.youtube;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.live.room3.YouTubeStatus;
import app.youtube.YouTubePlayer2;

import com.daldatia.base.ActivityUtils;
import com.daldatia.base.BaseViewPresenter;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.live.room.RoomViewModel;
import com.daldatia.widget.youtubex.YouTubePlayer;
import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class YouTubeFragment extends BaseViewPresenter {
	public static final int RESERVED_CODE;
	public final Lazy roomViewModelLazy;
	public final Lazy youtubePlayerLazy;
	public final Lazy _pausingText;
	public final boolean showPreparing;
	public StatusUpdate lastStatus;
	/**
	 * True from the start of a seek-bar touch until its release has been handled.
	 */
	public boolean isSeeking;
	public Job pendingQueue;
	public View rootView2;

	public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
		public final YouTubePlayer2 youtube;
		public final TextView timeText;

		public SeekListener(YouTubePlayer2 youtube, final TextView timeText) {
			this.youtube = youtube;
			this.timeText = timeText;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Only user drags update the label; programmatic progress changes leave it alone.
			if (fromUser) {
				timeText.setText(formatTime(YouTubeFragment.this, progress));
			}
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			Intrinsics.checkNotNullParameter(seekBar, "seekBar");
			isSeeking = true;
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			Intrinsics.checkNotNullParameter(seekBar, "seekBar");
			// Progress is treated as seconds, both for the seek here and for formatTime while
			// dragging.
			float position = seekBar.getProgress();
			YouTubePlayer2.YouTubePlayerDefaults.seekTo$default(youtube, position, false, 2, null);
			// The status code is 2 when the player is paused at release and 1 otherwise, sent with
			// the position and the current video id.
			getRoomViewModel(YouTubeFragment.this).sendMessage(new YouTubeStatus.FinishedStatus(((YouTubePlayer2.PlayerState) youtube.getPlayerState().getValue()) == YouTubePlayer2.PlayerState.PAUSED ? 2 : 1, position, youtube.getVideoId()).toPlayerStatus(null), null);
			YouTubeFragment.this.isSeeking = false;
		}
	}

	public static final class StatusUpdate {
		public final YouTubeStatus status;
		public final long timestamp;

		public StatusUpdate(YouTubeStatus status, long timestamp, int mask) {
			// Bit 2 of mask replaces the given timestamp with the current time.
			timestamp = (mask & 2) != 0 ? System.currentTimeMillis() : timestamp;
			Intrinsics.checkNotNullParameter(status, "status");
			this.status = status;
			this.timestamp = timestamp;
		}
	}

	public YouTubeFragment(boolean showPreparing) {
		this.showPreparing = showPreparing;

		roomViewModelLazy = LazyKt.lazy(() -> {
			MvpPresenterImpl presenter = ActivityUtils.createViewModel(getActivity(), RoomViewModel.class);
			Intrinsics.checkNotNull(presenter);
			return (RoomViewModel)presenter;
		});

		youtubePlayerLazy = LazyKt.lazy(() -> {
			return (YouTubePlayer)viewDelegate.findViewById(R.id.youtube);
		});

		_pausingText = LazyKt.lazy(() -> {
			return (TextView)viewDelegate.findViewById(R.id.youtube_player_pausing);
		});
	}

	/**
	 * Uses the three-part format only above 3600 seconds, so exactly 3600 passes 60 and 0 to the
	 * two-part format; 3725 passes 1, 2 and 5 to the three-part one.
	 */
	public static final String formatTime(YouTubeFragment fragment, int totalSeconds) {
		String str;
		if (totalSeconds > 3600) {
			str = fragment.getString(R.string.youtube_time_format_3, totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60);
			Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.youtu\u2026m(3600).div(60), rem(60))");
		} else {
			str = fragment.getString(R.string.youtube_time_format_2, totalSeconds / 60, totalSeconds % 60);
			Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.youtu\u2026rmat_2, div(60), rem(60))");
		}
		return str;
	}

	public static final RoomViewModel getRoomViewModel(YouTubeFragment fragment) {
		return (RoomViewModel) fragment.roomViewModelLazy.getValue();
	}

	public static boolean cueVideo(YouTubeFragment fragment, YouTubePlayer2 youtube, String videoId, float startSeconds, Boolean paused, int mask) {
		// Bit 4 of mask forces a start of 0, and bit 8 drops the paused request.
		float start = (mask & 4) != 0 ? 0.0f : startSeconds;
		if ((mask & 8) != 0) {
			paused = null;
		}

		boolean changed;
		// A different video id stops the player and cues the new id if it is non-empty, passing
		// whether the id is empty to setViewInvisible for the player view; the same id only
		// applies paused, and null leaves playback as it is. Returns true only when the id
		// changed.
		if (!Intrinsics.areEqual(youtube.getVideoId(), videoId)) {
			YouTubePlayer2.YouTubePlayerDefaults.stop$default(youtube, false, 1, null);
			boolean hasVideo = true;
			if (videoId == null || videoId.length() == 0) {
				hasVideo = false;
			}
			if (hasVideo) {
				YouTubePlayer2.YouTubePlayerDefaults.cueVideo$default(youtube, videoId, start, 0.0f, 4, null);
			}
			fragment.setViewInvisible(R.id.youtube, videoId == null || videoId.length() == 0);
			fragment.setViewInvisible(R.id.video_group, false);
			changed = true;
		} else {
			if (Intrinsics.areEqual(Boolean.TRUE, paused)) {
				youtube.pause();
			} else if (Intrinsics.areEqual(Boolean.FALSE, paused)) {
				youtube.play();
			}
			changed = false;
		}
		return changed;
	}

	@Override
	public void onContentViewCreated() {
		View view = viewDelegate.getItemView();
		if (view != null) {
			// Posted so that DeferredTask reads the room_cl1 height after layout and sets it as
			// this view's top padding.
			view.post(new DeferredTask(view, this, 0));
		}
		if (showPreparing) {
			viewDelegate.setTextResource(R.id.video_group, R.string.youtube_in_preparation_0);
		}
		((YouTubePlayer) youtubePlayerLazy.getValue()).load(false, new PlayerStateBinder(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((YouTubePlayer) youtubePlayerLazy.getValue()).destroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_compere_youtube;
	}

	static {
		RESERVED_CODE = 0;
	}
}

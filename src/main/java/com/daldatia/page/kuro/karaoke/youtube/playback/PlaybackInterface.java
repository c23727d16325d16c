/*
 * Declares the three roles of YouTube playback: an abstract view, a controller that owns the
 * player, and a presenter linking them. The MvpBinding annotation ties YouTubePlayerController to
 * the model role and PlaybackPresenterImpl to the presenter role. Each role extends its normal
 * karaoke playback counterpart and adds only the YouTube-specific calls.
 */
package com.daldatia.page.kuro.karaoke.youtube.playback;

import com.daldatia.base.MvpBinding;
import com.daldatia.page.kuro.karaoke.common.PlaybackCommonInterface;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.RecordPlaybackPresenter;
import com.daldatia.widget.youtube.YouTubePlayerView;

import app.data.PlayerSongInfo;
import io.reactivex.Flowable;

@MvpBinding(model = YouTubePlayerController.class, presenter = PlaybackPresenterImpl.class)
interface PlaybackInterface extends PlaybackCommonInterface {

    abstract class PlaybackView extends KaraokePlaybackFragment<PlaybackPresenter> {

        public abstract void setLoading(boolean loading);

        public abstract void showErrorDialog(String errorMessage);

        public abstract void dismissPlayback();
    }

    abstract class PlaybackController extends RecordPlaybackPresenter {

        /**
         * Implemented by seeking the audio to its start time plus the current video position.
         */
        abstract void syncPosition();

        abstract void initPlayer(YouTubePlayerView playerView, PlayerSongInfo recordInfo, int startPos, int endPos);

        abstract Flowable<Object> observePlayerEvents();

        abstract void pausePlayer2();

        abstract void startPlayback();

        /**
         * The implementation shifts the time by the record's clip start before seeking the video.
         */
        public abstract void seekPlayer2(long timeMillis, boolean byUser);

        abstract void cuePlayer();
    }

    abstract class PlaybackPresenter
            extends com.daldatia.page.kuro.karaoke.normal.playback.PlaybackPresenterImpl<PlaybackController, PlaybackView> {

        public abstract void syncWithPlayer();

        public abstract void attachPlayer(YouTubePlayerView playerView, PlayerSongInfo recordInfo, int startPos, int endPos);

        public abstract void queueSeek(long timeMillis);
    }
}

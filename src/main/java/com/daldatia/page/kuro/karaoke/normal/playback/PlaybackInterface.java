/*
 * Declares the normal-mode playback screen contract. The model prepares a song record, sets a
 * video source and fetches an app-store alert status, returning the record and status as Rx
 * observables. The presenter exposes video binding and song loading, and the view shows the
 * prepared record. The annotation binds RecordPlaybackPresenter as the model and
 * PlaybackPresenterImpl as the presenter.
 */
package com.daldatia.page.kuro.karaoke.normal.playback;

import io.reactivex.Observable;

import app.chorus.AppStoreAlertStatus;
import app.data.PlayerSongInfo;
import com.daldatia.base.MvpBinding;
import com.daldatia.page.kuro.karaoke.common.AbstractPlaybackFragment;
import com.daldatia.page.kuro.karaoke.common.KaraokePlaybackBase;
import com.daldatia.page.kuro.karaoke.common.PlaybackCommonInterface;
import com.daldatia.page.kuro.karaoke.common.PlaybackCommonPresenterImpl;
import com.daldatia.widget.VideoView;
import check.RecordData;

@MvpBinding(model = RecordPlaybackPresenter.class, presenter = PlaybackPresenterImpl.class)
public interface PlaybackInterface extends PlaybackCommonInterface {

    abstract class PlaybackModel extends KaraokePlaybackBase {

        public abstract void setVideoSource(VideoView videoView, String uri);

        /**
         * Emits the prepared RecordData; the presenter's loadSong passes its type argument here as
         * the tag.
         */
        public abstract Observable<RecordData> prepareSong(RecordData no, PlayerSongInfo songInfo, int tag);

        public abstract Observable<AppStoreAlertStatus> fetchSongs();

        @Override
        public boolean isNormalMode() {
            return true;
        }

    }

    abstract class PlaybackPresenter<M extends PlaybackModel, V extends PlaybackView>
            extends PlaybackCommonPresenterImpl<M, V> {
        @Override
        public boolean isPlaybackActive() {
            return super.isPlaybackActive();
        }

        public abstract void bindVideo(VideoView videoView, String videoPath);

        public abstract void loadSong(RecordData no, PlayerSongInfo songInfo, boolean showPlayer, int type);

    }

    abstract class PlaybackView<P extends PlaybackPresenter<?, ?>> extends AbstractPlaybackFragment<P> {

        public abstract void showSong(RecordData recordData);

        /**
         * This method is package-private, so only classes in this package can implement or call
         * it, and the presenter calls it when only the song info is needed.
         */
        abstract void showSongInfo(RecordData no);

        public abstract boolean isAutoPlay();
    }

}

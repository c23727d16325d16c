/*
 * Carries out playback presenter actions by delegating to the model and pushing results to the
 * view. Song loading subscribes to the model's prepared record, then updates either the song info
 * alone or the full song with a success toast. When the view auto-plays, detaching first starts a
 * one-shot fetch.
 */
package com.daldatia.page.kuro.karaoke.normal.playback;

import app.audio3.Toaster;
import app.data.PlayerSongInfo;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.widget.VideoView;
import check.RecordData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlaybackPresenterImpl<M extends PlaybackInterface.PlaybackModel, V extends PlaybackInterface.PlaybackView>
        extends PlaybackInterface.PlaybackPresenter<M, V> {

    @Override
    public void onDetach() {
        // This runs before super.onDetach, while the view and model are still reached through the
        // presenter. The fetch works on the io scheduler and delivers on the main thread, and
        // firstElement passes only the first emitted status to the callback.
        if (getView().isAutoPlay()) {
            getModel().fetchSongs() //
                    .subscribeOn(Schedulers.io()) //
                    .observeOn(AndroidSchedulers.mainThread()) //
                    .firstElement() //
                    .subscribe(new PlaybackCallback(this));
        }
        super.onDetach();
    }

    @Override
    public void bindVideo(VideoView videoView, String videoPath) {
        getModel().setVideoSource(videoView, videoPath);
    }

    @Override
    public void loadSong(RecordData recordData, PlayerSongInfo songInfo, final boolean showSongInfoOnly, final int type) {
        // The value arrives untyped through SimpleObserver and is cast back to RecordData.
        subscribe(getModel().prepareSong(recordData, songInfo, type), new MvpPresenterImpl.SimpleObserver() {
            @Override
            public void onValue(Object value) {
                RecordData recordData = (RecordData) value;
                // When showSongInfoOnly is set, only the song info is shown and no toast appears;
                // otherwise the full song is shown and the record's message is toasted as a
                // success.
                if (showSongInfoOnly) {
                    getView().showSongInfo(recordData);
                } else {
                    getView().showSong(recordData);
                    Toaster.showSuccess(getView().getContext(), recordData.message);
                }
            }
        });
    }


}

/*
 * Declares the contract between the preview screen's layers, naming PreviewPlayer as model and
 * PreviewViewModelImpl as presenter in MvpBinding. Model exposes playback control as Completables
 * and progress as Flowables, which the view model subscribes to and republishes as LiveData that
 * PreviewActivity observes.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvvmViewModel;
import com.daldatia.page.kuro.karaoke.normal.playback.mv.select.VideoListData;
import com.daldatia.widget.VideoView;

import check.RecordMagicValues;

import io.reactivex.Completable;
import io.reactivex.Flowable;

@MvpBinding(model = PreviewPlayer.class, presenter = PreviewViewModelImpl.class)
interface PreviewInterface extends MvpInterface {

    abstract class PreviewViewModel extends MvvmViewModel<PreviewInterface.Model> {
    }

    interface Model extends MvpInterface.MvpPresenter {
        Completable createPreviewTask(VideoView videoView, VideoListData.VideoItem video, RecordMagicValues magicValue, int prelude);

        Flowable<PreviewPlayer.PlaybackProgress> getPlayState();

        Completable play();

        Completable pause();

        int getCurrentPosition();

        Completable seekTo(int position, int duration);

        Flowable<Integer> getCompositeProgress();

        /**
         * start is the crop window's start, taken from CropVideoView.getStart in PreviewActivity.
         */
        Flowable<Integer> exportComposite(String videoPath, String coverPath, int start);
    }

    interface View extends MvpInterface.MvpView {
    }
}

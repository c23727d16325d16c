/*
 * Declares the playback-screen contracts, with KaraokePlaybackBase as the model and
 * PlaybackCommonPresenterImpl as the presenter. The model and view add nothing. The presenter adds
 * thin pass-throughs for play state and effects.
 */
package com.daldatia.page.kuro.karaoke.common;

import com.daldatia.base.MvpBinding;

import app.audio3.ExtensionsKt;

@MvpBinding(model = KaraokePlaybackBase.class, presenter = PlaybackCommonPresenterImpl.class)
public interface PlaybackCommonInterface extends CommonInterface {

    abstract class PlaybackModel extends AbstractSongPlayer {

    }

    abstract class PlaybackView<P extends PlaybackCommonPresenter<?, ?>> extends KaraokeBaseFragment<P> {

    }

    abstract class PlaybackCommonPresenter<M extends PlaybackModel, V extends PlaybackView> extends CommonPresenterImpl<M, V> {

        @Override
        public void seekTo(long position, boolean ready) {
            ExtensionsKt.subscribeCompletableQuietly(getModel().seekTo(position, ready));
        }

        public boolean isPlaybackActive() {
            // isPlaying is package-private in CommonModel, so it is only reachable from this
            // package.
            return getModel().isPlaying();
        }

        public int applyEffect(int mode, float ratio) {
            // Returns the model's integer result for the given mode and ratio unchanged.
            return getModel().applyEffect(mode, ratio);
        }

        public void resetEffect() {
            getModel().resetEffect();
        }

    }
}

/*
 * Common base for the media players: subclasses implement the playback calls and publish their
 * state and video size through two lazily created LiveData holders. Callers watch state through
 * observeState and take the view through requireView.
 */
package app.player2;

import android.util.Size;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.audio3.ExtensionsKt;

import player.PlayerRecordInfo;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Base for the players; state and video size are published through live data.
 */
public abstract class PlayerBase {
    public PlayerBase(PlayerRecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }
    public final PlayerRecordInfo recordInfo;
    /**
     * Built by StateFactory on first access, so a player that nobody observes or posts to never
     * creates the holder.
     */
    public final Lazy<MutableLiveData<PlayerState>> stateLiveData = LazyKt.lazy(StateFactory.INSTANCE);
    public abstract void prepare();
    public abstract void release();
    public abstract void stop();
    public abstract boolean isPlaying();
    public abstract int getCurrentPosition();
    public abstract int getDuration();
    public abstract void play();
    public abstract void pause();
    public abstract View getView();
    public abstract void seekTo(int pos);
    public abstract void togglePlayPause();
    public final Lazy<MutableLiveData<Size>> sizeLiveData = LazyKt.lazy(SizeFactory.INSTANCE);

    /**
     * The view goes through detachFromParent before it is returned; for VideoPlayer this is one
     * TextureView shared by all its instances.
     */
    public final View requireView() {
        View view = getView();
        ExtensionsKt.detachFromParent(view);
        return view;
    }

    public final void observeState(
            LifecycleOwner lifecycleOwner, Observer<? super PlayerState> observer) {
        if (lifecycleOwner != null)
            getStateLiveData().observe(lifecycleOwner, observer);
        else
            getStateLiveData().observeForever(observer);
    }

    public final void observeForeverState(Observer<? super PlayerState> observer) {
        getStateLiveData().observeForever(observer);
    }

    public final MutableLiveData<PlayerState> getStateLiveData() {
        return stateLiveData.getValue();
    }

    /**
     * postValue may be called from any thread and delivers on the main thread; several posts
     * before delivery collapse into the last, so Paused then Playing reaches observers only as
     * Playing.
     */
    public void postState(PlayerState playerState) {
        getStateLiveData().postValue(playerState);
    }

    public void postVideoSize(Size videoSize) {
        sizeLiveData.getValue().postValue(videoSize);
    }
}

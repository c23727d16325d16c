package events;

import android.view.View;

import androidx.lifecycle.Observer;

import player.BackgroundPlayerFragment;

/**
 * The recommend feed's full-screen flag (RecommendViewModel.isEmptyLiveData, which the bottom bar
 * posts as its immersive state) as a page follows it; kind 3, the one the code creates, is the mini
 * player bar's: the bar hides while the feed plays full screen and shows again after (a reading:
 * the feed plays its records itself, and the bottom bar hides the player's float view then too).
 */
public final class RecommendObserverDispatcher implements Observer<Boolean> {
    public final Object target;
    public final int kind;

    public RecommendObserverDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean fullScreen) {
        BackgroundPlayerFragment fragment = (BackgroundPlayerFragment) target;
        View bar = fragment.getView();
        if (bar != null) {
            bar.setVisibility(Boolean.TRUE.equals(fullScreen) ? View.GONE : View.VISIBLE);
        }
    }
}

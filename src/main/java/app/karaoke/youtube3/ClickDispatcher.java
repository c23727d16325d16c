/*
 * Click listener whose kind selects the behavior. Kind 0 switches playback through a
 * YoutubeKaraokeFragment's presenter, and any other kind runs target as a no-argument Kotlin
 * function.
 */
package app.karaoke.youtube3;

import android.view.View;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.page.live.room.karaoke.youtube.KaraokeInterface;

import kotlin.jvm.functions.Function0;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BaseMvpFragment fragment = (YoutubeKaraokeFragment) this.target;
                // A selected view is taken to mean playing, so a selected view calls pause3 and an
                // unselected one calls play. This listener never changes the selection itself.
                if (view.isSelected()) {
                    ((KaraokeInterface.ViewModel) fragment.getPresenter2()).pause3();
                } else {
                    ((KaraokeInterface.ViewModel) fragment.getPresenter2()).play();
                }
                return;
            }
            default: {
                Function0 action = (Function0) this.target;
                action.invoke();
                return;
            }
        }
    }
}

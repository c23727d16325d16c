package app.player;

import com.lorvevo.app.kge.R;

/**
 * Delayed task of the player fragment: shows the HUD unless the fragment is immersive. (R8 had
 * merged an analytics tracker's flush into this class as a second kind: that half is
 * TrackerFlushTask.)
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Kind 0 shows the HUD unless the fragment is immersive; kind 2 hides it when it is.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CommonPlayerFragment commonPlayerFragment = (CommonPlayerFragment) this.target;
                if (!commonPlayerFragment.immersive) {
                    commonPlayerFragment.setViewVisible(R.id.media_player_hud, true);
                    return;
                }
                return;
            case 2:
                // Kind 2 ends the immersive fade: the HUD goes once the fragment is immersive.
                CommonPlayerFragment fragment = (CommonPlayerFragment) this.target;
                if (fragment.immersive) {
                    fragment.setViewVisible(R.id.media_player_hud, false);
                }
                return;
        }
    }
}

package player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.daldatia.page.online.player.PlayerController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The mini player's entry for one host activity in BackgroundPlayerFragment.activityMap. The
 * controller runs it once when the activity closes: a player view still shown inside this
 * activity's views is taken out, so it can be shown by the next host.
 */
public final class ActivityPlayerHolder extends Lambda<Unit> implements Function0<Unit> {
    public final Activity activity;
    public final View view;

    public ActivityPlayerHolder(Activity activity, View view) {
        super(0);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public Unit invoke() {
        View playerView = PlayerController.instance.getPlayerView();
        if (playerView != null && view != null) {
            ViewParent parent = playerView.getParent();
            // Only a player view that sits inside this activity's views is detached.
            for (ViewParent p = parent; p != null; p = p.getParent()) {
                if (p == view) {
                    ((ViewGroup) parent).removeView(playerView);
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}

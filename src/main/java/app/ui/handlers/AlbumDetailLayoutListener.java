/*
 * Decides, for a tap reported as a view plus its y and raw screen y, whether the album detail
 * browser calls animateBottomBar.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumDetailBrowserActivity;

import app.ads.ScreenSupport;
import kotlin.jvm.functions.Function3;

public final class AlbumDetailLayoutListener implements Function3 {

    public final AlbumDetailBrowserActivity activity;

    public AlbumDetailLayoutListener(AlbumDetailBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        View view = (View) p1;
        // Both floats arrive boxed as Float, and the casts unbox them.
        float y = (float) p2;
        float rawY = (float) p3;
        // While controls are visible, any tap calls animateBottomBar. While they are hidden, the
        // tap must be more than 10 px clear of both bars: with a 150 px top bar, a 200 px bottom
        // layout and a 2000 px screen, rawY must lie between 160 and 1790.
        if (!activity.controlsVisible) {
            // only react to touches between the top bar and the bottom layout
            if (rawY - activity.topBar.getHeight() > 10.0F
                    && ScreenSupport.screenHeight - activity.bottomLayout.getHeight() - rawY > 10.0F) {
                activity.animateBottomBar();
            }
        } else {
            activity.animateBottomBar();
        }
        return null;
    }
}

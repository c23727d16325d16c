/*
 * Adapts a Kotlin one-argument function to the album detail browser, forwarding each selected page
 * position to the activity's onPageSelected.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.me.activity.AlbumDetailBrowserActivity;

import kotlin.jvm.functions.Function1;

public final class AlbumDetailBrowserCallback implements Function1 {

    public final AlbumDetailBrowserActivity activity;

    public AlbumDetailBrowserCallback(AlbumDetailBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be an Integer; any other type throws ClassCastException.
        Integer position = (Integer) p1;
        activity.onPageSelected(position);
        return null;
    }
}

/*
 * Adapts a Kotlin one-argument function to the picture browser: the argument is cast to Integer,
 * passed to onPageSelected, and null is returned.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.me.activity.AlbumPictureBrowserActivity;

import kotlin.jvm.functions.Function1;

public final class AlbumPictureCallback implements Function1 {
    public final AlbumPictureBrowserActivity activity;

    public AlbumPictureCallback(AlbumPictureBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        AlbumPictureBrowserActivity activity = this.activity;
        // An argument that is not an Integer fails here with ClassCastException.
        Integer it = (Integer) o;
        activity.onPageSelected(it);
        return null;
    }
}

/*
 * Kotlin three-argument callback that receives a view and two Float values and asks the album
 * picture browser activity to go back, returning null.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumPictureBrowserActivity;
import kotlin.jvm.functions.Function3;

public final class AlbumPictureBrowserBackHandler implements Function3 {

    public final AlbumPictureBrowserActivity activity;

    public AlbumPictureBrowserBackHandler(AlbumPictureBrowserActivity albumPictureBrowserActivity) {
        this.activity = albumPictureBrowserActivity;
    }

    @Override
    public final Object invoke(Object target, Object first, Object second) {
        AlbumPictureBrowserActivity albumPictureBrowserActivity = this.activity;
        View view = (View) target;
        Float f = (Float) first;
        Float f2 = (Float) second;
        int i = AlbumPictureBrowserActivity.INVALID_INDEX;
        // Unboxing throws NullPointerException if either Float argument is null, and back is then
        // never pressed.
        f.floatValue();
        f2.floatValue();
        // Back is only pressed once both the arrow button and the gallery view have been set; if
        // either is still null the call does nothing.
        if (!(albumPictureBrowserActivity.arrowButton == null || albumPictureBrowserActivity.galleryView == null)) {
            albumPictureBrowserActivity.onBackPressed();
        }
        return null;
    }
}

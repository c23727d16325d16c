/*
 * Kotlin three-argument callback that takes a view and two Float values and triggers the share
 * edit activity's back navigation, returning null.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumShareEditNewActivity;
import kotlin.jvm.functions.Function3;

public final class AlbumShareEditBackHandler implements Function3 {

    public final AlbumShareEditNewActivity activity;

    public AlbumShareEditBackHandler(AlbumShareEditNewActivity albumShareEditNewActivity) {
        this.activity = albumShareEditNewActivity;
    }

    @Override
    public final Object invoke(Object target, Object first, Object second) {
        View view = (View) target;
        Float f = (Float) first;
        Float f2 = (Float) second;
        int i = AlbumShareEditNewActivity.DEFAULT_VALUE;
        // Unboxing throws NullPointerException if either Float is null, so back is not pressed in
        // that case.
        f.floatValue();
        f2.floatValue();
        this.activity.onBackPressed();
        return null;
    }
}

/*
 * One-argument Kotlin callback that casts its argument to Integer and passes it to the share edit
 * activity's onPageSelected, returning null.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.me.activity.AlbumShareEditNewActivity;
import kotlin.jvm.functions.Function1;

public final class AlbumShareEditCallback implements Function1 {

    public final AlbumShareEditNewActivity activity;

    public AlbumShareEditCallback(AlbumShareEditNewActivity albumShareEditNewActivity) {
        this.activity = albumShareEditNewActivity;
    }

    @Override
    public final Object invoke(Object value) {
        AlbumShareEditNewActivity albumShareEditNewActivity = this.activity;
        // The cast throws ClassCastException for a non-Integer value; null passes straight through
        // to onPageSelected.
        Integer num = (Integer) value;
        int i = AlbumShareEditNewActivity.DEFAULT_VALUE;
        albumShareEditNewActivity.onPageSelected(num);
        return null;
    }
}

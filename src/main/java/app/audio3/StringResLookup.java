/*
 * A one-argument Kotlin function that maps a string resource id, passed as any Number, to that
 * string from the held activity; a non-Number argument fails the cast, and an unknown id throws
 * from getString.
 */
package app.audio3;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StringResLookup extends Lambda implements Function1 {

    public final FragmentActivity activity;

    @Override
    public Object invoke(Object o) {
        int it = ((Number) o).intValue();
        String string = this.activity.getString(it);
        return string;
    }

    public StringResLookup(FragmentActivity activity) {
        super(1);
        this.activity = activity;
    }

}

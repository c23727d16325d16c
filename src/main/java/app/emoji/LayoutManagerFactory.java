/*
 * Creates a horizontal NonScrollLayoutManager for the held Context each time invoke() runs, with
 * nothing cached between calls.
 */
package app.emoji;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LayoutManagerFactory extends Lambda implements Function0 {
    public final Context context;

    @Override
    public Object invoke() {
        return new NonScrollLayoutManager(context);
    }

    public LayoutManagerFactory(Context context) {
        super(0);
        this.context = context;
    }
}

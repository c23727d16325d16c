/*
 * Converts 5 dp to pixels for the captured context on every invocation and returns the result as a
 * boxed Float, for code expecting a no-argument Kotlin function.
 */
package app.ability.star;

import android.content.Context;

import app.util.KuroAppUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FiveDpProvider extends Lambda implements Function0 {
    public final Context context;

    public FiveDpProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return (float) KuroAppUtils.dpToPx(context, 5.0F);
    }
}

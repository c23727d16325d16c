/*
 * Converts 20 dp to pixels for the captured context through Utils.dpToPx on every invocation and
 * returns the boxed result unchanged.
 */
package app.ability.star;

import android.content.Context;

import app.audio3.Utils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TwentyDpProvider extends Lambda implements Function0 {
    public final Context context;

    public TwentyDpProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return Utils.dpToPx(context, 20.0F);
    }
}

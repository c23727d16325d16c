/*
 * Lazily gives the tab adapter its 3dp icon padding for rank achievements, converted to pixels
 * with the stored context on first use.
 */
package app.achievement.detail;

import android.content.Context;

import app.audio3.Utils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SmallPaddingInitializer extends Lambda implements Function0 {
    public final Context context;

    @Override
    public Object invoke() {
        return Utils.dpToPx(context, 3.0F);
    }

    public SmallPaddingInitializer(Context context) {
        super(0);
        this.context = context;
    }
}

/*
 * Creates a new ImageLoader.Builder for the held Context on each invoke(); nothing is cached here.
 */
package app.emoji;

import android.content.Context;

import app.audio3.ImageLoader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContextPanelFactory extends Lambda implements Function0 {
    public final Context context;

    @Override
    public Object invoke() {
        return new ImageLoader.Builder(context);
    }

    public ContextPanelFactory(Context context) {
        // An arity of 0 matches the Function0 contract.
        super(0);
        this.context = context;
    }
}

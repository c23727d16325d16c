/*
 * Lazy initializer for a LabelDrawable's text paint: each invoke returns a new TextPaint copied
 * from the owner's current paint.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.text.TextPaint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextPaintFactory extends Lambda implements Function0 {
    public final LabelDrawable owner;

    public final Object invoke() {
        return new TextPaint(owner.paint);
    }

    public TextPaintFactory(LabelDrawable owner) {
        super(0);
        this.owner = owner;
    }
}

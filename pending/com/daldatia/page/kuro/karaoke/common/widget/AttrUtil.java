/*
 * Static helpers: readColor returns the attribute colour at index or else the colour resource
 * defaultResId; putThenCall puts value under key in editor before returning what producer
 * produces.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.content.res.TypedArray;

import function.Producer;
import storage.Editor;

public final class AttrUtil {
    public static int readColor(
            LyricView v,
            int defaultResId,
            TypedArray a,
            int index) {
        return a.getColor(index, v.getContext().getColor(defaultResId));
    }

    public static final Object putThenCall(Long value, Editor editor, String key, Producer producer) {
        editor.put(key, value);
        return producer.produce();
    }
}

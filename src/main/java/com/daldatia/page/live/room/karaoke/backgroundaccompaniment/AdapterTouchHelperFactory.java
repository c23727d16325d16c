/*
 * Supplies, as a no-argument function, a new ItemTouchHelper driven by ReorderCallback, so the
 * activity's lazy touchHelper field builds its drag-to-reorder helper on first access.
 */
package com.daldatia.page.live.room.karaoke.backgroundaccompaniment;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterTouchHelperFactory extends Lambda implements Function0 {
    public static final AdapterTouchHelperFactory INSTANCE = new AdapterTouchHelperFactory();

    public AdapterTouchHelperFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        ItemTouchHelper helper = new ItemTouchHelper(new ReorderCallback());
        return helper;
    }
}

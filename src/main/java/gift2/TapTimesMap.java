/*
 * Returns a new empty SparseLongArray on each invoke; GiftListAdapter passes INSTANCE to a lazy,
 * so each adapter gets its own tap-time map.
 */
package gift2;

import android.util.SparseLongArray;

import cq.Lambda;

import kotlin.jvm.functions.Function0;

public final class TapTimesMap extends Lambda implements Function0<SparseLongArray> {
    public static final TapTimesMap INSTANCE = new TapTimesMap();

    public TapTimesMap() {
        super(0);
    }

    @Override
    public final SparseLongArray invoke() {
        return new SparseLongArray();
    }
}

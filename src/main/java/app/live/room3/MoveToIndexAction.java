/*
 * List callback that moves the value stored under a key in a SynchronizedMap to a given list
 * position, returning the moved value, or null when the index is out of range or the key has no
 * value.
 */
package app.live.room3;

import app.audio3.Logger2;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class MoveToIndexAction extends Lambda implements Function1<List<Object>, Object> {
    public final /* synthetic */ int $index;
    public final /* synthetic */ Object $key;
    public final /* synthetic */ SynchronizedMap<Object, Object> $this_replaceForeign;

    public MoveToIndexAction(int i, SynchronizedMap<Object, Object> synchronizedMap, Object obj) {
        super(1);
        this.$index = i;
        this.$this_replaceForeign = synchronizedMap;
        this.$key = obj;
    }

    @Override
    public Object invoke(List<Object> list) {
        List<Object> list2 = list;
        Intrinsics.checkNotNullParameter(list2, "it");
        int i = this.$index;
        boolean z = true;
        // Valid targets run from 0 to size - 1: with size 4, indexes 0 to 3 proceed, and 4 or -1
        // are logged and ignored.
        if (i < 0 || i >= list2.size()) {
            z = false;
        }
        if (z) {
            Object obj = SynchronizedMap.getMap(this.$this_replaceForeign).get(this.$key);
            if (obj != null) {
                int i2 = this.$index;
                // The value is removed by equality before the insert, so it ends exactly at the
                // target; e.g. moving a to 3 in [a,b,c,d] gives [b,c,d] and then [b,c,d,a].
                list2.remove(obj);
                list2.add(i2, obj);
                return obj;
            }
            return null;
        }
        Logger2.logDebug("SynchronizedMap", "move invalid index: " + this.$index);
        return null;
    }
}

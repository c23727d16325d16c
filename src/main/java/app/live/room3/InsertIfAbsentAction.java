/*
 * List callback that adds a value both to a SynchronizedMap's key index and to the given list at a
 * chosen position, and only when the key is not already present.
 */
package app.live.room3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class InsertIfAbsentAction extends Lambda implements Function1<List<Object>, Object> {
    public final /* synthetic */ Object $key;
    public final /* synthetic */ SynchronizedMap<Object, Object> $this_replaceForeign;
    public final /* synthetic */ Object $value;
    public final /* synthetic */ int $valueIndex;

    public InsertIfAbsentAction(SynchronizedMap<Object, Object> synchronizedMap, Object obj, int i, Object obj2) {
        super(1);
        this.$this_replaceForeign = synchronizedMap;
        this.$key = obj;
        this.$valueIndex = i;
        this.$value = obj2;
    }

    @Override
    public Object invoke(List<Object> list) {
        List<Object> list2 = list;
        Intrinsics.checkNotNullParameter(list2, "it");
        // An existing key leaves both the map and the list untouched, so a duplicate key never
        // adds a second value.
        if (!SynchronizedMap.getMap(this.$this_replaceForeign).containsKey(this.$key)) {
            int i = this.$valueIndex;
            // The index may equal the list size, which appends: with size 3, indexes 0 to 3
            // insert, while -1 or 4 skip the list insert and the map put alike, so the two stay in
            // step.
            if (i >= 0 && i <= list2.size()) {
                SynchronizedMap.getMap(this.$this_replaceForeign).put(this.$key, this.$value);
                list2.add(this.$valueIndex, this.$value);
            }
        }
        return Unit.INSTANCE;
    }
}

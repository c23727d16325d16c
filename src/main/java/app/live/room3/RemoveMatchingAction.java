/*
 * List callback that removes each list element for which the masker returns a non-null key,
 * deleting that key from the SynchronizedMap's index as well.
 */
package app.live.room3;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class RemoveMatchingAction extends Lambda implements Function1<List<Object>, Boolean> {
    public final /* synthetic */ Function1<Object, Object> $masker;
    public final /* synthetic */ SynchronizedMap<Object, Object> $this_replaceForeign;

    public RemoveMatchingAction(Function1<Object, Object> function1, SynchronizedMap<Object, Object> synchronizedMap) {
        super(1);
        this.$masker = function1;
        this.$this_replaceForeign = synchronizedMap;
    }

    @Override
    public Boolean invoke(List<Object> list) {
        List<Object> list2 = list;
        Intrinsics.checkNotNullParameter(list2, "it");
        boolean z = false;
        // An explicit Iterator lets elements be removed during the walk without a
        // ConcurrentModificationException.
        Iterator<Object> it = list2.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Object invoke = this.$masker.invoke(next);
            // The masker's result is the map key to delete; null keeps the element in both the
            // list and the map.
            if (invoke != null) {
                SynchronizedMap.getMap(this.$this_replaceForeign).remove(invoke);
                it.remove();
                z = true;
            }
        }
        // True when at least one element was removed; an empty list or no match gives false.
        return Boolean.valueOf(z);
    }
}

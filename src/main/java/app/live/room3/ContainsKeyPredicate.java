/*
 * Callback run with a SynchronizedMap's value list that reports whether the captured key is in
 * that map's key index; the list is only checked for null and is not read.
 */
package app.live.room3;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class ContainsKeyPredicate extends Lambda implements Function1<List<Object>, Object> {
    public final /* synthetic */ Object $key;
    public final /* synthetic */ SynchronizedMap<Object, Object> $this_replaceForeign;

    public ContainsKeyPredicate(SynchronizedMap<Object, Object> synchronizedMap, Object obj) {
        super(1);
        this.$this_replaceForeign = synchronizedMap;
        this.$key = obj;
    }

    @Override
    public Object invoke(List<Object> list) {
        Intrinsics.checkNotNullParameter(list, "it");
        // The Boolean is returned boxed as Object so the callback fits Function1<List<Object>,
        // Object>.
        return Boolean.valueOf(SynchronizedMap.getMap(this.$this_replaceForeign).containsKey(this.$key));
    }
}

/*
 * Keyed collection built on LockedList: values live in the inherited list while a lazily created
 * LinkedHashMap maps each key to its value. Each operation runs as a callback through readLocked
 * or writeLocked, receives the list and touches the key index inside that same callback so the two
 * stay in step. put adds only new keys, remove deletes from both, lookup reads only the index, and
 * clearAll empties both.
 */
package app.live.room3;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SynchronizedMap<K, V> extends LockedList<V> {
    /**
     * Built on first use by getMap; every value here is also in the list, so any change must
     * update both.
     */
    public final Lazy lazyMap = LazyKt.lazy(LinkedMapFactory.INSTANCE);

    public SynchronizedMap() {
        super(null, 1);
    }

    /* Key index kept alongside the locked value list. */
    public static final Map getMap(SynchronizedMap synchronizedMap) {
        return (Map) synchronizedMap.lazyMap.getValue();
    }

    @Override
    public final void clearAll() {
        final class ClearAction extends Lambda implements Function1 {
            ClearAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                List list = (List) o;
                Intrinsics.checkNotNullParameter(list, "it");
                list.clear();
                // The key index is cleared in the same callback as the list, so the two are
                // emptied together.
                SynchronizedMap.getMap(SynchronizedMap.this).clear();
                return Unit.INSTANCE;
            }
        }
        writeLocked(new ClearAction());
    }

    public final V lookup(K key) {
        final class GetAction extends Lambda implements Function1 {
            GetAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                Intrinsics.checkNotNullParameter((List) o, "it");
                // Only the key index is read; a missing key gives null.
                return SynchronizedMap.getMap(SynchronizedMap.this).get(key);
            }
        }
        return (V) readLocked(new GetAction());
    }

    public final V remove(K key) {
        final class RemoveAction extends Lambda implements Function1 {
            RemoveAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                List list = (List) o;
                Intrinsics.checkNotNullParameter(list, "it");
                Object removed = SynchronizedMap.getMap(SynchronizedMap.this).remove(key);
                // List removal goes by equality, so if two keys hold equal values the first equal
                // list element is the one removed.
                if (removed != null) {
                    list.remove(removed);
                }
                return removed;
            }
        }
        return (V) writeLocked(new RemoveAction());
    }

    public final void put(K key, V value) {
        final class PutIfAbsentAction extends Lambda implements Function1 {
            PutIfAbsentAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                List list = (List) o;
                Intrinsics.checkNotNullParameter(list, "it");
                // Duplicate keys are ignored: the first value stays and the new one is dropped
                // without notice.
                if (!SynchronizedMap.getMap(SynchronizedMap.this).containsKey(key)) {
                    SynchronizedMap.getMap(SynchronizedMap.this).put(key, value);
                    // New values are appended, so list order follows insertion until something
                    // like MoveToIndexAction reorders it.
                    list.add(value);
                }
                return Unit.INSTANCE;
            }
        }
        writeLocked(new PutIfAbsentAction());
    }
}

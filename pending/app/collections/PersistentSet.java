/*
 * Keeps a set as a map from each element to a Pair of its previous and next element, with root and
 * last holding the two ends, so add and remove relink neighbours without a scan. Both return a new
 * PersistentSet around the map they build instead of changing fields. h_2.c0 stands for a missing
 * neighbour or a missing end.
 */
package app.collections;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import qp.h_2;

import x.d_2;

import z.c_2;
import z.s_2;

public final class PersistentSet<E> extends h_2<E> implements d_2<E> {

    public static final PersistentSet nullInstance = null;
    public static final PersistentSet EMPTY;

    public final Object root;
    public final Object last;
    public final c_2<E, Pair> map;

    static {
        hc.h_2 end = hc.h_2.c0;
        c_2 companion = c_2.e0;

        // remove_2 on a sole element reaches this same state, with both ends h_2.c0 and map
        // c_2.f0.
        EMPTY = new PersistentSet(end, end, c_2.f0);
    }

    public PersistentSet(Object root, Object last, c_2<E, Pair> hashMap) {
        super();

        Intrinsics.checkNotNullParameter(hashMap, "hashMap");

        this.root = root;
        this.last = last;
        this.map = hashMap;
    }

    @Override
    public d_2<E> add_2(E element) {

        c_2 hashMapBuilder = this.map;
        // A duplicate returns this same instance unchanged.
        if (hashMapBuilder.containsKey(element)) {
            return this;
        }

        if (this.isEmpty()) {

            hashMapBuilder = hashMapBuilder.a(element, new Pair());

            // A first element is root and last at once, with no neighbours on either side.
            return new PersistentSet(element, element, hashMapBuilder);

        } else {

            Object last = this.last;

            Object value = hashMapBuilder.get(last);

            Intrinsics.checkNotNull(value);

            Pair pair = (Pair) value;

            // The old last is passed to c_2.a with a Pair whose second is element, then element is
            // passed with Pair(last), so the two point at each other. Example: adding C to A,B
            // gives the pairs B=(A,C) and C=(B,h_2.c0).
            c_2 updated = hashMapBuilder.a(last, new Pair(pair.first, element));

            updated = (c_2) updated.a(element, new Pair(last));

            return new PersistentSet(root, element, updated);
        }
    }

    @Override // java.util.Collection, java.util.Set
    public boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public int f() {
        return this.map.size();
    }

    @Override // java.util.Collection, java.lang.Iterable
    public Iterator<E> iterator() {

        return new PersistentSetIterator<>(this.root, this.map);
    }

    @Override
    public d_2<E> remove_2(E element) {

        Pair pair = this.map.get(element);

        if (pair == null) {

            return this;
        }

        c_2 hashMapBuilder = this.map;

        s_2 rootNode = hashMapBuilder.c0;

        s_2 node = rootNode.x(element != null ? element.hashCode() : 0, element, 0);

        // A new map is built only when x returns a different node: null gives c_2.f0, otherwise
        // the size drops by one.
        if (hashMapBuilder.c0 != node) {

            if (node == null) {

                hashMapBuilder = c_2.f0;

            } else {

                hashMapBuilder = new c_2(node, hashMapBuilder.size() - 1);
            }
        }

        Object previous = pair.first;

        hc.h_2 end = hc.h_2.c0;

        // Example: removing B from A,B,C builds the pair A=(h_2.c0,C) here and C=(A,h_2.c0) below.
        if (previous != end) {

            Object value = hashMapBuilder.get(previous);

            Intrinsics.checkNotNull(value);

            Pair previousPair = (Pair) value;

            Object previousKey = pair.first;

            Object nextKey = pair.second;

            hashMapBuilder = (c_2) hashMapBuilder.a(previousKey, new Pair(previousPair.first, nextKey));
        }

        Object next = pair.second;

        if (next != end) {

            Object value = hashMapBuilder.get(next);

            Intrinsics.checkNotNull(value);

            Pair nextPair = (Pair) value;

            Object nextKey = pair.second;
            Object previousKey = pair.first;

            hashMapBuilder = (c_2) hashMapBuilder.a(nextKey, new Pair(previousKey, nextPair.second));
        }

        Object first = pair.first;

        // An element without a previous was root, so its next becomes root; one without a next
        // hands last to its previous.
        Object newRoot = first != end ? this.root : pair.second;

        Object newLast = pair.second != end ? this.last : first;

        return new PersistentSet(newRoot, newLast, hashMapBuilder);
    }
}

/*
 * Holds two final references. Constructors given fewer arguments fill the missing slots with
 * h_2.c0, which PersistentSet treats as having no neighbour.
 */
package app.collections;

import hc.h_2;

public final class Pair {

    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Pair() {
        h_2 end = h_2.c0;
        this.first = end;
        this.second = this.first;
    }

    public Pair(Object first) {
        h_2 end = h_2.c0;
        this.first = first;
        this.second = end;
    }
}

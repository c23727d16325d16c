package pp;

import java.io.Serializable;

/**
 * kotlin.Pair (Kotlin stdlib) under its shrunk name: c0 is first, d0 second. Only
 * home.ObserverAdapter and app.findfriends.ResultCallback still test for it; the values they are
 * given are real kotlin.Pair ones, so moving them to kotlin.Pair would change what they do.
 */
public final class j_2<A, B> implements Serializable {
    public final A c0;
    public final B d0;

    public j_2(A first, B second) {
        this.c0 = first;
        this.d0 = second;
    }

    public A getFirst() {
        return c0;
    }

    public B getSecond() {
        return d0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof j_2)) {
            return false;
        }
        j_2<?, ?> that = (j_2<?, ?>) other;
        return java.util.Objects.equals(c0, that.c0) && java.util.Objects.equals(d0, that.d0);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(c0, d0);
    }

    @Override
    public String toString() {
        return "(" + c0 + ", " + d0 + ")";
    }
}

package app.ads;

import java.util.Iterator;

/** An iterator that does not remove. */
public abstract class ImmutableIterator<E> implements Iterator<E> {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

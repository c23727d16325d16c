/*
 * Iterator over exactly one value. hasNext is true until next has returned the value once, and
 * after that next throws NoSuchElementException. A null value is returned like any other.
 */
package app.ads;

import java.util.NoSuchElementException;

public final class SingletonIterator extends ImmutableIterator {

    public final Object value;
    public boolean consumed;

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    public SingletonIterator(Object value) {
        this.value = value;
    }
    @Override
    public final Object next() {
        if (consumed) {
            throw new NoSuchElementException();
        }
        consumed = true;
        return value;
    }
}

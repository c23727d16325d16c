/*
 * Last-in-first-out stack over an ArrayList: push appends at the end, and pop removes the last
 * element, throwing on an empty stack.
 */
package compose.runtime;

import java.util.ArrayList;

public final class ObjectStack<T> {
    public final ArrayList<T> items = new ArrayList<>();

    public final int getSize() {
        return this.items.size();
    }

    public final boolean isNotEmpty() {
        return !this.items.isEmpty();
    }

    public final T pop() {
        return this.items.remove(getSize() - 1);
    }

    public final boolean push(T item) {
        return this.items.add(item);
    }
}

/*
 * Declares indexed access to a sized set of items, plus lookup by item.
 */
package app.list;

public interface ItemSource<T> {
    public int size();
    public T getItem(int index);

    public int indexOf(T item);
}

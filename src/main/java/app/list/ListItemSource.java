/*
 * Exposes a List as an ItemSource. Reads outside the list return an empty string instead of
 * throwing, and indexOf uses the list's own lookup.
 */
package app.list;

import java.util.List;

public class ListItemSource<T> implements ItemSource{
    public List<T> items;

    public ListItemSource(List<T> items) {
        this.items = items;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        if(index>=0&&index<items.size())
            return items.get(index);
        return "";
    }

    @Override
    public int indexOf(Object item){
        return items.indexOf(item);
    }

    /**
     * The extra argument is ignored.
     */
    public ListItemSource(List<T> items, int extra) {
        this.items = items;
    }
}

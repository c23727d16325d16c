package app.sortdata;

/**
 * One entry of the song book's sort popup (SortPopupWindow): the sort's name, as it is saved under
 * TYPE_SORT_NAME.
 */
public class SortItem {
    public String name;

    public SortItem(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

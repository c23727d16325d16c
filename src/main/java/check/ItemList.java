/*
 * Holds a list of NamedValue entries and nothing else.
 */
package check;

import java.util.List;

public class ItemList {
    public List<NamedValue> items;
}

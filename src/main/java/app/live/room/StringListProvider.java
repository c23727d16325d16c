/*
 * Single-method interface for any source that supplies a list of strings through getItems.
 */
package app.live.room;

import java.util.List;

public interface StringListProvider {
    List<String> getItems();
}

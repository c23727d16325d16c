/*
 * Holds a copied list of KeyTriple items plus an active flag and a version number.
 */
package app.model5;

import java.util.ArrayList;
import java.util.List;

public final class ItemList {

  public final List<KeyTriple> items;  // KeyTriples
  public final boolean active;
  public final int version;

  public ItemList(List<KeyTriple> items, int version, boolean active) {
    // Copies the list so that later changes to the caller's list do not alter this one.
    this.items = new ArrayList<>(items);
    this.version = version;
    this.active = active;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof ItemList)) {
      return false;
    }
    ItemList itemList = (ItemList) other;
    // version is left out, so two lists that differ only in version are equal; hashCode also skips
    // it to stay consistent.
    return items.equals(itemList.items) && active == itemList.active;
  }

  @Override
  public int hashCode() {
    return items.hashCode() ^ Boolean.valueOf(active).hashCode();
  }

  @Override
  public String toString() {
    return "{ " + items + " }";
  }

}

/*
 * Orders SortableItem objects through a shared singleton by delegating to the first item's
 * compareWith; a null second item fails the not-null check before any comparison.
 */
package app.sort;

import item.SortableItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
   public static final ItemComparator INSTANCE = new ItemComparator();

   @Override
   public final int compare(Object first, Object second) {
      SortableItem o1 = (SortableItem)first;
      SortableItem o2 = (SortableItem)second;
      Intrinsics.checkNotNullExpressionValue(o2, "o2");
      return o1.compareWith(o2);
   }
}

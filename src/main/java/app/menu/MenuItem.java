/*
 * Base type for entries shown in the paged menu dialog.
 */
package app.menu;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MenuItem {
   public MenuItem() {
   }

   public MenuItem(DefaultConstructorMarker marker) {
      this();
   }
}

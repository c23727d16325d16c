package app.menu;

import cq.f_2;

/**
 * Base for local and network menu items.
 */
public abstract class MenuItem {
   public MenuItem() {
   }

   public MenuItem(f_2 marker) {
      this();
   }
}

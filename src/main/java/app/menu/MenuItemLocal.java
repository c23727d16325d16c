/*
 * Menu entry built from resource ids for its icon and title, with value equality over id, icon and
 * title.
 */
package app.menu;

import util.ObjectPrinter;


import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MenuItemLocal extends MenuItem {
   public final int icon;
   public final int id;
   public final int title;

   public MenuItemLocal(int id, int icon, int title) {
      super((DefaultConstructorMarker)null);
      this.id = id;
      this.icon = icon;
      this.title = title;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MenuItemLocal)) {
         return false;
      } else {
         MenuItemLocal otherItem = (MenuItemLocal)other;
         if (this.id != otherItem.id) {
            return false;
         } else if (this.icon != otherItem.icon) {
            return false;
         } else {
            return this.title == otherItem.title;
         }
      }
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier hash over the same fields equals compares: id 1, icon 2, title 3
      // gives (1*31+2)*31+3 = 1026.
      return (Integer.hashCode(this.id) * 31 + Integer.hashCode(this.icon)) * 31 + Integer.hashCode(this.title);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("MenuItemLocal(id=");
      builder.append(this.id);
      builder.append(", icon=");
      builder.append(this.icon);
      builder.append(", title=");
      // The title and ')' are passed to ObjectPrinter.finish, which produces the returned text.
      return ObjectPrinter.finish(builder, this.title, ')');
   }
}

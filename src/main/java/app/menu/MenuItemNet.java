/*
 * Menu entry whose icon is a URL string, with an arbitrary payload and a title. It has value
 * equality over all three fields and tolerates null fields in equals.
 */
package app.menu;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.ObjectPrinter;

public final class MenuItemNet extends MenuItem {
   public final Object data;
   public final String icon;
   public final String title;

   public MenuItemNet(Object data, String icon, String title) {
      super((DefaultConstructorMarker)null);
      this.data = data;
      this.icon = icon;
      this.title = title;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MenuItemNet)) {
         return false;
      } else {
         MenuItemNet otherItem = (MenuItemNet)other;
         // Intrinsics.areEqual treats two nulls as equal, so entries with null fields can still
         // match.
         if (!Intrinsics.areEqual(this.data, otherItem.data)) {
            return false;
         } else if (!Intrinsics.areEqual(this.icon, otherItem.icon)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.title, otherItem.title);
         }
      }
   }

   @Override
   public int hashCode() {
      // data is dereferenced directly, so hashing needs non-null data, while a null icon or title
      // contributes 0.
      int dataHash = this.data.hashCode();
      String text = this.icon;
      int titleHash = 0;
      int iconHash;
      if (text == null) {
         iconHash = 0;
      } else {
         iconHash = text.hashCode();
      }

      text = this.title;
      if (text != null) {
         titleHash = text.hashCode();
      }

      // Example: a data hash of 5 with null icon and title gives (5*31+0)*31+0 = 4805.
      return (dataHash * 31 + iconHash) * 31 + titleHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("MenuItemNet(data=");
      builder.append(this.data);
      builder.append(", icon=");
      builder.append(this.icon);
      builder.append(", title=");
      return ObjectPrinter.finish(builder, this.title, ')');
   }
}

package app.menu;

import cq.Lambda;

import java.util.ArrayList;

/**
 * Supplies the empty page list for the menu dialog.
 */
public final class ListFactory extends Lambda implements bq.a_2 {
   public static final ListFactory INSTANCE = new ListFactory();

   public ListFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new ArrayList();
   }
}

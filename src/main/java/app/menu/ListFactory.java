/*
 * Kotlin lazy initializer producing a new empty ArrayList; PageMenuDialog uses it to create its
 * page list on first access.
 */
package app.menu;

import cq.Lambda;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

public final class ListFactory extends Lambda implements Function0 {
   public static final ListFactory INSTANCE = new ListFactory();

   public ListFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new ArrayList();
   }
}

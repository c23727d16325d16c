/*
 * Gives a new, empty, mutable ArrayList on every invoke, so callers never share a list instance.
 */
package app.ui;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class EmptyListFactory extends Lambda<ArrayList<Object>> implements Function0<ArrayList<Object>> {
   public static final EmptyListFactory INSTANCE = new EmptyListFactory();

   public EmptyListFactory() {
      super(0);
   }

   @Override
   public final ArrayList<Object> invoke() {
      return new ArrayList<>();
   }
}

package app.album2;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplier of a new empty ArrayList, used to create the snapshot list lazily.
 */
public final class ListFactory extends cq.Lambda implements bq.a_2 {
   public static final ListFactory INSTANCE = new ListFactory();

   public ListFactory() {
      	super(0);
   }

    @Override
    public final List invoke() {
      return new ArrayList();
   }
}

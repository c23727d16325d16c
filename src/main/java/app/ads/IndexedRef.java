/*
 * Pairs an IndexTarget with an int index in final fields.
 */
package app.ads;

public final class IndexedRef {
   public final IndexTarget target;
   public final int index;

   public IndexedRef(IndexTarget target, int index) {
      this.target = target;
      this.index = index;
   }
}

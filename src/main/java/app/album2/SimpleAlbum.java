/*
 * Holds an album with its id, name and photos. Gson reads the photos from photoList, and the id
 * and name from their field names. Equality, hashing and text output cover all three fields.
 */
package app.album2;

import util.ObjectPrinter;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleAlbum implements Serializable {
   private int id;
   private String name;
   @com.google.gson.annotations.SerializedName("photoList")
   private List<Photo> list;

   /**
    * Returns the stored list itself, which may be null when the reply had no photoList.
    */
   public final List<Photo> getPhotoList() {
      return this.list;
   }

   public final int getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SimpleAlbum)) {
         return false;
      } else {
         var that = (SimpleAlbum)other;
         if (this.id != that.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.list, that.list)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      int result = this.id * 31;
      // The name is folded in by the helper step after id * 31; for id 2 the starting value is 62.
      int combined = d3.HashCodeStep.add(this.name, result, 31);
      // an album without a photo list contributes 0 for the list, matching how equals
      // tolerates it.
      return (this.list == null ? 0 : this.list.hashCode()) + combined;
   }

   @Override
   public String toString() {
      return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("SimpleAlbum(id=").append(this.id).append(", name=").append(this.name).append(", list="), this.list, ')');
   }
}

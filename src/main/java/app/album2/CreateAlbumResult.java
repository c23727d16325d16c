/*
 * Holds the reply to an album-creation call on top of the shared toast response fields, with Gson
 * reading photoAlbumId and photoAlbumName. It can turn itself into an Album entry. Equality,
 * hashing and text output use only the id and name.
 */
package app.album2;

import util.ObjectPrinter;

import app.chorus.ToastResponse;

import kotlin.jvm.internal.Intrinsics;


public final class CreateAlbumResult extends ToastResponse {
   @com.google.gson.annotations.SerializedName("photoAlbumId")
   private int id;
   @com.google.gson.annotations.SerializedName("photoAlbumName")
   private String name;

   @Override
   public String toString() {
      return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("CreateAlbumResult(id=").append(this.id).append(", name="), this.name, ')');
   }

   public final Album toAlbum() {
      // Passes the id and name, with null, 0 and 12 as the remaining Album constructor arguments.
      return new Album(this.id, this.name, null, 0, 12);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CreateAlbumResult)) {
         return false;
      } else {
         var that = (CreateAlbumResult)other;
         if (this.id != that.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      var result = this.id * 31;
      String name = this.name;
      // A null name adds 0, so a reply without a name still hashes; id 5 with a null name gives
      // 5*31 + 0 = 155.
      var hash = result + (name != null ? name.hashCode() : 0);
      return hash;
   }
}

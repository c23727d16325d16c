/*
 * Holds a photo-list reply on top of the shared toast response fields, with Gson reading the short
 * keys a, d and e. These give the photos plus two address strings. Equality compares all three
 * fields with null-tolerant checks, and text output lists them in order.
 */
package app.album2;

import util.ObjectPrinter;

import app.chorus.ToastResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;


public final class PhotoListResult extends ToastResponse {
   @com.google.gson.annotations.SerializedName("a")
    private ArrayList<Photo> list;
   @com.google.gson.annotations.SerializedName("d")
   private String url;
   @com.google.gson.annotations.SerializedName("e")
   private String simpleUrl;

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public final ArrayList<Photo> getList() {
      return this.list;
   }

   public final String getSimpleUrl() {
      return this.simpleUrl;
   }

   public final String getUrl() {
      return this.url;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PhotoListResult)) {
         return false;
      } else {
         var that = (PhotoListResult)other;
         if (!Intrinsics.areEqual(this.list, that.list)) {
            return false;
         } else if (!Intrinsics.areEqual(this.url, that.url)) {
            return false;
         } else if (!Intrinsics.areEqual(this.simpleUrl, that.simpleUrl)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // list and simpleUrl are dereferenced directly, so both must be non-null before hashing. url
      // goes through the helper step, continuing from list.hashCode() * 31.
      int result = this.list.hashCode() * 31;
      int combined = d3.HashCodeStep.add(this.url, result, 31);
      return this.simpleUrl.hashCode() + combined;
   }

   @Override
   public String toString() {
      return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("PhotoListResult(list=").append(this.list).append(", url=")
              .append(this.url).append(", simpleUrl="), this.simpleUrl, ')');
   }
}

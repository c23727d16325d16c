/*
 * Holds one photo as read by Gson, with id, url, like count, comment count and upload time. Each
 * field accepts three spellings: a one-letter key, a longer alternate name and the main name, so
 * replies that differ in naming fill the same object. Equality, hashing and text output cover all
 * five fields. Only the id, url and the two counts have getters.
 */
package app.album2;

import util.ObjectPrinter;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;


public final class Photo implements Serializable {
   /**
    * Gson accepts the main name or either alternate; if several appear in one object, the value
    * read last is kept.
    */
   @com.google.gson.annotations.SerializedName(
      alternate = {"a4", "commentNum"},
      value = "commentCount"
   )
   private int commentCount;
   @com.google.gson.annotations.SerializedName(
      alternate = {"a1", "photoId"},
      value = "id"
   )
   private String id;
   @com.google.gson.annotations.SerializedName(
      alternate = {"a3", "zanNum"},
      value = "likeCount"
   )
   private int likeCount;
   @com.google.gson.annotations.SerializedName(
      alternate = {"a5", "time"},
      value = "uploadTime"
   )
   private String uploadTime;
   @com.google.gson.annotations.SerializedName(
      alternate = {"a2", "photoUrl"},
      value = "url"
   )
   private String url;

   public final int getCommentCount() {
      return this.commentCount;
   }

   public final String getId() {
      return this.id;
   }

   public final int getLikeCount() {
      return this.likeCount;
   }

   public final String getUrl() {
      return this.url;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Photo)) {
         return false;
      } else {
         var that = (Photo)other;
         // Strings are compared with null-tolerant equality and ints with !=, field by field,
         // stopping at the first difference.
         if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.url, that.url)) {
            return false;
         } else if (this.likeCount != that.likeCount) {
            return false;
         } else if (this.commentCount != that.commentCount) {
            return false;
         } else if (!Intrinsics.areEqual(this.uploadTime, that.uploadTime)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // The hash folds id, url, likeCount, commentCount and uploadTime in that order with
      // multiplier 31. id and uploadTime are dereferenced directly, so both must be non-null when
      // this runs.
      int result = this.id.hashCode() * 31;
      int combined = ((d3.HashCodeStep.add(this.url, result, 31) + this.likeCount) * 31 + this.commentCount) * 31;
      return this.uploadTime.hashCode() + combined;
   }

   @Override
   public String toString() {
      // The output lists the fields in the same order as the hash, ending with the closing
      // parenthesis.
      return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("Photo(id=").append(this.id)
              .append(", url=")
              .append(this.url)
              .append(", likeCount=")
              .append(this.likeCount)
              .append(", commentCount=")
              .append(this.commentCount)
              .append(", uploadTime="), this.uploadTime, ')');
   }
}

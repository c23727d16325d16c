/*
 * Immutable value holding every field a share request might need, from which each share method
 * reads only the ones its content type uses. The main constructor takes all fields plus a bit mask
 * that nulls, zeroes or clears chosen arguments, and the no-argument constructor sets every bit so
 * all fields start empty. equals, hashCode and toString cover all eleven fields in declaration
 * order, so two contents with the same values compare equal and hash alike.
 */
package share2;

import android.graphics.Bitmap;
import android.support.v4.media.StringBuilderFactory;

import kotlin.jvm.internal.Intrinsics;

public final class ShareContent2 {
   public final String text;
   public final String title;
   public final String description;
   /**
    * WeChatShare.share hands this bitmap to compressThumb with recycling on, so after a web or
    * music share it may be recycled and no longer usable.
    */
   public final Bitmap thumb;
   public final String musicUrl;
   public final String musicDataUrl;
   public final String webPageUrl;
   public final String imagePath;
   /**
    * In WeChatShare, true sends to scene 1 instead of 0 and, for web pages, folds the description
    * into the title.
    */
   public final boolean moments;
   public final int requestCode;
   public final boolean messenger;

   // Each set bit in defaultsMask replaces the matching argument with its default value.
   public ShareContent2(
      String text, String title, String description, Bitmap thumb, String musicUrl, String musicDataUrl, String webPageUrl, String imagePath, boolean moments, int requestCode, boolean messenger, int defaultsMask
   ) {
      // Bits follow argument order: 1 for text, doubling up to 1024 for messenger; for example
      // mask 72 (64 + 8) drops webPageUrl and thumb.
      if ((defaultsMask & 1) != 0) {
         text = null;
      }

      if ((defaultsMask & 2) != 0) {
         title = null;
      }

      if ((defaultsMask & 4) != 0) {
         description = null;
      }

      if ((defaultsMask & 8) != 0) {
         thumb = null;
      }

      if ((defaultsMask & 16) != 0) {
         musicUrl = null;
      }

      if ((defaultsMask & 32) != 0) {
         musicDataUrl = null;
      }

      if ((defaultsMask & 64) != 0) {
         webPageUrl = null;
      }

      if ((defaultsMask & 128) != 0) {
         imagePath = null;
      }

      // Primitive arguments cannot be null, so their defaults are false or 0 instead.
      if ((defaultsMask & 256) != 0) {
         moments = false;
      }

      if ((defaultsMask & 512) != 0) {
         requestCode = 0;
      }

      if ((defaultsMask & 1024) != 0) {
         messenger = false;
      }

      this.text = text;
      this.title = title;
      this.description = description;
      this.thumb = thumb;
      this.musicUrl = musicUrl;
      this.musicDataUrl = musicDataUrl;
      this.webPageUrl = webPageUrl;
      this.imagePath = imagePath;
      this.moments = moments;
      this.requestCode = requestCode;
      this.messenger = messenger;
   }

   public ShareContent2() {
      // 2047 is 1 + 2 + ... + 1024, all eleven bits, so every argument passed here is replaced
      // anyway.
      this(null, null, null, null, null, null, null, null, false, 0, false, 2047);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShareContent2)) {
         return false;
      } else {
         ShareContent2 content = (ShareContent2)other;
         // Intrinsics.areEqual is null-safe: two null fields match, and a null against a non-null
         // fails.
         if (!Intrinsics.areEqual(this.text, content.text)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, content.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.description, content.description)) {
            return false;
         } else if (!Intrinsics.areEqual(this.thumb, content.thumb)) {
            return false;
         } else if (!Intrinsics.areEqual(this.musicUrl, content.musicUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.musicDataUrl, content.musicDataUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.webPageUrl, content.webPageUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.imagePath, content.imagePath)) {
            return false;
         } else if (this.moments != content.moments) {
            return false;
         } else if (this.requestCode != content.requestCode) {
            return false;
         } else {
            return this.messenger == content.messenger;
         }
      }
   }

   @Override
   public int hashCode() {
      // Each field's hash is added and then multiplied by 31, with int overflow wrapping; null
      // counts as 0 and true as 1. With everything default except requestCode 5, the sum stays 0
      // until the requestCode step gives (0 * 31 + 5) * 31 = 155, and messenger false adds 0.
      int result = (this.text == null ? 0 : this.text.hashCode()) * 31;
      result = (result + (this.title == null ? 0 : this.title.hashCode())) * 31;
      result = (result + (this.description == null ? 0 : this.description.hashCode())) * 31;
      result = (result + (this.thumb == null ? 0 : this.thumb.hashCode())) * 31;
      result = (result + (this.musicUrl == null ? 0 : this.musicUrl.hashCode())) * 31;
      result = (result + (this.musicDataUrl == null ? 0 : this.musicDataUrl.hashCode())) * 31;
      result = (result + (this.webPageUrl == null ? 0 : this.webPageUrl.hashCode())) * 31;
      result = (result + (this.imagePath == null ? 0 : this.imagePath.hashCode())) * 31;
      result = ((result + (this.moments ? 1 : 0)) * 31 + this.requestCode) * 31;
      return result + (this.messenger ? 1 : 0);
   }

   @Override
   public String toString() {
      // Fields print in declaration order as name=value pairs, null references print as null, and
      // a closing parenthesis ends the text.
      StringBuilder builder = StringBuilderFactory.create("ShareContent(text=");
      builder.append(this.text);
      builder.append(", title=");
      builder.append(this.title);
      builder.append(", description=");
      builder.append(this.description);
      builder.append(", thumb=");
      builder.append(this.thumb);
      builder.append(", musicUrl=");
      builder.append(this.musicUrl);
      builder.append(", musicDataUrl=");
      builder.append(this.musicDataUrl);
      builder.append(", webPageUrl=");
      builder.append(this.webPageUrl);
      builder.append(", imagePath=");
      builder.append(this.imagePath);
      builder.append(", moments=");
      builder.append(this.moments);
      builder.append(", requestCode=");
      builder.append(this.requestCode);
      builder.append(", messenger=");
      builder.append(this.messenger);
      builder.append(')');
      return builder.toString();
   }
}

/*
 * Shared function that maps an upload url response to its url; UploadReport uses it when joining
 * urls. A null url fails the not-null check.
 */
package app.upload;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import app.chorus.UploadUrlResponse;

public final class UrlExtractor extends Lambda implements Function1<UploadUrlResponse, String> {
   public static final UrlExtractor INSTANCE;

   public UrlExtractor() {
      super(1);
   }

   @Override
   public String invoke(UploadUrlResponse it) {
      Intrinsics.checkNotNullParameter(it, "it");
      String mUrl = it.mUrl;
      Intrinsics.checkNotNullExpressionValue(mUrl, "it.mUrl");
      return mUrl;
   }

   static {
      INSTANCE = new UrlExtractor();
   }
}

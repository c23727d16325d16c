/*
 * Builds WeChat OpenSDK share requests from ShareContent2 and wraps the SDK's sign-in response.
 * The constructor creates and registers an IWXAPI, which every later call uses; the installed-app
 * and timeline-support checks are lazy, so each queries the SDK once on first use and caches the
 * answer. share turns the content into a WXMediaMessage for its type, shrinks any thumbnail
 * through compressThumb, tags the request with a transaction string, picks the scene from the
 * moments flag and returns the SDK's send result.
 */
package share2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.audio3.FileUtils;
import app.audio3.Logger2;

import java.io.ByteArrayOutputStream;
import kotlin.jvm.functions.Function0;

public final class WeChatShare {
   public static MutableLiveData<BaseResp> loginLiveData;
   public final IWXAPI api;
   public final LoginListener config;
   public final LifecycleOwner lifecycleOwner;
   public final Lazy timelineSupported$delegate;
   public final Lazy wxAppInstalled$delegate;

   public WeChatShare(Context context, LoginListener config, LifecycleOwner lifecycleOwner) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
      this.config = config;
      this.lifecycleOwner = lifecycleOwner;

      // The lazy checks read api, which is assigned only at the end of the constructor; that works
      // because neither runs until first accessed, after construction.
      final class WxAppInstalledCheck extends cq.Lambda implements Function0 {
         @Override
         public Object invoke() {
            return WeChatShare.this.api.isWXAppInstalled();
         }

         public WxAppInstalledCheck() {
            super(0);
         }
      }
      this.wxAppInstalled$delegate = LazyKt.lazy(new WxAppInstalledCheck());

      final class TimelineSupportCheck extends cq.Lambda implements Function0 {
         @Override
         public Object invoke() {
            // Compares the installed app's reported API level with a fixed minimum; lower levels
            // report timeline sharing as unsupported.
            return 553779201 <= WeChatShare.this.api.getWXAppSupportAPI();
         }

         public TimelineSupportCheck() {
            super(0);
         }
      }
      this.timelineSupported$delegate = LazyKt.lazy(new TimelineSupportCheck());

      IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
      wxApi.registerApp("YOUR_WECHAT_APP_ID");
      this.api = wxApi;
   }

   /**
    * Returns PNG bytes of the bitmap stretched to exactly 150 by 150, or null when the bitmap is
    * null or any step throws, the exception being logged.
    */
   public final byte[] compressThumb(Bitmap bitmap, boolean recycle) {
      if (bitmap != null) {
         try {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            // Scaling may hand back the source itself, so the original is recycled only when it is
            // a distinct object; otherwise the bitmap about to be compressed would be destroyed.
            if (recycle && scaled != bitmap) {
               bitmap.recycle();
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Throwable cause = null;
            try {
               scaled.compress(Bitmap.CompressFormat.PNG, 100, stream);
               // The scaled copy is recycled once its bytes are written; closeFinally then closes
               // the stream, attaching any close failure to an earlier exception.
               scaled.recycle();
               return stream.toByteArray();
            } catch (Throwable t) {
               cause = t;
               throw t;
            } finally {
               kotlin.io.CloseableKt.closeFinally(stream, cause);
            }
         } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean runOrNull", e);
         }
      }

      return null;
   }

   public boolean share(ShareContentType type, ShareContent2 content) {
      Intrinsics.checkNotNullParameter(type, "type");
      WXMediaMessage message;
      switch (type) {
         case IMAGE: {
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(content.imagePath);
            String imagePath = content.imagePath;
            Bitmap thumb;
            // A missing path, an empty path or an absent file gives no thumbnail, and the message
            // is sent with null thumbData.
            if (imagePath != null && imagePath.length() != 0 && FileUtils.fileExists(imagePath)) {
               BitmapFactory.Options options = new BitmapFactory.Options();
               // The first decode reads only the dimensions, so the sample size can be picked
               // without loading the full image.
               options.inJustDecodeBounds = true;
               BitmapFactory.decodeFile(imagePath, options);
               int width = options.outWidth;
               int height = options.outHeight;
               int sampleSize;
               if (width <= 150 && height <= 150) {
                  sampleSize = 1;
               } else {
                  int halfHeight = height >> 1;
                  int halfWidth = width >> 1;

                  // Doubles the sample size while half of each side divided by it still reaches
                  // 150: for 1200 by 800 the halves are 600 and 400, which pass at 1 and 2 but
                  // give 100 at 4, so the image decodes at a quarter size, about 300 by 200.
                  for (sampleSize = 1; halfHeight / sampleSize >= 150 && halfWidth / sampleSize >= 150; sampleSize *= 2) {
                  }
               }

               options.inSampleSize = sampleSize;
               options.inJustDecodeBounds = false;
               thumb = BitmapFactory.decodeFile(imagePath, options);
            } else {
               thumb = null;
            }

            message = new WXMediaMessage();
            message.mediaObject = imageObject;
            message.thumbData = this.compressThumb(thumb, true);
            break;
         }
         case WEB: {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = content.webPageUrl;
            message = new WXMediaMessage();
            message.mediaObject = webpageObject;
            String title;
            // With moments set the description is also appended to the title after a newline; a
            // null title or description is joined as the text null.
            if (content.moments) {
               title = content.title + "\n" + content.description;
            } else {
               title = content.title;
            }

            message.title = title;
            message.description = content.description;
            message.thumbData = this.compressThumb(content.thumb, true);
            break;
         }
         case MUSIC: {
            WXMusicObject musicObject = new WXMusicObject();
            musicObject.musicUrl = content.musicUrl;
            musicObject.musicDataUrl = content.musicDataUrl;
            message = new WXMediaMessage();
            message.mediaObject = musicObject;
            message.title = content.title;
            message.description = content.description;
            message.thumbData = this.compressThumb(content.thumb, true);
            break;
         }
         // TEXT content is not sent: the method returns false before building a request.
         default:
            return false;
      }

      SendMessageToWX.Req req = new SendMessageToWX.Req();
      StringBuilder transaction = new StringBuilder();
      String prefix;
      switch (type) {
         case IMAGE:
            prefix = "img";
            break;
         case WEB:
            prefix = "webpage";
            break;
         case MUSIC:
            prefix = "music";
            break;
         case TEXT:
            prefix = "text";
            break;
         default:
            throw new kotlin.NoWhenBranchMatchedException();
      }

      transaction.append(prefix);
      // The transaction is the type prefix plus the current time in milliseconds, so requests made
      // at different milliseconds get distinct ids.
      transaction.append(System.currentTimeMillis());
      req.transaction = transaction.toString();
      req.message = message;
      int scene;
      // Scenes 1 and 0 match the SDK's timeline and session scene values.
      if (content.moments) {
         scene = 1;
      } else {
         scene = 0;
      }

      req.scene = scene;
      return this.api.sendReq(req);
   }

   /**
    * Exposes a WeChat SendAuth response as an AuthResult: the id is the response's authorization
    * code, the state is always "1", the name is empty, and description and email are null.
    */
   public static final class AuthResponse implements AuthResult {
      public final SendAuth.Resp resp;

      public AuthResponse(SendAuth.Resp resp) {
         this.resp = resp;
      }

      @Override
      public String getDescription() {
         return null;
      }

      @Override
      public String getId() {
         String code = this.resp.code;
         // A null code throws NullPointerException here rather than returning null to the caller.
         Intrinsics.checkNotNullExpressionValue(code, "resp.code");
         return code;
      }

      @Override
      public String getName() {
         return "";
      }

      @Override
      public String getState() {
         return "1";
      }
   }
}

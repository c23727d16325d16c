package share2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.linesdk.LineProfile;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.audio3.Logger2;

public final class LineApi {
   public final Context context;
   public final Function2<Intent, Integer, Unit> startActivityForResult;
   public final LoginListener callback;

   public LineApi(Context context, LoginListener callback, Function2<? super Intent, ? super Integer, Unit> startActivityForResult) {
      this.context = context;
      this.callback = callback;
      // The unchecked cast narrows the wildcard types so the function can be stored as taking an
      // Intent and an Integer.
      this.startActivityForResult = (Function2<Intent, Integer, Unit>) startActivityForResult;
   }

   /**
    * Each lazy is read at once, so its URI is built immediately. IMAGE and TEXT return true even
    * when launching fails, because openUri swallows the error; every other type returns false
    * without launching.
    */
   public boolean share(ShareContentType type, ShareContent2 item) {
      Lazy<String> uri;
      switch (type) {
         case IMAGE:
            uri = LazyKt.lazy(new LineImageMessageAction(item));
            this.openUri(this.startActivityForResult, item.requestCode, uri.getValue());
            break;
         case TEXT:
            uri = LazyKt.lazy(new LineTextMessageAction(item));
            this.openUri(this.startActivityForResult, item.requestCode, uri.getValue());
            break;
         default:
            return false;
      }

      return true;
   }

   public final void openUri(Function2<? super Intent, ? super Integer, Unit> launcher, int requestCode, String uri) {
      try {
         // Any exception from the launcher is logged and dropped, so the caller cannot tell that
         // the launch failed.
         launcher.invoke(new Intent("android.intent.action.VIEW", Uri.parse(uri)), requestCode);
      } catch (Exception e) {
         Logger2.logErrorWithThrowable("Extensions", "runBoolean runBoolean", e);
      }
   }

   public static final class LineUser implements AuthResult {
      public final LineProfile profile;

      public LineUser(LineProfile profile) {
         this.profile = profile;
      }

      @Override
      public String getId() {
         return this.profile.userId;
      }

      @Override
      public String getDescription() {
         // Gives the picture URL as a string, or null when the profile has none.
         Uri pictureUrl = this.profile.pictureUrl;
         return pictureUrl != null ? pictureUrl.toString() : null;
      }

      @Override
      public String getName() {
         return this.profile.displayName;
      }

      @Override
      public String getState() {
         return "1";
      }
   }
}

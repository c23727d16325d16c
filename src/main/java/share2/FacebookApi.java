/*
 * Shares an image or a web link through Facebook's share dialog or Messenger's message dialog, and
 * wraps a Facebook access token as a login result. The constructor stores the context, host
 * activity or fragment and listener, and sets up both dialogs lazily so each is built on its first
 * use in share and then reused. share turns a ShareContent2 into SDK share content by its type,
 * picks a dialog by the item's messenger flag and shows it. FacebookLoginAction creates
 * callbackManager on its first login and reuses it after that.
 */
package share2;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.internal.FragmentWrapper;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class FacebookApi {
   public final Context context;
   public final LoginListener loginListener;
   public final Fragment fragment;
   public final FragmentActivity activity;
   public final Lazy<ShareDialog> shareDialog$delegate;
   public CallbackManager callbackManager;
   public final Lazy<MessageDialog> messageDialog$delegate;

   public FacebookApi(Context context, FragmentActivity activity, Fragment fragment, LoginListener loginListener) {
      this.context = context;
      this.activity = activity;
      this.fragment = fragment;
      this.loginListener = loginListener;
      this.shareDialog$delegate = LazyKt.lazy(new Function0<ShareDialog>() {
         @Override
         public final ShareDialog invoke() {
            ShareDialog dialog;
            // An activity wins over a fragment when both are set; with neither, the lazy value is
            // null, and share then shows nothing but still returns true.
            if (FacebookApi.this.activity != null) {
               dialog = new ShareDialog(FacebookApi.this.activity);
            } else if (FacebookApi.this.fragment != null) {
               dialog = new ShareDialog(FacebookApi.this.fragment);
            } else {
               dialog = null;
            }

            return dialog;
         }
      });
      this.messageDialog$delegate = LazyKt.lazy(new Function0<MessageDialog>() {
         @Override
         public final MessageDialog invoke() {
            MessageDialog dialog;
            if (FacebookApi.this.activity != null) {
               dialog = new MessageDialog(FacebookApi.this.activity);
            } else if (FacebookApi.this.fragment != null) {
               dialog = new MessageDialog(FacebookApi.this.fragment);
            } else {
               dialog = null;
            }

            return dialog;
         }
      });
   }

   /**
    * Returns false without showing anything for an image with no thumb, a web item with a null or
    * empty URL, or any other type; otherwise it returns true once a dialog is chosen, even when no
    * dialog could be built.
    */
   public boolean share(ShareContentType type, ShareContent2 item) {
      ShareContent shareContent;
      switch (type) {
         case IMAGE:
            if (item.thumb == null) {
               return false;
            }

            // Only the in-memory bitmap is shared, and the content holds exactly one photo.
            SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
            SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
            photoBuilder.setBitmap(item.thumb);
            SharePhoto photo = photoBuilder.build();
            contentBuilder.addPhoto(photo);
            shareContent = contentBuilder.build();
            break;
         case WEB:
            boolean urlEmpty = false;
            String webPageUrl = item.webPageUrl;
            // A null URL and an empty URL are rejected alike; a blank string such as a single
            // space passes and is parsed as is.
            if (webPageUrl != null && webPageUrl.length() != 0) {
               urlEmpty = false;
            } else {
               urlEmpty = true;
            }

            if (urlEmpty) {
               return false;
            }

            ShareLinkContent.Builder linkBuilder = new ShareLinkContent.Builder();
            linkBuilder.setContentUrl(Uri.parse(item.webPageUrl));
            shareContent = linkBuilder.build();
            break;
         default:
            return false;
      }

      FacebookDialogBase dialog;
      // True routes to MessageDialog and false to ShareDialog; the chosen lazy is built here if it
      // has not been used yet.
      if (item.messenger) {
         dialog = this.messageDialog$delegate.getValue();
         if (dialog != null) {
            dialog.show(shareContent);
         }
      } else {
         dialog = this.shareDialog$delegate.getValue();
         if (dialog != null) {
            dialog.show(shareContent);
         }
      }

      return true;
   }

   /**
    * Adapts an access token to AuthResult; the id comes from the token, state is always "1" and
    * description is always null.
    */
   public static final class FacebookUser implements AuthResult {
      public final AccessToken token;

      public FacebookUser(AccessToken token) {
         this.token = token;
      }

      @Override
      public String getDescription() {
         return null;
      }

      @Override
      public String getId() {
         return this.token.getUserId();
      }

      @Override
      public String getState() {
         return "1";
      }

      @Override
      public String getName() {
         // Runs a Graph "me" request that blocks the calling thread until it finishes; a missing
         // response object gives an empty name, while a response without a name field makes
         // getString throw.
         try {
            GraphRequest.Companion companion = GraphRequest.Companion;
            AccessToken accessToken = this.token;
            String name = null;
            JSONObject graphObject = companion.newMeRequest(accessToken, null).executeAndWait().getJsonObject();
            if (graphObject != null) {
               name = graphObject.getString("name");
            }

            return name == null ? "" : name;
         } catch (Throwable t) {
            // Any failure, including the checked JSONException from getString, propagates as the
            // same throwable without being wrapped.
            throw rethrow(t);
         }
      }

      // rethrows checked exceptions without declaring them
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         // The cast to T is unchecked and erased, so the original throwable is thrown; the
         // RuntimeException return type only lets callers write throw.
         throw (T) thrown;
      }
   }
}

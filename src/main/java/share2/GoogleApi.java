/*
 * Turns Google sign-in task outcomes into LoginListener calls: a cancelled task becomes onCancel,
 * and a failure becomes either onCancel or onError. GoogleUser wraps a user id as an AuthResult.
 */
package share2;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

import app.widget.ResultLauncher;
import app.audio3.Logger2;

public final class GoogleApi implements OnCanceledListener, OnFailureListener {
   public final Context context;
   public final LoginListener callback;
   public final ResultLauncher<IntentSenderRequest, ActivityResult> launcher;

   public GoogleApi(Context context, LoginListener callback, ResultLauncher<IntentSenderRequest, ActivityResult> launcher) {
      this.context = context;
      this.callback = callback;
      this.launcher = launcher;
   }

   @Override
   public void onCanceled() {
      LoginListener listener = this.callback;
      if (listener != null) {
         listener.onCancel();
      }

   }

   /**
    * Every failure is logged first. An ApiException with status 16 or 12501 is reported as a
    * cancel, any other ApiException as an error carrying its status code, and any other exception
    * as an error with code 0; for example, status 7 gives onError(7, message).
    */
   @Override
   public void onFailure(Exception e) {
      Logger2.logErrorWithThrowable("GoogleApi", "onFailure", e);
      int code = 0;
      boolean cancelled = false;
      if (e instanceof ApiException) {
         int statusCode = ((ApiException)e).getStatusCode();
         // these status codes are treated as a cancellation
         if (statusCode == 16) {
            cancelled = true;
         } else {
            cancelled = false;
            if (statusCode == 12501) {
               cancelled = true;
            }
         }

         if (cancelled) {
            LoginListener listener = this.callback;
            if (listener != null) {
               listener.onCancel();
            }

            return;
         }

         code = statusCode;
      }

      LoginListener listener = this.callback;
      if (listener != null) {
         listener.onError(code, e.getLocalizedMessage());
      }

   }

   /**
    * getId turns a null id into an empty string; name is always empty, description always null and
    * state always "1".
    */
   public static final class GoogleUser implements AuthResult {
      public final String id;

      public GoogleUser(String id) {
         this.id = id;
      }

      @Override
      public String getId() {
         String value = this.id;
         return value == null ? "" : value;
      }

      @Override
      public String getDescription() {
         return null;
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

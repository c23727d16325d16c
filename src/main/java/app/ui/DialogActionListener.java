/*
 * Sends a dialog button index to the callbacks stored on a DialogHelper.DialogBuilder. Index 1
 * runs the positive callback and index 3 the negative one. Any other index, or a null callback,
 * does nothing.
 */
package app.ui;

import app.callback.IndexCallback;

import kotlin.jvm.functions.Function0;

public final class DialogActionListener implements IndexCallback {
   public final DialogHelper.DialogBuilder $this_build;

   public DialogActionListener(DialogHelper.DialogBuilder $receiver) {
      this.$this_build = $receiver;
   }

   @Override
   public final void onIndex(int it) {
      Function0 callback;
      switch(it) {
      case 1:
         callback = this.$this_build.positiveCallback;
         if(callback != null) {
            callback.invoke();
            return;
         }
         break;
      case 3:
         callback = this.$this_build.negativeCallback;
         if(callback != null) {
            callback.invoke();
            return;
         }
      // A null negative callback falls through to here and just returns.
      default:
         return;
      }

   }
}

/*
 * When the captured dialog is dismissed, clears the manager's dialog reference so the manager
 * stops holding a closed dialog. The write happens inside a block synchronized on the dialog
 * object, so it cannot interleave with other code that locks that same object.
 */
package app.live.room3;

import android.content.DialogInterface;

import app.menu.DialogSpecify;
import com.daldatia.page.live.room.util.RoomSpecifySingManagerImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SingDismissListener implements DialogInterface.OnDismissListener {
   public final DialogSpecify dialogSpecify;
   public final RoomSpecifySingManagerImpl manager;

   public SingDismissListener(DialogSpecify dialogSpecify, RoomSpecifySingManagerImpl manager) {
      this.dialogSpecify = dialogSpecify;
      this.manager = manager;
   }

   @Override
   public final void onDismiss(DialogInterface it) {
      DialogSpecify dialog = this.dialogSpecify;
      RoomSpecifySingManagerImpl manager = this.manager;
      Intrinsics.checkNotNullParameter(dialog, "$this_apply");
      Intrinsics.checkNotNullParameter(manager, "this$0");
      synchronized(dialog) {
         manager.dialog = null;
      }
   }
}

/*
 * Keeps a popup window lined up with an anchor view while the view hierarchy scrolls. At each
 * scroll it computes the popup's y from the anchor's visible bounds on screen, then passes the
 * shared layout params to the WindowManager.
 */
package app.ads;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public final class PopupPositionUpdater implements ViewTreeObserver.OnScrollChangedListener
{
   public final View anchor;
   public final PopupHolder popupHolder;
   public final String gravity;
   public final WindowManager.LayoutParams layoutParams;
   public final int popupYOffset;
   public final WindowManager windowManager;

   public PopupPositionUpdater(View anchor, PopupHolder popupHolder, String gravity, WindowManager.LayoutParams layoutParams, int popupYOffset, WindowManager windowManager)
   {
      this.anchor = anchor;
      this.popupHolder = popupHolder;
      this.gravity = gravity;
      this.layoutParams = layoutParams;
      this.popupYOffset = popupYOffset;
      this.windowManager = windowManager;
   }

   @Override
   public final void onScrollChanged()
   {
      View anchor = this.anchor;
      PopupHolder popupHolder = this.popupHolder;
      String gravity = this.gravity;
      WindowManager.LayoutParams layoutParams = this.layoutParams;
      int popupYOffset = this.popupYOffset;
      WindowManager windowManager = this.windowManager;
      Rect rect = new Rect();

      // Nothing happens while the anchor has no visible area or the popup is not attached to a
      // window, because updateViewLayout needs an attached view.
      if(anchor.getGlobalVisibleRect(rect))
      {
         if(popupHolder.getPopupView().getWindowToken() != null)
         {
            // Gravity "1" or "2" lines the popup up with the anchor's bottom edge, and any other
            // value with its top edge. For example, bottom 500 with offset 20 gives y 480, and top
            // 300 with offset 20 gives y 280.
            if(!"1".equals(gravity) && !"2".equals(gravity))
            {
               layoutParams.y = rect.top - popupYOffset;
            }
            else
            {
               layoutParams.y = rect.bottom - popupYOffset;
            }

            windowManager.updateViewLayout(popupHolder.getPopupView(), layoutParams);
         }
      }
   }
}

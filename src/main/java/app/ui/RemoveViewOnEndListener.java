/*
 * Removes a finished view from its DebrisesView container once its animation ends. Start, cancel
 * and repeat do nothing.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import com.daldatia.widget.DebrisesView;

public final class RemoveViewOnEndListener implements Animator.AnimatorListener {
   public final DebrisesView $container;
   public final View $view;

   public RemoveViewOnEndListener(DebrisesView $container, View $view) {
      this.$container = $container;
      this.$view = $view;
   }

   @Override
   public void onAnimationStart( Animator animator) {
   }

   @Override
   public void onAnimationEnd( Animator animator) {
      // Animator calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
      // also removes the view.
      this.$container.removeView(this.$view);
   }

   @Override
   public void onAnimationCancel( Animator animator) {
   }

   @Override
   public void onAnimationRepeat( Animator animator) {
   }
}

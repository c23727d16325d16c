/*
 * Records the target expanded state on a SwipeMenuLayout when its open or close animation ends.
 * The other callbacks do nothing.
 */
package app.ui;

import android.animation.Animator;

import com.daldatia.widget.SwipeMenuLayout;

public final class SwipeExpandListener implements Animator.AnimatorListener {
   public final SwipeMenuLayout $layout;
   public final boolean $expanded;

   public SwipeExpandListener(SwipeMenuLayout $receiver, boolean expanded) {
      this.$layout = $receiver;
      this.$expanded = expanded;
   }

   @Override
   public void onAnimationEnd( Animator animator) {
      // expanded keeps its old value while the animation runs. Because end also follows a cancel,
      // a cancelled animation still records the target state.
      this.$layout.expanded = this.$expanded;
   }

   @Override
   public void onAnimationCancel( Animator animator) {
   }

   @Override
   public void onAnimationRepeat( Animator animator) {
   }

   @Override
   public void onAnimationStart( Animator animator) {
   }
}

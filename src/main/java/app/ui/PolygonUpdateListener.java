package app.ui;

import android.animation.ValueAnimator;
import android.graphics.PointF;

/**
 * Moves a falling debris to each point of its curve as DebrisesView's animator gives it.
 */
public final class PolygonUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final PolygonView view;

   public PolygonUpdateListener(PolygonView view) {
      this.view = view;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      PointF point = (PointF) animator.getAnimatedValue();
      this.view.setX(point.x);
      this.view.setY(point.y);
   }
}

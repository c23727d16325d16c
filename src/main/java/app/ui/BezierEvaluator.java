/*
 * Moves a point along a cubic Bezier curve. An animator passes evaluate a fraction t and the start
 * and end points, and each coordinate is blended with the two fixed control points held in the
 * fields.
 */
package app.ui;

import android.animation.TypeEvaluator;

import com.daldatia.widget.Type;

public final class BezierEvaluator implements TypeEvaluator<Type> {
   public final Type controlPoint1;
   public final Type controlPoint2;

   public BezierEvaluator(Type cp1, Type cp2) {
      this.controlPoint1 = cp1;
      this.controlPoint2 = cp2;
   }

   @Override
   public Type evaluate(float t, Type startValue, Type endValue) {
      Type point = new Type();
      // If either endpoint is null, the new point is returned with its coordinates never set.
      if(startValue != null && endValue != null) {
         point.x = this.bezierInterpolate(t, startValue.x, this.controlPoint1.x, this.controlPoint2.x, endValue.x);
         point.y = this.bezierInterpolate(t, startValue.y, this.controlPoint1.y, this.controlPoint2.y, endValue.y);
      }

      return point;
   }

   public final float bezierInterpolate(float t, float y0, float y1, float y2, float y3) {
      float t_ = 1.0F - t;
      // Cubic Bernstein form: t=0 returns y0 and t=1 returns y3. For example, t=0.5 with 0, 0, 0,
      // 8 gives 8 × 0.125 = 1.
      return y0 * t_ * t_ * t_ + 3.0F * y1 * t * t_ * t_ + 3.0F * y2 * t * t * t_ + y3 * t * t * t;
   }
}

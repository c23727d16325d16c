/*
 * Animator callback that applies the animated value as both scales of the behavior's zoom target
 * and moves the app bar's bottom from currentHeight toward initialHeight by the animated fraction.
 */
package app.zoom;

import android.animation.ValueAnimator;
import android.view.View;

import com.daldatia.custom.behavior.AppbarZoomBehavior;
import com.google.android.material.appbar.AppBarLayout;

public class ZoomAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	public final AppbarZoomBehavior behavior;
	public final AppBarLayout layout;

	public ZoomAnimatorListener(AppbarZoomBehavior behavior, AppBarLayout layout) {
		this.behavior = behavior;
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		float animatedValue = (Float) animator.getAnimatedValue();
		View zoomView = behavior.zoomTarget;

		zoomView.setScaleX(animatedValue);
		zoomView.setScaleY(animatedValue);

		// At fraction 0.5 with currentHeight 400 and initialHeight 300, the bottom becomes 400 -
		// 100 * 0.5 = 350.
		layout.setBottom((int)(behavior.currentHeight - (behavior.currentHeight - behavior.initialHeight) * animator.getAnimatedFraction()));
	}
}

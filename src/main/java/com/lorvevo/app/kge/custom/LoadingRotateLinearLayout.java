/*
 * Shows a spinning loading image: on construction it replaces any children with one ImageView
 * showing R.drawable.loading_image, rotated by R.anim.loading_rotate.
 */
package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvevo.app.kge.R;

public class LoadingRotateLinearLayout extends LinearLayout {
    public Context context;

    public LoadingRotateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        startLoadingAnimation();
    }

    public void startLoadingAnimation() {
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator overrides the one in the animation resource, so the spin runs at
        // a constant speed; each call replaces the previous image with a freshly animated one.
        loadingAnimation.setInterpolator(lin);
        ImageView loadingImageView = new ImageView(context);
        loadingImageView.setImageResource(R.drawable.loading_image);
        loadingImageView.clearAnimation();
        loadingImageView.startAnimation(loadingAnimation);
        this.removeAllViews();
        this.addView(loadingImageView);
    }
}

/*
 * Hosts the video surface for a recommended record and letterboxes it inside this layout.
 * onViewAttached puts the player's view at the back, filling the layout. Given the video size,
 * onTimeChanged turns the background black and constrains the surface to the largest centered size
 * with the video's aspect ratio. onViewReset removes the surface and clears the background.
 */
package com.daldatia.page.home.recommend;

import androidx.constraintlayout.widget.ConstraintSet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ixdetro.PlayerViewListener;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendMvView extends ConstraintLayout implements PlayerViewListener {

    public ConstraintSet constraintSet;

    public RecommendMvView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onTimeChanged(int videoWidth, int videoHeight) {
        setBackgroundColor(-16777216);
        float width = getWidth();
        float height = getHeight();
        float ratio = (float) videoWidth / videoHeight;
        int bottom;
        int right;
        // fit the video into the view while keeping its aspect ratio
        if (width / height < ratio) {
            bottom = (int) (width / ratio);
            right = 0;
        } else {
            right = (int) (height * ratio);
            bottom = 0;
        }
        ConstraintSet constraintSet = this.constraintSet;
        // Nothing is resized unless the constraintSet field was assigned; connecting start, top,
        // end and bottom to the parent centers the surface.
        if (constraintSet != null) {
            constraintSet.constrainWidth(R.id.mv_texture_view, right);
            constraintSet.constrainHeight(R.id.mv_texture_view, bottom);
            constraintSet.connect(R.id.mv_texture_view, 6, 0, 6);
            constraintSet.connect(R.id.mv_texture_view, 3, 0, 3);
            constraintSet.connect(R.id.mv_texture_view, 7, 0, 7);
            constraintSet.connect(R.id.mv_texture_view, 4, 0, 4);
            constraintSet.applyTo(this);
            setConstraintSet(null);
            requestLayout();
        }
    }

    @Override
    public void onViewAttached(View view) {
        if (view != null) {
            view.setId(R.id.mv_texture_view);
            addView(view, 0, new ConstraintLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    public void onViewReset() {
        removeView(findViewById(R.id.mv_texture_view));
        setBackgroundColor(0);
    }
}

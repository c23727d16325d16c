/*
 * Glide target that puts a loaded drawable into the recommend fragment's cover view and empties
 * that view when Glide clears the load. The fragment owns the view, and this target only forwards
 * to it.
 */
package app.home.recommend;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarImageTarget extends CustomTarget<Drawable> {
    public final RecommendFragment presenter;

    public AvatarImageTarget(RecommendFragment recommendFragment) {
        // Passing Integer.MIN_VALUE for width and height is Glide's SIZE_ORIGINAL, so the image is
        // requested at its own dimensions rather than a view size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.presenter = recommendFragment;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        this.presenter.getCoverView().setImageDrawable(resource);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        // Setting null when the load is cleared stops the view from keeping a drawable Glide has
        // let go.
        this.presenter.getCoverView().setImageDrawable(null);
    }
}

/*
 * Receives loaded banner drawables for one ImageView and tracks the tallest image proportion on
 * the owning adapter. When a loaded image's height-to-width ratio exceeds the adapter's
 * aspectRatio, it stores the new ratio and reports the image's intrinsic size to the adapter's
 * listener, cast to OnSizeChangedListener, if one is set. After that it hands the drawable to the
 * base target for display.
 */
package app.banner;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.audio3.Logger2;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.internal.Intrinsics;

public final class BannerImageTarget extends ImageViewTarget<Drawable> {
    public final BannerAdapter banner;

    @Override
    public void setResource(Drawable resource) {
        // A null resource is ignored, so the view keeps whatever drawable it already shows.
        if (resource != null) {
            view.setImageDrawable(resource);
        }
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        // Example: a 1080x540 image gives 0.5; because the ratio only grows, a later 0.4 image
        // leaves it at 0.5 and fires no callback.
        float ratio = resource.getIntrinsicHeight() * 1.0F / (float)resource.getIntrinsicWidth();
        if (ratio > banner.aspectRatio) {
            Logger2.logDebug(banner.logTag, "onDimensionRatioChanged: " + banner.aspectRatio + "->" + ratio);
            BannerAdapter.OnSizeChangedListener listener = (BannerAdapter.OnSizeChangedListener)this.banner.listener;
            banner.aspectRatio = ratio;
            if (listener != null) {
                listener.onSizeChanged(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
            }
        }

        super.onResourceReady(resource, transition);
    }

    public BannerImageTarget(BannerAdapter banner, ImageView view) {
        super(view);
        this.banner = banner;
    }
}

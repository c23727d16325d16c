package app.home.recommend;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cq.l_2;

/**
 * Glide-style target that loads into the presenter's cover view. Integer.MIN_VALUE for both sizes
 * requests the original size.
 */
public final class AvatarImageTarget extends d6.c_2 {
    public final RecommendFragment presenter;

    public AvatarImageTarget(RecommendFragment recommendFragment) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.presenter = recommendFragment;
    }

    @Override
    public void j(Object obj, e6.f_2 transition) {
        Drawable resource = (Drawable) obj;
        l_2.g(resource, "resource");
        ((ImageView) this.presenter.coverView.getValue()).setImageDrawable(resource);
    }

    @Override
    public void l(Drawable drawable) {
        ((ImageView) this.presenter.coverView.getValue()).setImageDrawable(null);
    }
}

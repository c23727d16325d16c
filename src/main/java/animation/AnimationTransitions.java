package animation;

import android.graphics.drawable.AnimationDrawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.UnitTransformation;

/**
 * Transformations for animated drawables: their frames are drawn as decoded, so a request that
 * transforms its images still takes an AnimationDrawable result unchanged.
 */
public final class AnimationTransitions {
    public static final Transformation<AnimationDrawable> ANIMATION = UnitTransformation.get();

    private AnimationTransitions() {
    }
}

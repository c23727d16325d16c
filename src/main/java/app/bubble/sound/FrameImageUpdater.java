/*
 * Resets each bubble ImageView to the default image at the same index in the fragment's
 * defaultImagesOf array, and skips views that are null.
 */
package app.bubble.sound;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FrameImageUpdater extends Lambda implements Function2 {
    public final BubbleView fragment;

    public FrameImageUpdater(BubbleView fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object index, Object view) {
        this.invoke(((Number) index).intValue(), (ImageView) view);
        return Unit.INSTANCE;
    }

    public final void invoke(int index, ImageView view) {
        if (view != null) {
            // The index must lie within the array returned by defaultImagesOf, or an
            // ArrayIndexOutOfBoundsException is thrown.
            view.setImageResource(BubbleView.defaultImagesOf(this.fragment)[index]);
        }

    }
}

/*
 * Acts as the SVGA playback callback for an AchievementDialog and ignores repeat and step events.
 * When playback finishes it resets the static icon drawable to alpha 255, undoing the alpha 0 that
 * SvgaPlayCallback sets before playing.
 */
package achievement;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lorvevo.app.kge.R;

import com.opensource.svgaplayer.SVGACallback;

public final class GiftIconCallback implements SVGACallback {

    public final AchievementDialog owner;

    public GiftIconCallback(final AchievementDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int currentFrame, double percentage) {
    }

    @Override
    public void onFinished() {
        // Either a missing view or a missing drawable just skips the reset.
        ImageView view = (ImageView) AchievementDialog.findView(owner, R.id.icon);
        Drawable drawable = view != null ? view.getDrawable() : null;
        if (drawable != null) {
            drawable.setAlpha(255);
        }
    }

}

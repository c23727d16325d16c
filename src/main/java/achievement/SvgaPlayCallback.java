/*
 * Takes the parsed SVGA animation for an AchievementDialog and plays it in the dialog's dynamic
 * icon view; if parsing fails it logs a debug message.
 */
package achievement;

import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.audio3.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class SvgaPlayCallback implements SVGAParser.ParseCompletion {

    public final AchievementDialog dialog;

    public SvgaPlayCallback(final AchievementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        Intrinsics.checkNotNullParameter(videoItem, "videoItem");

        SVGAImageView dynamicIcon = (SVGAImageView) dialog.dynamicIconView.getValue();
        // The finish callback is attached first so the static icon is restored afterwards, and the
        // icon is made transparent so only the animation shows; then the animation is set and
        // started.
        dynamicIcon.setCallback((GiftIconCallback) dialog.imageHelperProvider.getValue());
        ((ImageView) dialog.iconView.getValue()).getDrawable().setAlpha(0);
        dynamicIcon.setImageDrawable(new SVGADrawable(videoItem));
        dynamicIcon.startAnimation();
    }

    @Override
    public void onError() {
        // Nothing on screen changes on error; the static icon keeps its alpha and stays visible.
        Logger2.logDebug("AchievementDialog", "SVGAParser decodeFromInputStream Error.");
    }

}

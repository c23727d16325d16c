package app.widget;

import app.audio3.HeroCommonManager;
import app.medal.MedalHolder;

public interface ColorProvider extends MedalHolder {

    public static final class ColorDefaults {
        /**
         * Passes the color with false and 2 to HeroCommonManager and returns that result
         * unchanged.
         */
        public static boolean isDefaultColor(ColorProvider colorProvider) {
            return HeroCommonManager.isAutoRecordEnabledOrDefault(colorProvider.getColor(), false, 2);
        }
    }

    Integer getColor();

    /** The VIP check of the colour, as ColorDefaults gives it to every implementer. */
    @Override
    default boolean isSubscribeVip() {
        return ColorDefaults.isDefaultColor(this);
    }
}

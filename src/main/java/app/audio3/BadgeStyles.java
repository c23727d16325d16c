/*
 * Maps numeric user levels to cached LevelJson styling and applies it to TextView badges. It also
 * has a helper that shows a warning dialog when there is no network. A level is read from text by
 * keeping its digits, passed through Utils.clampInt with rangeMin and rangeMax, and looked up in
 * the shared cache while the class lock is held. bindBadgeText falls back to plain text when the
 * cache has no entry for the level.
 */
package app.audio3;

import android.content.Context;
import android.util.SparseArray;
import android.widget.TextView;
import app.chorus.LevelJson;
import com.daldatia.network.AppUtils;
import com.lorvevo.app.kge.R;
import app.dialog3.IosAlertBuilder;
import app.style.TextViewStyles;

public final class BadgeStyles {
    /**
     * Keyed by level. The reads here take the BadgeStyles class lock, so writers should hold the
     * same lock.
     */
    public static final SparseArray<LevelJson> cache = new SparseArray<>();
    /**
     * Both bounds start at 1 and are public, so the range used by getByIndex depends on whatever
     * code sets them later.
     */
    public static int rangeMin = 1;
    public static int rangeMax = 1;

    public static LevelJson getByIndex(int level) {
        int index = Utils.clampInt(level, rangeMin, rangeMax);
        synchronized (BadgeStyles.class) {
            return cache.get(index);
        }
    }

    public static LevelJson getByText(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String levelStr = Utils.extractDigits(text);
        int level = Utils.parseIntOrZero(levelStr);
        return getByIndex(level);
    }

    public static boolean isCacheNotEmpty() {
        synchronized (BadgeStyles.class) {
            return cache.size() != 0;
        }
    }

    /**
     * Returns false only when a context is given and the network is available. With no context it
     * returns true and shows nothing. Otherwise it shows a non-cancelable alert with a single OK
     * button and returns true.
     */
    public static boolean checkNetworkAndWarn(Context context) {
        if (context == null) {
            return true;
        }
        if (AppUtils.isNetworkAvailable(context)) {
            return false;
        }
        IosAlertBuilder builder = new IosAlertBuilder(context, null);
        builder.setCancelable2(false);
        builder.setTitleStyle(null, 1);
        builder.setTitle(context.getString(R.string.dia_warm_prompt));
        builder.setMessage(context.getString(R.string.warning_message_08));
        builder.setCancelable2(false);
        builder.setButtons(context.getString(R.string.dia_ok_str), null);
        builder.show();
        return true;
    }

    public static void bindBadge(TextView badge, LevelJson lv) {
        if (badge == null || lv == null) {
            return;
        }
        // setTextSize with a bare float uses scaled pixels. The padding is 5 dp left and right and
        // 1 dp top and bottom, converted for this view's display.
        badge.setText(lv.getTotalTitle());
        badge.setTextColor(badge.getContext().getColor(R.color.color_1_0_text_04));
        badge.setTextSize(11.0f);
        int ph = Utils.dpToPx(badge.getContext(), 5.0f);
        int pv = Utils.dpToPx(badge.getContext(), 1.0f);
        badge.setPadding(ph, pv, ph, pv);

        // The same flag picks both the background drawable and whether the text gets the gradient
        // colours or the solid background colour value.
        boolean hasGradient = lv.hasGradient();
        badge.setBackgroundResource(hasGradient ? R.drawable.background_46 : R.drawable.background_41);

        TextViewStyles.reset(badge);
        if (hasGradient) {
            TextViewStyles.applyGradient(badge, lv.getGradientColors());
        } else {
            TextViewStyles.setSolidColor(badge, lv.getBgColorValue());
        }
    }

    public static void bindBadgeText(TextView badge, String levelText) {
        if (badge == null) {
            return;
        }
        String extracted = Utils.extractDigits(levelText);
        int level = Utils.parseIntOrZero(extracted);
        if (badge != null) {
            LevelJson levelJson = getByIndex(level);
            if (levelJson != null) {
                bindBadge(badge, levelJson);
            } else {
                // With no cached entry, a levelText that has text is shown as given, so Lv12 stays
                // Lv12. Otherwise the parsed level number is shown.
                badge.setText(!Utils.hasText(levelText) ? String.valueOf(level) : levelText);
            }
        }
    }
}

package app.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldatia.base.ApiPaths;
import com.lorvevo.app.kge.R;

/**
 * One-time guide bubbles: a short hint laid over a page that points the user at something new.
 * Whether a bubble was shown is one of the app's stored global flags, so each shows once.
 */
public final class IndicatorHelper {

    private IndicatorHelper() {
    }

    public static boolean isIndicatorSet(int flag) {
        return !ApiPaths.isGlobalFlagClear(flag);
    }

    public static void setIndicator(int flag) {
        ApiPaths.setGlobalFlags(true, flag);
    }

    /**
     * Adds the hint text to the root view with the given layout parameters and removes it after
     * the duration, or when it is tapped (then the listener, if any, is told). The arrow side,
     * style and bias that callers pass place the bubble's pointer; this plain bubble has none.
     * Returns false when the root cannot hold the bubble.
     */
    public static boolean showIndicator(View root, int textRes, int arrowSide, int style, long durationMs,
                                        ViewGroup.LayoutParams params, View.OnClickListener listener, float bias) {
        if (!(root instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) root;
        TextView bubble = new TextView(root.getContext());
        bubble.setText(textRes);
        bubble.setBackgroundResource(R.drawable.guide_indicator_bubble);
        Runnable remove = () -> parent.removeView(bubble);
        bubble.setOnClickListener(v -> {
            parent.removeView(bubble);
            if (listener != null) {
                listener.onClick(v);
            }
        });
        parent.addView(bubble, params);
        bubble.postDelayed(remove, durationMs);
        return true;
    }
}

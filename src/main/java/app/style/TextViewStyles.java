package app.style;

import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

/**
 * Styles a view in code: its background is a shape (GradientDrawable) that the calls build up,
 * colour, gradient and corners, and a TextView's text gets its colour, size, weight and widths.
 * A call on a null view does nothing.
 */
public final class TextViewStyles {

    private TextViewStyles() {
    }

    /** Gives the view a new, empty shape background, so what follows builds it from scratch. */
    public static void reset(View view) {
        if (view != null) {
            view.setBackground(new GradientDrawable());
        }
    }

    /** The view's shape background; a plain colour background becomes a shape of that colour. */
    private static GradientDrawable shape(View view) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            return (GradientDrawable) background;
        }
        GradientDrawable drawable = new GradientDrawable();
        if (background instanceof ColorDrawable) {
            drawable.setColor(((ColorDrawable) background).getColor());
        }
        view.setBackground(drawable);
        return drawable;
    }

    public static void setSolidColor(View view, int color) {
        if (view != null) {
            shape(view).setColor(color);
        }
    }

    /** A left-to-right gradient; a single colour fills the shape. */
    public static void applyGradient(View view, int[] colors) {
        if (view == null || colors == null || colors.length == 0) {
            return;
        }
        GradientDrawable drawable = shape(view);
        if (colors.length == 1) {
            drawable.setColor(colors[0]);
        } else {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(colors);
        }
    }

    public static void setCornerRadius(View view, float radius) {
        if (view != null) {
            shape(view).setCornerRadius(radius);
        }
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    public static void setCornerRadii(View view, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (view != null) {
            shape(view).setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft});
        }
    }

    /** Clips the view's content to its outline. */
    public static void clipToOutline(View view) {
        if (view != null) {
            view.setClipToOutline(true);
        }
    }

    /** The view's outline (and so its clip and shadow) becomes a rectangle with rounded corners. */
    public static void setOutlineRadius(View view, final int radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /** The colour of the shadow that the view's outline casts. */
    public static void setOutlineColor(View view, int color) {
        if (view != null) {
            view.setOutlineAmbientShadowColor(color);
            view.setOutlineSpotShadowColor(color);
        }
    }

    public static void setTint(View view, int color) {
        if (view != null) {
            view.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    public static void setPadding(View view, int padding) {
        if (view != null) {
            view.setPadding(padding, padding, padding, padding);
        }
    }

    public static void setTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /** The text size in pixels. */
    public static void setTextSize(View view, int px) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    public static void setBold(TextView view) {
        if (view != null) {
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
    }

    public static void setMinWidth(View view, int px) {
        if (view instanceof TextView) {
            ((TextView) view).setMinWidth(px);
        } else if (view != null) {
            view.setMinimumWidth(px);
        }
    }

    public static void setMaxWidth(View view, int px) {
        if (view instanceof TextView) {
            ((TextView) view).setMaxWidth(px);
        }
    }
}

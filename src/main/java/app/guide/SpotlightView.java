/*
 * Overlay that dims its parent, cuts a circular spotlight around a target rectangle, and pops an
 * indicator bubble with hint text next to it. configure has to run before drawing; it stores the
 * rectangle, derives the radius and builds the gradient that onDraw checks for. onAttachedToWindow
 * places the bubble above or below the target, using the public fields the caller set beforehand.
 * Any touch removes the overlay from its parent.
 */
package app.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio3.Utils;
import app.ui.IndicatorView;

import kotlin.jvm.internal.Intrinsics;

public final class SpotlightView extends ConstraintLayout {

    /**
     * Extra vertical shift for the bubble, in dp, added after the above/below margin.
     */
    public float offsetDp;
    public String hintText = "";
    /**
     * 3 puts the bubble above the spotlight; any other value puts it below.
     */
    public int position = 1;
    /**
     * Fraction across the spotlight's width that the bubble is centred on; 0.5 is the middle.
     */
    public float anchorRatio = 0.5F;
    public final RectF spotlightRect = new RectF();
    /**
     * Flag 1 is ANTI_ALIAS_FLAG, which gives smooth circle edges.
     */
    public final Paint paint = new Paint(1);
    /**
     * CLEAR erases pixels inside the saved layer, which punches the transparent hole.
     */
    public final PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    public float radius;
    public Shader gradientShader;

    public SpotlightView(Context context, AttributeSet attrs, int defStyle, int defaultMask) {
        // If bit 4 of defaultMask is set, style 0 is used in place of defStyle. GuideShowTask
        // passes 6, and 6 & 4 is nonzero, so it always gets style 0.
        super(context, null, (defaultMask & 4) != 0 ? 0 : defStyle);

        final int colorBlack = 0xFF000000;
        paint.setColor(colorBlack);
        // ViewGroups skip onDraw by default, and clearing this flag lets the dim layer and circle
        // be painted.
        setWillNotDraw(false);
    }

    private float getCenterX() {
        return this.spotlightRect.centerX();
    }

    private float getCenterY() {
        return this.spotlightRect.centerY();
    }

    public static void configure(SpotlightView owner, Rect rect, float ratio) {
        owner.spotlightRect.set(rect);
        // The radius scales with the target's width. For example, a 200px-wide target with ratio
        // 0.75 gives a 150px radius.
        owner.radius = owner.spotlightRect.width() * ratio;

        final int dimColor = 0x80000000;
        // The gradient stays transparent out to 60% of the radius, then ramps to half-transparent
        // black at the edge, which softens the rim of the hole.
        final float[] stops = {0.0F, 0.6F, 1.0F};

        // Create radial gradient
        owner.gradientShader = new RadialGradient(
                owner.getCenterX(),
                owner.getCenterY(),
                owner.radius,
                new int[]{0, 0, dimColor}, // transparent → transparent → dim
                stops,
                Shader.TileMode.CLAMP
        );

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Object parent = getParent();
        View parentView = null;
        if (parent instanceof View) {
            parentView = (View) parent;
        }

        // 0.5 centres the bubble when the parent is not a View.
        float targetCenterRatio = 0.5F;
        if (parentView != null) {
            // Example: a 1000px-wide parent, spotlight left 100, width 200 and anchorRatio 0.5
            // give (100+100)/1000 = 0.2, which is already inside the clamp.
            int parentWidth = parentView.getWidth();
            // Normalized anchor center (0…1)
            float targetCenterNorm = (spotlightRect.left + spotlightRect.width() * anchorRatio) / parentWidth;
            // Clamp into [0.05, 0.95]
            targetCenterRatio = Utils.clampFloat(targetCenterNorm, 0.05F, 0.95F);
        }

        // show indicator
        int flags = 0;
        String text = hintText;
        int gravityFlag = position;
        int root = 0;
        long durationMs = 5000L;

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
        // Anchor to parent START/END
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        layoutParams.topToTop = 0;

        // Top margin above or below target
        int margin;
        // Above: target top minus 42.5dp, leaving room for the bubble. Below: target bottom plus
        // 5dp. For example, a top of 800px at density 2 gives 800 - 85 = 715.
        if (position == 3) {
            margin = (int) spotlightRect.top - Utils.dpToPx(getContext(), 42.5F);
        } else {
            margin = (int) spotlightRect.bottom + Utils.dpToPx(getContext(), 5.0F);
        }
        // A negative offsetDp moves the bubble up.
        layoutParams.topMargin = margin + Utils.dpToPx(getContext(), this.offsetDp);
        // The bias equals the clamped anchor fraction, so the bubble sits over the point being
        // highlighted.
        layoutParams.horizontalBias = targetCenterRatio;

        IndicatorView.addIndicatorView(
                this,
                flags,
                text,
                gravityFlag,
                root,
                durationMs,
                layoutParams,
                new IndicatorView.AbstractListener() {
                    @Override
                    public boolean isRemovalBlocked() {
                        View indicatorView = SpotlightView.this;
                        Object parent = indicatorView.getParent();
                        if (parent instanceof ViewGroup) {
                            ViewGroup container = (ViewGroup) parent;
                            container.removeView(indicatorView);
                        }
                        return true;
                    }
                },
                targetCenterRatio
        );
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Nothing is drawn until configure has set a positive radius and a shader.
        if (radius <= 0F || gradientShader == null) return;
        // The offscreen layer holds only the dim fill, so CLEAR erases that fill inside the circle
        // and not the content below it.
        int saveLayer = canvas.saveLayer(null, paint);
        canvas.drawColor(0x80000000);
        paint.setXfermode(clearMode);
        canvas.drawCircle(getCenterX(), getCenterY(), radius, paint);
        canvas.restoreToCount(saveLayer);

        // The xfermode has to be reset before the gradient pass, or the second circle would also
        // clear instead of paint.
        paint.setXfermode(null);

        // Set shader each draw
        paint.setShader(gradientShader);
        // Draw circle with gradient
        canvas.drawCircle(getCenterX(), getCenterY(), radius, paint);

        // Reset shader to avoid affecting other draw operations
        paint.setShader(null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch dismisses the overlay first.
        Intrinsics.checkNotNullParameter(event, "event");
        Object parent = this.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(this);
        }
        // Touches outside the spotlight are consumed. Touches inside return the superclass result,
        // which is normally false for a non-clickable layout.
        return !spotlightRect.contains(event.getX(), event.getY()) || super.onTouchEvent(event);
    }
}

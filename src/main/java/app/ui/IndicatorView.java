/*
 * Shows a text bubble with an arrow on one edge inside an anchor ViewGroup. The bubble bounces
 * toward its arrow, fades out, and then removes itself from its parent. The static attach methods
 * configure and add the view, onMeasure sizes it and builds the arrow-plus-body path, and onDraw
 * fills that path and draws the text. Separate static helpers keep a bitmask of indicator flags in
 * GamePrefs.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import com.lorvevo.app.kge.R;

import calc.FloatCalc;
import app.guide.GuideTaskClickListener;
import app.util.GamePrefs;
import app.audio3.Logger2;
import app.audio3.Utils;

public class IndicatorView extends View {
    public static final String TAG = IndicatorView.class.getName();

    public static interface Listener {
        public void onDetached();
        public void onAttached();
    }

    public static abstract class AbstractListener implements Listener {
        @Override
        public void onDetached() {
        }

        @Override
        public void onAttached() {
        }

        /**
         * Returning true makes the end or cancel of the animation leave the view in its parent
         * instead of removing it.
         */
        public abstract boolean isRemovalBlocked();
    }

    /**
     * Adds an indicator to the activity's content view with wrap-content FrameLayout params, the
     * given gravity and margins, no fade delay and no listener; vibrantFlag becomes the repeat
     * flag. Returns false for a null activity or window.
     */
    public static boolean show(Activity act, int indicatorResId, int indicatorPosition, int gravity, int leftMargin, int topMargin, int rightMargin, int bottomMargin, int vibrantFlag) {
        if (act == null) return false;
        boolean result = false;
        Window wi = act.getWindow();
        if (wi != null) {
            View contentView = wi.getDecorView().findViewById(android.R.id.content);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            lp.leftMargin = leftMargin;
            lp.topMargin = topMargin;
            lp.rightMargin = rightMargin;
            lp.bottomMargin = bottomMargin;
            result = IndicatorView.attachIndicator(contentView, indicatorResId, indicatorPosition, vibrantFlag, 0L, lp, null);
        }
        return result;
    }

    public static boolean attachIndicator(View indicatorAnchor, int indicatorResId, int indicatorPosition, int repeatFlag, long indicatorDisappearWaitingTime, ViewGroup.LayoutParams lp, Listener removeListener) {
        return attachIndicatorWithRatio(indicatorAnchor, indicatorResId, indicatorPosition, repeatFlag, indicatorDisappearWaitingTime, lp, removeListener, 0.5f);
    }

    public static boolean attachIndicatorWithRatio(View indicatorAnchor, int indicatorResId, int indicatorPosition, int repeatFlag, long indicatorDisappearWaitingTime, ViewGroup.LayoutParams lp, Listener removeListener, float ratio) {
        return addIndicatorView(indicatorAnchor, indicatorResId, null, indicatorPosition, repeatFlag, indicatorDisappearWaitingTime, lp, removeListener, ratio);
    }

    /**
     * Returns false unless the anchor is a ViewGroup and a resource id or a text is given; a
     * non-null text takes precedence over the resource. Every indicator receives the same view id.
     */
    public static boolean addIndicatorView(View indicatorAnchor, int indicatorResId, String indicatorText, int indicatorPosition, int repeatFlag, long indicatorDisappearWaitingTime, ViewGroup.LayoutParams lp, Listener removeListener, float ratio) {
        if (indicatorAnchor instanceof ViewGroup) {
            if (indicatorResId == 0 && indicatorText == null) return false;
            IndicatorView iv = new IndicatorView(indicatorAnchor.getContext());
            iv.setId(R.id.global_indicator);
            iv.position = indicatorPosition;
            iv.text = (indicatorText == null ? indicatorAnchor.getContext().getString(indicatorResId) : indicatorText);
            iv.repeatFlag = repeatFlag;
            iv.startDelay = indicatorDisappearWaitingTime;
            iv.listener = removeListener;
            iv.ratio = ratio;
            ((ViewGroup) indicatorAnchor).addView(iv, lp);
            return true;
        }
        return false;
    }

    /**
     * These objects are reused between onMeasure and onDraw; onMeasure leaves bounds as the bubble
     * body rectangle, and onDraw centers the text in it.
     */
    public final TextPaint textPaint;
    public final Paint.FontMetrics fontMetrics;
    public final Rect textBounds;
    public final RectF bounds;
    public final Path arrowPath;

    public IndicatorView(Context context) {
        super(context);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(Utils.dpToPx(context, 14.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        fontMetrics = new Paint.FontMetrics();
        textBounds = new Rect();
        bounds = new RectF();
        arrowPath = new Path();
    }

    /**
     * Fraction along the arrow's edge, measured from the left or top, where the arrow tip sits;
     * 0.5 centers it.
     */
    public float ratio = 0.5f;
    public String text;
    /**
     * Edge that carries the arrow: 1 top, 2 right, 3 bottom, and any other value left.
     */
    public int position;
    public Listener listener;
    public int repeatFlag;
    /**
     * Delay in milliseconds between the end of the bounce and the start of the fade.
     */
    public long startDelay;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttached();
        }
        ObjectAnimator anim;
        // Each branch bounces 10 px toward the arrow and back, matching the edge that onMeasure
        // draws the arrow on.
        switch (position) {
            default: {
                anim = ObjectAnimator.ofFloat(this, "translationX", 0, -10, 0);
                break;
            }
            case 3: {
                anim = ObjectAnimator.ofFloat(this, "translationY", 0, 10, 0);
                break;
            }
            case 2: {
                anim = ObjectAnimator.ofFloat(this, "translationX", 0, 10, 0);
                break;
            }
            case 1: {
                anim = ObjectAnimator.ofFloat(this, "translationY", 0, -10, 0);
                break;
            }
        }
        // Duration applies per pass, and REVERSE plays repeatCount + 1 passes. A repeatFlag of 1
        // gives 3 passes of 250 ms (750 ms); any other value gives 5 passes of 500 ms (2.5 s).
        anim.setRepeatCount(1 == repeatFlag ? 2 : 4);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setDuration(125L * anim.getRepeatCount());
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        anim1.setDuration(250L);
        // The play/before chain below starts this fade only after the bounce ends, and the fade
        // then waits startDelay before running.
        anim1.setStartDelay(startDelay);
        (animatorSet = new AnimatorSet()).play(anim).before(anim1);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // Synchronizes on the listener adapter object, clears the set field and removes this
            // view from its parent; if removeView throws, the exception is logged rather than
            // rethrown.
            public final void removeIndicator() {
                // A blocking listener keeps the view in place, already at alpha 0 if the fade has
                // finished, and the set field stays non-null.
                if (listener instanceof AbstractListener && ((AbstractListener)listener).isRemovalBlocked()) {
                    return;
                }
                synchronized (this) {
                    animatorSet = null;
                    ViewParent parent = getParent();
                    if (parent instanceof ViewGroup) {
                        try {
                            ((ViewGroup)parent).removeView(IndicatorView.this);
                        } catch (Exception e) {
                            Logger2.logErrorWithThrowable(TAG, "removeFromWindow", e);
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                removeIndicator();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeIndicator();
            }
        });

        animatorSet.start();
    }

    public AnimatorSet animatorSet;

    @Override
    public void onDetachedFromWindow() {
        // The field is cleared and the listeners are removed before cancel, so the resulting
        // cancel callback does not call removeIndicator on a view already leaving its window.
        AnimatorSet set = animatorSet;
        if (set != null) {
            animatorSet = null;
            set.removeAllListeners();
            set.cancel();
        }
        // Reached both by removeIndicator's removeView and by any outside detach.
        if (listener != null) {
            listener.onDetached();
        }
        super.onDetachedFromWindow();
    }

    // While the guide is active, flags 4 and 16 always count as set.
    public static boolean isIndicatorFlagSet(int flag) {
        if (GuideTaskClickListener.Companion.isEnabled()) {
            if (4 == flag || 16 == flag) {
                return true;
            }
        }
        // Reads the stored mask, using 0 (no flags) when nothing is saved, and tests it with
        // Utils.hasFlags.
        int value = GamePrefs.getInt2("KURO_GLOBAL_INDICATOR_FLAG_KEY", 0);
        return Utils.hasFlags(value, flag);
    }

    /**
     * Merges flag into the stored mask with Utils.orFlags and saves the result under the same key
     * that isIndicatorFlagSet reads.
     */
    public static void setIndicator(int flag) {
        int value = GamePrefs.getInt2("KURO_GLOBAL_INDICATOR_FLAG_KEY", 0);
        value = Utils.orFlags(value, flag);
        GamePrefs.putInt2("KURO_GLOBAL_INDICATOR_FLAG_KEY", value);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Color and alpha are reset on every draw because the same paint serves the fill and the
        // text; an alpha of 228 out of 255 leaves the bubble slightly translucent.
        textPaint.setColor(0xFF4398FB);
        textPaint.setAlpha(228);
        canvas.drawPath(arrowPath, textPaint);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAlpha(255);
        textPaint.getFontMetrics(fontMetrics);
        canvas.drawText(text, bounds.centerX(), FloatCalc.centerBaseline(bounds.height() - fontMetrics.bottom, fontMetrics.top, 0.5f, bounds.top), textPaint);
    }

    /**
     * Ignores the incoming specs and sizes the view exactly from the text. Width is the text width
     * plus 2 paddings and height is the text height plus 1.5 paddings; a top or bottom arrow adds
     * 0.75 padding of height, and any other arrow adds one padding of width. With a padding of 20
     * px and text of 100 by 28, a top arrow gives 140 by 73.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (Utils.isNull(text)) {
            // When Utils.isNull(text) holds, text becomes an empty string so that getTextBounds
            // and drawText receive a string.
            text = "";
        }
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        bounds.set(textBounds);
        // getTextBounds measures relative to the baseline, so the rectangle is moved to the
        // origin.
        bounds.offsetTo(0, 0);
        float padding = Utils.dpToPx(getContext(), 10.0F);
        bounds.right += (padding * 2);
        bounds.bottom += (padding * 1.5f);

        if (1 == position || 3 == position) {
            bounds.bottom += (padding * 0.75f);
        } else {
            bounds.right += padding;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec((int)bounds.width(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)bounds.height(), MeasureSpec.EXACTLY));

        // 画箭头
        arrowPath.reset();
        float arrowX = bounds.left + bounds.width() * ratio;
        float arrowY = bounds.top + bounds.height() * ratio;
        switch (position) {
            // Left arrow: a triangle one padding deep and one padding tall; the body's left edge
            // then moves past it so that the body and the text stay clear of the arrow.
            default: {
                arrowPath.moveTo(bounds.left, arrowY);
                arrowPath.lineTo(bounds.left + padding, arrowY +  padding * 0.5f);
                arrowPath.lineTo(bounds.left + padding, arrowY -  padding * 0.5f);
                arrowPath.close();
                bounds.left += padding;
                break;
            }
            // Top arrow: a triangle 0.75 padding deep on a base of one padding; the body then
            // starts below it. Cases 2 and 3 mirror the left and top cases.
            case 1: {
                arrowPath.moveTo(arrowX, bounds.top);
                arrowPath.lineTo(arrowX + padding * 0.5f, bounds.top + padding * 0.75f);
                arrowPath.lineTo(arrowX - padding * 0.5f, bounds.top + padding * 0.75f);
                arrowPath.close();
                bounds.top += padding * 0.75f;
                break;
            }
            case 2: {
                arrowPath.moveTo(bounds.right, arrowY);
                arrowPath.lineTo(bounds.right - padding, arrowY +  padding * 0.5f);
                arrowPath.lineTo(bounds.right - padding, arrowY -  padding * 0.5f);
                arrowPath.close();
                bounds.right -= padding;
                break;
            }
            case 3: {
                arrowPath.moveTo(arrowX, bounds.bottom);
                arrowPath.lineTo(arrowX + padding * 0.5f, bounds.bottom - padding * 0.75f);
                arrowPath.lineTo(arrowX - padding * 0.5f, bounds.bottom - padding * 0.75f);
                arrowPath.close();
                bounds.bottom -= padding * 0.75f;
                break;
            }
        }
        // The rounded body joins the triangle in one path, so onDraw fills both with a single
        // drawPath; the corner radius is half the padding.
        arrowPath.addRoundRect(bounds, padding * 0.5f, padding * 0.5f, Path.Direction.CW);
    }

}

package com.daldatia.page.live.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.lorvevo.app.kge.R;

import gift2.RectProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GiftRadioButton extends AppCompatRadioButton {
    public final Lazy bounds = LazyKt.lazy(RectProvider.INSTANCE);
    public Drawable backgroundDrawable;
    public int drawableType;

    /**
     * Constructor that is called when inflating a view from XML. This version
     * uses a default style of 0.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @see #GiftRadioButton(Context, AttributeSet, int, int)
     */
    public GiftRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4);
    }

    private final Rect getBounds() {
        return (Rect) this.bounds.getValue();
    }

    @Override
    public void drawableStateChanged() {
        // The kept drawable is not the view's real background, so it has to receive pressed and
        // checked states here.
        Drawable drawable = this.backgroundDrawable;
        if (drawable != null) {
            drawable.setState(this.getDrawableState());
        }

        super.drawableStateChanged();
    }

    public final int getDrawableType() {
        return this.drawableType;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn before super so the highlight sits behind the text and button.
        if (this.isChecked() && canvas != null) {
            Drawable drawable = this.backgroundDrawable;
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable drawable = this.backgroundDrawable;
        if (drawable != null) {
            this.getBounds().setEmpty();
            this.getBounds().bottom = this.getHeight();
            // Type 1 keeps the drawable's aspect ratio at full view height, e.g. a 40x20 drawable
            // in a 60px tall view gets 120px width. A zero intrinsic height gives an infinite
            // float, which the int cast clamps.
            if (1 == this.drawableType) {
                this.getBounds().right = (int) ((float) this.getHeight() * (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight());
            } else {
                // Other types span the text width plus 10px, but never narrower than the view
                // height, so short labels still get a square highlight.
                this.getBounds().right = Math.max((int) Layout.getDesiredWidth(this.getText(), this.getPaint()) + 10, this.getBounds().bottom);
            }

            // Centres the highlight horizontally: a 200px view with a 120px bounds rect shifts it
            // by 40px. Shift binds looser than minus, so the whole difference is halved.
            this.getBounds().offset(this.getWidth() - this.getBounds().width() >> 1, 0);
            drawable.setBounds(this.getBounds());
        }

    }


    @Override
    public void setBackground(Drawable background) {
        // The first non-null background is kept aside and drawn only while checked; the view
        // itself gets a placeholder resource instead. Every later call, including null, goes to
        // the normal background.
        if (null == this.backgroundDrawable && background != null) {
            this.backgroundDrawable = background;
            this.setBackgroundResource(R.drawable.kr_background_fake);
        } else {
            super.setBackground(background);
        }

    }

    public final void setDrawableType(int type) {
        this.drawableType = type;
    }

    /**
     * Constructor with default arguments.
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     * @param mask         Bit 2 replaces attrs with null, bit 4 replaces defStyleAttr with 0.
     */
    public GiftRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        // Mask bit 2 drops attrs and bit 4 drops defStyleAttr; the XML constructor passes 4, so it
        // always uses style 0.
        super(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}

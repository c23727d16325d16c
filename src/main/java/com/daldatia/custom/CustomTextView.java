/*
 * Shows text whose links come only from OutNetConfiguration and routes taps and long presses on
 * those links through a LinkTouchMovement movement method. applyLinks turns the input into a
 * Spannable and lets OutNetConfiguration.highlightUrls add spans built by spanFactory, then
 * displays the result. performClick and performLongClick read the movement method's pressed flag
 * and buffer. A tap that the movement method marked as pressed never reaches the OnClickListener.
 * A long press on a LabeledLinkSpan goes to that span's listener with its label instead of the
 * default long-click handling.
 */
package com.daldatia.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.arch.core.util.Function;

import app.chorus.OutNetConfiguration;


import com.lorvevo.app.kge.R;

import app.widget.LabeledLinkSpan;
import app.widget.LinkTouchMovement;
import app.widget.UrlSpan;

/**
 * Text view that shows links only through OutNetConfiguration's URL spans and the
 * LinkTouchMovement movement method; platform auto-linking is kept off.
 */
public class CustomTextView extends AppCompatTextView {

    /**
     * Factory handed to highlightUrls: each URL string it finds becomes a new UrlSpan.
     */
    public static final Function<String, Object> spanFactory = UrlSpan::new;

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        array.getColor(0, Color.BLUE);
        array.recycle();

        // Auto-link must stay off, or the platform would add its own URL spans beside the ones
        // from OutNetConfiguration.
        setAutoLinkMask(0);
        // The click and long-click overrides below only look at link state when the movement
        // method is a LinkTouchMovement, so setting another movement method turns that handling
        // off.
        setMovementMethod((LinkTouchMovement) LinkTouchMovement.instance.getValue());
    }

    /**
     * @see #applyLinks(String, OutNetConfiguration.MessageCategory, CharSequence)
     */
    public void applyLinksById(int urlId, OutNetConfiguration.MessageCategory categoryId, CharSequence text) {
        // The id is passed on as its decimal string, for example 42 becomes "42".
        applyLinks(String.valueOf(urlId), categoryId, text);
    }

    /**
     * 通过 OutNetConfiguration 处理文本中的链接后显示
     * @param url 链接地址
     * @param categoryId CategoryId
     * @param text 显示的文本
     */
    public void applyLinks(String url, OutNetConfiguration.MessageCategory categoryId, CharSequence text) {
        Spannable content = null;

        // Null is shown as empty text, so SpannableString.valueOf and setText never receive null.
        if (text == null) {
            text = "";
        }

        // A Spannable argument is used as-is, so highlightUrls adds its spans to the caller's own
        // object. Any other CharSequence is first wrapped in a SpannableString.
        if (text instanceof Spannable) {
            content = (Spannable) text;
        } else {
            content = (Spannable) SpannableString.valueOf(text);
        }

        OutNetConfiguration filter = OutNetConfiguration.getOutNetConfiguration();
        // Without a configuration the text is still shown, just with no link spans added.
        if (filter != null) {
            filter.highlightUrls(content, categoryId, url, spanFactory);
        }

        setText(content);
    }

    public void setAutoLinkWebUrl(boolean autoLinkWebUrl) {
        // not support auto link
    }

    @Override
    public boolean performClick() {
        // Maybe a LinkSpan has been clicked. If so, we don't want to propagate this event
        // to any OnClickListener.
        MovementMethod movementMethod = getMovementMethod();
        // pressed is read from the movement method, and performLongClick also sets it; while it is
        // true, clicks are swallowed here and return true.
        if (movementMethod instanceof LinkTouchMovement) {
            boolean pressed = ((LinkTouchMovement) movementMethod).pressed;
            if (pressed) {
                return true;
            }
        }
        return super.performClick();
    }

    @Override
    public boolean performLongClick(float x, float y) {
        boolean handle = false;
        MovementMethod movementMethod = getMovementMethod();
        if (movementMethod instanceof LinkTouchMovement) {
            ((LinkTouchMovement) movementMethod).pressed = true;

            LinkTouchMovement movement = (LinkTouchMovement) movementMethod;
            // With no buffer the long press falls through to the default handling, although
            // pressed has already been set to true above.
            if (movement.buffer != null) {
                Layout layout = getLayout();
                // Converts the touch point to layout coordinates: y 120, total top padding 20 and
                // scrollY 40 give 140.
                int currentY = (int) (y
                    - getTotalPaddingTop()
                    + getScrollY());
                int line = layout.getLineForVertical(currentY);
                int offset = layout.getOffsetForHorizontal(line, x
                    - getTotalPaddingLeft()
                    + getScrollX());
                // Gets the clickable spans that cover the character under the finger; only the
                // first one is used.
                ClickableSpan[] links = movement.buffer.getSpans(offset, offset,
                    ClickableSpan.class);

                if (links.length != 0) {
                    ClickableSpan clickedSpan = links[0];
                    LabeledLinkSpan urlSpan = clickedSpan instanceof LabeledLinkSpan ?
                        ((LabeledLinkSpan) clickedSpan) : null;
                    // Clickable spans that are not LabeledLinkSpan fall through to the default
                    // long-click handling.
                    if (urlSpan != null) {
                        String label = urlSpan.label;
                        if (label != null) {
                            urlSpan.listener.onCommandLongClick(this, label);
                        }
                        // The long press counts as handled even when the label is null, so
                        // super.performLongClick is skipped in that case too.
                        handle = true;
                    }
                }
            }

        }

        return handle ? true : super.performLongClick(x, y);
    }
}

/*
 * Movement method that fires a clickable span on finger lift and reports the touch handled, with a
 * pressed flag so one press triggers at most one click. Touch-down resets the flag, and every
 * other case falls back to LinkMovementMethod. One shared instance is created lazily through
 * LinkMovementFactory.
 */
package app.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class LinkTouchMovement extends LinkMovementMethod {
    public static final Lazy<LinkTouchMovement> instance = LazyKt.lazy(LinkMovementFactory.INSTANCE);
    public Spannable buffer;
    /**
     * Reset on ACTION_DOWN (0) and set once a span fires on ACTION_UP (1).
     */
    public boolean pressed;

    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        this.buffer = spannable;
        int action = motionEvent.getAction();
        boolean handled = false;
        if (action != 0) {
            if (action == 1) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                if (spannable != null) {
                    Layout layout = textView.getLayout();
                    // Converts the touch to layout coordinates, e.g. y 50 with top padding 10 and
                    // scrollY 20 gives 60, then finds the line at that height.
                    int lineForVertical = layout.getLineForVertical((int) ((y - ((float) textView.getTotalPaddingTop())) + ((float) textView.getScrollY())));
                    int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, (x - ((float) textView.getTotalPaddingLeft())) + ((float) textView.getScrollX()));
                    ClickableSpan[] clickableSpanArr = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
                    // only the first link under the finger fires, once per press
                    if ((clickableSpanArr.length != 0) && !this.pressed) {
                        clickableSpanArr[0].onClick(textView);
                        this.pressed = true;
                    }
                    // With no span under the finger this stays false and the event goes to the
                    // default handling.
                    handled = this.pressed;
                }
                if (handled) {
                    return true;
                }
            }
        } else {
            this.pressed = false;
        }
        return super.onTouchEvent(textView, spannable, motionEvent);
    }
}

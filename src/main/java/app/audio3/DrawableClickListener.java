/*
 * Touch listener that treats touches in the right-hand compound area of a TextView as a click and
 * passes them to a callback.
 */
package app.audio3;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DrawableClickListener implements View.OnTouchListener {
    public final Function1<View, Unit> onClick;
    public final TextView textView;

    public DrawableClickListener(Function1<? super View, Unit> onClick, TextView textView) {
        this.onClick = (Function1<View, Unit>) onClick;
        this.textView = textView;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final TextView tv;
        if (v instanceof TextView) {
            final float x = event.getX();
            tv = (TextView) v;
            // getTotalPaddingRight includes the right drawable and its padding. With width 300 and
            // total right padding 60, touches at x 240 or more count. Every event there is
            // consumed, but onClick fires only for action 1 (ACTION_UP) and receives the stored
            // textView rather than v.
            final int width = tv.getWidth() - tv.getTotalPaddingRight();
            if (x >= width) {
                if (event.getAction() == 1) {
                    this.onClick.invoke(this.textView);
                }
                return true;
            }
        }
        return false;
    }
}

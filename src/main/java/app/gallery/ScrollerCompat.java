/*
 * Holds an OverScroller in a nested subclass marked for API level 9, the level where Android added
 * OverScroller.
 */
package app.gallery;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

public abstract class ScrollerCompat {

    @TargetApi(9)
    public static class OverScrollerImpl extends ScrollerCompat {
        public OverScroller overScroller;

        public OverScrollerImpl(Context context) {
            overScroller = new OverScroller(context);
        }

    }
}

/*
 * Global-layout listener that infers the soft keyboard opening and closing from changes in the
 * visible window height. It posts each change to the observer's LiveData as a (height change,
 * opened) pair.
 */
package app.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import com.daldatia.custom.SoftInputObserver;
import kotlin.Pair;

public final class SoftInputListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SoftInputObserver observer;

    public final void onGlobalLayout() {
        SoftInputObserver softInputObserver = this.observer;
        softInputObserver.visibleRect.setEmpty();
        View view = softInputObserver.observedView;
        if (view != null) {
            view.getWindowVisibleDisplayFrame(softInputObserver.visibleRect);
        }
        int height = softInputObserver.visibleRect.height();
        int i = softInputObserver.softInputHeight;
        // The first measurement only records a baseline height; nothing is posted.
        if (i == 0) {
            softInputObserver.softInputHeight = height;
        } else if (height != i) {
            // a change of more than 200 px counts as the keyboard opening or closing
            int i2 = i - height;
            // Example: with a baseline of 1800 and a new height of 1000 the change is 800, posted
            // as (800, TRUE); going back to 1800 posts (800, FALSE). A 150 px change posts nothing
            // and keeps the old baseline.
            if (200 < i2) {
                softInputObserver.softInputLiveData.postValue(new Pair<>(i2, Boolean.TRUE));
                softInputObserver.softInputHeight = height;
                return;
            }
            int i3 = -i2;
            if (200 < i3) {
                softInputObserver.softInputLiveData.postValue(new Pair<>(i3, Boolean.FALSE));
                softInputObserver.softInputHeight = height;
            }
        }
    }

    public SoftInputListener(SoftInputObserver softInputObserver) {
        this.observer = softInputObserver;
    }
}

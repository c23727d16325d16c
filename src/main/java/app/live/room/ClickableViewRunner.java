/*
 * A Runnable that sets the view it was built with to clickable each time run is called; the
 * Companion read in run has no effect on that.
 */
package app.live.room;

import android.view.View;

import com.daldatia.page.live.room.RoomActivity;

public final class ClickableViewRunner implements Runnable {
    public final View view;

    @Override
    public final void run() {
        View view = this.view;
        RoomActivity.Companion companion = RoomActivity.Companion;
        view.setClickable(true);
    }
    public ClickableViewRunner(View view) {
        this.view = view;
    }
}

package app.roomlist;

import android.view.View;

import app.guide.GuideTaskClickListener;

/**
 * Runs once after the next layout, removes itself and hands the room list to the guide task.
 */
public final class RoomLayoutListener implements View.OnLayoutChangeListener {

    public final RoomListFragment fragment;

    public RoomLayoutListener(RoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first so the guide task is attached only once, however many layouts follow.
        view.removeOnLayoutChangeListener(this);
        // Needs listController.recyclerView to exist already, which holds once a layout has happened.
        GuideTaskClickListener.Companion.observeView(
                this.fragment, 4, 1,
                this.fragment.listController.recyclerView
        );
    }
}

/*
 * On any dialog dismissal, takes the room activity's monitor, clears its red-envelope handler and
 * then calls drainRedEnvelope.
 */
package app.live.room;

import androidx.fragment.app.DialogFragment;
import app.dialog2.BaseDialogFragment2;
import com.daldatia.page.live.room.RoomActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RoomActivityListener implements BaseDialogFragment2.DismissListener {
    public final RoomActivity activity;

    public RoomActivityListener(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override
    public final void onFragmentDismissed(DialogFragment dialogFragment) {
        RoomActivity roomActivity = this.activity;
        RoomActivity.Companion companion = RoomActivity.Companion;
        Intrinsics.checkNotNullParameter(roomActivity, "this$0");
        // Holding the activity lock keeps the clear and the drain together against other code
        // synchronized on the same activity.
        synchronized (roomActivity) {
            roomActivity.setRedEnvelopeHandler(null);
            roomActivity.drainRedEnvelope();
        }
    }
}

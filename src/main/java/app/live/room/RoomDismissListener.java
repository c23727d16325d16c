/*
 * Calls the room activity's showNextGift each time the dialog it is attached to is dismissed; a
 * null activity makes the dismissal throw before that call.
 */
package app.live.room;

import android.content.DialogInterface;

import com.daldatia.page.live.room.RoomActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RoomDismissListener implements DialogInterface.OnDismissListener {
    public final RoomActivity activity;

    public RoomDismissListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        RoomActivity activity = this.activity;
        RoomActivity.Companion companion = RoomActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.showNextGift();
    }
}

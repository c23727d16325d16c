/*
 * A login callback that runs one of two deferred actions, chosen by the code passed to the
 * constructor together with the fragment that requested it. Code 0 enters the user's own room from
 * LiveMainWrapperFragment, and any other code opens the notification settings from
 * MessageMainFragment. Each branch casts the stored fragment to its own type, so a code paired
 * with the wrong fragment throws ClassCastException.
 */
package app.live.main;

import android.content.Intent;

import app.audio3.LoginUtil;
import app.contribution.ObserverCallback;
import app.message.main.MessageMainFragment;
import app.util.GamePrefs;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.main.wrapper.MainWrapperInterface;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.me.activity.NotifyMessageSetupActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RoomEntryAction implements LoginUtil.LoginCallback {

    /**
     * Action selector: 0 is room entry, and every other value is the message-settings action.
     */
    public final int capacity;
    /**
     * The fragment that requested the action, cast in onLoggedIn to the type its code requires.
     */
    public final Object id;

    public RoomEntryAction(BaseMvpFragment fragment, int i) {
        this.capacity = i;
        this.id = fragment;
    }

    @Override
    public final void onLoggedIn() {
        switch (this.capacity) {
            case 0:
                LiveMainWrapperFragment liveMainWrapperFragment = (LiveMainWrapperFragment) this.id;
                int i = LiveMainWrapperFragment.NO_ROOM_ID;
                Intrinsics.checkNotNullParameter(liveMainWrapperFragment, "this$0");
                // The cached room id is -1 when nothing is cached, 0 when the user has no room,
                // and any other value is a room id. For example, 57 opens room 57 directly.
                int i2 = GamePrefs.getInt2("KURO_LIVE_MY_ROOM_ID", -1);
                if (i2 != -1) {
                    if (i2 != 0) {
                        RoomActivity.Companion.start(liveMainWrapperFragment, i2, -1);
                    } else {
                        liveMainWrapperFragment.startActivity(new Intent(liveMainWrapperFragment.getContext(), SetupRoomActivity.class));
                    }
                } else {
                    ((MainWrapperInterface.MainWrapperPresenter) liveMainWrapperFragment.getPresenter2()).getRoomInfo().removeObservers(liveMainWrapperFragment);
                    ((MainWrapperInterface.MainWrapperPresenter) liveMainWrapperFragment.getPresenter2()).getRoomInfo().observe(liveMainWrapperFragment, new ObserverCallback(liveMainWrapperFragment, 2));
                    ((MainWrapperInterface.MainWrapperPresenter) liveMainWrapperFragment.getPresenter2()).fetchRoomInfo();
                }
                return;
            default:
                MessageMainFragment messageMainFragment = (MessageMainFragment) this.id;
                Intrinsics.checkNotNullParameter(messageMainFragment, "this$0");
                // Flags the message page for a reload when the user comes back from the settings
                // screen.
                messageMainFragment.setNeedRefresh(true);
                messageMainFragment.startActivity(new Intent(messageMainFragment.getContext(), NotifyMessageSetupActivity.class));
                return;
        }
    }
}

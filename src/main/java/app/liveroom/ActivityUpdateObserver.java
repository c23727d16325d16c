/*
 * One LiveData observer class serving several screens, where the int type selects the target and
 * how the emitted value is handled. Type 0 refreshes MyRoomFragment once the user is logged in, 1
 * starts a user-tagging coroutine in RoomActivity, 2 starts a parking notification coroutine, 3
 * syncs VisitActivity's recent-visit switch, 4 resizes an MV view, and any other type updates
 * StoreActivity's diamond and coin counts. Every branch casts the target, and most cast the value,
 * without checking, so the object passed to the constructor must match the type or a
 * ClassCastException follows.
 */
package app.liveroom;

import android.util.Size;
import android.widget.Switch;

import androidx.lifecycle.Observer;

import com.daldatia.base.MvpInterface;
import com.daldatia.page.live.main.myRoom.MyRoomInterface;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.message.visit.VisitActivity;
import com.daldatia.page.onlineplayer.LayoutRunnable;
import com.daldatia.page.onlineplayer.MvView;
import com.daldatia.page.store.StoreActivity;
import com.lorvevo.app.kge.R;

import app.account.AccountBindingManager;

import app.audio3.ExtensionsKt;
import app.audio3.Utils;

import app.chorus.UserAccountInfo;

import app.live.room.RoomUser2;
import app.live.room.TagUserCoroutineKt;

import app.live.room3.LiveRoomFacade;
import app.live.room3.RoomEventType;

import app.valrorio.RecentVisitSwitch;

import app.player.CommonPlayerFragment;

import app.room.parking.OnOkeLiveNotificationCoroutine;
import app.room.parking.ParkingFragment;

import kotlinx.coroutines.Dispatchers;

public final class ActivityUpdateObserver implements Observer {
    /**
     * Chooses the switch branch in onChanged; fixed for the observer's lifetime.
     */
    public final int type;
    /**
     * Screen the chosen branch acts on; its class must match type.
     */
    public final Object target;

    public ActivityUpdateObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean z;
        switch (this.type) {
            case 0:
                MyRoomFragment myRoomFragment = (MyRoomFragment) this.target;
                Integer num = (Integer) obj;
                int i = MyRoomFragment.DEFAULT_TYPE;
                // The refresh happens only for a logged-in user, and the emitted Integer is not
                // read; hiding my_room_vs1 removes the view MyRoomFragment looks up on its
                // logged-out path.
                if (AccountBindingManager.getInstance().isLoggedIn()) {
                    myRoomFragment.setViewVisible(R.id.my_room_vs1, false);
                    MvpInterface.MvpAttacher presenter = myRoomFragment.getPresenter2();
                    ((MyRoomInterface.MyRoomPresenter) presenter).refreshRoom(true, true);
                    return;
                }
                return;
            case 1:
                RoomActivity roomActivity = (RoomActivity) this.target;
                RoomUser2 roomUser2 = (RoomUser2) obj;
                RoomActivity.Companion companion = RoomActivity.Companion;
                // Runs tagUserCoroutine for the emitted user inside the activity's lifecycle-owner
                // scope, so the work is tied to that activity.
                ExtensionsKt.launchInLifecycleOwnerScope(roomActivity, null, null, (scope, continuation) -> TagUserCoroutineKt.tagUserCoroutine(roomActivity, roomUser2, continuation), 3);
                return;
            case 2:
                ParkingFragment parkingFragment = (ParkingFragment) this.target;
                int i2 = ParkingFragment.DEFAULT_FLAG;
                RoomEventType eventType = RoomEventType.ParkingListChange;
                // Acts only when this fragment's position equals the facade's current song count,
                // and ignores the change otherwise; the coroutine runs on the IO dispatcher.
                if (parkingFragment.position == LiveRoomFacade.INSTANCE.getSongCount()) {
                    ExtensionsKt.launchInLifecycleOwnerScope(parkingFragment, Dispatchers.getIO(), null, new OnOkeLiveNotificationCoroutine(parkingFragment, null), 2);
                    return;
                }
                return;
            case 3:
                VisitActivity visitActivity = (VisitActivity) this.target;
                RecentVisitSwitch recentVisitSwitch = (RecentVisitSwitch) obj;
                int i4 = VisitActivity.DEFAULT_PAGE;
                Switch switchR = (Switch) visitActivity.findChildView(R.id.visit_sw1);
                if (switchR != null) {
                    // Checked only when a status object arrived and its status equals 1; a null
                    // value or any other status unchecks the switch.
                    if (recentVisitSwitch != null && 1 == recentVisitSwitch.getSwitchStatus()) {
                        z = true;
                    } else {
                        z = false;
                    }
                    switchR.setChecked(z);
                }
                // Marks the switch's cover ready (onClick acts once its tag is TRUE), even when the
                // switch view was not found.
                visitActivity.viewDelegate.setTag(R.id.visit_v1, Boolean.TRUE);
                return;
            case 4:
                CommonPlayerFragment commonPlayerFragment = (CommonPlayerFragment) this.target;
                Size size = (Size) obj;
                int i5 = CommonPlayerFragment.DEFAULT_INDEX;
                // Resizing applies only to MV media that has an MV view; post defers the layout to
                // the view's message queue, using the emitted width and height.
                if (commonPlayerFragment.getMediaInfo().isMv && Utils.isNotNull(commonPlayerFragment.getMvView())) {
                    MvView mvView = commonPlayerFragment.getMvView();
                    if (mvView != null) {
                        mvView.post(new LayoutRunnable(mvView, size.getWidth(), size.getHeight()));
                        return;
                    }
                    return;
                }
                return;
            default:
                StoreActivity storeActivity = (StoreActivity) this.target;
                UserAccountInfo userAccountInfo = (UserAccountInfo) obj;
                StoreActivity.Navigator companion2 = StoreActivity.Navigator;
                // Copies the account's jewel and pentacle counts into the store's diamond and coin
                // display.
                storeActivity.updateDiamondAndCoin(userAccountInfo.mJewelCount, userAccountInfo.mPentaclesCount);
                return;
        }
    }
}

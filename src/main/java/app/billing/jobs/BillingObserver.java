/*
 * Routes LiveData changes to one of several screens: it casts target by kind and runs that
 * screen's handler with the new value. Case 0 starts a BillingV5 coroutine for logged-in users.
 * Case 1 loads comments into a dialog's pager, and case 2 applies a room setting to the setup
 * activity. Case 3 starts per-seat collectors when singing begins, and any other kind switches the
 * personal fragment's content.
 */
package app.billing.jobs;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.daldatia.custom.ListPager;
import com.daldatia.page.billing.BillingV5;
import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.personal.PersonalFragment2;

import app.comment.CommentAdapter;
import app.comment.CommentDialog;

import app.audio3.AppConfig;
import app.audio3.ExtensionsKt;

import app.karaoke.compere.SeatMicCollectJobKt;
import app.karaoke.compere.SeatsCollectJobKt;
import app.karaoke.compere.SeatsFragment;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;

import app.live.room3.LiveRoomFacade;
import app.live.room3.LmManagerImpl;
import app.live.room3.SeatRoster;

import app.home.recommend.RecordComment;

import app.live.room.RoomEventType;
import app.live.room.RoomSetting;

import java.util.List;

// Shared observer; kind selects which screen's handler runs.
public final class BillingObserver implements Observer<Object> {
    /**
     * 0 selects BillingV5, 1 CommentDialog, 2 SetupRoomActivity and 3 SeatsFragment, and any other
     * value selects PersonalFragment2.
     */
    public final int kind;

    /**
     * Its runtime type must match kind, or the cast in onChanged throws ClassCastException.
     */
    public final Object target;

    public BillingObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object p) {
        switch(kind) {
            case 0: {
                BillingV5 billingV5 = (BillingV5) target;
                // The changed value is ignored, and the coroutine is launched only while logged
                // in.
                if (AppConfig.isLoggedIn()) {
                    // BillingV5 is the coroutine scope, so the job belongs to its lifetime.
                    BuildersKt.launch(billingV5, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartBillingRetryObserverCoroutine(billingV5));
                }
            } break;

            case 1: {
                CommentDialog commentDialog = (CommentDialog) target;
                // The value must be a RecordComment or null. A null value still clears model.
                RecordComment recordComment = (RecordComment) p;
                commentDialog.model = recordComment;
                if (recordComment != null) {
                    ListPager listPager = commentDialog.listController;
                    CommentAdapter commentAdapter;
                    if (listPager != null) {
                        commentAdapter = (CommentAdapter) listPager.adapter;
                    } else {
                        commentAdapter = null;
                    }
                    if (commentAdapter != null) {
                        // The adapter takes the head URL prefix before the list is set, so the
                        // rows built from the new data use it.
                        commentAdapter.baseUrl = recordComment.getHeadUrlPrefix();
                    }
                }
                // A null model or null comment list becomes an empty list, so the pager is cleared
                // instead of keeping the old rows.
                List list = recordComment != null ? recordComment.getComments() : null;
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                ListPager pager = commentDialog.listController;
                if (pager != null) {
                    pager.setData(list);
                }
            } break;

            case 2: {
                SetupRoomActivity activity = (SetupRoomActivity) target;
                RoomSetting roomSetting = (RoomSetting) p;
                // Applies the setting first, then rebinds the room state.
                activity.applyRoomSetting(roomSetting);
                activity.bindRoomState();
            }
            break;

            case 3: {
                SeatsFragment seatsFragment = (SeatsFragment) target;
                Pair pair;
                // Anything but a Pair whose first element is RoomEventType.StartSing is ignored.
                if (p instanceof Pair) {
                    pair = (Pair) p;
                } else {
                    pair = null;
                }
                Object first;
                if (pair != null) {
                    first = pair.getFirst();
                } else {
                    first = null;
                }
                if ((first instanceof RoomEventType ? (RoomEventType) first : null) == RoomEventType.StartSing) {
                    // Without room settings no collectors start.
                    SeatRoster seatRoster = LiveRoomFacade.INSTANCE.getRoomSettings();
                    if (seatRoster != null) {
                        Integer[] seatIds = seatsFragment.getSeatIds();
                        int length = seatIds.length;
                        int index = 0;
                        int i = 0;
                        while (i < length) {
                            Number number = seatIds[i];
                            int nextIndex = index + 1;
                            // seatIds [10, 11, 12] pair with seats -1, 0 and 1. The seat index is
                            // the key into the manager maps, and the id goes to the collectors.
                            int seatId = number.intValue();
                            // the first entry maps to seat -1
                            int seat = index - 1;
                            // The roster must be an LmManagerImpl to reach its per-seat flow maps.
                            LmManagerImpl manager = (LmManagerImpl) seatRoster;
                            // Seats with no user flow in the map get no seat collector.
                            Flow seatUser = manager.seatUsers.get(seat);
                            if (seatUser != null) {
                                // Starts a collector tied to the fragment's STARTED state that
                                // feeds this seat's users to the fragment.
                                ExtensionsKt.launchRepeatOnLifecycle(seatsFragment, Lifecycle.State.STARTED,
                                        (scope, continuation) -> SeatsCollectJobKt.collectSeats(scope, seatUser, seatsFragment, seatId, seat, continuation));
                            }
                            // The role flow is looked up on its own, so a seat may get one
                            // collector, both, or neither.
                            Flow seatRole = manager.seatRoles.get(seat);
                            if (seatRole != null) {
                                ExtensionsKt.launchRepeatOnLifecycle(seatsFragment, Lifecycle.State.STARTED,
                                        (scope, continuation) -> SeatMicCollectJobKt.collectSeatMic(scope, seatRole, seatsFragment, seatId, continuation));
                            }
                            i++;
                            index = nextIndex;
                        }
                    }
                }
             }
             break;

             default: {
                 PersonalFragment2 fragment = (PersonalFragment2) target;
                 // Any kind outside 0 to 3 ends here, and the changed value is ignored.
                 fragment.switchPersonalContent();
            } break;

        }
    }
}

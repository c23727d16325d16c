/*
 * Shows the karaoke room's seat views, one host seat followed by eight numbered seats, and reacts
 * to taps on them using the seat roster shared through LiveRoomFacade. A tap on an occupied seat
 * opens that user's info dialog. A tap on an empty seat depends on the caller's role and the
 * room's request mode: it shows a toast, asks for the record-audio permission and then claims or
 * applies for the seat, or moves the caller to that seat. Seat claims go through takeSeat, which
 * hands the song count and a callback to the presenter; the callback launches the take-seat
 * coroutine on the lazily loaded RoomViewModel. A long press on another user's seat posts that
 * user to the current RoomViewModel's settings LiveData.
 */
package app.karaoke.compere;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.live.room.RoomViewModel;
import com.daldatia.page.live.room.karaoke.compere.SeatsInterface;
import com.daldatia.widget.SeatView;
import com.lorvevo.app.kge.R;

import app.live.room.TakeSeatCoroutine;
import app.live.room.SwitchSeatCoroutine;
import app.live.room.RoomInfo;
import app.live.room.RoomUserInfo2;

import app.audio3.Toaster;
import app.audio3.ExtensionsKt;
import app.audio3.AppConfig;

import app.live.room3.LiveRoomFacade;
import app.live.room3.LmManagerImpl;
import app.live.room3.RoomEventType;
import app.live.room3.SeatRoster;

import app.live.userinfo.UserInfoDialog;
import app.dialog2.PermissionRequester3;
import app.ui.DialogHelper;
import app.ui.IndicatorView;
import app.billing.jobs.BillingObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import el.Styleable;
import kotlin.collections.ArraysKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import java.util.Objects;

public final class SeatsFragment extends BaseMvpFragment implements SeatsInterface.SeatsView, View.OnClickListener, View.OnLongClickListener {
    public static final int DEFAULT_SEAT = 0;
    /**
     * Layout resource to inflate. A value of zero or less makes getLayoutId fall back to the
     * normal seats layout, and the XML attribute read in onInflate overwrites whatever the
     * constructor set.
     */
    public int layoutResId;
    /**
     * Resolved on the first getValue through ViewModelLoader, so the activity lookup happens only
     * when a seat action actually runs, not at construction.
     */
    public final Lazy roomViewModel;

    public SeatsFragment(int i) {
        this.layoutResId = i;
        this.roomViewModel = LazyKt.lazy(new ViewModelLoader(this));
    }

    /**
     * Bit 0 of the second argument marks the first as absent. With mask 1 the layout id becomes 0,
     * so (7, 1) gives 0 while (7, 0) keeps 7.
     */
    public SeatsFragment(int i, int i2) {
        int i3 = i2 & 1;
        i = i3 != 0 ? 0 : i;
        this.layoutResId = i;
        this.roomViewModel = LazyKt.lazy(new ViewModelLoader(this));
    }

    /**
     * Passes mask 1, so the layout id starts at 0 until onInflate sets it or getLayoutId
     * substitutes the default.
     */
    public SeatsFragment() {
        this(0, 1);
    }

    @Override
    public void bindViewModel(MvpInterface.MvpAttacher presenter) {
        // The cast fails if the attacher is not a SeatsPresenter. The presenter is only checked
        // here, not kept.
        Intrinsics.checkNotNullParameter((SeatsInterface.SeatsPresenter) presenter, "viewModel");
        // Subscribes to room song-change events for this fragment's lifecycle.
        LiveRoomFacade.INSTANCE.observeLive(RoomEventType.RoomSongChange, this, new BillingObserver(this, 3));
    }

    @Override
    public void onInflate(Context context, AttributeSet attributeSet, Bundle bundle) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onInflate(context, attributeSet, bundle);
        // Reads index 0 of the styleable array. If the attribute is absent the id is 0, which
        // getLayoutId treats as "use the default layout". The TypedArray is recycled once the
        // value is read.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.SEATS_FRAGMENT);
        this.layoutResId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
    }

    /**
     * Order matters: index 0 is the host seat and index n+1 is seat n, so callers subtract one
     * from indexOf to get the roster index. The host gives -1, vip_3 gives 3, and a view id not in
     * the list gives -2.
     */
    public final Integer[] getSeatIds() {
        return new Integer[]{Integer.valueOf((int) R.id.host), Integer.valueOf((int) R.id.vip_0), Integer.valueOf((int) R.id.vip_1), Integer.valueOf((int) R.id.vip_2), Integer.valueOf((int) R.id.vip_3), Integer.valueOf((int) R.id.vip_4), Integer.valueOf((int) R.id.vip_5), Integer.valueOf((int) R.id.vip_6), Integer.valueOf((int) R.id.vip_7)};
    }

    @Override
    public int getLayoutId() {
        int i = this.layoutResId;
        if (i <= 0) {
            i = R.layout.layout_karaoke_room_seats_normal;
        }
        return i;
    }

    @Override
    public void onContentViewCreated() {
        int i;
        SeatsFragment seatsFragment = this;

        // Seat views that the chosen layout lacks come back null and are skipped, so a layout may
        // hold fewer than all nine seats.
        for (Integer id : getSeatIds()) {
            ViewGroup viewGroup = (SeatView) seatsFragment.findViewChecked(id.intValue());
            if (viewGroup != null) {
                viewGroup.setOnClickListener(seatsFragment);
                viewGroup.setOnLongClickListener(seatsFragment);
            }
        }

        SeatRoster roomSettings = LiveRoomFacade.INSTANCE.getRoomSettings();
        // The role is null when there is no roster, and the check below counts that as not host.
        SeatRoster.SeatRole role = roomSettings != null ? ((LmManagerImpl) roomSettings).getRole(AppConfig.getUserId()) : null;
        // The hint shows only to non-hosts and only while flag 128 is unset. Once attachIndicator
        // reports success the flag is stored, and later views skip the hint.
        if (role != SeatRoster.SeatRole.HOST && !IndicatorView.isIndicatorFlagSet(128)) {
            View contentView = seatsFragment.viewDelegate.getItemView();
            LiveRoomFacade inst = LiveRoomFacade.INSTANCE;
            SeatRoster settings = inst.getRoomSettings();
            SeatRoster.MicRequestType requestType;
            // Any missing link (no roster or no request type) or a non-free mode leaves i at 0.
            // Only a free request mode selects the other hint string.
            if (settings == null || (requestType = ((LmManagerImpl) settings).getRequestType()) == null || !requestType.getFree()) {
                i = 0;
            } else {
                i = 1;
            }
            int i2 = i != 0 ? R.string.app_k_room_lm_21 : R.string.app_k_room_lm_11;
            // -2 is WRAP_CONTENT and 0 is the parent id, so the hint is centred horizontally and
            // sits just above the vip_0 seat.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            layoutParams.endToEnd = 0;
            layoutParams.startToStart = 0;
            layoutParams.bottomToTop = R.id.vip_0;
            if (IndicatorView.attachIndicator(contentView, i2, 3, 0, 0L, layoutParams, null)) {
                IndicatorView.setIndicator(128);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        LiveRoomFacade facade = LiveRoomFacade.INSTANCE;
        SeatRoster roomSettings = facade.getRoomSettings();
        if (roomSettings != null) {
            // The host seat maps to -1 and the numbered seats to 0..7. An id outside the list
            // gives -2, which also takes the host branch below.
            int indexOf = ArraysKt.indexOf(getSeatIds(), view.getId()) - 1;
            if (indexOf < 0) {
                FragmentManager manager = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(manager, "childFragmentManager");

                // -1 asks the roster for the host seat's occupant. If that seat is empty, the tap
                // does nothing.
                RoomUserInfo2 hostUser = ((LmManagerImpl) roomSettings).getSeatUser(-1);
                String roomUserId = hostUser != null ? hostUser.getRoomUserId() : null;
                Boolean bool = Boolean.FALSE;
                if (roomUserId != null) {
                    UserInfoDialog dialog = new UserInfoDialog(roomUserId, null);
                    dialog.showAttention = bool;
                    dialog.callback = null;
                    dialog.show(manager, UserInfoDialog.class.getName());
                }
            } else {
                LmManagerImpl lmManager = (LmManagerImpl) roomSettings;
                RoomUserInfo2 seatUser = lmManager.getSeatUser(indexOf);
                String roomUserId2 = seatUser != null ? seatUser.getRoomUserId() : null;

                // An occupied seat always opens the occupant's info dialog, whatever the caller's
                // role.
                if (roomUserId2 != null) {
                    FragmentManager manager2 = getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(manager2, "childFragmentManager");
                    Boolean bool2 = Boolean.FALSE;
                    UserInfoDialog dialog = new UserInfoDialog(roomUserId2, null);
                    dialog.showAttention = bool2;
                    dialog.callback = null;
                    dialog.show(manager2, UserInfoDialog.class.getName());

                } else {
                    // The seat is empty, so the outcome depends on the caller's own role in the
                    // roster.
                    SeatRoster.SeatRole role = lmManager.getRole(AppConfig.getUserId());
                    switch (role) {
                        // A caller with a pending request cannot start another one and only gets a
                        // toast.
                        case REQUEST:
                            Toaster.showToast(requireContext(), R.string.app_k_room_lm_20);
                            break;
                        case NORMAL: {
                            RoomInfo roomInfo = facade.getRoomInfo();
                            // Without room info the tap does nothing.
                            if (roomInfo != null) {
                                // Each room ban shows its own toast and stops before the
                                // permission prompt, so a banned user is never asked for the
                                // microphone.
                                if (!roomInfo.getNoSing()) {
                                    if (!roomInfo.getNoSpeak()) {
                                        PermissionRequester3 permissionRequester3 = new PermissionRequester3();
                                        permissionRequester3.setThemeRes(R.string.permission_03);
                                        permissionRequester3.setSettingsActionResId(R.string.prepare_song_01);

                                        // Runs only after RECORD_AUDIO is granted. It reads the
                                        // request type at that moment, not at tap time. FREE and
                                        // YOUTUBE modes claim the seat at once, REQUEST mode asks
                                        // for confirmation first, and a null type does nothing.
                                        final class GrantedAction extends Lambda implements Function0 {
                                            @Override
                                            public Object invoke() {
                                                SeatsFragment fragment = SeatsFragment.this;
                                                SeatRoster.MicRequestType type = roomSettings.getRequestType();
                                                int index = indexOf;
                                                int defaultSeat = SeatsFragment.DEFAULT_SEAT;
                                                Objects.requireNonNull(fragment);
                                                if (type == null) {
                                                    return Unit.INSTANCE;
                                                }
                                                switch (type) {
                                                    case FREE:
                                                        fragment.takeSeat(index);
                                                        break;
                                                    case REQUEST: {
                                                        DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(fragment.requireContext());
                                                        builder.setMessage(R.string.apply_for_random_seat);
                                                        builder.setTitle(R.string.msg_apply_for_random_seat);
                                                        builder.setPositiveText(R.string.apply_request);
                                                        builder.setNegativeText(R.string.negative_text_0);
                                                        // Confirming the dialog calls takeSeat with the same
                                                        // index through SeatRequestAction.
                                                        builder.positiveCallback = new SeatRequestAction(fragment, index);
                                                        builder.build().show();
                                                        break;
                                                    }
                                                    case YOUTUBE:
                                                        fragment.takeSeat(index);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                return Unit.INSTANCE;
                                            }

                                            public GrantedAction() {
                                                super(0);
                                            }
                                        }
                                        permissionRequester3.setOnAllGrantedListener(new GrantedAction());
                                        permissionRequester3.requestPermissions(requireContext(), getChildFragmentManager(), "android.permission.RECORD_AUDIO");
                                    } else {
                                        Toaster.showToast(requireContext(), R.string.live_room_ban_say_tips);
                                    }
                                } else {
                                    Toaster.showToast(requireContext(), R.string.live_room_ban_mic_tips);
                                }
                            }
                            break;
                        }
                        // A caller already on a seat can move to the tapped empty seat, but only
                        // in free mode. In any other mode the tap does nothing.
                        case LM:
                            if (lmManager.getRequestType() != null && lmManager.getRequestType().getFree()) {
                                RoomViewModel model = (RoomViewModel) this.roomViewModel.getValue();
                                String userId = AppConfig.getUserId();
                                Objects.requireNonNull(model);
                                // The coroutine is launched through the view model with the
                                // caller's own id and the target seat index.
                                ExtensionsKt.launchInLifecycleScopeDefaults(model, null, null, new SwitchSeatCoroutine(model, userId, indexOf, null), 3);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        SeatRoster roomSettings = LiveRoomFacade.INSTANCE.getRoomSettings();
        // With no roster the press is reported as consumed, so no default long-press handling
        // follows.
        if (roomSettings == null) {
            return true;
        }
        // Uses the same id-to-index mapping as onClick, where the host seat is -1.
        RoomUserInfo2 seatUser = ((LmManagerImpl) roomSettings).getSeatUser(ArraysKt.indexOf(getSeatIds(), view.getId()) - 1);
        // An empty seat, or the caller's own seat, returns false and leaves the press unconsumed.
        if (seatUser == null || AppConfig.isCurrentUser(seatUser.getRoomUserId())) {
            return false;
        }

        // Uses the static current view model, not this fragment's lazy one. If there is none, the
        // press is still consumed.
        RoomViewModel current = RoomViewModel.current;
        if (current != null) {
            ((MutableLiveData) current.observeSettings()).postValue(seatUser);
        }
        return true;
    }

    /**
     * Sends the room's song count and the seat index to the presenter along with SeatTakeAction.
     * The lazy RoomViewModel is resolved and the take-seat coroutine launched only if the
     * presenter invokes that callback.
     */
    public final void takeSeat(int seatIndex) {
        final class SeatTakeAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                RoomViewModel model = (RoomViewModel) SeatsFragment.this.roomViewModel.getValue();
                int index = seatIndex;
                Objects.requireNonNull(model);
                ExtensionsKt.launchInLifecycleScopeDefaults(model, null, null, new TakeSeatCoroutine(model, index, null), 3);
                return Unit.INSTANCE;
            }

            public SeatTakeAction() {
                super(0);
            }
        }
        ((SeatsInterface.SeatsPresenter) getPresenter2()).takeSeat(LiveRoomFacade.INSTANCE.getSongCount(), seatIndex, new SeatTakeAction());
    }
}

/*
 * Static-style entry point that forwards room queries and commands to the live OkeLiveImpl held in
 * OkeLiveImpl.sInstance. Most methods read that field once and, when no instance exists, return a
 * neutral default such as null, 0, false, a new empty LockedList, Visitor or RoomPermission.None's
 * record type. Commands like setFlags, setEnabled and handleRoomEvent are skipped silently without
 * an instance. Role and permission answers combine roomInfo fields with the user map, while
 * isInitialized and updateFlags go through the companion instead of sInstance.
 */
package app.live.room3;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.audio3.AppConfig;
import app.live.room.RoomBadgeType;
import app.live.room.RoomInfo;
import app.live.room.RoomMember;
import app.live.room.RoomPermission;
import app.live.room.RoomUser2;
import app.live.room.RoomUser3;
import app.live.room.RoomUserInfo;
import app.live.room.RoomUserType;
import app.util.GamePrefs;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.live.room.RoomInterface;
import com.daldatia.page.live.room.RoomViewModel;
import com.daldatia.page.live.room.util.RoomSpecifySingManagerImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class LiveRoomFacade implements VehicleProvider {
    public static final LiveRoomFacade INSTANCE = new LiveRoomFacade();
    /**
     * Companion reference used by isInitialized and updateFlags; the Objects.requireNonNull calls
     * on it check only this reference, not the live instance.
     */
    public final OkeLiveImpl.LiveBridge roomCompanion = OkeLiveImpl.Companion;

    public static final void syncRoomInterface() {
        // With a current presenter, its model's cancelRequests is subscribed; without one the
        // companion is only marked synced instead.
        MvpPresenterImpl mvpPresenterImpl = RoomViewModel.current;
        if (mvpPresenterImpl != null) {
            mvpPresenterImpl.subscribeCompletable(((RoomInterface.RoomApi) mvpPresenterImpl.getModel()).cancelRequests());
        } else {
            OkeLiveImpl.Companion.setSynced(true);
        }
    }

    public AlbumViewModel getRoomPlayer() {
        // Returns the instance's ytPlayer, or null without a live instance; unlike most getters it
        // skips the requireNonNull check on the companion.
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            return okeLiveImpl.ytPlayer;
        }
        return null;
    }

    /** Releases the current live instance, as leaving a room does. */
    public static void release() {
        OkeLiveImpl.Companion.release(false);
    }

    public void observeLive(RoomEventType liveNotification, LifecycleOwner lifecycleOwner, Observer<Object> observer) {
        Intrinsics.checkNotNullParameter(liveNotification, "liveNotification");
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            // Nothing is registered when there is no instance or no LiveData for this event type,
            // and the caller is not told so.
            LiveData roomLiveData = okeLiveImpl.getRoomLiveData(liveNotification);
            if (roomLiveData != null) {
                roomLiveData.observe(lifecycleOwner, observer);
            }
        }
    }

    public void observeRoom(LifecycleOwner lifecycleOwner, Observer<RoomInfo> observer) {
        // Unlike observeLive this works without a live instance, because the room-state LiveData
        // is a lazily created static; RoomCleanupAction posts null to it when the room is torn
        // down.
        Objects.requireNonNull(this.roomCompanion);
        ((androidx.lifecycle.MutableLiveData) OkeLiveImpl.roomStateLiveData.getValue()).observe(lifecycleOwner, observer);
    }

    public void handleRoomEvent(DecorationState decorationState) {
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            // Without room info nothing happens; otherwise a ChangedVehicle sets the vehicle id, a
            // ChangedDecoration sets the decoration URL, and any state, even one of another type,
            // still schedules an EnterRoomAction with the room info and the current listener.
            RoomInfo roomInfo = okeLiveImpl.roomInfo;
            if (roomInfo != null) {
                if (decorationState instanceof ChangedVehicle) {
                    roomInfo.setVehicleId(((ChangedVehicle) decorationState).vehicleId);
                } else if (decorationState instanceof ChangedDecoration) {
                    roomInfo.setCurrentUserDecorate(((ChangedDecoration) decorationState).decorationUrl);
                }
                okeLiveImpl.scheduleJob(new EnterRoomAction(okeLiveImpl, roomInfo, true, okeLiveImpl.listener, null));
            }
        }
    }

    @Override
    public void setEnabled(boolean z) {
        Objects.requireNonNull(this.roomCompanion);
        // Without a live instance the call has no effect.
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            okeLiveImpl.setEnabled(z);
        }
    }

    public void setFlags(int[] iArr, boolean z) {
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            // Each mask is OR-ed in when z is true and cleared with AND NOT when false; e.g.
            // flagBits 0b0101 with {0b0010} and true gives 0b0111, and with {0b0100} and false
            // gives 0b0001. An empty array changes nothing.
            for (int i : iArr) {
                okeLiveImpl.flagBits = z ? i | okeLiveImpl.flagBits : okeLiveImpl.flagBits & (~i);
            }
        }
    }

    public Drawable getImageDrawable(RoomBadgeType roomBadgeType) {
        Intrinsics.checkNotNullParameter(roomBadgeType, "image");
        Objects.requireNonNull(this.roomCompanion);
        // Without a live instance no drawable is looked up and null is returned.
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            return okeLiveImpl.getImageDrawable(roomBadgeType);
        }
        return null;
    }

    @Override
    public RoomUser2 getRoomUser() {
        Objects.requireNonNull(this.roomCompanion);
        // Returns the instance's selfRoomUser, which RoomCleanupAction sets to null when the room
        // is left.
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            return okeLiveImpl.selfRoomUser;
        }
        return null;
    }

    public boolean isFeatureEnabled() {
        boolean z;
        Objects.requireNonNull(this.roomCompanion);
        // With an instance, its testMode decides; without one, the result is true only when
        // GamePrefs returns 1 for CONFIG_TEST_002, with 0 passed as the second argument.
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            z = okeLiveImpl.testMode;
        } else {
            AppConfig appConfig = AppConfig.INSTANCE;
            z = false;
            if (1 == GamePrefs.getInt2("CONFIG_TEST_002", 0)) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public RoomMember getMember() {
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            return okeLiveImpl.currentSong;
        }
        return null;
    }

    public SeatRoster getRoomSettings() {
        Objects.requireNonNull(this.roomCompanion);
        // Returns the instance's session field as a SeatRoster, or null without an instance.
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            return okeLiveImpl.session;
        }
        return null;
    }

    @Override
    public RoomInfo getRoomInfo() {
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        // RoomCleanupAction clears roomInfo, so this is null after leaving a room as well as
        // before any instance exists.
        if (okeLiveImpl != null) {
            return okeLiveImpl.roomInfo;
        }
        return null;
    }

    public boolean isOwnerOfRoom() {
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        // True only when room info exists and its getNewApplyAdministrator value is exactly 1; any
        // other value, missing room info or no instance gives false.
        boolean z = false;
        if (okeLiveImpl != null) {
            RoomInfo roomInfo = okeLiveImpl.roomInfo;
            if (roomInfo != null && roomInfo.getNewApplyAdministrator() == 1) {
                z = true;
            }
        }
        return z;
    }

    public LockedList<RoomUser2> getRoomUserList() {
        LockedList<RoomUser2> lockedList;
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        // Without an instance or list, a new empty LockedList is built on each call, so anything
        // added to it is not kept by any room.
        if (okeLiveImpl == null || (lockedList = okeLiveImpl.userListFlow) == null) {
            return new LockedList<>(null, 1);
        }
        return lockedList;
    }

    public LockedList<RoomUser2> getPendingUserList() {
        LockedList<RoomUser2> lockedList;
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        // Same fallback as getRoomUserList, but for the instance's parkingListFlow.
        if (okeLiveImpl == null || (lockedList = okeLiveImpl.parkingListFlow) == null) {
            return new LockedList<>(null, 1);
        }
        return lockedList;
    }

    public boolean hasManagePermission() {
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        boolean z = false;
        // Denied outright unless isRoomOwner is true; after that the room's record type picks the
        // rule, and a missing or unmatched record type also denies.
        if (okeLiveImpl != null && okeLiveImpl.isRoomOwner()) {
            // Wrapped in Lazy so getMyUserType runs only in the RoomOwner and RoomOwnerAndManager
            // branches that need the user's type.
            Lazy lazy = LazyKt.lazy(new RoomStateSupplier(okeLiveImpl));
            RoomInfo roomInfo = okeLiveImpl.roomInfo;
            Integer valueOf = roomInfo != null ? Integer.valueOf(roomInfo.getRoomUserRecordType()) : null;
            int recordType = RoomPermission.RoomOwner.getRecordType();
            // RoomOwner defers to isManager, RoomOwnerAndManager to the companion's canManage, and
            // RoomUser always allows.
            if (valueOf != null && valueOf.intValue() == recordType) {
                z = okeLiveImpl.isManager((RoomUserType) lazy.getValue());
            } else {
                int recordType2 = RoomPermission.RoomOwnerAndManager.getRecordType();
                if (valueOf != null && valueOf.intValue() == recordType2) {
                    RoomUserType roomUserType = (RoomUserType) lazy.getValue();
                    Intrinsics.checkNotNullParameter(roomUserType, "roomUserType");
                    z = OkeLiveImpl.Companion.canManage(roomUserType);
                } else {
                    int recordType3 = RoomPermission.RoomUser.getRecordType();
                    if (valueOf != null && valueOf.intValue() == recordType3) {
                        z = true;
                    } else {
                        int recordType4 = RoomPermission.RoomOwnerOrManagerInRoom.getRecordType();
                        if (valueOf != null && valueOf.intValue() == recordType4) {
                            // RoomOwnerOrManagerInRoom evaluates IsRoomUserPredicate through the
                            // user map's readLocked and uses its Boolean result.
                            z = ((Boolean) okeLiveImpl.getUserMap().readLocked(new IsRoomUserPredicate(okeLiveImpl))).booleanValue();
                        }
                    }
                }
            }
        }
        return z;
    }

    public long getPlaybackPositionMs() {
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            // The engine position is multiplied by 1000 and cast to long, so a position of 2 gives
            // 2000; with no instance the result is 0.
            return (long) (okeLiveImpl.getOkeLive().getPosition() * 1000);
        }
        return 0;
    }

    public int getSongCount() {
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            // Returns the instance's getRoomCount, or 0 without an instance.
            return okeLiveImpl.getRoomCount();
        }
        return 0;
    }

    public RoomUser2 getRoomUserById(String str) {
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        // A null id or no instance gives null before the user map is touched, and a missing key
        // also gives null.
        if (okeLiveImpl == null || str == null) {
            return null;
        }
        // lookup reads the SynchronizedMap's key index, and the value is cast to RoomUser3 before
        // it is returned as a RoomUser2.
        return (RoomUser3) okeLiveImpl.getUserMap().lookup(str);
    }

    /**
     * True when the user is among the room's users; a null id or no session gives false.
     */
    public boolean isUserInRoom(String userId) {
        return getRoomUserById(userId) != null;
    }

    public int getRoomUserCount() {
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            // Counts through the user map's getSize; it is 0 when no instance exists.
            return okeLiveImpl.getUserMap().getSize();
        }
        return 0;
    }

    /* The room creator is a manager; otherwise the user's entries in the room list decide streamer, fan or visitor. */
    public RoomUserType getUserRoomType(String str) {
        RoomUserType roomUserType2;
        List<Object> list2;
        Object obj;
        Integer gfrz;
        Object obj2;
        Integer administrator;
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            // A null id is a Visitor without any room lookup.
            if (str == null) {
                roomUserType2 = RoomUserType.Visitor.INSTANCE;
            } else {
                RoomInfo roomInfo = okeLiveImpl.roomInfo;
                // A creator id match is checked first and wins over anything in the room list.
                if (Intrinsics.areEqual(roomInfo == null ? null : roomInfo.getCreatorId(), str)) {
                    roomUserType2 = RoomUserType.Manager.INSTANCE;
                } else {
                    RoomInfo roomInfo2 = okeLiveImpl.roomInfo;
                    Iterable<?> list3;
                    if (roomInfo2 == null || (list3 = roomInfo2.getList()) == null) {
                        list2 = null;
                    } else {
                        // Collects every RoomUserInfo in the room list with this id, since one
                        // user can have several entries; a null room info or list leaves list2
                        // null, which gives Visitor.
                        ArrayList<Object> arrayList = new ArrayList<>();
                        for (Object obj3 : list3) {
                            if (Intrinsics.areEqual(((RoomUserInfo) obj3).getRoomUserId(), str)) {
                                arrayList.add(obj3);
                            }
                        }
                        list2 = arrayList;
                    }
                    if (list2 == null || list2.isEmpty()) {
                        roomUserType2 = RoomUserType.Visitor.INSTANCE;
                    } else {
                        Iterator it = list2.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                obj = null;
                                break;
                            }
                            obj = it.next();
                            gfrz = ((RoomUserInfo) obj).getGfrz();
                            // Any matching entry with gfrz equal to 1 makes the user a Streamer,
                            // and this is checked before the fan rule.
                            if (gfrz != null && gfrz.intValue() == 1) {
                                break;
                            }
                        }
                        if (obj != null) {
                            roomUserType2 = RoomUserType.Streamer.INSTANCE;
                        } else {
                            Iterator it2 = list2.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    obj2 = null;
                                    break;
                                }
                                obj2 = it2.next();
                                administrator = ((RoomUserInfo) obj2).getAdministrator();
                                // Otherwise any matching entry with administrator equal to 0 makes
                                // a Fan; e.g. one entry with gfrz null and administrator 0 gives
                                // Fan, while a single entry with administrator 1 gives Visitor.
                                if (administrator != null && administrator.intValue() == 0) {
                                    break;
                                }
                            }
                            if (obj2 != null) {
                                roomUserType2 = RoomUserType.Fan.INSTANCE;
                            } else {
                                roomUserType2 = RoomUserType.Visitor.INSTANCE;
                            }
                        }
                    }
                }
                if (roomUserType2 == null) {
                    roomUserType2 = RoomUserType.Visitor.INSTANCE;
                }
            }
            if (roomUserType2 != null) {
                return roomUserType2;
            }
        }
        return RoomUserType.Visitor.INSTANCE;
    }

    public int getRecordTypeValue() {
        int i;
        Objects.requireNonNull(this.roomCompanion);
        // Returns the room's record type, the same value hasManagePermission compares, and
        // RoomPermission.None's value when there is no instance or no room info.
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        if (okeLiveImpl != null) {
            RoomInfo roomInfo = okeLiveImpl.roomInfo;
            if (roomInfo != null) {
                i = roomInfo.getRoomUserRecordType();
            } else {
                i = RoomPermission.None.getRecordType();
            }
        } else {
            i = RoomPermission.None.getRecordType();
        }
        return i;
    }

    public RoomSpecifySingManagerImpl getRoomUi() {
        Objects.requireNonNull(this.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        // RoomCleanupAction cancels and nulls this manager, so the result is null after leaving a
        // room as well.
        if (okeLiveImpl != null) {
            return okeLiveImpl.specifySingManager;
        }
        return null;
    }

    public boolean isInitialized() {
        // Asks the companion and does not look at sInstance.
        return this.roomCompanion.isInitialized();
    }

    /**
     * True when the room holds every given bit that setFlags/updateFlags set; false without a room.
     */
    public boolean isFeatureEnabled(int[] flags) {
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        return okeLiveImpl != null && app.audio3.Utils.hasFlags(okeLiveImpl.flagBits, flags);
    }

    public boolean updateFlags(int[] iArr, boolean z) {
        // Unlike setFlags, this goes through the companion, rejects a null mask and returns the
        // companion's boolean result.
        Intrinsics.checkNotNullParameter(iArr, "flagMask");
        return this.roomCompanion.updateFlags(iArr, z);
    }
}

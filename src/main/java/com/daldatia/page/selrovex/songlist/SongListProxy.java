/*
 * Runs the behaviour of song-list rows: it picks button labels and styling, reacts to taps, and
 * writes download broadcasts into each song's state. Most paths are steered by one flags int,
 * where a non-zero low nibble (flags & 0xf) and bit 0x400 each switch behaviour, and bit 0x400
 * brings in the BackgroundAccompanimentManager queue. A tap passes room-ban, vehicle and
 * permission checks before dispatchSongAction picks a presenter callback or a supplied action from
 * the SongInfo state. onDownloadStateChanged sets those same states from DownloadTask status, so
 * the two methods meet through SongInfo. The nested SongActionHelper launches a song from an
 * activity or fragment and copies per-resource download sizes onto a SongInfo.
 */
package com.daldatia.page.selrovex.songlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.karaoke.accompaniment.BackgroundAccompanimentManager;

import kotlin.collections.CollectionsKt;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.ListPager;
import com.daldatia.network.DownloadTask;
import com.daldatia.widget.MClipTextView;
import com.lorvevo.app.kge.R;
import com.welrafen.kaudio.KAudio;

import app.audio3.AppConfig;
import app.audio3.HeroCommonManager;
import app.audio3.LazyLiveData;
import app.audio3.Logger2;
import app.audio3.LoginUtil;
import app.audio3.SongUtil;
import app.audio3.Toaster;
import app.audio3.Utils;

import app.data.SongInfo;

import app.ui.DialogHelper;

import broadcast.SongBroadcast;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.Unit;

import app.live.room3.LiveRoomFacade;
import app.live.room3.OkeLiveImpl;
import app.live.room3.VehicleProvider;

import app.chorus.ItemProvider;
import app.chorus.OverseasManager;
import app.chorus.KSongInfo;
import app.chorus.SongVersion;

import app.dialog2.PermissionRequester3;

import app.live.room.BanType;
import app.live.room.RoomInfo;
import app.live.room.RoomUserProvider;

import song.SongPresenter;
import song.SongType;

import android.support.v4.media.StringBuilderFactory;

import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * SongList代理类
 */
public final class SongListProxy {
    /**
     * Holds no state; the null argument only fills the DefaultConstructorMarker parameter.
     */
    public static final SongActionHelper companion = new SongActionHelper(null);

    /**
     * Never changes after construction. Bit 0x200 is only altered in the copies handed to the
     * presenter.
     */
    public final int flags;
    /**
     * The instance methods use this for their toasts, dialogs and broadcasts, except
     * onDownloadStateChanged, where a parameter of the same name shadows it.
     */
    public final Context context;
    /**
     * May be null. Each call on it is guarded, so a proxy without a presenter skips those
     * notifications.
     */
    public final SongPresenter<?, ?> listener;

    public SongListProxy(final int flags, final Context context,
                         final SongPresenter<?, ?> listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.flags = flags;
        this.context = context;
        this.listener = listener;
    }

    /**
     * An overseas alert consumes the tap. Under bit 0x400 the toast and broadcast that follow the
     * lock fire even when the song was not added because the queue was full or already held it.
     */
    public final void handleDetailClick(final Fragment fragment, final KSongInfo detail) {
        Intrinsics.checkNotNullParameter(detail, "detail");
        if (OverseasManager.checkOverseasAlertDefault(detail, context, flags, null, 8)) {
            return;
        }
        if (0x400 == (flags & 0x400)) {
            final BackgroundAccompanimentManager manager = BackgroundAccompanimentManager.INSTANCE;
            Objects.requireNonNull(manager);
            // Holding the manager's monitor keeps the size check, the duplicate check, the add and
            // the event post as one step, relative to other code that locks the same manager.
            synchronized (manager) {
                // at most 20 songs can be queued
                if (20 > manager.getList().size() && !manager.containsSong(detail)) {
                    manager.getList().add(detail);
                    final LazyLiveData<Pair<BackgroundAccompanimentManager.PlayAction, Object>> songChanges =
                            manager.getEvents();
                    final Pair<BackgroundAccompanimentManager.PlayAction, Object> change =
                            new Pair<>(BackgroundAccompanimentManager.PlayAction.Add, detail);
                    // postValue delivers the Add event to observers on the main thread. Several
                    // posts made before delivery collapse into the last one.
                    songChanges.getLiveData().postValue(change);
                }
            }
            Toaster.showToast(context, R.string.compere_15_2);
            SongBroadcast.send(context, detail.getSongId(), 3);
        } else {
            // Mask 2 makes launchSong ignore the activity argument, so the fragment supplies both
            // the context and the starter. A null fragment turns the launch into a no-op.
            SongActionHelper.launchSong(companion, detail, null, fragment, 2);
        }
    }

    /**
     * Worked cases: flags 0x401 with role 3 gives compere_15, or compere_15_1 once the song is
     * queued. Flags 0x001 with role 3 gives live_song. Flags 0x001 with role 1 keeps
     * live_room_bar_song. A zero nibble gives k_song, apart from the YouTube rule below.
     */
    public final int getButtonTextRes(final int role, final SongVersion songVersion) {
        final int flag = (flags & 0xf);
        int textRes = R.string.live_room_bar_song;
        if (flag > 0) {
            if (3 == role) {
                textRes = R.string.compere_15;
                if (0x400 == (flags & 0x400)) {
                    if (BackgroundAccompanimentManager.INSTANCE.containsSong(songVersion)) {
                        textRes = R.string.compere_15_1;
                    }
                } else {
                    textRes = R.string.live_song;
                }
            }
        } else {
            textRes = R.string.k_song;
            if (SongType.YOUTUBE == songVersion.getPlayerInfo()) {
                boolean canSing = false;
                // When ordering is not restrained, canSing stays false and every YouTube song gets
                // practice_singing.
                if (HeroCommonManager.INSTANCE.isSongOrderRestrained()) {
                    final SongInfo songInfo = songVersion instanceof SongInfo ? (SongInfo) songVersion : null;
                    if ((null != songInfo && true == songInfo.isBackupSong())
                            || Utils.hasFlags(songVersion.getFlag(), 1)) {
                        canSing = true;
                    }
                }
                if (!canSing) {
                    textRes = R.string.practice_singing;
                }
            }
        }
        return textRes;
    }

    /**
     * The states come from onDownloadStateChanged: download status 3 sets state 1, which reports
     * onSongLoaded, and status 4 at 100% sets state 3, which runs function0. The state is cast to
     * byte, so only its low eight bits are matched.
     */
    public final void dispatchSongAction(final SongInfo songInfo, final Function0<Unit> function0) {
        switch ((byte) songInfo.getState()) {
            case 1: {
                final SongPresenter<?, ?> listener = this.listener;
                if (null != listener) {
                    listener.onSongLoaded(songInfo);
                }
            }
            break;
            case 3: {
                function0.invoke();
            }
            break;
            default: {
                final SongPresenter<?, ?> listener = this.listener;
                if (null != listener) {
                    // On this path the presenter gets 0x200 cleared, while SongListCallback sets
                    // it. For example, flags 0x601 is sent as 0x401.
                    listener.onSongLoadedWithCode(flags & ~0x200, songInfo);
                }
            }
        }
    }

    /**
     * Registers an RvRefreshObserver, built from position and the pager, unless AppConfig reports
     * observing disabled. LiveData drops the observer when owner is destroyed, and each call adds
     * another observer.
     */
    public final void setupRecycler(final LifecycleOwner owner, final ListPager<?, ?> listPager, final int position) {
        Intrinsics.checkNotNullParameter(listPager, "rvHelper");
        final AppConfig config = AppConfig.INSTANCE;
        if (!AppConfig.isObserveDisabled()) {
            LoginUtil.featureLiveData.observe(owner, new RvRefreshObserver(position, listPager));
        }
    }

    /**
     * The tap is ignored when an overseas alert fires or the low nibble of flags is zero.
     * Otherwise the room-ban check runs first, then either the queue-toggle path (bit 0x400) or
     * the vehicle-warning and permission path.
     */
    public final void handleSongClick(final SongInfo song, final FragmentManager manager) {
        Intrinsics.checkNotNullParameter(song, "song");
        Intrinsics.checkNotNullParameter(manager, "manager");
        if (OverseasManager.checkOverseasAlertDefault(song, context, flags, null, 8)) {
            return;
        }
        if ((flags & 0xf) > 0) {
            final BanType banToMic = BanType.BAN_TO_MIC;
            Objects.requireNonNull(LiveRoomFacade.INSTANCE.roomCompanion);
            final OkeLiveImpl okeLive = OkeLiveImpl.sInstance;
            // banFlag starts at NONE. A no-speak room adds BAN_TO_POST and a no-sing room adds
            // BAN_TO_MIC. Without a live instance it stays NONE.
            int banFlag;
            if (null != okeLive) {
                banFlag = BanType.NONE.getFlag();
                final RoomInfo roomInfo = okeLive.roomInfo;
                if (null != roomInfo && true == roomInfo.getNoSpeak()) {
                    banFlag = Utils.orFlags(banFlag, BanType.BAN_TO_POST.getFlag());
                }
                final RoomInfo currentRoomInfo = okeLive.roomInfo;
                if (null != currentRoomInfo && true == currentRoomInfo.getNoSing()) {
                    banFlag = Utils.orFlags(banFlag, banToMic.getFlag());
                }
            } else {
                banFlag = BanType.NONE.getFlag();
            }
            // Only the mic ban blocks the tap. A room that is only no-speak still goes ahead.
            if (banToMic.baned(banFlag)) {
                DialogHelper.showResWithCallback$default(DialogHelper.INSTANCE, context, R.string.live_room_ban_mic_tips, null, null, 12);
                return;
            }

            if (0x400 == (flags & 0x400)) {
                dispatchSongAction(song, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // This action runs only from dispatchSongAction's state 3 branch. YouTube
                        // songs get an error instead of being queued.
                        if (SongType.YOUTUBE == song.getPlayerInfo()) {
                            Toaster.showError(context, context.getString(R.string.compere_15_3));
                        } else {
                            final BackgroundAccompanimentManager instance = BackgroundAccompanimentManager.INSTANCE;
                            // A queued song is removed and broadcast. An unqueued one reaches the
                            // presenter with 0x200 set only when checkListFull returns false.
                            if (instance.containsSong(song)) {
                                instance.removeSong(song);
                                SongBroadcast.send(context, song.getSongId(), 3);
                            } else if (!instance.checkListFull(context)) {
                                final SongPresenter<?, ?> presenter = listener;
                                if (null != presenter) {
                                    presenter.onSongLoadedWithCode(flags & ~0x200 | 0x200, song);
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
            } else {
                // The tap ends here when showVehicleWarning returns false.
                if (!HeroCommonManager.showVehicleWarning(context)) {
                    return;
                }
                // Registered below as the all-granted listener. It runs dispatchSongAction with a
                // SongListCallback, so a state 3 song reaches the presenter with 0x200 set.
                final Function0<Unit> grantedAction = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        dispatchSongAction(song, new SongListCallback(SongListProxy.this, song));
                        return Unit.INSTANCE;
                    }
                };
                String[] permissions;
                // Local songs also need storage access: READ_MEDIA_AUDIO from API 33 and
                // READ_EXTERNAL_STORAGE below it. Other sources ask only for RECORD_AUDIO.
                switch (song.getPlayerInfo()) {
                    case LOCAL_SD:
                        permissions = new String[2];
                        permissions[0] = "android.permission.RECORD_AUDIO";
                        permissions[1] = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_AUDIO"
                                : "android.permission.READ_EXTERNAL_STORAGE";
                        break;
                    default:
                        permissions = new String[]{"android.permission.RECORD_AUDIO"};
                        break;
                }
                // The message resource follows three SDK bands for local songs: below 30, 30 to
                // 32, and 33 and up. All other sources use permission_03.
                int messageRes = R.string.permission_03;
                if (song.getPlayerInfo() == SongType.LOCAL_SD) {
                    if (Build.VERSION.SDK_INT < 30) {
                        messageRes = R.string.permission_03_1;
                    } else if (Build.VERSION.SDK_INT < 33) {
                        messageRes = R.string.permission_03_2;
                    } else {
                        messageRes = R.string.permission_03_3;
                    }
                }
                final PermissionRequester3 permissionRequester3 = new PermissionRequester3();
                permissionRequester3.setThemeRes(messageRes);
                permissionRequester3.setSettingsActionResId(R.string.prepare_song_01);
                permissionRequester3.setOnAllGrantedListener(grantedAction);
                permissionRequester3.requestPermissions(context, manager, (String[]) Arrays.copyOf(permissions, permissions.length));
            }
        }
    }

    /**
     * Codes 1026, 1027 and 1028 show the text in a tips dialog. Any other code, including zero or
     * a negative one, shows an error toast.
     */
    public final void showError(final int code, final String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        switch (code) {
            default: {
                Toaster.showError(context, error);
            }
            break;
            case 1026:
            case 1027:
            case 1028: {
                DialogHelper.showTipsWithCallback$default(DialogHelper.INSTANCE, context, error, Boolean.FALSE, null, 8);
            }
            break;
        }
    }

    /**
     * error is shown as a toast; url is only null-checked.
     */
    public final void showErrorMessage(final String error, final String url) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(url, "url");
        Toaster.showError(context, error);
    }

    /**
     * Returns early for an empty adapter, a zero low nibble, a null intent or an extra that is not
     * a DownloadTask. Every item whose source id matches the tag's first part is updated, not just
     * the first match.
     */
    public final void onDownloadStateChanged(final BaseAdapter2<?,
            ?> adapter, final Context context, final Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (adapter.getItemCount() <= 0) {
            return;
        }
        if ((flags & 0xf) <= 0) {
            return;
        }
        final Parcelable parcelableExtra;
        if (null != intent) {
            parcelableExtra = intent.getParcelableExtra("intent_key_download_task");
        } else {
            parcelableExtra = null;
        }
        DownloadTask downloadTask;
        if (parcelableExtra instanceof DownloadTask) {
            downloadTask = (DownloadTask) parcelableExtra;
        } else {
            downloadTask = null;
        }
        if (null != downloadTask) {
            final String tag = downloadTask.tag;
            Intrinsics.checkNotNullExpressionValue(tag, "task.mTag");
            // tag is "<the song's getId()>#<resource tag>", such as "s_103#t10"
            final List<String> tagParts = StringsKt.split(tag, new String[]{"#"}, false, 0);
            // A tag without '#' splits into one part and is ignored.
            if (tagParts.size() > 1) {
                final Iterable<?> items = adapter.items;
                Intrinsics.checkNotNullExpressionValue(items, "adapter.data");
                int position = 0;
                for (Object item : items) {
                    final int nextPosition = position + 1;
                    // position can only be negative after wrapping past Integer.MAX_VALUE items.
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ItemProvider provider;
                    if (item instanceof ItemProvider) {
                        provider = (ItemProvider) item;
                    } else {
                        provider = null;
                    }
                    if (null != provider) {
                        final SongInfo songInfo = provider.getSource();
                        if (null != songInfo && Intrinsics.areEqual(tagParts.get(0), songInfo.getId())) {
                            boolean changed;
                            // Status to state: 0 and 2 give 2, 1 gives 0, 3 gives 1 with sizes
                            // copied, 4 gives 3 at 100%, 5 and 6 give 0. Any other status leaves
                            // the state unchanged but still redraws the row.
                            switch (downloadTask.status) {
                                case 0:
                                case 2:
                                    songInfo.setState(2);
                                    changed = true;
                                    break;
                                case 1:
                                    songInfo.setState(0);
                                    changed = true;
                                    break;
                                case 3:
                                    songInfo.setState(1);
                                    // The second tag part, such as t10, chooses which size pair
                                    // applyDownloadProgress writes.
                                    companion.applyDownloadProgress(songInfo, downloadTask, tagParts.get(1));
                                    if (Logger2.isLoggingEnabled()) {
                                        Logger2.logDebug("SongListProxy", songInfo.getSongId() + " DownloadPercent: " + SongUtil.INSTANCE.calcCompletePercent(songInfo, -1));
                                    }
                                    // Status 3 updates the model but does not redraw the row here.
                                    changed = false;
                                    break;
                                case 4:
                                    // Below 100% the state is kept as it was, yet the row is still
                                    // redrawn.
                                    if (100 <= SongUtil.INSTANCE.calcCompletePercent(songInfo, -1)) {
                                        songInfo.setState(3);
                                    }
                                    changed = true;
                                    break;
                                case 5:
                                case 6:
                                    if (null != downloadTask.throwable) {
                                        Toaster.showError(context, StringBuilderFactory.create("[").append(songInfo.getSongName()).append("] ").append(context.getString(R.string.song_down_fail)).toString());
                                    }
                                    songInfo.setState(0);
                                    changed = true;
                                    break;
                                default:
                                    changed = true;
                                    break;
                            }
                            if (changed) {
                                adapter.notifyItemChanged(position, "payload_download_state");
                            }
                        }
                    }
                    position = nextPosition;
                }
            }
        }
    }

    /**
     * A non-zero nibble with role 1 or 2 gets wrap-content width, compere_15_4, no background and
     * clip level 1. Other roles get a 50dp width, clip level 0 and the getButtonTextRes label. A
     * zero nibble sets only the label.
     */
    public final void bindButton(final TextView textView, final int role,
                                   final SongVersion songVersion) {
        Intrinsics.checkNotNullParameter(textView, "tv");
        Intrinsics.checkNotNullParameter(songVersion, "version");
        ViewGroup.LayoutParams layoutParams;
        MClipTextView clipTextView = null;
        if ((flags & 0xf) > 0) {
            // Only the low eight bits of role count here, while later checks compare the full int.
            // For example, role 257 takes this branch but is not role 1 in the colour test.
            final byte roleByte = (byte) role;
            if (roleByte == 1 || roleByte == 2) {
                layoutParams = textView.getLayoutParams();
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
                layoutParams.width = -2;
                textView.setLayoutParams(layoutParams);
                textView.setText(R.string.compere_15_4);
                // Resource id 0 clears the background.
                textView.setBackgroundResource(0);
                if (textView instanceof MClipTextView) {
                    clipTextView = (MClipTextView) textView;
                }
                if (null != clipTextView) {
                    clipTextView.setLevel(1);
                }
            } else {
                layoutParams = textView.getLayoutParams();
                layoutParams.width = Utils.dpToPx(context, 50.0f);
                layoutParams.height = -2;
                textView.setLayoutParams(layoutParams);
                if (textView instanceof MClipTextView) {
                    clipTextView = (MClipTextView) textView;
                }
                if (null != clipTextView) {
                    clipTextView.setLevel(0);
                }
                textView.setText(getButtonTextRes(role, songVersion));
                final int background;
                // Background 08 is used only for role 3 under bit 0x400; every other case gets 07.
                if (3 == role && 0x400 == (flags & 0x400)) {
                    background = R.drawable.song_book_button_background_08;
                } else {
                    background = R.drawable.song_book_button_background_07;
                }
                textView.setBackgroundResource(background);
            }
        } else {
            textView.setText(getButtonTextRes(role, songVersion));
        }
        boolean selected = false;
        // Role 3 is selected when bit 0x400 is off, or when it is on and the song is already
        // queued.
        if (3 == role) {
            if (0x400 != (flags & 0x400) || BackgroundAccompanimentManager.INSTANCE.containsSong(songVersion)) {
                selected = true;
            }
        }
        textView.setSelected(selected);
        // Selected rows get one colour. Role 3 under 0x400, and role 1 or 2 under a non-zero
        // nibble, keep this default when unselected, and the rest get a third. For example, flags
        // 0x401 with role 3 and the song not queued keeps the default.
        int textColor = -9868951;
        if (selected) {
            textColor = -789259;
        } else if ((0x400 != (flags & 0x400) || 3 != role)
                && ((flags & 0xf) <= 0 || 1 != role && 2 != role)) {
            textColor = -642740;
        }
        textView.setTextColor(textColor);
    }

    public static final class SongActionHelper {

        public SongActionHelper(final DefaultConstructorMarker marker) {
        }

        /**
         * Bit 0x2 of mask drops the activity and bit 0x4 drops the fragment, so mask 6 always
         * returns without launching. requireContext throws if the fragment is not attached. A
         * ready song, with feature {1} off and isHeadSetOn false, first shows a dialog whose
         * action wraps the start in SettingsThenRunAction; otherwise the start runs at once.
         */
        public static void launchSong(final SongActionHelper instance, final RoomUserProvider songInfo,
                                      Activity activity, Fragment fragment, final int mask) {
            if ((mask & 0x2) != 0x0) {
                activity = null;
            }
            if ((mask & 0x4) != 0x0) {
                fragment = null;
            }
            Intrinsics.checkNotNullParameter(songInfo, "songInfo");
            Context launchContext;
            if (null != activity) {
                launchContext = activity;
            } else {
                if (null != fragment) {
                    launchContext = fragment.requireContext();
                } else {
                    launchContext = null;
                }
                if (null == launchContext) {
                    return;
                }
            }
            Function1<Intent, Unit> startFunction;
            if (null != activity) {
                startFunction = new ActivityStartFunction(activity);
            } else {
                if (null == fragment) {
                    return;
                }
                startFunction = new FragmentStartFunction(fragment);
            }
            final StartSelroVexAction startSelroVexAction = new StartSelroVexAction(startFunction, launchContext, songInfo);
            if (songInfo.isReady() && !LiveRoomFacade.INSTANCE.isFeatureEnabled(new int[]{1}) && !KAudio.isHeadSetOn()) {
                DialogHelper.showMessageRes$default(DialogHelper.INSTANCE, launchContext, R.string.app_k_room_lm_26, 0, null, new SettingsThenRunAction(startSelroVexAction), 12);
            } else {
                startSelroVexAction.invoke();
            }
        }

        /**
         * Tags t10, t20, t21, t30 and t40 write the song, lrc, lrc2, tone and lrc-setting sizes. A
         * null song or an unknown tag changes nothing. The total is always written, the downloaded
         * count only at status 3, and both come from long fields cast to int.
         */
        public final void applyDownloadProgress(final SongInfo songInfo, final DownloadTask downloadTask, final String tag) {
            Intrinsics.checkNotNullParameter(downloadTask, "task");
            Intrinsics.checkNotNullParameter(tag, "tag");
            if (null == songInfo) {
                return;
            }
            final int status = downloadTask.status;
            final int downloaded = (int) downloadTask.downloadedSize;
            final int total = (int) downloadTask.totalSize;
            switch (tag) {
                case "t10": {
                    if (3 == status) {
                        songInfo.setSongDownloadedSize(downloaded);
                    }
                    songInfo.setSongSize(total);
                }
                break;
                case "t20": {
                    if (3 == status) {
                        songInfo.setLrcDownloadedSize(downloaded);
                    }
                    songInfo.setLrcSize(total);
                }
                break;
                case "t21": {
                    if (3 == status) {
                        songInfo.setLrc2DownloadedSize(downloaded);
                    }
                    songInfo.setLrc2Size(total);
                }
                break;
                case "t30": {
                    if (3 == status) {
                        songInfo.setToneDownloadedSize(downloaded);
                    }
                    songInfo.setToneSize(total);
                }
                break;
                case "t40": {
                    if (3 == status) {
                        songInfo.setLrcSettingDownloadedSize(downloaded);
                    }
                    songInfo.setLrcSettingSize(total);
                }
                break;
                default: {}
                break;
            }
        }
    }
}

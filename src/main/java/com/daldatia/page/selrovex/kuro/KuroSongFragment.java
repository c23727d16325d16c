/*
 * Shows one list of songs or recordings, chosen by the page type and live-type flags read from the
 * fragment arguments in onPreCreate, and handles its empty state, clicks, playback, sharing,
 * deletion and alphabetic section headers. The presenter loads pages through onLoadPage and hands
 * them back to showItems. showItems feeds the list controller and, on the 60000 page when sorted
 * by singer or song name, builds the section map used by GradientDecoration and the side bar.
 * Before play or share, verifyRecord checks the songIndex map set by showSettings and may ask the
 * server. A NotifyMediator stored in HeroCommonManager.settingsCache lets other screens update the
 * 60000 list until onDestroyView releases it.
 */
package com.daldatia.page.selrovex.kuro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.util.KuroAppUtils;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.LoadStrategy;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.importsong.modify.ModifyLyricActivity;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.selrovex.chorus.detail.DetailActivity;
import com.daldatia.page.selrovex.songlist.SongListProxy;
import com.daldatia.utils.RecorderWorker;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.ShareActivity;
import com.lorvevo.app.kge.custom.MySideBar;
import com.lorvevo.app.kge.manager.ShareManager;

import app.audio3.FileUtils;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;
import app.audio3.NotifyMediator;
import app.audio3.RecordUtils;
import app.audio3.SongUtil;
import app.audio3.Toaster;
import app.audio3.Utils;

import app.chorus.ConfigOption;
import app.chorus.KSongInfo;
import app.chorus.Pair2;
import app.chorus.PullOffShelvesRecord;
import app.chorus.Response;
import app.data.SongInfo;
import app.chorus.RecordUploadInfo;
import app.chorus.SongSource;
import app.chorus.SongVersion;
import app.chorus.UnShelveMap;
import app.chorus.UploadCompetitionQWHRecordResult;

import app.data.PlayerSongInfo;

import app.dialog2.AlertDialogBuilder;
import app.dialog2.PermissionRequester2;

import app.download.RecordManager;
import app.live.room3.LiveRoomFacade;
import app.online.OnlinePlayerManager;
import app.melnevel.Trophy;
import app.melnevel.UserTrophyInfo;
import app.task2.TaskCallback;
import app.task2.TaskPresenter;
import app.task2.TaskType;
import app.ui.DialogHelper;
import app.widget.LoadingDialog;

import check.RecordData;

import app.dialog3.IosAlertBuilder;

import balance.BalanceWatcher;
import broadcast.SongBroadcast;

import adapter.BroadcastCallback;

import decoration.GradientDecoration;

import adapter.SelectionCallback;

import song.SongType;

import compose.runtime.Navigator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class KuroSongFragment extends KuroSongInterface.KuroSongView implements KuroSongListAdapter.SongItemListener, SelectionCallback, View.OnClickListener, GradientDecoration.DecorationListener, MySideBar.OnTouchingLetterChangedListener, BroadcastCallback {

    /**
     * Static, so it is shared by every instance; playWithPermission sets it to true after its
     * first call, so later calls force the permission prompt only for LOCAL_SD songs.
     */
    public static boolean storagePermissionGranted = false;
    /**
     * Read from the "type" argument, defaulting to 60001, and stays 0 when the fragment has no
     * arguments, which sends every pageType switch to its default branch.
     */
    public int pageType;
    public int pageIndex;
    public String sortOrder;
    /**
     * Last value given to updateActivityState, replayed to the host activity whenever the fragment
     * becomes visible again.
     */
    public boolean hasSongs;
    public String extraParam;
    /**
     * Bit flags: any of the low four bits set makes song clicks go to sortController, and bit
     * 0x400 attaches a SongBroadcast to the adapter.
     */
    public int liveType;
    public ShareManager shareManager;
    public SongSelectionListener selectionListener;

    /**
     * Implemented by the host to mirror the select-all state and to learn when deletion has
     * emptied the list.
     */
    public interface SongSelectionListener {
        void setSelectionMode(boolean isAllSelected);

        void onSelectionCleared();
    }

    // --- Overridden View Interface Methods ---

    @Override
    public View createHeaderView(PromptsView promptsView) {
        // Picks the empty-state view by page type; 60001, 60004 and 60005 share one branch that
        // changes with the low live-type bits.
        switch (pageType) {
            case 9:
                String emptyMessage = getString(R.string.no_local_song);
                // The format string's placeholder is filled with the fixed folder name shown to
                // the user.
                return promptsView.showText(String.format(emptyMessage, "MdkbKge/localsong"));
            case 25: {
                View importFromPc = LayoutInflater.from(promptsView.getContext()).inflate(R.layout.layout_no_song_from_pc, promptsView, false);
                // The custom view replaces the default prompt, so its button is the only action
                // offered on the empty 25 page.
                importFromPc.findViewById(R.id.button).setOnClickListener(new ImportClickListener(this));
                PromptsView.Builder builder = promptsView.newBuilder();
                builder.customView = importFromPc;
                return builder.apply();
            }
            case 60000: {
                PromptsView.Builder builder = promptsView.newBuilder();
                builder.secondIconRes = R.drawable.ic_unhappy;
                PromptsView.TextOptions options = PromptsView.createOptions();
                options.setTextResId(R.string.download_no_data);
                builder.titleOptions = options;
                return builder.apply();
            }
            case 60001:
            case 60004:
            case 60005:
                // Example: liveType 0x401 gives 0x401 & 0x0F = 1, so the accompaniment-style
                // prompt with its grey title is shown instead of the plain record text.
                if ((liveType & 0x0F) > 0) {
                    PromptsView.Builder builder = promptsView.newBuilder();
                    PromptsView.TextOptions options = PromptsView.createOptions();
                    options.setTextResId(R.string.app_k_room_110_6_2);
                    options.textColor = 0xFF8C8C8C;
                    builder.titleOptions = options;
                    builder.firstIconRes = R.drawable.kr_empty_background_accompaniment;
                    return builder.apply();
                }
                return promptsView.showTextRes(R.string.record_no_data);
            default:
                return promptsView.showTextRes(R.string.no_data);
        }
    }

    @Override
    public int getLayoutId() {
        // Only the 60000 page uses the download layout, which holds the app bar, side bar and
        // trophy views looked up later.
        if (60000 == pageType) {
            return R.layout.fragment_kuro_song_download;
        }
        return R.layout.fragment_kuro_song;
    }

    /**
     * Created in createAdapter, so showErrorMessage, showSongTitle, showSongDetail and the
     * live-mode click paths depend on createAdapter having run first.
     */
    public SongListProxy sortController;

    @Override
    public KuroSongListAdapter createAdapter() {
        // The same controller is given to the adapter as its downloadHelper, so fragment and
        // adapter share one instance.
        sortController = new SongListProxy(liveType, requireContext(), getPresenter());
        KuroSongListAdapter adapter = new KuroSongListAdapter(requireContext());
        adapter.listType = pageType;
        adapter.flags = liveType;
        adapter.downloadHelper = sortController;
        adapter.listener = this;
        return adapter;
    }

    /**
     * Checks the shelf state without a warning dialog, stores it on the record, then requests the
     * storage or media-audio permission and runs SongPresenterRunnable with the record.
     */
    public void playWithPermission(RecordData record) {
        verifyRecord(record.songCode, record.songName, record.isRecordingMode(), false, false, new ResultCallback() {
            @Override
            public void onResult(boolean hasRecord) {
                record.unShelve = hasRecord;
                // Only LOCAL_SD songs force the request and pass the extra flags; other songs
                // force it only while the static flag is still false.
                boolean needPermission = record.songType == SongType.LOCAL_SD;
                PermissionRequester2.requestPermission(KuroSongFragment.this,
                        33 <= Build.VERSION.SDK_INT ? "android.permission.READ_MEDIA_AUDIO"
                                : "android.permission.READ_EXTERNAL_STORAGE",
                        !storagePermissionGranted || needPermission, needPermission, needPermission, new SongPresenterRunnable(KuroSongFragment.this, record));
                // Set as soon as the request is issued, not inside the permission callback.
                storagePermissionGranted = true;
            }
        });
    }

    @Override
    public void openPlayer(Object item) {
        // In live mode a SongInfo click is handed to sortController with the parent fragment
        // manager and never reaches the player.
        if ((liveType & 0x0F) > 0 && item instanceof SongInfo) {
            sortController.handleSongClick((SongInfo) item, getParentFragmentManager());
            return;
        }

        if (item instanceof SongVersion) {
            SongVersion song = (SongVersion) item;
            if (60000 == pageType) {
                // On the 60000 page a warning is shown only for non-chorus songs, and a flagged
                // non-chorus song stops there; a chorus opens the player with the flag stored on
                // the song.
                verifyRecord(song.getSongId(), song.getTitle(), song.isChorus(), false, !song.isChorus(), new ResultCallback() {
                    @Override
                    public void onResult(boolean hasRecord) {
                        if (hasRecord && !song.isChorus()) {
                            return;
                        }
                        song.setUnShelve(hasRecord);
                        // 跳转播放界面
                        KuroActivity.start(KuroSongFragment.this, song, 0);
                    }
                });
            } else {
                // Other pages open the player directly, without any shelf check.
                KuroActivity.start(this, song, 0);
            }
        }
    }

    // Looks up the shelf state of the song or chorus record, asking the server when it is not yet known
    public final void verifyRecord(final String id, final String title, final boolean chorus, final boolean isShare, final boolean needWaring, final ResultCallback callback) {
        // && binds before ||, so this reads (chorus and no title) or (not chorus and no id); in
        // that case the callback is never called and the caller's action does not happen.
        if (chorus && title == null || !chorus && id == null) {
            return;
        }
        // Chorus entries are keyed by the title argument and other songs by the id argument, and
        // the same key is sent to the server and stored in the cache.
        String songId = chorus ? title : id;
        UnShelveMap unShelveMap = songIndex;
        // songIndex stays null until showSettings delivers it; until then every lookup yields null
        // and the song is treated as not flagged.
        Map<String, Integer> unShelveMap2 = unShelveMap == null ? null : chorus ? unShelveMap.recordIdsMap : unShelveMap.songIdsMap;
        Integer result = unShelveMap2 == null ? null : unShelveMap2.get(songId);
        // A song missing from the map is reported as not flagged at once, with no server call and
        // no dialog.
        if (result == null) {
            callback.onResult(false);
        } else if (result == 0) {
            Bundle args = new Bundle();
            args.putString("id", songId);
            args.putBoolean("chorus", chorus);
            TaskPresenter task = new TaskPresenter();
            task.setArguments(args);
            task.setTaskType(TaskType.VerifyPullOffShelvesRecord);
            task.callback = new TaskCallback() {
                @Override
                public void onSuccess(Object data) {
                    Response response = (Response) data;
                    if (response instanceof PullOffShelvesRecord) {
                        PullOffShelvesRecord pull = (PullOffShelvesRecord) response;
                        // Example: ids "12,345" and songId "34" split into "12" and "345", so no
                        // match is found even though "345" contains "34".
                        String ids = chorus ? pull.getRecordIds() : pull.getSongIds();
                        // The server's ids are comma-separated; only a whole id counts as a match.
                        boolean exist = ids != null && java.util.Arrays.asList(ids.split(",")).contains(songId);
                        showResultDialog(exist, needWaring, isShare ? pull.getTintShare() : pull.getTintKSong(), callback);
                        // A flagged result is cached as -1 so later calls skip the server; an
                        // unflagged one stays 0, so the next call asks again.
                        unShelveMap2.put(songId, exist ? -1 : 0);
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    // A failed request counts as not flagged and shows no dialog.
                    callback.onResult(false);
                }
            };
            task.showInManager(getParentFragmentManager());
        } else {
            // Any cached value other than 0 is final; only -1 counts as flagged, and the message
            // text comes from the cached map instead of a server reply.
            showResultDialog(-1 == result, needWaring, isShare ? songIndex.tintShare : songIndex.tintKSong, callback);
        }
    }

    /**
     * The callback is called right after the dialog is shown, not when it is dismissed, and
     * receives showAlert whether or not a dialog appeared.
     */
    public final void showResultDialog(final boolean showAlert, final boolean needWaring, final String message, final ResultCallback callback) {
        if (needWaring && showAlert) {
            IosAlertBuilder builder = new IosAlertBuilder(requireContext(), null);
            builder.setCancelable2(false);
            builder.setMessageSize(18.0F);
            builder.setMessageStyle(null, 1);
            builder.setMessage(message);
            builder.setButtons(getString(R.string.dia_ok_str), null);
            builder.show();
        }
        callback.onResult(showAlert);
    }

    @Override
    public void onContentViewCreated() {
        super.onContentViewCreated();
        // This view is the delete button handled in onClick.
        viewDelegate.setOnClickListener(R.id.fragment_kuro_song_v1, this);
        attachTask(new BalanceWatcher(), this);
        // Masks bit 0x400; the result is either 0 or 1024, so the comparison tests that single
        // bit.
        if ((liveType & 0x400) == 1024) {
            attachTask(new SongBroadcast(), listController.adapter);
        }
        // Settings are loaded only for the 60000 page and the local pages, which are the pages
        // whose clicks go through verifyRecord.
        if (60000 == pageType || isLocalMode()) {
            getPresenter().loadSongSettings();

            if (60000 == pageType) {
                MySideBar sideBar = (MySideBar) findViewById2(R.id.fragment_kuro_song_sb1);
                if (sideBar != null) {
                    // The side bar reports letter touches to scrollToLetter, which needs
                    // sectionHeaders to already be built.
                    sideBar.setLetterIndexType(0);
                    sideBar.setOnTouchingLetterChangedListener(this);
                }
                // The 60000 page starts its target load here, first from cache and then from the
                // network.
                getPresenter().loadSongsForTarget(LoadStrategy.NETWORK_AFTER_CACHE);
            }
        }
    }

    /**
     * Turns the localized sort label into the sort code sent to the presenter; a null or unknown
     * label falls back to 0, the same as sorting by download time, so sortOrder "sort by singer
     * name" gives 2.
     */
    public final int getSortType() {
        if (getString(R.string.sort_by_singer_name).equals(sortOrder)) {
            return 2;
        } else if (getString(R.string.sort_by_song_name).equals(sortOrder)) {
            return 3;
        } else if (getString(R.string.sort_by_download_time).equals(sortOrder)) {
            return 0;
        } else if (getString(R.string.sort_by_sing_time).equals(sortOrder)) {
            return 1;
        }
        return 0;
    }

    /**
     * Keys are list positions and values are one-letter headers; the map is created together with
     * the decoration, so it stays null until getItemDecoration first runs.
     */
    public SparseArray<String> sectionHeaders;
    public boolean itemDecorationAdded;
    public GradientDecoration itemDecoration;

    /**
     * Built lazily with two theme colors, a 17dp header height and 12sp text, and reused for the
     * life of the fragment.
     */
    public final GradientDecoration getItemDecoration() {
        if (itemDecoration == null) {
            int[] colors = new int[]{requireContext().getColor(R.color.color_1_0_minor_01), requireContext().getColor(R.color.color_1_0_text_02)};
            itemDecoration = new GradientDecoration(this, colors);
            itemDecoration.headerHeight = Utils.dpToPx(requireContext(), 17.0F);
            itemDecoration.setTextSize(Utils.dpToSp(requireContext(), 12.0F));
            sectionHeaders = new SparseArray<String>();
        }
        return itemDecoration;
    }

    /**
     * 60007 is absent here, although onItemClick and onBroadcast treat it like these three pages.
     */
    public final boolean isLocalMode() {
        return 60001 == pageType || 60004 == pageType || 60005 == pageType;
    }

    @Override
    public int getCount() {
        if (listController != null) {
            return listController.getItemCount();
        }
        return 0;
    }

    @Override
    public void showItems(List<Object> items) {
        boolean targetList = 60000 == pageType;
        // Grouped as (no low live bits and new items not empty) or (adapter already has items);
        // for example, liveType 1 with an empty new page still yields true when the adapter holds
        // rows.
        boolean firstPage = (liveType & 0x0F) <= 0 && items != null && items.size() > 0 || listController.adapter.items.size() > 0;
        if (targetList || isLocalMode()) {
            if (targetList) {
                // Locking on TAG keeps the decoration flag, the section map and the side bar
                // changes together for concurrent calls.
                synchronized (TAG) {
                    // Headers exist only when sorted by singer (2) or song name (3) and the list
                    // has content.
                    boolean hasSections = (2 == getSortType() || 3 == getSortType()) && firstPage;
                    if (hasSections) {
                        if (!itemDecorationAdded) {
                            listController.recyclerView.addItemDecoration(getItemDecoration());
                            itemDecorationAdded = true;
                        }
                        buildSectionIndex(items);
                    } else {
                        // Removal runs even when the decoration was never added, and
                        // getItemDecoration may create it just to remove it.
                        listController.recyclerView.removeItemDecoration(getItemDecoration());
                        if (itemDecorationAdded) {
                            itemDecorationAdded = false;
                        }
                    }
                    viewDelegate.setVisibility(R.id.fragment_kuro_song_sb1, hasSections ? View.VISIBLE : View.GONE);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listController.recyclerView.getLayoutParams();
                    // A 25dp right margin leaves room for the side bar when it is shown and is
                    // reset to 0 otherwise.
                    params.rightMargin = hasSections ? Utils.dpToPx(requireContext(), 25.0F) : 0;
                    listController.recyclerView.setLayoutParams(params);
                }
            }
            updateActivityState(firstPage);
        }
        // The section map is rebuilt from the new items before the controller receives them, so
        // header lookups match the new rows.
        listController.setData(items);
    }

    /**
     * The host's top bar is refreshed only when its editable flag actually changes.
     */
    public final void updateActivityState(boolean newHasSongs) {
        hasSongs = newHasSongs;
        if (getActivity() instanceof KuroSongActivity) {
            KuroSongActivity hostActivity = (KuroSongActivity) getActivity();
            if (hostActivity.editable != newHasSongs) {
                hostActivity.editable = newHasSongs;
                hostActivity.refreshTopBar();
            }
        }
    }

    // Maps each list position to the index letter of its song or singer name
    public final void buildSectionIndex(List<Object> items) {
        SparseArray<String> headers = this.sectionHeaders;
        // Returns without work until getItemDecoration has created the map, so headers are never
        // built for lists that never showed sections.
        if (headers == null) {
            return;
        }
        headers.clear();
        for (int index = 0; index < items.size(); index++) {
            Object item = items.get(index);
            String header = null;
            if (item instanceof SongVersion) {
                String name;
                // Sort code 3 groups by the song's initial index and any other code by the artist
                // index.
                if (3 == getSortType()) {
                    name = ((SongVersion) item).getSongInitialIndex();
                } else {
                    name = ((SongVersion) item).getArtistIndex();
                }
                Logger2.logDebug(TAG, "header1: " + name);
                // Example: "ABC" gives "A", while an empty or null index gives "#"; only
                // SongVersion rows get a header.
                header = Utils.isEmptyString(name) ? "#" : String.valueOf(name.charAt(0));
                Logger2.logDebug(TAG, "header2: " + header);
            }
            if (header != null) {
                this.sectionHeaders.put(index, header);
            }
        }
    }

    @Override
    public String getSectionTitle(int position) {
        // Positions without an entry fall back to "#".
        return sectionHeaders.get(position, "#");
    }

    @Override
    public void onLoadMore() {
    }

    public UnShelveMap songIndex;

    @Override
    public void onLoadPage(int page) {
        // The presenter receives, in order: page type, page number, a page size of 25, sort code,
        // live type and the extra argument.
        getPresenter().loadData(new Object[]{pageType, page, 25, getSortType(), liveType, extraParam});
    }

    @Override
    public void showTip(Object o, String s) {
        // The same string is passed as both the second and third value.
        Navigator.openSongList(getActivity(), 100, s, s, 0);
    }

    @Override
    public void showConfirm(Object o, String title, String content, String key) {
        Navigator.openUserChorus(getActivity(), title, content, key, 0);
    }

    @Override
    public void showToast(String message) {
        Toaster.showToast(requireContext(), message);
    }

    @Override
    public void showErrorMessage(int errorCode, String errorMessage) {
        sortController.showError(errorCode, errorMessage);
    }

    @Override
    public void showSongTitle(String content, String key) {
        sortController.showErrorMessage(content, key);
    }

    @Override
    public void showSelectedIndexes(List<Integer> indexes) {
        if (!Utils.hasItems(indexes)) {
            return;
        }
        if (1 == indexes.size()) {
            listController.removeItem(indexes.get(0));
        } else {
            // Several rows are removed in one pass with a single change notification instead of
            // one removeItem call per row.
            List<Object> items = listController.adapter.items;
            Integer current = 0;
            // The counter counts original positions because it advances on every next call,
            // removed or not; for indexes [0, 2] in four rows, original rows 1 and 3 remain.
            for (Iterator<Object> iterator = items.iterator(); iterator.hasNext(); current++) {
                iterator.next();
                if (indexes.contains(current)) {
                    iterator.remove();
                }
            }
            listController.adapter.notifyUtil.notifyChanged();
        }
        // Headers are rebuilt from the items left, so their keys follow the new positions.
        buildSectionIndex(listController.adapter.items);
        // When nothing is left, the list reloads, the host leaves selection mode and the top bar
        // becomes non-editable.
        if (listController.adapter.items.isEmpty()) {
            listController.refresh();
            if (Utils.isNotNull(selectionListener)) {
                selectionListener.onSelectionCleared();
            }
            updateActivityState(false);
        }
    }

    @Override
    public void showSongDetail(KSongInfo info) {
        sortController.handleDetailClick(this, info);
    }

    @Override
    public void showSettings(UnShelveMap settings) {
        // Becomes the shelf-state cache that verifyRecord reads and updates.
        this.songIndex = settings;
    }

    @Override
    public void showSongGroups(Pair2<PlayerSongInfo, RecordData> pair) {
        final Context context = requireContext();
        final PlayerSongInfo info = pair.mObj1;
        final RecordData record = pair.mObj2;
        // Nothing happens unless both the song info and the record are present.
        if (info != null && record != null) {
            // 开始播放
            if (Logger2.isLoggingEnabled()) {
                Logger2.logDebug("M", "start playback: " + record.toString());
            }
            // The online player and the room interface are released before local decoding starts.
            OnlinePlayerManager.getInstance().release(false);
            LiveRoomFacade.syncRoomInterface();
            List<RecorderWorker.ConvertTask> tasks = new ArrayList<>();
            if (record.hasLocalVocal()) {
                tasks.add(new RecorderWorker.ConvertTask(2, record.getVocalPath(), RecordUtils.getRecordRootPath()));
            }
            // A non-YouTube song always decodes its track to the play wav path; a YouTube song
            // adds a task with code 3 when it has the flag but no local vocal, a code 0 task when
            // it has both, and nothing when the flag is absent.
            if (SongType.YOUTUBE != record.songType) {
                RecorderWorker.ConvertTask task = new RecorderWorker.ConvertTask(0, info.mSongPath, KuroAppUtils.getPlayWavTempPath());
                task.format = info.sortOrder;
                tasks.add(task);
            } else if (!record.hasLocalVocal() || !info.hasYouTubeFlag()) {
                if (info.hasYouTubeFlag()) {
                    RecorderWorker.ConvertTask task0 = new RecorderWorker.ConvertTask(3, info.mSongPath, KuroAppUtils.getPlayWavTempPath());
                    task0.format = info.sortOrder;
                    tasks.add(task0);
                }
            } else {
                RecorderWorker.ConvertTask task0 = new RecorderWorker.ConvertTask(0, info.mSongPath, KuroAppUtils.getPlayWavTempPath());
                task0.format = info.sortOrder;
                tasks.add(task0);
            }
            String vocalPath = record.getVocalFileName();
            String wavPath = RecordUtils.getVocalPath();
            // The vocal file is decoded if it exists on disk, otherwise the mix file, and both go
            // to the same vocal wav path.
            synchronized (RecorderWorker.class) {
                if (FileUtils.fileExists(vocalPath)) {
                    tasks.add(new RecorderWorker.ConvertTask(2, vocalPath, wavPath));
                } else {
                    tasks.add(new RecorderWorker.ConvertTask(0, record.getMixPath(), wavPath));
                }
            }
            // Decoding starts before the player activity launches, and the intent carries the song
            // info and record under their class names.
            RecorderWorker.startAccompanyDecode(tasks);
            Intent intent = new Intent(context, KuroActivity.class);
            intent.putExtra(PlayerSongInfo.class.getName(), info);
            intent.putExtra(RecordData.class.getName(), record);
            intent.putExtra("intent_key_play_mode", 2);
            intent.putExtra("intent_key_auto_play", true);
            context.startActivity(intent);
        }
    }

    @Override
    public void showItemInfo(RecordData record) {
        getPresenter().shareSong(this, record);
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // In live mode row clicks do nothing here; live rows are handled through openPlayer and
        // onShareClick instead.
        if ((liveType & 0x0F) > 0) {
            return;
        }
        switch (pageType) {
            case 9:
            case 25:
                openPlayer(item);
                break;
            case 60000:
                if (item instanceof SongVersion) {
                    SongVersion song = (SongVersion) item;
                    // A flagged chorus opens the player and an unflagged chorus opens its detail
                    // page; a non-chorus song opens the player only when unflagged, otherwise the
                    // warning dialog is all that shows.
                    verifyRecord(song.getSongId(), song.getTitle(), song.isChorus(), false, !song.isChorus(), new ResultCallback() {
                        @Override
                        public void onResult(boolean hasRecord) {
                            song.setUnShelve(hasRecord);
                            if (song.isChorus()) {
                                if (hasRecord) {
                                    KuroActivity.start(KuroSongFragment.this, song, 0);
                                } else {
                                    DetailActivity.start(getActivity(), song.getSongName(), song.getTitle());
                                }
                            } else if (!hasRecord) {
                                KuroActivity.start(KuroSongFragment.this, song, 0);
                            }
                        }
                    });
                }
                break;
            case 60001:
            case 60004:
            case 60005:
            case 60007:
                // Rows that are not RecordData are ignored on these pages.
                if (item instanceof RecordData) {
                    playWithPermission((RecordData) item);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void scrollToLetter(String s) {
        if (Utils.isNotNull(s)) {
            int firstPosition = -1;
            // The search runs in ascending key order, so the first match is the smallest list
            // position with that letter; firstPosition is an index into the map, not a list
            // position.
            for (int index = 0; index < sectionHeaders.size(); index++) {
                String title = sectionHeaders.get(sectionHeaders.keyAt(index));
                if (title != null && title.equals(s)) {
                    firstPosition = index;
                    break;
                }
            }
            // A letter with no section leaves the list where it is.
            if (firstPosition < 0) {
                return;
            }
            if (60000 == pageType) {
                // The app bar is collapsed first so it does not cover the row being scrolled to.
                AppBarLayout appBarLayout = (AppBarLayout) findViewById2(R.id.appbar);
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(false, true);
                }
            }
            // 滚动到目标位置
            listController.smoothScrollToTop(sectionHeaders.keyAt(firstPosition));
        }
    }

    public void setEditMode(boolean editMode) {
        // The 9 page has no edit mode, so the delete bar never appears there.
        if (pageType == 9) {
            return;
        }
        listController.adapter.observers.setInSelectMode(editMode);
        viewDelegate.setVisibility(R.id.fragment_kuro_song_group1, editMode ? View.VISIBLE : View.GONE);
        if (60000 == pageType) {
            AppBarLayout appBarLayout = (AppBarLayout) findViewById2(R.id.appbar);
            if (appBarLayout != null) {
                // In edit mode the app bar collapses, the list returns to the top and nested
                // scrolling stops; leaving edit mode undoes all three.
                appBarLayout.setExpanded(!editMode, true);
                listController.smoothScrollToTop(0);
                listController.recyclerView.setNestedScrollingEnabled(!editMode);
            }
        }
    }

    @Override
    public void onAllSelectedChanged(boolean isAllSelected) {
        if (selectionListener != null) {
            selectionListener.setSelectionMode(isAllSelected);
        }
    }

    @Override
    public void onSelectionCountChanged(int selectedCount, int totalCount) {
        // Only the selected count is shown; the total is ignored.
        setViewText(R.id.fragment_kuro_song_tv1, String.valueOf(selectedCount));
    }

    @Override
    public void onSelectionLimitReached(int limit) {

    }

    @Override
    public void onItemChanged(Object object, int position) {

    }

    @Override
    public void onQueryChanged(String query) {

    }

    @Override
    public void onModifyClick(SongInfo info) {
        Intent intent = new Intent(requireContext(), ModifyLyricActivity.class);
        intent.putExtra("song", info);
        // The request code 9999 is not checked in onActivityResult, which only forwards results to
        // shareManager.
        startActivityForResult(intent, 9999);
    }

    @Override
    public void onShareClick(RecordData record) {
        if (60007 == pageType) {
            // A record with upload status 3 and a competition id is returned to the caller right
            // away instead of being uploaded again.
            if (record.uploadStatus == 3 && record.competitionId != null) {
                finishWithResult(record);
                return;
            }
            // The loading dialog's cancel listener and the observer both keep the dialog and
            // record, so they can close it when the upload ends or is cancelled.
            LoadingDialog loading = new LoadingDialog(requireContext());
            loading.cancelListener = new SongDeleteCallback(this, loading, record);
            loading.show();
            // 分享
            RecordUploadInfo userInfo = new RecordUploadInfo();
            userInfo.shareContent = ShareActivity.buildShareText(record);
            userInfo.type = 0;
            ConfigOption option = new ConfigOption();
            getPresenter().getShareLiveData(record, userInfo, option).observe(this, new SongOperationObserver(this, loading, record));
        } else {
            // Records with the song flag get a warning and are not shared.
            if (SongUtil.hasSongFlag(record)) {
                DialogHelper.INSTANCE.showResWithCallback(requireContext(), R.string.warning_message_14, false, null);
                return;
            }
            // In live mode the record's song is handled by sortController instead of being shared.
            if ((liveType & 0x0F) > 0) {
                sortController.handleSongClick(record.getSongInfo(), getParentFragmentManager());
                return;
            }
            // 验证歌曲是否已下架
            verifyRecord(record.songCode, record.songName, record.isRecordingMode(), true, true, new ResultCallback() {
                @Override
                public void onResult(boolean hasRecord) {
                    if (hasRecord) {
                        return;
                    }
                    // The manager is created once and reused; onActivityResult forwards results to
                    // it.
                    if (shareManager == null) {
                        shareManager = new ShareManager(KuroSongFragment.this);
                        shareManager.selrovexCallback = KuroSongFragment.this;
                        shareManager.hasLocalRecord = true;
                    }
                    shareManager.loadRecord(record.recordId);
                }
            });
        }
    }

    public final void finishWithResult(RecordData record) {
        Activity activity = getActivity();
        if (activity != null) {
            // createTime is read as milliseconds since the epoch and formatted in the device
            // locale, with the pattern "yyyy/MM/dd HH:mm".
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            UploadCompetitionQWHRecordResult result = new UploadCompetitionQWHRecordResult(record.competitionId, format.format(new Date(record.createTime)), record.songName, record.category);
            Intent intent = new Intent();
            intent.putExtra("upload_competition_qwh_record_key_result", result);
            // The host activity returns RESULT_OK with the competition result and finishes.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onPreCreate(Bundle arguments) {
        if (arguments != null) {
            pageType = arguments.getInt("type", 60001);
            pageIndex = arguments.getInt("index", 0);
            sortOrder = arguments.getString("order");
            extraParam = arguments.getString("extra");
            liveType = arguments.getInt("live_type", 0);
        } else {
            // Without arguments pageType stays 0 and sortOrder stays null, so every page-type
            // switch takes its default branch and getSortType returns 0.
            liveType = 0;
        }
    }

    @Override
    public void onPresenterReady(KuroSongInterface.KuroSongPresenter presenter) {
        super.onPresenterReady(presenter);
        // The 25 page reloads its whole list whenever the song live data changes.
        if (pageType == 25) {
            presenter.getSongLiveData().observe(this, new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    listController.refresh();
                }
            });
        }
        if (60000 == pageType) {
            presenter.getListLiveData().observe(this, new Observer<Object>() {
                // The pager and its adapter live in this observer and are set up on the first
                // update only.
                public TrophyInfoAdapter trophyAdapter = null;
                public ViewPager2 pager = null;

                @Override
                public void onChanged(Object o) {
                    UserTrophyInfo trophyInfo = (UserTrophyInfo) o;
                    String title = trophyInfo.getStarTitle1();
                    // Example: 3 stars of a target of 10 with second title " stars" gives "3/10
                    // stars".
                    String hasStar = trophyInfo.getHasStar() + "/" + trophyInfo.getTargetStar() + trophyInfo.getStarTitle2();
                    setViewText(R.id.user_trophy_info_tv1, title);
                    setViewText(R.id.user_trophy_info_tv2, hasStar);
                    setViewText(R.id.user_trophy_info_tv3, trophyInfo.getTrophyTip());
                    if (pager == null) {
                        pager = (ViewPager2) viewDelegate.findViewById(R.id.user_trophy_info_vp21);
                        trophyAdapter = new TrophyInfoAdapter(requireContext());
                        trophyAdapter.hostView = KuroSongFragment.this;
                        pager.setOffscreenPageLimit(1);
                        pager.setPageTransformer(new TrophyPageTransformer(this));
                        pager.registerOnPageChangeCallback(new LastPageScrollListener(this));
                        pager.setAdapter(trophyAdapter);
                    }
                    viewDelegate.setVisibility(R.id.user_trophy_info, View.VISIBLE);
                    trophyAdapter.setItems(trophyInfo.getTrophyList());
                    trophyAdapter.notifyUtil.notifyChanged();
                    int itemCount = trophyAdapter.getItemCount();
                    // Jumps without animation to the first trophy whose info value is 2; if none
                    // matches, the pager keeps its current page.
                    for (int index = 0; index < itemCount; index++) {
                        Trophy trophy = (Trophy) trophyAdapter.getItem(index);
                        if (trophy.getTrophyInfo() != null && 2 == trophy.getTrophyInfo()) {
                            pager.setCurrentItem(index, false);
                            break;
                        }
                    }
                }
            });
            // Cached in HeroCommonManager so other screens can post updates. It is released in
            // onDestroyView.
            NotifyMediator settings = new NotifyMediator();
            settings.observe(this, new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    Pair2<Integer, Pair2<String, Integer>> pair2 = (Pair2<Integer, Pair2<String, Integer>>) o;
                    // Type 1 raises the level of the first row with the same id when the new value
                    // is higher, then always reloads from the network; any other type refreshes
                    // only when it is 2 or the list is sorted by sing time (1).
                    if (pair2.mObj1 == 1) {
                        try {
                            Pair2<String, Integer> pair3 = pair2.mObj2;
                            List<Object> items = listController.adapter.items;
                            for (int index = 0, size = items.size(); index < size; index++) {
                                Object item = items.get(index);
                                if (item instanceof SongVersion) {
                                    SongVersion version = (SongVersion) item;
                                    if (Objects.equals(version.getId(), pair3.mObj1)) {
                                        if (version.getMelneVel() < pair3.mObj2) {
                                            version.setMelneVel(pair3.mObj2);
                                            listController.adapter.notifyItemChanged(index);
                                        }
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger2.logErrorWithThrowable(TAG, "KuroSongNotify", e);
                        }
                        // 重新加载一下列表
                        getPresenter().loadSongsForTarget(LoadStrategy.NETWORK);
                    } else if (2 == pair2.mObj1 || 1 == getSortType()) {
                        listController.refresh();
                    }
                }
            });
            // Stored globally, replacing any mediator set earlier.
            HeroCommonManager.settingsCache = settings;
        }
    }

    @Override
    public void onClick(View view) {
        // Delete button: an empty selection shows an error toast, otherwise a confirmation dialog
        // is shown first.
        if (view.getId() == R.id.fragment_kuro_song_v1) {

            Set<Integer> selectedPositions = listController.adapter.selectedPositions();
            if (selectedPositions.isEmpty()) {
                Toaster.showError(requireContext(), isLocalMode() ? R.string.download_please_sel_record : R.string.download_please_sel_song);
                return;
            }

            List<Object> items = listController.adapter.items;
            int tips = R.string.download_del_sel_song;
            if (isLocalMode()) {
                tips = R.string.download_del_sel_record;
            } else if (pageType == 25) {
                // On the 25 page, if any selected in-range row has a local record for its song,
                // the stronger delete warning is used.
                for (int selected : selectedPositions) {
                    if (selected >= 0 && selected < items.size()) {
                        Object item = items.get(selected);
                        if (item instanceof SongSource) {
                            if (RecordManager.getInstance().hasRecordByLocalId(((SongSource) item).getSongId())) {
                                tips = R.string.message_delete_song;
                                break;
                            }
                        }
                    }
                }
            }

            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.titleRes = R.string.dia_warm_prompt;
            builder.messageRes = tips;
            builder.secondButtonRes = R.string.dia_ok_str;
            builder.iconVisible = true;
            builder.listener = new AlertDialogBuilder.DialogListenerAdapter() {
                @Override
                public void onSecondButtonClick() {
                    // Runs only after confirmation, with the item list and selected set captured
                    // when the button was pressed.
                    getPresenter().loadSelectedSongs(pageType, items, selectedPositions);
                }
            };
            builder.showInManager(getParentFragmentManager());
        }
    }

    @Override
    public void onVisibilityChanged(final boolean visible, final boolean fromUser) {
        String permission = 33 <= Build.VERSION.SDK_INT ? "android.permission.READ_MEDIA_AUDIO"
                : "android.permission.READ_EXTERNAL_STORAGE";
        // The prompt is forced only for a user-driven change on the 9 page, and the base
        // visibility handling and top-bar refresh run from inside the permission callback.
        PermissionRequester2.requestPermission(this, permission, fromUser && pageType == 9, false, true, () -> {
            super.onVisibilityChanged(visible, fromUser);
            if (visible) {
                updateActivityState(hasSongs);
            }
        });
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        switch (pageType) {
            case 60001:
            case 60004:
            case 60005:
            case 60007:
                // On these pages an intent whose "intent_key_what" extra is 203 reloads the list;
                // any other or a null intent is passed to the adapter.
                if (!Utils.isNotNull(intent) || 203 != intent.getIntExtra("intent_key_what", 0)) {
                    listController.adapter.onBroadcast(context, intent);
                } else {
                    listController.refresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareManager != null) {
            shareManager.onShareActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the shared cache whichever fragment stored it, removing this fragment's observers
        // before releasing the mediator.
        NotifyMediator settings = HeroCommonManager.settingsCache;
        if (settings != null) {
            LiveData<?> liveData = (LiveData<?>) settings.liveData;
            if (liveData != null) {
                liveData.removeObservers(this);
            }
            settings.release();
            HeroCommonManager.settingsCache = null;
        }
        super.onDestroyView();
    }

    /**
     * Receives true when the song is flagged, whether cached as -1 or found in the server's id
     * list.
     */
    public interface ResultCallback {

        void onResult(boolean hasRecord);
    }
}

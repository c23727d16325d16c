/*
 * Shows the online player's queue as a list, with a seek bar, play time, total time, a play/pause
 * image and previous, play/pause and next controls, and lets a long press delete a song from the
 * queue. Each time the screen opens or gets a new intent, initViews inflates the layout and reads
 * position and duration from the OnlinePlayerManager singleton. onResume then rebuilds the rows
 * from the manager's recList, scrolls to the current song and registers this activity as the
 * PlaybackController's listener, and onPause detaches it again. While it is attached, the
 * duration, progress, play-state and song-change callbacks redraw the views. The seeking flag is
 * shared between the seek-bar touch callbacks and onProgress.
 */
package com.lorvevo.app.kge.onlineplayer.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.TimeFormatUtils;

import app.callback.CountCallback;
import app.control.PlaybackController;
import app.data.ItemSpec;
import app.dialog3.ActionSheet;
import app.gift.OnlinePlayingFinishListener;
import app.playback.PlaybackListener2;
import app.listener.PlayerStateListener;
import app.online.OnlinePlayerManager;
import app.player2.PlayerBase;
import app.song.SongUploadInfo;
import app.ui3.SwipeBackActivity;
import app.util.AppLogger;
import app.util.AppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.ArrayList;
import java.util.List;

import velvera.PlayingListAdapter;

/**
 * 播放列表功能的主界面
 *
 */
public class OnlinePlayingListActivity extends SwipeBackActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener,
        PlaybackListener2, PlayerStateListener,
        AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener {

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; while it is set, onProgress
     * leaves the bar where the user's finger is and shows the time under the thumb instead.
     */
    public boolean seeking = false;
    /**
     * Treated as milliseconds, since every display divides it by 1000 before formatSeconds; zero
     * means not yet known.
     */
    public int duration = 0;
    public int position = 0;
    /**
     * encodedRecId of the row last long-pressed; the delete callback reads this field when it
     * runs, because the callback is built only once and reused.
     */
    public String selectedSongId = null;

    /**
     * Holds the recList entries followed by two empty-string padding rows, so every reader checks
     * instanceof SongUploadInfo before casting.
     */
    public List<Object> items = null;
    public ListView listView = null;
    public SongUploadInfo currentSong = null;
    public PlayingListAdapter adapter = null;
    public TextView titleView = null;
    public TextView errorView = null;

    public SeekBar playSeekBar = null;
    public TextView playTimeView = null;
    public TextView totalTimeView = null;
    public ImageView playImage = null;

    public ActionSheet popupMenu = null;
    public PlaybackController playbackController = null;

    /**
     * Runs from both onCreate and onNewIntent, so it clears state and re-inflates the layout,
     * rebinding every view field. Clearing items and adapter makes the next onResume build a fresh
     * adapter for the new ListView.
     */
    public final void initViews() {
        seeking = false;
        duration = 0;
        position = 0;
        items = null;
        listView = null;
        currentSong = null;
        adapter = null;

        this.setContentView(R.layout.online_playing_list_layout);
        findViewById(R.id.progressLayout).setVisibility(View.GONE);
        errorView = (TextView) findViewById(R.id.errorTv);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(this);

        playSeekBar = (SeekBar) findViewById(R.id.playBar);
        playSeekBar.setOnSeekBarChangeListener(this);
        playTimeView = (TextView) findViewById(R.id.playTimeTv);
        totalTimeView = (TextView) findViewById(R.id.totalTimeTv);
        playImage = (ImageView) findViewById(R.id.playImg);
        LinearLayout playLayout = (LinearLayout) findViewById(R.id.playLayout);
        playLayout.setOnClickListener(this);
        ImageView modeIv = (ImageView) findViewById(R.id.single_Iv);
        this.findViewById(R.id.single_View).setOnClickListener(this);
        this.findViewById(R.id.prevLayout).setOnClickListener(this);
        this.findViewById(R.id.startPlayLayout).setOnClickListener(this);
        this.findViewById(R.id.nextLayout).setOnClickListener(this);

        // The controller survives onNewIntent; only its listener is set again here.
        if (playbackController == null) {
            playbackController = new PlaybackController();
        }
        playbackController.setListener(this);
        position = OnlinePlayerManager.getInstance().getPosition();
        duration = OnlinePlayerManager.getInstance().getDuration();
        // Example: a duration of 215000 is shown as formatSeconds(215).
        totalTimeView.setText(TimeFormatUtils.formatSeconds(duration / 1000));
        playTimeView.setText(TimeFormatUtils.formatSeconds(position / 1000));
        // Skips the division when the duration is not yet known.
        if (duration == 0) {
            playSeekBar.setProgress(0);
        } else {
            // Multiplies before dividing so integer math does not round to zero; with max 100,
            // position 30000 and duration 120000 this gives 100 * 30000 / 120000 = 25.
            playSeekBar.setProgress(playSeekBar.getMax() * position / duration);
        }
        // When the player is playing this shows play_list_play and otherwise play_list_pause.
        // onPlayingChanged keeps the same mapping.
        if (OnlinePlayerManager.getInstance().isPlaying()) {
            playImage.setImageResource(R.drawable.play_list_play);
        } else {
            playImage.setImageResource(R.drawable.play_list_pause);
        }
        titleView = (TextView) findViewById(R.id.titleTV);
        View leftTopView = findViewById(R.id.topLeftLayout);
        leftTopView.setVisibility(View.VISIBLE);
        // The top-left layout acts as the back control.
        leftTopView.setOnClickListener(new OnlinePlayingFinishListener(this));
    }

    /**
     * 用来显示当前播放的歌曲，并将列表滚动到当前播放的歌曲附近
     */
    public final void showCurrentSong(SongUploadInfo song) {
        // Rebinds all rows, then scrolls the list and sets the title; a null song leaves the list
        // where it is and puts the default list title back.
        currentSong = song;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (currentSong != null && listView != null && items != null) {
            // Stays 0 when no row has the current song's id.
            int selectIndex = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof SongUploadInfo) {
                    if (((SongUploadInfo) items.get(i)).encodedRecId
                            .equals(currentSong.encodedRecId)) {
                        selectIndex = i;
                        break;
                    }
                }
            }
            // Scrolls only when the list holds more rows than the visible span, placing the
            // current song two rows below the top; for example, index 7 selects row 5.
            if (items.size() > (listView.getLastVisiblePosition() - listView
                    .getFirstVisiblePosition()))
                listView.setSelection(selectIndex - 2);
        }
        if (titleView != null) {
            if (currentSong != null) {
                titleView.setText(currentSong.songName);
            } else {
                titleView.setText(HeroApplication.instance.getResources().getString(
                        R.string.player_list));
            }
        }
    }

    /**
     * Used when the queue is empty or only the two padding rows remain.
     */
    public final void showEmptyState() {
        listView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(AppUtils.getStringById(R.string.playing_song_list_no_data));
    }

    /**
     * Keeps the new duration for later progress and seek math, even before the views exist.
     */
    @Override
    public void onDuration(int duration) {
        this.duration = duration;
        if (totalTimeView != null)
            totalTimeView.setText(TimeFormatUtils.formatSeconds(this.duration / 1000));
    }

    @Override
    public void onProgress(int position) {
        this.position = position;
        // A zero duration would make the seek-bar division below invalid, so it is fetched from
        // the manager and, if still zero, set to 300000, which is shown as 300 seconds.
        if (this.duration == 0) {
            this.duration = OnlinePlayerManager.getInstance().getDuration();
            if (this.duration == 0) {
                this.duration = 300000;
            }
            if (totalTimeView != null)
                totalTimeView.setText(TimeFormatUtils.formatSeconds(this.duration / 1000));
        }
        if (playTimeView != null) {
            if (!seeking) {
                playTimeView.setText(TimeFormatUtils.formatSeconds((this.position) / 1000));
            } else {
                // Example while dragging: duration 200000, progress 50 and max 100 give 200000 *
                // 50 / 100 / 1000 = 100 seconds.
                playTimeView.setText(TimeFormatUtils.formatSeconds(this.duration
                        * playSeekBar.getProgress() / playSeekBar.getMax() / 1000));
            }
        }
        if (playSeekBar != null && !seeking) {
            // Uses double math so max * position cannot overflow an int; for example, max 100,
            // position 45000 and duration 180000 give 25.
            playSeekBar.setProgress((int) (((playSeekBar.getMax() * 1.0 * this.position) / this.duration)));
        }
    }

    @Override
    public void onPlaybackStarted() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Previous and next move through the manager's queue; the play layout only toggles the
        // current state.
        if (vId == R.id.prevLayout) {
            AppLogger.getInstance().writeLog("test OnlinePlayingListActivity prevLayout");
            OnlinePlayerManager.getInstance().playPreRec();
        } else if (vId == R.id.startPlayLayout) {
            OnlinePlayerManager.getInstance().togglePlayState();
        } else if (vId == R.id.nextLayout) {
            AppLogger.getInstance().writeLog("test OnlinePlayingListActivity nextLayout");
            OnlinePlayerManager.getInstance().playNextRec();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view setup is in initViews so that onNewIntent can run the same steps again.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the root view tree after the base class has run its teardown.
        AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the row position; the padding rows are skipped by the instanceof check.
        if (items.get(arg2) instanceof SongUploadInfo) {
            SongUploadInfo songUploadInfo = (SongUploadInfo) items.get(arg2);
            // Starts the tapped song only when it differs from the current one; if no song is
            // current, the tap does nothing.
            if (currentSong != null
                    && !currentSong.encodedRecId.equals(songUploadInfo.encodedRecId)) {
                AppLogger.getInstance().writeLog("***************KPlayer onRestartPlayer4");
                OnlinePlayerManager.getInstance().playRec(songUploadInfo);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Padding rows show no menu, but the method still returns true, so every long press is
        // consumed.
        if (items.get(arg2) instanceof SongUploadInfo) {
            SongUploadInfo songUploadInfo = (SongUploadInfo) items.get(arg2);
            if (songUploadInfo == null) {
                return false;
            }
            selectedSongId = songUploadInfo.encodedRecId;
            // The sheet and its callback are made on the first long press and reused, which is why
            // the selected id is kept in a field.
            if (popupMenu == null) {
                CountCallback addCallback = new CountCallback() {
                    @Override
                    public void onCount(int i) {
                        // The only entry added below has id 0 at position 0, so i == 0 is the
                        // delete choice.
                        if (i == 0) {
                            // 先从播放器的播放列表中移除选中的歌曲
                            OnlinePlayerManager manager = OnlinePlayerManager.getInstance();
                            // Removes the first entry in the player's own queue with the selected
                            // id, so playback order no longer includes it.
                            if (selectedSongId != null && selectedSongId.trim().length() >= 0
                                    && manager.recList != null) {
                                for (int index = 0; index < manager.recList.size(); index++) {
                                    if (manager.recList.get(index).encodedRecId.equals(selectedSongId)) {
                                        manager.recList.remove(index);
                                        break;
                                    }
                                }
                            }

                            // Then removes the same id from the displayed rows, skipping padding
                            // rows.
                            if (selectedSongId != null) {
                                if (selectedSongId.trim().length() > 0) {
                                    if (items != null && items.size() > 0) {
                                        for (int index = 0; index < items.size(); index++) {
                                            if (items.get(index) instanceof SongUploadInfo) {
                                                if (((SongUploadInfo) items.get(index)).encodedRecId
                                                        .equals(selectedSongId)) {
                                                    items.remove(index);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    listView.setVisibility(View.VISIBLE);
                                    // With no adapter yet, one is built over the current rows;
                                    // otherwise the list is refreshed or replaced by the empty
                                    // state.
                                    if (adapter == null) {
                                        adapter = new PlayingListAdapter(OnlinePlayingListActivity.this,
                                                items, listView, OnlinePlayingListActivity.this);
                                        listView.setAdapter(adapter);
                                    } else {
                                        // A size of 2 or less means only the padding rows are
                                        // left, so the empty state is shown instead of a refresh.
                                        if (items == null || items.size() <= 2) {
                                            showEmptyState();
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }
                };
                popupMenu = new ActionSheet(this, addCallback);
                ArrayList<ItemSpec> dataList = new ArrayList<ItemSpec>();
                // Id 0 is the value the callback above tests for.
                dataList.add(new ItemSpec(0, AppUtils.getStringById(R.string.del_log)));
                popupMenu.setItems(dataList);
            }
            popupMenu.dialog.show();
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Notifies the lifecycle listener before the intent is replaced and the views are rebuilt.
        if (getLifecycleListener() != null) {
            getLifecycleListener().onActivityNewIntent(this);
        }
        setIntent(intent);
        // Android pauses the activity before delivering a new intent, so onResume runs after this
        // and refills the new list.
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaches the listener so playback callbacks stop reaching this screen while it is not in
        // the foreground.
        if (playbackController != null)
            playbackController.setListener(null);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The rows are rebuilt from the manager's queue on every resume, so changes made elsewhere
        // show up here.
        List<SongUploadInfo> recList = OnlinePlayerManager.getInstance().recList;
        if (recList != null && recList.size() > 0) {
            if (items == null) {
                items = new ArrayList<Object>();
            } else {
                items.clear();
            }
            items.addAll(recList);
            // The two empty strings are padding rows at the end; the delete callback's size check
            // relies on them being there.
            items.add("");
            items.add("");
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new PlayingListAdapter(this, items, listView, this);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            showEmptyState();
        }

        OnlinePlayerManager.getInstance().disposeTimer();
        // Runs after the rows exist so the scroll search can find the current song.
        showCurrentSong(OnlinePlayerManager.getInstance().currentRec);
        if (playbackController != null)
            playbackController.setListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        // Example: progress 40, max 100 and duration 250000 give a seek to 40 * 250000 / 100 =
        // 100000.
        int seekPosition = seekBar.getProgress() * duration / seekBar.getMax();
        OnlinePlayerManager manager = OnlinePlayerManager.getInstance();
        // Seeks only while playing; a drag made while paused does not change the player's
        // position.
        if (manager.isPlaying()) {
            PlayerBase player = manager.player;
            if (player != null) {
                player.seekTo(seekPosition);
            }
        }
    }

    @Override
    public void onPlayingChanged(boolean state) {
        // 显示播放
        if (playImage != null) {
            if (state) {
                playImage.setImageResource(R.drawable.play_list_play);
            } else {
                playImage.setImageResource(R.drawable.play_list_pause);
            }
        }
        // Starts or stops the animation only on the current song's row, and only if that row is on
        // screen.
        if (adapter != null) {
            SongUploadInfo song = currentSong;
            if (adapter.items != null && song != null) {
                // 找到当前歌曲所在的行，启动或停止该行的播放动画
                int index = -1;
                for (int i = 0; i < adapter.getCount(); i++) {
                    Object item = adapter.getItem(i);
                    if (item instanceof SongUploadInfo
                            && song.encodedRecId.equals(((SongUploadInfo) item).encodedRecId)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    ListView itemListView = adapter.listView;
                    if (itemListView != null) {
                        // ListView keeps child views just for visible rows, so the adapter index
                        // is made relative to the first visible one; index 12 with first visible 9
                        // gives child 3, and a row off screen gives null.
                        View childAt = itemListView.getChildAt(index - itemListView.getFirstVisiblePosition());
                        if (childAt != null) {
                            // Expects the playingImg view in each row to carry an
                            // AnimationDrawable.
                            AnimationDrawable drawable = (AnimationDrawable) ((ImageView) childAt
                                    .findViewById(R.id.playingImg)).getDrawable();
                            if (state) {
                                drawable.start();
                            } else {
                                drawable.stop();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRecChanged(SongUploadInfo song) {
        // A song change refreshes the rows, scroll position and title through the same path as
        // onResume.
        showCurrentSong(song);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRecReady() {
    }

    @Override
    public void onLoadFailed() {
    }

}

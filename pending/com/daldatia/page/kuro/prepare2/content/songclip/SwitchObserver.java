package com.daldatia.page.kuro.prepare2.content.songclip;

import androidx.lifecycle.Observer;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.daldatia.page.live.room.RoomFragment;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.player.PlayerController;

import items.ItemEvent;

import listpage.ListPageAdapter;
import listpage.ListPageFragment;

import app.chorus.ShareRecord;

import navigation.RecordingNavigator;

import app.audio3.RecordUtils;

import java.util.List;

/**
 * Shared observer; {@code type} selects which screen the change is delivered to.
 */
public final class SwitchObserver implements Observer {
    public final int type;
    public final Object target;

    public SwitchObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Each case casts target and value to its own screen's types; a mismatch throws
     * ClassCastException.
     */
    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0:
                {
                    SongClipSelectActivity activity = (SongClipSelectActivity) this.target;
                    List list = (List) value;
                    LyricView lyricView = activity.getLyricView();
                    if (lyricView != null) {
                        lyricView.setClipEnable(true);
                        // The lyrics are set first. The line selection is posted so it runs on a
                        // later pass of the view's queue, after these settings are applied.
                        lyricView.setCounts(1, 0);
                        lyricView.setLyrics(list, activity.getLrcType());
                        lyricView.segments = activity.getSongStructureList();
                        lyricView.post(new SwitchRunnable(activity, lyricView, 0));
                    }
                    return;
                }
            case 1:
                {
                    RoomFragment fragment = (RoomFragment) this.target;
                    // A value of any other type is passed as null.
                    fragment.onPairChanged(value instanceof pp.j_2 ? (pp.j_2) value : null);
                    return;
                }
            case 2:
                {
                    ListPageFragment fragment = (ListPageFragment) this.target;
                    ItemEvent item = (ItemEvent) value;
                    BaseAdapter2 adapter = fragment.rvHelper.adapter;
                    ((ListPageAdapter) adapter).updateItem(item, true);
                    return;
                }
            // Every type other than 0, 1 and 2 lands here.
            default:
                {
                    PlayerActivity activity = (PlayerActivity) this.target;
                    String recordingId = (String) value;
                    // Playback is stopped before the recording is made current and opened.
                    PlayerController.Companion.stopPlayback();
                    ShareRecord record = new ShareRecord.Default();
                    record.mRecordingId = recordingId;
                    RecordUtils.setCurrentRecording(recordingId);
                    RecordingNavigator.open(activity, record, 10);
                    return;
                }
        }
    }
}

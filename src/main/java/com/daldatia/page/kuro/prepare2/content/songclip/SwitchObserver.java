/*
 * Delivers live-data changes to one of four screens, chosen by type. Type 0 loads lyric lines into
 * a clip selection's LyricView, 1 passes a song-state pair to a room fragment, and 2 refreshes one
 * chat message. Any other type stops playback and broadcasts a share event for a recording id. The
 * target and value must match the casts of the chosen branch, or onChanged throws
 * ClassCastException.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import androidx.lifecycle.Observer;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.daldatia.page.live.room.RoomFragment;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.player.PlayerController;

import app.chatmodel.ChatMessage;

import app.chat.ChatFragment;
import app.chat.MessageChatAdapter;

import app.chorus.ShareRecord;

import broadcast.ShareBroadcastFilter;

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
                        lyricView.setCounts(1, 0);
                        lyricView.setLyrics(list, activity.getLrcType());
                        lyricView.segments = activity.getSongStructureList();
                        // The saved line range is applied in a later message-queue turn, after the
                        // lyrics and segments set here.
                        lyricView.post(new SwitchRunnable(activity, lyricView, 0));
                    }
                    return;
                }
            case 1:
                {
                    RoomFragment fragment = (RoomFragment) this.target;
                    // A value that is not a Pair is passed on as null.
                    fragment.updateSongState(value instanceof kotlin.Pair ? (kotlin.Pair) value : null);
                    return;
                }
            case 2:
                {
                    ChatFragment fragment = (ChatFragment) this.target;
                    ChatMessage item = (ChatMessage) value;
                    // The chat list's adapter must be a MessageChatAdapter for this cast.
                    BaseAdapter2 adapter = fragment.listController.adapter;
                    ((MessageChatAdapter) adapter).updateItemInfo(item, true);
                    return;
                }
            default:
                {
                    PlayerActivity activity = (PlayerActivity) this.target;
                    String recordingId = (String) value;
                    // Playback is stopped and the recording's share state reset before the
                    // broadcast with code 10 is sent.
                    PlayerController.instance.stopAndClear();
                    ShareRecord record = new ShareRecord.RoomRecord();
                    record.mRecordingId = recordingId;
                    RecordUtils.resetShareState(recordingId);
                    ShareBroadcastFilter.send(activity, record, 10);
                    return;
                }
        }
    }
}

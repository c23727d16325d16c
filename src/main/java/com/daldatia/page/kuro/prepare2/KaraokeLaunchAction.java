/*
 * Permission callback that, once granted, opens a karaoke screen for the chosen song version in
 * place of the preparation fragment. It picks a YouTube or normal karaoke fragment, stores the
 * duet clip choice on the fragment's song and saves it in the background. It then fills the
 * arguments bundle and commits a back-stack transaction. The song mode, the clip range and the
 * clip itself come from state that the preparation fragment holds.
 */
package com.daldatia.page.kuro.prepare2;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvevo.app.kge.R;

import app.audio3.RecordUtils;
import app.audio3.SongUtil;
import app.chorus.SongVersion;
import app.data.PlayerSongInfo;
import app.dialog2.PermissionRequester3;
import app.guide.GuideTaskClickListener;
import app.guide.GuideTaskEvent;
import app.live.room3.LiveRoomFacade;

import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeFragment;
import com.daldatia.page.kuro.prepare2.content.songclip.SaveSongModeCoroutine;
import com.daldatia.page.kuro.prepare2.content.songclip.SongClip;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public class KaraokeLaunchAction implements PermissionRequester3.PermissionCallback {
    public final PrepareSongFragment fragment;
    public final SongVersion songVersion;
    public final int playMode;

    public KaraokeLaunchAction(PrepareSongFragment fragment, SongVersion songVersion, int playMode) {
        this.fragment = fragment;
        this.songVersion = songVersion;
        this.playMode = playMode;
    }

    @Override
    public void onGranted() {
        LiveRoomFacade.release();
        FragmentManager manager = fragment.getParentFragmentManager();
        Fragment karaokeFragment;
        // The YouTube variant is a different KaraokeFragment class with the same name, so it is
        // written fully qualified.
        if (songVersion.toModel().isYouTubeSong()) {
            karaokeFragment = new com.daldatia.page.kuro.karaoke.youtube.karaoke2.KaraokeFragment<>();
        } else {
            karaokeFragment = new KaraokeFragment<>();
        }
        Bundle bundle = new Bundle();
        PlayerSongInfo songInfo = songVersion.toModel();
        // Mode 1 with the clip's line range is used only when duet is checked and a clip has been
        // observed; otherwise mode 0 is set and no clip is attached.
        if (fragment.duetChecked && fragment.songClipModel != null) {
            fragment.song.setSongMode(1);
            fragment.song.setLrcLineStart(fragment.songClipModel.rangeStart);
            fragment.song.setLrcLineEnd(fragment.songClipModel.rangeEnd);
            // The clip model goes to the karaoke screen inside the serialized song info as its
            // audioCache.
            songInfo.audioCache = fragment.songClipModel;
        } else {
            fragment.song.setSongMode(0);
        }
        SongClip.Manager companion = SongClip.Manager;
        SongVersion song = fragment.song;
        // The mode save is launched on the IO dispatcher in the SongClip.Manager scope and is not
        // awaited, so the fragment switch below does not wait for it.
        BuildersKt.launch(companion, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveSongModeCoroutine(song, null));
        // The guide step event fires only for platform songs.
        if (RecordUtils.isPlatformSong(fragment.song)) {
            GuideTaskEvent event = GuideTaskEvent.KARAOKE_CLICK;
            GuideTaskClickListener.Companion.notifyStepEvent(event);
        }
        // Both entries are keyed by class name, so the karaoke fragment must read them back with
        // the same keys.
        bundle.putSerializable(PlayerSongInfo.class.getName(), songInfo);
        bundle.putSerializable(SongVersion.class.getName(), songVersion);
        bundle.putInt("karaoke_type", 1);
        bundle.putInt("intent_key_play_mode", playMode);
        karaokeFragment.setArguments(bundle);
        FragmentTransaction transaction = manager.beginTransaction();
        // The new fragment replaces the content container and is tagged by its class name; the
        // back-stack entry lets Back return to the preparation screen.
        transaction.replace(R.id.content_fl, karaokeFragment, karaokeFragment.getClass().getName());
        transaction.addToBackStack("");
        transaction.commit();
    }
}

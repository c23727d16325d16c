/*
 * LiveData observer that stores each SongClip on the fragment and updates the chorus switch and a
 * text view from it. For a loaded clip the texts gain a duration line, unless the song is in mode
 * 1 and the clip has no chorus in range. In that case the switch and an icon are hidden and the
 * switch is unchecked. For a clip that is not loaded, label-only texts are restored.
 */
package com.daldatia.page.kuro.prepare2;

import androidx.lifecycle.Observer;

import com.lorvevo.app.kge.R;

import app.audio3.Utils;

import com.daldatia.page.kuro.prepare2.content.songclip.SongClip;

import java.util.Locale;

public class SongClipObserver implements Observer<SongClip> {
    public final PrepareSongFragment fragment;

    public SongClipObserver(PrepareSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(SongClip songClip) {
        // Stored first, so that KaraokeLaunchAction reads the latest clip even when it is not
        // loaded.
        fragment.songClipModel = songClip;
        if (songClip.isLoaded()) {
            boolean chorusMode = true;
            // Since songClipModel was just set to songClip and isLoaded was already true, this in
            // effect checks a mode-1 song whose clip range holds no chorus.
            if (Utils.isNotNull(fragment.songClipModel) && Utils.isNotNull(fragment.song) &&
                    fragment.songClipModel.isLoaded() && fragment.song.getSongMode() == 1
                    && !fragment.songClipModel.hasChorusInRange()) {
                fragment.setViewVisible(R.id.prepare_song_sw1, false);
                fragment.setViewVisible(R.id.prepare_song_iv4, false);
                fragment.chorusSwitch.setChecked(false);
                chorusMode = false;
            }
            if (chorusMode) {
                if (Utils.isNotNull(fragment.chorusSwitch)) {
                    // The on-text gets the label on line one and the range length, end time minus
                    // start time, on line two, e.g. a 30 s to 75 s range formats 45 s.
                    fragment.chorusSwitch.setTextOn(String.format(Locale.getDefault(), "%1$s\n%2$s",
                            fragment.getString(R.string.prepare_song_15),
                            Utils.formatDuration(songClip.getRangeEndTime() - songClip.getRangeStartTime())));
                }
                // This text shows the whole song's end time, not the range.
                fragment.setViewText(R.id.prepare_song_tv6,
                        String.format(Locale.getDefault(), "%1$s\n%2$s",
                                fragment.getString(R.string.prepare_song_30),
                                Utils.formatDuration(songClip.getSongEndTime())));
            }
        } else {
            // The off-text is set only here; the loaded branch leaves it as it was.
            fragment.chorusSwitch.setTextOn(fragment.getString(R.string.prepare_song_15));
            fragment.chorusSwitch.setTextOff(fragment.getString(R.string.prepare_song_14));
            fragment.viewDelegate.setTextResource(R.id.prepare_song_tv6, R.string.prepare_song_30);
        }
    }
}

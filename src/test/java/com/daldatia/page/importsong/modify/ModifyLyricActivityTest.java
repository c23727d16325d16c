/*
 * Builds a short MP3 from a generated wave and writes it into the local PC song folder with a
 * title, singer and lyric. It checks that scanLocalSongs finds the file with those values. It then
 * opens ModifyLyricActivity for that song and waits for the lyric field to show the stored lyric.
 * Finally it replaces the text, taps the top bar's right button, and reads the file's ID3v2 tag to
 * confirm the new lyric was written and the title kept.
 */
package com.daldatia.page.importsong.modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.audio3.AudioFileUtils;
import app.data.SongInfo;
import app.download.LocalSongManager;
import com.lorvevo.app.kge.R;
import com.welrafen.mp3code.ID3v2;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import song.SongType;
import testing.Audio;
import testing.Screens;

/** The lyric editor of a song imported from a PC: it shows the lyric in the song's tag and writes the edit back. */
@RunWith(AndroidJUnit4.class)
public class ModifyLyricActivityTest {

    @Test
    public void theEditorShowsTheImportedSongsLyricAndSavesTheEdit() throws Exception {
        File dir = ApplicationProvider.getApplicationContext().getFilesDir();
        File mp3 = new File(dir, "upload.mp3");
        // Half a second of mono audio at 44100 Hz, converted to MP3. The conversion must succeed,
        // or there is no file to import.
        assertTrue(AudioFileUtils.wavToMp3(Audio.wave(new File(dir, "upload.wav"), 44100, 1, 0.5).getPath(), mp3.getPath(), null, null));
        // The PC import (WelriNixViewModel) stores the upload with its title, singer and lyric in its tag.
        new File(LocalSongManager.LOCAL_PC_SONG_DIR).mkdirs();
        File imported = LocalSongManager.getInstance().writeSongFile(mp3.getPath(), LocalSongManager.LOCAL_PC_SONG_DIR, "Moon River", "Andy", "[00:01.00]Moon river");
        List<SongInfo> songs = LocalSongManager.getInstance().scanLocalSongs(null, SongType.LOCAL_PC);
        // Exactly one song, so the single entry taken next is the one just written.
        assertEquals(1, songs.size());
        SongInfo song = songs.get(0);
        assertEquals("Moon River", song.getSongName());
        assertEquals("Andy", song.getSinger());

        // KuroSongFragment.onModifyClick's intent.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ModifyLyricActivity.class);
        intent.putExtra("song", song);
        ModifyLyricActivity page = Screens.launch(ModifyLyricActivity.class, intent);
        EditText lyric = page.findViewById(R.id.lyric_content);
        assertTrue(Screens.await(() -> "[00:01.00]Moon river".equals(lyric.getText().toString())));

        lyric.setText("[00:01.00]Wider than a mile");
        page.getTopBar().findViewById(R.id.topRight).performClick();
        // The test waits for the page to finish before reading the file, so the tag is checked
        // only after the save has run.
        assertTrue(Screens.await(page::isFinishing));
        ID3v2 tag = new ID3v2();
        // A return of 0 means the tag was opened. Any other value fails here, before the tag
        // fields are compared.
        assertEquals(0, tag.open(imported.getPath()));
        assertEquals("[00:01.00]Wider than a mile", tag.getLyric());
        assertEquals("Moon River", tag.getTitle());
        tag.close();
    }
}

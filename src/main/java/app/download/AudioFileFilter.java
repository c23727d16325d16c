/*
 * Accepts a file only when its name ends in .mp3 or .wav, compared without regard to case; the
 * LocalSongManager passed to the constructor is not kept.
 */
package app.download;

import java.io.File;
import java.io.FileFilter;

public class AudioFileFilter implements FileFilter {
    public AudioFileFilter(LocalSongManager localSongManager) {
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        if (name.contains(".")) {
            // The extension runs from the last dot, so "a.b.MP3" yields ".MP3" and passes, while
            // "song.mp3.bak" is rejected.
            String extension = name.substring(name.lastIndexOf("."));
            if (extension != null && (extension.equalsIgnoreCase(".mp3") || extension.equalsIgnoreCase(".wav"))) {
                return true;
            }
        }
        return false;
    }
}

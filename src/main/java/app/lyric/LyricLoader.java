package app.lyric;

import app.ads.FileUtils;

/**
 * Loads a lyric file: its text (deciphered when the app stored it with KCryptor) parsed as lyrics
 * of the given type; null when the file cannot be read.
 */
public final class LyricLoader {
    private LyricLoader() {
    }

    public static LyricInfo load(String path, int type) {
        String text = FileUtils.readDecryptedText(path, "UTF-8");
        return text == null ? null : new ChordSheetParser(text, type).parse();
    }
}

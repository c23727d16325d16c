/*
 * Reads and writes the lyric stored in an audio file's ID3v2 tag for the lyric-editing screen.
 */
package app.callback2;

import app.audio3.Logger2;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.importsong.modify.ModifyLyricInterface;
import com.welrafen.mp3code.ID3v2;

public final class LyricEditorBridge extends BasePresenter2 implements ModifyLyricInterface.ModifyLyricModel {

    @Override
    public CharSequence readLyric(String str) {
        ID3v2 id3v2 = new ID3v2();
        int nRet = id3v2.open(str);
        String lyric = id3v2.getLyric();
        id3v2.close();
        // The lyric is read and the tag closed whatever open returned, but the lyric is returned
        // only when open gave 0; any other code yields an empty string.
        return nRet == 0 ? lyric : "";
    }

    @Override
    public int writeLyric(String lyric, String filePath) {
        Logger2.logInfo(className, "setLyric");
        ID3v2.modify(filePath, null, null, lyric);
        // Returns 7 whatever modify did.
        return 7;
    }
}

/*
 * Groups lyric path records, tag records and lists of EditParams keyed by string.
 */
package app.song;

import app.model2.EditParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SongLyricsBundle {
    public List<LrcPathInfo> lyricLines;
    public List<SongTagInfo> tagList;
    public Map<String, ArrayList<EditParams>> commentsByKey;
}

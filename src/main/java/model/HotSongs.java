package model;

import java.util.List;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class HotSongs extends app.chorus.BaseResponse2 {
    public List<Item> mSongInfo1s;

    public static class Item {
        public String mSongId;

        public String mSongName;

        public String mSinger;
    }
}

package model;

import java.util.List;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class SongList extends app.chorus.BaseResponse2 {
    public int mType;

    public List<app.chorus.SongDetail> mSongs;
}

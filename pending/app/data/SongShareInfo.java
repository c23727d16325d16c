package app.data;

import json.FieldAlias;

/**
 * Song share data whose json keys match the field meanings.
 */
public class SongShareInfo {
	@FieldAlias("shareId")
    public String mShareId;
	@FieldAlias("pUrl")
    public String mPlayUrl;
	@FieldAlias("songName")
    public String mSongName;
	@FieldAlias("songId")
    public String mSongId;
	@FieldAlias("singer")
    public String mSinger;
}

package app.chorus;

import java.util.ArrayList;

/**
 * Response of a chorus list; each field binds to its JSON name and also accepts the one-letter
 * alternate key.
 */
public class ChorusListResult extends BaseResponse2 {
    @kj.c_2(alternate = "a", value = "space_url")
    public String mSpaceUrl;

    @kj.c_2(alternate = "b", value = "head_url")
    public String mHeadUrl;

    @kj.c_2(alternate = "c", value = "play_url")
    public String mPlayUrl;

    @kj.c_2(alternate = "d", value = "total")
    public int mTotal;

    @kj.c_2(alternate = "e", value = "list")
    public ArrayList<SongInfo3> mChorusList;
}

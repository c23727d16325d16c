package app.chorus;

import java.util.List;
import kj.c_2;

public class RecordListResponse implements Response {

    /**
     * Success here means the code string is exactly "0", unlike BaseResponse, which checks for
     * "success".
     */
    @c_2("0")
    public String mCode;

    @c_2("n")
    public String mAlbumCoverHeader;

    @c_2("np")
    public int mNextPage;

    @c_2("o")
    public int mOnBangSongCount;

    @c_2("peti")
    public String mPetPicture;

    @c_2("p")
    public List<SongRecord> mRecordList;

    @c_2("h")
    public int mTotal;

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public boolean hasNextPage() {
        return 1 == mNextPage;
    }

    @Override
    public boolean isSuccess() {
        return mCode != null && mCode.equals("0");
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getMessage() {
        // This always returns an empty string, never null.
        return "";
    }
}

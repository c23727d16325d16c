/*
 * Maps one page of song records with paging, total, ranking and pet fields, and meets the Response
 * contract directly rather than through a base reply.
 */
package app.chorus;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class RecordListResponse implements Response {

    @SerializedName("0")
    public String mCode;

    @SerializedName("n")
    public String mAlbumCoverHeader;

    @SerializedName("np")
    public int mNextPage;

    @SerializedName("o")
    public int mOnBangSongCount;

    @SerializedName("peti")
    public String mPetPicture;

    @SerializedName("p")
    public List<SongRecord> mRecordList;

    @SerializedName("h")
    public int mTotal;

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public boolean hasNextPage() {
        // Only 1 signals another page; 0, including the int default when the field is unset, gives
        // false.
        return 1 == mNextPage;
    }

    @Override
    public boolean isSuccess() {
        // Success means the code is exactly the string "0". A null code gives false without
        // throwing.
        return mCode != null && mCode.equals("0");
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getMessage() {
        return "";
    }
}

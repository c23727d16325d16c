/*
 * Maps a reply listing record images, each with id, record id, URL and flag strings, together with
 * a shared head string in field c.
 */
package app.chorus;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class RecordImageList extends BaseResponse2 {

    @SerializedName("c")
    public String mRecordImageHead;

    @SerializedName("a")
    public List<RecordImage> mRecordImgs;

    public static class RecordImage {

        @SerializedName("a2")
        public String mId;

        @SerializedName("a4")
        public String mRecordId;

        @SerializedName("a1")
        public String mUrl;

        @SerializedName("a3")
        public String mFlag;
    }
}

/*
 * Gson model of a photo list reply: a total count under c, two address strings under d and e, and
 * PhotoItem entries under a.
 */
package app.chorus;

import album.AlbumPhoto;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoListResult extends BaseResponse2 {
    public static class PhotoItem implements Serializable {
        @SerializedName("a4")
        public int mCommentCount;
        @SerializedName("a3")
        public int mLikeCount;
        @SerializedName("a2")
        public String mPhotoAddress;
        @SerializedName("a1")
        public int mPhotoId;
        @SerializedName("a5")
        public String mUploadTime;
    }

    @SerializedName("d")
    public String mAddressHeadBig;

    @SerializedName("e")
    public String mAddressHeadSmall;

    @SerializedName("c")
    public int mTotal;

    @SerializedName("a")
    public List<PhotoItem> mPhotoList;

    public ArrayList<AlbumPhoto> mAlbums;
}

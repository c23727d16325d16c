/*
 * Maps a banner's id, image URL and jump instruction, and meets ShareItem with a null detail and a
 * state that is never selected.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class BannerItem implements ShareItem {
    @SerializedName("id")
    public int mId;

    @SerializedName("imgUrl")
    public String mImgUrl;

    @SerializedName("jumpInstruct")
    public String mJumpInstruct;

    @Override
    public ShareRecord getDetail() {
        return null;
    }

    @Override
    public boolean isSelected() {
        return false;
    }
}

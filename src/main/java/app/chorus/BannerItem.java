package app.chorus;

import kj.c_2;

public class BannerItem implements ShareItem {
    @c_2("id")
    public int mId;

    @c_2("imgUrl")
    public String mImgUrl;

    @c_2("jumpInstruct")
    public String mJumpInstruct;

    @Override
    public ShareRecord getDetail() {
        // Always returns null, so callers get no share record from a banner.
        return null;
    }

    @Override
    public boolean isSelected() {
        return false;
    }
}

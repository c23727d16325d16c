package app.chorus;

import kj.c_2;

/**
 * Upload permission flags, read from the short server keys "a" and "b" as strings.
 */
public class UploadPermission extends BaseResponse2 {
    @c_2("a")
    public String mCanUpload;
    @c_2("b")
    public String mNeedUploadVocal;
}

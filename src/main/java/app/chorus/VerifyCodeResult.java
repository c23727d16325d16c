package app.chorus;

public class VerifyCodeResult extends BaseResponse2 {
    @kj.c_2("a")
    public String mVerifyCode;

    /**
     * Never returns null; a missing code becomes the empty string.
     */
    public String getVerifyCodeOrEmpty() {
        String result = mVerifyCode;
        if (result == null) {
            result = "";
        }
        return result;
    }
}

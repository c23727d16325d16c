/*
 * Response holding a verify code from key a.
 */
package app.chorus;

public class VerifyCodeResult extends BaseResponse2 {
    @com.google.gson.annotations.SerializedName("a")
    public String mVerifyCode;

    public String getVerifyCodeOrEmpty() {
        String result = mVerifyCode;
        // A missing code becomes an empty string, never null.
        if (result == null) {
            result = "";
        }
        return result;
    }
}

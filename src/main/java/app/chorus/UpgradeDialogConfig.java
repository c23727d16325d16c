/*
 * Gson-mapped settings for an upgrade dialog, read from one-letter keys.
 */
package app.chorus;

public class UpgradeDialogConfig extends BaseResponse2 {
    @com.google.gson.annotations.SerializedName("a")
    public int mShow;
    @com.google.gson.annotations.SerializedName("b")
    public String mAuth;
    /**
     * Defaults to 1 when the response omits key c.
     */
    @com.google.gson.annotations.SerializedName("c")
    public int mVersion = 1;
    @com.google.gson.annotations.SerializedName("d")
    public String mTitle;
    @com.google.gson.annotations.SerializedName("e")
    public String mButton;
}

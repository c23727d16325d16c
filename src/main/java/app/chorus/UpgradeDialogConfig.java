package app.chorus;

public class UpgradeDialogConfig extends BaseResponse2 {
    @kj.c_2("a")
    public int mShow;
    @kj.c_2("b")
    public String mAuth;
    /**
     * Defaults to 1 when the response omits key "c".
     */
    @kj.c_2("c")
    public int mVersion = 1;
    @kj.c_2("d")
    public String mTitle;
    @kj.c_2("e")
    public String mButton;
}

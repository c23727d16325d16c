/*
 * Holds thirteen switches as plain int fields, all 1 by default. copy gives a separate object with
 * the same values, and toString joins them in order from flag0 to flag12.
 */
package app.util;

/**
 * The user's push and notification switches, 1 on and 0 off, by position. KuroAppUtils keeps them
 * in the preferences and the server gets them in the same form, joined with "|" (toString).
 */
public class NotificationSettings {
    public int flag0 = 1;
    public int flag1 = 1;
    public int flag2 = 1;
    public int flag3 = 1;
    public int flag4 = 1;
    public int flag5 = 1;
    public int flag6 = 1;
    public int flag7 = 1;
    public int flag8 = 1;
    public int flag9 = 1;
    public int flag10 = 1;
    public int flag11 = 1;
    public int flag12 = 1;

    public NotificationSettings() {
    }

    /**
     * Argument n sets flagn, which is the n-th value in toString's output.
     */
    public NotificationSettings(int flag0, int flag1, int flag2, int flag3, int flag4, int flag5, int flag6,
                                int flag7, int flag8, int flag9, int flag10, int flag11, int flag12) {
        this.flag0 = flag0;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.flag6 = flag6;
        this.flag7 = flag7;
        this.flag8 = flag8;
        this.flag9 = flag9;
        this.flag10 = flag10;
        this.flag11 = flag11;
        this.flag12 = flag12;
    }

    public NotificationSettings copy() {
        // Callers can change the copy without touching this object, since every field is an int
        // copied by value.
        return new NotificationSettings(flag0, flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9,
                flag10, flag11, flag12);
    }

    @Override
    public String toString() {
        // The defaults give 1|1|1|1|1|1|1|1|1|1|1|1|1, thirteen values with twelve separators;
        // with flag2 set to 0 the third value becomes 0.
        return flag0 + "|" + flag1 + "|" + flag2 + "|" + flag3 + "|" + flag4 + "|" + flag5 + "|" + flag6 + "|"
                + flag7 + "|" + flag8 + "|" + flag9 + "|" + flag10 + "|" + flag11 + "|" + flag12;
    }
}

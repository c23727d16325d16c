/*
 * Gson response for the song-book page, holding three lists under keys "a", "b" and "c" plus a
 * category switch. The first list holds shortcut entries, and SelroVexListConsumer replaces it
 * after parsing through setSongInfoA. The second holds counted songs, and the third holds the
 * categories that drive SelroVexPagerAdapter's pages.
 */
package app.zalsatra;

import app.chorus.BaseResponse2;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SelroVexData extends BaseResponse2 {

    /**
     * True only when categorySwitch is exactly 1. Null, 0 or any other value gives false.
     */
    public final boolean isCategorySwitchOn() {
        Integer num2 = this.categorySwitch;
        if (num2 == null || 1 != ((int)num2)) {
            return false;
        }
        return true;
    }

    @SerializedName("a")
    private List<? extends SongItem> songInfoA;

    @SerializedName("b")
    private List<SongWithCount> songInfoB;

    @SerializedName("c")
    private List<SongCategory> songInfoC;

    /**
     * Has no annotation, so Gson reads it from a key with the same name as the field.
     */
    private Integer categorySwitch;

    /**
     * Seeds each list with an empty list, so a key absent from the JSON leaves an empty list
     * rather than null.
     */
    public SelroVexData() {
        List<? extends SongItem> list = Collections.emptyList();
        Intrinsics.checkNotNullExpressionValue(list, "emptyList()");
        this.songInfoA = list;

        List<SongWithCount> list2 = Collections.emptyList();
        Intrinsics.checkNotNullExpressionValue(list2, "emptyList()");
        this.songInfoB = list2;

        List<SongCategory> list3 = Collections.emptyList();
        Intrinsics.checkNotNullExpressionValue(list3, "emptyList()");
        this.songInfoC = list3;
    }

    public final List<SongItem> getSongInfoA() {
        return (List<SongItem>) this.songInfoA;
    }

    public final void setSongInfoA(List<? extends SongItem> list) {
        this.songInfoA = list;
    }

    public final List<SongWithCount> getSongInfoB() {
        return this.songInfoB;
    }

    public final List<SongCategory> getSongInfoC() {
        return this.songInfoC;
    }
}

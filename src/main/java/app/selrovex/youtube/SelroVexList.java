/*
 * Response model for the YouTube song book. It holds several text fields, two limits, a teaching
 * link and the net song entries, which Gson fills into _songList from the JSON key songList.
 * getSelroVex builds the full entry list by placing a fresh local entry ahead of the net ones.
 * equals and toString cover all eight fields; hashCode does too, but needs four string fields to
 * be non-null.
 */
package app.selrovex.youtube;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class SelroVexList extends BaseResponse2 {
    private String addSongListName;
    private String delContent;
    private String delTitle;
    @com.google.gson.annotations.SerializedName("songList")
    private List<NetSelroVexInfo> _songList;
    private int maxSongListNum;
    private String moveLimitAlert;
    private int moveLimitCount;
    private String teachUrl;

    /**
     * Static accessor for the raw song list; it returns null when the response had no songList, so
     * callers must check the result as getSelroVex does.
     */
    public static final List getSongList(SelroVexList selroVexList) {
        return selroVexList._songList;
    }

    /**
     * The song book's entries: the local entry always first; a null song list ends the sequence
     * with just that entry.
     */
    public final Sequence<Object> getSelroVex() {
        // Copying into a new list makes the sequence a snapshot: later changes to which entries
        // the song list holds are not seen, and each call makes a new local entry. With two net
        // entries the sequence yields three items: the local one, then both net ones in order.
        List<Object> entries = new ArrayList<>();
        entries.add(new LocalSelroVexInfo());
        List<NetSelroVexInfo> songList = getSongList(this);
        if (songList != null) {
            entries.addAll(songList);
        }
        return CollectionsKt.asSequence(entries);
    }

    public final String getDelContent() {
        return this.delContent;
    }

    public final String getDelTitle() {
        return this.delTitle;
    }

    public final int getMaxSongListNum() {
        return this.maxSongListNum;
    }

    public final String getMoveLimitAlert() {
        return this.moveLimitAlert;
    }

    public final int getMoveLimitCount() {
        return this.moveLimitCount;
    }

    public final String getTeachUrl() {
        return this.teachUrl;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // delTitle, delContent, addSongListName and teachUrl are dereferenced directly, so
        // hashCode throws NullPointerException if any of them is null; the song list and move
        // alert are null-checked, and equals stays null-safe throughout.
        int titleHash = this.delTitle.hashCode() * 31;
        int contentHash = (titleHash + this.delContent.hashCode()) * 31;
        int maxHash = ((contentHash + this.addSongListName.hashCode()) * 31 + this.maxSongListNum) * 31;
        List<NetSelroVexInfo> songList = this._songList;
        int listHash = (maxHash + (songList == null ? 0 : songList.hashCode())) * 31;
        int moveHash = ((listHash + this.teachUrl.hashCode()) * 31 + this.moveLimitCount) * 31;
        String moveLimitAlert = this.moveLimitAlert;
        return moveHash + (moveLimitAlert != null ? moveLimitAlert.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("YouTubeSelroVexList(delTitle=");
        sb.append(this.delTitle);
        sb.append(", delContent=");
        sb.append(this.delContent);
        sb.append(", addSongListName=");
        sb.append(this.addSongListName);
        sb.append(", maxSongListNum=");
        sb.append(this.maxSongListNum);
        sb.append(", _songList=");
        sb.append(this._songList);
        sb.append(", teachUrl=");
        sb.append(this.teachUrl);
        sb.append(", moveLimitCount=");
        sb.append(this.moveLimitCount);
        sb.append(", moveLimitAlert=");
        sb.append(this.moveLimitAlert);
        sb.append(')');
        return sb.toString();
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelroVexList)) {
            return false;
        }
        SelroVexList selroVexList = (SelroVexList) obj;
        // Fields are compared in the order hashCode folds them, stopping at the first difference;
        // song lists compare element by element through NetSelroVexInfo.equals.
        if (!Intrinsics.areEqual(this.delTitle, selroVexList.delTitle) || !Intrinsics.areEqual(this.delContent, selroVexList.delContent) || !Intrinsics.areEqual(this.addSongListName, selroVexList.addSongListName) || this.maxSongListNum != selroVexList.maxSongListNum || !Intrinsics.areEqual(this._songList, selroVexList._songList) || !Intrinsics.areEqual(this.teachUrl, selroVexList.teachUrl) || this.moveLimitCount != selroVexList.moveLimitCount || !Intrinsics.areEqual(this.moveLimitAlert, selroVexList.moveLimitAlert)) {
            return false;
        }
        return true;
    }
}

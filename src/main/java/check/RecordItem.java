/*
 * A listed recording or chorus entry that sorts by sortKey, largest first, with 1 as the default
 * key.
 */
package check;

import java.io.Serializable;

public class RecordItem implements Serializable,Comparable{
    public String songId=null;
    public String songName=null;
    public String userId;
    public String nickName=null;
    public String headUrl=null;
    public String playUrl=null;
    public int type=0;
    public Integer sortKey=1;
    public int limitSongType = 0;
    public String recId = null;

    public int status=0;

    // The chorus listing's fields (SongInfo2.toSongData, the chorus detail screen).
    public String id;
    public String idInt;
    public String gender;
    public String headPath;
    public int likeCount;
    public int weight;
    public int listenCount;
    public int chorusCount;

    @Override
    public int compareTo(Object o) {
        // Compares the other item's key with this one's, so keys 1 and 5 sort as 5 then 1; a
        // non-RecordItem argument throws ClassCastException, and a null sortKey throws
        // NullPointerException.
        return ((RecordItem)o).sortKey.compareTo(this.sortKey);
    }
}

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

    /**
     * Compares in reverse, so sorting puts the highest sortKey first. A null sortKey or a
     * non-RecordItem argument throws.
     */
    @Override
    public int compareTo(Object o) {
        return ((RecordItem)o).sortKey.compareTo(this.sortKey);
    }
}

package app.ads;

/**
 * What the share screen keeps of a recording's share edit: the recording's key and the picture
 * paths chosen for it (TABLE_SHARE_EDIT_INFO's first two columns).
 */
public class ShareEditInfo {
    public String recordKey;
    public String picPath;
}

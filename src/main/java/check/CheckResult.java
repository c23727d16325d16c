package check;

/**
 * Plain result holder; strings default to null and index to 0.
 */
public class CheckResult {
    public String title;

    public String subtitle;

    public int index;

    /** The song check's reply (SongDownloadManager.checkMeihuaSong): code 0 passes, others carry a message, 3 also a url. */
    public int code;

    public String message;

    public String url;
}

package room;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class CharmLevelConfig extends app.chorus.BaseResponse2 {
    public int mShow;

    public String mVersion;

    public String mUrl;

    public int getShow() {
        return mShow;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getUrl() {
        return mUrl;
    }
}

package visit;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class VisitSwitch extends app.chorus.BaseResponse2 {
    public int mType;

    public int mSwitch;

    public VisitSwitch() {
    }

    public VisitSwitch(int type, int switchValue) {
        mType = type;
        mSwitch = switchValue;
    }

    public int getSwitch() {
        return mSwitch;
    }
}

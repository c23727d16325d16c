package model;

public class LevelConfig {
    public Integer mLevel;

    public String mAnimation;

    /** The animation that replaces mAnimation once it is read (empty when there is none). */
    public String mAnimationReplace;

    /** A decoded badge picture kept for the level; dropped when the levels are read again. */
    public Object mCache;

    public Integer getLevel() {
        return mLevel;
    }

    public void clearCache() {
        mCache = null;
    }

    public void replaceAnimation() {
        if (mAnimationReplace != null && !mAnimationReplace.isEmpty()) {
            mAnimation = mAnimationReplace;
        }
    }
}

/*
 * One pooled, reference-counted sample of scoring output. It carries a timestamp, pitch, feature
 * code, loudness, position in the song and optional score or skill breakdowns. The constructor is
 * private, so instances come only from obtain. They return to the shared pool when recycle brings
 * the count to zero. Each object starts with a count of one, so every extra holder that raises
 * mRef must also call recycle once.
 */
package com.daldatia.ScoreEngine;

import app.audio3.ObjectPool;

public class ScoreData {

    private static final String TAG = "ScoreData";

    private static final ObjectPool<ScoreData> oPool = new ObjectPool<ScoreData>(new ObjectPool.ObjectFactory<ScoreData>() {
        @Override
        public ScoreData newObject() {
            return new ScoreData();
        }
    }, TAG);

    public static final int FEATURE_NONE = 0;

    public static final int FEATURE_UP_PORTAMENTO = 1;

    public static final int FEATURE_DN_PROTAMENTO = 2;

    public static final int FEATURE_VIBRATO = 3;

    public static final int FEATURE_RIFFS_AND_RUNS = 4;

    public int mIndex;

    public long mTimestamp;

    public int mPitch;

    public int mFeatures;

    public int mLoudness;

    public int mLevel;

    public int mLine;

    public int mNoteIndex;

    public boolean mValid;

    public ScoreDetail mScoreDetail;

    public SkillDetail mSkillDetail;

    /**
     * Reference count: reset sets it to 1, and recycle releases the object to the pool once the
     * count reaches zero or below.
     */
    public int mRef;

    public static void clear() {
        oPool.clear();
    }

    /**
     * A reused object has gone through reset, except for mLevel and mNoteIndex. reset does not
     * touch those two, so they keep their old values until the caller sets them.
     */
    public static ScoreData obtain() {
        return oPool.acquire();
    }

    private ScoreData() {
        reset();
    }

    private void reset() {
        mIndex = 0;
        mTimestamp = 0;
        mPitch = 0;
        mFeatures = 0;
        mLoudness = 0;
        mLine = 0;
        mValid = false;
        mScoreDetail = null;
        mSkillDetail = null;
        mRef = 1;
    }

    public boolean isValidTone() {
        return NoteInfo.isValidTone(mPitch);
    }

    /**
     * Synchronized so that holders on different threads decrement the count one at a time. The
     * object is reset before release, so the next obtain starts with a count of 1.
     */
    synchronized public void recycle() {
        if (--mRef <= 0) {
            reset();
            oPool.release(this);
        }
    }

    @Override
    public String toString() {
        // When a skill breakdown is present, prints the index, the validity flag and both
        // breakdowns; otherwise prints the raw sample fields.
        if (null != mSkillDetail) {
            final StringBuilder sb = new StringBuilder();
            sb.append("ScoreData{");
            sb.append("mIndex=").append(mIndex);
            sb.append("mValid=").append(mValid);
            sb.append(", mScoreDetail=").append(null != mScoreDetail ? mScoreDetail.toString() : "");
            sb.append(", mSkillDetail=").append(mSkillDetail.toString());
            sb.append('}');
            return sb.toString();
        } else {
            final StringBuilder sb = new StringBuilder();
            sb.append("ScoreData{");
            sb.append("mIndex=").append(mIndex);
            sb.append(", mTimestamp=").append(mTimestamp);
            sb.append(", mPitch=").append(mPitch);
            sb.append(", mFeatures=").append(mFeatures);
            sb.append(", mLoudness=").append(mLoudness);
            sb.append(", mLine=").append(mLine);
            sb.append(", mNoteIndex=").append(mNoteIndex);
            sb.append(", mLevel=").append(mLevel);
            sb.append('}');
            return sb.toString();
        }
    }

}

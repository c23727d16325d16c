/*
 * A pooled drawing record for one tone segment: a rectangle, a bitmap, a type and a level.
 * Instances come from obtain, either blank or copied from another record. They go back to the
 * shared pool through recycle, which restores the defaults first. Records sort with the higher
 * type first and, within a type, the higher level first.
 */
package com.daldatia.ScoreEngine;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.audio3.ObjectPool;

public class ToneData implements Comparable<ToneData> {

    private static final String TAG = "ToneData";

    private static final ObjectPool<ToneData> oPool = new ObjectPool<ToneData>(new ObjectPool.ObjectFactory<ToneData>() {
        @Override
        public ToneData newObject() {
            return new ToneData();
        }
    }, TAG);

    public RectF mRectF = new RectF();
    public Bitmap mBitmap = null;

    public int mType = 1;
    public int mLevel = 0;

    public static void clear() {
        oPool.clear();
    }

    public static ToneData obtain() {
        return oPool.acquire();
    }

    /**
     * Copies the rectangle's values but shares the bitmap reference, so both records point at the
     * same bitmap.
     */
    public static ToneData obtain(ToneData aThat) {
        final ToneData data = oPool.acquire();
        data.mType = aThat.mType;
        data.mLevel = aThat.mLevel;
        data.mBitmap = aThat.mBitmap;
        data.mRectF.set(aThat.mRectF);
        return data;
    }

    private ToneData() {
    }

    @Override
    public int compareTo(ToneData another) {
        // Sorts in descending order of mType, then in descending order of mLevel.
        if (another.mType != mType) {
            // Returns the other minus this, so the higher type sorts earlier. For example, this
            // type 3 against type 1 gives -2, which places this record first.
            return another.mType - mType;
        }
        return another.mLevel - mLevel;
    }

    /**
     * Restores type 1 and level 0 before release. The bitmap reference is dropped rather than
     * recycled, so whoever owns that bitmap must free it.
     */
    public void recycle() {
        mType = 1;
        mLevel = 0;
        mRectF.setEmpty();
        mBitmap = null;
        oPool.release(this);
    }

}

/*
 * Builds a horizontal strip of tone bitmaps inside mRectF, split into a left cap zone, a stretched
 * center zone and a right cap zone whose widths layout derives from the level-0 bitmaps' aspect
 * ratios. After layout or reset, the strip holds one level-0 piece for each non-empty zone.
 * addToneData then paints ranges from left to right, inserting pieces at mIndex and trimming the
 * piece after them. draw renders every piece, and the piece list and mIndex are guarded by the
 * instance lock.
 */
package com.daldatia.ScoreEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.LinkedList;
import java.util.List;

public class ToneInfo {

    @SuppressWarnings("unused")
    private static final String TAG = ToneInfo.class.getCanonicalName();

    public final RectF mRectF = new RectF();
    /**
     * Zone templates indexed by tone type 0, 1 and 2; their boundaries decide where ranges are
     * split and where cap bitmaps are drawn.
     */
    public final ToneData mToneOrg[] = {
            ToneData.obtain(), // Left
            ToneData.obtain(), // Center
            ToneData.obtain(), // Right
    };

    private final List<ToneData> mToneData = new LinkedList<>();
    /**
     * Insertion point in mToneData: pieces before it were painted by addToneData, and the piece at
     * it is the unpainted remainder.
     */
    private int mIndex = 0;

    /**
     * Checking only the right edge works because addToneData never passes a range that crosses a
     * boundary; with boundaries 20 and 180, right 20 gives 0, 50 gives 1 and 190 gives 2.
     */
    private int getToneType(float right) {
        if (right <= mToneOrg[0].mRectF.right)
            return 0;

        if (right <= mToneOrg[2].mRectF.left)
            return 1;

        return 2;
    }

    public void addToneData(float left, float right, int level, Bitmap[][] bitmaps) {
        synchronized (this) {
            // Empty or reversed ranges are ignored, and so are calls made once no remainder piece
            // is left.
            if (left >= right || mIndex >= mToneData.size())
                return;

            // Split the range at the zone boundaries so each piece has a single tone type
            float leftBound = mToneOrg[0].mRectF.right;
            float rightBound = mToneOrg[2].mRectF.left;
            // With boundaries 20 and 180, the range 10 to 50 is painted as 10 to 20 and then 20 to
            // 50.
            if (leftBound > left && leftBound < right) {
                addToneData(left, leftBound, level, bitmaps);
                addToneData(leftBound, right, level, bitmaps);
                return;
            }
            if (rightBound > left && rightBound < right) {
                addToneData(left, rightBound, level, bitmaps);
                addToneData(rightBound, right, level, bitmaps);
                return;
            }

            ToneData last = null;
            if (mIndex > 0)
                last = mToneData.get(mIndex - 1);
            ToneData data = mToneData.get(mIndex);

            int type = getToneType(right);
            // A range that continues the previous piece in the same zone and level only extends
            // that piece, so a run of equal calls yields one piece.
            if (last != null && type == last.mType && level == last.mLevel) {
                last.mRectF.right = right;
            } else {
                ToneData added = ToneData.obtain();
                added.mRectF.left = left;
                added.mRectF.right = right;
                added.mRectF.top = mRectF.top;
                added.mRectF.bottom = mRectF.bottom;
                added.mType = type;
                added.mLevel = level;
                // bitmaps is indexed by level and then by type, so it needs a row for every level
                // passed in.
                added.mBitmap = bitmaps[level][type];
                mToneData.add(mIndex++, added);
            }

            // The remainder now starts where the painted range ends; once it is fully covered it
            // is removed and recycled.
            data.mRectF.left = right;
            if (data.mRectF.isEmpty()) {
                mToneData.remove(data);
                data.recycle();
            }
        }
    }

    public void draw(Canvas canvas) {
        synchronized (this) {
            for (int index = 0; index < mToneData.size(); index++) {
                ToneData data = mToneData.get(index);
                if (!data.mRectF.isEmpty()) {
                    // Center pieces stretch their bitmap over the piece, while cap pieces draw the
                    // whole cap into its zone clipped to the piece, so a partial cap shows cropped
                    // rather than squeezed.
                    if (1 == data.mType) {
                        canvas.drawBitmap(data.mBitmap, null, data.mRectF, null);
                    } else {
                        canvas.save();
                        canvas.clipRect(data.mRectF);
                        canvas.drawBitmap(data.mBitmap, null, mToneOrg[data.mType].mRectF, null);
                        canvas.restore();
                    }
                }
            }
        }
    }

    public void layout(RectF rectF, Bitmap[][] bitmaps) {
        mRectF.set(rectF);
        for (int index = 0; index < mToneOrg.length; index++) {
            ToneData data = mToneOrg[index];
            data.mBitmap = bitmaps[0][index];
            data.mRectF.set(mRectF);
            data.mType = index;
            data.mLevel = 0;
        }

        float h = mRectF.height();
        // Cap widths keep the bitmap aspect ratio at strip height, so a 20x40 bitmap at height 40
        // gives 20; each boundary is held to the center so the caps never overlap.
        float left = h * bitmaps[0][0].getWidth() / bitmaps[0][0].getHeight();
        float right = h * bitmaps[0][2].getWidth() / bitmaps[0][2].getHeight();
        mToneOrg[1].mRectF.left = mToneOrg[0].mRectF.right =
                Math.min(mRectF.centerX(), mRectF.left + left);
        mToneOrg[1].mRectF.right = mToneOrg[2].mRectF.left =
                Math.max(mRectF.centerX(), mRectF.right - right);
        // Rebuilds the pieces from these zones, skipping any that came out empty, such as the
        // center zone on a narrow strip.
        reset();
    }

    public void recycle() {
        synchronized (this) {
            for (int index = 0; index < mToneData.size(); index++)
                mToneData.get(index).recycle();
            mToneData.clear();
            mIndex = 0;
        }
    }

    public void reset() {
        synchronized (this) {
            recycle();
            for (ToneData data : mToneOrg) {
                if (!data.mRectF.isEmpty())
                    mToneData.add(ToneData.obtain(data));
            }
        }
    }
}

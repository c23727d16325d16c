/*
 * Path that carries a start time, an end time and a dirty flag, with a shared object pool for
 * reuse. reset clears dirty but leaves both times as they were.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.graphics.Path;

import app.audio3.ObjectPool;

public class PhrasePath extends Path {
    public static final ObjectPool<PhrasePath> POOL;

    public long startTime;
    public long endTime;
    public boolean dirty;

    public PhrasePath() {}

    @Override
    public void reset() {
        dirty = false;
        super.reset();
    }

    static {
        ObjectPool<PhrasePath> objectPool = new ObjectPool<>(new ObjectPool.Factory() {
            @Override
            public Object newObject() {
                return new PhrasePath();
            }
        }, "PitchData");
        POOL = objectPool;
    }
}

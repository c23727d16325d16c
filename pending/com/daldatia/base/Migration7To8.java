package com.daldatia.base;

import app.audio3.Logger2;

/**
 * 数据库表结构变更
 */
public class Migration7To8 extends b3.b_2 {

    /**
     * Adds two song_version integer columns; existing rows get 0.
     */
    public Migration7To8(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(f3.b_2 database) {
        final long startTime = System.currentTimeMillis();
        database.v("ALTER TABLE song_version ADD COLUMN `f90` INTEGER NOT NULL DEFAULT 0");
        database.v("ALTER TABLE song_version ADD COLUMN `f91` INTEGER NOT NULL DEFAULT 0");

        // Duration is logged only in debug builds.
        if (Logger2.isDebug()) {
            int initFlag = AppDatabase.INIT_FLAG;
            k0.h_2.a(startTime, android.support.v4.media.d_2.a("migrate 7->8 took: "), "com.daldatia.base.s");
        }
    }
}

package com.daldatia.base;

import app.audio3.Logger2;

/**
 * 数据库表结构变更
 */
public class Migration6To7 extends b3.b_2 {

    /**
     * Adds three song_version columns. Existing rows take the defaults 0, 0 and an empty string.
     */
    public Migration6To7(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(f3.b_2 database) {
        final long startTime = System.currentTimeMillis();
        database.v("ALTER TABLE song_version ADD COLUMN `f11` INTEGER NOT NULL DEFAULT 0");
        database.v("ALTER TABLE song_version ADD COLUMN `f12` INTEGER NOT NULL DEFAULT 0");
        database.v("ALTER TABLE song_version ADD COLUMN `f123` TEXT DEFAULT \"\"");

        // Timing is logged only in debug builds.
        if (Logger2.isDebug()) {
            int initFlag = AppDatabase.INIT_FLAG;
            k0.h_2.a(startTime, android.support.v4.media.d_2.a("migrate 6->7 took: "), "com.daldatia.base.s");
        }
    }
}

package com.daldatia.base;

import app.audio3.Logger2;

/**
 * 数据库表结构变更
 */
public class Migration9To10 extends b3.b_2 {

    public Migration9To10(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(f3.b_2 database) {
        final long startTime = System.currentTimeMillis();
        // The billing copy runs first, before song_version changes, all in the same migration.
        database.v("UPDATE billing_table SET `f20` = `f60`");
        database.v("ALTER TABLE song_version ADD COLUMN `f14` TEXT NOT NULL DEFAULT \"\"");
        // Removes rows whose f13 is 8, a value the 8->9 mapping never produces.
        database.v("DELETE FROM song_version WHERE `f13` = 8");

        if (Logger2.isDebug()) {
            int initFlag = AppDatabase.INIT_FLAG;
            k0.h_2.a(startTime, android.support.v4.media.d_2.a("migrate 9->10 took: "), "com.daldatia.base.s");
        }
    }
}

package com.daldatia.base;

import app.audio3.Logger2;

public class SongVersionMigration34 extends b3.b_2 {
    public SongVersionMigration34(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Adds two NOT NULL columns with default 0, so rows that already exist stay valid. The time
     * taken is logged only when logging is on.
     */
    @Override
    public void a(f3.b_2 connection) {
        long start = System.currentTimeMillis();
        connection.v("ALTER TABLE song_version ADD COLUMN `f163` INTEGER NOT NULL DEFAULT 0");
        connection.v("ALTER TABLE song_version ADD COLUMN `f164` REAL NOT NULL DEFAULT 0");
        if (Logger2.isLoggable()) {
            Logger2.info("com.daldatia.base.s", "migrate 3->4 took: " + (System.currentTimeMillis() - start));
        }
    }
}

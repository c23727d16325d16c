package com.daldatia.base;

import app.audio3.Logger2;

public class SongVersionMigration56 extends b3.b_2 {
    public SongVersionMigration56(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(f3.b_2 connection) {
        long start = System.currentTimeMillis();
        connection.v("ALTER TABLE song_version ADD COLUMN `f170` INTEGER NOT NULL DEFAULT -1");
        if (Logger2.isLoggable()) {
            Logger2.info("com.daldatia.base.s", "migrate 5->6 took: " + (System.currentTimeMillis() - start));
        }
    }
}

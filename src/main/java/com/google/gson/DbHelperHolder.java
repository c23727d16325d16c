package com.google.gson;

import app.database.PlaylistDbHelper;

import com.lorvevo.app.kge.context.HeroApplication;

/**
 * The app's holder of a database helper in this package (not Gson's): type 1, the only one used,
 * is the play list database that keeps the recent plays. Its users lock on the holder around each
 * use of the helper.
 */
public final class DbHelperHolder {
    public final int type;
    public final PlaylistDbHelper helper;

    public DbHelperHolder(int type) {
        this.type = type;
        this.helper = new PlaylistDbHelper(HeroApplication.instance);
    }
}

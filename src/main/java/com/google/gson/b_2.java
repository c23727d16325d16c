package com.google.gson;

import app.database.PlaylistDbHelper;

import com.lorvevo.app.kge.context.HeroApplication;

/**
 * The app's holder of a database helper under a shrunk name in this package (not Gson's): type 1,
 * the only one used, is the play list database that keeps the recent plays. Its users lock on the
 * holder around each use of the helper a.
 */
public final class b_2 {
    public final int type;
    public final Object a;

    public b_2(int type) {
        this.type = type;
        this.a = new PlaylistDbHelper(HeroApplication.instance);
    }
}

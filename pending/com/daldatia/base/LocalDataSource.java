package com.daldatia.base;

import android.content.Context;

/**
 * The song store that RepositoryFactory builds over the app's database: SongStore's reads and
 * writes as they are.
 */
public final class LocalDataSource extends SongStore {

    public LocalDataSource(Context context, MvpDataBase database) {
        super(context, database);
    }
}

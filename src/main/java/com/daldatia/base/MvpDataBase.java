package com.daldatia.base;

import app.billing.jobs.BillingDao;
import app.songs.db.MediaDao;
import app.songs.db.YouTubeImportDao;
import androidx.room.RoomDatabase;
import app.songs.db.YouTubeSongDao;
import history.HistoryDao;

/**
 * The app's Room database, exposing the DAO accessors its generated subclass supplies.
 */
public abstract class MvpDataBase extends RoomDatabase {

    public abstract YouTubeSongDao getVoiceModel();
    public abstract YouTubeImportDao getRhythmModel();

    public abstract BillingDao getScoreModel();
    public abstract MediaDao getPitchModel();

    public abstract HistoryDao historyDao();

}

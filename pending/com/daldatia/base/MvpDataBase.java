package com.daldatia.base;

import app.billing.jobs.BillingDao;
import app.songs.db.MediaDao;
import app.songs.db.YouTubeImportDao;
import app.bubble.MvpBaseModel;
import app.songs.db.YouTubeSongDao;

/**
 * Base model exposing the DAO accessors supplied by concrete subclasses.
 */
public abstract class MvpDataBase extends MvpBaseModel {

    public abstract YouTubeSongDao getVoiceModel();
    public abstract YouTubeImportDao getRhythmModel();

    public abstract BillingDao getScoreModel();
    public abstract MediaDao getPitchModel();

}

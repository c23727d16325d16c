/*
 * Serves the song-rank data by handing the song id to the repository's getSongLrcInfo call, with
 * its flag set to true.
 */
package com.daldatia.page.selrovex.songrank;

import io.reactivex.Observable;

import app.data.SongInfo;

public final class SongRankModelImpl extends SongRankInterface.SongRankModel
{
    @Override
    public Observable<? extends SongInfo> fetchSongRank(String songId)
    {
        return getRepository().getSongLrcInfo(songId, true);
    }
}

/*
 * Turns the list base's untyped request arguments into a repository call that fetches one page of
 * RankHeader.
 */
package com.daldatia.page.selrovex.songrank.rank;

import app.chorus.RankHeader;

import io.reactivex.Observable;

public class RankModelImpl extends RankInterface.RankModel
{
    @Override
    public Observable<RankHeader> createRequest(Object... args)
    {
        // Arguments must come in the order songId, type, page, pageSize. Wrong types or too few
        // arguments throw at these casts.
        String songId = (String) args[0];
        String type = (String) args[1];
        int page = (int) args[2];
        int pageSize = (int) args[3];
        return getRepository().getRankHeader(songId, type, page, pageSize);
    }
}

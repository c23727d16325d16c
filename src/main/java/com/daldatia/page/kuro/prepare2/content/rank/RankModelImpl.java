/*
 * Builds the rank request from five positional params: song id, offset, type, duet flag and
 * original record id, in that order.
 */
package com.daldatia.page.kuro.prepare2.content.rank;

import app.chorus.RankBoard;

import io.reactivex.Observable;

public class RankModelImpl extends RankInterface.RankModel {

    @Override
    public Observable<? extends RankBoard> createRequest(Object... params) {
        String songId = (String) params[0];
        int offset = (int) params[1];
        int type = (int) params[2];
        boolean duet = (boolean) params[3];
        String originalId = (String) params[4];

        // Only duet requests use the original record id.
        if (duet) {
            return getRepository().fetchSongPlayUrl(songId, getDeviceId(), offset, type, originalId);
        } else {
            return getRepository().loadSongRank(songId, getDeviceId(), offset, type);
        }
    }

}

/*
 * Two stateless RxJava callbacks in one class. CONSUMER_INSTANCE stores each OutNetConfiguration
 * it receives as the global configuration. MAPPER_INSTANCE turns a list of SongVersion into one
 * VerifyAddBgm entry per song, sends the batch with the current user id through the background
 * accompaniment manager's repository, and attaches a SongSyncConsumer holding the original list to
 * each emitted response.
 */
package com.daldatia.base;

import app.audio3.AppConfig;
import app.audio3.SongFileUtils;
import app.audio3.Utils;
import app.chorus.OutNetConfiguration;
import app.chorus.SongVersion;
import app.karaoke.accompaniment.BackgroundAccompanimentManager;
import app.karaoke.accompaniment.SongSyncConsumer;
import app.karaoke.accompaniment.VerifyAddBgm;
import app.karaoke.accompaniment.VerifyAddBgmParam;
import kotlin.collections.CollectionsKt;
import song.SongDownloadProxy;
import song.SongType;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SongListMapper implements Consumer, Function {
    public static final SongListMapper CONSUMER_INSTANCE = new SongListMapper();

    @Override // Consumer
    public void accept(Object object) {
        OutNetConfiguration config = (OutNetConfiguration) object;
        OutNetConfiguration.setOutNetConfiguration(config);
    }

    public static final SongListMapper MAPPER_INSTANCE = new SongListMapper();

    @Override // Function
    public Object apply(Object object) {
        List list = (List) object;
        BackgroundAccompanimentManager bgmManager = BackgroundAccompanimentManager.INSTANCE;
        // collectionSizeOrDefault yields the list's own size when it is a Collection, else 10, so
        // the list needs no resizing.
        ArrayList<VerifyAddBgm> verifyList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SongDownloadProxy.Companion helper = SongDownloadProxy.Companion;
            SongVersion songVersion = (SongVersion) it.next();
            int songSourceType;
            String songName = songVersion.getSongName();
            if (songName == null) {
                // A missing name is sent as an empty string rather than null.
                songName = "";
            }
            // The net record's id (VerifyAddBgm's recordId) and, below, the local one (orgRecordId)
            int parseIntSafe = Utils.parseIntOrZero(helper.getNetRecordId(songVersion));
            String songId = songVersion.getSongId();
            // A null song id is replaced by the string -1 before parsing.
            int parseIntSafe2 = Utils.parseIntOrZero(songId == null ? "-1" : songId);
            songSourceType = SongFileUtils.getSongSourceType(songVersion);
            SongType playerInfo = songVersion.getPlayerInfo();
            // Recorded songs, whether net or local, get flag 1; every other player type gets 2.
            int recordFlag = playerInfo == SongType.RECORD_NET || playerInfo == SongType.RECORD_LOCAL ? 1 : 2;
            verifyList.add(new VerifyAddBgm(songName, parseIntSafe, parseIntSafe2, songSourceType, recordFlag, Utils.parseIntOrZero(helper.getLocalRecordId(songVersion))));
        }
        ApiService2 api = bgmManager.getRepository();
        String appConfigValue = AppConfig.getUserId();
        // The request stream is returned unsubscribed, so this mapper suits flatMap, and the sync
        // step sees the same list passed in.
        return api.verifyAddBgm(new VerifyAddBgmParam(verifyList, appConfigValue)).doOnNext(new SongSyncConsumer(list));
    }
}

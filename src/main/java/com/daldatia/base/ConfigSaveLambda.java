package com.daldatia.base;

import com.daldatia.network.DownloadResult;

import app.util.GamePrefs;
import gift2.GiftManager;
import io.reactivex.functions.Consumer;

/**
 * Keeps the gift sound file's version once its download (GiftSoundConsumer) completed: in the
 * config value GiftManager reads at start (CONFIG_LIVE_ROOM_004) and in GiftManager itself.
 */
public final class ConfigSaveLambda implements Consumer<DownloadResult> {
    public final int version;

    public ConfigSaveLambda(int version) {
        this.version = version;
    }

    @Override
    public void accept(DownloadResult result) {
        if (result.isSuccess()) {
            GamePrefs.putInt2("CONFIG_LIVE_ROOM_004", version);
            GiftManager.liveRoomConfig = version;
        }
    }
}

/*
 * Rx consumer with two behaviors, selected by the int passed to the constructor. With 0 it caches
 * a successful diamond-store response under its user's id; with any other value it writes each
 * song of an emitted list through insertRecord.
 */
package com.daldatia.base;

import app.store.DiamondStoreInfo;
import app.store.UserInfo;

import io.reactivex.functions.Consumer;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchConsumer implements Consumer {
    /**
     * Only 0 is matched; every other value falls to the song-list branch.
     */
    public final int switching_field;
    public final Object target;

    @Override
    public final void accept(Object obj) {
        switch (switching_field) {
            case 0:
                {
                    // Case 0 needs target to be a KuroRepository; any other AbstractRepository
                    // throws ClassCastException here.
                    AbstractRepository repository = (KuroRepository) target;
                    DiamondStoreInfo storeInfo = (DiamondStoreInfo) obj;
                    if (storeInfo.isSuccess()) {
                        UserInfo userInfo = storeInfo.getUserInfo();
                        // A response without user info is not cached, since there is no id to key
                        // it by.
                        if (userInfo != null) {
                            repository.putCache(userInfo.getUserId(), storeInfo);
                        }
                    }
                    return;
                }
            // Any index other than 0 saves the emitted song list into the repository: each song is
            // inserted into the song table (insertRecord), with the default options.
            default:
                {
                    AbstractRepository repository = (AbstractRepository) target;
                    List list = (List) obj;
                    Intrinsics.checkNotNullParameter(repository, "this$0");
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    // Every element must be a SongVersion; an empty list inserts nothing.
                    for (Object song : list) {
                        repository.insertRecord((app.chorus.SongVersion) song);
                    }
                    return;
                }
        }
    }

    public SwitchConsumer(AbstractRepository dataRepository, int r2) {
        switching_field = r2;
        target = dataRepository;
    }
}

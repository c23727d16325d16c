/*
 * Handles a combo gift result. When the result succeeded and its sound version differs from
 * GiftManager.liveRoomConfig, it downloads the gift sound file on the computation scheduler and
 * passes the result to a ConfigSaveLambda built with that version.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import gift2.ComboGiftResult;
import gift2.GiftManager;

public final class GiftSoundConsumer
implements Consumer {
    public final AbstractRepository this$0;

    public GiftSoundConsumer(AbstractRepository dataRepository) {
        this.this$0 = dataRepository;
    }

    @Override
    public final void accept(Object object) {
        AbstractRepository repository = this.this$0;
        ComboGiftResult data = (ComboGiftResult) object;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        if (!data.isSuccess()) {
            return;
        }
        int soundVersion = data.getGiftSoundVersion();
        GiftManager giftManager = GiftManager.instance;
        // Equal versions stop here. For example, a stored 3 and a result 3 skip the download,
        // while a result 4 goes on.
        if (GiftManager.liveRoomConfig == soundVersion) {
            return;
        }
        String giftSound = data.getGiftSound();
        // A null or empty sound URL skips the download even when the versions differ, so
        // ConfigSaveLambda does not run for that version.
        if (giftSound != null && giftSound.length() > 0) {
            ApiService2.ApiServiceDefaults.downloadFile(repository, giftSound, CachePaths.INSTANCE.getFixedUuidDir(), "gift_sound_file", "tag_gift_sound_file", null, 16, null).subscribeOn(Schedulers.computation())
                    .subscribe(new ConfigSaveLambda(soundVersion), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        }
    }
}

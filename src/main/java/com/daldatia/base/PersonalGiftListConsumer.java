/*
 * Stores a successful gift list response in the repository cache through saveToCache, under the
 * key the lazy delegate yields, and starts that save without waiting for it.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Intrinsics;
import app.audio3.ExtensionsKt;
import app.chorus.BaseResponse2;
import kotlin.Lazy;
import io.reactivex.functions.Consumer;
import gift2.GiftList;

public final class PersonalGiftListConsumer
implements Consumer {
    public final AbstractRepository this$0;
    public final Lazy $personalCacheLiveGiftList$delegate;

    public PersonalGiftListConsumer(AbstractRepository dataRepository, Lazy lazy) {
        this.this$0 = dataRepository;
        this.$personalCacheLiveGiftList$delegate = lazy;
    }

    @Override
    public final void accept(Object object) {
        AbstractRepository dataRepository = this.this$0;
        Lazy delegate = this.$personalCacheLiveGiftList$delegate;
        BaseResponse2 response = (GiftList) object;
        Intrinsics.checkNotNullParameter((Object)dataRepository, (String)"this$0");
        Intrinsics.checkNotNullParameter((Object)delegate, (String)"$personalCacheLiveGiftList$delegate");
        // A failed response is not saved, so whatever this key already held in the cache stays
        // untouched.
        if (!response.isSuccess()) {
            return;
        }
        // The lazy key is computed on first use and reused by later calls. ignoreElements drops
        // the values the save emits, so only its completion is subscribed to.
        ExtensionsKt.subscribeCompletableQuietly(dataRepository.saveToCache((String) delegate.getValue(), response).ignoreElements());
    }
}

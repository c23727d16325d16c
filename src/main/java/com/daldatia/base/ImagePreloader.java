/*
 * Consumes pages of gifts and, depending on where a page came from, either appends its gifts to a
 * lazily created shared list or preloads the gifts' images through Glide. The repository supplies
 * the context for the image requests, and the preload flag turns all handling off.
 */
package com.daldatia.base;

import android.content.Context;

import com.bumptech.glide.RequestBuilder;

import io.reactivex.functions.Consumer;
import java.util.List;

import app.audio3.ImageLoader;
import app.audio3.Utils;
import gift2.GiftInfo;
import gift2.GiftList;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePreloader implements Consumer
{
    /**
     * Its value must be a mutable List, because cached pages are appended to it in place.
     */
    public final Lazy cache;
    public final AbstractRepository owner;
    public final boolean preload;

    @Override
    public final void accept(Object o)
    {
        final boolean preload = this.preload;
        final Lazy cache = this.cache;
        final AbstractRepository owner2 = this.owner;
        final GiftList giftList = (GiftList)o;
        Intrinsics.checkNotNullParameter(cache, "$cache$delegate");
        Intrinsics.checkNotNullParameter(owner2, "this$0");
        // Load-more pages are appended to the cache; refresh pages trigger preloading. Nothing
        // happens when preload is false or the page is neither. The cached list (read with
        // CacheResultConsumer, so isFromCache) is the load-more page, a successful server list
        // the refresh page.
        if(preload)
            if(giftList.isFromCache()) {
                final List<GiftInfo> gift = giftList.getGift();
                if(gift != null) {
                    ((List)cache.getValue()).addAll(gift);
                }
            }
            else if(!(!giftList.isSuccess())) {
                // Preloading is skipped when the server list equals the cached list element by
                // element, so an unchanged list loads no images.
                if(!Intrinsics.areEqual(giftList.getGift(), (List)cache.getValue())) {
                    final List<GiftInfo> gift2 = giftList.getGift();
                    if(gift2 != null) {
                        final kotlin.sequences.Sequence sequence = kotlin.collections.CollectionsKt.asSequence(gift2);
                        // Gifts are ordered by RoomRankComparator, so their images are requested
                        // in that order.
                        RoomRankComparator comparator2 = new RoomRankComparator<>();
                        // Sorted gifts mapped to image urls, nulls skipped.
                        final kotlin.sequences.Sequence urls = kotlin.sequences.SequencesKt.mapNotNull(kotlin.sequences.SequencesKt.sortedWith(sequence, comparator2), PreloadNameMapper.INSTANCE);
                        java.util.Iterator iterator = urls.iterator();
                        while (iterator.hasNext()) {
                            final String value = (String) iterator.next();
                            Context context = owner2.context;
                            int zero = ImageLoader.ZERO;
                            ImageLoader.Builder builder = new ImageLoader.Builder(context);
                            builder.urlPath = value;
                            builder.setSkipMemoryCache(true);
                            RequestBuilder request = builder.applyOptions(builder.createRequest(builder.getRequestManager()));
                            if (Utils.isNotNull(request)) {
                                // preload starts the load without a display target, so nothing is
                                // shown; a null request is skipped.
                                request.preload();
                            }
                        }
                    }
                }
            }
        return;
    }

    /**
     * The cache and owner are checked for null only when a page is consumed, not here.
     */
    public ImagePreloader(final boolean preload, final Lazy cache, final AbstractRepository owner) {
        this.preload = preload;
        this.cache = cache;
        this.owner = owner;
    }
}

/*
 * Coroutine body that places an animated gift on a GiftFrame. It first asks
 * GiftFrame.findGiftAnimationData for an already decoded SVGA entity under the gift key and, on a
 * hit, calls GiftFrame.addGifts at once. On a miss it opens the file at
 * CachePaths.getIdDir(giftKey), hands it to the shared SVGAParser, and lets AddAnimGiftCallback
 * finish the placement when decoding ends. create copies the captured arguments into a new
 * instance and stores the scope; invoke runs create and then invokeSuspend directly.
 */
package com.daldatia.page.live.room.widget;

import kotlin.jvm.functions.Function2;
import com.daldatia.base.CachePaths;
import kotlin.ResultKt;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import app.audio3.Logger2;
import java.io.FileInputStream;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.daldatia.page.live.room.widget.GiftFrame$addAnimGift$1", f = "GiftFrame.kt", l = {}, m = "invokeSuspend")
public final class AddAnimGiftTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GiftFrame frame;
    public final String giftKey;
    public final int slot;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final GiftFrame.GiftPlacement listener;
    public final String message;
    public final Integer count;

    @Override
    public Object invoke(Object o, Object o1) {
        // Going through create gives the new instance its scope; invokeSuspend then runs to its
        // end without suspending, and Unit is returned.
        AddAnimGiftTask task = (AddAnimGiftTask) create((CoroutineScope) o, (Continuation) o1);
        task.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed into the resumption before any work starts.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        GiftFrame frame = this.frame;
        String giftKey = this.giftKey;
        int slot = this.slot;
        float startX = this.startX;
        float startY = this.startY;
        float endX = this.endX;
        float endY = this.endY;
        GiftFrame.GiftPlacement listener = this.listener;
        String message = this.message;
        Integer count = this.count;
        // Any exception, such as FileInputStream throwing for a missing cache file, is logged and
        // swallowed, so the coroutine still completes with Unit.
        try {
            SVGAVideoEntity videoItem = GiftFrame.findGiftAnimationData(frame, giftKey);
            if (videoItem != null) {
                GiftFrame.addGifts(frame, slot, startX, startY, endX, endY, giftKey, videoItem, listener, message, count);
            } else {
                // The cache key is the gift key with a fixed prefix: for giftKey "42" it is
                // "gift_cache_key_42". The stream is passed to the parser and is not closed here.
                SVGAParser.Companion.shareParser().decodeFromInputStream(new FileInputStream(CachePaths.INSTANCE.getIdDir(giftKey)), "gift_cache_key_" + giftKey, new AddAnimGiftCallback(frame, slot, startX, startY, endX, endY, giftKey, listener, message, count), true);
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean addAnimGift", e);
        }
        return Unit.INSTANCE;
    }

    public AddAnimGiftTask(GiftFrame frame,
                    String giftKey,
                    int slot,
                    float startX,
                    float startY,
                    float endX,
                    float endY,
                    GiftFrame.GiftPlacement listener,
                    String message,
                    Integer count,
                    Continuation continuation) {
        super(2, continuation);
        this.frame = frame;
        this.giftKey = giftKey;
        this.slot = slot;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.listener = listener;
        this.message = message;
        this.count = count;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AddAnimGiftTask task = new AddAnimGiftTask(frame, giftKey, slot, startX, startY, endX, endY, listener, message, count, completion);
        // The constructor does not take the scope, so it is set afterwards; invokeSuspend reads it
        // back as a CoroutineScope.
        task.scope = value;
        return task;
    }

    // Receiver passed to create, kept as Object and cast when read.
    public Object scope;
}

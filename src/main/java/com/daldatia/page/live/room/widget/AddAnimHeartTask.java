/*
 * Coroutine body that shows a heart animation on a GiftFrame at a given scale. It looks for an
 * already decoded SVGA entity under the gift key and calls GiftFrame.addHeartGifts at once on a
 * hit. On a miss it streams the file stored for that key into the shared SVGAParser and leaves the
 * placement to AddAnimHeartCallback. It follows the same path as AddAnimGiftTask but carries only
 * the key, listener and scale.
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

@DebugMetadata(c = "com.daldatia.page.live.room.widget.GiftFrame$addAnimHeart$1", f = "GiftFrame.kt", l = {}, m = "invokeSuspend")
public final class AddAnimHeartTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GiftFrame frame;
    public final String giftKey;
    public final GiftFrame.GiftPlacement listener;
    public final float scale;

    @Override
    public Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        Continuation completion = (Continuation) o1;
        // invoke builds the instance itself instead of calling create, but sets the scope the same
        // way before running invokeSuspend synchronously.
        AddAnimHeartTask task = new AddAnimHeartTask(frame, giftKey, listener, scale, completion);
        task.scope = scope;
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        GiftFrame frame = this.frame;
        String giftKey = this.giftKey;
        GiftFrame.GiftPlacement listener = this.listener;
        float scale = this.scale;
        // Failures, including a missing cache file, are logged and swallowed; the coroutine still
        // returns Unit.
        try {
            SVGAVideoEntity videoItem = GiftFrame.findGiftAnimationData(frame, giftKey);
            if (videoItem != null) {
                GiftFrame.addHeartGifts(frame, giftKey, listener, videoItem, scale);
            } else {
                // Uses the same "gift_cache_key_" plus gift key form as AddAnimGiftTask, so a
                // heart and a gift with the same key pass the parser the same cache key.
                SVGAParser.Companion.shareParser().decodeFromInputStream(new FileInputStream(CachePaths.INSTANCE.getIdDir(giftKey)), "gift_cache_key_" + giftKey, new AddAnimHeartCallback(frame, giftKey, listener, scale), true);
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean addAnimHeart", e);
        }
        return Unit.INSTANCE;
    }

    public AddAnimHeartTask(GiftFrame frame, String giftKey, GiftFrame.GiftPlacement listener, float scale, Continuation completion) {
        super(2, completion);
        this.frame = frame;
        this.giftKey = giftKey;
        this.listener = listener;
        this.scale = scale;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AddAnimHeartTask task = new AddAnimHeartTask(frame, giftKey, listener, scale, completion);
        task.scope = value;
        return task;
    }

    public Object scope;
}

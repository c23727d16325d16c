/*
 * Coroutine body that loads a static gift image from a URL and places it on the GiftFrame's
 * drawable layer at a given position and size. It takes the frame's shared ImageLoader.Builder,
 * then sets the URL and reads a Drawable while holding the builder's lock. If a drawable comes
 * back, it calls giftDrawable.addGiftAt with the bounds, listener and tag. create copies the
 * arguments and sets the scope; invoke runs create and then invokeSuspend to completion.
 */
package com.daldatia.page.live.room.widget;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import app.audio3.ImageLoader;
import app.audio3.Logger2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.daldatia.page.live.room.widget.GiftFrame$addGift$1", f = "GiftFrame.kt", l = {}, m = "invokeSuspend")
public final class AddGiftTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GiftFrame frame;
    public final String imageUrl;
    public final float x;
    public final float y;
    public final float width;
    public final float height;
    public final GiftFrame.GiftPlacement listener;
    // Optional marker passed through unchanged to addGiftAt; may be null.
    public final Integer tag;

    @Override
    public Object invoke(Object o, Object o1) {
        AddGiftTask task = (AddGiftTask) create((CoroutineScope) o, (Continuation) o1);
        task.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        GiftFrame frame = this.frame;
        String imageUrl = this.imageUrl;
        float x = this.x;
        float y = this.y;
        float width = this.width;
        float height = this.height;
        GiftFrame.GiftPlacement listener = this.listener;
        Integer tag = this.tag;
        try {
            ImageLoader.Builder imageHelper = frame.getImageHelper();
            // The builder is shared with the other gift and heart loads, so setting urlPath and
            // loading hold its lock.
            Drawable drawable;
            synchronized (imageHelper) {
                imageHelper.urlPath = imageUrl;
                drawable = imageHelper.getDrawable();
            }
            // A null drawable is skipped without notice: no gift is added and the listener is not
            // called here.
            if (drawable != null) {
                frame.giftDrawable.addGiftAt(drawable, x, y, width, height, listener, tag);
            }
        } catch (Exception e) {
            // Errors from the load or the placement are logged and swallowed, so the coroutine
            // still returns Unit.
            Logger2.logErrorWithThrowable("Extensions", "runBoolean addGift", e);
        }
        return Unit.INSTANCE;
    }

    public AddGiftTask(GiftFrame frame,
                String imageUrl,
                float x,
                float y,
                float width,
                float height,
                GiftFrame.GiftPlacement listener,
                Integer tag,
                Continuation continuation) {
        super(2, continuation);
        this.frame = frame;
        this.imageUrl = imageUrl;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AddGiftTask task = new AddGiftTask(frame, imageUrl, x, y, width, height, listener, tag, completion);
        // The scope is stored after construction, as in the other gift tasks.
        task.scope = value;
        return task;
    }

    public Object scope;
}

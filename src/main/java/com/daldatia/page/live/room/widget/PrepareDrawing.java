/*
 * Background job that loads the image at a URL and sets it as a square icon over the placeholder
 * in a danmaku's spannable text. It then stores that text back on the item and asks the view to
 * redraw it. DanmakuCacheStufferProxy launches it on the IO dispatcher and supplies the icon size
 * and the view. The body never suspends, and any exception is logged rather than propagated.
 */
package com.daldatia.page.live.room.widget;

import android.graphics.drawable.Drawable;
import android.text.Spannable;

import kotlin.ResultKt;
import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import kotlin.Unit;
import app.ui.DrawableSpan;
import kotlin.coroutines.Continuation;
import app.audio3.ImageLoader;
import app.audio3.Logger2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.daldatia.page.live.room.widget.DanmakuCacheStufferProxy$prepareDrawing$1", f = "Danmaku.kt", l = {}, m = "invokeSuspend")
public final class PrepareDrawing extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final /* synthetic */ String $imageUrl;
    public final /* synthetic */ BaseDanmaku $item;
    public final /* synthetic */ Spannable $spannable;
    public final /* synthetic */ DanmakuCacheStufferProxy this$0;

    public PrepareDrawing(String str, BaseDanmaku danmakuItem, Spannable spannable, DanmakuCacheStufferProxy danmakuCacheStufferProxy, Continuation<? super PrepareDrawing> continuation) {
        super(2, (Continuation) continuation);
        this.$imageUrl = str;
        this.$item = danmakuItem;
        this.$spannable = spannable;
        this.this$0 = danmakuCacheStufferProxy;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            ImageLoader.Builder builder = new ImageLoader.Builder(HeroApplication.instance);
            builder.urlPath = this.$imageUrl;
            builder.requestOptions = ImageLoader.getDefaultOptions();
            // Loads synchronously on this worker thread; a null result leaves the text without an
            // icon, but the item is still refreshed below.
            Drawable drawable = builder.getDrawable();
            DanmakuCacheStufferProxy danmakuCacheStufferProxy = this.this$0;
            Spannable spannable = this.$spannable;
            if (drawable != null) {
                int i = danmakuCacheStufferProxy.iconSize;
                drawable.setBounds(0, 0, i, i);
                // the image replaces the avatar placeholder text
                int indexOf = kotlin.text.StringsKt.indexOf(spannable, "#user_head# ", 0, false);
                // The placeholder is 12 characters long, so the span ends just before its trailing
                // space. A placeholder at index 5 gives the range 5 to 16. If the placeholder is
                // absent, indexOf gives -1 and the range becomes -1 to 10.
                int length = (indexOf + 12) - 1;
                // Earlier image spans in that range are removed first, so a repeated preparation
                // does not stack icons.
                DrawableSpan[] drawableSpanArr = (DrawableSpan[]) spannable.getSpans(indexOf, length, DrawableSpan.class);
                if (drawableSpanArr != null) {
                    for (DrawableSpan drawableSpan : drawableSpanArr) {
                        spannable.removeSpan(drawableSpan);
                    }
                }
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
                // extend the image.
                spannable.setSpan(new DrawableSpan(drawable), indexOf, length, 33);
            }
            this.$item.text = this.$spannable;
            DanmakuCacheStufferProxy danmakuCacheStufferProxy2 = this.this$0;
            // Invalidation comes after the text is set, so the redraw picks up the new icon.
            danmakuCacheStufferProxy2.danmakuView.invalidateDanmaku(this.$item, false);
        } catch (Exception e) {
            // Failures from loading or from span edits end here, and in that case the item is not
            // invalidated.
            Logger2.logErrorWithThrowable("DanmakuCacheStufferProxy", android.support.v4.media.StringBuilderFactory.create("prepareDrawing: ").append((Object) this.$spannable).toString(), e);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new PrepareDrawing(this.$imageUrl, this.$item, this.$spannable, this.this$0, (Continuation) continuation);
    }

    @Override // Function2
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        PrepareDrawing prepareDrawing = new PrepareDrawing(this.$imageUrl, this.$item, this.$spannable, this.this$0, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        prepareDrawing.invokeSuspend(unit);
        return unit;
    }
}

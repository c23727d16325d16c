/*
 * Runs one image load for a danmaku. It swaps a DrawableSpan holding the loaded image into the
 * item's text over the "#user_head# " placeholder, then asks the proxy's view to redraw that item.
 * The coroutine has no suspension points: invokeSuspend does all the work in one call and returns
 * Unit. create builds a fresh instance carrying the same url, item, text and proxy for each start.
 */
package app.home.recommend;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.graphics.drawable.Drawable;
import android.text.Spannable;

import app.audio3.ImageLoader;
import app.audio3.Logger2;
import app.audio3.Utils;
import app.ui.DrawableSpan;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.text.StringsKt;


import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.daldatia.page.home.recommend.DanmakuCacheStufferProxy$prepareDrawing$1", f = "RecommendWidget.kt", l = {}, m = "invokeSuspend")
public final class PrepareDrawingCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    public final BaseDanmaku item;
    public final Spannable spannableText;
    public final DanmakuStufferProxy proxy;

    public PrepareDrawingCoroutine(String url, BaseDanmaku item, Spannable spannableText, DanmakuStufferProxy proxy, Continuation<? super PrepareDrawingCoroutine> completion) {
        super(2, (Continuation) completion);
        this.url = url;
        this.item = item;
        this.spannableText = spannableText;
        this.proxy = proxy;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a new instance through create and runs its body once, with Unit as the start
        // result.
        return ((PrepareDrawingCoroutine) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any loading starts.
        ResultKt.throwOnFailure($result);
        try {
            HeroApplication heroApplication = HeroApplication.instance;
            int type = ImageLoader.ZERO;
            ImageLoader.Builder builder = new ImageLoader.Builder(heroApplication);
            builder.urlPath = this.url;
            builder.requestOptions = ImageLoader.getDefaultOptions();
            // This blocking load runs on the IO dispatcher the proxy launches with. A null result
            // skips the span but still sets the text and requests a redraw.
            Drawable drawable = builder.getDrawable();
            if (drawable != null) {
                Spannable spannable2 = this.spannableText;
                // Scales the image to an 18 dp square, for example 54 by 54 pixels at a density of
                // 3.
                int w = Utils.dpToPx(HeroApplication.instance, 18.0f);
                drawable.setBounds(0, 0, w, w);
                int index = StringsKt.indexOf(spannable2, "#user_head# ", 0, false);
                // The placeholder is 12 characters including its trailing space, and end is index
                // plus 11. The span therefore covers only "#user_head#": index 0 gives the range 0
                // to 11, with 11 exclusive.
                int end = index + 12 - 1;
                DrawableSpan[] spans = (DrawableSpan[])spannable2.getSpans(index, end, DrawableSpan.class);
                // Old DrawableSpans in that range are removed first, so preparing the same item
                // again does not stack images.
                if (spans != null) {
                    for (DrawableSpan span : spans) {
                        spannable2.removeSpan(span);
                    }
                }
                spannable2.setSpan(new DrawableSpan(drawable), index, end, 33);
            }
            this.item.text = this.spannableText;
            IDanmakuView danmaku = this.proxy.drawCallback;
            if (danmaku != null) {
                danmaku.invalidateDanmaku(this.item, false);
            }
        }
        catch (Exception e) {
            // Any exception from the load or the span calls ends up here and is only logged with
            // the text. In that case item.text is not reassigned and no redraw is requested.
            Logger2.logErrorWithThrowable("DanmakuCacheStufferProxy", android.support.v4.media.StringBuilderFactory.create("prepareDrawing: ").append((Object) this.spannableText).toString(), e);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance with the same captured values and the new completion.
        return (Continuation<Unit>) (Continuation) new PrepareDrawingCoroutine(this.url, this.item, this.spannableText, this.proxy, (Continuation) completion);
    }
}

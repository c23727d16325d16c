/*
 * Shows animated gift effects in a live room: SVGA animations as pooled child views, image hearts
 * as pooled items painted by a background drawable, and a pooled bingo effect view. Callers give
 * positions as ratios of a square gift area that GiftDrawable derives from the frame's size, and
 * addGift and addItem turn those ratios into pixel rectangles according to a GiftPlacement. Child
 * views are attached and laid out by hand inside posted runnables, because onLayout positions
 * nothing. When a child's exit animation ends, it is handed back to the frame through a posted
 * task. The frame is also a CoroutineScope built from the injected scope on the IO dispatcher, so
 * setScope and setImageHelper must be called before addHeart or showBingoView run.
 */
package com.daldatia.page.live.room.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewGroupKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.live.room.GiftBingo;
import com.daldatia.base.ValueConverter;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.utils.SVGARect;
import factory.BingoViewFactory;
import gift2.GiftPanelSize;
import app.karaoke.youtube.DeferredTask;
import app.audio3.ImageLoader;
import app.audio3.Logger2;
import app.audio3.ObjectPool;
import app.audio3.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

/**
 * Acts as its own CoroutineScope so that heart loading and the bingo sound task launched on it run
 * on Dispatchers.IO under the injected scope's job; getCoroutineContext rebuilds that context on
 * every call.
 */
public final class GiftFrame extends ViewGroup implements CoroutineScope {

    public static final int EMPTY_INDEX = 0;

    /**
     * Selects sizing and placement. In addGift, CENTER_SCREEN anchors at the area centre 60% down,
     * HEART and HEART_WITH_ALPHA centre on the point, FULL_SCREEN fills the drawable's bounds with
     * center-crop, and NORMAL puts the top-left at the point and pushes it back inside the area.
     * HEART_WITH_ALPHA views also get a target alpha of 0.6.
     */
    public enum GiftPlacement {
        NORMAL,
        HEART,
        FULL_SCREEN,
        HEART_WITH_ALPHA,
        CENTER_SCREEN,
    }

    /**
     * Background drawable that owns the gift area geometry and paints image items as pooled
     * AnimatedDrawables; it relays their invalidation and scheduling to its own callback, which is
     * the frame once set as background.
     */
    public static final class GiftDrawable extends Drawable implements Drawable.Callback {

        public static final int EMPTY_INDEX = 0;

        /**
         * Recycles AnimatedDrawables: draw releases each finished item here after detaching its
         * drawable and callback, and the frame clears the pool when detached from the window.
         */
        public final ObjectPool<AnimatedDrawable> animatedItemPool = new ObjectPool<>(ValueConverter.BYTES_FROM_DATA, "GiftDrawable", 300);

        /**
         * Items currently animating, in paint order; every access locks the list itself because
         * addItem can run on the IO dispatcher through AddHeartCoroutine while draw iterates on
         * the UI thread.
         */
        public final List<AnimatedDrawable> items = new ArrayList<>();

        /**
         * Multiplier for an item's intrinsic width; stays 1 until onBoundsChange sees non-empty
         * bounds, then grows in proportion to the gift area width.
         */
        public float heartScale = 1;

        /**
         * Gift area, created on first access and rewritten in place by onBoundsChange, so anyone
         * holding this Rect sees later updates.
         */
        public final Lazy<Rect> boundsRect = LazyKt.lazy(BoundsRectFactory.INSTANCE);

        /**
         * Multiplier that GiftFrame.addGift applies to an SVGA video's own width; like heartScale
         * it stays 1 until bounds are known.
         */
        public float giftScale = 1;

        /**
         * Maps x and y ratios into the gift area, e.g. x 0.5 over an area from 0 to 1080 gives
         * 540; HEART placement neither clamps nor centres by the rect, so the full bounds passed
         * here do not limit the position.
         */
        public final void addHeart(Drawable drawable, float x, float y) {
            final int left = getBoundsRect().left + ((int) (x * getBoundsRect().width()));
            final int top = getBoundsRect().top + ((int) (y * getBoundsRect().height()));
            final Rect bounds = getBounds();
            addItem(drawable, left, top, bounds, GiftPlacement.HEART, null);
        }

        public final void addGiftAt(Drawable drawable, float xMinRatio, float xMaxRatio, float yMinRatio, float yMaxRatio, GiftPlacement drawableType, Integer giftId) {
            // CENTER_SCREEN ignores the point in addItem, so no random ratio is drawn for it;
            // otherwise a random ratio in [min, max) is mapped into the area, and Kotlin's
            // nextDouble requires max to exceed min.
            final int left = GiftPlacement.CENTER_SCREEN == drawableType ? 0 : (int) ((double) getBoundsRect().left + ((double) getBoundsRect().width() * Random.Default.nextDouble(xMinRatio, xMaxRatio)));
            final int top = GiftPlacement.CENTER_SCREEN == drawableType ? 0 : (int) ((double) getBoundsRect().top + ((double) getBoundsRect().height() * Random.Default.nextDouble(yMinRatio, yMaxRatio)));
            addItem(drawable, left, top, getBoundsRect(), drawableType, giftId);
        }

        /**
         * Sizes, positions and starts one pooled item. Width is the size factor times the rect
         * width when GiftPanelSize.findFactor returns one, else 67.5% of the rect width for
         * CENTER_SCREEN, else intrinsic width times heartScale (120 at scale 1.5 gives 180).
         * Height keeps the aspect of the drawable's current bounds, not its intrinsic size: width
         * 180 with 100 by 50 bounds gives 90, and zero-height bounds give a square.
         */
        public final void addItem(Drawable drawable, int x, int y, Rect rect, GiftPlacement placement, Integer giftId) {
            // 按原始比例进行缩放
            final int width;

            final Float ratio = GiftPanelSize.Companion.findFactor(giftId);

            float f10 = GiftPlacement.CENTER_SCREEN == placement ? rect.width() * 0.675f : drawable.getIntrinsicWidth() * heartScale;

            if (ratio != null) {
                f10 = ratio * rect.width();
            }

            width = (int) f10;

            final int height = (int) (width / (0 == drawable.getBounds().height() ? 1f : (float) drawable.getBounds().width() / drawable.getBounds().height()));

            // CENTER_SCREEN centres horizontally in the rect; HEART centres on x without limits;
            // other placements centre on x and pass rect.left and rect.right - width to
            // Utils.clampInt as limits, e.g. x 1000 with width 180 gives 910 before clamping.
            final int left = placement != GiftPlacement.CENTER_SCREEN ?
                    ((placement != GiftPlacement.HEART) ?
                            Utils.clampInt(x - (width >> 1), rect.left, rect.right - width)
                            : x - (width >> 1))
                    : rect.centerX() - (width >> 1);

            // Same rule vertically, except CENTER_SCREEN centres on the point 60% down the rect:
            // rect top 54, height 972 and item height 90 give 54 + 583 - 45 = 592.
            final int top = placement != GiftPlacement.CENTER_SCREEN ?
                    ((placement != GiftPlacement.HEART) ?
                            Utils.clampInt(y - (height >> 1), rect.top, rect.bottom - height)
                            : y - (height >> 1))
                    : rect.top + ((int) (rect.height() * 0.6f)) - (height >> 1);

            // setDrawable also turns on bitmap filtering and, for bitmaps, anti-aliasing, and
            // detaches whatever drawable the pooled item still held.
            final AnimatedDrawable animatedDrawable = animatedItemPool.acquire();
            animatedDrawable.setDrawable(drawable);
            animatedDrawable.placement = placement;

            Drawable im = animatedDrawable.drawable;
            // The drawable starts fully transparent, so the item is invisible until its alpha is
            // raised.
            if (im != null) {
                im.setAlpha(0);
            }

            // targetBounds holds the full-size rectangle at (left, top), kept apart from the
            // wrapped drawable's own bounds, which may start smaller.
            animatedDrawable.targetBounds.set(0, 0, width, height);
            animatedDrawable.targetBounds.offsetTo(left, top);

            animatedDrawable.setBounds(animatedDrawable.targetBounds);

            // HEART drawables start at full target size, while every other placement starts as a
            // zero-size rectangle on the target's centre point.
            switch (animatedDrawable.placement) {
                case HEART:
                    im = animatedDrawable.drawable;
                    if (im == null) break;
                    im.setBounds(animatedDrawable.targetBounds);
                    break;
                default:
                    im = animatedDrawable.drawable;
                    if (im == null) break;
                    im.setBounds(animatedDrawable.targetBounds.centerX(),
                            animatedDrawable.targetBounds.centerY(),
                            animatedDrawable.targetBounds.centerX(),
                            animatedDrawable.targetBounds.centerY());
                    break;
            }
            // Callback, insertion and start happen under the lock draw uses, so draw never sees a
            // half-registered item; start sets running synchronously, otherwise draw would recycle
            // the new item on its next pass.
            synchronized (items) {
                animatedDrawable.setCallback(this);
                items.add(animatedDrawable);
                animatedDrawable.start();
            }

        }

        public final Rect getBoundsRect() {
            return boundsRect.getValue();
        }

        /**
         * Derives the gift area from non-empty bounds: the bounds with bottom set to the width,
         * which is a square when top is 0, then inset vertically by 5% of that height. Bounds
         * 0,0,1080,1920 give 0,54,1080,1026. The scales follow the unchanged width; width 1000
         * gives giftScale about 1.49 and heartScale about 0.93. Empty bounds keep the previous
         * values.
         */
        @Override
        public void onBoundsChange(final Rect bounds) {
            super.onBoundsChange(bounds);
            if (!bounds.isEmpty()) {
                getBoundsRect().set(bounds);
                getBoundsRect().bottom = getBoundsRect().width();
                getBoundsRect().inset(0, ((int) (getBoundsRect().height() * 0.05f)));
                this.giftScale = 0.0014929126f * getBoundsRect().width();
                this.heartScale = 0.0009259259f * getBoundsRect().width();
            }
        }

        /**
         * Any item's invalidation redraws this whole drawable, since all items are painted in one
         * draw pass.
         */
        @Override
        public void invalidateDrawable(@NonNull final Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(@NonNull final Drawable who, @NonNull final Runnable what, final long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(@NonNull final Drawable who, @NonNull final Runnable what) {
            unscheduleSelf(what);
        }

        /**
         * Paints items in list order, so later ones appear on top. An item whose animation has
         * ended is still painted once more, then removed through the iterator, its animator
         * cancelled, its drawable and callback cleared, and it returns to the pool for addItem to
         * reuse.
         */
        @Override
        public void draw(@NonNull final Canvas canvas) {
            synchronized (items) {
                final Iterator<AnimatedDrawable> it = items.iterator();
                while (it.hasNext()) {
                    final AnimatedDrawable item = it.next();
                    item.draw(canvas);
                    if (!item.running) {
                        it.remove();
                        item.animator.cancel();
                        item.setDrawable(null);
                        item.setCallback(null);
                        animatedItemPool.release(item);
                    }
                }
            }
        }

        @Override
        public void setAlpha(final int alpha) {

        }

        @Override
        public void setColorFilter(final ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Child view that plays one SVGA gift. start runs the 500 ms animator forward, and its end
     * starts SVGA playback. The single loop's onFinished sets finishing and reverses the animator,
     * and the end of that reverse resets the view and posts it to the parent frame.
     */
    public static final class SvgaGiftView extends SVGAImageView implements Animatable {

        /**
         * Decides in draw whether scale also shrinks the view or only fades it.
         */
        public GiftPlacement placement;
        /**
         * Matched by findGiftAnimationData; cleared when the view finishes.
         */
        public String giftId;
        /**
         * Set only for FULL_SCREEN gifts; cleared when the view finishes.
         */
        public String giftText;

        public final ValueAnimator animator;

        /**
         * Drives layer alpha and, for NORMAL and CENTER_SCREEN, size in draw; addGift resets it to
         * 0 so a reused view starts invisible.
         */
        public float scale;
        /**
         * addGift sets this to 0.6 for HEART_WITH_ALPHA and 1 otherwise, and it is reset to 1 when
         * the view finishes.
         */
        public float targetAlpha;

        public boolean running;
        /**
         * Tells the animator's end callback whether the intro ended, so SVGA playback should
         * start, or the outro ended, so the view is torn down.
         */
        public boolean finishing;

        public SvgaGiftView(Context context) {
            super(context);
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(500);
            animator.addUpdateListener(new GiftFrameDrawableUpdater(this));
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(@NonNull final Animator animation) {
                }

                @Override
                public void onAnimationEnd(@NonNull final Animator animation) {
                    // finishing is true only after onFinished reversed the animator, so this end
                    // marks the outro.
                    if (finishing) {
                        SvgaGiftView view = SvgaGiftView.this;
                        view.running = false;
                        view.stop();
                        view.targetAlpha = 1;
                        view.giftText = null;
                        view.giftId = null;
                        view.setVideoItem(null, null);
                        view.onDetachedFromWindow();
                        // The view is handed over only while it still sits in a GiftFrame, and
                        // through a posted task, so the frame changes its children after this
                        // animator callback returns rather than during it.
                        if (view.getParent() instanceof GiftFrame) {
                            ((GiftFrame) view.getParent()).post(new GiftDrawableRemover((GiftFrame) view.getParent(), view));
                        }
                    } else {
                        // Intro finished: begin SVGA playback, which setLoops(1) limits to one
                        // loop before onFinished.
                        SvgaGiftView.this.startAnimation();
                    }
                }

                @Override
                public void onAnimationCancel(@NonNull final Animator animation) {
                }

                @Override
                public void onAnimationRepeat(@NonNull final Animator animation) {
                }
            });
            placement = GiftPlacement.NORMAL;
            targetAlpha = 1;
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; addGift overwrites both with computed
            // pixel sizes.
            setLayoutParams(new ViewGroup.LayoutParams(-2/* wrap_content */, -2/* wrap_content */));
            setClearsAfterStop(false);
            setLoops(1);
            setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    SvgaGiftView view = SvgaGiftView.this;
                    view.finishing = true;
                    // Plays the 500 ms animator back toward its start value; its end then takes
                    // the finishing branch above.
                    animator.reverse();
                }

                @Override
                public void onStep(final int frame, final double percentage) {
                }

                @Override
                public void onRepeat() {
                }
            });

        }

        @Override
        public void draw(@NonNull final Canvas canvas) {
            // The save count taken before saveLayerAlpha lets restoreToCount pop both the layer
            // and the scale. Layer alpha is 255 times scale, truncated, so scale 0.5 gives 127;
            // only NORMAL and CENTER_SCREEN also scale about the centre, while other placements
            // just fade.
            final int sc = canvas.getSaveCount();
            canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), (int) (0xff * scale));
            if (GiftPlacement.NORMAL == this.placement || GiftPlacement.CENTER_SCREEN == this.placement) {
                canvas.scale(this.scale, this.scale, getWidth() * 0.5f, getHeight() * 0.5f);
            }
            super.draw(canvas);
            canvas.restoreToCount(sc);
        }

        @Override
        public void start() {
            running = true;
            animator.start();
        }

        @Override
        public void stop() {
            animator.cancel();
            stopAnimation(true);
        }

        @Override
        public boolean isRunning() {
            return running;
        }

    }

    /**
     * Pooled wrapper around one image drawable that GiftDrawable positions and animates. It
     * forwards drawing, intrinsic size, alpha, colour filter and opacity to the wrapped drawable,
     * and relays that drawable's callbacks to its own callback, which GiftDrawable sets.
     */
    public static final class AnimatedDrawable extends Drawable implements Animatable, Drawable.Callback {

        public final ValueAnimator animator;

        public final Rect targetBounds;

        public Drawable drawable;

        /**
         * Set by addItem; decides whether the wrapped drawable starts at full size.
         */
        public GiftPlacement placement;

        /**
         * Set by start and cleared when the animator ends; GiftDrawable.draw recycles the item
         * once it is false.
         */
        public boolean running;

        /**
         * Swaps the wrapped drawable, detaching the old one's callback so it can no longer
         * invalidate this item after reuse; null detaches without a replacement, as
         * GiftDrawable.draw does before pooling.
         */
        public final void setDrawable(Drawable value) {
            final Drawable old = this.drawable;
            if (old != null) old.setCallback(null);
            if (value != null) {
                value.setFilterBitmap(true);
                if (value instanceof BitmapDrawable)
                    ((BitmapDrawable) value).setAntiAlias(true);
                value.setCallback(this);
            }
            this.drawable = value;
        }

        public AnimatedDrawable() {
            // Runs from 3 to 0 and, with one reversed repeat, back to 3: 1500 ms each way, 3000 ms
            // before onAnimationEnd.
            animator = ValueAnimator.ofFloat(3, 0);
            animator.setDuration(1500);
            animator.setRepeatCount(1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new GiftFrameBoundsUpdater(this));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull final Animator animation) {
                }

                @Override
                public void onAnimationEnd(@NonNull final Animator animation) {
                    // Clearing running lets GiftDrawable.draw recycle the item on its next pass.
                    AnimatedDrawable.this.running = false;
                }

                @Override
                public void onAnimationCancel(@NonNull final Animator animation) {
                }

                @Override
                public void onAnimationRepeat(@NonNull final Animator animation) {
                }
            });

            this.targetBounds = new Rect();

            placement = GiftPlacement.NORMAL;
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            unscheduleSelf(what);
        }

        @Override
        public void draw(@NonNull final Canvas canvas) {
            if (drawable != null) drawable.draw(canvas);
        }

        @Override
        public int getIntrinsicWidth() {
            if (drawable != null) return drawable.getIntrinsicWidth();
            return super.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            if (drawable != null) return drawable.getIntrinsicHeight();
            return super.getIntrinsicHeight();
        }

        @Override
        public void setAlpha(final int i) {
            if (drawable != null) drawable.setAlpha(i);
        }

        @Override
        public void setColorFilter(final ColorFilter colorFilter) {
            if (drawable != null) drawable.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            if (drawable != null) return drawable.getOpacity();
            return PixelFormat.TRANSLUCENT;
        }

        /**
         * running is set at once so draw keeps the item while the animator start waits for the
         * main dispatcher; ValueAnimator needs a Looper thread, and addItem can be reached from
         * the IO dispatcher through AddHeartCoroutine.
         */
        @Override
        public void start() {
            running = true;
            // the animator itself is started on the main thread
            BuildersKt.launch(GlobalScope.INSTANCE, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new StartAnimatedDrawableCoroutine(this, null));
        }

        @Override
        public void stop() {
            animator.cancel();
        }

        @Override
        public boolean isRunning() {
            return running;
        }

    }

    /**
     * Pooled 200 dp square bingo effect. Its animator runs from 3 to 0 and back over 3000 ms, and
     * then finish cancels it, runs the detach hook and posts a DeferredTask on the parent
     * GiftFrame.
     */
    public static final class BingoEffectView extends BingoView implements Animatable {

        public final ValueAnimator animator;

        public BingoEffectView(Context context) {
            super(context, null, 0, 6);
            ValueAnimator animator = ValueAnimator.ofFloat(3f, 0f);
            animator.setDuration(1500L);
            animator.setRepeatCount(1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new GiftFrameScaleUpdater(this));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull final Animator animation) {
                }

                @Override
                public void onAnimationCancel(@NonNull final Animator animation) {
                }

                @Override
                public void onAnimationRepeat(@NonNull final Animator animation) {
                }

                @Override
                public void onAnimationEnd(@NonNull final Animator animation) {
                    finish(BingoEffectView.this);
                }
            });
            this.animator = animator;

            // Fixed size that showBingoView reads back from the layout params to centre the view.
            final int size = Utils.dpToPx(context, 200f);
            setLayoutParams(new ViewGroup.LayoutParams(size, size));
        }

        /**
         * Static so the listener can pass the view in; a view no longer inside a GiftFrame gets
         * only the cancel and the detach hook.
         */
        public static final void finish(BingoEffectView view) {
            view.animator.cancel();
            view.onDetachedFromWindow();
            final ViewParent parent = view.getParent();
            final ViewGroup group = parent instanceof GiftFrame ? (GiftFrame) parent : null;
            if (group != null) {
                group.post(new DeferredTask(group, view, 1));
            }
        }

        @Override
        public void start() {
            animator.start();
        }

        @Override
        public void stop() {
            animator.cancel();
        }

        @Override
        public boolean isRunning() {
            return animator.isRunning();
        }
    }

    /**
     * Loads one heart image and adds it to giftDrawable at a ratio point; addHeart launches one
     * per heart bias on this frame's IO context. invoke creates a copy bound to the continuation
     * and runs its body straight through, since the body never suspends.
     */
    @DebugMetadata(c = "com.daldatia.page.live.room.widget.GiftFrame$addHeart$1$1", f = "GiftFrame.kt", l = {}, m = "invokeSuspend")
    final class AddHeartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

        private final String url;
        private final float x;
        private final float y;
        private final float progress;

        AddHeartCoroutine(String url, float x, float y, float progress, Continuation<? super AddHeartCoroutine> continuation) {
            super(2, (Continuation) continuation);
            this.url = url;
            this.x = x;
            this.y = y;
            this.progress = progress;
        }

        @Override
        public Object invoke(Object scope, Object continuation) {
            final AddHeartCoroutine coroutine = (AddHeartCoroutine) (Object) create(scope, (Continuation<?>) continuation);
            coroutine.invokeSuspend(Unit.INSTANCE);
            return Unit.INSTANCE;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            try {
                final ImageLoader.Builder helper = getImageHelper();
                final Drawable drawable;
                // The image helper is shared by every heart coroutine, and these run in parallel
                // on IO. Holding its lock across setting urlPath and calling getDrawable stops
                // another coroutine from swapping the URL in between.
                synchronized (helper) {
                    helper.urlPath = url;
                    drawable = helper.getDrawable();
                }
                if (drawable != null) {
                    // Lower progress lifts the heart: y drops by (1 - progress) * 0.5, so y 0.7 at
                    // progress 0.4 becomes 0.4, and progress 1 leaves it unchanged.
                    giftDrawable.addHeart(drawable, x, y - (1 - progress) * 0.5f);
                }
            } catch (Exception e) {
                // Any load or placement failure is logged and swallowed here, so it stays inside
                // this coroutine instead of reaching the frame's scope.
                Logger2.logErrorWithThrowable("Extensions", "runBoolean addHeart", e);
            }
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new AddHeartCoroutine(url, x, y, progress, (Continuation) completion);
        }
    }

    /**
     * Must be set through setScope before anything launches on this frame; getScope throws
     * otherwise.
     */
    public CoroutineScope scope;

    /**
     * Must be set through setImageHelper before heart coroutines run; they share it under its own
     * lock.
     */
    public ImageLoader.Builder imageHelper;

    /**
     * Pairs of x and y ratios of the gift area, one heart per pair, built on first use.
     */
    public final Lazy<List<Pair<Float, Float>>> heartBiases = LazyKt.lazy(GiftPositionsFactory.INSTANCE);

    public final GiftDrawable giftDrawable = new GiftDrawable();

    /**
     * Pooled SVGA gift views; acquired by addGift and cleared on detach.
     */
    public final ObjectPool<SvgaGiftView> giftViewPool;

    /**
     * Pooled bingo views; acquired by showBingoView and cleared on detach.
     */
    public final ObjectPool<BingoEffectView> bingoViewPool;

    /**
     * The pools get factories bound to this context. giftDrawable becomes the background, so image
     * items are painted beneath the child gift views and their invalidations reach this view.
     */
    public GiftFrame(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        giftViewPool = new ObjectPool<>(new RoomCallbackHelper(context), "GiftDrawable", 50);
        bingoViewPool = new ObjectPool<>(new BingoViewFactory(context), "GiftDrawable", 3);
        setBackground(giftDrawable);
    }

    /**
     * Adds one SVGA gift per heart bias, each shifted up by (1 - progress) * 0.5 as
     * AddHeartCoroutine does for images, with no message or size id.
     */
    public static final void addHeartGifts(GiftFrame frame, String giftId, GiftPlacement placement, com.opensource.svgaplayer.SVGAVideoEntity videoItem, float progress) {
        for (Pair<Float, Float> bias : frame.getHeartBiases()) {
            frame.addGift(giftId, videoItem, placement, bias.getFirst(), bias.getSecond() - (1 - progress) * 0.5f, null, null);
        }
    }

    /**
     * Centres the 200 dp bingo view using the gift area's width for both axes, measured from the
     * frame's top-left: width 1080 and a 600 px view give left and top 240. Attaching, layout and
     * start run in a posted runnable on the UI thread, and the sound task launches on this frame's
     * IO context.
     */
    public static final void showBingoView(GiftFrame frame, GiftBingo bingo, String giftId) {
        final BingoEffectView view = frame.bingoViewPool.acquire();
        view.setBingo(bingo.getType(), bingo.getRewardNum());
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int top = (frame.getGiftBounds().width() - layoutParams.height) >> 1;
        final int bottom = top + layoutParams.height;
        final int left = (frame.getGiftBounds().width() - layoutParams.width) >> 1;
        final int right = left + layoutParams.width;

        frame.post(() -> {
            // addViewInLayout with preventRequestLayout true attaches the view without a layout
            // request; the explicit layout call places it, since onLayout positions nothing.
            frame.addViewInLayout(view, -1, layoutParams, true);
            view.layout(left, top, right, bottom);
            view.animator.start();
            BuildersKt.launch(frame, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadGiftSoundTask(null));
        });
    }

    public static final void addGifts(GiftFrame frame, int times, float xMinRatio, float xMaxRatio, float yMinRatio, float yMaxRatio,
            String giftId, com.opensource.svgaplayer.SVGAVideoEntity videoItem, GiftPlacement placement, String msg, Integer sizeId) {
        // Each of the times gifts gets its own random point in [min, max) on both axes, which
        // requires max greater than min; CENTER_SCREEN passes the max ratios, since addGift
        // ignores the point for it. A times of zero or less adds nothing.
        for (int i = 0; i < times; i++) {
            final float xBias = placement == GiftPlacement.CENTER_SCREEN ? xMaxRatio : (float) Random.Default.nextDouble(xMinRatio, xMaxRatio);
            final float yBias = placement == GiftPlacement.CENTER_SCREEN ? yMaxRatio : (float) Random.Default.nextDouble(yMinRatio, yMaxRatio);
            frame.addGift(giftId, videoItem, placement, xBias, yBias, msg, sizeId);
        }
    }

    /**
     * Returns the video entity of the first child SvgaGiftView whose giftId equals the given one
     * (null matches a null giftId). It returns null if no child matches or the match's drawable is
     * not an SVGADrawable.
     */
    public static final com.opensource.svgaplayer.SVGAVideoEntity findGiftAnimationData(GiftFrame frame, String giftId) {
        final Iterator<SvgaGiftView> it = SequencesKt.filterIsInstance(ViewGroupKt.getChildren(frame), SvgaGiftView.class).iterator();
        SvgaGiftView view = null;
        while (it.hasNext()) {
            final SvgaGiftView child = it.next();
            if (Objects.equals(child.giftId, giftId)) {
                view = child;
                break;
            }
        }
        final Drawable drawable = view != null ? view.getDrawable() : null;
        final SVGADrawable svgaDrawable = drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
        return svgaDrawable != null ? svgaDrawable.getVideoItem() : null;
    }

    private Rect getGiftBounds() {
        return giftDrawable.getBoundsRect();
    }

    private List<Pair<Float, Float>> getHeartBiases() {
        return heartBiases.getValue();
    }

    /**
     * Starts one image-loading coroutine per heart bias on this frame's IO context; a null url
     * adds nothing.
     */
    public final void addHeart(String url, float progress) {
        if (url == null) {
            return;
        }
        for (Pair<Float, Float> bias : getHeartBiases()) {
            final float x = bias.getFirst();
            final float y = bias.getSecond();
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddHeartCoroutine(url, x, y, progress, null));
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // plus replaces the scope's dispatcher with IO but keeps its job, so cancelling the
        // injected scope also cancels work launched on this frame.
        return getScope().getCoroutineContext().plus(Dispatchers.getIO());
    }

    public final ImageLoader.Builder getImageHelper() {
        final ImageLoader.Builder builder = imageHelper;
        if (builder != null) return builder;
        // Throws UninitializedPropertyAccessException when setImageHelper was never called; the
        // throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("imageHelper");
        throw null;
    }

    public final CoroutineScope getScope() {
        final CoroutineScope current = scope;
        if (current != null) return current;
        Intrinsics.throwUninitializedPropertyAccessException("scope");
        throw null;
    }

    /**
     * Acquires a pooled view, sets its video, computes a pixel rectangle from the placement and
     * bias ratios, and posts attaching, layout and start to the UI thread. FULL_SCREEN uses
     * center-crop and keeps the message as giftText, while the others use fit-center and drop it.
     */
    public final void addGift(String giftId, com.opensource.svgaplayer.SVGAVideoEntity videoItem, GiftPlacement placement, float xBias, float yBias, String msg, Integer sizeId) {
        final SvgaGiftView view = giftViewPool.acquire();
        view.giftId = giftId;
        view.setScaleType(placement == GiftPlacement.FULL_SCREEN ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        view.giftText = placement == GiftPlacement.FULL_SCREEN ? msg : null;
        view.setVideoItem(videoItem);

        // Width is the size factor times the gift area width when sizeId has one, else 85% of the
        // area width for CENTER_SCREEN, else the video's width times giftScale: a 500 px wide
        // video at giftScale 1.5 gives 750.
        final Float ratio = GiftPanelSize.Companion.findFactor(sizeId);
        float factor;
        float base;
        if (ratio != null) {
            factor = getGiftBounds().width();
            base = ratio;
        } else if (GiftPlacement.CENTER_SCREEN == placement) {
            base = getGiftBounds().width();
            factor = 0.85f;
        } else {
            base = (int) videoItem.getVideoSize().getWidth();
            factor = giftDrawable.giftScale;
        }
        final int width = (int) (base * factor);
        final SVGARect videoSize = videoItem.getVideoSize();
        // Height keeps the video's aspect after both video sizes are truncated to int: width 750
        // with a 500 by 250 video gives 750 / 2 = 375.
        final int height = (int) (width / ((float) (int) videoSize.getWidth() / (int) videoSize.getHeight()));

        int left;
        // Anchor x is the area centre for CENTER_SCREEN and the drawable's left edge for
        // FULL_SCREEN; otherwise the bias ratio is mapped into the gift area, e.g. xBias 0.25 over
        // 0 to 1080 gives 270.
        switch (placement) {
            case CENTER_SCREEN:
                left = getGiftBounds().centerX();
                break;
            case FULL_SCREEN:
                left = giftDrawable.getBounds().left;
                break;
            default:
                left = (int) (getGiftBounds().width() * xBias + getGiftBounds().left);
                break;
        }

        // CENTER_SCREEN anchors 60% down the gift area, matching addItem's centre placement.
        int top;
        switch (placement) {
            case CENTER_SCREEN:
                top = getGiftBounds().top + (int) (getGiftBounds().height() * 0.6f);
                break;
            case FULL_SCREEN:
                top = giftDrawable.getBounds().top;
                break;
            default:
                top = (int) (getGiftBounds().height() * yBias + getGiftBounds().top);
                break;
        }

        // FULL_SCREEN takes all four edges from the drawable's bounds, so its computed width and
        // height only feed the layout params.
        int right = placement == GiftPlacement.FULL_SCREEN ? giftDrawable.getBounds().right : left + width;
        int bottom = placement == GiftPlacement.FULL_SCREEN ? giftDrawable.getBounds().bottom : top + height;

        if (placement != GiftPlacement.FULL_SCREEN) {
            switch (placement) {
                case CENTER_SCREEN:
                case HEART:
                case HEART_WITH_ALPHA: {
                    // center the view on its anchor point
                    final int halfWidth = width >> 1;
                    left -= halfWidth;
                    right -= halfWidth;
                    final int halfHeight = height >> 1;
                    top -= halfHeight;
                    bottom -= halfHeight;
                    break;
                }
                default: {
                    // keep the view inside the gift bounds
                    final int overflowX = right - giftDrawable.getBoundsRect().right;
                    final int overflowY = bottom - giftDrawable.getBoundsRect().bottom;
                    if (overflowX > 0) {
                        right -= overflowX;
                        left -= overflowX;
                    }
                    if (overflowY > 0) {
                        bottom -= overflowY;
                        top -= overflowY;
                    }
                    break;
                }
            }
        }

        // The layout params carry the computed size into addViewInLayout, while the posted layout
        // call sets the actual frame, which differs for FULL_SCREEN.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        view.placement = placement;
        // A reused view starts with scale 0, so draw shows it fully transparent, and for NORMAL
        // and CENTER_SCREEN also shrunk to nothing, until scale is raised.
        view.scale = 0f;
        view.targetAlpha = GiftPlacement.HEART_WITH_ALPHA != placement ? 1f : 0.6f;

        // Clearing finishing makes the intro's end start SVGA playback instead of tearing the view
        // down, which matters for views reused from the pool.
        view.finishing = false;

        final int finalLeft = left;
        final int finalTop = top;
        final int finalRight = right;
        final int finalBottom = bottom;
        // The edges are copied to finals for the lambda; attaching, layout and start then run
        // later on the UI thread.
        post(() -> {
            addViewInLayout(view, -1, layoutParams, true);
            view.layout(finalLeft, finalTop, finalRight, finalBottom);
            view.start();
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears all three pools before the normal detach handling.
        giftDrawable.animatedItemPool.clear();
        giftViewPool.clear();
        bingoViewPool.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        Logger2.logDebug("GiftFrame", "onLayout l:" + l + " t:" + t + " r:" + r + " b:" + b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        giftDrawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public final void setImageHelper(ImageLoader.Builder image) {
        this.imageHelper = image;
    }

    public final void setScope(CoroutineScope cor) {
        this.scope = cor;
    }
}

/*
 * Shows one combo-gift row in a live room: the sender's avatar and name, the gift icon and
 * description, a running gift count, an optional countdown bar and a queue of bingo effects.
 * Attaching binds the stored RoomMessage and starts the slide-in plus a two-second countdown, and
 * each further showGiftBarrage call adds to the count and restarts that countdown.
 * playExitAnimation fades and drops the item, and ComboGiftHideListener then removes it from its
 * parent. Detaching cancels all work and resets every field, so the next attach starts blank.
 */
package com.daldatia.page.live.room.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldatia.page.kuro.karaoke.common.widget.ProgressBar;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;
import app.audio3.Utils;


import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;

import app.live.room.GiftBingo;
import app.live.room.RoomMessage;

public final class ComboGiftItemView extends ConstraintLayout {
    /**
     * Pulse played on the count text whenever the count is revealed or grows;
     * CountTextAnimationListener is its listener.
     */
    public final Animation giftCountAnimation;
    public final TextView giftCountView;
    public final View giftCountPrefixView;
    /**
     * Runs a value from 100 down to 0 over two seconds and drives countdownBar through its update
     * listener; every repeat barrage restarts it, so the window extends while gifts keep arriving.
     */
    public final Animator countdownAnimator;
    public final ProgressBar countdownBar;
    /**
     * The lazy members are built on first use, so the entry animator is created when
     * onAttachedToWindow first starts it and is kept for later attaches.
     */
    public final Lazy inAnimator$delegate;
    public final Lazy bingoView$delegate;
    public final Lazy bingoArray$delegate;
    public final Lazy bingoAnimation$delegate;
    /**
     * Message the item shows; null until the first showGiftBarrage, which uses null to tell a new
     * combo from a repeat. Cleared on detach.
     */
    public RoomMessage giftBarrage;
    /**
     * Pending bingo coroutine; it is cancelled and cleared when new bingos arrive and when the
     * view detaches.
     */
    public Job barrageJob;
    /**
     * Image-loading builder set from outside; while it is null, no avatar or gift image is loaded.
     */
    public ImageLoader.Builder imageHelper;
    /**
     * Copied from isCombGift of the first message; the countdown bar is made visible only when
     * this is true.
     */
    public boolean countdownEnabled;
    /**
     * Total of the gift counts of every message since the last detach; a count that parseIntOrZero
     * cannot parse adds 0.
     */
    public int giftCount;
    /**
     * 30 dp in pixels, how far the exit animation drops the item.
     */
    public final Lazy translationYMax$delegate;

    private final AnimatorSet getInAnimator() {
        return (AnimatorSet) this.inAnimator$delegate.getValue();
    }

    private final CopyOnWriteArrayList<GiftBingo> getBingoArray() {
        return (CopyOnWriteArrayList) this.bingoArray$delegate.getValue();
    }

    private final BingoView getBingoView() {
        return (BingoView) this.bingoView$delegate.getValue();
    }

    private final Animation getBingoAnimation() {
        return (Animation) this.bingoAnimation$delegate.getValue();
    }

    private final ComboGiftsView getComboGiftsView() {
        ViewParent parent = getParent();
        if (parent instanceof ComboGiftsView) {
            return (ComboGiftsView) parent;
        }
        return null;
    }

    private final int getTranslationYMax() {
        return ((Number) this.translationYMax$delegate.getValue()).intValue();
    }

    public ComboGiftItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        // bit 4 of the mask selects the default style attribute
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        this.inAnimator$delegate = LazyKt.lazy(new GiftEntryAnimatorFactory(context, this));
        this.bingoView$delegate = LazyKt.lazy(new BingoViewLookup(this));
        this.bingoArray$delegate = LazyKt.lazy(BingoArrayFactory.INSTANCE);
        this.bingoAnimation$delegate = LazyKt.lazy(new GiftBingoAnimationLoader(context, this));
        this.translationYMax$delegate = LazyKt.lazy(new DanmakuSizeDp30Factory(context));
        // -2 is WRAP_CONTENT, and 0 in startToStart and topToTop is ConstraintLayout's PARENT_ID,
        // so the item sizes to its content and pins to the parent's top start corner.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
        layoutParams.startToStart = 0;
        layoutParams.topToTop = 0;
        setLayoutParams(layoutParams);
        // Animated children such as the bingo view can draw outside this view's bounds.
        setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.layout_combo_gift_view, this, true);
        View countView = findViewById(R.id.combo_gift_view_gift_count);
        Intrinsics.checkNotNullExpressionValue(countView, "findViewById(R.id.combo_gift_view_gift_count)");
        this.giftCountView = (TextView) countView;
        View prefixView = findViewById(R.id.combo_gift_view_gift_count_prefix);
        Intrinsics.checkNotNullExpressionValue(prefixView, "findViewById<View>(R.id.\u2026t_view_gift_count_prefix)");
        this.giftCountPrefixView = prefixView;
        View countdownView = findViewById(R.id.combo_gift_view_countdown);
        Intrinsics.checkNotNullExpressionValue(countdownView, "findViewById(R.id.combo_gift_view_countdown)");
        this.countdownBar = (ProgressBar) countdownView;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.kr_gift_combo);
        Intrinsics.checkNotNull(animation);
        animation.setAnimationListener(new CountTextAnimationListener(this));
        this.giftCountAnimation = animation;
        // With no target, ofInt yields a plain ValueAnimator; with the linear interpolator the
        // value falls evenly, e.g. 50 after 1000 ms.
        ValueAnimator animator = ObjectAnimator.ofInt(new int[]{100, 0});
        animator.addUpdateListener(new ProgressAnimatorListener(this));
        animator.addListener(new VehicleAnimatorListener(this));
        animator.setDuration(2000L);
        animator.setInterpolator(new LinearInterpolator());
        this.countdownAnimator = animator;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding happens only if showGiftBarrage stored a message before attach; otherwise the
        // item just animates in.
        RoomMessage roomMessage = this.giftBarrage;
        if (roomMessage != null) {
            ImageLoader.Builder imageBuilder = this.imageHelper;
            if (imageBuilder != null) {
                // One builder serves both images: the avatar load sets default request options,
                // and the gift load changes only urlPath.
                imageBuilder.urlPath = roomMessage.getSendUserIcon();
                imageBuilder.requestOptions = ImageLoader.getDefaultOptions();
                imageBuilder.into((ImageView) findViewById(R.id.combo_gift_view_user_icon));
            }
            ImageLoader.Builder imageBuilder2 = this.imageHelper;
            if (imageBuilder2 != null) {
                imageBuilder2.urlPath = roomMessage.getGiftUrl();
                imageBuilder2.into((ImageView) findViewById(R.id.combo_gift_view_gift_icon));
            }
            TextView textView = (TextView) findViewById(R.id.combo_gift_view_name);
            if (textView != null) {
                textView.setText(roomMessage.getSendUserName());
            }
            TextView textView2 = (TextView) findViewById(R.id.combo_gift_view_des);
            if (textView2 != null) {
                Locale locale = Locale.getDefault();
                String string = getContext().getString(R.string.app_k_room_100_1);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.app_k_room_100_1)");
                Object[] objArr = new Object[1];
                String description = roomMessage.getGiftName();
                // A missing gift name is formatted as an empty string rather than the text null.
                if (description == null) {
                    description = "";
                }
                objArr[0] = description;
                String it = String.format(locale, string, Arrays.copyOf(objArr, 1));
                Intrinsics.checkNotNullExpressionValue(it, "format(locale, format, *args)");
                textView2.setText(it);
            }
        }
        // Clears the alpha and offsets left by an earlier exit animation before the slide-in and
        // the countdown start together.
        setAlpha(1.0f);
        setTranslationX(0.0f);
        setTranslationY(0.0f);
        getInAnimator().start();
        this.countdownAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the bingo job and every animation, hides the count, prefix and countdown (8 is
        // GONE) and the bingo view (4 is INVISIBLE, keeping its space), then clears the helper,
        // message and count so the next showGiftBarrage counts as a new combo.
        Job job = this.barrageJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        this.barrageJob = null;
        getInAnimator().cancel();
        this.giftCountAnimation.cancel();
        this.countdownAnimator.cancel();
        getBingoAnimation().cancel();
        this.giftCountPrefixView.setVisibility(8);
        this.giftCountView.setVisibility(8);
        this.countdownBar.setVisibility(8);
        getBingoView().setVisibility(4);
        this.imageHelper = null;
        this.countdownEnabled = false;
        this.giftCount = 0;
        this.giftBarrage = null;
        super.onDetachedFromWindow();
    }

    public final RoomMessage getGiftBarrage() {
        return this.giftBarrage;
    }

    public final ImageLoader.Builder getImageHelper() {
        return this.imageHelper;
    }

    public final void setImageHelper(ImageLoader.Builder imageHelper) {
        this.imageHelper = imageHelper;
    }

    public final void showGiftBarrage(RoomMessage barrage) {
        Intrinsics.checkNotNullParameter(barrage, "barrage");
        // True while the count is 0 or 1. Example: a first message of "1" takes 0 to 1, shows the
        // prefix and count and pulses; a second of "3" takes 1 to 4, shows them again and pulses;
        // a third of "1" finds 4, so it only pulses as the count becomes 5.
        boolean updateCountView = this.giftCount <= 1;
        this.giftCount += Utils.parseIntOrZero(barrage.getGiftCount());
        if (updateCountView || 1 < this.giftCount) {
            if (updateCountView) {
                this.giftCountPrefixView.setVisibility(0);
                this.giftCountView.setVisibility(0);
            }
            this.giftCountView.startAnimation(this.giftCountAnimation);
        }
        // Only the first message fixes giftBarrage and decides whether the countdown bar appears;
        // later messages restart the countdown from 100.
        if (this.giftBarrage == null) {
            this.giftBarrage = barrage;
            boolean hasCountdown = barrage.isCombGift();
            this.countdownEnabled = hasCountdown;
            if (hasCountdown) {
                this.countdownBar.setVisibility(0);
            }
        } else {
            this.countdownAnimator.start();
        }
        Collection bingos = barrage.getBingoArray();
        // A message without bingos stops here and leaves any running bingo job alone.
        if (bingos == null || bingos.isEmpty()) {
            return;
        }
        // New bingos cancel the current bingo job, go to the end of the queue, and restart the
        // bingo animation on the bingo view.
        Job job = this.barrageJob;
        if (job != null) {
            job.cancel(null);
        }
        this.barrageJob = null;
        getBingoArray().addAll(bingos);
        getBingoView().startAnimation(getBingoAnimation());
    }

    public static final void playExitAnimation(ComboGiftItemView this$0) {
        RoomMessage roomMessage = this$0.giftBarrage;
        if (roomMessage != null) {
            // Writes the combined count back into the message as text, e.g. "5" after messages of
            // 1, 3 and 1.
            roomMessage.setGiftCount(String.valueOf(this$0.giftCount));
        }
        // Over 150 ms the item fades from alpha 1 to 0 while it drops by translationYMax from its
        // current offset; ComboGiftHideListener removes it at the end.
        AnimatorSet set = new AnimatorSet();
        ComboGiftItemView comboGiftItemView = this$0;
        float startY = comboGiftItemView.getTranslationY();
        set.setDuration(150L);
        set.playTogether(ObjectAnimator.ofFloat(comboGiftItemView, "alpha", 1.0f, 0.0f), ObjectAnimator.ofFloat(comboGiftItemView, "translationY", startY, startY + comboGiftItemView.getTranslationYMax()));
        set.addListener(new ComboGiftHideListener(comboGiftItemView));
        set.start();
    }

    /**
     * Static accessors through which the listener and lambda classes reach the private getters.
     */
    public static final CopyOnWriteArrayList bingoArrayOf(ComboGiftItemView this$0) {
        return this$0.getBingoArray();
    }

    public static final ComboGiftsView comboGiftsViewOf(ComboGiftItemView this$0) {
        return this$0.getComboGiftsView();
    }

    public static final BingoView bingoViewOf(ComboGiftItemView this$0) {
        return this$0.getBingoView();
    }
}

/*
 * Shows combo gift messages as stacked item views, at most five at a time and one per send-gift
 * message id. A message whose id already has a view updates that view; a new id, when no slide is
 * running and fewer than five children exist, first slides every shown item down over 300 ms and
 * only at the end takes a view from the pool, maps it and adds it; otherwise the message waits in
 * the cache. removeComboGift unmaps and recycles a view, reports the end to the current
 * RoomViewModel and pulls the next waiting message, and both entry points hold this view's monitor
 * while changing the map, children and flag.
 */
package com.daldatia.page.live.room.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.daldatia.page.live.room.RoomViewModel;

import gift2.ComboGiftInfo;
import gift2.GiftEventType;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.live.room.RoomMessage;
import app.audio3.Logger2;

import java.util.ArrayList;
import java.util.Map;

public final class ComboGiftsView extends PooledViewGroup {

    /**
     * Message id to its shown item; an id enters only when its view is added at the end of the
     * slide.
     */
    public final Lazy< Map< String, ComboGiftItemView > > barrageMapHolder         = LazyKt.lazy( ComboGiftMapFactory.INSTANCE );
    /**
     * Vertical step by which each existing item moves down per new item, used as pixels for
     * translationY and computed once from the context.
     */
    public final Lazy< Integer >                          barrageTranslationHolder = LazyKt.lazy( new DanmakuWidthDp60Factory( getContext() ) );
    /**
     * True from the start of a slide until its end adds the new view; while set, messages with new
     * ids are queued instead of animated.
     */
    public       boolean                                  animating                = false;

    public ComboGiftsView( Context context, AttributeSet attrs ) { super( context, attrs, 0 ); }

    private Map< String, ComboGiftItemView > getBarrageMap() {
        return barrageMapHolder.getValue();
    }

    private int getBarrageTranslationY() {
        return barrageTranslationHolder.getValue();
    }

    public final void addGiftBarrage( RoomMessage giftBarrage ) {
        String barrageId = giftBarrage.getSendGiftMsgId();
        // Messages without an id cannot be keyed and are dropped, not queued.
        boolean blank = barrageId == null || StringsKt.isBlank( barrageId );
        if (blank) {
            return;
        }

        synchronized (this) {
            Map< String, ComboGiftItemView > barrageMap = getBarrageMap();
            ComboGiftItemView giftBarrageItem = barrageMap.get( barrageId );
            if (giftBarrageItem != null) {
                giftBarrageItem.showGiftBarrage( giftBarrage );
                // After an update one waiting message is still tried; Java monitors are reentrant,
                // so the nested addGiftBarrage call under this lock goes ahead.
                refillFromCache();
                return;
            }

            // Adds only with at most four children, since 5 > 5 fails once five are shown.
            if (!animating && getThreshold() > getChildCount()) {
                animating = true;

                AnimatorSet step = new AnimatorSet();
                step.setDuration( 300 );

                Iterable< ComboGiftItemView > oldItemList = barrageMap.values();

                // Move the shown items down to make room for the new one.
                ArrayList< Animator > animList = new ArrayList<>( CollectionsKt.collectionSizeOrDefault( oldItemList, 10 ) );
                for (ComboGiftItemView oldItem : oldItemList) {
                    // Each shown item moves one step further down, so after three adds the first
                    // item sits two steps below its start and the second one step.
                    float translationY = oldItem.getTranslationY() + getBarrageTranslationY();
                    Animator translation = ObjectAnimator.ofFloat( oldItem, "translationY", oldItem.getTranslationY(), translationY );

                    animList.add( translation );
                }

                step.playTogether( animList );
                step.addListener( new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart( Animator animator ) {}

                    @Override
                    public void onAnimationEnd( Animator animator ) {
                        synchronized (ComboGiftsView.this) {
                            ComboGiftItemView item = (ComboGiftItemView) getPool().acquire();
                            // The map entry appears only now, so another message with the same id
                            // arriving during the slide misses it and goes to the cache.
                            getBarrageMap().put( barrageId, item );

                            item.setImageHelper( getImageHelper() );
                            item.showGiftBarrage( giftBarrage );

                            addView( item );

                            // The next new barrage may animate in again.
                            animating = false;
                        }

                        if (Logger2.isLoggingEnabled()) {
                            com.android.billingclient.api.x_2.c( android.support.v4.media.StringBuilderFactory.create( "addComboGift " ), barrageId,
                                    "ComboGiftsView" );
                        }
                    }

                    @Override
                    public void onAnimationCancel( Animator animator ) {}

                    @Override
                    public void onAnimationRepeat( Animator animator ) {}
                } );

                step.start();

                return;
            }

            // Reached when a slide is running or five children are shown.
            getCache().offer( giftBarrage );
        }
    }

    public final void removeComboGift( ComboGiftItemView giftItem ) {
        Intrinsics.checkNotNullParameter( giftItem, "comboGift" );

        synchronized (this) {
            RoomMessage barrage = giftItem.getGiftBarrage();

            GiftEventType type = GiftEventType.BARRAGE_END;
            // If the map holds a view for this id, that view is the one removed and released in
            // place of the passed view.
            ComboGiftItemView removed = getBarrageMap().remove( barrage != null ? barrage.getSendGiftMsgId() : null );
            if (removed != null) {
                giftItem = removed;
            }

            removeView( giftItem );
            getPool().release( giftItem );

            if (barrage != null) {
                // The end event is sent only when the message, its combo info and a current
                // RoomViewModel all exist.
                ComboGiftInfo giftInfo = barrage.getCombGiftInfo();
                if (giftInfo != null) {
                    RoomViewModel model = RoomViewModel.current;
                    if (model != null) {
                        model.onRoomEvent( type, giftInfo, null );
                    }
                }
            }

            if (Logger2.isLoggingEnabled()) {
                Logger2.logDebug( "ComboGiftsView", "removeComboGift " + (barrage != null ? barrage.getSendGiftMsgId() : null) );
            }

            // Removal frees a slot, so one cached message is tried at once.
            refillFromCache();
        }
    }

    @Override
    public int getThreshold() {
        // Cap on shown items, checked by addGiftBarrage and refillFromCache.
        return 5;
    }

    @Override
    public Object createItem() {
        return new ComboGiftItemView( getContext(), null, 0, 6 );
    }

    @Override
    public void reset() {
        // Clears the id map, the waiting messages and the pooled views.
        getBarrageMap().clear();
        cache.clear();
        pool.clear();
    }

    public final void refillFromCache() {
        // Returns only above five children; at exactly five it still polls, and addGiftBarrage
        // then offers that message back to the cache.
        if (getChildCount() > getThreshold()) {
            return;
        }

        // Nothing is polled while a slide runs, and the slide's end does not call this method.
        if (!animating) {
            RoomMessage poll = (RoomMessage) getCache().poll();
            if (poll != null) {
                addGiftBarrage( poll );
            }
        }
    }

}

/*
 * Drives a ComboGiftItemView's queue of pending bingo results through a repeated animation. Each
 * start takes the oldest GiftBingo from the host's list, shows the bingo view and sets its type
 * and reward count. Each end restarts the stored animation on the bingo view while entries remain.
 * Once the list is empty, it launches a main-thread coroutine that hides the combo gift and keeps
 * its Job in the host's barrageJob.
 */
package com.daldatia.page.live.room.widget;

import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;
import app.live.room.GiftBingo;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class GiftQueueAnimationListener implements Animation.AnimationListener {
    public final ComboGiftItemView host;
    public final Animation animation;

    public GiftQueueAnimationListener(ComboGiftItemView host, Animation animation) {
        this.host = host;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        if (!ComboGiftItemView.bingoArrayOf(host).isEmpty()) {
            // Removing at index 0 makes the list a first-in, first-out queue, so bingos show in
            // arrival order.
            GiftBingo bingo = (GiftBingo) ComboGiftItemView.bingoArrayOf(host).remove(0);
            ComboGiftItemView.bingoViewOf(host).setVisibility(0);
            ComboGiftItemView.bingoViewOf(host).setBingo(bingo.getType(), bingo.getRewardNum());
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // With this listener on the restarted animation, three queued bingos give three plays:
        // each start removes one, and the hide runs only after the third end finds the list empty.
        if (!ComboGiftItemView.bingoArrayOf(host).isEmpty()) {
            ComboGiftItemView.bingoViewOf(host).startAnimation(this.animation);
        } else {
            ComboGiftItemView view = host;
            GlobalScope scope = GlobalScope.INSTANCE;
            CoroutineDispatcher dispatcher = Dispatchers.getMain();
            // GlobalScope does not tie the job to the view's lifecycle; storing it in barrageJob
            // keeps it reachable from the host.
            view.barrageJob = BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT,
                    (coroutineScope, continuation) -> ComboGiftHideCoroutineKt.hideComboGift(view, continuation));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}

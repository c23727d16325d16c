/*
 * Loads the kr_gift_bingo view animation for a combo item on first use and attaches a
 * GiftQueueAnimationListener that holds both the item and this animation.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GiftBingoAnimationLoader extends Lambda implements Function0 {
    public final Context $context;
    public final ComboGiftItemView this$0;

    public GiftBingoAnimationLoader(Context context, ComboGiftItemView comboGiftView) {
        super(0);
        this.$context = context;
        this.this$0 = comboGiftView;
    }

    @Override
    public final Object invoke() {
        Animation animation = AnimationUtils.loadAnimation(this.$context, R.anim.kr_gift_bingo);
        // Fails immediately if the animation cannot be loaded, instead of letting the lazy holder
        // cache null.
        Intrinsics.checkNotNull(animation);
        animation.setAnimationListener(new GiftQueueAnimationListener(this.this$0, animation));
        return animation;
    }
}
